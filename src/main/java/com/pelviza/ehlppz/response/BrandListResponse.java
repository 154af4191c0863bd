package com.pelviza.ehlppz.response;

import java.util.List;

/**
 * Brands of one goods category.
 */
public class BrandListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<CarBrandListBean> carBrandList;

        public List<CarBrandListBean> getCarBrandList() {
            return carBrandList;
        }

        public void setCarBrandList(List<CarBrandListBean> carBrandList) {
            this.carBrandList = carBrandList;
        }

        public static class CarBrandListBean {

            private String id;
            private String chineseName;
            private String imgUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getChineseName() {
                return chineseName;
            }

            public void setChineseName(String chineseName) {
                this.chineseName = chineseName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
