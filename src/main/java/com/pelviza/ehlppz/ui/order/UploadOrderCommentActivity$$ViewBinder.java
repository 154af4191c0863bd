/*
 * Looks up each view the activity's fields need in the given source, casts it to the field's type
 * and stores it in the target. The back row, the submit text and the add-photo row also get a
 * click listener that forwards to the target's onViewClicked. unbind later clears the same nine
 * fields. bind has to run after the activity's layout is set, because findRequiredView treats a
 * missing id as an error and uses the quoted description to name the field.
 */
package com.pelviza.ehlppz.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

public class UploadOrderCommentActivity$$ViewBinder<T extends UploadOrderCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves two purposes: the view is cast into the field and then given the click
    // listener.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // Clicks pass through ButterKnife's DebouncingOnClickListener before reaching onViewClicked,
    // which also runs its own repeated-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fields without a click handler are found and cast in a single expression.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etMind = finder.castView(finder.findRequiredView(source, R.id.et_mind, "field 'etMind'"), R.id.et_mind, "field 'etMind'");
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
    target.rlDelete = finder.castView(finder.findRequiredView(source, R.id.rl_delete, "field 'rlDelete'"), R.id.rl_delete, "field 'rlDelete'");
    view = finder.findRequiredView(source, R.id.rl_add_photo, "field 'rlAddPhoto' and method 'onViewClicked'");
    target.rlAddPhoto = finder.castView(view, R.id.rl_add_photo, "field 'rlAddPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivComment = finder.castView(finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'"), R.id.iv_comment, "field 'ivComment'");
    target.tvAddPhoto = finder.castView(finder.findRequiredView(source, R.id.tv_add_photo, "field 'tvAddPhoto'"), R.id.tv_add_photo, "field 'tvAddPhoto'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds its views; the click
   * listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvSubmit = null;
    target.etMind = null;
    target.gridView = null;
    target.rlDelete = null;
    target.rlAddPhoto = null;
    target.ivComment = null;
    target.tvAddPhoto = null;
  }
}
