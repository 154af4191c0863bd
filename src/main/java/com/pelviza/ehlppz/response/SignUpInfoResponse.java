package com.pelviza.ehlppz.response;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the online signing page: the user's details and the agreements to sign.
 */
public class SignUpInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String agreementCredit;
        private String agreementOrder;
        private CustomerBean customer;
        private List<InstallmentAgreementListBean> installmentAgreementList;

        public String getAgreementCredit() {
            return agreementCredit;
        }

        public void setAgreementCredit(String agreementCredit) {
            this.agreementCredit = agreementCredit;
        }

        public String getAgreementOrder() {
            return agreementOrder;
        }

        public void setAgreementOrder(String agreementOrder) {
            this.agreementOrder = agreementOrder;
        }

        public CustomerBean getCustomer() {
            return customer;
        }

        public void setCustomer(CustomerBean customer) {
            this.customer = customer;
        }

        public List<InstallmentAgreementListBean> getInstallmentAgreementList() {
            return installmentAgreementList;
        }

        public void setInstallmentAgreementList(List<InstallmentAgreementListBean> installmentAgreementList) {
            this.installmentAgreementList = installmentAgreementList;
        }

        /**
         * One agreement document. Serializable because lists of them travel in intents.
         */
        public static class InstallmentAgreementListBean implements Serializable {

            private String title;
            private String url;

            public InstallmentAgreementListBean() {
            }

            public InstallmentAgreementListBean(String title, String url) {
                this.title = title;
                this.url = url;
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
        }

        public static class CustomerBean {

            private String province;
            private String city;
            private String area;
            private String address;
            private String addressType;
            private String education;
            private String degree;
            private String marry;
            private String industry;
            private String profession;
            private String workUnit;
            private String duty;
            private String level;
            private String backInfo;

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAddressType() {
                return addressType;
            }

            public void setAddressType(String addressType) {
                this.addressType = addressType;
            }

            public String getEducation() {
                return education;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public String getDegree() {
                return degree;
            }

            public void setDegree(String degree) {
                this.degree = degree;
            }

            public String getMarry() {
                return marry;
            }

            public void setMarry(String marry) {
                this.marry = marry;
            }

            public String getIndustry() {
                return industry;
            }

            public void setIndustry(String industry) {
                this.industry = industry;
            }

            public String getProfession() {
                return profession;
            }

            public void setProfession(String profession) {
                this.profession = profession;
            }

            public String getWorkUnit() {
                return workUnit;
            }

            public void setWorkUnit(String workUnit) {
                this.workUnit = workUnit;
            }

            public String getDuty() {
                return duty;
            }

            public void setDuty(String duty) {
                this.duty = duty;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getBackInfo() {
                return backInfo;
            }

            public void setBackInfo(String backInfo) {
                this.backInfo = backInfo;
            }
        }
    }
}
