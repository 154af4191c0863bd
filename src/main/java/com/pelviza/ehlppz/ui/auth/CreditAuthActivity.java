/*
 * Runs the credit card verification screen. It loads the user's name and mobile from the auth
 * detail endpoint, lets the user type or scan a card number, and posts all three values to the
 * credit card auth endpoint. A scan starts with a storage permission request and then opens the
 * photo dialog. The dialog leads either to a gallery picker, whose result comes back through
 * onActivityResult, or to the camera with cropping; both paths end in doloadBankOcr, which uploads
 * the image and writes the recognised number into the card field. Network callbacks return early
 * once the activity is finishing.
 */
package com.pelviza.ehlppz.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.event.EventRefleshLoadAuthInfoFail;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.AuthInfoResponse;
import com.pelviza.ehlppz.response.BankCardOcrResponse;
import com.pelviza.ehlppz.response.CommonResponse;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.PopupUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.widget.UploadPhotoDialog;
import com.velmefen.library.manager.ThreadManager;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.CompRessUtil;
import com.velmefen.library.utils.ImageSelectorUtil;
import com.velmefen.library.utils.KeyBoardUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;
import com.velmefen.library.utils.SimpleRxGalleryFinal;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 信用卡认证
 */

public class CreditAuthActivity extends BaseActivity implements UploadPhotoDialog.OnClickFinish {
    /**
     * The generated binder fills these at ButterKnife.bind and assigns them directly, so they must
     * stay package-private; they are nulled on unbind.
     */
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
    @Bind(R.id.llPersonalInfo)
    LinearLayout llPersonalInfo;

    /**
     * These are copied from the views at each submit tap, before validation, and
     * loadCreditCardAuth reads them to build its request.
     */
    private String name;
    private String phone;
    private String cardNo;

    /**
     * This is the request code for the gallery picker, and onActivityResult uses it to tell that
     * result from camera and crop results.
     */
    private static final int REQUEST_CODE = 17;
    /**
     * It is created on first use in onPermissionsGrantedCallBack and then reused, so repeated
     * scans show the same dialog.
     */
    private UploadPhotoDialog uploadPhotoDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binder looks every view up
        // in it and fails on a missing one; the bound fields stay null until bind returns.
        setContentView(R.layout.activity_credit_auth);
        ButterKnife.bind(this);

        tvTitle.setText("信用卡认证");
        // ADJUST_RESIZE lets the layout shrink above the keyboard, and STATE_HIDDEN keeps the
        // keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        llCardNamePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotify("持卡人说明", "绑定信用卡持卡人,必须为已完成实名认证的用户");
            }
        });
        llCardMobilePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotify("预留手机号", "银行预留手机号码是指办理该银行卡时锁填写的手机号码。为保护你的信息，您在二货良品注册的手机号和卡片在银行卡预留的手机号码一致。");
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtil.closeKeyboard(CreditAuthActivity.this);
                finish();
            }
        });


        // This fills the holder name and mobile views, and the submit handler later reads those
        // two values from them.
        loadAuthDetai();


        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                name = tvName.getText().toString().trim();
                phone = tvMobile.getText().toString().trim();
                // Spaces are removed because the OCR path shows the number in groups of four, so
                // '1234 5678 1234 5678 ' is sent as '1234567812345678'.
                cardNo = etCardNo.getText().toString().trim().replaceAll(" ","");


                // The checks run in this order and stop at the first failure with a snack bar:
                // empty name, empty phone, phone rejected by CommonUtil.isPhone, then empty card
                // number. The card number gets no length or digit check here.
                if (TextUtils.isEmpty(name)) {
                    SnackBarHelper.showSnackBar(CreditAuthActivity.this, "持卡人姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    SnackBarHelper.showSnackBar(CreditAuthActivity.this, "预留手机号码不能为空");
                    return;
                }
                if (!CommonUtil.isPhone(phone)) {
                    SnackBarHelper.showSnackBar(CreditAuthActivity.this, "预留手机号码不合法");
                    return;
                }
                if (TextUtils.isEmpty(cardNo)) {
                    SnackBarHelper.showSnackBar(CreditAuthActivity.this, "卡号不能为空");
                    return;
                }
                KeyBoardUtil.closeKeyboard(CreditAuthActivity.this);


                loadCreditCardAuth();


            }
        });

        llBankOcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that the util reports as repeated on this view are dropped.
                if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
                    return;
                }
                KeyBoardUtil.closeKeyboard(CreditAuthActivity.this);

                // The scan continues in onPermissionsGrantedCallBack once a grant arrives.
                getStoragePermission();

            }
        });

    }

    @Override
    public void onPermissionsGrantedCallBack(int requestCode) {
        // Request code 2000 moves on to the camera permission request, and any other granted code
        // opens the photo dialog.
        if (requestCode == 2000) {
            getCameraPermission();
        } else {
            if (uploadPhotoDialog == null) {
                uploadPhotoDialog = new UploadPhotoDialog(CreditAuthActivity.this, this);
            }
            uploadPhotoDialog.show();

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Auth details are reloaded only when the shared preference names this class as the top
        // activity. The value is then cleared, so each mark causes one reload.
        if (getClass().getName().equals(SpUtil.getInstance().get(getString(R.string.topActivty), ""))) {
            loadAuthDetai();
            SpUtil.getInstance().put(getString(R.string.topActivty), "");
        }
    }

    /**
     * 加载认证信息详情
     */
    private void loadAuthDetai() {
        HttpManager.loadForGet(WebApi.AUTH_DETAIL, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                // The method returns before touching any views if the activity is closing.
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                AuthInfoResponse authInfoResponse = JSON.parseObject(result, AuthInfoResponse.class);
                // Only errcode "0" counts as success; any other code shows the server's errmsg and
                // leaves the views as they were.
                if (authInfoResponse.getErrcode().equals("0")) {
                    tvName.setText(authInfoResponse.getData().getCustomer().getName());
                    tvMobile.setText(authInfoResponse.getData().getCustomer().getMobile());


                } else {
                    SnackBarHelper.showSnackBar(CreditAuthActivity.this, authInfoResponse.getErrmsg());
                }

            }

            @Override
            public void onFailure(String error) {
                // A failure only hides the progress indicator, so the name and mobile views keep
                // their current text.
                dismissKProgress();

            }
        });
    }

    /**
     * 信用卡认证
     */
    private void loadCreditCardAuth() {
        // The progress indicator stays up until either callback dismisses it.
        showKProgress();
        Map<String, String> map = new HashMap<>(3);
        map.put("name", name);
        map.put("mobile", phone);
        map.put("cardNo", cardNo);
        HttpManager.loadForPost(WebApi.CREDITCARDAUTH, CreditAuthActivity.this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                CommonResponse commonResponse = JSON.parseObject(result, CommonResponse.class);
                // Success and failure both close the screen. On failure the server's errmsg is
                // also posted on the default EventBus inside an EventRefleshLoadAuthInfoFail, so
                // subscribers can show it after this screen is gone.
                if (commonResponse.getErrcode().equals("0")) {
                    finish();
                } else {
                    finish();
                    EventBus.getDefault().post(new EventRefleshLoadAuthInfoFail(commonResponse.getErrmsg()));

                }

            }

            @Override
            public void onFailure(String error) {
                // A network failure hides the progress and leaves the screen open, so the user can
                // submit again.
                dismissKProgress();
            }
        });
    }



    /**
     * Shows a centred popup built from detail_tips1, with title in tvTips and msg in
     * tvErrorMessage; both of its buttons just dismiss it.
     */
    private void showNotify(final String title, final String msg) {
        PopupUtil.showInCenter(CreditAuthActivity.this, R.layout.detail_tips1, new PopupUtil.ShowListener() {
            @Override
            public void onShow(View rootView, final PopupWindow popWind) {
                TextView tvCancel;
                TextView tvOk;
                TextView tvErrorMessage;
                tvErrorMessage = rootView.findViewById(R.id.tvErrorMessage);
                tvOk = rootView.findViewById(R.id.tv_ok);
                tvCancel = rootView.findViewById(R.id.tv_cancel);
                TextView tvTips = rootView.findViewById(R.id.tvTips);
                tvTips.setText(title);
                tvErrorMessage.setText(msg);
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWind.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWind.dismiss();
                    }
                });
            }
        }, true, 50);
    }

    @Override
    public void click(int which) {
        // which is the id of the tapped dialog row, and ids other than the two photo rows are
        // ignored.
        switch (which) {
            case R.id.tvSelectPhote:
                // This opens the gallery picker, whose result arrives in onActivityResult under
                // REQUEST_CODE.
                ImageSelectorUtil.openPhoto(this, REQUEST_CODE, false, 1, "");

                break;
            case R.id.tvTakePhote:

                openCrop();
                break;
        }
    }

    private void openCrop() {
        SimpleRxGalleryFinal.get()
                .init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
                    @Override

                    public void onCropSuccess(@Nullable final Uri uri) {
                        String url = null;
                        if (uri != null) {
                            // The URI string is kept from its eighth character on and used as a
                            // file path. A null URI leaves url null, which the empty check below
                            // catches.
                            url = uri.toString().substring(7);
                        }
                        if (TextUtils.isEmpty(url)) {
                            SnackBarHelper.showSnackBar(CreditAuthActivity.this, "图片url为空");
                            return;
                        }

                        // runOnUiThread puts the progress call on the main thread, whichever
                        // thread delivers this callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showTextKProgress("信用卡识别中", false);
                            }
                        });

                        // Only the compressed file reaches doloadBankOcr, and nothing happens if
                        // compression never reports success.
                        CompRessUtil.getInstance().compressPic(CreditAuthActivity.this, url, new CompRessUtil.ComPressListener() {
                            @Override
                            public void onSuccess(File file) {
                                doloadBankOcr(file);
                            }
                        }, 450);

                    }

                    @NonNull
                    @Override
                    public Activity getSimpleActivity() {
                        return CreditAuthActivity.this;
                    }

                    // Cancel and error both do nothing, so no progress is shown and the card field
                    // is left as it was.
                    @Override
                    public void onCropCancel() {

                    }

                    @Override
                    public void onCropError(@NonNull String errorMsg) {

                    }
                }).openCamera();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result with null data skips the upload, and so does any other code apart from
        // the camera and crop codes below.
        if (requestCode == REQUEST_CODE && data != null) {
            showTextKProgress("信用卡识别中", false);
            // select_result is read as a list of paths and only the first one is used, so the list
            // must hold at least one entry.
            final List<String> photoList = (List<String>) data.getSerializableExtra("select_result");
            // The File is built and handed to doloadBankOcr on a ThreadManager worker rather than
            // on the calling thread.
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String imagePath = photoList.get(0);
                    File file = new File(imagePath);
                    doloadBankOcr(file);
                }
            });

        } else if (requestCode == 1111 || requestCode == 69) {
            // camera and crop results are handled by the gallery helper
            SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 识别信用卡图片
     */
    private void doloadBankOcr(File file) {

        showKProgress();
        HashMap<String, Object> map = new HashMap<>(1);
        // The image is sent under the key imgFile.
        map.put("imgFile", file);
        HttpManager.loadForPostFile(WebApi.BANKCARD_OCR, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String result) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                BankCardOcrResponse response = JSON.parseObject(result, BankCardOcrResponse.class);
                if (response.getErrcode().equals("0")) {
                    final String sb = response.getData().getCardNo();
                    // A cardNo of "0" inside a success response means the card could not be read,
                    // so a retry popup is shown instead of filling the field.
                    if (sb.equals("0")) {
                        showNotify("信用卡识别失败", "没有识别出来，请再识别一次信用卡正面");
                    } else {
                        // A space is inserted after each full group of four characters, so
                        // '1234567812345678' becomes '1234 5678 1234 5678 ' and '123456' becomes
                        // '1234 56'.
                        etCardNo.setText(sb.replaceAll("(.{4})", "$1 "));
                        if (!TextUtils.isEmpty(sb.replaceAll("(.{4})", "$1 "))) {
                            // This moves the cursor to the end of the formatted text; the same
                            // formatting is computed again for the empty check and for the length.
                            etCardNo.setSelection(sb.replaceAll("(.{4})", "$1 ").length());
                        }

                    }


                } else {
                    // A non-zero errcode shows errmsg and leaves the card field unchanged.
                    SnackBarHelper.showSnackBar(CreditAuthActivity.this, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String error) {
                // A failure only hides the progress, and the user can start another scan.
                dismissKProgress();
            }
        });
    }


}
