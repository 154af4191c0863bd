/*
 * Wraps one DataBean describing a loan's repayment details. It holds loose settings (typeClass,
 * lateFeeRate, rentType, oldMark), a PaymentInfoBean with the financed product's terms, and a list
 * of RepaymentPlanListBean rows, one per plan entry. Every class here only stores and returns
 * values; no amount is computed, checked or rounded. Amounts are split between doubles and
 * strings, so code combining them must parse the strings and handle null. PaymentInfoBean matches
 * PaymentInfoResponse.DataBean without realPrice, and the plan rows overlap
 * MyBillResponse.DataBean under different types.
 */
package com.pelviza.ehlppz.response;

import java.io.Serializable;
import java.util.List;

public class RepaymentDetailResponse extends BaseResponse {

    /**
     * Null until setData runs. getData returns the same reference, so callers must null-check it
     * before reaching the plan list or the payment info.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the detail fields. It is not Serializable itself, even though its
     * RepaymentPlanListBean rows are.
     */
    public static class DataBean {
        /**
         * Public and also wrapped by accessors, so it can be changed directly or through
         * setTypeClass, with the same effect.
         */
        public String typeClass;

        public String getTypeClass() {
            return typeClass;
        }

        public void setTypeClass(String typeClass) {
            this.typeClass = typeClass;
        }

        /**
         * The rate is held as text, so any fee calculation has to parse it; null when unset.
         */
        private String lateFeeRate;
        /**
         * rentType and oldMark are ints that default to 0 when never set. The code attaches no
         * meaning to particular values.
         */
        private int rentType;
        private int oldMark;
        /**
         * Nested object with the product terms; null until setPaymentInfo is called.
         */
        private PaymentInfoBean paymentInfo;

        public PaymentInfoBean getPaymentInfo() {
            return paymentInfo;
        }

        public void setPaymentInfo(PaymentInfoBean paymentInfo) {
            this.paymentInfo = paymentInfo;
        }

        /**
         * The list of plan rows, null when unset rather than empty. The setter stores the caller's
         * list reference itself, so later changes to that list show here.
         */
        private List<RepaymentPlanListBean> repaymentPlanList;


        public int getOldMark() {
            return oldMark;
        }

        public void setOldMark(int oldMark) {
            this.oldMark = oldMark;
        }

        public int getRentType() {
            return rentType;
        }

        public void setRentType(int rentType) {
            this.rentType = rentType;
        }

        public String getLateFeeRate() {
            return lateFeeRate;
        }

        public void setLateFeeRate(String lateFeeRate) {
            this.lateFeeRate = lateFeeRate;
        }

        public List<RepaymentPlanListBean> getRepaymentPlanList() {
            return repaymentPlanList;
        }

        public void setRepaymentPlanList(List<RepaymentPlanListBean> repaymentPlanList) {
            this.repaymentPlanList = repaymentPlanList;
        }

        /**
         * One repayment plan row. It is Serializable with no explicit serialVersionUID, so the JVM
         * derives the id from the class shape and any field change alters it. All fields are
         * primitives or Strings, so default serialization covers them. overdueAmount,
         * overdueInterest and realOverdueInterest are doubles, while capital, interests,
         * initialBalance, overdueFine, discountAmount, tailAmount, realRepayAmount and
         * unRepayAmount are Strings.
         */
        public static class RepaymentPlanListBean implements Serializable {

            private int bankId;
            private String capital;
            private int customerId;

            private int id;
            private String initialBalance;
            private String interests;
            private String lastRepayDate;
            /**
             * An int here, while MyBillResponse.DataBean keeps loanId as a String, so matching
             * rows between the two needs a conversion.
             */
            private int loanId;
            /**
             * overdue, overdueCount and overdueCountMax are ints stored as given. Nothing here
             * keeps overdueCount at or below overdueCountMax.
             */
            private int overdue;
            private double overdueAmount;
            private int overdueCount;
            private int overdueCountMax;
            /**
             * The day count is kept as text rather than as a number.
             */
            private String overdueDays;
            private String overdueFine;
            private double overdueInterest;
            private double realOverdueInterest;

            /**
             * Paid amounts are held as doubles, while the matching due amounts, capital and
             * interests, are Strings. Comparing paid against due needs those strings parsed first.
             */
            private double realRepayCapital;
            private double realRepayInterests;
            private double realRepayTailAmount;
            private String repayDate;
            private int repayStatus;

            private int term;
            /**
             * An int status stored as received, defaulting to 0; the code gives no meaning to
             * particular values.
             */
            private int withholdStatus;
            /**
             * A String here but a double in MyBillResponse.DataBean, so the same discount figure
             * needs parsing when it moves between the two.
             */
            private String discountAmount;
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

            public String getDiscountAmount() {
                return discountAmount;
            }

            public void setDiscountAmount(String discountAmount) {
                this.discountAmount = discountAmount;
            }

            /**
             * Declared among the methods rather than with the other fields; its position has no
             * effect on behaviour.
             */
            private String tailAmount;


            public String getOverdueFine() {
                return overdueFine;
            }

            public void setOverdueFine(String overdueFine) {
                this.overdueFine = overdueFine;
            }


            public int getBankId() {
                return bankId;
            }

            public void setBankId(int bankId) {
                this.bankId = bankId;
            }

            public String getCapital() {
                return capital;
            }

            public void setCapital(String capital) {
                this.capital = capital;
            }

            public int getCustomerId() {
                return customerId;
            }

            public void setCustomerId(int customerId) {
                this.customerId = customerId;
            }


            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getInitialBalance() {
                return initialBalance;
            }

            public void setInitialBalance(String initialBalance) {
                this.initialBalance = initialBalance;
            }

            public String getInterests() {
                return interests;
            }

            public void setInterests(String interests) {
                this.interests = interests;
            }

            public String getLastRepayDate() {
                return lastRepayDate;
            }

            public void setLastRepayDate(String lastRepayDate) {
                this.lastRepayDate = lastRepayDate;
            }

            public int getLoanId() {
                return loanId;
            }

            public void setLoanId(int loanId) {
                this.loanId = loanId;
            }

            public int getOverdue() {
                return overdue;
            }

            public void setOverdue(int overdue) {
                this.overdue = overdue;
            }

            public double getOverdueAmount() {
                return overdueAmount;
            }

            public void setOverdueAmount(double overdueAmount) {
                this.overdueAmount = overdueAmount;
            }

            public int getOverdueCount() {
                return overdueCount;
            }

            public void setOverdueCount(int overdueCount) {
                this.overdueCount = overdueCount;
            }

            public int getOverdueCountMax() {
                return overdueCountMax;
            }

            public void setOverdueCountMax(int overdueCountMax) {
                this.overdueCountMax = overdueCountMax;
            }

            public String getOverdueDays() {
                return overdueDays;
            }

            public void setOverdueDays(String overdueDays) {
                this.overdueDays = overdueDays;
            }

            public double getOverdueInterest() {
                return overdueInterest;
            }

            public void setOverdueInterest(double overdueInterest) {
                this.overdueInterest = overdueInterest;
            }

            public double getRealOverdueInterest() {
                return realOverdueInterest;
            }

            public void setRealOverdueInterest(double realOverdueInterest) {
                this.realOverdueInterest = realOverdueInterest;
            }




            public double getRealRepayCapital() {
                return realRepayCapital;
            }

            public void setRealRepayCapital(double realRepayCapital) {
                this.realRepayCapital = realRepayCapital;
            }

            public double getRealRepayInterests() {
                return realRepayInterests;
            }

            public void setRealRepayInterests(double realRepayInterests) {
                this.realRepayInterests = realRepayInterests;
            }

            /**
             * A double, while tailAmount is text, so comparing the paid and due tail amounts
             * requires parsing tailAmount first.
             */
            public double getRealRepayTailAmount() {
                return realRepayTailAmount;
            }

            public void setRealRepayTailAmount(double realRepayTailAmount) {
                this.realRepayTailAmount = realRepayTailAmount;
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

            public String getTailAmount() {
                return tailAmount;
            }

            public void setTailAmount(String tailAmount) {
                this.tailAmount = tailAmount;
            }

            public int getTerm() {
                return term;
            }

            public void setTerm(int term) {
                this.term = term;
            }

            public int getWithholdStatus() {
                return withholdStatus;
            }

            public void setWithholdStatus(int withholdStatus) {
                this.withholdStatus = withholdStatus;
            }
        }
        /**
         * Product payment terms for the loan, with the same field set as
         * PaymentInfoResponse.DataBean minus realPrice. Unlike that class and
         * RepaymentPlanListBean, it is not Serializable, so Java serialization rejects it on its
         * own.
         */
        public static class PaymentInfoBean {

            private String commendImg;
            /**
             * creditAmount, isAuth and term are ints defaulting to 0; the remaining fields are
             * text, null when unset.
             */
            private int creditAmount;
            private String financingFee;
            private String financingPrincipal;
            private String financingTotal;
            private String firstPayment;
            private String goldPrice;
            private int isAuth;
            private String monthPayment;
            private String name;
            private String principal;
            private String processPrice;
            private String rentFee;
            private String serviceFee;
            private String specName;
            private int term;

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
}
