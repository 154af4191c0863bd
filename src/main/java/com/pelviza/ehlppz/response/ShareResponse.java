/*
 * Holds two plain strings, data and values, stored and returned unchanged and null until set.
 * Unlike the other responses, data here is text.
 */
package com.pelviza.ehlppz.response;

/**
 * 分享返回类
 */

public class ShareResponse extends BaseResponse {


    private String data;
    private String values;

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
}
