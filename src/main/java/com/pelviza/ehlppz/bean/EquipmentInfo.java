/*
 * Mutable holder describing the device and install: identifier, registration id, uuid, model,
 * coordinates, app version, channel, carrier and network, OS version, px, extra info and fromBy.
 * Each field is a String with a plain getter and setter. Unlike the other beans it does not
 * implement Serializable, so it cannot be passed where a Serializable is required.
 */
package com.pelviza.ehlppz.bean;

public class EquipmentInfo {
    private String identify;
    private String registrationId;
    private String uuid;
    private String mobileModel;
    /**
     * coord is a single string, and no coordinate format is enforced here.
     */
    private String coord;
    private String version;
    private String channel;
    private String carrierCode;
    /**
     * NetworkName and OSVersion start with capitals, unlike the other fields; any tool that maps
     * field names directly, rather than through the getters, sees those names as written.
     */
    private String NetworkName;
    private String OSVersion;
    private String px;
    private String otherInfo;
    private String fromBy;

    public String getFromBy() {
        return fromBy;
    }

    public void setFromBy(String fromBy) {
        this.fromBy = fromBy;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMobileModel() {
        return mobileModel;
    }

    public void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }

    public String getCoord() {
        return coord;
    }

    public void setCoord(String coord) {
        this.coord = coord;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public String getNetworkName() {
        return NetworkName;
    }

    /**
     * Assigns without this. because the parameter name networkName differs from the field name
     * NetworkName.
     */
    public void setNetworkName(String networkName) {
        NetworkName = networkName;
    }

    public String getOSVersion() {
        return OSVersion;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public String getPx() {
        return px;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }
}
