package com.pelviza.ehlppz.event;

/**
 * The default address changed. addressId is the new one, or -1 to keep the current selection
 * and only reload it.
 */
public class EventRefleshDefaultAddress {

    private int addressId;

    public EventRefleshDefaultAddress(int addressId) {
        this.addressId = addressId;
    }

    public int getAddressId() {
        return addressId;
    }
}
