package com.pelviza.ehlppz.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.address.AddAddressActivity;
import com.pelviza.ehlppz.ui.aftersales.AfterSalesListActivity;
import com.pelviza.ehlppz.ui.aftersales.AfterSalesProgressActivity;
import com.pelviza.ehlppz.ui.aftersales.ApplyAfterSalesActivity;
import com.pelviza.ehlppz.ui.order.OrderDetailActivity;
import com.pelviza.ehlppz.ui.order.OrderListActivity;
import com.pelviza.ehlppz.ui.order.UploadOrderCommentActivity;
import com.pelviza.ehlppz.utils.HasPermissionUtil;
import com.pelviza.stubserver.Accounts;
import com.pelviza.stubserver.Checkout;
import com.pelviza.stubserver.Orders;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;

/** Orders changed by their owner: delivery address, review with photos, after-sales with the return's tracking number. */
public class OrderChangesTest extends AppTestCase {

    /** Storage and camera allowed before, as the order screens expect (asked for at an earlier screen). */
    @Before
    public void allowStorageAndCamera() {
        grant(HasPermissionUtil.storagePermission);
        grant(HasPermissionUtil.cameraPermission);
    }

    /** From the order list's row: new receiver and area, then the e-sign SMS code. */
    static AddAddressActivity changeAddress(JSONObject order) {
        OrderListActivity list = start(OrderListActivity.class, new Intent()).get();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.viewPager)).getAdapter();
        ListView rows = pages.getItem(0).getView().findViewById(android.R.id.list);
        tapInRow(rows, order.getString("no"), R.id.llUpdateAddress);
        AddAddressActivity address = follow(list, AddAddressActivity.class);
        type(address, R.id.et_receiver, "李四");
        type(address, R.id.et_mobile, "13911112222");
        type(address, R.id.et_detail_address, "建国路88号");
        tap(address, R.id.tv_residential_address);
        tap(dialog("居住地址选择").getWindow().getDecorView(), "确定");
        tap(address, R.id.tv_right);
        tap(dialog(R.id.tv_get_code).findViewById(R.id.tv_get_code));
        return address;
    }

    @Test
    public void deliveryAddressChangesAfterTheSmsCheck() {
        String mobile = "13900001411";
        logIn(mobile);
        JSONObject order = Orders.add(server, mobile, 1);
        AddAddressActivity address = changeAddress(order);
        waitUntil("code sent", () -> Accounts.lastSmsCode(server, mobile) != null);
        Dialog code = dialog(R.id.et_code);
        ((EditText) code.findViewById(R.id.et_code)).setText(Accounts.lastSmsCode(server, mobile));
        tap(code.findViewById(R.id.tv_ok));
        waitUntil("address saved", address::isFinishing);
        JSONObject receiver = order.getJSONObject("expressInfo");
        assertEquals("李四", receiver.getString("receiverName"));
        assertEquals("北京市 北京市 东城区 建国路88号", receiver.getString("receiverAddress"));

        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra("OrderNum", order.getString("no"))).get();
        waitShown(detail, "北京市 北京市 东城区 建国路88号");
        assertTrue(texts(root(detail)).contains("13911112222"));
    }

    /** The paid order's detail once the merchant has shipped it and the carrier has had it signed for, three days on. */
    static OrderDetailActivity signedFor(ActivityController<OrderDetailActivity> bought) {
        waitShown(bought.get(), "待审核");
        Orders.pass(Duration.ofDays(3));
        comeBack(bought);
        waitShown(bought.get(), "已签收");
        return bought.get();
    }

    @Test
    public void reviewWithPhotoIsKeptForTheGoods() throws Exception {
        String mobile = "13900001412";
        OrderDetailActivity detail = signedFor(buyAndPay(mobile, R.id.tv_buy_by_full_amount));
        String no = detail.getIntent().getStringExtra("OrderNum");
        assertTrue(shown(detail).contains("顺丰速运 SF"));
        // a full-payment order has no instalment agreements
        assertEquals(View.GONE, detail.findViewById(R.id.llInstallmentAgreementTitle).getVisibility());
        tap(detail, R.id.tvUnbox);
        UploadOrderCommentActivity comment = follow(detail, UploadOrderCommentActivity.class);
        type(comment, R.id.et_mind, "手机很好用");
        tap(comment, R.id.rl_add_photo);
        tap(dialog(R.id.tvTakePhote).findViewById(R.id.tvTakePhote));
        takePhoto(comment, Color.YELLOW);
        waitUntil("photo added", () -> ((GridView) comment.findViewById(R.id.gridView)).getCount() == 1);
        tap(comment, R.id.tv_submit);
        waitUntil("review saved", comment::isFinishing);

        List<JSONObject> reviews = Orders.reviews("302");
        assertEquals("手机很好用", reviews.get(0).getString("content"));
        assertEquals(1, Checkout.order(mobile, no).getIntValue("hasCarStory"));
        try (InputStream in = new URL(reviews.get(0).getJSONArray("imgArr").getString(0)).openStream()) {
            assertEquals(Color.YELLOW | 0x0f0f0f, BitmapFactory.decodeStream(in).getPixel(2, 2) | 0x0f0f0f);
        }
    }

    @Test
    public void afterSalesRequestIsFiledAndItsReturnTracked() {
        String mobile = "13900001413";
        logIn(mobile);
        MainActivity main = startApp();
        OrderDetailActivity detail = signedFor(buyAndPay(main, mobile, R.id.tv_buy_by_full_amount));
        String no = detail.getIntent().getStringExtra("OrderNum");
        waitShown(detail, "申请售后");
        tap(detail, R.id.tvApplyAfterSale);
        ApplyAfterSalesActivity apply = follow(detail, ApplyAfterSalesActivity.class);
        tap(apply, R.id.ll_type_select);
        tap(dialog(R.id.tvFinish).findViewById(R.id.tvFinish));
        type(apply, R.id.et_question, "尺寸不合适");
        tap(apply, R.id.tv_submit);
        waitUntil("request filed", apply::isFinishing);
        assertEquals("1", Checkout.order(mobile, no).getString("hasAfterSale"));
        waitSnackbarGone(detail);

        openMine(main, mobile);
        tapRow((GridView) main.findViewById(R.id.gridView), 4);
        AfterSalesListActivity list = follow(main, AfterSalesListActivity.class);
        waitShown(list, "类型：退货");
        assertTrue(texts(root(list)).contains("待寄回"));
        tapRow((ListView) list.findViewById(android.R.id.list), 1);
        AfterSalesProgressActivity progress = follow(list, AfterSalesProgressActivity.class);
        waitShown(progress, "尺寸不合适");
        tap(progress, R.id.tv_submit);
        waitShown(progress, "请输入快递单号");
        waitSnackbarGone(progress);
        type(progress, R.id.et_express, "SF2001");
        tap(progress, R.id.tv_submit);
        tap(dialog(R.id.tv_right).findViewById(R.id.tv_right));
        waitShown(progress, "保存成功");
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
        Dialog code = dialog(R.id.et_code);
        waitSnackbarGone(code.getWindow().getDecorView());
        ((EditText) code.findViewById(R.id.et_code)).setText("000000");
        tap(code.findViewById(R.id.tv_ok));
        waitShown(address, "验证码错误或已过期");
        assertEquals("张三", order.getJSONObject("expressInfo").getString("receiverName"));
        waitSnackbarGone(address);

        // a review of an order reviewed meanwhile on another device
        JSONObject received = Orders.add(server, mobile, 15);
        UploadOrderCommentActivity comment = start(UploadOrderCommentActivity.class,
                new Intent().putExtra("CarId", 101).putExtra("LoanId", received.getIntValue("id"))).get();
        type(comment, R.id.et_mind, "很好");
        tap(comment, R.id.tv_submit);
        waitShown(comment, "请上传图片");
    }
}
