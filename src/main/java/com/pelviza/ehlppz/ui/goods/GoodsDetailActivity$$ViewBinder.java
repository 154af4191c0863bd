/*
 * Connects GoodsDetailActivity to its inflated layout. bind looks up each required view by id
 * through ButterKnife's Finder, casts it to the declared field type and assigns it. For ten
 * clickable ids it installs a debouncing listener that passes the clicked view to the activity's
 * single onViewClicked, which then switches on the view id. Because every lookup is required, bind
 * must run after the layout is set. unbind later clears the stored view fields but leaves the
 * click listeners on the views.
 */
package com.pelviza.ehlppz.ui.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.view.drag.SlideDetailsLayout;
import com.velmefen.library.X5WebView;

/**
 * Generic over T, so the same binder serves GoodsDetailActivity and any subclass of it;
 * ButterKnife finds the binder through the "$$ViewBinder" suffix on the target class name.
 */
public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * source is what the Finder searches, here the activity passed to ButterKnife.bind. Each
     * description string, such as "field 'tbl'", is what ButterKnife reports when an id is missing
     * or its view has the wrong type, so renaming a field means changing both the activity and
     * these strings.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Pattern for plain fields: findRequiredView fails on an absent id, and castView fails if
        // the view is not a SlideDetailsLayout. A layout change that drops or retypes R.id.tbl
        // therefore breaks when binding rather than later.
        target.tbl = ((SlideDetailsLayout) finder.castView((View) finder.findRequiredView(source, R.id.tbl, "field 'tbl'"), R.id.tbl, "field 'tbl'"));
        target.white = (View) finder.findRequiredView(source, R.id.white, "field 'white'");
        target.webView = ((X5WebView) finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'"));
        // When an id is both a field and a click target, the view is looked up once into a local,
        // so the same instance is cast into the field and given the listener.
        View view = (View) finder.findRequiredView(source, R.id.tv_buy_by_full_amount, "field 'tvBuyByFullAmount' and method 'onViewClicked'");
        target.tvBuyByFullAmount = ((TextView) finder.castView(view, R.id.tv_buy_by_full_amount, "field 'tvBuyByFullAmount'"));
        // Every listener here forwards to the same onViewClicked, which tells the sources apart by
        // view id. The debouncing listener drops a second click that arrives before ButterKnife
        // re-enables clicks after the first one, which matters for buttons that start another
        // screen.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.tv_buy_by_installments, "field 'tvBuyByInstallments' and method 'onViewClicked'");
        target.tvBuyByInstallments = ((TextView) finder.castView(view2, R.id.tv_buy_by_installments, "field 'tvBuyByInstallments'"));
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvOutOfStock is bound as a field only; the activity switches its visibility against the
        // two buy buttons instead of making it clickable.
        target.tvOutOfStock = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_out_of_stock, "field 'tvOutOfStock'"), R.id.tv_out_of_stock, "field 'tvOutOfStock'"));
        View view3 = (View) finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = ((LinearLayout) finder.castView(view3, R.id.ll_back, "field 'llBack'"));
        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4 = (View) finder.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
        target.llShare = ((LinearLayout) finder.castView(view4, R.id.ll_share, "field 'llShare'"));
        view4.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llTab = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_tab, "field 'llTab'"), R.id.ll_tab, "field 'llTab'"));
        target.ivLeft = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'"), R.id.iv_left, "field 'ivLeft'"));
        target.ivShare = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'"), R.id.iv_share, "field 'ivShare'"));
        target.ivService = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_service, "field 'ivService'"), R.id.iv_service, "field 'ivService'"));
        target.ivAttention = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_attention, "field 'ivAttention'"), R.id.iv_attention, "field 'ivAttention'"));
        target.tvTermPay = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_term_pay, "field 'tvTermPay'"), R.id.tv_term_pay, "field 'tvTermPay'"));
        View view5 = (View) finder.findRequiredView(source, R.id.tv_goods, "field 'tvGoods' and method 'onViewClicked'");
        target.tvGoods = ((TextView) finder.castView(view5, R.id.tv_goods, "field 'tvGoods'"));
        view5.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tabLine1 = (View) finder.findRequiredView(source, R.id.tab_line1, "field 'tabLine1'");
        View view6 = (View) finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
        target.tvComment = ((TextView) finder.castView(view6, R.id.tv_comment, "field 'tvComment'"));
        view6.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tabLine2 = (View) finder.findRequiredView(source, R.id.tab_line2, "field 'tabLine2'");
        View view7 = (View) finder.findRequiredView(source, R.id.tv_picture, "field 'tvPicture' and method 'onViewClicked'");
        target.tvPicture = ((TextView) finder.castView(view7, R.id.tv_picture, "field 'tvPicture'"));
        view7.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tabLine3 = (View) finder.findRequiredView(source, R.id.tab_line3, "field 'tabLine3'");
        target.llTabGoods = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_tab_goods, "field 'llTabGoods'"), R.id.ll_tab_goods, "field 'llTabGoods'"));
        target.llTabComment = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_tab_comment, "field 'llTabComment'"), R.id.ll_tab_comment, "field 'llTabComment'"));
        target.llTabPicture = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_tab_picture, "field 'llTabPicture'"), R.id.ll_tab_picture, "field 'llTabPicture'"));
        target.listView = ((ListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'"));
        View view8 = (View) finder.findRequiredView(source, R.id.ll_term_pay_detail, "field 'llTermPayDetail' and method 'onViewClicked'");
        target.llTermPayDetail = ((LinearLayout) finder.castView(view8, R.id.ll_term_pay_detail, "field 'llTermPayDetail'"));
        view8.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.clBottom = ((ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.cl_bottom, "field 'clBottom'"), R.id.cl_bottom, "field 'clBottom'"));
        // After this last field, ll_service and ll_attention are bound for clicks only, with no
        // field. The activity cannot reach those containers directly, and unbind has nothing to
        // clear for them.
        target.tvTermPayTitle = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_term_pay_title, "field 'tvTermPayTitle'"), R.id.tv_term_pay_title, "field 'tvTermPayTitle'"));
        ((View) finder.findRequiredView(source, R.id.ll_service, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_attention, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Sets each of the 27 view fields assigned in bind back to null, so the activity stops holding
     * the layout's views; the listeners attached in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.tbl = null;
        target.white = null;
        target.webView = null;
        target.tvBuyByFullAmount = null;
        target.tvBuyByInstallments = null;
        target.tvOutOfStock = null;
        target.llBack = null;
        target.llShare = null;
        target.llTab = null;
        target.ivLeft = null;
        target.ivShare = null;
        target.ivService = null;
        target.ivAttention = null;
        target.tvTermPay = null;
        target.tvGoods = null;
        target.tabLine1 = null;
        target.tvComment = null;
        target.tabLine2 = null;
        target.tvPicture = null;
        target.tabLine3 = null;
        target.llTabGoods = null;
        target.llTabComment = null;
        target.llTabPicture = null;
        target.listView = null;
        target.llTermPayDetail = null;
        target.clBottom = null;
        target.tvTermPayTitle = null;
    }
}
