package com.pelviza.ehlppz.response;

import java.util.List;

/**
 * Goods categories, each with its brands.
 */
public class BrandCategoryResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<BrandCategoryListBean> brandCategoryList;

        public List<BrandCategoryListBean> getBrandCategoryList() {
            return brandCategoryList;
        }

        public void setBrandCategoryList(List<BrandCategoryListBean> brandCategoryList) {
            this.brandCategoryList = brandCategoryList;
        }

        public static class BrandCategoryListBean {

            private String name;
            private String category;
            /**
             * Filled by the app with the category's brands once they are loaded.
             */
            private List<BrandListResponse.DataBean.CarBrandListBean> carBrandList;
            /**
             * Set by the app for the highlighted category.
             */
            private boolean select;
            /**
             * Set by the app once carBrandList has been loaded.
             */
            private boolean setData;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public List<BrandListResponse.DataBean.CarBrandListBean> getCarBrandList() {
                return carBrandList;
            }

            public void setCarBrandList(List<BrandListResponse.DataBean.CarBrandListBean> carBrandList) {
                this.carBrandList = carBrandList;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public boolean isSetData() {
                return setData;
            }

            public void setSetData(boolean setData) {
                this.setData = setData;
            }
        }
    }
}
