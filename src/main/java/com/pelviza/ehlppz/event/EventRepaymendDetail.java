/*
 * A field-less class whose type alone carries the whole meaning.
 */
package com.pelviza.ehlppz.event;

public class EventRepaymendDetail {

    public EventRepaymendDetail() {
    }

}
