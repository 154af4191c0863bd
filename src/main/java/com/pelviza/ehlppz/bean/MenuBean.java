package com.pelviza.ehlppz.bean;

/**
 * A menu entry: an icon resource and a name, plus the unread count shown on order-status
 * entries. The two-argument form leaves unreadMessage null.
 */
public class MenuBean {

    private int res;
    private String name;
    private String unreadMessage;

    public MenuBean(int res, String name) {
        this.res = res;
        this.name = name;
    }

    public MenuBean(int res, String name, String unreadMessage) {
        this.res = res;
        this.name = name;
        this.unreadMessage = unreadMessage;
    }

    public int getRes() {
        return res;
    }

    public String getName() {
        return name;
    }

    public String getUnreadMessage() {
        return unreadMessage;
    }

    public void setUnreadMessage(String unreadMessage) {
        this.unreadMessage = unreadMessage;
    }
}
