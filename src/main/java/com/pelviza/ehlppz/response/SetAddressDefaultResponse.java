/*
 * Carries an address-default result as a DataBean with one int isDefault, plus a separate text
 * values field. Both are stored and returned unchanged, and are null until set.
 */
package com.pelviza.ehlppz.response;

public class SetAddressDefaultResponse extends BaseResponse {

    private DataBean data;
    private String values;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public static class DataBean {

        private int isDefault;

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
