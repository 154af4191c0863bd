package com.pelviza.ehlppz.response;

import java.util.List;

/**
 * Messages: one per type on the message page, or the messages of one type.
 */
public class MessageTypeResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * 30 goods, 31 promotion, 32 order, 99 system message.
         */
        private int type;
        private String title;
        private String content;
        private String synopsis;
        private String modifyTime;
        private String carImgUrlStr;
        private int carId;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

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

        public String getSynopsis() {
            return synopsis;
        }

        public void setSynopsis(String synopsis) {
            this.synopsis = synopsis;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getCarImgUrlStr() {
            return carImgUrlStr;
        }

        public void setCarImgUrlStr(String carImgUrlStr) {
            this.carImgUrlStr = carImgUrlStr;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }
    }
}
