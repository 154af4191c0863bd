/*
 * Response model whose payload, DataBean, carries a user's verification and credit state as plain
 * fields with getters and setters and no other logic. Most verification items come as a pair of an
 * int status and a String text, such as idAuthStatus with idAuthTxt or taobaoStatus with
 * taobaoTxt. Credit figures mix types: availableCreditAmount and useCreditAmount are int, while
 * creditAmount and awardAmount are String, so code that combines them has to parse the strings
 * first. Unset int fields read as 0, booleans as false and Strings as null, so a missing value
 * cannot be told apart from a real zero or false.
 */
package com.pelviza.ehlppz.response;

/**
 * Adds only the data payload; every other member comes from BaseResponse.
 */
public class AuthResponse extends BaseResponse {

    /**
     * Null until setData runs, so check it before reading any DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so instances need no enclosing AuthResponse.
     */
    public static class DataBean {

        /**
         * Exposed through two accessor pairs, isAuth/setAuth and isIsAuth/setIsAuth, which all
         * read or write this one field, so a value set through one pair is seen through the other.
         */
        private boolean isAuth;

        /**
         * Kept as a String, not a number; any arithmetic on it needs parsing first.
         */
        private String awardAmount;

        /**
         * Paired with creditAgreementTxt for text and creditAgreementUrl for a link; reads 0 when
         * not set.
         */
        private int creditAgreementStatus;

        private String creditAgreementUrl;

        /**
         * Typed as String, not boolean, unlike the isAuth flag.
         */
        private String alipayAIShow;

        private String alipayAITxt;

        /**
         * Paired with infoCompleteTxt; reads 0 when not set.
         */
        private int infoCompleteStatus;

        /**
         * Plain String; this class neither parses nor validates it.
         */
        private String authorization;

        private String creditAgreementTxt;

        private String infoCompleteTxt;

        /**
         * Plain String; null when never set.
         */
        private String name;
        //可用额度
        private int availableCreditAmount;
        //已使用额度
        private int useCreditAmount;
        // 授信金额
        private String creditAmount;

        /**
         * idAuthStatus and idAuthTxt follow the int status plus String text pattern, as do the
         * alipay, shebao, bankCard, contact, call, taobao and jd fields below.
         */
        private int idAuthStatus;

        private String idAuthTxt;

        private int alipayStatus;

        private String alipayTxt;

        /**
         * shebaoStatus pairs with the text field directly below it, and the same ordering holds
         * for creditBill and xuexin.
         */
        private int shebaoStatus;
        //提示文案
        private String shebaoTxt;
        // 信用卡账单
        private int creditBillStatus;
        // 提示文案
        private String creditBillTxt;
        // 学信网
        private int xuexinStatus;
        // 提示文案
        private String xuexinTxt;

        /**
         * bankCardTxt comes before its status field here, the reverse of the shebao ordering;
         * declaration order has no effect.
         */
        private String bankCardTxt;

        private int bankCardStatus;

        private String contactTxt;

        private int contactStatus;
        //通话
        private String callTxt;

        private int callStatus;

        /**
         * creditCardTxt is declared apart from creditCardStatus further down, but the two still
         * form one status/text pair.
         */
        private String creditCardTxt;

        private int taobaoStatus;

        private String taobaoTxt;

        private int jdStatus;

        private String jdTxt;

        //信用卡认证
        private int creditCardStatus;

        /**
         * alipayAIStatus pairs with alipayAITxt and alipayAIShow.
         */
        private int alipayAIStatus;

        /**
         * riskStatus has no matching text field in this class.
         */
        private int riskStatus;

        public String getAlipayAITxt() {
            return alipayAITxt;
        }

        public void setAlipayAITxt(String alipayAITxt) {
            this.alipayAITxt = alipayAITxt;
        }

        public String getAlipayTxt() {
            return alipayTxt;
        }

        public void setAlipayTxt(String alipayTxt) {
            this.alipayTxt = alipayTxt;
        }

        public String getInfoCompleteTxt() {
            return infoCompleteTxt;
        }

        public void setInfoCompleteTxt(String infoCompleteTxt) {
            this.infoCompleteTxt = infoCompleteTxt;
        }

        public String getCreditAgreementUrl() {
            return creditAgreementUrl;
        }

        public void setCreditAgreementUrl(String creditAgreementUrl) {
            this.creditAgreementUrl = creditAgreementUrl;
        }

        public int getCreditAgreementStatus() {
            return creditAgreementStatus;
        }

        public void setCreditAgreementStatus(int creditAgreementStatus) {
            this.creditAgreementStatus = creditAgreementStatus;
        }

        public String getCreditAgreementTxt() {
            return creditAgreementTxt;
        }

        public void setCreditAgreementTxt(String creditAgreementTxt) {
            this.creditAgreementTxt = creditAgreementTxt;
        }

        public int getInfoCompleteStatus() {
            return infoCompleteStatus;
        }

        public void setInfoCompleteStatus(int infoCompleteStatus) {
            this.infoCompleteStatus = infoCompleteStatus;
        }

        public String getAlipayAIShow() {
            return alipayAIShow;
        }

        public void setAlipayAIShow(String alipayAIShow) {
            this.alipayAIShow = alipayAIShow;
        }

        public int getAlipayAIStatus() {
            return alipayAIStatus;
        }

        public int getAlipayStatus() {
            return alipayStatus;
        }

        public void setAlipayStatus(int alipayStatus) {
            this.alipayStatus = alipayStatus;
        }

        public void setAlipayAIStatus(int alipayAIStatus) {
            this.alipayAIStatus = alipayAIStatus;
        }

        public int getRiskStatus() {
            return riskStatus;
        }

        /**
         * Returns the same field as isIsAuth.
         */
        public boolean isAuth() {
            return isAuth;
        }

        public void setAuth(boolean auth) {
            isAuth = auth;
        }

        public String getAwardAmount() {
            return awardAmount;
        }

        public void setAwardAmount(String awardAmount) {
            this.awardAmount = awardAmount;
        }

        public void setRiskStatus(int riskStatus) {
            this.riskStatus = riskStatus;
        }

        public String getCallTxt() {
            return callTxt;
        }

        public void setCallTxt(String callTxt) {
            this.callTxt = callTxt;
        }

        public String getBankCardTxt() {
            return bankCardTxt;
        }

        public void setBankCardTxt(String bankCardTxt) {
            this.bankCardTxt = bankCardTxt;
        }

        public int getShebaoStatus() {
            return shebaoStatus;
        }

        public void setShebaoStatus(int shebaoStatus) {
            this.shebaoStatus = shebaoStatus;
        }

        public String getCreditBillTxt() {
            return creditBillTxt;
        }

        public void setCreditBillTxt(String creditBillTxt) {
            this.creditBillTxt = creditBillTxt;
        }

        public String getXuexinTxt() {
            return xuexinTxt;
        }

        public void setXuexinTxt(String xuexinTxt) {
            this.xuexinTxt = xuexinTxt;
        }

        public int getTaobaoStatus() {
            return taobaoStatus;
        }

        public void setTaobaoStatus(int taobaoStatus) {
            this.taobaoStatus = taobaoStatus;
        }

        public String getTaobaoTxt() {
            return taobaoTxt;
        }

        public void setTaobaoTxt(String taobaoTxt) {
            this.taobaoTxt = taobaoTxt;
        }

        public String getCreditCardTxt() {
            return creditCardTxt;
        }

        public void setCreditCardTxt(String creditCardTxt) {
            this.creditCardTxt = creditCardTxt;
        }

        public String getAuthorization() {
            return authorization;
        }

        public void setAuthorization(String authorization) {
            this.authorization = authorization;
        }

        public int getJdStatus() {
            return jdStatus;
        }

        public void setJdStatus(int jdStatus) {
            this.jdStatus = jdStatus;
        }

        public String getJdTxt() {
            return jdTxt;
        }

        public void setJdTxt(String jdTxt) {
            this.jdTxt = jdTxt;
        }

        /**
         * Second getter for the isAuth field; keep it in step with isAuth() and setAuth if the
         * field changes.
         */
        public boolean isIsAuth() {
            return isAuth;
        }

        /**
         * Writes the same field as setAuth, so whichever of the two is called last wins.
         */
        public void setIsAuth(boolean auth) {
            isAuth = auth;
        }

        public int getIdAuthStatus() {
            return idAuthStatus;
        }

        public void setIdAuthStatus(int idAuthStatus) {
            this.idAuthStatus = idAuthStatus;
        }

        public int getCallStatus() {
            return callStatus;
        }

        public void setCallStatus(int callStatus) {
            this.callStatus = callStatus;
        }

        /**
         * Returns an int, unlike getCreditAmount, which returns the credit amount as a String.
         */
        public int getAvailableCreditAmount() {
            return availableCreditAmount;
        }

        public void setAvailableCreditAmount(int availableCreditAmount) {
            this.availableCreditAmount = availableCreditAmount;
        }

        public int getCreditCardStatus() {
            return creditCardStatus;
        }

        public void setCreditCardStatus(int creditCardStatus) {
            this.creditCardStatus = creditCardStatus;
        }

        public String getShebaoTxt() {
            return shebaoTxt;
        }

        public void setShebaoTxt(String shebaoTxt) {
            this.shebaoTxt = shebaoTxt;
        }

        public String getContactTxt() {
            return contactTxt;
        }

        public void setContactTxt(String contactTxt) {
            this.contactTxt = contactTxt;
        }

        public int getUseCreditAmount() {
            return useCreditAmount;
        }

        public void setUseCreditAmount(int useCreditAmount) {
            this.useCreditAmount = useCreditAmount;
        }

        public int getCreditBillStatus() {
            return creditBillStatus;
        }

        public void setCreditBillStatus(int creditBillStatus) {
            this.creditBillStatus = creditBillStatus;
        }

        public int getXuexinStatus() {
            return xuexinStatus;
        }

        public void setXuexinStatus(int xuexinStatus) {
            this.xuexinStatus = xuexinStatus;
        }

        public int getContactStatus() {
            return contactStatus;
        }

        public void setContactStatus(int contactStatus) {
            this.contactStatus = contactStatus;
        }

        public int getBankCardStatus() {
            return bankCardStatus;
        }

        public void setBankCardStatus(int bankCardStatus) {
            this.bankCardStatus = bankCardStatus;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdAuthTxt() {
            return idAuthTxt;
        }

        public void setIdAuthTxt(String idAuthTxt) {
            this.idAuthTxt = idAuthTxt;
        }

        /**
         * Returns the String exactly as set; null when absent.
         */
        public String getCreditAmount() {
            return creditAmount;
        }

        public void setCreditAmount(String creditAmount) {
            this.creditAmount = creditAmount;
        }
    }
}
