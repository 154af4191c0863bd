/*
 * Lets the user request account deletion after proving they know their stored mobile number.
 * onCreate shows the number with four middle characters masked. On submit, the typed text must
 * equal exactly those hidden characters. When it does, the keyboard closes and a confirmation
 * dialog appears whose callback closes the screen. The reason text is read into a field at submit
 * time.
 */
package com.pelviza.ehlppz.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.widget.CommonDialog;
import com.velmefen.library.utils.KeyBoardUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

public class DelAccountActivity extends BaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tvMobile)
    TextView tvMobile;
    @Bind(R.id.etMobile)
    EditText etMobile;
    @Bind(R.id.etReason)
    EditText etReason;
    @Bind(R.id.tvSubmit)
    TextView tvSubmit;
    /**
     * mobile is the stored number, and hideMobile holds its characters at indices 3 through 6, the
     * part masked on screen.
     */
    private String mobile,hideMobile;
    private String reason;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private CommonDialog mTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_account);
        // Binding follows setContentView so that the required view lookups can find the inflated
        // views.
        ButterKnife.bind(this);

        tvTitle.setText(getString(R.string.del_account_title));
        mobile = SpUtil.getInstance().get("mobile","");
        // the masked middle digits are what the user must type to confirm
        hideMobile = mobile.substring(3, 7);
        // For a stored value of 01234567890, hideMobile becomes 3456 and the label shows
        // 012****7890.
        StringBuilder stringBuilder = new StringBuilder(mobile);
        stringBuilder.replace(3, 7, "****");
        String replaceMobile = stringBuilder.toString();
        tvMobile.setText(replaceMobile);
    }

    @OnClick({R.id.ll_back, R.id.tvSubmit})
    public void onViewClicked(View view) {
        // The shared repeat-click guard ignores quick second taps on either view, so the dialog is
        // not triggered twice by one gesture.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.tvSubmit:
                // The input is trimmed, so surrounding spaces do not cause a mismatch. An empty
                // entry gets its own message before the comparison runs.
                String enterMobile = etMobile.getText().toString().trim();
                reason = etReason.getText().toString().trim();
                if (enterMobile.length() == 0) {
                    SnackBarHelper.showSnackBar(this, "请输入校验的手机号");
                } else if (!enterMobile.equals(hideMobile)){
                    SnackBarHelper.showSnackBar(this, "输入校验手机号错误");
                } else {
                    KeyBoardUtil.closeKeyboard(this);
                    showTipDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is built lazily once and then reused, with its title, message and button text
     * reapplied on each call. Its callback finishes the activity whatever result it receives.
     */
    private void showTipDialog() {
        if (mTipDialog == null) {
            mTipDialog = new CommonDialog(this, result -> {
                finish();
            });
        }
        mTipDialog.setDialogView("提示", "你的申请已提交成功，请耐心等待", null, "确定", false);
        mTipDialog.setCancelable(true);
    }
}
