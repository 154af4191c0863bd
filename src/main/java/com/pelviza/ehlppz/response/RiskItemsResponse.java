/*
 * Wraps one DataBean of risk-control check results: a text agreementCredit value and eight int
 * flags for separate checks, each stored and returned as set. Nothing here combines the flags into
 * an overall result; callers read each one.
 */
package com.pelviza.ehlppz.response;

/**
 * 风控项
 */

public class RiskItemsResponse extends BaseResponse {


    /**
     * Null until setData is called, so callers must check it before reading any flag.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every flag is an int that defaults to 0 when never set, so a missing value cannot be told
     * apart from an explicit 0. The code assigns no meaning to particular values.
     */
    public static class DataBean {

        /**
         * The only text field, null when unset, unlike the int flags.
         */
        private String agreementCredit;
        private int alipayAIAuth;
        private int xyCardAuth;
        private int bankCardAuth;
        private int idAudth;
        private int taobaoAuth;
        private int callAuth;
        private int creditAgreementAuth;

        /**
         * Declared apart from the other flags, yet handled the same way: stored and returned
         * unchanged.
         */
        private int infoCompleteAuth;

        public int getInfoCompleteAuth() {
            return infoCompleteAuth;
        }

        public void setInfoCompleteAuth(int infoCompleteAuth) {
            this.infoCompleteAuth = infoCompleteAuth;
        }

        public String getAgreementCredit() {
            return agreementCredit;
        }

        public void setAgreementCredit(String agreementCredit) {
            this.agreementCredit = agreementCredit;
        }

        public int getAlipayAIAuth() {
            return alipayAIAuth;
        }

        public void setAlipayAIAuth(int alipayAIAuth) {
            this.alipayAIAuth = alipayAIAuth;
        }

        public int getXyCardAuth() {
            return xyCardAuth;
        }

        public void setXyCardAuth(int xyCardAuth) {
            this.xyCardAuth = xyCardAuth;
        }

        public int getBankCardAuth() {
            return bankCardAuth;
        }

        public void setBankCardAuth(int bankCardAuth) {
            this.bankCardAuth = bankCardAuth;
        }

        public int getIdAudth() {
            return idAudth;
        }

        public void setIdAudth(int idAudth) {
            this.idAudth = idAudth;
        }

        public int getTaobaoAuth() {
            return taobaoAuth;
        }

        public void setTaobaoAuth(int taobaoAuth) {
            this.taobaoAuth = taobaoAuth;
        }

        public int getCallAuth() {
            return callAuth;
        }

        public void setCallAuth(int callAuth) {
            this.callAuth = callAuth;
        }

        public int getCreditAgreementAuth() {
            return creditAgreementAuth;
        }

        public void setCreditAgreementAuth(int creditAgreementAuth) {
            this.creditAgreementAuth = creditAgreementAuth;
        }
    }
}
