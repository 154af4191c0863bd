/*
 * Holds one signImg string, set at construction and replaceable through the setter.
 */
package com.pelviza.ehlppz.event;

public class EventSingture{

    public String getSignImg() {
        return signImg;
    }
    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public EventSingture(String signImg) {
        this.signImg = signImg;
    }

    String signImg;
}
