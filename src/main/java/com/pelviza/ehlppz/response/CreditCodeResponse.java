/*
 * Extends BaseResponse with only String data and values; values is declared after its accessors,
 * which Java allows.
 */
package com.pelviza.ehlppz.response;

public class CreditCodeResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    private String values;

}
