package com.pelviza.ehlppz.response;

import java.util.List;

/**
 * Details and audit history of one after-sales request.
 */
public class AfterSalesProgressResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String no;
        private String commendImg;
        private String carBrand;
        private String financingPlanTitle;
        private String realPrice;
        private String description;
        private List<String> imgList;
        private String backAddress;
        private String backContact;
        private String expressNo;
        /**
         * After-sales type code, named through the after_sales_type.json asset.
         */
        private int type;
        private int auditStatus;
        private List<AfterSaleAuditListBean> afterSaleAuditList;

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

        public String getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(String realPrice) {
            this.realPrice = realPrice;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }

        public String getBackAddress() {
            return backAddress;
        }

        public void setBackAddress(String backAddress) {
            this.backAddress = backAddress;
        }

        public String getBackContact() {
            return backContact;
        }

        public void setBackContact(String backContact) {
            this.backContact = backContact;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public void setExpressNo(String expressNo) {
            this.expressNo = expressNo;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public List<AfterSaleAuditListBean> getAfterSaleAuditList() {
            return afterSaleAuditList;
        }

        public void setAfterSaleAuditList(List<AfterSaleAuditListBean> afterSaleAuditList) {
            this.afterSaleAuditList = afterSaleAuditList;
        }

        /**
         * One step of the audit history.
         */
        public static class AfterSaleAuditListBean {

            private String statusName;
            private String createTime;

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
