package com.pelviza.ehlppz.order;

import static com.pelviza.ehlppz.order.Screens.click;
import static com.pelviza.ehlppz.order.Screens.dialog;
import static com.pelviza.ehlppz.order.Screens.open;
import static com.pelviza.ehlppz.order.Screens.takePhoto;
import static com.pelviza.ehlppz.order.Screens.root;
import static com.pelviza.ehlppz.order.Screens.tap;
import static com.pelviza.ehlppz.order.Screens.tapRow;
import static com.pelviza.ehlppz.order.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.address.AddAddressActivity;
import com.pelviza.ehlppz.ui.aftersales.AfterSalesListActivity;
import com.pelviza.ehlppz.ui.aftersales.AfterSalesProgressActivity;
import com.pelviza.ehlppz.ui.aftersales.ApplyAfterSalesActivity;
import com.pelviza.ehlppz.ui.order.OrderDetailActivity;
import com.pelviza.ehlppz.ui.order.OrderListActivity;
import com.pelviza.ehlppz.ui.order.UploadOrderCommentActivity;
import com.pelviza.stubserver.Orders;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** Orders changed by their owner: delivery address, review with photos, after-sales with the return's tracking number. */
public class OrderChangesTest extends OrderTestCase {

    /** From the order list's row: new receiver and area, then the e-sign SMS code. */
    static AddAddressActivity changeAddress(JSONObject order) {
        OrderListActivity list = Screens.open(OrderListActivity.class, new Intent());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.viewPager)).getAdapter();
        waitText(pages.getItem(0).getView(), order.getString("no"));
        ListView rows = pages.getItem(0).getView().findViewById(android.R.id.list);
        click(rows.getAdapter().getView(1, null, rows).findViewById(R.id.llUpdateAddress));
        AddAddressActivity address = (AddAddressActivity) follow(list, AddAddressActivity.class);
        ((EditText) address.findViewById(R.id.et_receiver)).setText("李四");
        ((EditText) address.findViewById(R.id.et_mobile)).setText("13911112222");
        ((EditText) address.findViewById(R.id.et_detail_address)).setText("建国路88号");
        waitUntil("area picker", () -> {
            click(address.findViewById(R.id.tv_residential_address));
            return Screens.dialog("居住地址选择") != null;
        });
        Screens.tap(Screens.dialog("居住地址选择"), "确定");
        click(address.findViewById(R.id.tv_right));
        click(Screens.dialog(R.id.tv_get_code).findViewById(R.id.tv_get_code));
        return address;
    }

    @Test
    public void deliveryAddressChangesAfterTheSmsCheck() {
        String mobile = "13900001411";
        logIn(mobile);
        JSONObject order = Orders.add(server, mobile, 1);
        AddAddressActivity address = changeAddress(order);
        waitUntil("code sent", () -> server.lastSmsCode(mobile) != null);
        ((EditText) Screens.dialog(R.id.et_code).findViewById(R.id.et_code)).setText(server.lastSmsCode(mobile));
        click(Screens.dialog(R.id.et_code).findViewById(R.id.tv_ok));
        waitUntil("address saved", address::isFinishing);
        JSONObject receiver = order.getJSONObject("expressInfo");
        assertEquals("李四", receiver.getString("receiverName"));
        assertEquals("北京市 北京市 东城区 建国路88号", receiver.getString("receiverAddress"));

        OrderDetailActivity detail = Screens.open(OrderDetailActivity.class, new Intent().putExtra("OrderNum", order.getString("no")));
        waitText(root(detail), "北京市 北京市 东城区 建国路88号");
        assertTrue(texts(root(detail)).contains("13911112222"));
    }

    @Test
    public void reviewWithPhotoIsKeptForTheGoods() throws Exception {
        String mobile = "13900001412";
        logIn(mobile);
        JSONObject order = Orders.add(server, mobile, 15);
        OrderDetailActivity detail = Screens.open(OrderDetailActivity.class, new Intent().putExtra("OrderNum", order.getString("no")));
        waitText(root(detail), "已签收");
        click(detail.findViewById(R.id.tvUnbox));
        UploadOrderCommentActivity comment = (UploadOrderCommentActivity) follow(detail, UploadOrderCommentActivity.class);
        ((EditText) comment.findViewById(R.id.et_mind)).setText("金子成色很好");
        click(comment.findViewById(R.id.rl_add_photo));
        click(Screens.dialog(R.id.tvTakePhote).findViewById(R.id.tvTakePhote));
        takePhoto(comment, Color.YELLOW);
        waitUntil("photo added", () -> ((GridView) comment.findViewById(R.id.gridView)).getCount() == 1);
        click(comment.findViewById(R.id.tv_submit));
        waitUntil("review saved", comment::isFinishing);

        List<JSONObject> reviews = Orders.reviews("101");
        assertEquals("金子成色很好", reviews.get(0).getString("content"));
        assertEquals("足金 30g", reviews.get(0).getString("desc"));
        assertEquals(1, order.getIntValue("hasCarStory"));
        try (InputStream in = new URL(reviews.get(0).getJSONArray("imgArr").getString(0)).openStream()) {
            assertEquals(Color.YELLOW | 0x0f0f0f, BitmapFactory.decodeStream(in).getPixel(2, 2) | 0x0f0f0f);
        }
    }

    @Test
    public void afterSalesRequestIsFiledAndItsReturnTracked() {
        String mobile = "13900001413";
        logIn(mobile);
        JSONObject order = Orders.add(server, mobile, 15);
        OrderDetailActivity detail = Screens.open(OrderDetailActivity.class, new Intent().putExtra("OrderNum", order.getString("no")));
        waitText(root(detail), "申请售后");
        click(detail.findViewById(R.id.tvApplyAfterSale));
        ApplyAfterSalesActivity apply = (ApplyAfterSalesActivity) follow(detail, ApplyAfterSalesActivity.class);
        click(apply.findViewById(R.id.ll_type_select));
        click(Screens.dialog(R.id.tvFinish).findViewById(R.id.tvFinish));
        ((EditText) apply.findViewById(R.id.et_question)).setText("尺寸不合适");
        click(apply.findViewById(R.id.tv_submit));
        waitUntil("request filed", apply::isFinishing);
        assertEquals("1", order.getString("hasAfterSale"));

        AfterSalesListActivity list = Screens.open(AfterSalesListActivity.class, new Intent());
        waitText(root(list), "类型：退货");
        assertTrue(texts(root(list)).contains("待寄回"));
        tapRow((ListView) list.findViewById(android.R.id.list), 1);
        AfterSalesProgressActivity progress = (AfterSalesProgressActivity) follow(list, AfterSalesProgressActivity.class);
        waitText(root(progress), "尺寸不合适");
        click(progress.findViewById(R.id.tv_submit));
        waitText(root(progress), "请输入快递单号");
        ((EditText) progress.findViewById(R.id.et_express)).setText("SF2001");
        click(progress.findViewById(R.id.tv_submit));
        click(Screens.dialog(R.id.tv_right).findViewById(R.id.tv_right));
        waitText(root(progress), "保存成功");
        JSONObject request = Orders.afterSales(server, mobile).get(0);
        assertEquals("SF2001", request.getString("expressNo"));
        assertEquals(View.GONE, progress.findViewById(R.id.tv_submit).getVisibility());
    }

    @Test
    public void changesTheOrderNoLongerAllowsAreRefused() {
        String mobile = "13900001414";
        logIn(mobile);
        // a wrong SMS code leaves the address as it was
        JSONObject order = Orders.add(server, mobile, 1);
        AddAddressActivity address = changeAddress(order);
        ((EditText) Screens.dialog(R.id.et_code).findViewById(R.id.et_code)).setText("000000");
        click(Screens.dialog(R.id.et_code).findViewById(R.id.tv_ok));
        waitText(root(address), "验证码错误或已过期");
        assertEquals("张三", order.getJSONObject("expressInfo").getString("receiverName"));

        // a review of an order reviewed meanwhile on another device
        JSONObject received = Orders.add(server, mobile, 15);
        UploadOrderCommentActivity comment = Screens.open(UploadOrderCommentActivity.class,
                new Intent().putExtra("CarId", 101).putExtra("LoanId", received.getIntValue("id")));
        ((EditText) comment.findViewById(R.id.et_mind)).setText("很好");
        click(comment.findViewById(R.id.tv_submit));
        waitText(root(comment), "请上传图片");
    }
}
