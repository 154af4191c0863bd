/*
 * Drives a panel of authentication rows. setRiskItemData shows only the rows the server marks with
 * 1 and counts them in authNum. setAuthStatus caches each row's numeric status, fills the status
 * texts and rebuilds the one-entry agreement list. onViewClicked reads the cached statuses to
 * choose what a tap does: nothing, open a result, agreement or sign-up screen, show a must-do
 * warning, or pass a key string to LimitFragement.riskHandle. Call setRiskItemData before
 * setAuthStatus or serDefaultView, since both print authNum in the header line.
 */
package com.pelviza.ehlppz.ui.limit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseViewHolder;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.response.AuthResponse;
import com.pelviza.ehlppz.response.RiskItemsResponse;
import com.pelviza.ehlppz.response.SignUpInfoResponse;
import com.pelviza.ehlppz.ui.NormalPdfMoreReadActivity;
import com.pelviza.ehlppz.ui.auth.QueryBankCardAuthActivity;
import com.pelviza.ehlppz.ui.auth.QueryIdentityAuthActivity;
import com.pelviza.ehlppz.ui.login.LoginActivity;
import com.pelviza.ehlppz.ui.order.OnlineSignUpActivity;
import com.pelviza.ehlppz.utils.SpUtil;
import com.velmefen.library.utils.OnRepeatedlyClickUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HolderLimit extends BaseViewHolder {


    /**
     * Each status TextView pairs with the ConstraintLayout row declared after it. The fields stay
     * package-private so HolderLimit$$ViewBinder can assign and clear them.
     */
    @Bind(R.id.tvMustAuthText)
    TextView tvMustAuthText;
    @Bind(R.id.tvAuthStatus)
    TextView tvAuthStatus;
    @Bind(R.id.clIdentityAuth)
    ConstraintLayout clIdentityAuth;
    @Bind(R.id.tvCallStatus)
    TextView tvCallStatus;
    @Bind(R.id.clOperator)
    ConstraintLayout clOperator;
    @Bind(R.id.tvTaobaoStatus)
    TextView tvTaobaoStatus;
    @Bind(R.id.clTaoBao)
    ConstraintLayout clTaoBao;
    @Bind(R.id.tvZfbAiStatus)
    TextView tvZfbAiStatus;
    @Bind(R.id.clAliAi)
    ConstraintLayout clAliAi;

    @Bind(R.id.tvCreditCardStatus)
    TextView tvCreditCardStatus;
    @Bind(R.id.clCreditAuth)
    ConstraintLayout clCreditAuth;
    @Bind(R.id.tvBankAuthStatus)
    TextView tvBankAuthStatus;
    @Bind(R.id.clBankAuth)
    ConstraintLayout clBankAuth;
    @Bind(R.id.tvCreditAgreementStatus)
    TextView tvCreditAgreementStatus;
    @Bind(R.id.clCreditAgreement)
    ConstraintLayout clCreditAgreement;
    @Bind(R.id.tvInternetBankStatus)
    TextView tvInternetBankStatus;
    @Bind(R.id.clInternetBank)
    ConstraintLayout clInternetBank;
    @Bind(R.id.tvSecurityStatus)
    TextView tvSecurityStatus;
    @Bind(R.id.clSecurity)
    ConstraintLayout clSecurity;
    @Bind(R.id.tvJdStatus)
    TextView tvJdStatus;
    @Bind(R.id.clJd)
    ConstraintLayout clJd;
    @Bind(R.id.tvChSiStatus)
    TextView tvChSiStatus;
    @Bind(R.id.clChSi)
    ConstraintLayout clChSi;
    @Bind(R.id.tvCompleteInfoStatus)
    TextView tvCompleteInfoStatus;
    @Bind(R.id.clCompleteInfo)
    ConstraintLayout clCompleteInfo;

    public HolderLimit(Activity activity) {
        super(activity);
    }

    @Override
    public View setContentView() {
        // The layout is inflated with a null parent, so layout_ attributes on its root view are
        // not applied here.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_authinfo, null);
        return view;
    }


    ///用于统计需要完成的认证的项数
    private int authNum = 0;


    /**
     * These status codes are cached by setAuthStatus and read by onViewClicked and the validation
     * methods. Before setAuthStatus runs they are all 0. At 0, a delegating row goes straight to
     * riskHandle, and every validation method returns false.
     */
    private int idAuthStatus;
    private int callStatus;
    private int taoBaoStatus;
    private int creditCardStatus;
    private int bankCardStatus;
    private int creditBillStatus;
    private int sheBaoStatus;
    private int jdStatus;
    private int xueXinStatus;
    private int aliPayAiStatus;
    private int creditAgreementStatus;
    private int infoCompleteStatus;


    /**
     * setAuthStatus rebuilds this list with a single entry holding the agreement URL, and the
     * clCreditAgreement tap hands it to NormalPdfMoreReadActivity. It stays empty until the first
     * setAuthStatus call.
     */
    private List<SignUpInfoResponse.DataBean.InstallmentAgreementListBean> urlList = new ArrayList<>();

    /**
     * This reference is optional. While it is null, every tap that would call riskHandle ends
     * without doing anything.
     */
    private LimitFragement limitFragement;

    public void setLimitFragement(LimitFragement limitFragement) {
        this.limitFragement = limitFragement;
    }

    public void setRiskItemData(RiskItemsResponse.DataBean dataBean) {
        // authNum is reset first so that repeated calls recount instead of adding to the old
        // total. Example: if only getIdAudth and getCallAuth return 1, those two rows show, the
        // other six go GONE, and authNum ends at 2. clInternetBank, clSecurity, clJd and clChSi
        // are not touched here, so they keep their current visibility.
        authNum = 0;
        setViewVisible(dataBean.getIdAudth(), clIdentityAuth);
        setViewVisible(dataBean.getCallAuth(), clOperator);
        setViewVisible(dataBean.getTaobaoAuth(), clTaoBao);
        setViewVisible(dataBean.getXyCardAuth(), clCreditAuth);
        setViewVisible(dataBean.getBankCardAuth(), clBankAuth);
        setViewVisible(dataBean.getAlipayAIAuth(), clAliAi);
        setViewVisible(dataBean.getCreditAgreementAuth(), clCreditAgreement);
        setViewVisible(dataBean.getInfoCompleteAuth(), clCompleteInfo);
    }


    public void setAuthStatus(AuthResponse.DataBean dataBean) {
        idAuthStatus = dataBean.getIdAuthStatus();
        callStatus = dataBean.getCallStatus();
        taoBaoStatus = dataBean.getTaobaoStatus();
        creditCardStatus = dataBean.getCreditCardStatus();
        bankCardStatus = dataBean.getBankCardStatus();
        creditBillStatus = dataBean.getCreditBillStatus();
        sheBaoStatus = dataBean.getShebaoStatus();
        jdStatus = dataBean.getJdStatus();
        xueXinStatus = dataBean.getXuexinStatus();
        aliPayAiStatus = dataBean.getAlipayAIStatus();
        creditAgreementStatus = dataBean.getCreditAgreementStatus();
        infoCompleteStatus = dataBean.getInfoCompleteStatus();
        // The texts are shown exactly as the server sends them. The ints cached above only steer
        // click handling.
        tvAuthStatus.setText(dataBean.getIdAuthTxt());
        tvCompleteInfoStatus.setText(dataBean.getInfoCompleteTxt());
        tvCallStatus.setText(dataBean.getCallTxt());
        tvTaobaoStatus.setText(dataBean.getTaobaoTxt());
        tvCreditCardStatus.setText(dataBean.getCreditCardTxt());
        tvBankAuthStatus.setText(dataBean.getBankCardTxt());
        tvInternetBankStatus.setText(dataBean.getCreditBillTxt());
        tvSecurityStatus.setText(dataBean.getShebaoTxt());
        tvJdStatus.setText(dataBean.getJdTxt());
        tvChSiStatus.setText(dataBean.getXuexinTxt());
        tvZfbAiStatus.setText(dataBean.getAlipayAITxt());
        tvCreditAgreementStatus.setText(dataBean.getCreditAgreementTxt());

        // authNum comes from the last setRiskItemData call. If none has run, the header prints 0.
        tvMustAuthText.setText("完成以下" + authNum + "项认证,5分钟内即出额度" + "\n" + "全款购买商品无需完善以下认证");

        // Clearing before adding means urlList holds exactly one agreement entry after each call,
        // carrying getCreditAgreementUrl.
        urlList.clear();
        urlList.add(new SignUpInfoResponse.DataBean.InstallmentAgreementListBean("协议", dataBean.getCreditAgreementUrl()));
    }

    /**
     * Blanks every status text but keeps authNum. The header therefore still shows the count from
     * the last setRiskItemData call.
     */
    public void serDefaultView() {
        tvAuthStatus.setText("");
        tvCreditCardStatus.setText("");
        tvCallStatus.setText("");
        tvTaobaoStatus.setText("");

        tvBankAuthStatus.setText("");
        tvInternetBankStatus.setText("");
        tvSecurityStatus.setText("");
        tvJdStatus.setText("");
        tvChSiStatus.setText("");
        tvZfbAiStatus.setText("");
        tvCreditAgreementStatus.setText("");

        tvCompleteInfoStatus.setText("");
        tvMustAuthText.setText("完成以下" + authNum + "项认证,5分钟内即出额度" + "\n" + "全款购买商品无需完善以下认证");

    }


    /**
     * Only the value 1 counts a row as required, adds one to authNum and shows the row. Any other
     * value, 0 included, sets it to GONE so it takes no space.
     */
    private void setViewVisible(int authStatus, ConstraintLayout constraintLayout) {
        if (authStatus == 1) {
            authNum += 1;
            constraintLayout.setVisibility(View.VISIBLE);
        } else {
            constraintLayout.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.clIdentityAuth, R.id.clOperator, R.id.clInternetBank, R.id.clBankAuth, R.id.clTaoBao,
            R.id.clChSi, R.id.clCreditAgreement, R.id.clCreditAuth,
            R.id.clAliAi, R.id.clJd, R.id.clSecurity, R.id.clCompleteInfo})
    public void onViewClicked(View view) {
        // Repeat taps on the same view are dropped here, before any login check or navigation.
        if (OnRepeatedlyClickUtil.getInstance().isRepeatedlyClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.clIdentityAuth:
                // toLoginIfLoggedOut returns true when no token is stored, after opening the login
                // screen, so every branch stops here for a logged-out user.
                if (toLoginIfLoggedOut()) return;
                // The validation messages treat status 2 as waiting, so a tap on a pending
                // identity row does nothing.
                if (idAuthStatus == 2) {
                    return;
                }
                // For 3, 10 or 5, QueryIdentityAuthActivity opens with the status passed along.
                // Any other value, 0 and 1 included, goes to riskHandle with the key "idAuth".
                if (idAuthStatus == 3 || idAuthStatus == 10 || idAuthStatus == 5) {
                    toQueryIdentityAuthActiviy();
                } else if (limitFragement != null) {
                    limitFragement.riskHandle("idAuth");
                }
                break;

            case R.id.clOperator:
                if (toLoginIfLoggedOut()) return;
                // The operator row delegates only when callStatus is not 2, 3 or 10. Those three
                // values make the tap a no-op.
                if (callStatus == 2 || callStatus == 3 || callStatus == 10) return;
                if (limitFragement != null) {
                    limitFragement.riskHandle("callAuth");
                }
                break;

            case R.id.clInternetBank:
                if (toLoginIfLoggedOut()) return;
                // This row has no action of its own. It shows the first unmet must-do warning, and
                // when all four checks pass, nothing else happens.
                if (mustAuthValidation()) return;
                break;

            case R.id.clBankAuth:
                if (toLoginIfLoggedOut()) return;
                // Unlike the other delegating rows, status 2 here opens QueryBankCardAuthActivity
                // instead of doing nothing, just as 3 and 10 do.
                if (bankCardStatus == 2 || bankCardStatus == 3 || bankCardStatus == 10) {
                    Intent intent = new Intent(getActivity(),QueryBankCardAuthActivity.class);
                    SnackBarHelper.startActivity(getActivity(), intent);
                } else if (limitFragement != null) {
                    limitFragement.riskHandle("bankCardAuth");
                }

                break;

            case R.id.clTaoBao:
                if (toLoginIfLoggedOut()) return;
                if (taoBaoStatus == 2 || taoBaoStatus == 3 || taoBaoStatus == 10) return;
                if (limitFragement != null) {
                    limitFragement.riskHandle("taobaoAuth");
                }
                break;

            case R.id.clChSi:
                if (toLoginIfLoggedOut()) return;
                if (mustAuthValidation()) return;

                break;

            case R.id.clCreditAgreement:
                if (toLoginIfLoggedOut()) return;
                if (creditAgreementStatus == 2) {
                    return;
                }
                // For 3 or 10, the list built in setAuthStatus goes to NormalPdfMoreReadActivity.
                // The Serializable cast succeeds because urlList is an ArrayList.
                if (creditAgreementStatus == 3 || creditAgreementStatus == 10) {
                    Intent intent = new Intent(getActivity(), NormalPdfMoreReadActivity.class);
                    intent.putExtra("title", "协议");
                    intent.putExtra("urlList", (Serializable) urlList);
                    SnackBarHelper.startActivity(getActivity(), intent);
                } else if (limitFragement != null) {
                    limitFragement.riskHandle("creditAgreementAuth");
                }
                break;

            case R.id.clCreditAuth:
                if (toLoginIfLoggedOut()) return;
                if (creditCardStatus == 2 || creditCardStatus == 3 || creditCardStatus == 10) return;
                if (limitFragement != null) {
                    // The key string is passed exactly as written, creidtCardAuth.
                    limitFragement.riskHandle("creidtCardAuth");
                }
                break;
            case R.id.clAliAi:
                if (toLoginIfLoggedOut()) return;
                if (aliPayAiStatus == 2 || aliPayAiStatus == 3 || aliPayAiStatus == 10) return;
                if (limitFragement != null) {
                    limitFragement.riskHandle("alipayAI");
                }
                break;

            case R.id.clJd:
                if (toLoginIfLoggedOut()) return;
                if (mustAuthValidation()) return;
                break;

            case R.id.clSecurity:
                if (toLoginIfLoggedOut()) return;
                if (mustAuthValidation()) return;
                break;
            case R.id.clCompleteInfo:
                if (toLoginIfLoggedOut()) return;
                if (infoCompleteStatus == 2) {
                    return;
                }
                // For 3 or 10, OnlineSignUpActivity receives the status as an int extra named
                // infoCompleteStatus. Other values except 2 go to riskHandle.
                if (infoCompleteStatus == 3 || infoCompleteStatus == 10) {
                    Intent intent = new Intent(getActivity(), OnlineSignUpActivity.class);
                    intent.putExtra("infoCompleteStatus", infoCompleteStatus);
                    SnackBarHelper.startActivity(getActivity(), intent);
                } else if (limitFragement != null) {
                    limitFragement.riskHandle("infoCompleteStatus");
                }
                break;
        }

    }


    ///查询身份认证结果
    private void toQueryIdentityAuthActiviy() {
        Intent intent = new Intent(getActivity(), QueryIdentityAuthActivity.class);
        intent.putExtra("idAuthStatus", idAuthStatus);
        SnackBarHelper.startActivity(getActivity(), intent);
    }

    /**
     * 必做事项的校验
     */
    private boolean mustAuthValidation() {
        // The short-circuit order sets the priority: identity, then call, then taoBao, then bank
        // card. Only the first unmet check shows a snackbar. Example: with idAuthStatus 3 and
        // callStatus 2, idAuthValidation returns false, callValidation shows its wait message and
        // returns true, and bankCardValidation never runs.
        return idAuthValidation() || callValidation() || taoBaoValidation() || bankCardValidation();
    }

    /**
     * 银行卡认证校验
     */
    private boolean bankCardValidation() {
        // Shows a snackbar and returns true for 5 (failed, retry), for 1 or 15 (not yet done) and
        // for 2 (waiting for approval). Any other value, 3 and 10 included, counts as passed and
        // returns false.
        if (bankCardStatus == 5) {
            SnackBarHelper.showSnackBar(getActivity(), "银行卡认证失败，请重新认证");
            return true;
        } else if (bankCardStatus == 1||bankCardStatus==15) {
            SnackBarHelper.showSnackBar(getActivity(), "请先完善银行卡认证");
            return true;
        } else if (bankCardStatus == 2) {
            SnackBarHelper.showSnackBar(getActivity(), "请等待银行卡认证通过");
            return true;
        }
        return false;
    }

    /**
     * 必做事项的校验
     */
    private boolean taoBaoValidation() {
        // Uses the same mapping as bankCardValidation, applied to taoBaoStatus with its own
        // messages.
        if (taoBaoStatus == 5) {
            SnackBarHelper.showSnackBar(getActivity(), "淘宝认证失败，请重新认证");
            return true;
        } else if (taoBaoStatus == 1||taoBaoStatus==15) {
            SnackBarHelper.showSnackBar(getActivity(), "请先完善淘宝认证");
            return true;
        } else if (taoBaoStatus == 2) {
            SnackBarHelper.showSnackBar(getActivity(), "请等待淘宝认证通过");
            return true;
        }
        return false;
    }

    /**
     * 必做事项的校验
     */
    private boolean callValidation() {
        // Uses the same mapping as bankCardValidation, applied to callStatus.
        if (callStatus == 5) {
            SnackBarHelper.showSnackBar(getActivity(), "运营商认证失败，请重新认证");
            return true;
        } else if (callStatus == 1||callStatus==15) {
            SnackBarHelper.showSnackBar(getActivity(), "请先完善运营商认证");
            return true;
        } else if (callStatus == 2) {
            SnackBarHelper.showSnackBar(getActivity(), "请等待运营商认证通过");
            return true;
        }
        return false;
    }

    /**
     * 必做事项的校验
     */
    private boolean idAuthValidation() {
        // Uses the same mapping as bankCardValidation, applied to idAuthStatus. It runs first in
        // mustAuthValidation, so its message wins over the other three.
        if (idAuthStatus == 5) {
            SnackBarHelper.showSnackBar(getActivity(), "实名认证失败，请重新认证");
            return true;
        } else if (idAuthStatus == 1||idAuthStatus==15) {
            SnackBarHelper.showSnackBar(getActivity(), "请先完善实名认证");
            return true;
        } else if (idAuthStatus == 2) {
            SnackBarHelper.showSnackBar(getActivity(), "请等待实名认证通过");
            return true;
        }
        return false;
    }

    /**
     * Opens LoginActivity through SnackBarHelper before returning true, so the caller only has to
     * return.
     */
    private boolean toLoginIfLoggedOut() {
        if (isTokenEmpty()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            SnackBarHelper.startActivity(getActivity(), intent);
            return true;
        }
        return false;
    }


    private boolean isTokenEmpty() {
        // The token is read with an empty-string default. TextUtils.isEmpty treats both null and
        // "" as empty, so a missing or blank token counts as logged out.
        return TextUtils.isEmpty(SpUtil.getInstance().get(
                "token", ""));
    }
}
