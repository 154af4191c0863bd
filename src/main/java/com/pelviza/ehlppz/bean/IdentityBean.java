/*
 * Serializable holder for identity-card data (name, number, sex, nation, address, issuing
 * authority, start and expiry dates) and for an urgent and a common contact. Every field is a
 * String with a plain getter and setter and no checks, so unset fields are null.
 */
package com.pelviza.ehlppz.bean;

import java.io.Serializable;

public class IdentityBean implements Serializable {

    private String name;
    private String idcardNo;
    private String sex;
    private String nation;
    /**
     * Named idCardAddress here while IdAuthBean uses idAddress, so code moving data between the
     * two must map this field explicitly.
     */
    private String idCardAddress;
    private String idCardIssue;
    private String idCardStartDate;
    /**
     * Dates stay as strings in whatever format the caller supplied.
     */
    private String idExpireDate;
    /**
     * Each contact is described by three independent fields, relationship, name and mobile, and
     * nothing keeps them consistent with one another.
     */
    private String urgencyRelationship;
    private String urgencyName;
    private String urgencyMobile;
    private String commonRelationship;
    private String commonName;
    private String commonMobile;

    public String getUrgencyRelationship() {
        return urgencyRelationship;
    }

    public void setUrgencyRelationship(String urgencyRelationship) {
        this.urgencyRelationship = urgencyRelationship;
    }

    public String getCommonRelationship() {
        return commonRelationship;
    }

    public void setCommonRelationship(String commonRelationship) {
        this.commonRelationship = commonRelationship;
    }

    public String getUrgencyMobile() {
        return urgencyMobile;
    }

    public void setUrgencyMobile(String urgencyMobile) {
        this.urgencyMobile = urgencyMobile;
    }

    public String getCommonMobile() {
        return commonMobile;
    }

    public void setCommonMobile(String commonMobile) {
        this.commonMobile = commonMobile;
    }

    public String getUrgencyName() {
        return urgencyName;
    }

    public void setUrgencyName(String urgencyName) {
        this.urgencyName = urgencyName;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getIdCardIssue() {
        return idCardIssue;
    }

    public void setIdCardIssue(String idCardIssue) {
        this.idCardIssue = idCardIssue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getIdExpireDate() {
        return idExpireDate;
    }

    public void setIdExpireDate(String idExpireDate) {
        this.idExpireDate = idExpireDate;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdCardStartDate() {
        return idCardStartDate;
    }

    public void setIdCardStartDate(String idCardStartDate) {
        this.idCardStartDate = idCardStartDate;
    }

    public String getIdCardAddress() {
        return idCardAddress;
    }

    public void setIdCardAddress(String idCardAddress) {
        this.idCardAddress = idCardAddress;
    }
}
