/*
 * Shows a bottom sheet where the user picks an address one level at a time, with one tab per level
 * above a shared list. The leading levels come from the TpCode lists in listNum. The next three
 * come from listArea, then the cities under the picked area, then the county lists under the
 * picked city. showDialog stores the data and builds the tabs, and selecting a tab loads that
 * tab's list. A pick records itself in selectPosition and listData, drops the later tabs, adds the
 * next tab and selects it. When the last level is picked, or tab 3 is reached while listCountry is
 * empty, the dialog dismisses itself and OnClickFinish receives listData and selectPosition.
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
import com.pelviza.ehlppz.response.AreaResponse;
import com.velmefen.library.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 省市区 选择弹框
 */

public class AddressSelectDialog extends AlertDialog implements TabLayout.OnTabSelectedListener, AdapterView.OnItemClickListener {

    /**
     * Must be an Activity, because show and dismiss cast it to check isFinishing.
     */
    private Context context;
    private TabLayout tabLayout;//选项卡
    private ListView listView;//列表
    /**
     * Chosen list position for each level, indexed like the tabs; -1 marks a level with no choice
     * yet. The adapter reads the current tab's entry to highlight a row.
     */
    private int selectPosition[];//记录选择
    private int tabIndex;//选中的选项卡
    private VelmefenCommonAdapter listAdapter;//适配器
    private OnClickFinish clickFinish;//点击地址完成回调
    /**
     * Top area level; the city and county levels are built from the entry picked here.
     */
    private List<AreaResponse> listArea;
    /**
     * Cities under the area picked on the previous tab, rebuilt by getCityList each time that
     * level's tab is selected.
     */
    private List<AreaResponse> listCity;
    /**
     * County lists for each city in listCity, in the same order, so index i here belongs to
     * listCity entry i.
     */
    private List<List<AreaResponse.CityBean.CountyBean>> countryList;
    /**
     * Entries of the last level as last loaded. An empty or null list lets the dialog finish at
     * tab 3, and makes showDialog leave that level out.
     */
    private List<AreaResponse> listCountry;
    /**
     * One list of codes per leading level; its size is how many tabs come before the listArea
     * level.
     */
    private List<List<TpCode>> listNum;
    /**
     * One title per level; its length sets how many tabs there can be and which tab is the last.
     */
    private String[] titles;
    /**
     * Picked code and name per level, in tab order; this same list object is handed to
     * OnClickFinish.
     */
    private List<AreaResponse> listData = new ArrayList<>();

    public AddressSelectDialog(@NonNull Context context, OnClickFinish clickFinish) {
        super(context, R.style.dialog_Animi);
        tabIndex = 0;
        this.context = context;
        this.clickFinish = clickFinish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after onCreate, which Dialog runs on the first show(), so
        // showDialog calls show() before it touches tabLayout.
        View contentView = LayoutInflater.from(context).inflate(R.layout.common_select_dialog, null);
        setContentView(contentView);
        tabLayout = contentView.findViewById(R.id.tabLayout);
        listView = contentView.findViewById(R.id.listView);
        tabLayout.addOnTabSelectedListener(this);
        // 列表适配
        listAdapter = new VelmefenCommonAdapter<Object>(context, R.layout.item_select) {
            @Override
            public void setItemView(VelmefenCommonAdapter.MyViewHolder holder, Object item, int position) {
                TextView tvName = holder.getView(R.id.tv_value);
                // Rows are TpCode on the leading levels and AreaResponse on the area levels; any
                // other item shows an empty name.
                tvName.setText(item instanceof TpCode ? ((TpCode) item).getCodeName() : (item instanceof AreaResponse ? ((AreaResponse) item).getCodeName() : ""));
                // Marks the row picked on the current tab as selected so its selected-state
                // styling shows; showDialog sets selectPosition before any tab loads data.
                if (position == selectPosition[tabIndex]) {
                    tvName.setSelected(true);
                } else {
                    tvName.setSelected(false);
                }
            }
        };
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        int screenHeight = DensityUtil.getScreenHeight(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Two fifths of the screen, with integer division done first: a 2341-pixel screen
            // gives 2341 / 5 = 468, times 2 = 936 pixels.
            wlp.height = screenHeight / 5 * 2;
            window.setAttributes(wlp);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Runs for each newly selected tab, including the first tab added to an empty TabLayout,
        // which TabLayout selects by itself.
        tabIndex = tab.getPosition();
        if (tabIndex < listNum.size()) {
            listAdapter.setData(listNum.get(tabIndex));
        } else {
            // Levels after the listNum ones are counted from 0: 0 is listArea, 1 is the cities and
            // 2 is the counties of the previous tab's pick. With one listNum level, tab 2 is
            // offset 1 and builds its list from selectPosition[1].
            switch (tabIndex - listNum.size()) {
                case 0://市
                    listAdapter.setData(listArea);
                    break;
                case 1://区
                    // This call also rebuilds countryList, which the next level reads.
                    listCity = getCityList(selectPosition[tabIndex - 1]);
                    listAdapter.setData(listCity);
                    break;
                case 2://小区
                    // Reads countryList as built when the previous tab was loaded, indexed by the
                    // city picked there.
                    listCountry = getCountryList(selectPosition[tabIndex - 1]);
                    listAdapter.setData(listCountry);
                    break;
            }
        }
        // Scrolls to the picked row, or to the top when this level has no pick yet.
        if (selectPosition[tabIndex] != -1) {
            listView.setSelection(selectPosition[tabIndex]);
        } else {
            listView.setSelection(0);
        }
        // Tab 3 with an empty or null listCountry means the last level has nothing to pick, so the
        // choice ends here.
        if (tabIndex == 3) {
            int size = 0;
            if (listCountry != null) {
                size = listCountry.size();
            }
            if (size == 0) {
                dismiss();
                if (clickFinish != null) {
                    // listData can still hold a fourth entry from an earlier full pick; it is
                    // removed so the result ends at the third level.
                    if (listData.size() == 4) {
                        listData.remove(3);
                    }
                    clickFinish.click(listData, selectPosition);
                }
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pick is recorded first so the adapter, refreshed next, highlights it.
        selectPosition[tabIndex] = position;
        listAdapter.notifyDataSetChanged();
        String tabName = "";
        // Stores the pick at listData[tabIndex]: it replaces that entry if the level already has
        // one and appends otherwise, which keeps listData aligned with the tabs while levels are
        // filled in order.
        if (tabIndex < listNum.size()) {
            tabName = listNum.get(tabIndex).get(position).getCodeName();
            if (listData.size() > tabIndex) {
                listData.set(tabIndex, new AreaResponse(listNum.get(tabIndex).get(position).getCode(), tabName));
            } else {
                listData.add(new AreaResponse(listNum.get(tabIndex).get(position).getCode(), tabName));
            }
        } else {
            switch (tabIndex - listNum.size()) {
                case 0://市
                    tabName = listArea.get(position).getCodeName();
                    // Same test as listData.size() > tabIndex, written relative to the listNum
                    // levels. With one listNum level, tabIndex 1 and one stored entry, 1 - 1 > 1 -
                    // 1 is false, so the pick is appended as entry 1.
                    if (listData.size() - listNum.size() > tabIndex - listNum.size()) {
                        listData.set(tabIndex, new AreaResponse(listArea.get(position).getCode(), tabName));
                    } else {
                        listData.add(new AreaResponse(listArea.get(position).getCode(), tabName));
                    }
                    break;
                case 1://区
                    tabName = listCity.get(position).getCodeName();
                    if (listData.size() - listNum.size() > tabIndex - listNum.size()) {
                        listData.set(tabIndex, new AreaResponse(listCity.get(position).getCode(), tabName));
                    } else {
                        listData.add(new AreaResponse(listCity.get(position).getCode(), tabName));
                    }
                    break;
                case 2://小区
                    tabName = listCountry.get(position).getCodeName();
                    if (listData.size() - listNum.size() > tabIndex - listNum.size()) {
                        listData.set(tabIndex, new AreaResponse(listCountry.get(position).getCode(), tabName));
                    } else {
                        listData.add(new AreaResponse(listCountry.get(position).getCode(), tabName));
                    }
                    break;
            }
        }
        // The tab now shows the picked name in place of the level title.
        Objects.requireNonNull(tabLayout.getTabAt(tabIndex)).setText(tabName);
        // Removes every tab after the current one and clears its pick. It walks from the end so a
        // removal does not shift the indices still to visit. With four tabs and a pick on tab 1,
        // tabs 3 and 2 go and selectPosition[2] and [3] become -1. Entries in listData past the
        // current level are kept.
        for (int i = titles.length - 1; i >= 0; i--) {
            if (i > tabIndex && i < tabLayout.getTabCount()) {
                tabLayout.removeTabAt(i);
                selectPosition[i] = -1;
            }
        }
        // Adds the next level's tab, titled from titles, unless every level already has a tab.
        if (tabLayout.getTabCount() < titles.length)
            tabLayout.addTab(tabLayout.newTab().setText(titles[tabLayout.getTabCount()]));
        // A pick on the last level completes the address.
        if (tabIndex == titles.length - 1) {
            dismiss();
            if (clickFinish != null) {
                clickFinish.click(listData, selectPosition);
            }
        }
        // Selecting the newest tab fires onTabSelected, which loads the next level's list from the
        // pick just made. When no tab was added this is the current tab, so TabLayout reports a
        // reselect, which this class ignores.
        int tabCount = tabLayout.getTabCount() - 1;
        Objects.requireNonNull(tabLayout.getTabAt(tabCount)).select();
    }

    /**
     * 根据市选择返回区
     *
     * @param position
     * @return
     */
    private List<AreaResponse> getCityList(int position) {
        // Turns the cities of listArea[position] into code/name pairs. The same loop collects each
        // city's county list into a fresh countryList, so the two lists share indices.
        countryList = new ArrayList<>();
        List<AreaResponse> list = new ArrayList<>();
        for (int i = 0; i < listArea.get(position).getCity().size(); i++) {
            list.add(new AreaResponse(listArea.get(position).getCity().get(i).getCode(), listArea.get(position).getCity().get(i).getCodeName()));
            countryList.add(listArea.get(position).getCity().get(i).getCounty());
        }
        return list;
    }

    /**
     * 根据区位置返回小区
     *
     * @param position
     * @return
     */
    private List<AreaResponse> getCountryList(int position) {
        // Turns the county list at countryList[position] into code/name pairs; countryList must
        // come from getCityList for the current area.
        List<AreaResponse> list = new ArrayList<>();
        for (int i = 0; i < countryList.get(position).size(); i++) {
            list.add(new AreaResponse(countryList.get(position).get(i).getCode(), countryList.get(position).get(i).getCodeName()));
        }
        return list;
    }

    /**
     * 显示选择弹框
     *
     * @param position 选中的条目
     */
    public void showDialog(int[] position, List<AreaResponse> listArea, List<List<TpCode>> listNum, String[] titles) {
        this.listArea = listArea;
        this.listNum = listNum;
        this.titles = titles;
        show();
        // If the Activity is finishing, show() returns without creating the views and tabLayout
        // stays null, so nothing more is done.
        if (tabLayout == null) return;
        // Clears the tabs of an earlier showing so the tab row is rebuilt from the given picks.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
        }
        // With no earlier picks, every level is marked -1 and only the first tab is added; adding
        // it to the empty TabLayout selects it, which loads level 0.
        if (position == null) {
            tabIndex = 0;
            selectPosition = new int[titles.length];
            for (int i = 0; i < titles.length; i++) {
                selectPosition[i] = -1;
            }
            tabLayout.addTab(tabLayout.newTab().setText(titles[tabIndex]));
        } else {
            // Restores earlier picks. The array is kept, not copied, so later picks write into the
            // caller's array; it must have at least four entries.
            tabIndex = position.length - 1;
            selectPosition = position;
            int length;
            // An unpicked fourth level is left out when the last loaded listCountry was empty or
            // null, matching the early finish in onTabSelected.
            if (selectPosition[3] == -1) {
                int size = 0;
                if (listCountry != null) {
                    size = listCountry.size();
                }
                if (size == 0) {
                    tabIndex--;
                    length = titles.length - 1;
                } else {
                    length = titles.length;
                }
            } else {
                length = titles.length;
            }
            // flag counts the unpicked levels seen. Only the first of them gets a tab, titled from
            // titles, and it becomes tabIndex; picked levels get a tab named after the picked
            // item. For example, picks {2, 5, -1, -1} give named tabs for levels 0 and 1 and one
            // titled tab for level 2.
            int flag = 0;
            // The first tab added in this loop is selected automatically, so onTabSelected runs
            // for tab 0 here.
            for (int i = 0; i < length; i++) {
                if (selectPosition[i] == -1) {
                    // 只为第一个未选的层级添加选项卡
                    if (++flag != 1) {
                        continue;
                    }
                    tabIndex = i;
                }
                if (i < listNum.size()) {
                    tabLayout.addTab(tabLayout.newTab().setText(selectPosition[i] == -1 ? titles[i] : listNum.get(i).get(selectPosition[i]).getCodeName()));
                } else {
                    String codeName = "";
                    if (selectPosition[i] == -1) {
                        codeName = titles[i];
                    } else {
                        switch (i - listNum.size()) {
                            case 0://市
                                // Names for these levels are looked up in listCity and listCountry
                                // as last loaded by onTabSelected in this dialog; requireNonNull
                                // throws NullPointerException if listCountry was never loaded.
                                codeName = listArea.get(selectPosition[i]).getCodeName();
                                break;
                            case 1://区
                                codeName = listCity.get(selectPosition[i]).getCodeName();
                                break;
                            case 2://小区
                                codeName = Objects.requireNonNull(listCountry).get(selectPosition[i]).getCodeName();
                                break;
                        }
                    }
                    tabLayout.addTab(tabLayout.newTab().setText(codeName));
                }
            }
            // Selects the last tab so onTabSelected loads its list and sets tabIndex.
            Objects.requireNonNull(tabLayout.getTabAt(tabLayout.getTabCount() - 1)).select();
        }
    }

    @Override
    public void show() {
        // Skips showing while the host Activity is finishing; a context that is not an Activity
        // makes the cast throw ClassCastException.
        if (((Activity) context).isFinishing()) return;
        super.show();
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped the same way, and the callers still run their callback afterwards.
        if (((Activity) context).isFinishing()) return;
        super.dismiss();
    }

    /**
     * 点击完成回调
     */
    public interface OnClickFinish {
        /**
         * Receives the picked code/name list and the selectPosition array, the same objects the
         * dialog keeps using.
         */
        void click(List<AreaResponse> listData, int[] position);
    }
}
