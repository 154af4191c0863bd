package com.pelviza.ehlppz.response;

import java.util.List;

/**
 * The user's orders.
 */
public class MyOrderResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        public static class OrderListBean {

            private int id;
            private String no;
            private int carId;
            private CarInfoBean carInfo;
            private String createTime;
            private int financingPlanId;
            private int instalmentPlanId;
            private String financingPlanTitle;
            /**
             * 0 until the buyer has posted a comment.
             */
            private int hasCarStory;
            private int orderStatus;
            private int rentType;
            private String statusText;
            private String statusCommentText;
            private boolean receiverInfoChange;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNo() {
                return no;
            }

            public void setNo(String no) {
                this.no = no;
            }

            public int getCarId() {
                return carId;
            }

            public void setCarId(int carId) {
                this.carId = carId;
            }

            public CarInfoBean getCarInfo() {
                return carInfo;
            }

            public void setCarInfo(CarInfoBean carInfo) {
                this.carInfo = carInfo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getFinancingPlanId() {
                return financingPlanId;
            }

            public void setFinancingPlanId(int financingPlanId) {
                this.financingPlanId = financingPlanId;
            }

            public int getInstalmentPlanId() {
                return instalmentPlanId;
            }

            public void setInstalmentPlanId(int instalmentPlanId) {
                this.instalmentPlanId = instalmentPlanId;
            }

            public String getFinancingPlanTitle() {
                return financingPlanTitle;
            }

            public void setFinancingPlanTitle(String financingPlanTitle) {
                this.financingPlanTitle = financingPlanTitle;
            }

            public int getHasCarStory() {
                return hasCarStory;
            }

            public void setHasCarStory(int hasCarStory) {
                this.hasCarStory = hasCarStory;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public int getRentType() {
                return rentType;
            }

            public void setRentType(int rentType) {
                this.rentType = rentType;
            }

            public String getStatusText() {
                return statusText;
            }

            public void setStatusText(String statusText) {
                this.statusText = statusText;
            }

            public String getStatusCommentText() {
                return statusCommentText;
            }

            public void setStatusCommentText(String statusCommentText) {
                this.statusCommentText = statusCommentText;
            }

            public boolean isReceiverInfoChange() {
                return receiverInfoChange;
            }

            public void setReceiverInfoChange(boolean receiverInfoChange) {
                this.receiverInfoChange = receiverInfoChange;
            }

            public static class CarInfoBean {

                private String carBrand;
                private String commendImg;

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
            }
        }
    }
}
