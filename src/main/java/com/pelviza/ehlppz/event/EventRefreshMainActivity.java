/*
 * Carries no fields; receivers tell it apart by its type alone.
 */
package com.pelviza.ehlppz.event;

public class EventRefreshMainActivity {

    public EventRefreshMainActivity() {
    }

}
