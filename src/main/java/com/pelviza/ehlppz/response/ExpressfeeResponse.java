package com.pelviza.ehlppz.response;

/**
 * Delivery fee and the text of its rule.
 */
public class ExpressfeeResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String expressFee;
        private String expressRule;

        public String getExpressFee() {
            return expressFee;
        }

        public void setExpressFee(String expressFee) {
            this.expressFee = expressFee;
        }

        public String getExpressRule() {
            return expressRule;
        }

        public void setExpressRule(String expressRule) {
            this.expressRule = expressRule;
        }
    }
}
