package com.pelviza.ehlppz.event;

/**
 * Asks MainActivity to do something that needs a login; tag is the action (MainActivity's
 * constants) and is run through SingleCall and LoginValid.
 */
public class EventToLogin {

    private int tag;
    private String url;
    private String title;
    private String content;
    private String redirectType;

    public EventToLogin(int tag) {
        this.tag = tag;
    }

    public EventToLogin(int tag, String url) {
        this.tag = tag;
        this.url = url;
    }

    /**
     * An H5 page's url and title. For a goods page (tag 8) the same two arguments are the goods'
     * carTypeId and its type, read back through getCarTypeId and getType.
     */
    public EventToLogin(int tag, String url, String title) {
        this.tag = tag;
        this.url = url;
        this.title = title;
    }

    public EventToLogin(int tag, String title, String content, String redirectType, String url) {
        this.tag = tag;
        this.title = title;
        this.content = content;
        this.redirectType = redirectType;
        this.url = url;
    }

    public int getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getRedirectType() {
        return redirectType;
    }

    public String getCarTypeId() {
        return url;
    }

    public String getType() {
        return title;
    }
}
