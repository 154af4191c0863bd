package com.pelviza.ehlppz.response;

import java.util.List;

/**
 * Goods the user has marked as favourite.
 */
public class MyCollectionResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String commendImg;
        private String name;
        private String monthlyRepayment;
        private String term;
        private String typeClass;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCommendImg() {
            return commendImg;
        }

        public void setCommendImg(String commendImg) {
            this.commendImg = commendImg;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMonthlyRepayment() {
            return monthlyRepayment;
        }

        public void setMonthlyRepayment(String monthlyRepayment) {
            this.monthlyRepayment = monthlyRepayment;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public String getTypeClass() {
            return typeClass;
        }

        public void setTypeClass(String typeClass) {
            this.typeClass = typeClass;
        }
    }
}
