/*
 * Bundles seven string values from a push message into one object, as its class comment labels it.
 * The constructor sets all seven fields, and each field also has a getter and a setter.
 */
package com.pelviza.ehlppz.event;

/**
 * 推送后通知页面数据刷新
 */
public class EventPush {

    String type;
    String carid;
    String txt;
    String no;
    String content;
    String redirectPage;
    String typeClass;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCarid() {
        return carid;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getRedirectPage() {
        return redirectPage;
    }

    public void setRedirectPage(String redirectPage) {
        this.redirectPage = redirectPage;
    }

    public String getTypeClass() {
        return typeClass;
    }

    public void setTypeClass(String typeClass) {
        this.typeClass = typeClass;
    }

    /**
     * The parameter named number is stored in the field no, so getNo returns what was passed as
     * number. All seven parameters are String, so a swapped argument order compiles silently.
     */
    public EventPush(String type, String carid, String txt, String number, String content, String redirectPage,String typeClass) {
        super();
        this.type = type;
        this.carid = carid;
        this.txt = txt;
        this.no = number;
        this.content = content;
        this.redirectPage = redirectPage;
        this.typeClass = typeClass;
    }
}
