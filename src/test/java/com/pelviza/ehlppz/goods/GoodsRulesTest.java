package com.pelviza.ehlppz.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.goods.GoodsDetailActivity;
import com.pelviza.ehlppz.widget.RepaymentPlanDialog;
import com.pelviza.ehlppz.widget.TermChooseDialog;

import org.junit.Test;

/** The rules the goods detail rests on, on a detail opened as a push or a list opens it. */
public class GoodsRulesTest extends AppTestCase {

    private static GoodsDetailActivity detail(String id, String type) {
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent().putExtra("id", id).putExtra("type", type)).get();
        waitUntil("detail loaded", () -> detail.findViewById(R.id.cl_bottom).isShown());
        return detail;
    }

    private static String plan(Dialog dialog, int row) {
        ListView list = dialog.findViewById(R.id.lv_repayment_plan);
        list.setSelection(row);
        waitUntil("row " + row, () -> list.getFirstVisiblePosition() <= row && row <= list.getLastVisiblePosition());
        return texts(list.getChildAt(row - list.getFirstVisiblePosition())).toString();
    }

    /** Gold, coins and phones each come from their own endpoint. */
    @Test
    public void eachDetailEndpointServesItsOwnClass() {
        GoodsDetailActivity gold = detail("101", "黄金");
        assertTrue(shown(gold), shown(gold).contains("克重, 30g, 35g"));
        GoodsDetailActivity coin = detail("201", "金币");
        assertTrue(shown(coin), shown(coin).contains("克重, 30克"));
        assertFalse(coin.findViewById(R.id.tv_buy_by_full_amount).isShown());
    }

    /** No stock, no buying; buying waits for a full spec; a spec sold out in the chosen size cannot be picked. */
    @Test
    public void stockDecidesWhatCanBeChosenAndBought() {
        GoodsDetailActivity soldOut = detail("402", "二手机");
        assertTrue(shown(soldOut).contains("缺货中"));
        assertTrue(soldOut.findViewById(R.id.tv_out_of_stock).isShown());
        assertFalse(soldOut.findViewById(R.id.tv_buy_by_installments).isShown());

        GoodsDetailActivity phone = detail("301", "新机");
        tap(phone.findViewById(R.id.tv_buy_by_installments));
        waitShown(phone, "请选择规格");
        assertTrue(find(root(phone), "蓝色").isEnabled());
        tap(root(phone), "128GB");
        assertFalse(find(root(phone), "蓝色").isEnabled());
        assertTrue(find(root(phone), "黑色").isEnabled());
    }

    /** The plan dialog lists the chosen plan's terms: monthly, or weekly once a weekly term is chosen. */
    @Test
    public void repaymentPlanListsTheChosenPlansTerms() {
        GoodsDetailActivity phone = detail("302", "新机");
        tap(phone.findViewById(R.id.ll_term_pay_detail));
        Dialog monthly = dialog(RepaymentPlanDialog.class);
        assertTrue(plan(monthly, 0), plan(monthly, 0).startsWith("[1期 571.67元, "));
        monthly.dismiss();

        GoodsDetailActivity weekly = detail("301", "新机");
        for (String spec : new String[]{"128GB", "黑色", "5G", "官方标配"}) tap(root(weekly), spec);
        tap(weekly.findViewById(R.id.tv_term_pay));
        tap(dialog(TermChooseDialog.class).getWindow().getDecorView(), "x26期");
        assertEquals("周还(¥191.78 x26期)", ((TextView) weekly.findViewById(R.id.tv_term_pay)).getText().toString());
        tap(weekly.findViewById(R.id.ll_term_pay_detail));
        Dialog plan = dialog(RepaymentPlanDialog.class);
        assertTrue(plan(plan, 0), plan(plan, 0).startsWith("[1期 191.78元, "));
    }
}
