/*
 * Builds a bottom action sheet in code: a full-screen dimmed backdrop with a white vertical panel
 * at the bottom, filled either with one button per string or with a view the caller supplies. The
 * constructors build the view tree once and keep it in mView. showDialog attaches it to the window
 * after show() and animates it, the backdrop fading in while the panel slides up from below. Every
 * button and the backdrop send clicks to onClick, which reports a button's index to the listener
 * and then closes the sheet with a slide and fade out. The context must be an Activity, because
 * show and dismiss cast it to check whether it is finishing.
 */
package com.pelviza.ehlppz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelviza.ehlppz.R;
import com.velmefen.library.utils.DensityUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class SheetDialog extends Dialog implements View.OnClickListener {

	private Context context;
	/**
	 * Fade length in milliseconds; the slide uses TRANSLATE_DURATION, so the 200 ms slide ends
	 * before the 300 ms fade does.
	 */
	private static final int ALPHA_DURATION = 300; // millis
	private static final int TRANSLATE_DURATION = 200;
	/**
	 * Root view built by createView; it is set as window content only in showDialog.
	 */
	protected View mView = null;
	protected LinearLayout mPanel = null;
	protected View mBg = null;

	public interface SheetItemClickListener {
		void itemDidSelected(SheetDialog dialog, String item, int index);
	}

	/**
	 * Strings shown as buttons; each button's tag is its index in this list, which onClick uses to
	 * look the text back up.
	 */
	private List<String> items = null;

	protected SheetItemClickListener listener = null;

	public SheetDialog(Context context) {
		super(context, android.R.style.Theme_Light_NoTitleBar);
        this.context = context;
		initView();
	}

	public SheetDialog(Context context, Integer themeResId) {
		super(context, themeResId);
        this.context = context;
		initView();
	}

	/**
	 * Called from each constructor; when there is no window it returns early and mView, mBg and
	 * mPanel stay null.
	 */
	protected void initView() {
		if (getWindow() == null)
			return;
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// createView must run before the animations below, since it is what assigns mBg and
		// mPanel.
		mView = createView();
		mBg.startAnimation(createAlphaInAnimation());
		mPanel.startAnimation(createTranslationInAnimation());
	}

	/** Dialog弹出的平移动画效果 */
	private Animation createTranslationInAnimation() {
		// Y values are fractions of the panel's own height: from 1 (one full height below its
		// resting place) to 0, so it slides up into view.
		int type = TranslateAnimation.RELATIVE_TO_SELF;
		TranslateAnimation an = new TranslateAnimation(type, 0, type, 0, type,
				1, type, 0);
		an.setDuration(TRANSLATE_DURATION);
		return an;
	}

	/** Dialog弹出的透明度变化动画效果 */
	private Animation createAlphaInAnimation() {
		AlphaAnimation an = new AlphaAnimation(0, 1);
		an.setDuration(ALPHA_DURATION);
		return an;
	}

	/** Dialog消失的平移动画效果 */
	private Animation createTranslationOutAnimation() {
		int type = TranslateAnimation.RELATIVE_TO_SELF;
		TranslateAnimation an = new TranslateAnimation(type, 0, type, 0, type,
				0, type, 1);
		an.setDuration(TRANSLATE_DURATION);
		// fillAfter keeps the end state, the panel one height below its place, instead of snapping
		// back once the slide ends.
		an.setFillAfter(true);
		return an;
	}

	/** Dialog消失的透明度变化动画效果 */
	private Animation createAlphaOutAnimation() {
		AlphaAnimation an = new AlphaAnimation(1, 0);
		an.setDuration(ALPHA_DURATION);
		an.setFillAfter(true);
		return an;
	}

	protected View createView() {
		FrameLayout root = new FrameLayout(getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.BOTTOM;
		root.setLayoutParams(params);

		mBg = new View(getContext());
		mBg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Alpha 55 of 255 gives a light translucent black scrim over the screen behind; clicks on
		// it close the sheet through onClick.
		mBg.setBackgroundColor(Color.argb(55, 0, 0, 0));
		mBg.setId(R.id.BG_VIEW_ID);
		mBg.setOnClickListener(this);

		mPanel = new LinearLayout(getContext());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Bottom gravity inside the full-height FrameLayout pins the wrap-content panel to the
		// bottom edge; it draws above the backdrop because it is added second.
		lp.gravity = Gravity.BOTTOM;
		mPanel.setLayoutParams(lp);
		mPanel.setOrientation(LinearLayout.VERTICAL);
		mPanel.setBackgroundColor(Color.WHITE);

		root.addView(mBg);
		root.addView(mPanel);
		return root;
	}

	protected void createItems() {
		// Rebuilds the panel from items, dropping any earlier buttons or custom view; with no
		// items the panel is left empty.
		mPanel.removeAllViews();
		if (items == null || items.size() == 0)
			return;

		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		int marR = DensityUtil.dp2px(20, getContext());
		int marL = DensityUtil.dp2px(20, getContext());
		params.setMargins(marL, 0, marR, 0);

		for (int i = 0; i < items.size(); i++) {
			String item = items.get(i);
			Button btn = new Button(getContext());
			btn.setText(item);
			btn.setTextSize(15);
			btn.setTag(i);
			btn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50, getContext())));
			btn.setOnClickListener(this);
			mPanel.addView(btn);
			// Separators go only between buttons, so three items give five children: button, line,
			// button, line, button.
			if (i < items.size() - 1) {
				View sep = new View(getContext());
				sep.setLayoutParams(params);
				sep.setBackgroundResource(R.color.line);
				mPanel.addView(sep);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The backdrop and any view without a tag just close the sheet; a button's Integer tag
		// picks the item, e.g. tag 2 reports items.get(2) with index 2.
		if (v != mBg && v.getTag() != null) {
			int index = (Integer) v.getTag();
			setValue(items.get(index), index);
		}
		closeDialog();
	}

	public void setValue(String item, int index) {
		if (listener != null) {
			listener.itemDidSelected(this, item, index);
		}
	}

	public void showDialog() {
		// Shows first, then sets mView as content and replays the entrance animations, so each
		// call animates the sheet in again.
		this.show();
		Objects.requireNonNull(getWindow()).setContentView(mView);
		mBg.startAnimation(createAlphaInAnimation());
		mPanel.startAnimation(createTranslationInAnimation());
	}

	public void closeDialog() {
		mPanel.startAnimation(createTranslationOutAnimation());
		mBg.startAnimation(createAlphaOutAnimation());
		// dismiss runs right after the exit animations start, not when they end.
		this.dismiss();
	}

	/**
	 * 设置要显示的items
	 * @param items
	 */
	public void setItems(String... items) {
		// Null or empty input returns without changing the current items or panel; Arrays.asList
		// wraps the passed array as a fixed-size list.
		if (items == null || items.length == 0)
			return;
		this.items = Arrays.asList(items);
		createItems();
	}

	/**
	 * 设置itemsView
	 * @param itemsView
	 */
	public void setItemsView(View itemsView) {
		if (itemsView == null)
			return;

		// A view can have only one parent, so it is detached from its old one before being added
		// to the panel.
		if (itemsView.getParent() != null) {
			((ViewGroup) itemsView.getParent()).removeView(itemsView);
		}

		mPanel.removeAllViews();
		mPanel.addView(itemsView);
	}

	/**
	 * 设置item点击监听器
	 * @param listener
	 */
	public void setOnItemClickListener(SheetItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		// Skips showing while the owning Activity is finishing; the cast means the context given
		// to the constructor must be an Activity.
		if (((Activity) context).isFinishing())
			return;
		super.show();
	}

	@Override
	public void dismiss() {
		// Likewise skips dismissing while the Activity is finishing.
		if (((Activity) context).isFinishing())
			return;
		super.dismiss();
	}
}
