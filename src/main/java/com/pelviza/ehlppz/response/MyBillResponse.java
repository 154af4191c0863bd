/*
 * Carries a list of bill entries, each a DataBean holding one repayment record's loan, plan and
 * amount fields. The outer object only stores and returns the list reference, and DataBean stores
 * each value as given, with no parsing, rounding or validation. An entry can be built whole
 * through the sixteen-argument constructor, or created empty and then filled through setters.
 */
package com.pelviza.ehlppz.response;

import java.util.List;

/**
 * 我的账单返回类
 */

public class MyBillResponse extends BaseResponse {


    /**
     * Null until setData is called. The getter returns the same list reference, so changes made
     * through it show in this object.
     */
    private List<DataBean> data;


    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One bill entry. Money-like values such as money, overdueFine, realRepayAmount and
     * unRepayAmount are kept as text, while discountAmount is a double. Code that sums them must
     * parse the strings first and handle null or non-numeric text itself.
     */
    public static class DataBean {

        /**
         * Unlike the other fields, it is exposed through isSelect and setSelect, so
         * JavaBeans-style tools name the property "select".
         */
        private boolean isSelect;
        private String carBrand;
        private String commendImg;
        private String financingPlanTitle;
        private String loanId;
        private String money;
        private String no;
        private String repayDate;
        private int repayStatus;
        private String repaymentPlanId;
        private int repaymentTerm;
        /**
         * Public as well as having accessors, so it can be read or written directly without going
         * through setOverdueFine.
         */
        public String overdueFine;

        private int term;
        private double discountAmount;

        private String realRepayAmount;
        private String unRepayAmount;

        public String getRealRepayAmount() {
            return realRepayAmount;
        }

        public void setRealRepayAmount(String realRepayAmount) {
            this.realRepayAmount = realRepayAmount;
        }

        public String getUnRepayAmount() {
            return unRepayAmount;
        }

        public void setUnRepayAmount(String unRepayAmount) {
            this.unRepayAmount = unRepayAmount;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(double discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public void setCarBrand(String carBrand) {
            this.carBrand = carBrand;
        }

        public String getCommendImg() {
            return commendImg;
        }

        public void setCommendImg(String commendImg) {
            this.commendImg = commendImg;
        }

        public String getFinancingPlanTitle() {
            return financingPlanTitle;
        }

        public void setFinancingPlanTitle(String financingPlanTitle) {
            this.financingPlanTitle = financingPlanTitle;
        }

        public String getLoanId() {
            return loanId;
        }

        public void setLoanId(String loanId) {
            this.loanId = loanId;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getOverdueFine() {
            return overdueFine;
        }

        public void setOverdueFine(String overdueFine) {
            this.overdueFine = overdueFine;
        }

        public String getRepayDate() {
            return repayDate;
        }

        public void setRepayDate(String repayDate) {
            this.repayDate = repayDate;
        }

        public int getRepayStatus() {
            return repayStatus;
        }

        public void setRepayStatus(int repayStatus) {
            this.repayStatus = repayStatus;
        }

        public String getRepaymentPlanId() {
            return repaymentPlanId;
        }

        public void setRepaymentPlanId(String repaymentPlanId) {
            this.repaymentPlanId = repaymentPlanId;
        }

        public int getRepaymentTerm() {
            return repaymentTerm;
        }

        public void setRepaymentTerm(int repaymentTerm) {
            this.repaymentTerm = repaymentTerm;
        }

        public int getTerm() {
            return term;
        }

        public void setTerm(int term) {
            this.term = term;
        }

        /**
         * The parameters follow a different order than the field declarations: term comes before
         * overdueFine here, so callers must pass the int term and then the String overdueFine.
         * Each argument is stored as given.
         */
        public DataBean(boolean isSelect, String carBrand, String commendImg, String financingPlanTitle
                , String loanId, String money, String no, String repayDate, int repayStatus, String repaymentPlanId,
                        int repaymentTerm, int term, String overdueFine, double discountAmount,
                        String realRepayAmount, String unRepayAmount) {
            this.isSelect = isSelect;
            this.carBrand = carBrand;
            this.commendImg = commendImg;
            this.financingPlanTitle = financingPlanTitle;
            this.loanId = loanId;
            this.money = money;
            this.no = no;
            this.repayDate = repayDate;
            this.repayStatus = repayStatus;
            this.repaymentPlanId = repaymentPlanId;
            this.repaymentTerm = repaymentTerm;
            this.overdueFine = overdueFine;
            this.term = term;
            this.discountAmount = discountAmount;
            this.realRepayAmount =realRepayAmount;
            this.unRepayAmount =unRepayAmount;
        }

        /**
         * Leaves every field at its default (false, null, 0 or 0.0), so an entry can be filled
         * field by field through setters.
         */
        public DataBean() {
        }
    }
}
