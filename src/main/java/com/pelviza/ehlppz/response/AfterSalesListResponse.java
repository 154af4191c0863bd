package com.pelviza.ehlppz.response;

import java.util.List;

/**
 * The user's after-sales requests.
 */
public class AfterSalesListResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String no;
        private String commendImg;
        private String carBrand;
        private String financingPlanTitle;
        private String auditStatusName;
        /**
         * After-sales type code; its name comes from the after_sales_type.json asset.
         */
        private int type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getCommendImg() {
            return commendImg;
        }

        public void setCommendImg(String commendImg) {
            this.commendImg = commendImg;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public void setCarBrand(String carBrand) {
            this.carBrand = carBrand;
        }

        public String getFinancingPlanTitle() {
            return financingPlanTitle;
        }

        public void setFinancingPlanTitle(String financingPlanTitle) {
            this.financingPlanTitle = financingPlanTitle;
        }

        public String getAuditStatusName() {
            return auditStatusName;
        }

        public void setAuditStatusName(String auditStatusName) {
            this.auditStatusName = auditStatusName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
