/*
 * Lets a signed-in user change their password using three fields: old, new and a repeat of the new
 * one. Text and focus callbacks strip spaces and certain ideographic characters and cap each field
 * at 20 characters. They enable submit only when all three fields hold text, and show a field's
 * clear button only while that field is focused and non-empty. Pressing submit runs checkInfo,
 * which also fills the oldPwd and newPwd fields that alterPwd then posts. On a success code the
 * user is sent to login, local login state is cleared and a logout request is sent.
 */
package com.pelviza.ehlppz.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.event.EventLogout;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.BaseResponse;
import com.pelviza.ehlppz.ui.login.LoginActivity;
import com.pelviza.ehlppz.utils.ClearChacheUtil;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.KeyBoardUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改密码
 */
public class AlterPasswordActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Indexes into focus, one slot per password field.
     */
    private static final int OLD_PWD = 0;
    private static final int NEW_PWD = 1;
    private static final int NEW_PWD2 = 2;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_old_pwd)
    EditText etOldPwd;
    @Bind(R.id.ll_clear_old)
    LinearLayout llClearOld;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.ll_clear_new1)
    LinearLayout llClearNew1;
    @Bind(R.id.et_new_pwd2)
    EditText etNewPwd2;
    @Bind(R.id.ll_clear_new2)
    LinearLayout llClearNew2;
    @Bind(R.id.tv_button_alter_pwd)
    TextView tvButtonAlterPwd;

    /**
     * Set by checkInfo from the trimmed field text and read by alterPwd, so they only hold current
     * values after a submit click has passed validation.
     */
    private String oldPwd;
    private String newPwd;
    /**
     * focus[i] is true while field i has input focus; afterTextChanged uses it so that typing
     * updates only the focused field's clear button.
     */
    private boolean[] focus = new boolean[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_password);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText(getResources().getString(R.string.alter_pwd_title));
        tvButtonAlterPwd.setClickable(false);
        etOldPwd.addTextChangedListener(this);
        etNewPwd.addTextChangedListener(this);
        etNewPwd2.addTextChangedListener(this);

        // Filters run in array order: spaces are stripped first, then the length filter caps the
        // field at 20 characters.
        etOldPwd.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
        etNewPwd.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
        etNewPwd2.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});

        etOldPwd.setOnFocusChangeListener(this);
        etNewPwd2.setOnFocusChangeListener(this);
        etNewPwd.setOnFocusChangeListener(this);
    }

    @OnClick({R.id.ll_back, R.id.ll_clear_old, R.id.ll_clear_new1, R.id.ll_clear_new2, R.id.tv_button_alter_pwd})
    public void onViewClicked(View view) {
        // A clear button only empties its own field. The resulting text change runs
        // afterTextChanged, which hides that button while the field is focused and disables
        // submit.
        switch (view.getId()) {
            case R.id.ll_back:
                KeyBoardUtil.closeKeyboard(this);
                finish();
                break;
            case R.id.ll_clear_old:
                etOldPwd.setText("");
                break;
            case R.id.ll_clear_new1:
                etNewPwd.setText("");
                break;
            case R.id.ll_clear_new2:
                etNewPwd2.setText("");
                break;
            case R.id.tv_button_alter_pwd:
                // checkInfo returns an empty string when every rule passes; otherwise it returns
                // the first failing rule's message, which is shown, and no request is sent.
                String checkInfo = checkInfo();
                if (!TextUtils.isEmpty(checkInfo)) {
                    SnackBarHelper.showSnackBar(tvTitle, checkInfo);
                    return;
                }
                alterPwd();
                break;
        }
    }

    private void alterPwd() {
        showKProgress();
        Map<String, String> params = new HashMap<>(2);
        params.put("oldPass", oldPwd);
        params.put("newPass", newPwd);
        HttpManager.loadForPost(WebApi.ALTER_PASSWORD, this, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                // If the screen is already closing when the response arrives, nothing more is
                // done, including dismissing the progress indicator.
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
                BaseResponse baseResponse = JSON.parseObject(json, BaseResponse.class);
                // Errcode "0" means success; any other code shows the server's errmsg and leaves
                // the user on this screen to try again.
                if (baseResponse.getErrcode().equals("0")) {
                    KeyBoardUtil.closeKeyboard(AlterPasswordActivity.this);
                    // On success the settings screen below is closed too and the login screen is
                    // opened. The stored last login mobile is blanked, cached data is cleared, and
                    // an EventLogout is posted so subscribers can react before this screen
                    // finishes.
                    BaseApplication.getInstance().finishActivity(SettingActivity.class);
                    startActivity(new Intent(AlterPasswordActivity.this, LoginActivity.class));
                    SpUtil.getInstance().put("lastLoginMobile", "");
                    ClearChacheUtil.clear(AlterPasswordActivity.this);

                    EventBus.getDefault().post(new EventLogout());

                    finish();
                    // doLogout is called after finish(), so its success callback's isFinishing
                    // check sees a closing screen.
                    doLogout();
                } else {
                    SnackBarHelper.showSnackBar(AlterPasswordActivity.this, baseResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String error) {
                // A transport failure only hides the progress indicator; no message is shown and
                // the fields keep their text.
                dismissKProgress();
            }
        });
    }

    /**
     * Posts a logout request with no parameters. The response body is not read; the callbacks only
     * manage the progress indicator.
     */
    private void doLogout() {
        showKProgress();
        HttpManager.loadForPost(WebApi.USER_LOGOUT, this, null, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();
            }

            @Override
            public void onFailure(String error) {
                dismissKProgress();
            }
        });
    }


    /**
     * Rules are checked in order and the first failure wins. For example, old "abc123", new
     * "abc12" and repeat "abc12" pass the empty and match checks, then fail the 6 to 20 length
     * rule and return the new password hint.
     */
    private String checkInfo() {
        oldPwd = etOldPwd.getText().toString().trim();
        newPwd = etNewPwd.getText().toString().trim();
        String newPwd2 = etNewPwd2.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            return getResources().getString(R.string.alter_pwd_hint_old_pwd);
        } else if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwd2)) {
            return getResources().getString(R.string.alter_pwd_hint_new_pwd);
        } else if (!newPwd.equals(newPwd2)) {
            return getString(R.string.alter_pwd_hint_new_not_equal);
        } else if (newPwd.length() < 6 || newPwd.length() > 20) {
            return getResources().getString(R.string.alter_pwd_hint_new_pwd);
        } else if (newPwd.equals(oldPwd)) {
            return getString(R.string.alter_pwd_hint_new_equal_old);
        } else if (newPwd2.equals(oldPwd)) {
            return getString(R.string.alter_pwd_hint_new2_equal_old);
        } else {
            return "";
        }
    }

    /**
     * 过滤空格
     */
    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Replaces each insertion with its text minus spaces, so typing or pasting " ab c "
            // inserts "abc". Because a non-null value is returned, the source is always replaced,
            // even when nothing was removed.
            return source.toString().replaceAll(" ", "").trim();
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // One watcher is shared by all three fields, so it rereads every field instead of relying
        // on which field s belongs to.
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String newPwd2 = etNewPwd2.getText().toString().trim();
        // Removes characters from 0x4E00 to 0x9FFF, the CJK Unified Ideographs block, from the
        // edited text. Changing the Editable here makes the framework call afterTextChanged again
        // for that field.
        if(s.length() > 0) {
            for (int i = 0; i < s.length(); i++) {
                char codePoint = s.charAt(i);
                if(codePoint >= 0x4e00 && codePoint <= 0x9fff) {
                    s.delete(i, i + 1);
                }
            }
        }
        // Submit is enabled and given the pressed-style background only when all three trimmed
        // fields are non-empty; otherwise it is disabled and given the disabled background.
        if (oldPwd.length() > 0 &&
                newPwd.length() > 0 && newPwd2.length() > 0) {
            tvButtonAlterPwd.setClickable(true);
            tvButtonAlterPwd.setBackground(ContextCompat.getDrawable(this, R.drawable.primary_little_radius_button_press));
        } else {
            tvButtonAlterPwd.setClickable(false);
            tvButtonAlterPwd.setBackground(ContextCompat.getDrawable(this, R.drawable.primary_little_radius_button_disable));
        }

        // Only focused fields refresh their clear button, since onFocusChange hides the button of
        // any field that loses focus.
        if (focus[OLD_PWD]) {
            setViewVisibility(oldPwd, llClearOld);
        }
        if (focus[NEW_PWD]) {
            setViewVisibility(newPwd, llClearNew1);
        }
        if (focus[NEW_PWD2]) {
            setViewVisibility(newPwd2, llClearNew2);
        }
    }


    /**
     * 焦点改变事件
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus records the field in focus, moves the cursor to the end of its text, and
        // shows its clear button if the field already holds text. Losing focus clears the flag and
        // always hides that field's clear button.
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String newPwd2 = etNewPwd2.getText().toString().trim();
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.et_old_pwd:
                    focus[OLD_PWD] = true;
                    etOldPwd.setSelection(etOldPwd.length());
                    setViewVisibility(oldPwd, llClearOld);
                    break;
                case R.id.et_new_pwd:
                    focus[NEW_PWD] = true;
                    etNewPwd.setSelection(etNewPwd.length());
                    setViewVisibility(newPwd, llClearNew1);
                    break;
                case R.id.et_new_pwd2:
                    focus[NEW_PWD2] = true;
                    etNewPwd2.setSelection(etNewPwd2.length());
                    setViewVisibility(newPwd2, llClearNew2);
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.et_old_pwd:
                    focus[OLD_PWD] = false;
                    llClearOld.setVisibility(View.GONE);
                    break;
                case R.id.et_new_pwd:
                    focus[NEW_PWD] = false;
                    llClearNew1.setVisibility(View.GONE);
                    break;
                case R.id.et_new_pwd2:
                    focus[NEW_PWD2] = false;
                    llClearNew2.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Shows the clear-button layout for non-empty text and hides it with GONE for an empty string,
     * so that it takes no space.
     */
    private void setViewVisibility(String str, LinearLayout layout) {
        if (str.length() > 0) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }
}
