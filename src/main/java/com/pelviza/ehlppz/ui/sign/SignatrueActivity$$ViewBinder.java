package com.pelviza.ehlppz.ui.sign;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.view.signature.views.SignaturePad;

public class SignatrueActivity$$ViewBinder<T extends com.pelviza.ehlppz.ui.sign.SignatrueActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id. The string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.signature, "field 'mSignaturePad'");
    target.mSignaturePad = finder.<SignaturePad>castView(view, R.id.signature, "field 'mSignaturePad'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = finder.<TextView>castView(view, R.id.tv_ok, "field 'tvOk'");
    // Each button gets a debouncing listener before calling onViewClicked, which runs its own
    // repeated-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = finder.<TextView>castView(view, R.id.tv_reset, "field 'tvReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.<TextView>castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the view fields so the activity no longer references the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mSignaturePad = null;
    target.tvOk = null;
    target.tvReset = null;
    target.tvCancel = null;
  }
}
