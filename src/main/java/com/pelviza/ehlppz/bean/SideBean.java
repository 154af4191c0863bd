/*
 * Serializable pair of a file URL and a side string, stored as given with plain getters and
 * setters.
 */
package com.pelviza.ehlppz.bean;

import java.io.Serializable;

/**
 * @Description: 上传图片的正反面fileid
 */

public class SideBean implements Serializable {
    private String fileUrl;
    private String side;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }
}
