/*
 * Wraps a single DataBean of payment-order figures: term counts as ints, and amounts plus ids as
 * text. Each value is stored and returned exactly as set, with no checking or conversion.
 */
package com.pelviza.ehlppz.response;

public class PayOrderInfoResponse extends BaseResponse {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * term and totalTerm are plain ints that default to 0 when unset. Nothing here keeps term
     * within totalTerm.
     */
    public static class DataBean {

        private int totalTerm;

        /**
         * Kept as one String; nothing here splits it into separate identifiers.
         */
        private String ids;
        private int term;

        private String totalPayment;
        private String monthRepayment;

        public String getTotalPayment() {
            return totalPayment;
        }

        public void setTotalPayment(String totalPayment) {
            this.totalPayment = totalPayment;
        }

        public int getTotalTerm() {
            return totalTerm;
        }

        public void setTotalTerm(int totalTerm) {
            this.totalTerm = totalTerm;
        }

        public String getIds() {
            return ids;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public int getTerm() {
            return term;
        }

        public void setTerm(int term) {
            this.term = term;
        }

        public String getMonthRepayment() {
            return monthRepayment;
        }

        public void setMonthRepayment(String monthRepayment) {
            this.monthRepayment = monthRepayment;
        }

    }
}
