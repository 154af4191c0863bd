package com.pelviza.ehlppz.bean;

import java.io.Serializable;

/**
 * The ordered goods handed from the order detail to the after-sales application, as an Intent
 * extra and in saved state.
 */
public class GoodsBean implements Serializable {

    /**
     * Whether the after-sales period has already passed.
     */
    private boolean isOutOfTime;
    private String loanId;
    private String orderNum;
    private String goodsName;
    private String goodsParam;
    private String goodsPrice;
    private String goodsImgUrl;

    public GoodsBean(boolean isOutOfTime, String loanId, String orderNum, String goodsName,
                     String goodsParam, String goodsPrice, String goodsImgUrl) {
        this.isOutOfTime = isOutOfTime;
        this.loanId = loanId;
        this.orderNum = orderNum;
        this.goodsName = goodsName;
        this.goodsParam = goodsParam;
        this.goodsPrice = goodsPrice;
        this.goodsImgUrl = goodsImgUrl;
    }

    public boolean isOutOfTime() {
        return isOutOfTime;
    }

    public String getLoanId() {
        return loanId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsParam() {
        return goodsParam;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }
}
