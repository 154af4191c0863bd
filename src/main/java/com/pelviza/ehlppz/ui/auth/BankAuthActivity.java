/*
 * Screen where a user either verifies a bank card or signs a bank card, chosen by the "type"
 * intent extra. onCreate requests the bank list and the user's name and mobile, loads province and
 * city data from a cache, saved JSON or the network, and wires the listeners. The card number
 * comes from a custom digital keyboard that shares the stringBankCard buffer with the EditText, or
 * from OCR on a photo the user takes or picks. Submit validates the fields and then posts either
 * the verification request or the signing request. After a successful signing request a code
 * dialog opens, and the entered code is posted to complete signing.
 */
package com.pelviza.ehlppz.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.cache.PersonExtCache;
import com.pelviza.ehlppz.event.EventRefleshLoadAuthInfoFail;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.AreaResponse;
import com.pelviza.ehlppz.response.AuthInfoResponse;
import com.pelviza.ehlppz.response.BankCardOcrResponse;
import com.pelviza.ehlppz.response.CommonResponse;
import com.pelviza.ehlppz.response.TongLianBankListResponse;
import com.pelviza.ehlppz.utils.CollectionUtils;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.view.DigitalKeyboardDialog;
import com.pelviza.ehlppz.widget.CommonDialog;
import com.pelviza.ehlppz.widget.GetCodeDialog;
import com.pelviza.ehlppz.widget.UploadPhotoDialog;
import com.velmefen.library.manager.ThreadManager;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.CompRessUtil;
import com.velmefen.library.utils.ImageSelectorUtil;
import com.velmefen.library.utils.KeyBoardUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.utils.SimpleRxGalleryFinal;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the photo dialog's click callback, the touch listener for the form rows and the result
 * listener of the digital keyboard dialog.
 */
public class BankAuthActivity extends BaseActivity implements UploadPhotoDialog.OnClickFinish, View.OnTouchListener, DigitalKeyboardDialog.OnResultListener {
    /**
     * Request code for the gallery picker; onActivityResult matches it to run OCR on the picked
     * image.
     */
    private static final int REQUEST_CODE=17;
    private static final int MAX_CARD_NUM = 30; //银行卡号最大位数


    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.llCardNamePop)
    LinearLayout llCardNamePop;
    @Bind(R.id.llCardMobilePop)
    LinearLayout llCardMobilePop;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.etCardNo)
    EditText etCardNo;
    @Bind(R.id.tvMobile)
    TextView tvMobile;
    @Bind(R.id.tvSubmit)
    TextView tvSubmit;
    @Bind(R.id.llBankOcr)
    LinearLayout llBankOcr;
    @Bind(R.id.llArea)
    LinearLayout llArea;
    @Bind(R.id.tvArea)
    TextView tvArea;
    @Bind(R.id.tvOpenBank)
    TextView tvOpenBank;
    @Bind(R.id.llOpenBank)
    LinearLayout llOpenBank;

    private GetCodeDialog getCodeDialog;

    //开户行
    private OptionsPickerView optionsPickerView;
    /**
     * Tells the shared optionsPickerView callback which list it is showing; the open-bank row sets
     * it to BANK, and no other value is ever assigned.
     */
    private int tag;
    private static final int BANK = 1;
    /**
     * Bank list reshaped into AreaResponse items holding code and name so the picker can show it.
     * loadBankCode fills it, and the picker selection index reads from it directly.
     */
    private List<AreaResponse> listBank=new ArrayList<>();
    /**
     * Set only when the user picks a bank, and sent only by the signing request.
     */
    private String bankCode;

    /**
     * phone, cardNo and name are read from the form on each submit. province and city are set by
     * the area picker, and both requests send them.
     */
    private String phone;
    private String cardNo;
    private String province;
    private String city;
    private CommonDialog dialog;

    private UploadPhotoDialog uploadPhotoDialog;

    //地址省市选择
    private OptionsPickerView residentialAddressOptions;
    /**
     * Non-empty once an area has been picked; checkComplete rejects submit without it.
     */
    private String residentialAddress;
    private ArrayList<AreaResponse> options1Items;
    private ArrayList<ArrayList<AreaResponse.CityBean>> options2Items;
    /**
     * Last picked indexes, restored as the initial selection when the area picker is built; they
     * start at 0.
     */
    private int provinceIndex, cityIndex, countryIndex;
    /**
     * Set when opening the area picker threw; the next tap on the area row reloads the data
     * instead of showing the picker.
     */
    private boolean shouldInit = false;

    //持卡人 银行卡号输入键盘
    private DigitalKeyboardDialog digitalKeyboardDialog;
    /**
     * Passed to DigitalKeyboardDialog along with etCardNo. The TextWatcher below rewrites it with
     * the field's text on every change.
     */
    private StringBuffer stringBankCard = new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_auth);
        // bind must come after setContentView so the annotated ids resolve against the inflated
        // layout.
        ButterKnife.bind(this);
        String type = getIntent().getStringExtra("type");

        // Starts the bank-list request at once so listBank can be filled before the open-bank row
        // is used.
        loadBankCode();

        // The same comparison with the "type" extra decides on submit whether signing or
        // verification is posted.
        if (getString(R.string.sign).equals(type)) {
            tvTitle.setText("签约银行卡");
        }else{
            tvTitle.setText("银行卡认证");
        }

        showOptionsPickerView();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setListener();

        //姓名和手机号取自个人信息
        loadAuthDetai();

        //获取地址资源
        options1Items = PersonExtCache.getInstance().getOptions1Items("areaCache");
        options2Items = PersonExtCache.getInstance().getOptions2Items("cityCache");
        // Passing false only fills the lists, because the area picker is not built yet.
        setCityData(false);

        //持卡人 银行卡号输入键盘相关
        etCardNo.setShowSoftInputOnFocus(false);
        // The watcher keeps the keyboard buffer in step with any text set on the field, including
        // OCR results.
        etCardNo.addTextChangedListener(cardNoTextWatcher);

        // These touch listeners open the custom keyboard on the card field and close it on the
        // other rows. onTouch returns false, so the click listeners set above still fire.
        etCardNo.setOnTouchListener(this);
        llArea.setOnTouchListener(this);
        llOpenBank.setOnTouchListener(this);
        llCardNamePop.setOnTouchListener(this);
        llBankOcr.setOnTouchListener(this);
        llCardMobilePop.setOnTouchListener(this);
    }

    private void setListener() {
        llCardNamePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) {
                    return;
                }
                setDialogShow("持卡人说明", "绑定银行卡持卡人,必须为已完成实名认证的用户","确定", "", false);
            }
        });

        llOpenBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tag = BANK;
                // An empty list means the bank request has not finished or did not succeed, so
                // only a snackbar is shown and the picker stays closed.
                int count = listBank == null ? 0 : listBank.size();
                if (count != 0) {
                    optionsPickerView.setPicker(listBank);
                    optionsPickerView.show();
                }else{
                    SnackBarHelper.showSnackBar(BankAuthActivity.this, "list为空");
                }
            }
        });

        llCardMobilePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) {
                    return;
                }
                setDialogShow("预留手机号", "银行预留手机号码是指办理该银行卡时锁填写的手机号码。为保护你的信息，您在示例商城注册的手机号和卡片在银行卡预留的手机号码一致。", "确定", "", false);
            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) {
                    return;
                }
                KeyBoardUtil.closeKeyboard(BankAuthActivity.this);
                finish();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) {
                    return;
                }

                name = tvName.getText().toString().trim();
                phone = tvMobile.getText().toString().trim();
                String openBank = tvOpenBank.getText().toString().trim();
                // Removes the spaces added by OCR formatting, e.g. "6222 0202 0011 2233 " becomes
                // "6222020200112233".
                cardNo = etCardNo.getText().toString().trim().replaceAll(" ", "");

                // checkComplete returns true when a check fails, after it has shown its own
                // message.
                if(checkComplete()){
                    return;
                }
                KeyBoardUtil.closeKeyboard(BankAuthActivity.this);
                // The open bank is required in both modes, even though the verification request
                // does not send bankCode.
                if (TextUtils.isEmpty(openBank)) {
                    SnackBarHelper.showSnackBar(tvTitle, "开户行不能为空");
                    return;
                }
                // In "sign" mode the signing request with bankCode is posted; otherwise the
                // verification request with name and mobile is posted.
                if (getString(R.string.sign).equals(getIntent().getStringExtra("type"))) {
                    loadBankSign();
                } else {
                    loadBankCardAuth();
                }
            }
        });

        llBankOcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(v)) {
                    return;
                }
                KeyBoardUtil.closeKeyboard(BankAuthActivity.this);
                // The result of the permission request arrives in onPermissionsGrantedCallBack.
                getStoragePermission();
            }
        });

        llArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
                    return;
                }

                try {
                    KeyBoardUtil.closeKeyboard(BankAuthActivity.this);
                    // The picker is built lazily on the first tap, from whatever lists are loaded
                    // at that moment.
                    if (null == residentialAddressOptions) {
                        setPickView();
                    }

                    // After a failed open, this tap only loads data. If a list is missing it is
                    // fetched again; otherwise the lists go to the picker and the flag is cleared.
                    // The picker appears on the next tap.
                    if (shouldInit) {
                        SnackBarHelper.showSnackBar(tvTitle, "加载资源数据中");
                        if (options1Items == null || options2Items == null) {
                            setCityData(true);
                        } else {
                            residentialAddressOptions.setPicker(options1Items, options2Items);
                            shouldInit = false;
                        }
                    } else {
                        residentialAddressOptions.show();
                    }
                } catch (Exception e) {
                    // Any exception while building or showing the picker flags it for reload on
                    // the next tap.
                    SnackBarHelper.showSnackBar(tvTitle, "城市列表资源为初始化未完成，请重试");
                    shouldInit = true;
                }
            }
        });
    }


    /**
     * Checks in this order: name, empty phone, phone format, card number, area. Returns true at
     * the first failure after showing its message; false means every check passed.
     */
    private boolean checkComplete(){
        if (TextUtils.isEmpty(name)) {
            SnackBarHelper.showSnackBar(tvTitle, "持卡人姓名不能为空");
            return true;
        }
        if (TextUtils.isEmpty(phone)) {
            SnackBarHelper.showSnackBar(tvTitle, "预留手机号码不能为空");
            return true;
        }
        if (!CommonUtil.isPhone(phone)) {
            SnackBarHelper.showSnackBar(tvTitle, "预留手机号码不合法");
            return true;
        }
        if (TextUtils.isEmpty(cardNo)) {
            SnackBarHelper.showSnackBar(tvTitle, "持卡人银行卡号不能为空");
            return true;
        }
        if (TextUtils.isEmpty(residentialAddress)) {
            SnackBarHelper.showSnackBar(tvTitle, "开户地区不能为空");
            return true;
        }

        return false;
    }

    /**
     * 加载银行编码
     */

    private void loadBankCode(){
        showKProgress();
        HttpManager.loadForGet(WebApi.BANK_CODE, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                // Response is ignored once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                TongLianBankListResponse response=JSON.parseObject(s,TongLianBankListResponse.class);
                // Errcode "0" is treated as success in every response handled on this screen.
                if (response.getErrcode().equals("0")) {
                   // Clearing first stops a repeated load from duplicating banks.
                   if (CollectionUtils.isCollectionNotEmpty(listBank))
                   {
                       listBank.clear();
                   }
                    List<TongLianBankListResponse.DataBean> list=response.getData();
                    for (int i=0; i<list.size();i++){
                        // Each bank becomes an AreaResponse whose code is the bank code and whose
                        // name is the bank name, the item type the picker shows.
                        AreaResponse areaResponse=new AreaResponse();
                        areaResponse.setCode(list.get(i).getBankCode());
                        areaResponse.setCodeName(list.get(i).getBankName());
                        listBank.add(areaResponse);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                dismissKProgress();
            }
        });

    }

    private void showOptionsPickerView(){
        // One picker instance serves the bank list; the callback reads tag to know which list the
        // index refers to.
        optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int optionsSelect1, int optionsSelect2, int optionsSelect3, View view) {
                KeyBoardUtil.closeKeyboard(BankAuthActivity.this);
                if (tag==BANK){
                    // optionsSelect1 indexes listBank directly, so the list must not change
                    // between setPicker and the selection.
                    AreaResponse areaResponse=listBank.get(optionsSelect1);
                    bankCode=areaResponse.getCode();
                    tvOpenBank.setText(areaResponse.getCodeName());
                }

            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                //自定义布局中的控件初始化及事件处理
                TextView tvFinish = (TextView) v.findViewById(R.id.tvFinish);
                TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);

                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData fires onOptionsSelect with the current position before the
                        // dialog closes.
                        optionsPickerView.returnData();
                        optionsPickerView.dismiss();
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPickerView.dismiss();
                    }
                });
            }
        }).isDialog(true).build();
    }


    /**
     *签约
     */
    private void loadBankSign(){
        showKProgress();
        Map<String, String> map = new HashMap<>(4);
        // Sends the picked bank code, the space-free card number and the picked province and city.
        map.put("bankCode", bankCode);
        map.put("bankCardNo", cardNo);
        map.put("bankCardProvince", province);
        map.put("bankCardCity", city);
        HttpManager.loadForPost(WebApi.APPLY_CARD, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                CommonResponse response = JSON.parseObject(s, CommonResponse.class);
                if (response.getErrcode().equals("0")) {
                    // Created once and reused on later successful signing attempts; its submit
                    // runs getCodeClick.
                    if (getCodeDialog == null) {
                        getCodeDialog = new GetCodeDialog(BankAuthActivity.this, getCodeClick);
                    }
                    if (!isFinishing()) {
                        getCodeDialog.show();
                    }
                    getCodeDialog.setGetCodeButtonGone();
                } else {
                    SnackBarHelper.showSnackBar(BankAuthActivity.this, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String message) {
                dismissKProgress();
            }
        });
    }

    /**
     * Acts only when a list is missing. It uses the address JSON saved in SpUtil if present, and
     * fetches it from the network otherwise. isFromPickerSelect says whether the picker should be
     * given the lists afterward.
     */
    private void setCityData(boolean isFromPickerSelect) {
        //获取地址资源
        if (options1Items == null || options2Items == null) {
            String localAddressJson = SpUtil.getInstance().get("addressJson", "");
            if (!TextUtils.isEmpty(localAddressJson)) {
                processAddressResource(localAddressJson, isFromPickerSelect);
            } else {
                getAddressResource(isFromPickerSelect);
            }
        }
    }


    private void setPickView() {
        //现居地址
        residentialAddressOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                provinceIndex = options1;
                cityIndex = option2;
                countryIndex = options3;

                // The province is read only when the index is within options1Items; a null list
                // counts as size 0.
                if (-1 < options1 && options1 < (options1Items == null ? 0 : options1Items.size())) {
                    AreaResponse area = options1Items.get(options1);
                    province = area.getPickerViewText();
                }

                // A city needs both indexes valid: options1 within the outer list and option2
                // within that province's city list.
                if (-1 < option2 && options2Items != null && options1 < options2Items.size()
                        && option2 < options2Items.get(options1).size()) {
                    AreaResponse.CityBean city = options2Items.get(options1).get(option2);
                    BankAuthActivity.this.city = city.getPickerViewText();
                }
                // Null names become empty, so province "A" with no city gives "A ", and with city
                // "B" gives "A B".
                if (TextUtils.isEmpty(province)) {
                    province = "";
                }
                if (TextUtils.isEmpty(city)) {
                    city = "";
                }
                residentialAddress = province + " " + city;
                tvArea.setText(residentialAddress);
                tvArea.setTextColor(ContextCompat.getColor(BankAuthActivity.this, R.color.normal_text_color_black));
            }
        }).setTitleText("居住地址选择").setSubmitText("确定").setCancelText("取消").setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xFF000000).setSubmitColor(0xFF000000).setDividerColor(0xFF000000)
                .setTextColorCenter(0xFF000000).setContentTextSize(20).build();
        // Restores the last selection the user made.
        residentialAddressOptions.setSelectOptions(provinceIndex, cityIndex, countryIndex);
        // Takes the lists as loaded at build time. Later data reaches the picker through
        // processAddressResource or the area click handler.
        residentialAddressOptions.setPicker(options1Items, options2Items);
    }

    //获取地址资源
    private void getAddressResource(final boolean isFromPickerSelect) {
        showKProgress();
        HttpManager.loadForGet(WebApi.AREA_RESOURCE, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();

                // Saves the raw JSON so later setCityData calls can skip the network.
                SpUtil.getInstance().put("addressJson", s);

                processAddressResource(s, isFromPickerSelect);
            }

            @Override
            public void onFailure(String message) {
                dismissKProgress();
            }
        });
    }


    private void processAddressResource(String result, boolean isFromPickerSelect) {
        // The province list is parsed only when it is null or empty; an already loaded list is
        // kept.
        int count = options1Items == null ? 0 : options1Items.size();
        if (count == 0) {
            options1Items = (ArrayList) JSON.parseArray(result, AreaResponse.class);
            PersonExtCache.getInstance().putOptions1Items("areaCache", options1Items);
        }

        // City lists are rebuilt on every call, one per province in the same order, so
        // options2Items.get(i) holds the cities of options1Items.get(i).
        options2Items = new ArrayList<>();
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<AreaResponse.CityBean> area = (ArrayList) options1Items.get(i).getCity();
            options2Items.add(area);
        }
        PersonExtCache.getInstance().putOptions2Items("cityCache", options2Items);
        // Requires the picker to exist; the area click handler builds it before calling with true.
        if (isFromPickerSelect) {
            residentialAddressOptions.setPicker(options1Items, options2Items);
            shouldInit = false;
        }
    }

    @Override
    public void onPermissionsGrantedCallBack(int requestCode) {
        // Code 2000 chains on to the camera permission request. Code 1000 shows the photo-source
        // dialog, which is created once.
        if (requestCode == 2000) {
            getCameraPermission();
        } else if (requestCode == 1000) {
            if (uploadPhotoDialog == null) uploadPhotoDialog = new UploadPhotoDialog(this, this);
            if (!isFinishing()) uploadPhotoDialog.show();
        }
    }

    private void openCrop() {
        SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {

            @NonNull
            @Override
            public Activity getSimpleActivity() {
                return BankAuthActivity.this;
            }

            @Override
            public void onCropSuccess(@Nullable Uri uri) {
                String url = null;
                if (uri != null) {
                    url = uri.toString().substring(7);
                }
                if (TextUtils.isEmpty(url)) {
                    SnackBarHelper.showSnackBar(tvTitle, "图片url为空");
                    return;
                }

                // runOnUiThread runs the progress display at once when already on the UI thread,
                // and posts it there otherwise.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showTextKProgress("银行卡识别中", false);
                    }
                });

                // Compresses the cropped image, then uploads the compressed file for OCR.
                CompRessUtil.getInstance().compressPic(BankAuthActivity.this, url, new CompRessUtil.ComPressListener() {
                    @Override
                    public void onSuccess(File file) {
                        doloadBankOcr(file);
                    }
                }, 450);
            }

            @Override
            public void onCropError(@NonNull String errorMsg) {

            }

            @Override
            public void onCropCancel() {

            }
        }).openCamera();
    }

    @Override
    public void click(int key) {
        switch (key) {
            // Take photo starts the camera with cropping. Select photo opens the picker for one
            // image under REQUEST_CODE, and the result is handled in onActivityResult.
            case R.id.tvTakePhote:
                openCrop();
                break;
            case R.id.tvSelectPhote:
                ImageSelectorUtil.openPhoto(this, REQUEST_CODE, false, 1, "");
                break;
        }
    }


    /**
     * Posts the entered code. On success a confirmation dialog appears, and any of its buttons
     * ends the screen.
     */
    private GetCodeDialog.ClickListener getCodeClick = new GetCodeDialog.ClickListener() {
        @Override
        public void click(String code) {
            Map<String, String> map = new HashMap<>(1);
            map.put("code", code);
            HttpManager.loadForPost(WebApi.VARIFYCARD_CODE, BankAuthActivity.this, map, new OkHttpUtil.HttpCallBack() {
                @Override
                public void onSuccss(String s) {
                    if (isFinishing()) {
                        return;
                    }
                    dismissKProgress();
                    CommonResponse response = JSON.parseObject(s, CommonResponse.class);
                    if (response.getErrcode().equals("0")) {
                        SnackBarHelper.showSnackBar(BankAuthActivity.this, response.getErrmsg());
                        if (dialog == null) {
                            dialog = new CommonDialog(BankAuthActivity.this, dialogListener);
                        }
                        dialog.setDialogView(getString(R.string.app_name), "签约成功", "", "确定", true);
                    } else {
                        SnackBarHelper.showSnackBar(BankAuthActivity.this, response.getErrmsg());
                    }
                }

                @Override
                public void onFailure(String message) {
                    dismissKProgress();
                }
            });
        }
    };

    private CommonDialog.ClickListener dialogListener = new CommonDialog.ClickListener() {
        @Override
        public void click(boolean isConfirm) {
            finish();
        }
    };


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads name and mobile only when the stored top-activity marker names this class, then
        // clears the marker so the reload happens once.
        if (getClass().getName().equals(SpUtil.getInstance().get(getString(R.string.topActivty), ""))) {
            loadAuthDetai();
            SpUtil.getInstance().put(getString(R.string.topActivty), "");
        }
    }

    //个人信息详情  获取手机号
    private void loadAuthDetai() {
        HttpManager.loadForGet(WebApi.AUTH_DETAIL, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                AuthInfoResponse response = JSON.parseObject(s, AuthInfoResponse.class);
                if (response.getErrcode().equals("0")) {
                    // These views are where submit reads the name and phone from.
                    tvName.setText(response.getData().getCustomer().getName());
                    tvMobile.setText(response.getData().getCustomer().getMobile());
                } else {
                    SnackBarHelper.showSnackBar(tvTitle, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String message) {
                dismissKProgress();
            }
        });
    }

    private String name;
    //银行卡认证
    private void loadBankCardAuth() {
        showKProgress();
        // Sends name, mobile, the space-free card number and the picked province and city.
        Map<String, String> map = new HashMap<>(5);
        map.put("name", name);
        map.put("mobile", phone);
        map.put("cardNo", cardNo);
        map.put("bankCardProvince", province);
        map.put("bankCardCity", city);
        HttpManager.loadForPost(WebApi.BANKCARD_AUTH, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                CommonResponse response = JSON.parseObject(s, CommonResponse.class);
                // The screen finishes either way. On failure, the error message is also posted on
                // EventBus for other screens to handle.
                if (response.getErrcode().equals("0")) {
                    finish();
                } else {
                    finish();
                    EventBus.getDefault().post(new EventRefleshLoadAuthInfoFail(response.getErrmsg()));
                }

            }

            @Override
            public void onFailure(String message) {
                dismissKProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the first selected path is used, and OCR is started from a ThreadManager worker
        // thread.
        if (requestCode == REQUEST_CODE && data != null) {
            showTextKProgress("银行卡识别中", false);
            final List<String> images = (List<String>) data.getSerializableExtra("select_result");
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String imgUrl = images.get(0);
                    doloadBankOcr(new File(imgUrl));
                }
            });
        } else if (requestCode == 1111 || requestCode == 69) {
            SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
        }
    }

    private void doloadBankOcr(File file) {
        showKProgress();
        HashMap<String, Object> map = new HashMap<>(1);
        // The image is sent as the "imgFile" field.
        map.put("imgFile", file);
        HttpManager.loadForPostFile(WebApi.BANKCARD_OCR, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String s) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                BankCardOcrResponse response = JSON.parseObject(s, BankCardOcrResponse.class);
                if ("0".equals(response.getErrcode())) {
                    if (response.getData() == null) {
                        return;
                    }

                    final String cardNo = response.getData().getCardNo();
                    // A card number of "0" means nothing was recognised, so the user is asked to
                    // try again.
                    if (cardNo.equals(String.valueOf(0))) {
                        setDialogShow("银行卡识别失败", "没有识别出来，请再识别一次银行卡正面", "确定", "", false);
                    } else {
                        //银行卡码格式化
                        String cardNoFormat = cardNo.replaceAll("(.{4})", "$1 ");
                        // Each group of four characters gets a trailing space, e.g.
                        // "6222020200112233" becomes "6222 0202 0011 2233 ". setText also fires
                        // the TextWatcher.
                        etCardNo.setText(TextUtils.isEmpty(cardNoFormat) ? "" : cardNoFormat);

                        // The buffer is reset and refilled so the keyboard continues from the
                        // recognised number, with the cursor at its end.
                        stringBankCard.delete(0, stringBankCard.length());
                        if (!TextUtils.isEmpty(cardNoFormat)) {
                            stringBankCard.append(cardNoFormat);
                            etCardNo.setSelection(cardNoFormat.length());
                        }
                    }
                } else {
                    SnackBarHelper.showSnackBar(tvTitle, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String message) {
                dismissKProgress();
            }
        });
    }


    //持卡人 银行卡号输入键盘
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN acts; other touch actions pass through unchanged.
        if (null != motionEvent && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {    //收起键盘
            switch (view.getId()) {
                case R.id.etCardNo:
                    //隐藏软键盘
                    KeyBoardUtil.closeKeyboard(this);
                    if (digitalKeyboardDialog == null) {
                        digitalKeyboardDialog = new DigitalKeyboardDialog(this, this);
                    }
                    //设置为一个纯数字软键盘
                    digitalKeyboardDialog.setType(2, stringBankCard, etCardNo, MAX_CARD_NUM);
                    digitalKeyboardDialog.show();
                    digitalKeyboardDialog.setXButtonEnable(false);
                    break;
                case R.id.llArea:
                case R.id.llBankOcr:
                case R.id.llCardNamePop:
                case R.id.llCardMobilePop:
                case R.id.llOpenBank:
                    // Touching any other form row closes the custom keyboard if it is open.
                    if (digitalKeyboardDialog != null) {
                        digitalKeyboardDialog.dismiss();
                    }
                    break;
            }
        }
        // Returning false leaves the event to the view, so clicks and focus still happen.
        return false;
    }

    /***************************************** 键盘回调 ********************************************/

    /**
     * @param keyboard          自定义键盘的类型
     * @param clickItemPosition 指定 键盘操作位置
     * @param clearAll          是否清空
     **/
    @Override
    public void onResult(int keyboard, int clickItemPosition, boolean clearAll) {
        // Type 2 is the card-number keyboard set up in onTouch; the buffer is copied into the
        // field.
        if (keyboard == 2) {
            if (null != stringBankCard) {
                String inputValue = stringBankCard.toString();
                etCardNo.setText(inputValue);
                // After a key press the cursor moves one past clickItemPosition. After a clear it
                // moves back one, with a floor of 0. For example, position 5 gives 6 or 4, and
                // position 0 with a clear gives 0.
                if (!clearAll) {
                    etCardNo.setSelection(clickItemPosition + 1);
                } else {
                    etCardNo.setSelection(clickItemPosition - 1 <= 0 ? 0 : clickItemPosition - 1);
                }
            }
        }
    }

    private TextWatcher cardNoTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Rewrites the buffer with the whole new text after every change, so text from
            // setText, OCR or the keyboard all leave it equal to the field.
            if (null != stringBankCard) {

                stringBankCard.delete(0, stringBankCard.length());
                String value = editable.toString();
                if (!TextUtils.isEmpty(value)) {

                    stringBankCard.append(value);
                }
            }
        }
    };
}
