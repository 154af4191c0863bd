/*
 * Shows one shop on an embedded 2D AMap view and offers handoff to an external navigation app.
 * Name, address and coordinates come from the intent on first creation and from saved state after
 * recreation; onSaveInstanceState writes the same four keys. init builds placePoint, centres the
 * camera on it and adds a marker. The map icon opens a SelectDialog of three apps, and
 * click(position) builds a deep-link URI for the chosen one.
 */
package com.pelviza.ehlppz.ui.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.bean.MenuBean;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.utils.LatLngCoovertUtil;
import com.pelviza.ehlppz.widget.SelectDialog;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseActivity implements SelectDialog.ClickListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.tv_shop_address)
    TextView tvShopAddress;
    @Bind(R.id.map)
    MapView map;
    private AMap aMap;
    private SelectDialog selectDialog;
    /**
     * Filled once, when the dialog is first built; its order fixes the positions 0, 1 and 2 that
     * click handles.
     */
    private List<MenuBean> choiceList = new ArrayList<>();
    private String mAddressStr;
    /**
     * Built in init from placeLat and placeLng; it positions the camera and marker and is the
     * source for each navigation URI.
     */
    private LatLng placePoint;
    private String shopName;
    private double placeLat, placeLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
        tvTitle.setText("地图");

        // The MapView must get onCreate with the saved state before getMap; the lifecycle
        // overrides below forward the rest.
        map.onCreate(savedInstanceState);
        aMap = map.getMap();
        if (savedInstanceState == null) {
            shopName = getIntent().getStringExtra("shopName");
            mAddressStr = getIntent().getStringExtra("address");
            // On first creation the coordinate extras must be decimal strings, which is how
            // GoldShopFragment passes them.
            placeLat = Double.valueOf(getIntent().getStringExtra("placeLat"));
            placeLng = Double.valueOf(getIntent().getStringExtra("placeLng"));
        } else {
            // These keys match those written in onSaveInstanceState, so a recreated activity
            // restores the same shop.
            shopName = savedInstanceState.getString("shopName");
            mAddressStr = savedInstanceState.getString("address");
            placeLat = savedInstanceState.getDouble("placeLat");
            placeLng = savedInstanceState.getDouble("placeLng");
        }
        tvShopName.setText(shopName);
        tvShopAddress.setText(mAddressStr);
        placePoint = new LatLng(placeLat, placeLng);
        addMarkersToMap();
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap() {
        // 自定义相机的位置参数，CameraPosition可传经纬度，倾角，视角参数。
        // 设置完后需要调用aMap.animateCamera(cameraUpdate) 来应用此设置。
        CameraPosition.Builder flagCamera = new CameraPosition.Builder();
        // Zoom 18 centres a close view on the shop.
        flagCamera.target(placePoint).zoom(18);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(flagCamera.build());
        aMap.animateCamera(cameraUpdate);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.my_piont);
        // No drag listener is set, so dragging the marker does not change placePoint or the
        // navigation target.
        MarkerOptions options = new MarkerOptions().position(placePoint).icon(bitmapDescriptor).draggable(true);
        aMap.addMarker(options);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("shopName", shopName);
        outState.putString("address", mAddressStr);
        outState.putDouble("placeLat", placeLat);
        outState.putDouble("placeLng", placeLng);
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity and resumed before it in onResume.
        map.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        map.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The my-location layer is turned off before the MapView is destroyed, and the field is
        // cleared after.
        aMap.setMyLocationEnabled(false);
        map.onDestroy();
        map = null;
        super.onDestroy();
    }

    @OnClick({R.id.ll_back, R.id.iv_map})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_map:
                // The null check builds the list and dialog only once, so later clicks do not add
                // duplicate entries.
                if (selectDialog == null) {
                    choiceList.add(new MenuBean(R.mipmap.baidu_map, "百度地图"));
                    choiceList.add(new MenuBean(R.mipmap.gaode_map, "高德地图"));
                    choiceList.add(new MenuBean(R.mipmap.tencent_map, "腾讯地图"));
                    selectDialog = new SelectDialog(this, choiceList, true, this);
                }
                selectDialog.show();
                break;
        }
    }

    @Override
    public void click(int position) {
        switch (position) {
            case 0:     //百度地图
                Intent intent = new Intent();
                // This option uses coordinates from LatLngCoovertUtil.convert with the BAIDU type,
                // and the address is URI-encoded so spaces or ampersands cannot break the query.
                LatLng convert = LatLngCoovertUtil.convert(placePoint, CoordinateConverter.CoordType.BAIDU);
                intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:" + convert.latitude + "," + convert.longitude + "|name:" + Uri.encode(mAddressStr) + "&mode=driving" + "&src=" + getPackageName()));
                // resolveActivity returns null when no installed app handles the URI, so a
                // snackbar is shown instead of starting an activity that cannot open.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    SnackBarHelper.showSnackBar(this, "请检查是否安装百度地图");
                }
                break;
            case 1:     //高德地图
                // This option sends placePoint unconverted.
                String url2 = "androidamap://navi?sourceApplication=amap&lat=" + placePoint.latitude + "&lon=" + placePoint.longitude + "&dev=0&style=2&keywords=" + Uri.encode(mAddressStr);
                Intent gaodeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
                // Limiting the intent to this package makes resolveActivity return null unless
                // that app is installed.
                gaodeIntent.setPackage("com.autonavi.minimap");
                if (gaodeIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(gaodeIntent);
                } else {
                    SnackBarHelper.showSnackBar(this, "请检查是否安装高德地图");
                }
                break;
            case 2:     //腾讯地图
                // This option converts placePoint with the SOSOMAP type before building the
                // route-plan URI.
                LatLng convert3 = LatLngCoovertUtil.convert(placePoint, CoordinateConverter.CoordType.SOSOMAP);
                String url3 = "qqmap://map/routeplan?type=drive&tocoord=" + convert3.latitude + "," + convert3.longitude + "&to=" + Uri.encode(mAddressStr);
                Intent tencentIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url3));
                if (tencentIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(tencentIntent);
                } else {
                    SnackBarHelper.showSnackBar(this, "请检查是否安装腾讯地图");
                }
                break;
        }
    }
}
