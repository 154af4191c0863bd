package com.pelviza.ehlppz.response;

import java.util.List;

/**
 * Repayment plan of an instalment offer, one row per term.
 */
public class RepaymentPlanResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String term;
        private String monthRepayment;
        private String repayDate;
        private String repayDateBefore;

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public String getMonthRepayment() {
            return monthRepayment;
        }

        public void setMonthRepayment(String monthRepayment) {
            this.monthRepayment = monthRepayment;
        }

        public String getRepayDate() {
            return repayDate;
        }

        public void setRepayDate(String repayDate) {
            this.repayDate = repayDate;
        }

        public String getRepayDateBefore() {
            return repayDateBefore;
        }

        public void setRepayDateBefore(String repayDateBefore) {
            this.repayDateBefore = repayDateBefore;
        }
    }
}
