/*
 * Shows a bottom-anchored multi-level picker in which each tab is one level and the list below
 * shows that level's TpCode options. showDialog stores the per-level lists, titles and optional
 * prior choices, calls show() so onCreate builds the views, and then rebuilds the tabs. Selecting
 * a tab swaps the list to that level. Clicking an item records it, drops deeper tabs and their
 * choices, and opens the next level. A pick on the last level dismisses the dialog and hands the
 * chosen indexes and type to OnClickFinish.
 */
package com.pelviza.ehlppz.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.db.dbbean.TpCode;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.DensityUtil;

import java.util.List;
import java.util.Objects;

/**
 * describe: 通用多级选择弹窗
 */
public class CommonSelectDialog extends AlertDialog implements TabLayout.OnTabSelectedListener, AdapterView.OnItemClickListener {
    private TabLayout tabLayout;
    private ListView listView;
    private Context context;
    private OnClickFinish clickFinish;
    private VelmefenCommonAdapter listAdapter;

    /**
     * One option list per level, indexed in step with titles and selectPosition.
     */
    private List<List<TpCode>> listNum;
    private String[] titles;
    /**
     * Chosen item index per level, -1 while a level has no choice; this same array object is what
     * OnClickFinish receives.
     */
    private int[] selectPosition;
    /**
     * Level whose options the list currently shows.
     */
    private int tabIndex = 0;
    /**
     * Value taken from showDialog and only passed back through OnClickFinish.
     */
    private int type;

    public CommonSelectDialog(@NonNull Context context, OnClickFinish clickFinish) {
        super(context, R.style.dialog_Animi);
        this.context = context;
        this.clickFinish = clickFinish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.common_select_dialog, null);
        setContentView(view);
        tabLayout = view.findViewById(R.id.tabLayout);
        listView = view.findViewById(R.id.listView);
        tabLayout.addOnTabSelectedListener(this);

        // A row is highlighted only when its position equals the current level's chosen index, so
        // with -1 no row is highlighted.
        listAdapter = new VelmefenCommonAdapter<TpCode>(context, R.layout.item_select) {
            @Override
            public void setItemView(MyViewHolder holder, TpCode data, final int position) {
                TextView tvValue = holder.getView(R.id.tv_value);
                tvValue.setText(data.getCodeName());
                if (position == selectPosition[tabIndex]) {
                    tvValue.setSelected(true);
                } else {
                    tvValue.setSelected(false);
                }
            }
        };
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);

        int height = DensityUtil.getScreenHeight(context);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The dialog is two fifths of the screen tall, dividing first in integers: a 1920 px
            // screen gives 1920 / 5 * 2 = 768 px.
            lp.height = height / 5 * 2;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // This also runs when showDialog adds the first tab to an empty TabLayout or calls
        // select(), so listNum must already be set by then.
        tabIndex = tab.getPosition();
        listAdapter.setData(listNum.get(tabIndex));
        // Scrolls back to the chosen row when the user returns to a level; a level with no choice
        // starts at the top.
        if (selectPosition[tabIndex] != -1) {
            listView.setSelection(selectPosition[tabIndex]);
        } else {
            listView.setSelection(0);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectPosition[tabIndex] = position;
        // Redraws the rows so the highlight moves to the new choice.
        listAdapter.notifyDataSetChanged();
        // The tab label changes from the level title to the chosen name.
        Objects.requireNonNull(tabLayout.getTabAt(tabIndex)).setText(listNum.get(tabIndex).get(position).getCodeName());
        // Walks backward so that removing a tab does not shift indexes still to be visited; every
        // deeper tab is removed and its choice reset to -1, so no old choice below a changed level
        // survives.
        for (int i = titles.length - 1; i >= 0; i--) {
            if (i > tabIndex && i < tabLayout.getTabCount()) {
                tabLayout.removeTabAt(i);
                selectPosition[i] = -1;
            }
        }
        // After trimming, the count is tabIndex + 1, so titles[count] is the next level; for
        // example, with three titles, a click on level 0 leaves one tab and adds titles[1].
        if (tabLayout.getTabCount() < titles.length) {
            tabLayout.addTab(tabLayout.newTab().
                    setText(titles[tabLayout.getTabCount()]));
        }
        // A choice on the last level ends the picker; the listener runs after dismiss.
        if (tabIndex == titles.length - 1) {
            dismiss();
            if (clickFinish != null) {
                clickFinish.click(selectPosition, type);
            }
        }

        // Selects the deepest tab, which loads the level just added.
        Objects.requireNonNull(tabLayout.getTabAt(tabLayout.getTabCount() - 1)).select();
    }

    /**
     * The list must hold exactly one level per title; on a mismatch a snackbar reports it and
     * nothing is shown.
     */
    public void showDialog(int[] select, List<List<TpCode>> list, String[] titles, int type) {
        if (CommonUtil.getListSize(list) != titles.length) {
            SnackBarHelper.showSnackBar((Activity) context, "list.size != titles.length");
            return;
        }
        this.type = type;
        listNum = list;
        this.titles = titles;
        show();

        // show() returns early for a finishing activity, so onCreate may never have run and
        // tabLayout may still be null.
        if (tabLayout == null) {
            return;
        }

        // Clears the tabs left from an earlier showing.
        if (tabLayout.getTabCount() > 0) tabLayout.removeAllTabs();

        // With no prior choices, every level is reset to -1 and only the first level's tab is
        // added.
        if (select == null) {
            tabIndex = 0;
            this.selectPosition = new int[titles.length];
            for (int i = 0; i < titles.length; i++) this.selectPosition[i] = -1;
            tabLayout.addTab(tabLayout.newTab().setText(titles[tabIndex]));
        } else {
            // The given array is kept as is and must be at least titles.length long; tabIndex ends
            // on the first unchosen level, or on the last level if all are chosen.
            tabIndex = select.length - 1;
            this.selectPosition = select;
            int count = 0;
            for (int i = 0; i < titles.length; i++) {
                // Example: select {2, 5, -1, -1} with four titles gives tabs named after items 2
                // and 5, then titles[2], with tabIndex 2; the second -1 level gets no tab.
                if (select[i] == -1) {
                    count++;
                    if (count == 1) {
                        tabIndex = i;
                    } else {
                        // only the first unselected level gets a tab
                        continue;
                    }
                }
                if (select[i] == -1) {
                    tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
                } else {
                    tabLayout.addTab(tabLayout.newTab().setText(list.get(i).get(select[i]).getCodeName()));
                }
            }
            // Selecting the last tab loads that level into the list.
            Objects.requireNonNull(tabLayout.getTabAt(tabLayout.getTabCount() - 1)).select();
        }
    }

    @Override
    public void show() {
        // Skips showing while the activity is finishing; context must be an Activity for this
        // cast.
        if(((Activity)context).isFinishing()) return;
        super.show();
    }

    @Override
    public void dismiss() {
        if(((Activity)context).isFinishing()) return;
        super.dismiss();
    }

    /**
     * Receives the per-level chosen indexes and the type passed to showDialog.
     */
    public interface OnClickFinish {
        void click(int[] select, int type);
    }
}
