package com.pelviza.ehlppz.response;

/**
 * Reply to saving an address. data is the address id.
 */
public class SaveAddressResponse extends BaseResponse {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
