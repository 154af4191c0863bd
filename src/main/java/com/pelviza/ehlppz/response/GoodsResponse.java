package com.pelviza.ehlppz.response;

import java.util.List;

/**
 * A list of goods. Prices are text.
 */
public class GoodsResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String carTypeId;
        private String commendImg;
        private String mallListTag;
        private String monthlyRepayment;
        private String name;
        private String price;
        private String term;
        private String type;
        private String typeClass;

        public String getCarTypeId() {
            return carTypeId;
        }

        public void setCarTypeId(String carTypeId) {
            this.carTypeId = carTypeId;
        }

        public String getCommendImg() {
            return commendImg;
        }

        public void setCommendImg(String commendImg) {
            this.commendImg = commendImg;
        }

        public String getMallListTag() {
            return mallListTag;
        }

        public void setMallListTag(String mallListTag) {
            this.mallListTag = mallListTag;
        }

        public String getMonthlyRepayment() {
            return monthlyRepayment;
        }

        public void setMonthlyRepayment(String monthlyRepayment) {
            this.monthlyRepayment = monthlyRepayment;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeClass() {
            return typeClass;
        }

        public void setTypeClass(String typeClass) {
            this.typeClass = typeClass;
        }
    }
}
