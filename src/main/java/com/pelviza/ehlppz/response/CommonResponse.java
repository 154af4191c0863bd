package com.pelviza.ehlppz.response;

/**
 * Reply whose payload is a plain string in data.
 */
public class CommonResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
