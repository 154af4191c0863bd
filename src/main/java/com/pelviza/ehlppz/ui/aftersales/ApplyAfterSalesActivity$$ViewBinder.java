/*
 * Links an ApplyAfterSalesActivity's fields to the views of its layout, and later drops those
 * links. bind looks up each view by id through the Finder, casts it to the field's type and stores
 * it on the target. The back row, the type selector and the submit button also get a
 * DebouncingOnClickListener that sends every click to target.onViewClicked, which tells them apart
 * by view id. unbind clears the same sixteen fields, so the activity stops holding its views.
 */
package com.pelviza.ehlppz.ui.aftersales;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.view.VelmefenGridView;

public class ApplyAfterSalesActivity$$ViewBinder<T extends ApplyAfterSalesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for the three clickable views, so the same found instance receives both the field and
    // the click listener.
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap on back or submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one expression; the description repeats
    // the field name for the error message.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // Kept as a plain View with no cast, because the field's type is View.
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.tvOrderNum = finder.castView(finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'"), R.id.tv_order_num, "field 'tvOrderNum'");
    target.ivGoods = finder.castView(finder.findRequiredView(source, R.id.iv_goods, "field 'ivGoods'"), R.id.iv_goods, "field 'ivGoods'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvParams = finder.castView(finder.findRequiredView(source, R.id.tv_params, "field 'tvParams'"), R.id.tv_params, "field 'tvParams'");
    target.tvPrice = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    target.tvType = finder.castView(finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.ll_type_select, "field 'llTypeSelect' and method 'onViewClicked'");
    target.llTypeSelect = finder.castView(view, R.id.ll_type_select, "field 'llTypeSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // gvPhoto is cast to VelmefenGridView, the type of the grid field in the activity.
    target.etQuestion = finder.castView(finder.findRequiredView(source, R.id.et_question, "field 'etQuestion'"), R.id.et_question, "field 'etQuestion'");
    target.gvPhoto = finder.castView(finder.findRequiredView(source, R.id.gv_photo, "field 'gvPhoto'"), R.id.gv_photo, "field 'gvPhoto'");
    target.rlPicture = finder.castView(finder.findRequiredView(source, R.id.rl_picture, "field 'rlPicture'"), R.id.rl_picture, "field 'rlPicture'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlInTime = finder.castView(finder.findRequiredView(source, R.id.rl_in_time, "field 'rlInTime'"), R.id.rl_in_time, "field 'rlInTime'");
    target.tvOutOfTimeTip = finder.castView(finder.findRequiredView(source, R.id.tv_out_of_time_tip, "field 'tvOutOfTimeTip'"), R.id.tv_out_of_time_tip, "field 'tvOutOfTimeTip'");
  }

  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.line = null;
    target.tvOrderNum = null;
    target.ivGoods = null;
    target.tvName = null;
    target.tvParams = null;
    target.tvPrice = null;
    target.tvType = null;
    target.llTypeSelect = null;
    target.etQuestion = null;
    target.gvPhoto = null;
    target.rlPicture = null;
    target.tvSubmit = null;
    target.rlInTime = null;
    target.tvOutOfTimeTip = null;
  }
}
