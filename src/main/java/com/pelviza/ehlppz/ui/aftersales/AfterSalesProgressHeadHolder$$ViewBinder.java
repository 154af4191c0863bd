/*
 * Connects AfterSalesProgressHeadHolder's annotated fields to views in its layout. bind looks up
 * each id in source through the Finder, casts the view to the field's type and stores it, and
 * routes clicks on the ll_clear view to onViewClicked. unbind clears every one of those fields.
 * Each lookup is required, so a layout that lacks one of these ids, or holds it with an
 * incompatible type, fails during bind instead of leaving a field null.
 */
package com.pelviza.ehlppz.ui.aftersales;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

public class AfterSalesProgressHeadHolder$$ViewBinder<T extends AfterSalesProgressHeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds only the ll_clear view, the one binding that needs its view both as a field value and
    // as a click target.
    View view;
    target.tvOrderNum = finder.castView(finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'"), R.id.tv_order_num, "field 'tvOrderNum'");
    target.ivGoods = finder.castView(finder.findRequiredView(source, R.id.iv_goods, "field 'ivGoods'"), R.id.iv_goods, "field 'ivGoods'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvParams = finder.castView(finder.findRequiredView(source, R.id.tv_params, "field 'tvParams'"), R.id.tv_params, "field 'tvParams'");
    target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    target.tvType = finder.castView(finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
    target.tvQuestion = finder.castView(finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'"), R.id.tv_question, "field 'tvQuestion'");
    target.gvPhoto = finder.castView(finder.findRequiredView(source, R.id.gv_photo, "field 'gvPhoto'"), R.id.gv_photo, "field 'gvPhoto'");
    target.rlPicture = finder.castView(finder.findRequiredView(source, R.id.rl_picture, "field 'rlPicture'"), R.id.rl_picture, "field 'rlPicture'");
    target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.tvExpressTip = finder.castView(finder.findRequiredView(source, R.id.tv_express_tip, "field 'tvExpressTip'"), R.id.tv_express_tip, "field 'tvExpressTip'");
    target.etExpress = finder.castView(finder.findRequiredView(source, R.id.et_express, "field 'etExpress'"), R.id.et_express, "field 'etExpress'");
    view = finder.findRequiredView(source, R.id.ll_clear, "field 'llClear' and method 'onViewClicked'");
    target.llClear = finder.castView(view, R.id.ll_clear, "field 'llClear'");
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvExpressTitle = finder.castView(finder.findRequiredView(source, R.id.tv_express_title, "field 'tvExpressTitle'"), R.id.tv_express_title, "field 'tvExpressTitle'");
    target.rlInput = finder.castView(finder.findRequiredView(source, R.id.rl_input, "field 'rlInput'"), R.id.rl_input, "field 'rlInput'");
  }

  @Override
  public void unbind(T target) {
    // Nulls all fifteen view fields assigned in bind, so after unbinding the holder no longer
    // references the layout's views.
    target.tvOrderNum = null;
    target.ivGoods = null;
    target.tvName = null;
    target.tvParams = null;
    target.tvPrice = null;
    target.tvType = null;
    target.tvQuestion = null;
    target.gvPhoto = null;
    target.rlPicture = null;
    target.tvAddress = null;
    target.tvExpressTip = null;
    target.etExpress = null;
    target.llClear = null;
    target.tvExpressTitle = null;
    target.rlInput = null;
  }
}
