/*
 * Wraps one DataBean describing a product's payment terms: image, name and spec text, price and
 * fee amounts as strings, and creditAmount, isAuth and term as ints. The accessors only store and
 * return values, so any arithmetic on the amounts needs the strings parsed by the caller. The same
 * field set, minus realPrice, appears in RepaymentDetailResponse.DataBean.PaymentInfoBean, so a
 * change to one shape may need mirroring in the other.
 */
package com.pelviza.ehlppz.response;

import java.io.Serializable;

public class PaymentInfoResponse  extends BaseResponse{

    /**
     * Null until setData is called. Only the nested DataBean is Serializable, not this wrapper.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Implements Serializable without an explicit serialVersionUID, so the JVM derives one from
     * the class shape, and adding, removing or retyping fields changes it. Every field is a String
     * or a primitive, so default serialization covers all of them.
     */
    public static class DataBean implements Serializable {

        private String commendImg;
        /**
         * An int, unlike the String amount fields around it, so it holds only whole values and
         * defaults to 0 when unset.
         */
        private int creditAmount;
        private String financingFee;
        private String financingPrincipal;
        private String financingTotal;
        private String firstPayment;
        private String goldPrice;
        /**
         * An int flag stored as received; the code gives no meaning to particular values.
         */
        private int isAuth;
        private String monthPayment;
        private String name;
        private String principal;
        private String processPrice;
        private String rentFee;
        private String serviceFee;
        private String specName;
        private int term;
        /**
         * Declared after the other fields, and not present in the otherwise matching
         * PaymentInfoBean of RepaymentDetailResponse.
         */
        private String realPrice;


        public String getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(String realPrice) {
            this.realPrice = realPrice;
        }

        public String getCommendImg() {
            return commendImg;
        }

        public void setCommendImg(String commendImg) {
            this.commendImg = commendImg;
        }

        public int getCreditAmount() {
            return creditAmount;
        }

        public void setCreditAmount(int creditAmount) {
            this.creditAmount = creditAmount;
        }

        public String getFinancingFee() {
            return financingFee;
        }

        public void setFinancingFee(String financingFee) {
            this.financingFee = financingFee;
        }

        public String getFinancingPrincipal() {
            return financingPrincipal;
        }

        public void setFinancingPrincipal(String financingPrincipal) {
            this.financingPrincipal = financingPrincipal;
        }

        public String getFinancingTotal() {
            return financingTotal;
        }

        public void setFinancingTotal(String financingTotal) {
            this.financingTotal = financingTotal;
        }

        public String getFirstPayment() {
            return firstPayment;
        }

        public void setFirstPayment(String firstPayment) {
            this.firstPayment = firstPayment;
        }

        public String getGoldPrice() {
            return goldPrice;
        }

        public void setGoldPrice(String goldPrice) {
            this.goldPrice = goldPrice;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(int isAuth) {
            this.isAuth = isAuth;
        }

        public String getMonthPayment() {
            return monthPayment;
        }

        public void setMonthPayment(String monthPayment) {
            this.monthPayment = monthPayment;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrincipal() {
            return principal;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public String getProcessPrice() {
            return processPrice;
        }

        public void setProcessPrice(String processPrice) {
            this.processPrice = processPrice;
        }

        public String getRentFee() {
            return rentFee;
        }

        public void setRentFee(String rentFee) {
            this.rentFee = rentFee;
        }

        public String getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(String serviceFee) {
            this.serviceFee = serviceFee;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public int getTerm() {
            return term;
        }

        public void setTerm(int term) {
            this.term = term;
        }
    }

}
