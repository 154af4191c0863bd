package com.pelviza.ehlppz.ui.sign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.BaseResponse;
import com.pelviza.ehlppz.response.CommonResponse;
import com.pelviza.ehlppz.response.SignUpInfoResponse;
import com.pelviza.ehlppz.service.AppListService;
import com.pelviza.ehlppz.ui.AgreementActivity;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.StorageUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.view.signature.views.SignaturePad;
import com.pelviza.ehlppz.widget.GetCodeDialog;
import com.pelviza.ehlppz.widget.InputCodeDialog;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Signature screen with two flows chosen by limit. When false it is online sign-up: load the saved
 * form, save the signature, and either submit it with an SMS code (order status 40) or keep the
 * image path. When true it is risk-control: upload the signature with a code typed into
 * InputCodeDialog.
 */
public class SignatrueActivity extends BaseActivity {
    @Bind(R.id.signature)
    SignaturePad mSignaturePad;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Countdown seconds for the resend button. MyHandler counts it down and puts it back to 60
     * when it reaches 0.
     */
    private int sec = 60;
    private MyHandler myHandler = new MyHandler(this);
    private static int MSG_GETCODE = 1;
    private String signImg,hideMobile;//签名处理后的文件路径，需要上传的服务器手机号
    private GetCodeDialog getCodeDialog;
    private String workUnit, industryCode, professionCode, dutyCode, levelCode, educationCode, degreeCode, marryCode, province, city, area, addressTypeCode, address;//工作相关信息
    private String messageCode;
    //风控认证相关
    private boolean limit;//列表页，风控
    private int orderStatus;
    private String orderNo;
    private File file;
    //风控签名相关
    private InputCodeDialog inputCodeDialog;
    /**
     * Holds the code typed in InputCodeDialog. onClickFinish replaces it with the dialog's own
     * buffer, and riskSign empties it once a response arrives.
     */
    private StringBuffer sb = new StringBuffer();//截取键盘的输入的内容
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signatrue);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(null);
        // Confirm and reset stay disabled until the pad reports onSigned, so an empty pad cannot
        // be saved.
        setButton(false);
        // Intent extras are read only on first creation. After recreation the values come from the
        // keys written in onSaveInstanceState, which must match these.
        if (savedInstanceState == null) {
            orderStatus = getIntent().getIntExtra("orderStatus", -1);
            orderNo = getIntent().getStringExtra("orderNo");
            limit = getIntent().getBooleanExtra("limit", false);
        } else {
            orderStatus = savedInstanceState.getInt("orderStatus", -1);
            orderNo = savedInstanceState.getString("orderNo");
            limit = savedInstanceState.getBoolean("limit");
        }

        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                DebugLog.i("sign", "isSigning");
            }

            @Override
            public void onSigned() {
                setButton(true);
            }

            @Override
            public void onClear() {
                setButton(false);
            }
        });

        // Masks digits 4 to 7, e.g. "13812345678" becomes "138****5678". The value needs at least
        // 7 characters or substring throws. hideMobile stays null when no mobile is stored.
        String mobile = SpUtil.getInstance().get("mobile", "");
        if (!TextUtils.isEmpty(mobile)) {
            //隐藏手机号第4到7位
            hideMobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
        }

        // Only the sign-up flow needs the saved form fields. The risk-control upload sends just
        // the code and the image.
        if (!limit)
            getInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("orderStatus", orderStatus);
        savedInstanceState.putString("orderNo", orderNo);
        savedInstanceState.putBoolean("limit", limit);
    }

    /**
     * 设置按钮
     *
     * @param isEnable 是否可点击
     */
    private void setButton(boolean isEnable) {
        tvOk.setEnabled(isEnable);
        tvReset.setEnabled(isEnable);
        if (isEnable) {
            tvOk.setBackgroundResource(R.drawable.primary_middle_radius_button_press);
            tvReset.setBackgroundResource(R.drawable.bg_frame_yellow);
        } else {
            tvOk.setBackgroundResource(R.drawable.primary_middle_radius_button_disable);
            tvReset.setBackgroundResource(R.drawable.bg_frame_yellow_disable);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok, R.id.tv_reset})
    public void onViewClicked(View view) {
        // Taps that OnRepeatedlyClickUtil counts as repeats are dropped, so one tap cannot start
        // two saves or submissions.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view))
            return;

        switch (view.getId()) {
            case R.id.tv_ok:
                getStoragePermission();
                break;
            case R.id.tv_reset:
                mSignaturePad.clear();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }

    }

    @Override
    public void onPermissionsGrantedCallBack(int requestCode) {
        // Only request code 2000 is handled. Any other grant is ignored.
        switch (requestCode) {
            case 2000://获取图片
                boolean isSave = addJpgSignatureToGallery(mSignaturePad.getSignatureBitmap());
                if (isSave) {//获取成功
                    if (!limit) {//表示是在线报名提交
                        // Status 40 needs an SMS code before submitting. Any other status stores
                        // the image path for a later session and closes.
                        if (orderStatus == 40) {//订单状态为40时需要用户获取短信验证码
                            if (getCodeDialog == null)
                                getCodeDialog = new GetCodeDialog(this, getCodeClick);
                            getCodeDialog.show();
                        } else {//将图片路径保存到本地，方便下次继续填写。
                            SpUtil.getInstance().put("signImg", signImg);
                            finish();
                        }
                    } else {//风控认证
                        // Kept in a field so riskSign can upload it and delete it after a
                        // successful response.
                        file = new File(signImg);
                        if (inputCodeDialog == null)
                            inputCodeDialog = new InputCodeDialog(this, onClickFinish, 6);
                        inputCodeDialog.show();
                        inputCodeDialog.setTvCodeDescText("您正在提交验证授权协议,为确保是您本人操作,我们会发送验证码到你的" + hideMobile + "手机上，请在下方输入完成验证");
                        // The SMS is sent as soon as the dialog opens. This flow has no countdown,
                        // because the handler drives getCodeDialog only.
                        toGetCode();
                    }
                } else {
                    SnackBarHelper.showSnackBar(this, "图片保存失败");
                }
                break;
        }
    }


    /**
     * Static, holding the activity only weakly, so delayed messages still queued do not keep a
     * finished activity in memory. Each message takes one second off and reschedules itself.
     * Starting from 60 it shows "59s" down to "1s", then re-enables the button.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SignatrueActivity> mActivity;

        public MyHandler(SignatrueActivity activity) {
            mActivity = new WeakReference<SignatrueActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }

            mActivity.get().sec -= 1;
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

    /**
     * Posts the next countdown tick one second later.
     */
    private static void sendDetailMessage(MyHandler myHandler) {
        myHandler.sendEmptyMessageDelayed(MSG_GETCODE, 1000);
    }


    /**
     * Returns false on any exception and leaves signImg unchanged. The timestamp gives every save
     * a new file name. The fixed locale keeps the digits in the name independent of device
     * settings.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            File photo = new File(StorageUtil.getInstance().getDcimPath(), String.format(Locale.CHINA, "Signature_%d.jpg", System.currentTimeMillis()));//在相册目录下保存签名图片
            saveBitmapToJPG(signature, photo);//保存并压缩图片
            signImg = photo.getAbsolutePath();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        // The output is 3:4 and sized from the height, e.g. 800 px high gives 600 px wide. The
        // signature is drawn unscaled at the origin, so anything wider is cut off.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getHeight() * 3 / 4, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // JPEG has no alpha, so the canvas is filled white first and transparent areas come out
        // white.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    private void submitInfo() {
        showTextKProgress("提交中...", false);
        Map<String, Object> maps = new HashMap<>();
        maps.put("workUnit", workUnit);
        maps.put("industry", industryCode);
        maps.put("profession", professionCode);
        maps.put("duty", dutyCode);
        maps.put("level", levelCode);
        maps.put("education", educationCode);
        maps.put("degree", degreeCode);
        maps.put("marry", marryCode);
        maps.put("province", province);
        maps.put("city", city);
        maps.put("area", area);
        maps.put("addressType", addressTypeCode);
        maps.put("address", address);
        // The check comes after the progress dialog is shown, so an early return here leaves it on
        // screen.
        if (TextUtils.isEmpty(signImg)) {
            SnackBarHelper.showSnackBar(this, "签名的图片为空");
            return;
        }
        maps.put("signImg", new File(signImg));
        maps.put("code", messageCode);
        maps.put("orderNo", orderNo);
        HttpManager.loadForPostFile(WebApi.ORDER_SIGN, this, maps, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                // Once the activity is finishing, the result is dropped and no UI is touched.
                if (isFinishing())
                    return;
                dismissKProgress();
                BaseResponse response = JSON.parseObject(json, BaseResponse.class);
                // "0" means accepted. On any other code the typed SMS code is cleared so the user
                // enters it again.
                if (response.getErrcode().equals("0")) {
                    finish();
                    SnackBarHelper.finish(SignatrueActivity.this, "提交成功");
                } else {
                    if (getCodeDialog != null)
                        getCodeDialog.clearInput();
                    SnackBarHelper.showSnackBar(SignatrueActivity.this, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String errmsg) {
                dismissKProgress();
            }
        });
    }

    private void toGetCode() {//获取验证码
        showKProgress();
        HttpManager.loadForGet(WebApi.E_SIGN_SMS, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                if (isFinishing())
                    return;
                dismissKProgress();
                DebugLog.i("lcb", "json====" + json);
                BaseResponse response = JSON.parseObject(json, BaseResponse.class);
                if (response.getErrcode().equals("0")) {
                    // Each flow shows its feedback in its own dialog. Only the one created for the
                    // current flow is non-null.
                    if (!limit) {

                        SnackBarHelper.showSnackBar(getCodeDialog.getEtCode(), "验证码发送成功");
                        getCodeDialog.setButton(false);
                        // The resend button stays disabled until the countdown reaches 0.
                        myHandler.sendEmptyMessage(MSG_GETCODE);
                    } else {
                        SnackBarHelper.showSnackBar(inputCodeDialog.getmPasswordEt(), "验证码发送成功");
                    }
                } else {
                    if (!limit) {
                        SnackBarHelper.showSnackBar(getCodeDialog.getEtCode(), response.getErrmsg());
                    } else {
                        SnackBarHelper.showSnackBar(inputCodeDialog.getmPasswordEt(), response.getErrmsg());
                    }
                }
            }

            @Override
            public void onFailure(String errmsg) {
                dismissKProgress();
            }
        });
    }

    private GetCodeDialog.ClickListener getCodeClick = new GetCodeDialog.ClickListener() {
        @Override
        public void click(String intoCode) {
            // The dialog passes an empty code for "resend" and a non-empty one for "verify".
            if (TextUtils.isEmpty(intoCode)) {//表示重试
                toGetCode();
            } else {//表示验证
                messageCode = intoCode;
                // Fields loaded by getInfo are checked locally before the upload. A null result
                // means everything is complete.
                String errmsg = checkInfoComplete();
                if (TextUtils.isEmpty(errmsg)) {
                    submitInfo();
                } else {
                    SnackBarHelper.showSnackBar(SignatrueActivity.this, errmsg);
                }
            }
        }
    };

    private void scanMediaFile(File photo) {//通知媒体库扫描文件
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Fills the fields that checkInfoComplete and submitInfo read. If this fails they stay null,
     * and confirming later shows a "missing field" tip.
     */
    private void getInfo() {//获取已签订的提交的信息
        showKProgress();
        Map<String, String> maps = new HashMap<>();
        maps.put("orderNo", orderNo);
        HttpManager.loadForGet(WebApi.GET_SIGN_UP_INFO, this, maps, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                if (isFinishing())
                    return;
                dismissKProgress();
                SignUpInfoResponse response = JSON.parseObject(json, SignUpInfoResponse.class);
                if (response.getErrcode().equals("0")) {
                    SignUpInfoResponse.DataBean.CustomerBean bean = response.getData().getCustomer();
                    workUnit = bean.getWorkUnit();
                    industryCode = bean.getIndustry();
                    professionCode = bean.getProfession();
                    dutyCode = bean.getDuty();
                    levelCode = bean.getLevel();
                    educationCode = bean.getEducation();
                    degreeCode = bean.getDegree();
                    marryCode = bean.getMarry();
                    addressTypeCode = bean.getAddressType();
                    province = bean.getProvince();
                    city = bean.getCity();
                    area = bean.getArea();
                    address = bean.getAddress();
                } else {
                    SnackBarHelper.showSnackBar(SignatrueActivity.this, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String errmsg) {
                dismissKProgress();
            }
        });
    }

    private void riskSign(String code) {//风控签名
        if (file == null) {
            SnackBarHelper.showSnackBar(this, "图片为空");
            return;
        }
        showKProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("signImg", file);
        HttpManager.loadForPostFile(WebApi.RISK_SIGN, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                if (isFinishing())
                    return;
                // sb is the same StringBuffer the dialog passed in, so this empties that buffer
                // too. On error, setInputText below then writes back the cleared text.
                sb.delete(0, inputCodeDialog.getCodeNum());
                dismissKProgress();
                CommonResponse response = JSON.parseObject(json, CommonResponse.class);
                if ("0".equals(response.getErrcode())) {
                    if (file.exists())
                        file.delete();//提交成功后删除签名图片
                    inputCodeDialog.dismiss();
                    finish();
                    // Also closes the agreement page so the user does not return to it after
                    // authorizing.
                    BaseApplication.getInstance().finishActivity(AgreementActivity.class);//认证完毕后关闭协议页面
                    String isIconUp = SpUtil.getInstance().get("appIconUpload", "");
                    AppListService.enqueueWork(SignatrueActivity.this, "1".equals(isIconUp), 7);
                } else {
                    inputCodeDialog.setInputText(sb.toString());
                    SnackBarHelper.showSnackBar(inputCodeDialog.getmPasswordEt(), response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String errmsg) {
                if (isFinishing())
                    return;
                dismissKProgress();
            }
        });

    }

    /**
     * Fields are checked in form order and only the first problem is returned. area is not
     * checked. A null return means the data can be submitted.
     */
    private String checkInfoComplete() {
        if (TextUtils.isEmpty(workUnit)) {
            return getString(R.string.online_sign_up_work_unit_tip);
        } else if (CommonUtil.isEmoji(workUnit)) {
            return "工作单位信息不能输入表情符和特殊符号";
        }

        if(TextUtils.isEmpty(industryCode)||TextUtils.isEmpty(professionCode)||TextUtils.isEmpty(dutyCode)||TextUtils.isEmpty(levelCode)){
            return getString(R.string.online_sign_up_industry_tip);
        }

        if(TextUtils.isEmpty(educationCode)||TextUtils.isEmpty(degreeCode)){
            return getString(R.string.online_sign_up_education_tip);
        }

        if(TextUtils.isEmpty(marryCode)){
            return getString(R.string.online_sign_up_marry_tip);
        }

        if(TextUtils.isEmpty(addressTypeCode)||TextUtils.isEmpty(province)||TextUtils.isEmpty(city)){
            return getString(R.string.online_sign_up_city_tip);
        }

        if(TextUtils.isEmpty(address)){
            return getString(R.string.online_sign_up_address_tip);
        }else if(CommonUtil.isEmoji(address)){
            return "现居地址不能输入表情符和特殊符号";
        }

        if (TextUtils.isEmpty(orderNo))
            return "订单号为空";
        return null;
    }

    /**
     * Runs when InputCodeDialog has a finished code, and uploads it with the signature.
     */
    private InputCodeDialog.OnClickFinish onClickFinish = new InputCodeDialog.OnClickFinish() {
        @Override
        public void onCallBack(StringBuffer inputCode) {
            sb = inputCode;
            riskSign(sb.toString());
        }
    };
}
