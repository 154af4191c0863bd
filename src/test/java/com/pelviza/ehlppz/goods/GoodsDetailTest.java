package com.pelviza.ehlppz.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.comment.CommentShowActivity;
import com.pelviza.ehlppz.ui.goods.GoodsDetailActivity;
import com.pelviza.ehlppz.ui.image.ImagePagerActivity;
import com.pelviza.ehlppz.ui.login.LoginActivity;
import com.pelviza.ehlppz.ui.order.OrderInfoActivity;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.widget.RepaymentPlanDialog;
import com.pelviza.ehlppz.widget.ShareDialog;
import com.pelviza.ehlppz.widget.TermChooseDialog;
import com.velmefen.library.X5WebView;

import org.junit.Test;

import java.util.Arrays;

public class GoodsDetailTest extends AppTestCase {
    private MainActivity main;

    /** Starts the app and opens the goods Home shows under that name. */
    private GoodsDetailActivity openFromHome(String name) {
        main = startApp();
        waitShown(main, "生肖纪念金币 15克");
        return reopen(name);
    }

    private GoodsDetailActivity reopen(String name) {
        tap(root(main), name);
        GoodsDetailActivity detail = follow(main, GoodsDetailActivity.class);
        waitUntil("detail loaded", () -> detail.findViewById(R.id.cl_bottom).isShown());
        return detail;
    }

    private static String loaded(GoodsDetailActivity detail) {
        return shadowOf((WebView) ((X5WebView) detail.findViewById(R.id.webView)).getView()).getLastLoadedUrl();
    }

    private static int attention(GoodsDetailActivity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_attention)).getDrawable()).getCreatedFromResId();
    }

    /** Home's recommended phone → its detail: specs, the chosen plan, the description page, a review, more of its class. */
    @Test
    public void detailShowsSpecsPlanDescriptionReviewAndGuesses() {
        GoodsDetailActivity detail = openFromHome("华为 Mate 60 Pro 12+512GB");
        waitShown(detail, "小米 14 16+512GB");
        String shown = shown(detail);
        for (String text : new String[]{"新品", "内存", "12+512GB", "颜色", "雅丹黑", "雅川青", "网络类型", "5G", "套餐类型", "碎屏险套餐",
                "有货", "月付(¥571.67 x12期)", "158****5678", "信号很好，卫星通话很实用", "Apple iPhone 15 128GB"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        assertEquals("7999.00", text(detail, R.id.tv_price));
        assertEquals(WebApi.GOODS_DETAIL_H5 + "?carTypeId=302&financingPlanId=3022&typeClass=新机", loaded(detail));
    }

    /** A full spec, then a term from the dialog; the term's plan lists every repayment. */
    @Test
    public void specAndTermChosenShowRepaymentPlan() {
        GoodsDetailActivity detail = openFromHome("Apple iPhone 15 128GB");
        for (String spec : new String[]{"256GB", "蓝色", "5G", "官方标配"}) tap(root(detail), spec);
        assertEquals("6999.00", text(detail, R.id.tv_price));
        tap(detail.findViewById(R.id.tv_month_pay));
        Dialog terms = dialog(TermChooseDialog.class);
        assertTrue(texts(terms.getWindow().getDecorView()).containsAll(Arrays.asList("按月还款，每月还款一次", "x3期", "x6期", "x12期")));
        tap(terms.getWindow().getDecorView(), "x12期");
        assertEquals("月付(¥500.20 x12期)", text(detail, R.id.tv_month_pay));
        assertEquals("¥500.20", ((TextView) detail.findViewById(R.id.cl_bottom).findViewById(R.id.tv_term_pay)).getText().toString());
        assertTrue(loaded(detail), loaded(detail).contains("financingPlanId=3014"));

        tap(detail.findViewById(R.id.ll_term_pay_detail));
        Dialog plan = dialog(RepaymentPlanDialog.class);
        String rows = texts(plan.getWindow().getDecorView()).toString();
        assertTrue(rows, rows.contains("已选规格 256GB 蓝色 5G 官方标配") && rows.contains("1期 500.20元"));
        ListView list = plan.findViewById(R.id.lv_repayment_plan);
        list.setSelection(list.getCount() - 1);
        waitUntil("last term", () -> texts(list).contains("12期 500.20元"));
    }

    /** Behind the login gate a goods goes into the favourites and out again, as a reopened detail shows. */
    @Test
    public void favouriteAddedAndRemovedBehindLogin() {
        GoodsDetailActivity detail = openFromHome("小米 14 16+512GB");
        tap(detail.findViewById(R.id.ll_attention));
        started(detail, LoginActivity.class);
        logIn("13700003333");
        tap(detail.findViewById(R.id.ll_attention));
        waitUntil("favourite", () -> attention(detail) == R.mipmap.attention);

        GoodsDetailActivity again = reopen("小米 14 16+512GB");
        assertEquals(R.mipmap.attention, attention(again));
        tap(again.findViewById(R.id.ll_attention));
        waitUntil("not favourite", () -> attention(again) == R.mipmap.no_attention);
        assertEquals(R.mipmap.no_attention, attention(reopen("小米 14 16+512GB")));
    }

    /** Share asks the server for the page, offers WeChat, and reports what the WeChat SDK answers here: not installed. */
    @Test
    public void shareToWeChatWithoutWeChat() {
        logIn("13700004444");
        GoodsDetailActivity detail = openFromHome("小米 14 16+512GB");
        tap(detail.findViewById(R.id.ll_share));
        Dialog share = dialog(ShareDialog.class);
        tap(share.getWindow().getDecorView(), "微信");
        waitShown(detail, "请先安装微信");
        assertFalse(share.isShowing());
    }

    /** Full amount and instalments open the order with the chosen plan; a coin's instalment first asks for the credit check. */
    @Test
    public void buyOpensOrderWithChosenPlanCoinsNeedCreditFirst() {
        logIn("13700005555");
        GoodsDetailActivity detail = openFromHome("华为 Mate 60 Pro 12+512GB");
        tap(detail.findViewById(R.id.tv_buy_by_full_amount));
        Intent order = started(detail, OrderInfoActivity.class);
        assertEquals("[30221, 3022, 302, 1, 新机, 1]", Arrays.asList(order.getIntExtra("instalmentPlanId", 0),
                order.getIntExtra("financingPlanId", 0), order.getIntExtra("goodsId", 0), order.getStringExtra("payType"),
                order.getStringExtra("type"), order.getIntExtra("rentType", 0)).toString());
        tap(detail.findViewById(R.id.tv_buy_by_installments));
        assertEquals("2", started(detail, OrderInfoActivity.class).getStringExtra("payType"));

        GoodsDetailActivity coin = reopen("生肖纪念金币 15克");
        assertFalse(coin.findViewById(R.id.tv_buy_by_full_amount).isShown());
        tap(root(coin), "15克");
        tap(coin.findViewById(R.id.tv_month_pay));
        tap(dialog(TermChooseDialog.class).getWindow().getDecorView(), "x12期");
        tap(coin.findViewById(R.id.tv_buy_by_installments));
        dialog("您还未进行信用评估，请先提交资料获得信用额度后再租赁购买");
        assertFalse(hasStarted(coin, OrderInfoActivity.class));
    }

    /** A goods' reviews page by page, phones masked, a review's photo full screen; the detail's pictures too. */
    @Test
    public void reviewsPagedAndPhotosFullScreen() throws Exception {
        GoodsDetailActivity detail = openFromHome("Apple iPhone 15 128GB");
        tapBanner(detail.findViewById(R.id.vp_banner), 1);
        waitShown(follow(detail, ImagePagerActivity.class), "2/3");

        tap(root(detail), "查看全部");
        CommentShowActivity reviews = follow(detail, CommentShowActivity.class);
        waitShown(reviews, "138****5678");
        waitShown(reviews, "第二次在这里买了");
        assertFalse(shown(reviews).contains("充电速度还行"));
        tap(((ViewGroup) reviews.findViewById(R.id.gv_photo)).getChildAt(1));
        waitShown(follow(reviews, ImagePagerActivity.class), "2/3");
        pull(reviews.findViewById(R.id.pt_listView), true);
        waitShown(reviews, "充电速度还行");
        ListView list = reviews.findViewById(android.R.id.list);
        list.setSelection(list.getCount() - 1);
        waitShown(reviews, "已经到底了");
    }
}
