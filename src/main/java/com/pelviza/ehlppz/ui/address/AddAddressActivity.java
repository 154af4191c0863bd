/*
 * Screen for creating a new shipping address or, for an existing order, changing its receiver
 * details behind an SMS code check. init takes its settings from the launch intent or the saved
 * bundle, fills the form, and prepares the province, city and county lists from the memory cache,
 * stored JSON or the network. The save button validates the form with checkInfo, which also
 * refreshes the fields the requests read, then either posts the address directly or opens a code
 * dialog whose callback requests a code or submits the change. A static Handler drives the
 * sixty-second countdown on the dialog's resend button.
 */
package com.pelviza.ehlppz.ui.address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.cache.PersonExtCache;
import com.pelviza.ehlppz.event.EventRefleshDefaultAddress;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.AddressResponse;
import com.pelviza.ehlppz.response.AreaResponse;
import com.pelviza.ehlppz.response.BaseResponse;
import com.pelviza.ehlppz.response.ChangReceiverInfoResponse;
import com.pelviza.ehlppz.response.SaveAddressResponse;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.widget.GetCodeDialog;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.KeyBoardUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is also the single text watcher and focus listener for the receiver, mobile and
 * detail-address fields, and decides per field by view id or focus flag.
 */
public class AddAddressActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_residential_address)
    TextView tvResidentialAddress;
    @Bind(R.id.et_detail_address)
    EditText etDetailAddress;
    @Bind(R.id.ll_clear_detail_address)
    LinearLayout llClearDetailAddress;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.et_receiver)
    EditText etReceiver;
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.iv_status)
    ImageView ivStatus;
    @Bind(R.id.ll_clear_receiver_name)
    LinearLayout llClearReceiverName;
    @Bind(R.id.ll_clear_mobile)
    LinearLayout llClearMobile;
    @Bind(R.id.ll_setting_default_address)
    LinearLayout llSettingDefaultAddress;
    @Bind(R.id.llUpdateAddressTxt)
    LinearLayout llUpdateAddressTxt;

    /**
     * Sent as addressId in addAddress unless it equals -1, and replaced by the id the server
     * returns after a successful save.
     */
    private int addressId = -2;//地址id
    private boolean updateAddress;//是否是修改地址
    /**
     * Set after opening the picker threw, so the next tap reloads the lists into the picker before
     * showing it.
     */
    private boolean shouldInit = false;
    private AddressResponse.DataBean.AddressListBean addressBean;
    /**
     * isDefault uses 0 for a normal address and 1 for the default one; it is sent as is and drives
     * the check icon.
     */
    private int loanId, isDefault = 0;
    private boolean isPaymentDetail = false;//查看付款详情跳转
    /**
     * When true the new address is forced to be the default and the toggle row is disabled.
     */
    private boolean setDefault;
    //城市选择
    private ArrayList<AreaResponse> options1Items;
    /**
     * Index-aligned with options1Items: entry i holds the cities of province i, and in
     * options3Items entry i, j holds the counties of city j of that province.
     */
    private ArrayList<ArrayList<AreaResponse.CityBean>> options2Items;
    private ArrayList<ArrayList<ArrayList<AreaResponse.CityBean.CountyBean>>> options3Items;
    private String province, city, country;
    private int provinceIndex, cityIndex, countryIndex;
    private String residentialAddress, detailAddress, receiver, mobile;
    private OptionsPickerView residentialAddressOptions;
    //是否得到焦点标识
    private boolean[] focus = new boolean[3];
    private static final int ET_RECEIVER = 0;
    private static final int ET_MOBILE = 1;
    private static final int ET_ADDRESS = 2;
    //短信验证码相关
    private GetCodeDialog getCodeDialog;
    /**
     * Created with the activity so the countdown messages can reach it through a weak reference.
     */
    private MyHandler myHandler = new MyHandler(this);
    private static int MSG_GETCODE = 1;
    /**
     * Seconds left on the resend countdown; the handler resets it to 60 when it reaches zero.
     */
    private int sec = 60;

    /**
     * Static with a weak reference so pending delayed messages do not keep a finished activity
     * alive; each message reads and updates the activity's sec and code dialog.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<AddAddressActivity> mActivity;
        public MyHandler(AddAddressActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already have been collected while a delayed tick was queued; the
            // tick is then dropped and the chain stops.
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().sec--;
            // Each tick subtracts one before this check: the first tick, sent at once, shows 59s,
            // and the 60th, about 59 seconds later, hits zero, resets to 60 and re-enables the
            // button without scheduling another tick.
            if (mActivity.get().sec == 0) {
                mActivity.get().sec = 60;
                mActivity.get().getCodeDialog.setButton(true);
                mActivity.get().getCodeDialog.setDialogView("获取验证码");
            } else {
                mActivity.get().getCodeDialog.setDialogView(mActivity.get().sec + "s");
                // Schedules the next tick one second later; the countdown continues only through
                // this self-rescheduling.
                sendDetailMessage(this);
            }
        }
    }

    /**
     * The dialog reports both of its actions through one callback: an empty code means request an
     * SMS code, any other text is submitted as the code.
     */
    private GetCodeDialog.ClickListener getCodeClick = new GetCodeDialog.ClickListener() {
        @Override
        public void click(String code) {
            if (TextUtils.isEmpty(code)) {
                toGetCode();
            } else {
                submitInfo(code);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    /**
     * Reads the launch settings, sets up title and rows for edit or add mode, prefills the form,
     * then attaches the watchers only after the texts are set, so prefilling does not trigger
     * them.
     */
    private void init(Bundle savedInstanceState) {
        tvRight.setText(getString(R.string.add_address_save));
        // A saved bundle takes priority over the intent on recreation; the keys read here must
        // match those written in onSaveInstanceState.
        if (savedInstanceState == null) {
            loanId = getIntent().getIntExtra("loanId", 0);
            updateAddress = getIntent().getBooleanExtra("updateAddress", false);
            isPaymentDetail = getIntent().getBooleanExtra("isPaymentDetail", false);
            addressBean = (AddressResponse.DataBean.AddressListBean) getIntent().getSerializableExtra("addressBean");
            setDefault = getIntent().getBooleanExtra("setDefault", false);
        } else {
            loanId = savedInstanceState.getInt("loanId");
            updateAddress = savedInstanceState.getBoolean("updateAddress");
            isPaymentDetail = savedInstanceState.getBoolean("isPaymentDetail");
            addressBean = (AddressResponse.DataBean.AddressListBean) savedInstanceState.getSerializable("addressBean");
            setDefault = savedInstanceState.getBoolean("setDefault", false);
        }
        if (updateAddress) {//编辑地址
            tvTitle.setText("修改地址");
            llSettingDefaultAddress.setVisibility(View.GONE);
            llUpdateAddressTxt.setVisibility(View.VISIBLE);
        } else {//新增地址
            tvTitle.setText(getString(R.string.add_address_title));
            llSettingDefaultAddress.setVisibility(View.VISIBLE);
            llUpdateAddressTxt.setVisibility(View.GONE);
        }
        // Stored user name and mobile serve as defaults when no address is passed in, and as fixed
        // values in payment-detail mode.
        String name = SpUtil.getInstance().get("name", "");
        String mobile = SpUtil.getInstance().get("mobile", "");
        if (addressBean != null) {
            province = addressBean.getProvince();
            city = addressBean.getCity();
            country = addressBean.getCounty();
            // Region parts are joined with single spaces, the same format the picker writes, e.g.
            // "A B C" for province A, city B, county C.
            residentialAddress = province + " " + city + " " + country;
            detailAddress = addressBean.getAddress();
            receiver = addressBean.getName();
            this.mobile = addressBean.getMobile();
            addressId = addressBean.getId();
            isDefault = addressBean.getIsDefault();//0-非默认；1-默认
            // Since the joined region always contains two spaces, this effectively fills the
            // region and detail fields only when the address has detail text.
            if (!TextUtils.isEmpty(residentialAddress) && !TextUtils.isEmpty(detailAddress)) {
                tvResidentialAddress.setText(residentialAddress);
                etDetailAddress.setText(detailAddress);
                tvResidentialAddress.setTextColor(Color.BLACK);
                etDetailAddress.setSelection(detailAddress.length());
            }
            setName(receiver);
            setMobile(this.mobile);
        } else {
            // The stored name is only prefilled when the auth flag is set, while the stored mobile
            // is always offered.
            if (SpUtil.getInstance().get("auth", false)) {
                setName(name);
            }
            setMobile(mobile);
        }
        // A forced default overrides the isDefault read from the address bean; any other value
        // than 0 or 1 leaves the icon unchanged.
        if (setDefault) {
            isDefault = 1;
            ivStatus.setImageResource(R.mipmap.select_check);
            llSettingDefaultAddress.setEnabled(false);
        } else {
            if (isDefault == 0) {
                ivStatus.setImageResource(R.mipmap.select);
            } else if (isDefault == 1) {
                ivStatus.setImageResource(R.mipmap.select_check);
            }
        }
        // In this mode only the address can change: the receiver and mobile fields are locked and
        // overwritten with the stored values, even when an address bean supplied others.
        if (isPaymentDetail) {//由付款详情打开，只能更改地址
            etReceiver.setEnabled(false);
            etMobile.setEnabled(false);
            etReceiver.setText(name);
            etMobile.setText(mobile);
        }
        etReceiver.addTextChangedListener(this);
        etMobile.addTextChangedListener(this);
        etDetailAddress.addTextChangedListener(this);
        etReceiver.setOnFocusChangeListener(this);
        etMobile.setOnFocusChangeListener(this);
        etDetailAddress.setOnFocusChangeListener(this);
        //城市选择
        options1Items = PersonExtCache.getInstance().getOptions1Items("areaCache");
        options2Items = PersonExtCache.getInstance().getOptions2Items("cityCache");
        options3Items = PersonExtCache.getInstance().getOptions3Items("countryCache");
        setCityData(false);
    }

    /**
     * Persists the same five launch settings init reads back; form text and picker choices are not
     * stored here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("loanId", loanId);
        outState.putBoolean("updateAddress", updateAddress);
        outState.putBoolean("isPaymentDetail", isPaymentDetail);
        outState.putSerializable("addressBean", addressBean);
        outState.putBoolean("setDefault", setDefault);
    }

    /**
     * 设置手机号
     *
     * @param mobile
     **/
    private void setMobile(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            etMobile.setText(mobile);
            etMobile.setSelection(mobile.length());
        }
    }

    /**
     * 设置名字
     *
     * @param name
     **/
    private void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            etReceiver.setText(name);
            etReceiver.setSelection(name.length());
        }
    }

    /**
     * 请求城市列表信息
     *
     * @param isShow 数据初始化完成，是否显示
     **/
    private void setCityData(boolean isShow) {
        // Nothing is done when all three lists are cached; otherwise stored JSON avoids a network
        // call, which is only made when nothing was stored.
        if (options1Items == null || options2Items == null || options3Items == null) {
            String addressResource = SpUtil.getInstance().get("addressJson", "");
            if (!TextUtils.isEmpty(addressResource)) {
                processAddressResource(addressResource, isShow);
            } else {
                getAddressResource(isShow);
            }
        }
    }

    /**
     * 获取城市列表数据
     *
     * @param isShow 是否显示选择城市dialog
     **/
    private void getAddressResource(final boolean isShow) {
        // The raw response is stored under addressJson before parsing, so later screens parse it
        // locally through setCityData instead of requesting it again.
        showKProgress();
        HttpManager.loadForGet(WebApi.AREA_RESOURCE, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String responseStr) {
                // Callbacks can arrive after the activity is closing; returning early avoids
                // touching its views.
                if (isFinishing()) {
                    return;
                }
                SpUtil.getInstance().put("addressJson", responseStr);
                processAddressResource(responseStr, isShow);
                dismissKProgress();
            }

            @Override
            public void onFailure(String errCode) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
            }
        });
    }

    /**
     * 处理城市列表数据
     **/
    private void processAddressResource(String resStr, boolean isShow) {
        // Provinces are parsed only when the list is null or empty, but the city and county lists
        // are always rebuilt from whatever province list is present.
        int size1 = options1Items == null ? 0 : options1Items.size();
        if (size1 == 0) {
            options1Items = (ArrayList<AreaResponse>) JSON.parseArray(resStr, AreaResponse.class);
            PersonExtCache.getInstance().putOptions1Items("areaCache", options1Items);
        }
        // Builds the aligned lists: a province with two cities of three counties each adds one
        // list of two cities to options2Items and one list of two three-county lists to
        // options3Items.
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        for (int i = 0; i < options1Items.size(); i++) {//遍历全部的省
            ArrayList<ArrayList<AreaResponse.CityBean.CountyBean>> pro_CityList = new ArrayList<>();//该省的城市列表
            ArrayList<AreaResponse.CityBean> cityList = (ArrayList<AreaResponse.CityBean>) options1Items.get(i).getCity();
            for (int j = 0; j < cityList.size(); j++) {//遍历所有省内的市
                ArrayList<AreaResponse.CityBean.CountyBean> cityCountyList = (ArrayList<AreaResponse.CityBean.CountyBean>) cityList.get(j).getCounty();
                pro_CityList.add(cityCountyList);
            }
            options2Items.add(cityList);
            options3Items.add(pro_CityList);
        }
        PersonExtCache.getInstance().putOptions2Items("cityCache", options2Items);
        PersonExtCache.getInstance().putOptions3Items("countryCache", options3Items);
        // Only a caller that has already built the picker passes true, so the freshly built lists
        // are pushed into it and the retry flag cleared.
        if (isShow) {
            residentialAddressOptions.setPicker(options1Items, options2Items, options3Items);
            shouldInit = false;
        }
    }

    /**
     * 新增地址
     **/
    private void addAddress() {
        // Reads receiver, mobile and detailAddress as last refreshed by checkInfo, and province,
        // city and country from the picker or the address bean.
        showKProgress();
        Map<String, String> params = new HashMap<>();
        if (addressId != -1) {
            params.put("addressId", String.valueOf(addressId));
        }
        params.put("name", receiver);
        params.put("mobile", mobile);
        params.put("province", province);
        params.put("city", city);
        params.put("county", country);
        params.put("address", detailAddress);
        params.put("isDefault", String.valueOf(isDefault));
        HttpManager.loadForPost(WebApi.EDIT_ADDRESS, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String responseStr) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                SaveAddressResponse response = JSON.parseObject(responseStr, SaveAddressResponse.class);
                // Errcode "0" is success; any other value shows the server's message and keeps the
                // screen open.
                if (response.getErrcode().equals("0")) {
                    KeyBoardUtil.closeKeyboard(AddAddressActivity.this);
                    addressId = response.getData();
                    // From payment detail, the saved address is returned to the caller with result
                    // code 2000 and also announced by event.
                    if (isPaymentDetail) {
                        EventBus.getDefault().post(new EventRefleshDefaultAddress(addressId));
                        Intent addressIntent = new Intent();
                        addressIntent.putExtra("addressBean", new AddressResponse.DataBean.AddressListBean(addressId, province, city, country, detailAddress, isDefault, mobile, receiver));
                        setResult(2000, addressIntent);
                    } else {
                        // The event carries the new id when it became the default, otherwise -1.
                        if (isDefault == 1) {//设置新增地址为默认地址
                            EventBus.getDefault().post(new EventRefleshDefaultAddress(addressId));
                        } else {
                            EventBus.getDefault().post(new EventRefleshDefaultAddress(-1));
                        }
                    }
                    // SnackBarHelper.finish shows the success message and, by its name and use
                    // here, closes the screen.
                    SnackBarHelper.finish(AddAddressActivity.this, getString(R.string.add_address_success));
                } else {
                    SnackBarHelper.showSnackBar(tvTitle, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String errCode) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.ll_clear_detail_address, R.id.tv_residential_address, R.id.tv_right,
            R.id.ll_setting_default_address, R.id.ll_clear_receiver_name, R.id.ll_clear_mobile})
    public void onViewClicked(View view) {
        // All clickable views bound in the view binder arrive here; the branch is chosen by view
        // id.
        switch (view.getId()) {
            case R.id.ll_back:
                KeyBoardUtil.closeKeyboard(AddAddressActivity.this);
                finish();
                break;
            case R.id.tv_residential_address:
                try {
                    KeyBoardUtil.closeKeyboard(this);
                    //条件选择器
                    if (residentialAddressOptions == null) {
                        setPickView();
                    }
                    // On a retry with lists still missing, the picker was just built or already
                    // existed, so setCityData(true) can fill it once loading finishes instead of
                    // showing it now.
                    if (shouldInit && (options1Items == null || options2Items == null || options3Items == null)) {
                        SnackBarHelper.showSnackBar(tvTitle, "加载资源数据中");
                        setCityData(true);
                    } else {
                        // On a retry with lists present, they are reloaded into the picker before
                        // showing it.
                        if (shouldInit) {
                            residentialAddressOptions.setPicker(options1Items, options2Items, options3Items);
                            shouldInit = false;
                        }
                        residentialAddressOptions.show();
                    }
                } catch (Exception e) {
                    SnackBarHelper.showSnackBar(tvTitle, "城市列表资源未初始化完成，请重试");
                    shouldInit = true;
                }
                break;
            case R.id.ll_clear_detail_address:
                etDetailAddress.setText("");
                break;
            case R.id.tv_right:
                String errorTip = checkInfo();
                if (TextUtils.isEmpty(errorTip)) {
                    // Editing an existing order's receiver requires an SMS code, so the dialog is
                    // shown first and submitInfo runs from its callback; a new address is saved at
                    // once.
                    if (updateAddress) {
                        if (getCodeDialog == null) {
                            getCodeDialog = new GetCodeDialog(this, getCodeClick);
                        }
                        getCodeDialog.show();
                    } else {
                        addAddress();
                    }
                } else {
                    SnackBarHelper.showSnackBar(tvTitle, errorTip);
                }
                break;
            case R.id.ll_setting_default_address:
                // Toggles between 0 and 1 and swaps the icon to match.
                if (isDefault == 0) {
                    isDefault = 1;
                    ivStatus.setImageResource(R.mipmap.select_check);
                } else if (isDefault == 1) {
                    isDefault = 0;
                    ivStatus.setImageResource(R.mipmap.select);
                }
                break;
            case R.id.ll_clear_receiver_name:
                etReceiver.setText("");
                break;
            case R.id.ll_clear_mobile:
                etMobile.setText("");
                break;
        }
    }


    /**
     * 设置地址列表
     **/
    private void setPickView() {
        // Builds the three-level picker once; its listener turns the chosen indices into region
        // names and shows them joined by spaces.
        residentialAddressOptions = new OptionsPickerBuilder(AddAddressActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceIndex = options1;
                cityIndex = option2;
                countryIndex = options3;
                int len1 = options1Items == null ? 0 : options1Items.size();
                int len2 = 0;
                int len3 = 0;
                province = "";
                city = "";
                country = "";
                // Each level starts empty and is only filled when its index is within the current
                // list, e.g. options1 = 2 with three provinces sets the province while option2 =
                // -1 leaves the city empty.
                if (-1 < options1 && options1 < len1) {
                    province = options1Items.get(options1).getPickerViewText();
                }
                if (options2Items != null && -1 < options1 && options1 < options2Items.size()) {
                    len2 = options2Items.get(options1).size();
                }
                if (-1 < option2 && option2 < len2) {
                    city = options2Items.get(options1).get(option2).getPickerViewText();
                }
                // County lookups check every enclosing index and that the city's county list is
                // not null, since a city may have no counties.
                if (options3Items != null && -1 < options1 && options1 < options3Items.size()
                        && -1 < option2 && option2 < options3Items.get(options1).size()
                        && options3Items.get(options1).get(option2) != null) {
                    len3 = options3Items.get(options1).get(option2).size();
                }
                if (-1 < options3 && options3 < len3) {
                    country = options3Items.get(options1).get(option2).get(options3).getPickerViewText();
                }
                // getPickerViewText may return null; these checks turn that into an empty string
                // so the joined text never contains "null".
                if (TextUtils.isEmpty(province)) {
                    province = "";
                }
                if (TextUtils.isEmpty(city)) {
                    city = "";
                }
                if (TextUtils.isEmpty(country)) {
                    country = "";
                }
                // With a province only, the result is "A  " with two trailing spaces; checkInfo
                // trims it before validating.
                residentialAddress = province + " " + city + " " + country;
                tvResidentialAddress.setText(residentialAddress);
                tvResidentialAddress.setTextColor(ContextCompat.getColor(AddAddressActivity.this,
                        R.color.normal_text_color_black));
            }
        }).setTitleText("居住地址选择")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The stored indices decide the first highlighted row; the picker is only built once, so
        // later openings keep the library's own selection.
        residentialAddressOptions.setSelectOptions(provinceIndex, cityIndex, countryIndex);
        residentialAddressOptions.setPicker(options1Items, options2Items, options3Items);
    }

    /**
     * 检查用户输入的信息是否合理
     *
     * @return 是否合理的提示语，合理则为空
     **/
    private String checkInfo() {
        // Refreshes the cached form values that addAddress and submitInfo send, so it must run
        // before either of them.
        residentialAddress = tvResidentialAddress.getText().toString().trim();
        detailAddress = etDetailAddress.getText().toString().trim();
        // Newlines are removed after trimming, so a detail address made only of line breaks counts
        // as empty.
        detailAddress = detailAddress.replaceAll("\n", "");
        receiver = etReceiver.getText().toString().trim();
        mobile = etMobile.getText().toString().trim();
        // Checks run in form order and only the first failure is returned; an empty string means
        // every check passed.
        if (TextUtils.isEmpty(receiver)) {
            return getString(R.string.add_address_input_tip_no_receiver);
        } else if (CommonUtil.isEmoji(receiver)) {//不能输入表情符号和特殊符号
            return "收货人不能输入表情符号和特殊符号";
        } else if (TextUtils.isEmpty(mobile)) {
            return getString(R.string.add_address_input_tip_no_mobile);
        } else if (!CommonUtil.isPhone(mobile)) {
            return "手机号校验不通过，请重新输入";
        } else if (residentialAddress.contains(getString(R.string.please))) {
            return getString(R.string.add_address_input_tip_no_residential_address);
        } else if (TextUtils.isEmpty(detailAddress)) {
            return getString(R.string.add_address_input_tip_no_detail_address);
        } else if (CommonUtil.isEmoji(detailAddress)) {//详细地址不能输入表情符号和特殊符号
            return "详细地址不能输入表情符号和特殊符号";
        } else {//合理
            return "";
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * One watcher serves all three fields, so all cached values are refreshed and only the focused
     * fields' clear buttons are updated.
     */
    @Override
    public void afterTextChanged(Editable s) {
        detailAddress = etDetailAddress.getText().toString().trim();
        receiver = etReceiver.getText().toString().trim();
        mobile = etMobile.getText().toString().trim();
        if (focus[0]) {//收货人有焦点，可以输入
            setViewVisible(llClearReceiverName, receiver);
        }
        if (focus[1]) {
            setViewVisible(llClearMobile, mobile);
        }
        if (focus[2]) {
            setViewVisible(llClearDetailAddress, detailAddress);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        detailAddress = etDetailAddress.getText().toString().trim();
        receiver = etReceiver.getText().toString().trim();
        mobile = etMobile.getText().toString().trim();
        // Gaining focus marks the field, moves the cursor to the end and shows its clear button
        // when it has text.
        if (hasFocus) {//得到焦点
            switch (v.getId()) {
                case R.id.et_detail_address:
                    focus[2] = true;
                    etDetailAddress.setSelection(detailAddress.length());
                    setViewVisible(llClearDetailAddress, detailAddress);
                    break;
                case R.id.et_receiver:
                    focus[0] = true;
                    etReceiver.setSelection(receiver.length());
                    setViewVisible(llClearReceiverName, receiver);
                    break;
                case R.id.et_mobile:
                    focus[1] = true;
                    etMobile.setSelection(mobile.length());
                    setViewVisible(llClearMobile, mobile);
                    break;

            }
        } else {//失去焦点
            // Losing focus hides the clear button with GONE, unlike INVISIBLE for an empty focused
            // field, which keeps its space in the layout.
            switch (v.getId()) {
                case R.id.et_detail_address:
                    focus[2] = false;
                    llClearDetailAddress.setVisibility(View.GONE);
                    break;
                case R.id.et_receiver:
                    focus[0] = false;
                    llClearReceiverName.setVisibility(View.GONE);
                    break;
                case R.id.et_mobile:
                    focus[1] = false;
                    llClearMobile.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 设置view的可见性
     **/
    private void setViewVisible(LinearLayout ll, String str) {
        // A non-empty string, e.g. "a", shows the button; an empty one hides it but keeps its
        // place.
        if (str.length() > 0) {
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 发送更改收货人信息验证码请求
     **/
    private void toGetCode() {
        showKProgress();
        // The code request sends no parameters; the server chooses where the code goes.
        HttpManager.loadForGet(WebApi.E_SIGN_SMS, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String responseStr) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                BaseResponse response = JSON.parseObject(responseStr, BaseResponse.class);
                // On success the dialog's button is disabled and the first countdown tick is sent
                // at once; MyHandler re-enables it when the countdown ends.
                if (response.getErrcode().equals("0")) {
                    SnackBarHelper.showSnackBar(getCodeDialog.getEtCode(), "验证码发送成功");
                    getCodeDialog.setButton(false);
                    myHandler.sendEmptyMessage(MSG_GETCODE);
                } else {
                    SnackBarHelper.showSnackBar(getCodeDialog.getEtCode(), response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String errCode) {
                dismissKProgress();
            }
        });
    }

    /**
     * 提交收货人信息修改请求
     **/
    private void submitInfo(String code) {
        showTextKProgress("提交中...", false);
        Map<String, String> params = new HashMap<>();
        params.put("loanId", String.valueOf(loanId));
        params.put("receiverName", receiver);
        params.put("receiverMobile", mobile);
        params.put("receiverProvince", province);
        params.put("receiverCity", city);
        params.put("receiverCounty", country);
        params.put("receiverAddress", detailAddress);
        params.put("code", code);
        // Sends the loan id, the receiver fields refreshed by checkInfo and the code entered in
        // the dialog.
        HttpManager.loadForPost(WebApi.CHANG_RECEIVERINFO, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String responseStr) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                ChangReceiverInfoResponse response = JSON.parseObject(responseStr, ChangReceiverInfoResponse.class);
                // Success closes the screen without a result; otherwise the server message is
                // shown and the dialog stays available.
                if (response.getErrcode().equals("0")) {
                    finish();
                } else {
                    SnackBarHelper.showSnackBar(AddAddressActivity.this, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String errCode) {
                dismissKProgress();
            }
        });
    }

    /**
     * Static so MyHandler can schedule the next countdown tick one second ahead without holding
     * the activity.
     */
    private static void sendDetailMessage(MyHandler handler) {
        handler.sendEmptyMessageDelayed(MSG_GETCODE, 1000);
    }
}
