package com.pelviza.ehlppz.response;

import java.util.List;

/**
 * Banners of the goods list page. redirectType 1 opens url as a web page, 2 an in-app page, 3 the
 * goods carTypeId.
 */
public class BannerListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String image;
            private String title;
            private String url;
            private int redirectType;
            private String carTypeId;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getRedirectType() {
                return redirectType;
            }

            public void setRedirectType(int redirectType) {
                this.redirectType = redirectType;
            }

            public String getCarTypeId() {
                return carTypeId;
            }

            public void setCarTypeId(String carTypeId) {
                this.carTypeId = carTypeId;
            }
        }
    }
}
