/*
 * Serializable holder for identity-card details and for two contacts, one urgent and one common,
 * each with a relationship, name and mobile, plus a free contacts string. All fields are Strings
 * with unchecked getters and setters, so dates such as idCardStartDate and idExpireDate keep
 * whatever format the caller supplies.
 */
package com.pelviza.ehlppz.bean;

import java.io.Serializable;

public class IdAuthBean implements Serializable{

    /**
     * The field set mirrors IdentityBean, except that the address is named idAddress here and
     * idCardAddress there, and contacts exists only here; copying between the two must map those
     * fields by hand.
     */
    private String name;
    private String idcardNo;
    private String sex;
    private String nation;
    private String idAddress;
    private String idCardIssue;
    /**
     * The start and expiry dates are plain strings, with no parsing and no check that one comes
     * before the other.
     */
    private String idCardStartDate;
    private String idExpireDate;
    private String urgencyRelationship;
    private String urgencyName;
    private String urgencyMobile;
    private String commonRelationship;
    private String commonName;
    private String commonMobile;
    /**
     * contacts is separate from the urgent and common contact fields, and setting one never
     * changes the others.
     */
    private String contacts;

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getIdAddress() {
        return idAddress;
    }

    public void setIdAddress(String idAddress) {
        this.idAddress = idAddress;
    }

    public String getIdCardStartDate() {
        return idCardStartDate;
    }

    public void setIdCardStartDate(String idCardStartDate) {
        this.idCardStartDate = idCardStartDate;
    }

    public String getUrgencyRelationship() {
        return urgencyRelationship;
    }

    public void setUrgencyRelationship(String urgencyRelationship) {
        this.urgencyRelationship = urgencyRelationship;
    }

    public String getUrgencyName() {
        return urgencyName;
    }

    public void setUrgencyName(String urgencyName) {
        this.urgencyName = urgencyName;
    }

    public String getUrgencyMobile() {
        return urgencyMobile;
    }

    public void setUrgencyMobile(String urgencyMobile) {
        this.urgencyMobile = urgencyMobile;
    }

    public String getCommonRelationship() {
        return commonRelationship;
    }

    public void setCommonRelationship(String commonRelationship) {
        this.commonRelationship = commonRelationship;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getCommonMobile() {
        return commonMobile;
    }

    public void setCommonMobile(String commonMobile) {
        this.commonMobile = commonMobile;
    }
}
