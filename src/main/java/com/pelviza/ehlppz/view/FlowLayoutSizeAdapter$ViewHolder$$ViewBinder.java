package com.pelviza.ehlppz.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

public class FlowLayoutSizeAdapter$ViewHolder$$ViewBinder<T extends FlowLayoutSizeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the item layout lacks tv_specification; unbind clears the field again.
    view = finder.findRequiredView(source, R.id.tv_specification, "field 'tvSpecification'");
    target.tvSpecification = (TextView) finder.castView(view, R.id.tv_specification, "field 'tvSpecification'");
  }

  @Override public void unbind(T target) {
    target.tvSpecification = null;
  }
}
