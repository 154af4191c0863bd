package com.pelviza.ehlppz.event;

/**
 * A collection was cancelled from the goods page; position is its row in the collection list.
 */
public class EventCancelCollect {

    private int position;

    public EventCancelCollect(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
