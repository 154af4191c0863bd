package com.pelviza.ehlppz.goods;

import static com.pelviza.ehlppz.goods.Screens.find;
import static com.pelviza.ehlppz.goods.Screens.root;
import static com.pelviza.ehlppz.goods.Screens.shown;
import static com.pelviza.ehlppz.goods.Screens.tap;
import static com.pelviza.ehlppz.goods.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.goods.GoodsDetailActivity;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.X5WebView;

import org.junit.Test;

public class GoodsDetailTest extends GoodsTestCase {

    /** Home's recommended phone → its detail: specs, the chosen plan, the description page, a review, more of its class. */
    @Test
    public void detailShowsSpecsPlanDescriptionReviewAndGuesses() {
        MainActivity main = startApp();
        waitFor(main, "华为 Mate 60 Pro 12+512GB");
        tap(root(main), "华为 Mate 60 Pro 12+512GB");
        GoodsDetailActivity detail = (GoodsDetailActivity) follow(main, GoodsDetailActivity.class);
        waitFor(detail, "小米 14 16+512GB");
        String shown = shown(detail);
        System.out.println("SHOWN " + shown);
        for (String text : new String[]{"新品", "内存", "12+512GB", "颜色", "雅丹黑", "雅川青", "网络类型", "5G", "套餐类型", "碎屏险套餐",
                "有货", "月付(¥666.58 x12期)", "158****5678", "信号很好，卫星通话很实用", "Apple iPhone 15 128GB"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        assertEquals("7999.00", ((android.widget.TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        X5WebView web = detail.findViewById(R.id.webView);
        assertEquals(WebApi.GOODS_DETAIL_H5 + "?carTypeId=302&financingPlanId=3022&typeClass=新机",
                shadowOf((WebView) web.getView()).getLastLoadedUrl());
    }
}
