package com.pelviza.ehlppz.response;

/**
 * Reply to a request for an SMS code. Only errcode and errmsg are read.
 */
public class UserSmsResponse extends BaseResponse {
}
