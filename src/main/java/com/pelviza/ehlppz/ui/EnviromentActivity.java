/*
 * Lets the user choose a server environment (release, pre-release or test) and edit three server
 * URLs, then saves them and kills the process. onCreate shows the stored environment code and URLs
 * from SpUtil and fills three preset lists from string resources. The picker is built on the first
 * tap of the environment label; a choice fills the URL fields from the matching list. The confirm
 * button checks the fields, writes everything to SpUtil, clears the cache and the last login
 * mobile, finishes every activity and exits.
 */
package com.pelviza.ehlppz.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.bean.OptionBean;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.utils.ClearChacheUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.velmefen.library.utils.KeyBoardUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 切换不同环境的服务器地址
 **/

public class EnviromentActivity extends BaseActivity {

    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tvIsCustomUrl)
    TextView tvIsCustomUrl;
    @Bind(R.id.etAppVersionUrl)
    EditText etAppVersionUrl;
    @Bind(R.id.etInvitationUrl)
    EditText etInvitationUrl;
    @Bind(R.id.tvNext)
    TextView tvNext;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.etStoreUrl)
    EditText etStoreUrl;

    /**
     * Built on the first tap by initIsCustomUrlOptionPicker and reused afterwards; the picker's
     * own buttons also refer to it through this field.
     */
    private OptionsPickerView isCustomUrlCustomOptions;
    /**
     * Environment id from the picker. It stays null until the user picks an option, and the
     * confirm button writes whatever it holds under "environmentCode".
     */
    private String code;
    /**
     * These codes match the OptionBean ids in the picker and the value stored under
     * "environmentCode".
     */
    private static final String RELEASE = "1";
    private static final String READY_RELEASE = "2";
    private static final String TEST = "3";

    /**
     * Each list holds three URLs in the order app, base, invitation, read by index 0 to 2 when an
     * environment is picked.
     */
    private List<String> releaseList = new ArrayList<>();
    private List<String> readyReleaseList = new ArrayList<>();
    private List<String> testList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enviroment);
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.app_name));

        // A missing stored code yields the default "", which falls to the please-choose label.
        switch (SpUtil.getInstance().get("environmentCode", "")) {
            case RELEASE:
                tvIsCustomUrl.setText(getResources().getString(R.string.environment_release));
                break;
            case READY_RELEASE:
                tvIsCustomUrl.setText(getResources().getString(R.string.environment_ready_release));
                break;
            case TEST:
                tvIsCustomUrl.setText(getResources().getString(R.string.environment_test));
                break;
            default:
                tvIsCustomUrl.setText(getResources().getString(R.string.environment_please_choose));
                break;
        }

        // setEtText routes the app URL to etStoreUrl, the base URL to etAppVersionUrl and the
        // invitation URL to etInvitationUrl. The confirm button saves them back with the same
        // mapping, so a round trip keeps each value under its own key.
        setEtText(SpUtil.getInstance().get(getResources().getString(R.string.sp_url_app), "")
                , SpUtil.getInstance().get(getResources().getString(R.string.sp_url_base), "")
                , SpUtil.getInstance().get(getResources().getString(R.string.sp_url_invitation), ""));


        // The order of these adds must match setEtText's parameter order (app, base, invitation).
        releaseList.add(getResources().getString(R.string.url_release_app));
        releaseList.add(getResources().getString(R.string.url_release_base));
        releaseList.add(getResources().getString(R.string.url_release_invitation));

        readyReleaseList.add(getResources().getString(R.string.url_ready_release_app));
        readyReleaseList.add(getResources().getString(R.string.url_ready_release_base));
        readyReleaseList.add(getResources().getString(R.string.url_ready_release_invitation));

        testList.add(getResources().getString(R.string.url_test_app));
        testList.add(getResources().getString(R.string.url_test_base));
        testList.add(getResources().getString(R.string.url_test_invitation));


        setListener();

    }

    private void setListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed before finishing, because an edit field may still hold
                // focus.
                KeyBoardUtil.closeKeyboard(EnviromentActivity.this);
                finish();
            }
        });

        tvIsCustomUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built on first use only.
                if (isCustomUrlCustomOptions == null) {
                    initIsCustomUrlOptionPicker();
                }
                isCustomUrlCustomOptions.show();
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three fields must be non-empty after trimming; a field holding only spaces
                // counts as empty. If any is empty a snackbar is shown and nothing is saved.
                if (TextUtils.isEmpty(etAppVersionUrl.getText().toString().trim())
                        || TextUtils.isEmpty(etStoreUrl.getText().toString().trim())
                        || TextUtils.isEmpty(etInvitationUrl.getText().toString().trim())) {
                    SnackBarHelper.showSnackBar(tvTitle, getString(R.string.environment_info));
                    return;
                }
                // The store field goes to the app key and the app-version field to the base key,
                // mirroring how onCreate loaded them.
                SpUtil.getInstance().put("environmentCode", code);
                SpUtil.getInstance().put(EnviromentActivity.this.getResources().getString(R.string.sp_url_app), etStoreUrl.getText().toString().trim());
                SpUtil.getInstance().put(EnviromentActivity.this.getResources().getString(R.string.sp_url_base), etAppVersionUrl.getText().toString().trim());
                SpUtil.getInstance().put(EnviromentActivity.this.getResources().getString(R.string.sp_url_invitation), etInvitationUrl.getText().toString().trim());

                // Cached data is cleared after the new addresses are saved, and the last login
                // mobile is then blanked.
                ClearChacheUtil.clear(EnviromentActivity.this);

                //清除上次登陆手机号
                SpUtil.getInstance().put("lastLoginMobile", "");

                //清完后退出
                finish();
                // This screen and every activity the application tracks are finished before the
                // process is ended.
                BaseApplication.getInstance().finishAllActivity();

                //注销并关闭进程
                System.exit(0);
                String command = "kill -9 " + android.os.Process.myPid();
                try
                {
                    Runtime.getRuntime().exec(command);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                android.os.Process.killProcess(android.os.Process.myPid());




            }
        });

    }

    /**
     * Builds a single-column picker from three OptionBeans with ids "1" to "3". Its select
     * listener updates the label and code, then fills the URL fields from the matching preset
     * list.
     */
    private void initIsCustomUrlOptionPicker() {
        final List<OptionBean> listIsCustomUrl = new ArrayList<>();
        listIsCustomUrl.add(new OptionBean("1", getResources().getString(R.string.environment_release)));
        listIsCustomUrl.add(new OptionBean("2", getResources().getString(R.string.environment_ready_release)));
        listIsCustomUrl.add(new OptionBean("3", getResources().getString(R.string.environment_test)));

        isCustomUrlCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                // option1 indexes listIsCustomUrl. Example: picking the second entry gives option1
                // = 1, id "2", which matches READY_RELEASE and fills the fields from
                // readyReleaseList.
                if (!listIsCustomUrl.isEmpty()) {
                    OptionBean optionBean = listIsCustomUrl.get(option1);
                    tvIsCustomUrl.setText(optionBean.getPickerViewText());
                    code = optionBean.getId();

                    // No default branch is needed, because the ids come only from the three
                    // options built above.
                    switch (code) {
                        case RELEASE:
                            setEtText(releaseList.get(0), releaseList.get(1), releaseList.get(2));
                            break;
                        case READY_RELEASE:
                            setEtText(readyReleaseList.get(0), readyReleaseList.get(1), readyReleaseList.get(2));
                            break;
                        case TEST:
                            setEtText(testList.get(0), testList.get(1), testList.get(2));
                            break;

                    }
                }

            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout supplies its own buttons. Finish asks the picker to report its
                // current selection to the listener above and then closes the dialog; Cancel only
                // closes it, leaving code and the fields unchanged.
                final TextView tvFinish = (TextView) v.findViewById(R.id.tvFinish);
                TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isCustomUrlCustomOptions.returnData();
                        isCustomUrlCustomOptions.dismiss();
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isCustomUrlCustomOptions.dismiss();
                    }
                });

            }
        }).isDialog(true).build();

        // The list is attached after build, and each OptionBean supplies its own wheel label.
        isCustomUrlCustomOptions.setPicker(listIsCustomUrl);//添加数据

    }

    /**
     * The field names and the parameter names differ: url_app fills etStoreUrl, and url_base fills
     * etAppVersionUrl.
     */
    private void setEtText(String url_app, String url_base, String url_invitation) {
        etStoreUrl.setText(url_app);
        etAppVersionUrl.setText(url_base);
        etInvitationUrl.setText(url_invitation);

    }


}
