/*
 * A bottom tab bar that inflates four labelled tabs into itself, gives each an 18 dp top icon, and
 * reports taps to a ClickListener as pager positions. One shared click listener maps view ids to
 * positions 0 to 4, and setSelector maps a position back to the tab to highlight. The tabs array
 * is filled only in onFinishInflate, so setSelector must not run before the view has been inflated
 * from XML.
 */
package com.pelviza.ehlppz.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelviza.ehlppz.R;
import com.velmefen.library.utils.DensityUtil;

import java.util.Objects;

public class TabMenu extends LinearLayout {
    /**
     * May be left null or set at any time; while it is null, taps are ignored.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private ClickListener clickListener;

    /**
     * 标签集合
     */
    private TextView[] tabs;

    public TabMenu(Context context) {
        super(context);

        init();
    }

    public TabMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }


    private void init() {
        // Attaching to this view makes the inflated tabs its children, which is what lets
        // findViewById in onFinishInflate find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_tab_mune, this);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TextView homeTab = findViewById(R.id.tv_tab_home);
        TextView limitTab = findViewById(R.id.tv_tab_limit);
        TextView discoverTab = findViewById(R.id.tv_discover);
        TextView mineTab = findViewById(R.id.tv_tab_mine);
        TextView discoverBackgroundView = findViewById(R.id.tv_discover_background);

        //设置图标大小
        Drawable drawableHome = ContextCompat.getDrawable(getContext(), R.drawable.tab_menu_home_select);
        // setCompoundDrawables draws a drawable at its own bounds, so each icon is given an 18 dp
        // square first; requireNonNull throws if the resource cannot be loaded.
        Objects.requireNonNull(drawableHome).setBounds(0, 0, DensityUtil.dp2px(18f, getContext()), DensityUtil.dp2px(18f, getContext()));
        homeTab.setCompoundDrawablePadding(DensityUtil.dp2px(2f, getContext()));
        homeTab.setCompoundDrawables(null, drawableHome, null, null);

        Drawable drawableLimit = ContextCompat.getDrawable(getContext(), R.drawable.tab_menu_limit_select);
        Objects.requireNonNull(drawableLimit).setBounds(0, 0, DensityUtil.dp2px(18f, getContext()), DensityUtil.dp2px(18f, getContext()));
        limitTab.setCompoundDrawablePadding(DensityUtil.dp2px(2f, getContext()));
        limitTab.setCompoundDrawables(null, drawableLimit, null, null);

        Drawable drawableDiscover = ContextCompat.getDrawable(getContext(), R.drawable.tab_menu_discover_select);
        Objects.requireNonNull(drawableDiscover).setBounds(0, 0, DensityUtil.dp2px(18f, getContext()), DensityUtil.dp2px(18f, getContext()));
        discoverTab.setCompoundDrawablePadding(DensityUtil.dp2px(2f, getContext()));
        discoverTab.setCompoundDrawables(null, drawableDiscover, null, null);

        Drawable drawableMine = ContextCompat.getDrawable(getContext(), R.drawable.tab_menu_mine_select);
        Objects.requireNonNull(drawableMine).setBounds(0, 0, DensityUtil.dp2px(18f, getContext()), DensityUtil.dp2px(18f, getContext()));
        mineTab.setCompoundDrawablePadding(DensityUtil.dp2px(2f, getContext()));
        mineTab.setCompoundDrawables(null, drawableMine, null, null);

        // The array order: 0 home, 1 limit, 2 discover, 3 mine (pager position 4 in setSelector).
        this.tabs = new TextView[]{homeTab, limitTab, discoverTab, mineTab};

        //设置点击事件
        homeTab.setOnClickListener(onClickListener);
        limitTab.setOnClickListener(onClickListener);
        discoverTab.setOnClickListener(onClickListener);
        // The background view behind the discover tab reports the same position, 2, as the tab
        // itself.
        discoverBackgroundView.setOnClickListener(onClickListener);
        mineTab.setOnClickListener(onClickListener);

        //设置默认选中的标签
        homeTab.setSelected(true);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each case forwards a fixed pager position and checks the listener for null on every
            // tap, since it can be set at any time; ids not listed do nothing.
            switch (v.getId()) {

                case R.id.tv_tab_home:
                    if (clickListener != null) {
                        clickListener.click(0);
                    }
                    break;
                case R.id.tv_tab_limit:
                    if (clickListener != null) {
                        clickListener.click(1);

                    }
                    break;
                case R.id.tv_discover:
                case R.id.tv_discover_background:
                    if (clickListener != null) {
                        clickListener.click(2);
                    }

                    break;
                // Position 3 is produced only by this id; no tab in the array maps to it.
                case R.id.tv_task_background:
                    if (clickListener != null) {
                        clickListener.click(3);
                    }
                    break;
                case R.id.tv_tab_mine:
                    if (clickListener != null) {
                        clickListener.click(4);
                    }
                    break;


            }

        }
    };

    /**
     * 提供给父组件设置选中的标签
     *
     * @param idx 页面的序号： 0 为首位标签
     */
    public void setSelector(int idx) {
        // idx is the pager position: mine is position 4, and position 3 (the Task page) has no
        // tab, so it leaves none selected, as does an idx outside 0..4.
        for (int i = 0; i < tabs.length; i++) {
            // For idx 4 only i = 3 (mine) matches, and for idx 1 only limit; every other tab is
            // cleared, so at most one tab stays selected.
            if (idx == (i == 3 ? 4 : i)) {
                tabs[i].setSelected(true);
            } else {
                tabs[i].setSelected(false);
            }
        }
    }

    /**
     * Receives the pager position, 0 to 4, of the tapped tab.
     */
    public interface ClickListener {
        void click(int position);
    }
}
