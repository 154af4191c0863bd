package com.pelviza.ehlppz.response;

/**
 * Envelope shared by the server's replies. errcode is text: "0" means success, and any other code
 * (for example "1002", login expired) comes with a message in errmsg.
 */
public class BaseResponse {

    private String errcode;
    private String errmsg;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
