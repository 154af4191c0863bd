/*
 * Carries no fields; receivers tell it apart by its type alone.
 */
package com.pelviza.ehlppz.event;

/**
 * 点击了收藏按钮
 */
public class EventAddCollect {

    public EventAddCollect() {
    }

}
