package com.pelviza.ehlppz.event;

/**
 * A photo was picked in the image pager; carries its path or URL as given.
 */
public class EventSelectPhoto {

    private String photo;

    public EventSelectPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }
}
