/*
 * Plain holder for one order-status entry: an int resourceId, status text, content text and a time
 * string, each with a getter and setter. Its only constructor takes the values at once, so there
 * is no empty instance.
 */
package com.pelviza.ehlppz.bean;

/**
 * @Description: 订单的状态的bean类
 */
public class OrderStatusBean {

    private int resourceId;
    private String orderstatus;
    /**
     * The field is spelled contnet, and its getter and setter use the same spelling.
     */
    private String contnet;
    private String time;

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getContnet() {
        return contnet;
    }

    public void setContnet(String contnet) {
        this.contnet = contnet;
    }

    public OrderStatusBean(int resourceId, String orderstatus, String contnet, String time,String state) {
        this.resourceId = resourceId;
        this.orderstatus = orderstatus;
        this.contnet = contnet;
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
