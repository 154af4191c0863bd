/*
 * Feedback screen: the user types into a text box limited by a character filter, and submit sends
 * the text to the feedback endpoint. A submit click goes through onViewClicked to loadFeedback,
 * which rejects empty text and text with emoji before calling loadData. loadData shows a progress
 * indicator and posts the content together with the stored mobile number. In the callback, errcode
 * "0" closes the keyboard and finishes with a success message, another code shows the server's
 * errmsg, and a failure only hides the progress indicator.
 */
package com.pelviza.ehlppz.ui.feedback;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.BaseResponse;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.velmefen.library.utils.CharFilterUtil;
import com.velmefen.library.utils.CommonUtil;
import com.velmefen.library.utils.KeyBoardUtil;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_feedback)
    EditText etFeedback;//用户反馈内容
    @Bind(R.id.tv_submit)
    TextView tvSubmit;//提交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Binding must come after setContentView, because the binder finds the views in the
        // inflated layout; until then the fields are null.
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.feedback_title));
        // setFilters replaces any filters from the layout with a single CharFilterUtil built with
        // 250.
        etFeedback.setFilters(new InputFilter[]{new CharFilterUtil(250)});
    }

    /**
     * 留言信息数据
     */
    private void loadFeedback() {
        // Trimming makes whitespace-only input count as empty, so it is rejected with the tip.
        String feedback = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(feedback)) {
            SnackBarHelper.showSnackBar(FeedBackActivity.this, getString(R.string.feedback_tip));
            return;
        }

        if (CommonUtil.isEmoji(feedback)) {//是否有表情
            SnackBarHelper.showSnackBar(FeedBackActivity.this, "反馈内容不要输入标情符和特殊符号");
            return;
        }
        loadData(feedback);
    }

    private void loadData(String feedback) {
        showKProgress();
        // If no mobile number is stored, an empty string is sent as the phone field.
        String mobile = SpUtil.getInstance().get("mobile", "");
        // Capacity 2 matches the two entries put below.
        Map<String, String> map = new HashMap<>(2);
        map.put("content", feedback);
        map.put("phone", mobile);
        HttpManager.loadForPost(WebApi.FEEDBACK, this, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String response) {
                // The response can arrive after the user has left, so no UI work is done once the
                // activity is finishing.
                if (isFinishing()) {
                    return;
                }
                dismissKProgress();

                BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                // Only errcode "0" counts as success. Any other code shows errmsg and keeps the
                // screen open, so the user can retry.
                if (baseResponse.getErrcode().equals("0")) {
                    KeyBoardUtil.closeKeyboard(FeedBackActivity.this);
                    SnackBarHelper.finish(FeedBackActivity.this, getString(R.string.feedback_submit_success));
                } else {
                    SnackBarHelper.showSnackBar(FeedBackActivity.this, baseResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                // The failure message is not shown. The user sees only the progress indicator
                // close.
                dismissKProgress();
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Both ids reach this method through the generated binder.
        switch (view.getId()) {
            case R.id.ll_back://返回
                KeyBoardUtil.closeKeyboard(FeedBackActivity.this);
                finish();
                break;
            case R.id.tv_submit://提交
                loadFeedback();
                break;
        }
    }
}
