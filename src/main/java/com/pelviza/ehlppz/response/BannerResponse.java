package com.pelviza.ehlppz.response;

import java.util.List;

/**
 * Banners of the home page.
 */
public class BannerResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String preImg;
        private String title;
        private String url;
        private int redirectType;
        /**
         * An int, though read through isNeedLogin(). With 0, a web link that already carries a
         * token opens without the login step. Its JSON key is needLogin.
         */
        private int needLogin;

        public String getPreImg() {
            return preImg;
        }

        public void setPreImg(String preImg) {
            this.preImg = preImg;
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

        public int isNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(int needLogin) {
            this.needLogin = needLogin;
        }
    }
}
