package com.pelviza.ehlppz.pay;

import static com.pelviza.ehlppz.pay.PaySteps.receive;
import static com.pelviza.ehlppz.pay.PaySteps.orderInfo;
import static com.pelviza.ehlppz.pay.PaySteps.shows;
import static com.pelviza.ehlppz.pay.PaySteps.tapRow;
import static com.pelviza.ehlppz.pay.PaySteps.text;
import static org.junit.Assert.assertEquals;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.address.AddressManageActivity;
import com.pelviza.ehlppz.ui.discountsbenefit.DiscountsBenefitActivity;
import com.pelviza.ehlppz.ui.order.OrderInfoActivity;
import com.pelviza.stubserver.PayApi;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

public class CheckoutTest extends AppTestCase {

    @Test
    public void confirmOrderThenPickCouponAndAddress() {
        String mobile = "13800001301";
        logIn(mobile);
        PayApi.evaluateCredit(mobile, "王芳", 50000);
        PayApi.addAddress(mobile, "王芳", "江苏省", "南京市", "玄武区", "中山路1号");
        PayApi.addAddress(mobile, "王芳", "广东省", "广州市", "天河区", "天河路2号");

        OrderInfoActivity info = orderInfo(101, "黄金", "2");
        shows(info, "周大福 足金古法手镯 30g");
        assertEquals("17880.00", text(info, R.id.tvPayPrice));
        assertEquals("广东省 广州市 天河区 天河路2号", text(info, R.id.tvAddress));
        assertEquals("2张可用", text(info, R.id.tvCount)); // the 24-term coupon does not fit a 12-term plan

        info.findViewById(R.id.llDiscountsBenefit).performClick();
        DiscountsBenefitActivity coupons = (DiscountsBenefitActivity) follow(info, DiscountsBenefitActivity.class);
        shows(coupons, "期数>=24期方可使用");
        tapRow(((PullToRefreshListView) coupons.findViewById(R.id.listView)).getRefreshableView(), 2);
        receive(info, coupons);
        assertEquals("-¥200.00", text(info, R.id.tvPreferentialCombined));

        info.findViewById(R.id.llSelectAddress).performClick();
        AddressManageActivity addresses = (AddressManageActivity) follow(info, AddressManageActivity.class);
        shows(addresses, "中山路1号");
        tapRow(((PullToRefreshListView) addresses.findViewById(R.id.pt_listView)).getRefreshableView(), 1);
        receive(info, addresses);
        assertEquals("江苏省 南京市 玄武区 中山路1号", text(info, R.id.tvAddress));
    }
}
