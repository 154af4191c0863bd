package com.pelviza.ehlppz.response;

import java.util.List;

/**
 * Buyers' comments on one goods item.
 */
public class CommentResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<CarStoryListBean> carStoryList;

        public List<CarStoryListBean> getCarStoryList() {
            return carStoryList;
        }

        public void setCarStoryList(List<CarStoryListBean> carStoryList) {
            this.carStoryList = carStoryList;
        }

        public static class CarStoryListBean {

            private String mobile;
            private String content;
            private String buyTime;
            private String desc;
            private List<String> imgArr;

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getBuyTime() {
                return buyTime;
            }

            public void setBuyTime(String buyTime) {
                this.buyTime = buyTime;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public List<String> getImgArr() {
                return imgArr;
            }

            public void setImgArr(List<String> imgArr) {
                this.imgArr = imgArr;
            }
        }
    }
}
