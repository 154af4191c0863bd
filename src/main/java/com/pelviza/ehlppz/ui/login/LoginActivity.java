/*
 * Runs the phone login screen, where a user signs in with an SMS code (type 1) or a password (type
 * 3). An account reported without a password is switched into a set-password step before the login
 * counts as complete. Clicks are validated and then sent with HttpManager, and JSON replies are
 * parsed with fastjson. On success the token and user data go into SpUtil, push alias and tags are
 * registered, and EventBus events are posted. CodeHandler drives a one-second SMS resend countdown
 * whose start time and phone number live in static fields, while JpushHandler and MyTagAlias retry
 * alias registration after a timeout.
 */
package com.pelviza.ehlppz.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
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

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.action.SingleCall;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.event.EventLoginSuccess;
import com.pelviza.ehlppz.event.EventRefleshTask;
import com.pelviza.ehlppz.helper.SkipHelper;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.BaseResponse;
import com.pelviza.ehlppz.response.LoginResponse;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.IpUtil;
import com.velmefen.library.utils.KeyBoardUtil;
import com.velmefen.library.utils.NetUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements TextWatcher {
    /**
     * Message code for CodeHandler's countdown ticks, and also the code that resetCheckNum removes
     * from the queue.
     */
    private static int MSG_GETCODE = 1001;
    private static final int MSG_SET_ALIAS = 1002;

    /**
     * Sent to JpushHandler when the push library reports success; JpushHandler's switch has no
     * case for it, so it is dropped there.
     */
    private static final int SEND_PUSH_SUCCESS = 1003;

    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_sms)
    TextView tvSms;
    /**
     * Trimmed text of etCode, which is the SMS code, the login password or the new password
     * depending on mode. afterTextChanged and the two check methods refresh it before any request
     * reads it.
     */
    private String code;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    /**
     * Both handlers hold the activity only weakly and are emptied in onDestroy, so queued ticks or
     * retries neither keep it alive nor touch it after it is gone.
     */
    private CodeHandler codeHandler = new CodeHandler(this);
    private JpushHandler jpushHandler = new JpushHandler(this);
    /**
     * Seconds left in the resend countdown; CodeHandler decrements it before drawing, and
     * resetCheckNum puts it back to 60.
     */
    private long sec = 60;
    /**
     * lastGetCodeTime and savePhone are static so the countdown and its number survive leaving and
     * reopening the screen. lastGetCodeTime stays 0 until a code request succeeds.
     */
    private static long lastGetCodeTime;
    private static String savePhone = "";
    private String phone;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_status)
    ImageView ivStatus;
    /**
     * Taken from the launching intent or from saved state. It decides whether a login with a
     * different number restarts MainActivity and whether leaving clears topActivity.
     */
    private boolean isReLogin = false;
    private LoginResponse loginResponse;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    @Bind(R.id.tv_first_login_tip)
    TextView tvFirstLoginTip;
    @Bind(R.id.view_padding)
    View viewPadding;

    // 登录方式 1-验证码登录 3-密码登录,默认1
    private int type = 1;

    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.tv_switch_login_way)
    TextView tvSwitchLoginWay;
    @Bind(R.id.ll_service)
    LinearLayout llService;
    @Bind(R.id.tv_privacy)
    TextView tvPrivacy;

    /**
     * Set only after a login whose reply reports no password. Nothing here sets it back, so the
     * screen stays in set-password mode until it finishes.
     */
    private boolean isSetPassword = false;
    /**
     * Starts at 0, so leaving the screen before any login also blanks the stored token and mobile
     * in the back paths.
     */
    private int passwordExists;// 0未设置密码，1已设置
    private String regEx = "[^0-9]";
    /**
     * The class matches any single non-digit character, so replaceAll("") keeps digits only.
     */
    private Pattern p = Pattern.compile(regEx);// ^字符表示否定

    /**
     * Removes spaces from each inserted chunk, so typing or pasting "ab c" stores "abc"; it is
     * used in both password modes.
     */
    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return source.toString().replaceAll(" ", "").trim();
        }
    };

    /**
     * Strips everything but digits from inserted text, so pasting "12-34a" inserts "1234".
     */
    private InputFilter numFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher m = p.matcher(source.toString());
            return m.replaceAll("").trim();// 将非数字变成空""
        }
    };
    private static int pendingRequestCode;
    private static boolean isStart;

    /**
     * pendingRequestCode and isStart are static so loginSuccess can see what the caller asked
     * for. Only a launch through this method makes loginSuccess run SingleCall with
     * pendingRequestCode, and onDestroy clears the flag.
     */
    public static void start(Activity activity, int requestCode) {
        LoginActivity.pendingRequestCode = requestCode;
        isStart = true;
        SnackBarHelper.startActivity(activity, new Intent(activity, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The fields must be bound before init, which reads and configures them.
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    /**
     * 初始化控件
     */
    private void init(Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.login_title));
        // This runs after ButterKnife.bind, whose setOnClickListener makes the view clickable. The
        // button therefore stays off here until afterTextChanged sees both fields non-empty, and
        // the same watcher serves both fields.
        tvLogin.setClickable(false);
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);

        // A recreated instance reads reLogin from the state written in onSaveInstanceState rather
        // than from the intent.
        if (savedInstanceState == null) {
            isReLogin = getIntent().getBooleanExtra("reLogin", false);
        } else {
            isReLogin = savedInstanceState.getBoolean("reLogin");
        }
        // Restores the SMS countdown across instances. lastGetCodeTime is 0 until a code is sent,
        // so elapsedSeconds is large and nothing resumes. Example: a code was requested 25.9 s ago,
        // so elapsedSeconds = 25 (integer division) and sec = 35. The handler decrements before
        // drawing, so the button first shows 34.
        long now = System.currentTimeMillis();
        long elapsedSeconds = (now - lastGetCodeTime) / 1000;
        if (elapsedSeconds < 60) {
            etPhone.setText(savePhone);
            etPhone.setSelection(savePhone.length());
            sec = 60 - elapsedSeconds;
            tvSms.setEnabled(false);
            codeHandler.sendEmptyMessage(MSG_GETCODE);
        }

        // Sets up the fields for the current type, which is 1 on first start, and also clears
        // etCode.
        setLoginState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("reLogin", isReLogin);
    }

    /**
     * 设置登录状态
     */
    private void setLoginState() {
        // Clearing the field first means switching mode or entering set-password never carries the
        // old code or password into the new field.
        etCode.setText("");
        if (isSetPassword) {
            tvTitle.setText("设置密码");
            // The phone field is locked here because this mode is reached only after that number
            // has logged in successfully.
            etPhone.setEnabled(false);
            tvFirstLoginTip.setVisibility(View.VISIBLE);
            viewPadding.setVisibility(View.GONE);
            tvSwitchLoginWay.setVisibility(View.GONE);
            tvCode.setText(getString(R.string.login_pwd));
            etCode.setHint(getString(R.string.login_hint_set_pwd));
            // 密码限制
            etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), inputFilter});
            etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            tvSms.setVisibility(View.GONE);
            tvLogin.setText(getString(R.string.button_ok));
            llService.setVisibility(View.INVISIBLE);
        } else {
            etPhone.setEnabled(true);
            tvFirstLoginTip.setVisibility(View.GONE);
            viewPadding.setVisibility(View.VISIBLE);
            tvSwitchLoginWay.setVisibility(View.VISIBLE);
            tvLogin.setText(getString(R.string.login_btn));
            llService.setVisibility(View.VISIBLE);

            if (type == 1) { // 短信登录,页面显示验证码
                tvSwitchLoginWay.setText(getString(R.string.login_switch_to_pwd));// 点击切换到密码登录
                tvCode.setText(getString(R.string.login_code));
                etCode.setHint(getString(R.string.login_hint_code));
                // 验证码设置
                etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
                tvSms.setVisibility(View.VISIBLE);
                // Filters run in array order. LengthFilter cuts the insert to what fits, then
                // numFilter drops non-digits. Pasting "12ab5678" into the empty field is first cut
                // to "12ab56" and then inserted as "1256".
                etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), numFilter});
            } else if (type == 3) { // 密码登录,页面显示密码
                tvSwitchLoginWay.setText(getString(R.string.login_switch_to_code));// 点击切换到短信登录
                tvCode.setText(getString(R.string.login_pwd));
                etCode.setHint(getString(R.string.login_hint_pwd));
                // 密码设置
                etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                tvSms.setVisibility(View.GONE);
                // 密码限制
                etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), inputFilter});
            }
        }
    }

    /**
     * 去登录
     */
    private void toLogin() {
        // Each request shows the progress indicator here and hides it in both callbacks. The
        // exception is onSuccss, which returns early while the activity is finishing, before
        // hiding it.
        showKProgress();

        Map<String, String> params = new HashMap<>();
        // phone and code come from checkLoginInfoComplete, which onViewClicked runs just before
        // this call. The code goes under params2 for SMS login and params3 for password login.
        params.put("params1", phone);

        // 账号登录类型
        params.put("type", String.valueOf(type));
        if (type == 3) { // 密码登录
            params.put("params3", code);
        } else if (type == 1) { // 验证码登录
            params.put("params2", code);
        }

        // The IP is added only when IpUtil returns a non-empty value.
        String ip = IpUtil.getIp(this);
        if (!TextUtils.isEmpty(ip)) {
            params.put("ip", ip);
        }
        params.put("register", "android");

        HttpManager.loadForPost(WebApi.LOGIN, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                if (isFinishing()) return;
                dismissKProgress();
                loginResponse = JSON.parseObject(json, LoginResponse.class);
                // errcode is compared as a string, with "0" meaning success. A success without
                // data ends at the next line, with the progress hidden and nothing else changed.
                if (loginResponse.getErrcode().equals("0")) {
                    if (loginResponse.getData() == null) return;
                    KeyBoardUtil.closeKeyboard(LoginActivity.this);
                    // The token and mobile are stored before the password check, so they are
                    // already saved when the set-password step starts.
                    SpUtil.getInstance().put("token", loginResponse.getData().getApiToken());
                    SpUtil.getInstance().put("mobile", phone);
                    passwordExists = loginResponse.getData().getPasswordExists();
                    if (passwordExists == 0) {
                        // 需要设置密码，切换界面
                        isSetPassword = true;
                        setLoginState();
                    } else {// 1已设置,直接登录
                        loginSuccess();
                        // On a re-login with a number other than lastLoginMobile, every activity
                        // is finished and MainActivity is started fresh. With the same number,
                        // only this screen closes.
                        if (isReLogin) {
                            String lastMobile = SpUtil.getInstance().get("lastLoginMobile", "");
                            if (!phone.equals(lastMobile)) {
                                BaseApplication.getInstance().finishAllActivity();
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            }
                            DebugLog.i("last:" + lastMobile + ",nowMobile:" + phone);
                        }
                        finish();
                        EventBus.getDefault().post(new EventRefleshTask());
                    }
                } else {
                    // Error code 1019 also clears the code field; every error shows errmsg.
                    if ("1019".equals(loginResponse.getErrcode())) {
                        etCode.setText("");
                    }
                    SnackBarHelper.showSnackBar(LoginActivity.this, loginResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String json) {
                // A transport failure only hides the progress; this screen shows no message for
                // it.
                dismissKProgress();
            }
        });
    }

    /**
     * 设置密码
     */
    private void setPassword() {
        showKProgress();
        Map<String, String> params = new HashMap<>(1);
        // Only the new password is sent. loginSuccess below reuses the loginResponse kept from the
        // earlier toLogin reply.
        params.put("password", code);
        HttpManager.loadForPost(WebApi.SET_LOGIN_PASSWORD, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                if (isFinishing()) return;
                dismissKProgress();
                BaseResponse response = JSON.parseObject(json, BaseResponse.class);
                if (response.getErrcode().equals("0")) {
                    // Marking the password as set keeps the back paths from blanking the stored
                    // token and mobile.
                    passwordExists = 1;
                    loginSuccess();
                    if (isReLogin) {
                        String lastMobile = SpUtil.getInstance().get("lastLoginMobile", "");
                        if (!phone.equals(lastMobile)) {
                            BaseApplication.getInstance().finishAllActivity();
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        }
                    }
                    KeyBoardUtil.closeKeyboard(LoginActivity.this);
                    SnackBarHelper.finish(LoginActivity.this, "设置密码成功");
                    EventBus.getDefault().post(new EventRefleshTask());
                } else {
                    SnackBarHelper.showSnackBar(LoginActivity.this, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String json) {
                dismissKProgress();
            }
        });
    }

    /**
     * 去获取验证码
     */
    private void toGetCode() {
        showKProgress();

        Map<String, String> params = new HashMap<>(4);
        // The request type is fixed at "0", and phone was already validated by onViewClicked.
        params.put("mobile", phone);
        params.put("type", String.valueOf(0));

        HttpManager.loadForPost(WebApi.NEW_USER_SMS, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                if (isFinishing()) return;
                dismissKProgress();
                BaseResponse response = JSON.parseObject(json, BaseResponse.class);
                if ("0".equals(response.getErrcode())) {
                    // Recorded only on success, so a failed request leaves the stored time
                    // unchanged and gives init nothing new to resume.
                    lastGetCodeTime = System.currentTimeMillis();
                    savePhone = phone;
                    // tvSms is not disabled directly; with sec at 60, the first tick disables it
                    // and shows 59.
                    codeHandler.sendEmptyMessage(MSG_GETCODE);
                } else {
                    SnackBarHelper.showSnackBar(LoginActivity.this, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String json) {
                dismissKProgress();
            }
        });
    }

    /**
     * 登陆前检查所需信息
     */
    private String checkLoginInfoComplete() {

        // Returns "" when the input is complete. Otherwise it returns the message to show after
        // moving focus to the field at fault, and an empty phone also resets that field's text.
        phone = etPhone.getText().toString().trim();
        code = etCode.getText().toString().trim();

        if (phone.length() == 0) {
            etPhone.setText("");
            etPhone.requestFocus();
            return "请输入手机号码";
        } else if (!CommonUtil.isPhone(phone)) {
            etPhone.requestFocus();
            return "请正确输入手机号码";
        } else if (type == 1 && code.length() == 0) {// 验证码
            etCode.requestFocus();
            return "请输入验证码";
        } else if (type == 3 && (code.length() < 6 || etCode.length() > 20)) {// 密码
            etCode.requestFocus();
            return "密码长度不小于6位,且不大于20位";
        }
        return "";
    }

    private String checkPassword() {
        // Same phone checks as login, plus the password length rule, applied in set-password mode
        // whatever type is.
        phone = etPhone.getText().toString().trim();
        code = etCode.getText().toString().trim();
        if (phone.length() == 0) {
            etPhone.setText("");
            etPhone.requestFocus();
            return "请输入手机号码";
        } else if (!CommonUtil.isPhone(phone)) {
            etPhone.requestFocus();
            return "请正确输入手机号码";
        } else if (code.length() < 6 || etCode.length() > 20) {
            etCode.requestFocus();
            return "密码长度不小于6位,且不大于20位";
        }
        return "";
    }

    @OnClick({R.id.tv_sms, R.id.tv_login, R.id.ll_back, R.id.tv_agreement, R.id.tv_switch_login_way,
            R.id.tv_privacy})
    public void onViewClicked(View view) {
        // Returns early when OnRepeatedlyClickUtil reports a repeat for this view, on top of the
        // binder's debouncing.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) return;

        switch (view.getId()) {
            case R.id.ll_back://返回按钮
                // Same cleanup as onBackPressed, so the on-screen back button and system back
                // leave the same stored state.
                if (passwordExists == 0) {// 需要设置密码而退出
                    SpUtil.getInstance().put("token", "");
                    SpUtil.getInstance().put("mobile", "");
                }
                KeyBoardUtil.closeKeyboard(this);
                if (isReLogin) {
                    SpUtil.getInstance().put("topActivity", "");
                }
                finish();
                break;

            case R.id.tv_sms://获取短信验证码
                phone = etPhone.getText().toString().trim();
                if (phone.length() == 0) {
                    SnackBarHelper.showSnackBar(LoginActivity.this, "请输入手机号码");
                    etPhone.setText("");
                    etPhone.requestFocus();
                } else if (!CommonUtil.isPhone(phone)) {
                    SnackBarHelper.showSnackBar(LoginActivity.this, "请正确输入手机号码");
                    etPhone.requestFocus();
                } else {
                    toGetCode();
                }
                break;

            /**
             * 登录按钮
             */
            case R.id.tv_login:
                if (isSetPassword) {
                    String s = checkPassword();
                    if (!TextUtils.isEmpty(s)) {
                        SnackBarHelper.showSnackBar(this, s);
                        return;
                    }
                    setPassword();
                } else {
                    String s = checkLoginInfoComplete();
                    if (!TextUtils.isEmpty(s)) {
                        SnackBarHelper.showSnackBar(LoginActivity.this, s);
                        return;
                    }
                    toLogin();
                }
                break;

            /**
             * 切换登录方式
             */
            case R.id.tv_switch_login_way:
                // The next mode is chosen from the button's current text. While it reads
                // login_switch_to_pwd the screen is in SMS mode, so a click moves to password (3);
                // any other text moves back to SMS (1).
                if (tvSwitchLoginWay.getText().toString().equals(getString(R.string.login_switch_to_pwd))) {
                    type = 3; // 切换为密码登录
                    tvSwitchLoginWay.setText(getString(R.string.login_switch_to_code));// 点击切换到短信登录
                } else {
                    type = 1; // 切换为验证码登录
                    tvSwitchLoginWay.setText(getString(R.string.login_switch_to_pwd));// 点击切换到密码登录
                }
                // Rebuilds the fields for the new type and clears whatever was typed in etCode.
                setLoginState();
                break;

            // 产品服务协议
            case R.id.tv_agreement:
                SkipHelper.gotoH5(this, "https://static.shop.example/protocal/service.html",
                        "产品服务协议");
                break;

            // 点击隐私政策
            case R.id.tv_privacy:
                SkipHelper.gotoH5(this, "https://static.shop.example/protocal/privacy_policy.html",
                        "示例商城隐私政策");
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by both EditTexts, so each keystroke in either field re-reads both values into
        // phone and code.
        phone = etPhone.getText().toString().trim();
        code = etCode.getText().toString().trim();
        /**
         * 当手机号或者验证码/密码为空时，登录按钮不可点击
         */
        if (phone.length() <= 0 || code.length() <= 0) {
            // Only emptiness is tested here; format and password length are checked when login is
            // pressed.
            tvLogin.setBackgroundResource(R.drawable.primary_little_radius_button_disable);
            tvLogin.setClickable(false);
        } else {
            tvLogin.setBackgroundResource(R.drawable.primary_little_radius_button_press);
            tvLogin.setClickable(true);
        }
    }

    /**
     * Acts only on MSG_SET_ALIAS, which MyTagAlias queues after a timeout. The alias travels in
     * msg.obj and is set again with null tags.
     */
    private static class JpushHandler extends Handler {
        private final WeakReference<LoginActivity> mActivity;

        public JpushHandler(LoginActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginActivity activity = mActivity.get();

            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // A fresh MyTagAlias around this same handler means another timeout queues
                    // another retry one minute later, for as long as the network is connected.
                    JPushInterface.setAliasAndTags(BaseApplication.getInstance(), (String) msg.obj, null, new MyTagAlias(this));
                    break;
            }

        }
    }

    /**
     * Each MSG_GETCODE is one second of the countdown, and the handler keeps the chain going by
     * posting the next message itself.
     */
    private static class CodeHandler extends Handler {
        private final WeakReference<LoginActivity> mActivity;

        public CodeHandler(LoginActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }

            // Example: starting from sec = 60, the first tick shows 59, and the 60th tick, 59
            // seconds later, reaches 0 and resets the button. The decrement comes before the test,
            // so 60 is never shown.
            mActivity.get().sec--;
            if (mActivity.get().sec == 0) {
                resetCheckNum(mActivity.get(), this);
            } else {
                mActivity.get().tvSms.setText(mActivity.get().sec + "秒后重新获取");
                mActivity.get().tvSms.setTextColor(ContextCompat.getColor(mActivity.get(), R.color.normal_text_color));
                mActivity.get().tvSms.setEnabled(false);
                // Schedules the next tick one second out; without it the countdown would stop at
                // the number shown.
                sendDetailMessage(this);
            }
        }
    }

    private static void sendDetailMessage(CodeHandler handler) {
        handler.sendEmptyMessageDelayed(MSG_GETCODE, 1000);
    }

    /**
     * Restores the resend button and removes any tick still queued, so a stray message cannot
     * start counting down again from 60.
     */
    public static void resetCheckNum(LoginActivity activity, CodeHandler handler) {

        activity.sec = 60;
        activity.tvSms.setText("重新获取验证码");
        activity.tvSms.setEnabled(true);
        activity.tvSms.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        handler.removeMessages(MSG_GETCODE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending ticks and alias retries for this instance; the static lastGetCodeTime
        // still lets the next instance resume the countdown.
        codeHandler.removeCallbacksAndMessages(null);
        jpushHandler.removeCallbacksAndMessages(null);
        // With the flag cleared, a later instance not opened through start() does not run
        // SingleCall with the leftover pendingRequestCode.
        isStart = false;
    }

    @Override
    public void onBackPressed() {
        // Leaving during set-password, or before any login, wipes the token and mobile that
        // toLogin may have stored.
        if (passwordExists == 0) {// 需要设置密码而退出
            SpUtil.getInstance().put("token", "");
            SpUtil.getInstance().put("mobile", "");
        }

        if (isReLogin) {
            SpUtil.getInstance().put("topActivity", "");
        }
        super.onBackPressed();
    }

    private void loginSuccess() {
        // Called from toLogin and from setPassword, both after a successful toLogin reply filled
        // loginResponse. If it is missing, only a message is shown and no events are posted.
        if (loginResponse == null || loginResponse.getData() == null) {
            SnackBarHelper.showSnackBar(this, "数据出错！请重新登录");
            return;
        }

        SpUtil.getInstance().put("userid", loginResponse.getData().getId());
        SpUtil.getInstance().put("environment", loginResponse.getData().getEnvironment());
        // The push alias is the environment followed directly by the phone number, and the only
        // tag is the environment. Both registrations report to MyTagAlias, which retries on
        // timeout.
        String environment = loginResponse.getData().getEnvironment();
        // 设置别名
        JPushInterface.setAlias(getApplicationContext(), environment + phone, new MyTagAlias(jpushHandler));
        Set<String> set = new HashSet<>();
        set.add(environment);
        JPushInterface.setTags(getApplicationContext(), set, new MyTagAlias(jpushHandler));

        // EventLoginSuccess is posted before any pending SingleCall runs.
        EventBus.getDefault().post(new EventLoginSuccess());
        if (isStart) {
            SingleCall.getInstance().doCall(pendingRequestCode);
        }
    }

    /**
     * Receives the push library's result code; only 0 and 6002 are acted on, and every other code
     * is ignored.
     */
    static class MyTagAlias implements TagAliasCallback {

        private JpushHandler jpushHandler;

        public MyTagAlias(JpushHandler handler) {
            jpushHandler = handler;
        }

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    // 别名设置成功

                    jpushHandler.sendEmptyMessage(SEND_PUSH_SUCCESS);

                    break;
                case 6002:
                    // 超时且网络可用时，一分钟后重试
                    final boolean networkConnected = NetUtil.isNetworkConnected(BaseApplication.getInstance());
                    // The retry is queued only when the network is connected, so a timeout while
                    // offline is not retried.
                    if (networkConnected) {
                        jpushHandler.sendMessageDelayed(jpushHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;
            }
        }
    }


}
