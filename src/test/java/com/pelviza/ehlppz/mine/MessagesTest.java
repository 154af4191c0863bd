package com.pelviza.ehlppz.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.JsWebActivity;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.goods.GoodsDetailActivity;
import com.pelviza.ehlppz.ui.login.LoginActivity;
import com.pelviza.ehlppz.ui.message.MessageActivity;
import com.pelviza.ehlppz.ui.message.MessageListActivity;
import com.pelviza.ehlppz.ui.order.OrderDetailActivity;
import com.pelviza.stubserver.ApiServer;
import com.pelviza.stubserver.Checkout;

import org.junit.Test;

public class MessagesTest extends AppTestCase {

    /** Opens the category with that label on the message page and waits for its messages. */
    private static MessageListActivity openCategory(MessageActivity messages, String label, String firstTitle) {
        tapRow(messages.<ListView>findViewById(android.R.id.list), label);
        MessageListActivity category = open(messages, MessageListActivity.class).get();
        assertEquals(label, category.<TextView>findViewById(R.id.tv_title).getText().toString());
        waitShown(category, firstTitle);
        return category;
    }

    private static void tapMessage(MessageListActivity category, String title) {
        tapInRow(category.<ListView>findViewById(R.id.lv_message), title, R.id.rl_message);
    }

    @Test
    public void theBellOpensMessagesByCategoryAndEachOpensWhatItPointsTo() {
        MainActivity main = startApp();
        waitShown(main, "周大福");
        tap(main.findViewById(R.id.ivMessage));
        started(main, LoginActivity.class);
        logIn("13800000041");
        String no = buyAndPay(main, "13800000041", R.id.tv_buy_by_installments).get().getIntent().getStringExtra("OrderNum");
        tap(main.findViewById(R.id.ivMessage));
        MessageActivity messages = open(main, MessageActivity.class).get();
        waitShown(messages, "黄金节 分期满3000减100");
        JSONObject order = Checkout.order("13800000041", no);
        String shown = shown(messages);
        // newest first: the order's messages are dated at its last step and at its placing
        assertTrue(shown, shown.indexOf("订单消息") < shown.indexOf("系统消息") && shown.indexOf("系统消息") < shown.indexOf("优惠活动")
                && shown.indexOf("优惠活动") < shown.indexOf("新品上架") && shown.contains("您的分期申请 " + no + " 已提交")
                && shown.contains(order.getJSONArray("logisticsList").getJSONObject(0).getString("time"))
                && shown.contains(order.getString("createTime")));

        MessageListActivity category = openCategory(messages, "优惠活动", "黄金节 分期满3000减100");
        tapMessage(category, "黄金节 分期满3000减100");
        Intent page = started(category, JsWebActivity.class);
        assertEquals(ApiServer.BASE + "/h5/gold_festival.html", page.getStringExtra("linkUrl"));
        assertEquals("黄金节 分期满3000减100", page.getStringExtra("title"));

        category = openCategory(messages, "新品上架", "周大福 足金转运珠手链 新品上架");
        assertTrue(shown(category).contains("足金打造，12期分期轻松购"));
        tapMessage(category, "周大福 足金转运珠手链 新品上架");
        Intent goods = started(category, GoodsDetailActivity.class);
        assertEquals("102", goods.getStringExtra("id"));
        assertEquals("黄金", goods.getStringExtra("type"));

        category = openCategory(messages, "订单消息", "您的订单 " + no + " 状态已更新，请查看订单详情");
        tapMessage(category, "您的订单 " + no + " 状态已更新，请查看订单详情");
        waitShown(follow(category, OrderDetailActivity.class), no);

        category = openCategory(messages, "系统消息", "您的分期申请 " + no + " 已提交，请留意审核进度");
        tapMessage(category, "您的分期申请 " + no + " 已提交，请留意审核进度");
        assertEquals(no, started(category, OrderDetailActivity.class).getStringExtra("OrderNum"));
        tapMessage(category, "您的信用额度已更新");
        waitUntil("the Limit tab", () -> main.<ViewPager>findViewById(R.id.vp_content).getCurrentItem() == 1);
        assertTrue(category.isFinishing() && messages.isFinishing() && !main.isFinishing());
    }
}
