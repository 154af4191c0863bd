package com.pelviza.ehlppz.response;

import com.pelviza.ehlppz.bean.IdAuthBean;

/**
 * Reply of the ID card OCR (ID_CARD_OCR) for one side of the card. The portrait side fills name,
 * idcardNo, sex, nation and idAddress; the emblem side fills idCardIssue, idCardStartDate and
 * idExpireDate. The other fields stay null.
 */
public class IdCardOcrResponse extends BaseResponse {

    private IdAuthBean data;

    public IdAuthBean getData() {
        return data;
    }

    public void setData(IdAuthBean data) {
        this.data = data;
    }
}
