package com.pelviza.ehlppz.response;

import java.util.List;

/**
 * Status history and delivery tracking of one order.
 */
public class OrderStatusResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String orderNo;
        private List<LogisticsListBean> logisticsList;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public List<LogisticsListBean> getLogisticsList() {
            return logisticsList;
        }

        public void setLogisticsList(List<LogisticsListBean> logisticsList) {
            this.logisticsList = logisticsList;
        }

        public static class LogisticsListBean {

            private String title;
            private String content;
            private String time;
            private List<LogisticsInfoBean> logisticsInfo;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public List<LogisticsInfoBean> getLogisticsInfo() {
                return logisticsInfo;
            }

            public void setLogisticsInfo(List<LogisticsInfoBean> logisticsInfo) {
                this.logisticsInfo = logisticsInfo;
            }

            public static class LogisticsInfoBean {

                private String context;
                private String time;

                public String getContext() {
                    return context;
                }

                public void setContext(String context) {
                    this.context = context;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }
    }
}
