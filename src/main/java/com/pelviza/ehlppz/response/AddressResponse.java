package com.pelviza.ehlppz.response;

import java.io.Serializable;
import java.util.List;

/**
 * The user's delivery addresses.
 */
public class AddressResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<AddressListBean> addressList;

        public List<AddressListBean> getAddressList() {
            return addressList;
        }

        public void setAddressList(List<AddressListBean> addressList) {
            this.addressList = addressList;
        }

        /**
         * One delivery address. Serializable because it travels between screens in intents.
         */
        public static class AddressListBean implements Serializable {

            private int id;
            private String province;
            private String city;
            private String county;
            private String address;
            /**
             * 1 marks the default address, 0 any other.
             */
            private int isDefault;
            private String mobile;
            private String name;

            public AddressListBean() {
            }

            public AddressListBean(int id, String province, String city, String county,
                    String address, int isDefault, String mobile, String name) {
                this.id = id;
                this.province = province;
                this.city = city;
                this.county = county;
                this.address = address;
                this.isDefault = isDefault;
                this.mobile = mobile;
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            public String getCounty() {
                return county;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
