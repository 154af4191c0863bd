package com.pelviza.ehlppz.event;

/**
 * Asks MainActivity to switch to the tab at index.
 */
public class EventSelectTab {

    private int index;

    public EventSelectTab(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
