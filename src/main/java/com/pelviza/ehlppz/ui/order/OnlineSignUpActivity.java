/*
 * Runs a screen where the user fills in work, education, marriage and residence details and then
 * either signs an agreement for an order or, when infoCompleteStatus is non-zero, only resubmits
 * the profile. onCreate binds the views and loads the option lists from the local database and the
 * area data from cache, preferences or the network. It then reads the launch extras, and getInfo
 * fetches the saved customer data to fill the form and to reset any fields the server flags.
 * Picker callbacks write the chosen codes into fields that checkInfoComplete validates. The submit
 * button then posts completeInfo directly, or goes through a confirm dialog into doSomething,
 * which usually asks for an SMS code before submitInfo uploads the form with the signature image.
 */
package com.pelviza.ehlppz.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.cache.PersonExtCache;
import com.pelviza.ehlppz.db.dbbean.TpCode;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.AreaResponse;
import com.pelviza.ehlppz.response.BaseResponse;
import com.pelviza.ehlppz.response.CommonResponse;
import com.pelviza.ehlppz.response.SignUpInfoResponse;
import com.pelviza.ehlppz.task.TpCodeAsyncTask;
import com.pelviza.ehlppz.ui.AgreementActivity;
import com.pelviza.ehlppz.ui.NormalPdfMoreReadActivity;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.GreenDaoUtil;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.view.ScrollEditText;
import com.pelviza.ehlppz.widget.AddressSelectDialog;
import com.pelviza.ehlppz.widget.CommonSelectDialog;
import com.pelviza.ehlppz.widget.GetCodeDialog;
import com.velmefen.library.listener.SoftKeyBoardListener;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.DeleteFileUtil;
import com.velmefen.library.utils.DensityUtil;
import com.velmefen.library.utils.KeyBoardUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.utils.UrlUtil;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 线上签约
 */
public class OnlineSignUpActivity extends BaseActivity implements CommonSelectDialog.OnClickFinish, BaseActivity.ToDoSomething, SoftKeyBoardListener.OnSoftKeyBoardChangeListener, TpCodeAsyncTask.OnTpCodeTaskListener{
    /**
     * These view fields are assigned and nulled by the generated binder, so they must stay
     * non-private and are valid only between onCreate's bind and unbind.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.et_company)
    EditText etCompany;
    @Bind(R.id.iv_contract_status)
    ImageView ivContractStatus;
    @Bind(R.id.tv_contract)
    TextView tvContract;
    @Bind(R.id.tv_occupation)
    TextView tvOccupation;
    @Bind(R.id.tv_education)
    TextView tvEducation;
    @Bind(R.id.tv_marriage)
    TextView tvMarriage;
    @Bind(R.id.tv_contract_title)
    TextView tvContractTitle;
    @Bind(R.id.tv_live_city)
    TextView tvLiveCity;
    @Bind(R.id.tv_occupation_title)
    TextView tvOccupationTitle;
    @Bind(R.id.et_live_address)
    ScrollEditText etLiveAddress;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.ll_contract_title)
    LinearLayout llContractTitle;
    @Bind(R.id.ll_5)
    LinearLayout ll5;
    @Bind(R.id.ll_contract)
    LinearLayout llContract;

    /**
     * The column titles for the occupation dialog, one for each list that loadOccupationDialog
     * puts into lists, in the same order.
     */
    private String[] titlesWork = new String[]{"请选择行业", "请选择职业", "请选择职务", "请选择职称"};
    private String[] titlesEducation = new String[]{"请选择学历", "请选择学位"};
    /**
     * The first title belongs to the residence-type column, which comes from lists. The remaining
     * three belong to the province, city and area levels taken from listAreaResource.
     */
    private String[] titlesLiveCity = new String[]{"选择居住情况", "选择居住城市", "选择居住城市", "选择居住城市"};
    /**
     * One dialog instance serves both occupation and education. The type argument (0 or 1) passed
     * to showDialog comes back in click to say which fields to fill.
     */
    private CommonSelectDialog selectDialog;
    //当前弹窗使用的选项集合
    private List<List<TpCode>> lists = new ArrayList<>();
    /**
     * These lists are filled by loadTpcCode from the local database and may be null or empty until
     * a TpCodeAsyncTask run completes. shouldGetTpCode checks all eight of them.
     */
    private List<TpCode> listIndustry, listProfession, listDuty, listLevel, listEducation, listDegree, listMarriayed, listAddressType;
    private OptionsPickerView optionsPickerView;

    /**
     * These are the selected option codes sent by submitInfo and completeInfo. An empty string
     * means not chosen yet, which checkInfoComplete reports.
     */
    private String workUnit, industryCode, professionCode, dutyCode, levelCode, educationCode, degreeCode, marryCode;

    //选中的下标
    private int[] workSelectPosition, educationSelectPosition, addressSelectPosition;
    //居住城市对话框
    private AddressSelectDialog addressSelectDialog;
    //地址最长宽度
    private int maxWidth;

    //获取到的合同列表
    private List<SignUpInfoResponse.DataBean.InstallmentAgreementListBean> agreementList;
    //征信授权协议地址
    private String agreementCredit;
    //订单合同地址
    private String agreementOrder;

    /**
     * Becomes true only in setSignSucss and false when setSignStatus sets 0 or 2.
     * checkInfoComplete uses it as its last check, and it is also passed to AgreementActivity.
     */
    private boolean flag;
    private String carId, orderNo, rentType, token, signImg;

    //需要修改的信息
    private int[] alterInfo;
    //订单状态
    private int orderStatus;
    //弹窗的类型
    private int typeDialog;
    /**
     * These tags tell onTpCodeTaskFinish which picker to reopen once the option lists have been
     * reloaded.
     */
    private final int TYPE_OCCUPATION = 100;
    private final int TYPE_EDUCATION = 200;
    private final int TYPE_MARRIAGE = 300;
    private final int TYPE_LIVE_CITY = 400;
    //判断是否是信息有误的标志
    private int infoCompleteStatus;
    //签约状态
    private int signStatus;
    //省份城市区域，居住情况的code
    private String province, city, area, addressTypeCode;
    //居住地址
    private String address;
    /**
     * These ids are only carried through the saved state; no method here reads them otherwise.
     */
    private String instalmentPlanId, financingPlanId;
    //是否跳转到订单详情页面
    private boolean toOrderDetail;
    //短信验证码
    private String messageCode;
    //地址选择的结果回调处理
    private AddressSelectDialog.OnClickFinish onClickFinish = new AddressSelectDialog.OnClickFinish() {
        @Override
        public void click(List<AreaResponse> listSelect, int[] selectPosition) {
            addressSelectPosition = selectPosition;
            StringBuilder stringBuilder = new StringBuilder();
            // The loop starts at 1 so the residence type is left out of the location line.
            for (int i = 1; i < listSelect.size(); i++) {
                String name = listSelect.get(i).getCodeName();
                if (i == listSelect.size() - 1) {
                    stringBuilder.append(name);
                } else {
                    stringBuilder.append(name);
                    stringBuilder.append(" ");
                }
            }

            StringBuilder builder = new StringBuilder(setTextOneLine(stringBuilder.toString()));
            builder.append("\n");
            builder.append("居住情况：");
            builder.append(listSelect.get(0).getCodeName());

            addressTypeCode = listSelect.get(0).getCode();

            province = listSelect.get(1).getCodeName();
            city = listSelect.get(2).getCodeName();
            // The area is kept only when a fourth level exists and a position was actually picked
            // in it (not -1). Otherwise it is stored as an empty string, which checkInfoComplete
            // accepts.
            if (listSelect.size() == 4 && selectPosition[3] != -1) {
                area = listSelect.get(3).getCodeName();
            } else {
                area = "";
            }

            tvLiveCity.setText(builder.toString());
            tvLiveCity.setTextColor(ContextCompat.getColor(OnlineSignUpActivity.this, R.color.black));

        }
    };

    /**
     * init must run before getInfo, because getInfo's callback maps codes to names through the
     * lists loaded in initData and reads orderStatus and infoCompleteStatus set by initIntent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_sign_up);
        ButterKnife.bind(this);
        init(savedInstanceState);
        getInfo();
    }

    /**
     * Registers this activity for keyboard changes and for BaseActivity's confirm-dialog callback,
     * and computes the width that setTextOneLine cuts text to.
     */
    private void init(Bundle savedInstanceState) {
        line.setVisibility(View.VISIBLE);
        SoftKeyBoardListener.setListener(this, this);
        int screenWidth = DensityUtil.getScreenWidth(this);
        float textWidth = tvOccupationTitle.getPaint().measureText("职业职务");
        setToDoSomething(OnlineSignUpActivity.this);
        // The usable width is the screen width minus the label's width and 82dp. For example,
        // 1080px minus 240px minus 246px (82dp at density 3) gives 594px.
        maxWidth = (int) (screenWidth - textWidth - DensityUtil.dp2px(82, this));
        initData();
        initIntent(savedInstanceState);
        // initView comes after initIntent because it branches on orderStatus and
        // infoCompleteStatus.
        initView();
    }

    private void initView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_company_title);
        params.addRule(RelativeLayout.BELOW, R.id.line5);

        // Statuses -1, 50 and 51 show the credit-authorisation wording, and 51 also shows a red
        // re-sign label. Every other status shows the financing-contract wording.
        switch (orderStatus) {
            case -1:
            case 50:
            case 51:
                tvTitle.setText("征信授权");
                tvContractTitle.setText("征信授权协议");
                if (orderStatus == 51) {
                    tvContract.setText("重新签约");
                    tvContract.setTextColor(ContextCompat.getColor(this, R.color.red));
                } else {
                    tvContract.setText("待签约");
                    tvContract.setTextColor(ContextCompat.getColor(this, R.color.normal_text_color_half_hint));
                }
                break;
            default:
                tvTitle.setText(getString(R.string.online_sign_up_title));
                tvContract.setText("待签约");
                tvContractTitle.setText("融资合同");
                tvContract.setTextColor(ContextCompat.getColor(this, R.color.normal_text_color_half_hint));
                break;
        }

        // Completion mode overrides the title set above and hides the contract rows, since no
        // signature is taken there. Statuses 3 and 10 also lock every input.
        if (infoCompleteStatus != 0) {
            tvTitle.setText("完善资料");
            llContractTitle.setVisibility(View.GONE);
            ll5.setVisibility(View.GONE);
            llContract.setVisibility(View.GONE);
            if (infoCompleteStatus == 3 || infoCompleteStatus == 10) {
                etCompany.setEnabled(false);
                tvOccupation.setEnabled(false);
                tvEducation.setEnabled(false);
                tvMarriage.setEnabled(false);
                tvLiveCity.setEnabled(false);
                etLiveAddress.setEnabled(false);
            }

        }
    }

    /**
     * Area data is looked up in order in the memory cache, then the JSON saved in preferences,
     * then the network. getAddressResource writes the network result back into both earlier
     * stores.
     */
    private void initData() {
        //获取行业职务
        loadTpcCode();
        token = SpUtil.getInstance().get("token", "");
        listAreaResource = PersonExtCache.getInstance().getOptions1Items("areaCache");
        int countListResource = listAreaResource == null ? 0 : listAreaResource.size();
        if (countListResource == 0) {
            String addressJson = SpUtil.getInstance().get("addressJson", "");
            if (!TextUtils.isEmpty(addressJson)) {
                listAreaResource = (ArrayList<AreaResponse>) JSON.parseArray(addressJson, AreaResponse.class);
            } else {
                getAddressResource();
            }
        }
    }

    private void initIntent(Bundle savedInstanceState) {
        // On recreation the values come from the saved bundle, using the same keys that
        // onSaveInstanceState writes, with the same defaults of -1 and 0.
        if (savedInstanceState == null) {

            rentType = getIntent().getStringExtra("rentType");
            carId = getIntent().getStringExtra("CarId");
            orderNo = getIntent().getStringExtra("no");
            orderStatus = getIntent().getIntExtra("orderStatus", -1);
            financingPlanId = getIntent().getStringExtra("financingPlanId");
            instalmentPlanId = getIntent().getStringExtra("instalmentPlanId");
            toOrderDetail = getIntent().getBooleanExtra("toOrderDetail", false);
            infoCompleteStatus = getIntent().getIntExtra("infoCompleteStatus", 0);
        } else {
            rentType = savedInstanceState.getString("rentType");
            carId = savedInstanceState.getString("CarId");
            orderNo = savedInstanceState.getString("no");
            financingPlanId = savedInstanceState.getString("financingPlanId");
            instalmentPlanId = savedInstanceState.getString("instalmentPlanId");
            toOrderDetail = savedInstanceState.getBoolean("toOrderDetail");
            orderStatus = savedInstanceState.getInt("orderStatus", -1);
            infoCompleteStatus = savedInstanceState.getInt("infoCompleteStatus", 0);
        }
    }

    /**
     * Any key added here must also be read in initIntent's restore branch, or the value is lost
     * after the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("rentType", rentType);
        outState.putString("CarId", carId);
        outState.putString("no", orderNo);
        outState.putString("financingPlanId", financingPlanId);
        outState.putString("instalmentPlanId", instalmentPlanId);
        outState.putBoolean("toOrderDetail", toOrderDetail);
        outState.putInt("orderStatus", orderStatus);
        outState.putInt("infoCompleteStatus", infoCompleteStatus);
    }

    /**
     * If preferences point to a signature image file that exists, the contract row is shown as
     * signed. setSignSucss does not change signStatus, so submitInfo still sends that image and an
     * SMS code.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //设置签约图片的状态
        signImg = SpUtil.getInstance().get("signImg", "");
        DebugLog.i("onRestart签约图片：" + signImg);
        if (!TextUtils.isEmpty(signImg) && (new File(signImg).exists())) {
            setSignSucss();
        }

        // When the stored top-activity name equals this class, the form is fetched again. The key
        // is then cleared so the refetch happens once for each time it is set.
        if (this.getClass().getName().equals(SpUtil.getInstance().get(getString(R.string.topActivty), ""))) {
            //跳转到其他界面，再回来的时候，就刷新
            getInfo();
            SpUtil.getInstance().put(getString(R.string.topActivty), "");
        }

    }

    @OnClick({R.id.ll_back, R.id.ll_contract, R.id.tv_education, R.id.tv_live_city, R.id.tv_marriage, R.id.tv_occupation, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                KeyBoardUtil.closeKeyboard(this);
                finish();
                break;
            case R.id.ll_contract:
                // Stops a second tap from opening the agreement screen twice.
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
                    return;
                }
                // At status 45, signStatus 1 shows the contract PDFs and 2 reopens signing, while
                // 0 does nothing. Statuses -1, 50 and 51 always open signing, and any other status
                // ignores the tap.
                switch (orderStatus) {
                    case 45:
                        if (signStatus == 1) {
                            toPdfActivity();
                        } else if (signStatus == 2) {
                            toAgreementActivity();
                        }
                        break;
                    case -1:
                    case 50:
                    case 51:
                        toAgreementActivity();
                        break;
                }
                break;
            case R.id.tv_education:
                KeyBoardUtil.closeKeyboard(this);
                typeDialog = TYPE_EDUCATION;
                // typeDialog is set first because shouldGetTpCode may start an asynchronous reload
                // and return true. In that case onTpCodeTaskFinish opens the picker later, based
                // on typeDialog.
                if (shouldGetTpCode()) return;
                loadEducationAndDegreeDialog();
                break;
            case R.id.tv_live_city:
                KeyBoardUtil.closeKeyboard(this);
                typeDialog = TYPE_LIVE_CITY;
                if (shouldGetTpCode()) return;
                loadAddressSelectDialog();
                break;
            case R.id.tv_marriage:
                KeyBoardUtil.closeKeyboard(this);
                typeDialog = TYPE_MARRIAGE;
                if (shouldGetTpCode()) return;
                loadMarryOptionsPickView();
                break;
            case R.id.tv_occupation:
                KeyBoardUtil.closeKeyboard(this);
                //弹出职业职务对话框
                typeDialog = TYPE_OCCUPATION;
                if (shouldGetTpCode()) return;
                loadOccupationDialog();
                break;
            case R.id.tv_submit:
                // Besides returning the first problem, checkInfoComplete copies the two text
                // inputs into workUnit and address, which both submit methods send.
                String message = checkInfoComplete();
                // In completion mode no signature is collected, so the missing-agreement message
                // is the one that means every field is filled. Any other message is shown to the
                // user instead.
                if (infoCompleteStatus != 0) {
                    if (getString(R.string.online_sign_up_agreement_tip).equals(message)) {
                        completeInfo();
                    } else {
                        SnackBarHelper.showSnackBar(this, message);
                    }
                    return;
                }

                if (!TextUtils.isEmpty(message)) {
                    SnackBarHelper.showSnackBar(this, message);
                } else {
                    // The user's answer comes back through doSomething, which init registered with
                    // setToDoSomething.
                    setDialogShow(getString(R.string.app_name), "您确定所填写的信息已正确无误了吗？", "再看看", "确定", false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 弹出职业职务对话框：行业，职业，职务，职称
     */
    private void loadOccupationDialog() {
        if (selectDialog == null) {
            selectDialog = new CommonSelectDialog(this, this);
        }
        // lists is refilled in the column order industry, profession, duty, level. click reads the
        // columns back by these indexes when type is 0.
        lists.clear();
        lists.add(listIndustry);
        lists.add(listProfession);
        lists.add(listDuty);
        lists.add(listLevel);
        selectDialog.showDialog(workSelectPosition, lists, titlesWork, 0);
    }

    /**
     * 弹出婚姻状况选择
     */
    private void loadMarryOptionsPickView() {
        // The picker is built once and then only gets its data replaced, so later changes to
        // listMarriayed show up on the next open.
        if (optionsPickerView == null) {
            initOptionsPickerView();
        }
        optionsPickerView.setPicker(listMarriayed);
        optionsPickerView.show();
    }

    /**
     * 弹出学历和学位对话框
     */
    private void loadEducationAndDegreeDialog() {
        if (selectDialog == null) {
            selectDialog = new CommonSelectDialog(this, this);
        }
        // The two columns are education then degree, matching titlesEducation and click's type 1
        // branch.
        lists.clear();
        lists.add(listEducation);
        lists.add(listDegree);
        selectDialog.showDialog(educationSelectPosition, lists, titlesEducation, 1);
    }

    /**
     * 查看合同列表
     */
    private void toPdfActivity() {
        // agreementList comes from getInfo, so it stays null until that request succeeds.
        if (agreementList != null && agreementList.size() > 0) {
            Intent intent = new Intent(this, NormalPdfMoreReadActivity.class);
            intent.putExtra("title", "销售合同");
            intent.putExtra("urlList", (Serializable) agreementList);
            SnackBarHelper.startActivity(this, intent);
        } else {
            SnackBarHelper.showSnackBar(this, "协议列表为空");
        }
    }

    private ArrayList<AreaResponse> listAreaResource;


    /**
     * 居住城市选择
     */
    private void loadAddressSelectDialog() {
        if (addressSelectDialog == null) {
            addressSelectDialog = new AddressSelectDialog(this, onClickFinish);
        }
        // Here lists holds only the residence types; the province, city and area levels come from
        // listAreaResource. If the area data has not loaded yet, the tap shows nothing.
        lists.clear();
        lists.add(listAddressType);
        if (listAreaResource != null) {
            addressSelectDialog.showDialog(addressSelectPosition, listAreaResource, lists, titlesLiveCity);
        }
    }

    /**
     * 去协议界面
     */
    private void toAgreementActivity() {
        // Both the order number and the login token go into the agreement URL, so a missing one
        // stops the flow before any URL is built.
        if (TextUtils.isEmpty(orderNo)) {
            SnackBarHelper.showSnackBar(this, "订单号为空");
            return;
        }

        if (TextUtils.isEmpty(token)) {
            SnackBarHelper.showSnackBar(this, "您还没有没有登录");
            return;
        }
        String agreementUrl = null;
        Map<String, String> params = new HashMap<>();
        // The URL is the host, a slash, and the path returned by getInfo for the current status,
        // with loanNo, auth, toScroll and rentType added as query parameters.
        if (orderStatus == 45) {
            //订单合同
            params.put("loanNo", orderNo);
            params.put("auth", token);
            params.put("toScroll", "first");
            params.put("rentType", rentType);
            agreementUrl = UrlUtil.joinUrlParams(WebApi.hostname + "/" + agreementOrder, params);
        } else if (orderStatus == -1 || orderStatus == 50 || orderStatus == 51) {
            //征信授权协议
            params.put("loanNo", orderNo);
            params.put("auth", token);
            params.put("toScroll", "first");
            params.put("rentType", rentType);
            agreementUrl = UrlUtil.joinUrlParams(WebApi.hostname + "/" + agreementCredit, params);
        }

        // A status outside 45, -1, 50 and 51 leaves the URL null and ends here.
        if (TextUtils.isEmpty(agreementUrl)) {
            SnackBarHelper.showSnackBar(this, "url为空");
            return;
        }
        Intent intent = new Intent(this, AgreementActivity.class);
        intent.putExtra("url", agreementUrl);
        intent.putExtra("flag", flag);
        intent.putExtra("orderStatus", orderStatus);
        intent.putExtra("orderNo", orderNo);
        SnackBarHelper.startActivity(this, intent);
    }

    /**
     * 获取线上签约信息，返回合同和个人信息
     */

    private void getInfo() {
        showKProgress();
        Map<String, String> params = new HashMap<>();
        //信息完善的时候不传订单号
        if (infoCompleteStatus == 0) {
            params.put("orderNo", orderNo);
        }

        HttpManager.loadForGet(WebApi.GET_SIGN_UP_INFO, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                // The callback can arrive after the user has left, so it stops before touching
                // views.
                if (isFinishing()) {
                    return;
                }
                DebugLog.i("lcb", "json====" + json);
                dismissKProgress();
                SignUpInfoResponse signUpInfoResponse = JSON.parseObject(json, SignUpInfoResponse.class);
                if (signUpInfoResponse.getErrcode().equals("0")) {
                    // Statuses 3 and 10 keep the submit button hidden, so the restored data can be
                    // viewed but not submitted.
                    if (infoCompleteStatus != 3 && infoCompleteStatus != 10) {
                        tvSubmit.setVisibility(View.VISIBLE);
                    }
                    scrollView.setVisibility(View.VISIBLE);
                    //分期协议
                    agreementList = signUpInfoResponse.getData().getInstallmentAgreementList();
                    //征信授权协议地址
                    agreementCredit = signUpInfoResponse.getData().getAgreementCredit();
                    //订单合同地址
                    agreementOrder = signUpInfoResponse.getData().getAgreementOrder();

                    SignUpInfoResponse.DataBean.CustomerBean customer = signUpInfoResponse.getData().getCustomer();
                    //需要修改的信息
                    String backInfo = customer.getBackInfo();
                    workUnit = customer.getWorkUnit();

                    // Putting focus on the company field after loading keeps the keyboard listener
                    // and the cursor on the first input.
                    etCompany.setFocusable(true);
                    etCompany.setFocusableInTouchMode(true);
                    etCompany.requestFocus();

                    //工作单位
                    if (!TextUtils.isEmpty(workUnit)) {
                        etCompany.setText(workUnit);
                        etCompany.setSelection(workUnit.length());
                    }

                    //行业职业，职务，职称
                    industryCode = customer.getIndustry();
                    professionCode = customer.getProfession();
                    dutyCode = customer.getDuty();
                    levelCode = customer.getLevel();
                    // Each code is mapped to its name with getValue against the lists loaded in
                    // initData. A code with no match gives an empty line rather than an error.
                    if (!TextUtils.isEmpty(industryCode)) {
                        String str = setTextOneLine(getValue(listIndustry, industryCode)) + "\n"
                                + setTextOneLine(getValue(listProfession, professionCode)) + "\n"
                                + setTextOneLine(getValue(listDuty, dutyCode)) + "\n"
                                + setTextOneLine(getValue(listLevel, levelCode));
                        tvOccupation.setText(str);
                        setTextViewColor(tvOccupation, R.color.black);
                    }

                    //学历学位
                    educationCode = customer.getEducation();
                    degreeCode = customer.getDegree();
                    if (!TextUtils.isEmpty(educationCode)) {
                        String str = setTextOneLine(getValue(listEducation, educationCode))
                                + "\n" + setTextOneLine(getValue(listDegree, degreeCode));
                        tvEducation.setText(str);
                        setTextViewColor(tvEducation, R.color.black);
                    }
                    //婚姻状况
                    marryCode = customer.getMarry();
                    if (!TextUtils.isEmpty(marryCode)) {
                        tvMarriage.setText(getValue(listMarriayed, marryCode));
                        setTextViewColor(tvMarriage, R.color.black);
                    }

                    addressTypeCode = customer.getAddressType();
                    province = customer.getProvince();
                    city = customer.getCity();
                    area = customer.getArea();

                    //居住情况
                    if (!TextUtils.isEmpty(addressTypeCode)) {
                        // The area is appended only when present, so a two-level address shows as
                        // "province city".
                        String str = province + " " + city + (TextUtils.isEmpty(area) ? "" : " " + area);
                        tvLiveCity.setText(setTextOneLine(str) + "\n居住情况:"
                                + getValue(listAddressType, addressTypeCode));
                        setTextViewColor(tvLiveCity, R.color.black);
                    }

                    //居住地址
                    address = customer.getAddress();
                    if (!TextUtils.isEmpty(address)) {
                        etLiveAddress.setText(address);
                        etLiveAddress.setSelection(address.length());
                    }
                    // This runs after every field has been filled, so fields flagged by the server
                    // are cleared over the values just shown.
                    needAlterInfo(backInfo);
                } else {
                    SnackBarHelper.showSnackBar(OnlineSignUpActivity.this, signUpInfoResponse.getErrmsg());
                }

            }

            @Override
            public void onFailure(String json) {
                // On a failed request the form stays hidden apart from dismissing the progress;
                // the scroll view is made visible only on success.
                dismissKProgress();
            }
        });
    }

    /**
     * 超出文本框的话    ...
     */
    private String setTextOneLine(String text) {
        if (TextUtils.isEmpty(text)) return "";
        int length = text.length() - 1;
        boolean isSelect = false;

        for (int i = length; i > 0; i--) {
            float expectWidth = tvOccupation.getPaint().measureText(text);
            if (expectWidth < maxWidth && (maxWidth - expectWidth) > 40.0F) {
                break;
            }
            text = text.substring(0, i);
            isSelect = true;
        }

        return isSelect ? text + "..." : text;
    }

    /**
     * 判断是否有信息需要修改
     */
    private void needAlterInfo(String backInfo) {
        if (!TextUtils.isEmpty(backInfo)) {
            // Full-width commas are turned into ASCII commas before splitting, so the server may
            // use either form. Labels that are not listed in the switch are ignored.
            List<String> asList = Arrays.asList(backInfo.replaceAll("，", ",").split(","));
            //0工作单位 1职业职务 2学历学位 3婚姻状况 4现居城市 5现居地址 6分期协议
            alterInfo = new int[7];
            for (int i = 0; i < asList.size(); i++) {
                String s = asList.get(i);
                switch (s) {
                    case "工作单位":
                        alterInfo[0] = 1;
                        // The input is emptied and given a red hint, so the user sees "please
                        // re-enter" in place of the old value.
                        etCompany.setHint("请重新输入");
                        etCompany.setText("");
                        setEditTextColor(etCompany, R.color.red);
                        break;
                    case "职业职务":
                        alterInfo[1] = 1;
                        tvOccupation.setTextColor(ContextCompat.getColor(this, R.color.red));
                        tvOccupation.setText("请重新选择");
                        industryCode = "";
                        professionCode = "";
                        dutyCode = "";
                        levelCode = "";
                        break;
                    case "学历学位":
                        alterInfo[2] = 1;
                        tvEducation.setText("请重新选择");
                        educationCode = "";
                        degreeCode = "";
                        setTextViewColor(tvEducation, R.color.red);
                        break;
                    case "婚姻状况":
                        alterInfo[3] = 1;
                        tvMarriage.setTextColor(ContextCompat.getColor(this, R.color.red));
                        tvMarriage.setText("请重新选择");
                        marryCode = "";
                        break;
                    case "现居城市":
                        alterInfo[4] = 1;
                        tvLiveCity.setText("请重新选择");
                        province = "";
                        city = "";
                        area = "";
                        addressTypeCode = "";
                        setTextViewColor(tvLiveCity, R.color.red);
                        break;
                    case "现居地址":
                        alterInfo[5] = 1;
                        etLiveAddress.setText("");
                        setEditTextColor(etLiveAddress, R.color.red);
                        break;
                    case "分期协议":
                        alterInfo[6] = 1;
                        break;
                }
            }
        }

        // Statuses -1 and 50 always start as unsigned. At 45 the contract counts as signed unless
        // slot 6 was flagged. Other statuses keep the sign state and labels set in initView.
        if (orderStatus == -1 || orderStatus == 50) {
            setSignStatus(0);
        } else if (orderStatus == 45) {
            if (alterInfo != null && alterInfo[6] == 1) {
                //需要重新签约
                setSignStatus(2);
            } else {
                setSignStatus(1);
            }
        }

    }

    /**
     * States 0 and 2 clear flag and signImg, so checkInfoComplete and submitInfo both demand a new
     * signature before submitting.
     */
    private void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
        if (signStatus == 0) {
            flag = false;
            signImg = "";
            tvContract.setText("待签约");
            setTextViewColor(tvContract, R.color.normal_text_color);
            ivContractStatus.setImageResource(R.mipmap.select);
            ivContractStatus.setVisibility(View.VISIBLE);
        } else if (signStatus == 1) {
            setSignSucss();
        } else if (signStatus == 2) {
            flag = false;
            signImg = "";
            tvContract.setText("请重新签约");
            setTextViewColor(tvContract, R.color.red);
            ivContractStatus.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the flag and the contract row change here; signStatus keeps its value. That is why a
     * signature taken after load still goes through the SMS-code path.
     */
    private void setSignSucss() {
        flag = true;
        tvContract.setText("已签约");
        setTextViewColor(tvContract, R.color.green);
        ivContractStatus.setImageResource(R.mipmap.select_check);
        ivContractStatus.setVisibility(View.VISIBLE);
    }

    /**
     * 提交信息
     */
    private void submitInfo() {
        showTextKProgress("提交中...", false);
        Map<String, Object> params = new HashMap<>();
        params.put("workUnit", workUnit);
        params.put("industry", industryCode);
        params.put("profession", professionCode);
        params.put("duty", dutyCode);
        params.put("level", levelCode);
        params.put("education", educationCode);
        params.put("degree", degreeCode);
        params.put("marry", marryCode);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("addressType", addressTypeCode);
        params.put("address", address);

        //未签合同或者再次签约
        if (signStatus == 0 || signStatus == 2) {
            if (TextUtils.isEmpty(signImg)) {
                SnackBarHelper.showSnackBar(this, "签名的图片为空");
                return;
            }
            params.put("signImg", new File(signImg));
            params.put("code", messageCode);
        }

        params.put("orderNo", orderNo);
        String postUrl;
        // Statuses 40 and 45 post to the order-signing endpoint, and every other status posts to
        // the credit-signing one.
        if (orderStatus == 40 || orderStatus == 45) {
            postUrl = WebApi.ORDER_SIGN;
        } else {
            postUrl = WebApi.CREDIT_GIGN;
        }
        HttpManager.loadForPostFile(postUrl, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String response) {
                dismissKProgress();
                BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                if (baseResponse.getErrcode().equals("0")) {
                    if (toOrderDetail) {
                        OnlineSignUpActivity.this.finish();
                        Intent intent = new Intent(OnlineSignUpActivity.this, OrderDetailActivity.class);
                        intent.putExtra("OrderNum", orderNo);
                        OnlineSignUpActivity.this.startActivity(intent);
                    } else {
                        SnackBarHelper.finish(OnlineSignUpActivity.this, "提交成功");
                    }
                } else {
                    // A rejected submission clears the entered code so the user has to type a new
                    // one.
                    if (getCodeDialog != null) {
                        getCodeDialog.clearInput();
                    }
                    SnackBarHelper.showSnackBar(OnlineSignUpActivity.this, baseResponse.getErrmsg());
                }

            }

            @Override
            public void onFailure(String json) {
                dismissKProgress();
            }
        });
    }

    /**
     * 完善信息
     */
    private void completeInfo() {
        showTextKProgress("提交中...", false);
        Map<String, String> params = new HashMap<>();
        params.put("workUnit", workUnit);
        params.put("industry", industryCode);
        params.put("profession", professionCode);
        params.put("duty", dutyCode);
        params.put("level", levelCode);
        params.put("education", educationCode);
        params.put("degree", degreeCode);
        params.put("marry", marryCode);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("addressType", addressTypeCode);
        params.put("address", address);

        HttpManager.loadForPost(WebApi.COMPlETE_INFO, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String response) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                CommonResponse commonResponse = JSON.parseObject(response, CommonResponse.class);
                if ("0".equals(commonResponse.getErrcode())) {
                    finish();
                } else {
                    SnackBarHelper.showSnackBar(OnlineSignUpActivity.this, commonResponse.getErrmsg());
                }

            }

            @Override
            public void onFailure(String s) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
            }
        });
    }

    /**
     * 检测信息完整性
     *
     * @return 提示信息，完整时为空串
     */
    private String checkInfoComplete() {
        workUnit = etCompany.getText().toString().trim();
        address = Objects.requireNonNull(etLiveAddress.getText()).toString().trim();

        return TextUtils.isEmpty(workUnit) ? getString(R.string.online_sign_up_work_unit_tip)
                : CommonUtil.isEmoji(workUnit) ? "工作单位信息不能输入表情符和特殊符号"
                : TextUtils.isEmpty(industryCode) || TextUtils.isEmpty(professionCode)
                || TextUtils.isEmpty(dutyCode) || TextUtils.isEmpty(levelCode)
                ? getString(R.string.online_sign_up_industry_tip)
                : TextUtils.isEmpty(educationCode) || TextUtils.isEmpty(degreeCode) ?
                getString(R.string.online_sign_up_education_tip)
                : TextUtils.isEmpty(marryCode) ? getString(R.string.online_sign_up_marry_tip)
                : TextUtils.isEmpty(addressTypeCode) || TextUtils.isEmpty(province) || TextUtils.isEmpty(city) ?
                getString(R.string.online_sign_up_city_tip)
                : TextUtils.isEmpty(address) ? getString(R.string.online_sign_up_address_tip)
                : CommonUtil.isEmoji(address) ? "现居地址不能输入表情符和特殊符号"
                : !flag ? getString(R.string.online_sign_up_agreement_tip) : "";
    }

    /**
     * 获取省市区的三级资源
     */
    private void getAddressResource() {
        showKProgress();
        HttpManager.loadForGet(WebApi.AREA_RESOURCE, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                SpUtil.getInstance().put("addressJson", json);
                listAreaResource = (ArrayList<AreaResponse>) JSON.parseArray(json, AreaResponse.class);
                PersonExtCache.getInstance().putOptions1Items("areaCache", listAreaResource);
                dismissKProgress();
            }

            @Override
            public void onFailure(String json) {
                dismissKProgress();
            }
        });
    }

    /**
     * type为0时lists里面 0--行业、1--职业、2--职务、3--职称；否则 0--学历、1--学位
     *
     * @param selectPosition 各列选中的下标
     * @param type           弹窗类型
     */
    @Override
    public void click(int[] selectPosition, int type) {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < selectPosition.length; i++) {
            String s = setTextOneLine(lists.get(i).get(selectPosition[i]).getCodeName());
            if (i == selectPosition.length - 1) {
                stringBuilder.append(s);
            } else {
                stringBuilder.append(s);
                stringBuilder.append("\n");
            }
        }

        if (type == 0) {
            //工作行业相关
            this.workSelectPosition = selectPosition;
            industryCode = lists.get(0).get(selectPosition[0]).getCode();
            professionCode = lists.get(1).get(selectPosition[1]).getCode();
            dutyCode = lists.get(2).get(selectPosition[2]).getCode();
            levelCode = lists.get(3).get(selectPosition[3]).getCode();
            tvOccupation.setText(stringBuilder.toString());
            tvOccupation.setTextColor(ContextCompat.getColor(this, R.color.black));
        } else {
            this.educationSelectPosition = selectPosition;
            educationCode = lists.get(0).get(selectPosition[0]).getCode();
            degreeCode = lists.get(1).get(selectPosition[1]).getCode();
            tvEducation.setText(stringBuilder.toString());
            tvEducation.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    /**
     * 初始化婚姻状况的弹窗
     */
    private void initOptionsPickerView() {
        // Only the first column is used, because the picker gets a single list of marriage
        // options.
        optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                TpCode tpCode = listMarriayed.get(options1);
                marryCode = tpCode.getCode();
                tvMarriage.setText(tpCode.getCodeName());
                tvMarriage.setTextColor(ContextCompat.getColor(OnlineSignUpActivity.this, R.color.black));
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tvFinish);
                final TextView tvCancel = v.findViewById(R.id.tvCancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData makes the picker report its current selection to
                        // onOptionsSelect above, before the picker is dismissed.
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
        }).isDialog(false).build();

    }

    private GetCodeDialog getCodeDialog;

    private static final int MSG_GETCODE = 1;
    private MyHandler myHandler = new MyHandler(this);
    /**
     * The countdown value in seconds, shared by MyHandler and reset to 60 when it reaches 0.
     */
    private int sec = 60;//默认60s

    /**
     * Holds the activity through a WeakReference so pending delayed messages do not keep a
     * finished activity alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<OnlineSignUpActivity> mActivity;

        public MyHandler(OnlineSignUpActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().sec--;
            if (mActivity.get().sec == 0) {
                mActivity.get().sec = 60;
                mActivity.get().getCodeDialog.setButton(true);
                mActivity.get().getCodeDialog.setDialogView("获取验证码");
            } else {
                mActivity.get().getCodeDialog.setDialogView(mActivity.get().sec + "s");
                sendDetailMessage(this);
            }
        }
    }

    @Override
    public void doSomething(boolean flag) {
        // A status-45 contract that is already signed needs no SMS code and is submitted straight
        // away. Every other confirmed case first shows the code dialog.
        if (flag) {
            //已签约，直接提交
            if (orderStatus == 45 && signStatus == 1) {
                submitInfo();
                return;
            }

            if (getCodeDialog == null) {
                getCodeDialog = new GetCodeDialog(this, getCodeClick);
            }
            getCodeDialog.show();
        }
    }

    private GetCodeDialog.ClickListener getCodeClick = new GetCodeDialog.ClickListener() {
        @Override
        public void click(String code) {
            // The dialog reports an empty code when the user asks for an SMS, and a non-empty one
            // when they submit.
            if (TextUtils.isEmpty(code)) {
                //请求短信验证码
                toGetCode();
            } else {
                //提交验证码
                messageCode = code;
                submitInfo();
            }
        }
    };

    /**
     * 请求验证码
     */
    private void toGetCode() {
        showKProgress();
        HttpManager.loadForGet(WebApi.E_SIGN_SMS, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                BaseResponse baseResponse = JSON.parseObject(json, BaseResponse.class);
                if (baseResponse.getErrcode().equals("0")) {
                    SnackBarHelper.showSnackBar(getCodeDialog.getEtCode(), "验证码发送成功");
                    // The request button stays disabled until MyHandler's countdown reaches 0.
                    getCodeDialog.setButton(false);
                    myHandler.sendEmptyMessage(MSG_GETCODE);
                } else {
                    SnackBarHelper.showSnackBar(getCodeDialog.getEtCode(), baseResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String json) {
                dismissKProgress();
            }
        });
    }

    /**
     * The submit button is hidden while the keyboard is up and shown again when the keyboard
     * closes.
     */
    @Override
    public void keyBoardShow(int height) {
        tvSubmit.setVisibility(View.GONE);
    }

    @Override
    public void keyBoardHide(int height) {
        tvSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTpCodeTaskFinish() {
        //重新读取选项数据并弹出对应的弹窗
        loadTpcCode();
        dismissKProgress();
        switch (typeDialog) {
            case TYPE_OCCUPATION:
                loadOccupationDialog();
                break;
            case TYPE_EDUCATION:
                loadEducationAndDegreeDialog();
                break;
            case TYPE_MARRIAGE:
                loadMarryOptionsPickView();
                break;
            case TYPE_LIVE_CITY:
                loadAddressSelectDialog();
                break;

        }


    }

    /**
     * 每隔1s发一次消息
     */
    private static void sendDetailMessage(MyHandler handler) {
        handler.sendEmptyMessageDelayed(MSG_GETCODE, 1000);
    }

    /**
     * Clears the stored signature path and deletes its file, so a later screen does not treat an
     * old signature as current. It also removes pending countdown messages.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SpUtil.getInstance().put("signImg", "");
        DeleteFileUtil.delete(signImg);
        DebugLog.i("onDestroy");
        myHandler.removeCallbacksAndMessages(null);
    }


    //根据code获取codeName
    private String getValue(List<TpCode> listTpcCode, String tpCode) {
        String codeName = "";
        if (listTpcCode == null) return codeName;
        for (int j = 0; j < listTpcCode.size(); j++) {
            if (listTpcCode.get(j).getCode().equals(tpCode)) {
                codeName = listTpcCode.get(j).getCodeName();
                break;
            }
        }

        return codeName;
    }

    private void setTextViewColor(TextView textView, int id) {
        textView.setTextColor(ContextCompat.getColor(this, id));
    }

    /**
     * This changes only the hint colour, which is what shows once needAlterInfo has emptied the
     * field.
     */
    private void setEditTextColor(EditText editText, int id) {
        editText.setHintTextColor(ContextCompat.getColor(this, id));
    }

    /**
     * 判断是否需要重新获取选项数据
     *
     * @return 需要重新获取时为true
     */
    private boolean shouldGetTpCode() {
        int listIndustrySize = listIndustry == null ? 0 : listIndustry.size();
        int listProfessionSize = listProfession == null ? 0 : listProfession.size();
        int listDutySize = listDuty == null ? 0 : listDuty.size();
        int listLevelSize = listLevel == null ? 0 : listLevel.size();
        int listEducationSize = listEducation == null ? 0 : listEducation.size();
        int listDegreeSize = listDegree == null ? 0 : listDegree.size();
        int listMarriayedSize = listMarriayed == null ? 0 : listMarriayed.size();
        int listAddressTypeSize = listAddressType == null ? 0 : listAddressType.size();
        if (listIndustrySize == 0 || listProfessionSize == 0 || listDutySize == 0 || listLevelSize == 0
                || listEducationSize == 0 || listDegreeSize == 0 || listMarriayedSize == 0 || listAddressTypeSize == 0) {
            new TpCodeAsyncTask(this, this).execute();
            return true;
        }
        return false;
    }

    /**
     * Queries all eight option lists from the local database, each by its own type key. It runs
     * from initData and again after each reload finishes.
     */
    private void loadTpcCode() {
        listIndustry = GreenDaoUtil.getInstance().queryListTpCode("16");
        listProfession = GreenDaoUtil.getInstance().queryListTpCode("15");
        listDuty = GreenDaoUtil.getInstance().queryListTpCode("17");
        listLevel = GreenDaoUtil.getInstance().queryListTpCode("18");
        listEducation = GreenDaoUtil.getInstance().queryListTpCode("10");
        listDegree = GreenDaoUtil.getInstance().queryListTpCode("12");
        listMarriayed = GreenDaoUtil.getInstance().queryListTpCode("7");
        listAddressType = GreenDaoUtil.getInstance().queryListTpCode("20");
    }

}
