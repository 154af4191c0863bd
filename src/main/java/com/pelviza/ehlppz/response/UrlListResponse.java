package com.pelviza.ehlppz.response;

/**
 * Page addresses used by the home menu.
 */
public class UrlListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * One object, not an array, despite its name.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean {

            private String index_url;

            public String getIndex_url() {
                return index_url;
            }

            public void setIndex_url(String index_url) {
                this.index_url = index_url;
            }
        }
    }
}
