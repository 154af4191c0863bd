package com.pelviza.ehlppz.base;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the page parts (headers, footers, panels) that build their own view. The constructor
 * inflates the view through setContentView, binds the subclass's @Bind fields to it and then
 * calls init, so init can use those fields.
 */
public abstract class BaseViewHolder {

    private Activity activity;
    private View contentView;

    public BaseViewHolder(Activity activity) {
        this.activity = activity;
        contentView = setContentView();
        ButterKnife.bind(this, contentView);
        init();
    }

    /**
     * Builds the root view. Runs inside the base constructor, before the subclass's own fields
     * are assigned.
     */
    public abstract View setContentView();

    /**
     * Called once the view is built and bound; nothing to do by default.
     */
    public void init() {
    }

    public Activity getActivity() {
        return activity;
    }

    public View getContentView() {
        return contentView;
    }
}
