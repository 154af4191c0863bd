/*
 * Shows the live gold price in a header and a tabbed pager of GoldShopFragment pages: two fixed
 * leading tabs plus one tab for each county of the located city. On creation it requests the price
 * and then walks the location flow: permission check, a dialog or a permission request, a provider
 * check, then a fix from GaoDeLocationListener. The fix, refusal and cancel paths all end in
 * getLoc, which reads the area list from the cached JSON or downloads and caches it.
 * processAddress then builds the fragments and the adapter. The selected tab index and each
 * fragment's tag are saved, so fragments can be reused after recreation.
 */
package com.pelviza.ehlppz.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.TabFragmentPagerAdapter;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.helper.LoadType;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.listener.GaoDeLocationListener;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.AreaResponse;
import com.pelviza.ehlppz.response.GoldPriceResponse;
import com.pelviza.ehlppz.utils.GetEquipmentInfoUtil;
import com.pelviza.ehlppz.utils.HasPermissionUtil;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class GoldShopActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, GaoDeLocationListener.Listener, GoldShopFragment.OnRefreshListener, BaseActivity.ToDoSomething {

    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.ll_back)
    LinearLayout llBack;

    /**
     * Filled from the location fix; both are reset to empty when either is missing, and
     * processAddress then skips the county lookup.
     */
    private String province, city;
    /**
     * Counties of the matched city with the two fixed entries inserted at the front; a new list is
     * made when no city matches.
     */
    private List<AreaResponse.CityBean.CountyBean> countyList;
    /**
     * Kept from onCreate because processAddress runs later, from network or location callbacks,
     * and still needs it to find restored fragments by tag.
     */
    private Bundle savedInstanceState;
    /**
     * One fragment per countyList entry, in the same order; tags are saved by position in
     * onSaveInstanceState.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Restored from saved state in init; processAddress resets it to 0 when it points past the
     * last tab.
     */
    private int index = 0;//页卡选中的索引
    /**
     * Created lazily in getLocService, reused on later calls and released in onDestroy.
     */
    private GaoDeLocationListener myListener  = null;//高德地图的定位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_shop);
        this.savedInstanceState = savedInstanceState;
        // Binding must follow setContentView, since the generated binder looks views up in the
        // inflated layout; rlHead is used on the next line.
        ButterKnife.bind(this);
        //设置状态栏高度为View的高度
        ImmersionBar.setTitleBar(this, rlHead);
        init();
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false).transparentStatusBar().init();
    }

    /**
     * Starts the price request first so the header fills while location is resolved, restores the
     * tab index, wires the tab listener, then picks one of three location paths: system request,
     * first-time dialog, or a direct location lookup.
     */
    private void init(){
        setToDoSomething(this);
        loadRealTimeGoldPrice();
        if (this.savedInstanceState != null) index = this.savedInstanceState.getInt("index");
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
        //检测是否有定位权限
        if (PermissionUtil.lackPermissions(this, HasPermissionUtil.locationPermission)) {
            //当没有定位权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, HasPermissionUtil.locationPermission[0])) {
                getLocationPermission();
            } else {
                // While the flag is unset a dialog is shown instead of the system request; its
                // right button text 去授权 is what doSomething matches to call getLocationPermission.
                if (SpUtil.getInstance().get(getString(R.string.isSetLoc), false)) {
                    //已经请求过一次权限
                    getLocationPermission();
                } else {
                    setDialogShow("提示", getString(R.string.app_name) + "正在获取当前地理位置", "取消", "去授权", false);
                }
            }
        } else {//有定位权限
            //访问位置信息
            getLocService();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Fragment tags are stored under the keys "0", "1" and so on by position, which
        // processAddress uses to find the same fragments after recreation.
        outState.putInt("index", this.index);
        for (int i = 0; i < (this.fragmentList == null ? 0 : this.fragmentList.size()); i++) {
            outState.putString(i + "", this.fragmentList.get(i).getTag());
        }
    }

    /**
     * 【获取定位信息】
     */
    private void getLocService() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // With neither GPS nor network enabled no fix is attempted; the dialog's 去打开 button makes
        // doSomething open location settings with code 2200, and onActivityResult reruns the
        // checks on return.
        if (!gps && !network) {
            setDialogShow(getString(R.string.app_name), "请打开定位服务，否则无法获取到定位信息", "取消", "去打开", false);
        } else {
            //定位信息
            if (myListener == null)
                myListener = new GaoDeLocationListener(this,this);
            myListener.startLocation();
        }
    }

    /**
     * Accepts null after refusal or cancel; province and city then keep their values, null on
     * first use, so processAddress builds only the two fixed tabs.
     */
    private void getLoc(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            province = aMapLocation.getProvince();
            city = aMapLocation.getCity();
            // Coordinates go to GetEquipmentInfoUtil only for a positive latitude; a fix at 0 or
            // below leaves the earlier values in place.
            if (aMapLocation.getLatitude() != Double.MIN_VALUE && aMapLocation.getLatitude() > 0) {
                GetEquipmentInfoUtil.myLat  = aMapLocation.getLatitude();
                GetEquipmentInfoUtil.myLng = aMapLocation.getLongitude();
            }
            if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
                province = "";
                city = "";
            }
        }
        // The area list is cached as JSON after its first download, so later visits build tabs
        // without a network request.
        String addressJson = SpUtil.getInstance().get("addressJson", "");
        if (!TextUtils.isEmpty(addressJson)) {
            processAddress(addressJson);
        } else {
            getAddressResource();
        }
    }

    @Override
    public void refresh() {//刷新实时金价
        // Called by the fragments through OnRefreshListener, so a page refresh also updates the
        // header price.
        loadRealTimeGoldPrice();
    }

    @Override
    public void loadComplete() {
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Finds the province by codeName, then the city inside it, and takes that city's counties;
     * isOne stops the outer loop after the first match. For example, a city with 5 counties gives
     * 7 tabs: positions 0 and 1 are fixed, and 2 to 6 are the counties.
     */
    private void processAddress(String response) {
        boolean isOne = false;
        List<AreaResponse> list = JSON.parseArray(response, AreaResponse.class);
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
        } else {
            for (int i = 0; i < (list == null ? 0 : list.size()); i++) {
                if (isOne) break;
                if (list.get(i).getCodeName().equals(province)) {
                    for (int j = 0; j < list.get(i).getCity().size(); j++) {
                        if (list.get(i).getCity().get(j).getCodeName().equals(city)) {
                            countyList = list.get(i).getCity().get(j).getCounty();
                            isOne = true;
                            break;
                        }
                    }
                }
            }
        }
        if (countyList == null)
            countyList = new ArrayList<>();
        // The fixed entries go in at positions 0 and 1 ahead of any counties, so an unmatched or
        // empty area list still yields exactly two tabs.
        countyList.add(0, new AreaResponse.CityBean.CountyBean("附近"));
        countyList.add(1, new AreaResponse.CityBean.CountyBean("全部"));
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < (countyList == null ? 0 : countyList.size()); i++) {
            GoldShopFragment goldShopFragment = null;
            if (savedInstanceState != null) {
                // After recreation, the fragment saved under this position's tag is reused rather
                // than a new one being made.
                goldShopFragment = (GoldShopFragment) fragmentManager.findFragmentByTag(savedInstanceState.getString(i + ""));
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putString("province", province);
            bundle.putString("city", city);
            // The county's codeName is passed under the key "country", next to the position and
            // the location names.
            bundle.putString("country",countyList.get(i).getCodeName());
            if (goldShopFragment == null) {
                goldShopFragment = new GoldShopFragment();
            }
            // Set on reused fragments too, because a fragment recreated by the system carries no
            // listener reference.
            goldShopFragment.setOnRefreshListener(this);
            goldShopFragment.setArguments(bundle);
            fragmentList.add(goldShopFragment);
        }
        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(fragmentManager, fragmentList, countyList);
        // A saved index past the new tab count falls back to the first tab; for example, 5 with
        // only the two fixed tabs becomes 0.
        if (index >= countyList.size()) index = 0;
        viewPager.setCurrentItem(index, false);
        viewPager.setAdapter(tabFragmentPagerAdapter);
        // The two fixed tabs are added on every call, so the size is at least 2 and the limit
        // works out to 2 pages on each side.
        viewPager.setOffscreenPageLimit(countyList == null ? 0 : countyList.size() >= 2 ? 2 : countyList.size());
    }


    private void loadRealTimeGoldPrice() {
        // Sent with no parameters. When errcode is "0" the gold value goes into the header;
        // otherwise errmsg is shown in a snackbar anchored on the back container.
        HttpManager.loadForGet(WebApi.REAL_TIME_GOLD_PRICE, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String response) {
                // The response can arrive after the user has left, so views are not touched once
                // the activity is finishing.
                if (isFinishing()) return;
                //解析数据
                GoldPriceResponse goldPriceResponse = JSON.parseObject(response, GoldPriceResponse.class);
                if (goldPriceResponse.getErrcode().equals("0")) {
                    tvPrice.setText(goldPriceResponse.getData().getGold());
                }else
                    SnackBarHelper.showSnackBar(llBack, goldPriceResponse.getErrmsg());
            }

            @Override
            public void onFailure(String error) {
                dismissKProgress();
            }
        });
    }

    private void getAddressResource() {
        // Progress stays visible while the area list downloads; the response is cached under
        // addressJson before the tabs are built.
        showKProgress();
        HttpManager.loadForGet(WebApi.AREA_RESOURCE, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String response) {
                if (isFinishing()) return;
                SpUtil.getInstance().put("addressJson", response);
                processAddress(response);
            }

            @Override
            public void onFailure(String error) {
                dismissKProgress();
                // Without the area list only the two fixed tabs are built.
                if (!isFinishing()) processAddress("[]");
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Reaches the tab's text through the TabLayout's child order: child 0 is the tab strip,
        // its child at the tab position is the tab view, and child 1 of that view is cast to
        // TextView.
        LinearLayout linearLayout1 = (LinearLayout) tabLayout.getChildAt(0);
        LinearLayout linearLayout2 = (LinearLayout) linearLayout1.getChildAt(tab.getPosition());
        TextView tab2 = (TextView) linearLayout2.getChildAt(1);
        tab2.setTextSize(18.0F);
        tab2.setGravity(Gravity.CENTER);
        // Measured unconstrained at the new 18 size, then given 12dp extra width and 2dp extra
        // height so the outlined background has room around the text.
        tab2.measure(0, 0);
        int width = tab2.getMeasuredWidth() + DensityUtil.dp2px(12.0F,this);
        int height = tab2.getMeasuredHeight() + DensityUtil.dp2px(2.0F,this);
        tab2.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        tab2.setBackgroundResource(R.drawable.stroke_primary_middle_radius);
        // Data is loaded only when the fragment reports isPrepared, so selecting a tab before its
        // fragment is ready does not load here.
        if (((GoldShopFragment) fragmentList.get(tab.getPosition())).isPrepared())
            ((GoldShopFragment) fragmentList.get(tab.getPosition())).getShopData(LoadType.Dialog);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        LinearLayout linearLayout1 = (LinearLayout) tabLayout.getChildAt(0);
        LinearLayout linearLayout2 = (LinearLayout) linearLayout1.getChildAt(tab.getPosition());
        // Uses the same child path as onTabSelected and reverts the size to 14 and the background,
        // while the layout params set on selection stay.
        TextView tab2 = (TextView) linearLayout2.getChildAt(1);
        tab2.setTextSize(14.0F);
        tab2.setBackground(null);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    @Override
    public void onDestroy() {
        // The location client is released before super so no fix is delivered to a destroyed
        // activity.
        if (myListener != null)
            myListener.destroyLocation();
        super.onDestroy();
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void doSomething(boolean isPositive) {
        // One callback serves both dialogs, and the right button's text tells them apart: 去打开 for
        // the location services prompt and 去授权 for the permission prompt. A null button matches no
        // case, so a positive answer then does nothing.
        TextView tv_begin = permissionDialog.getTvRight();
        if (isPositive) {
            switch (tv_begin == null ? "" : tv_begin.getText().toString()) {
                case "去打开":
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 2200);
                    break;
                case "去授权":
                    getLocationPermission();
                    break;
            }
        } else {//取消
            // Cancel on either dialog still builds the tabs, just without a location match.
            getLoc(null);
        }
    }

    @Override
    public void onPermissionsGrantedCallBack(int requestCode) {
        // Only request code 4000 is handled; a grant for it goes on to the provider check and the
        // fix.
        if (requestCode ==4000) getLocService();
    }

    @Override
    public void onPermissionsRejectedCallBack(int requestCode) {
        if (requestCode ==4000) {
            // A refusal still builds the tabs, without a location match.
            getLoc(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from location settings (2200, started in doSomething) or with code 1200, the
        // same permission branch as init is rerun, so a change made in settings continues the
        // flow.
        if (requestCode == 1200 || requestCode == 2200) {
            if (PermissionUtil.lackPermissions(this, HasPermissionUtil.locationPermission)) {
                //当没有定位权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, HasPermissionUtil.locationPermission[0])) {
                    getLocationPermission();
                } else {
                    if (SpUtil.getInstance().get(getString(R.string.isSetLoc), false)) {
                        //已经请求过一次权限
                        getLocationPermission();
                    } else {
                        setDialogShow("提示", getString(R.string.app_name) + "正在获取当前地理位置", "取消", "去授权", false);
                    }
                }
            } else {//有定位权限
                getLocService();
            }
        }
    }

    @Override
    public void onReceiveLoc(AMapLocation aMapLocation) {
        // Updates are stopped as soon as a fix arrives, since one fix is enough to choose the area
        // tabs.
        if(myListener!=null)
            myListener.stopLocation();
        getLoc(aMapLocation);
    }
}
