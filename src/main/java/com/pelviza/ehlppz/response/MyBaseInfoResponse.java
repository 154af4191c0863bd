package com.pelviza.ehlppz.response;

/**
 * The user's name and order counts shown on the mine page.
 */
public class MyBaseInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private UserInfoBean userInfo;
        private OrderStatBean orderStat;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public OrderStatBean getOrderStat() {
            return orderStat;
        }

        public void setOrderStat(OrderStatBean orderStat) {
            this.orderStat = orderStat;
        }

        public static class UserInfoBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Number of orders in each state.
         */
        public static class OrderStatBean {

            private int waitPay;
            private int waitDeliver;
            private int waitSign;
            private int waitEvaluate;
            private int afterSales;

            public int getWaitPay() {
                return waitPay;
            }

            public void setWaitPay(int waitPay) {
                this.waitPay = waitPay;
            }

            public int getWaitDeliver() {
                return waitDeliver;
            }

            public void setWaitDeliver(int waitDeliver) {
                this.waitDeliver = waitDeliver;
            }

            public int getWaitSign() {
                return waitSign;
            }

            public void setWaitSign(int waitSign) {
                this.waitSign = waitSign;
            }

            public int getWaitEvaluate() {
                return waitEvaluate;
            }

            public void setWaitEvaluate(int waitEvaluate) {
                this.waitEvaluate = waitEvaluate;
            }

            public int getAfterSales() {
                return afterSales;
            }

            public void setAfterSales(int afterSales) {
                this.afterSales = afterSales;
            }
        }
    }
}
