package com.pelviza.ehlppz.response;

import java.util.List;

/**
 * Coupons the user can and cannot use for an order; count is the number usable.
 */
public class UsableListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int count;
        private List<CouponListBean> usableCouponList;
        private List<CouponListBean> unavailableCouponList;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<CouponListBean> getUsableCouponList() {
            return usableCouponList;
        }

        public void setUsableCouponList(List<CouponListBean> usableCouponList) {
            this.usableCouponList = usableCouponList;
        }

        public List<CouponListBean> getUnavailableCouponList() {
            return unavailableCouponList;
        }

        public void setUnavailableCouponList(List<CouponListBean> unavailableCouponList) {
            this.unavailableCouponList = unavailableCouponList;
        }

        public static class CouponListBean {

            private String id;
            private String name;
            private String message;
            private String discountAmount;
            private String spendAmount;
            private String effectiveTime;
            private String term;
            private int usable;
            /**
             * Set by the app for the chosen coupon.
             */
            private boolean click;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getDiscountAmount() {
                return discountAmount;
            }

            public void setDiscountAmount(String discountAmount) {
                this.discountAmount = discountAmount;
            }

            public String getSpendAmount() {
                return spendAmount;
            }

            public void setSpendAmount(String spendAmount) {
                this.spendAmount = spendAmount;
            }

            public String getEffectiveTime() {
                return effectiveTime;
            }

            public void setEffectiveTime(String effectiveTime) {
                this.effectiveTime = effectiveTime;
            }

            public String getTerm() {
                return term;
            }

            public void setTerm(String term) {
                this.term = term;
            }

            public int getUsable() {
                return usable;
            }

            public void setUsable(int usable) {
                this.usable = usable;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }
    }
}
