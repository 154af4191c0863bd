package com.pelviza.ehlppz.bean;

/**
 * A goods tag: its text and the color (a color int) for its text and border.
 */
public class TagBean {

    private String tag;
    private int color;

    public TagBean(String tag, int color) {
        this.tag = tag;
        this.color = color;
    }

    public String getTag() {
        return tag;
    }

    public int getColor() {
        return color;
    }
}
