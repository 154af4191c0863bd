package com.pelviza.ehlppz.event;

/**
 * An address was deleted; id is the deleted address's id as a string.
 */
public class EventDeleteAddress {

    private String id;

    public EventDeleteAddress(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
