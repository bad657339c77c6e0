/*
 * Holds the device and network facts recorded for one speed test: account, app, SDK and firmware
 * versions, Wi-Fi identifiers, IP configuration, signal strength, connection type and location.
 * Each field has a Gson @SerializedName, so its JSON key is the bare name, such as "ssid", not the
 * m-prefixed Java name. Most setters return this so calls can be chained, but setLongitude,
 * setDeviceId, setDns2 and setNetworkClass return void and must come last in a chain. The class is
 * Serializable so that SpeedTestResultFragment can put a whole instance into its arguments Bundle
 * and read it back after the fragment is recreated.
 */
package com.telnedex.boingowifi.speedtest;

import com.telnedex.lib.util.DeviceInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serialization works because every field is a String, a primitive or the ConnectionType enum, and
 * all of these are serializable.
 */
public class SpeedTestDeviceInfo implements Serializable {

    // Fields
    // ======

    /**
     * Auth user name.
     */
    @SerializedName("username")
    private String mUsername;

    /**
     * SDK version.
     */
    @SerializedName("sdkVersion")
    private String mSDKVersion;

    /**
     * Application name and version.
     */
    @SerializedName("clientVersion")
    private String mClientVersion;

    /**
     * Config server version.
     */
    @SerializedName("configServerVersion")
    private String mConfigServerVersion;

    /**
     * Device ID.
     */
    @SerializedName("deviceId")
    private String mDeviceId;

    /**
     * Registration number.
     */
    @SerializedName("regNumber")
    private String mRegNumber;

    /**
     * Brand.
     */
    @SerializedName("brand")
    private String mBrand;

    /**
     * Language.
     */
    @SerializedName("language")
    private String mLanguage;

    /**
     * Country.
     */
    @SerializedName("country")
    private String mCountry;

    /**
     * Firmware version.
     */
    @SerializedName("firmwareVersion")
    private String mFirmwareVersion;

    /**
     * Access point MAC address.
     */
    @SerializedName("apMac")
    private String mAPMac;

    /**
     * Wireless signal strength.
     */
    @SerializedName("signalStrength")
    private int mSignalStrength;

    /**
     * Network operator name.
     */
    @SerializedName("networkOperatorName")
    private String mNetworkOperatorName;

    /**
     * Wireless SSID.
     */
    @SerializedName("ssid")
    private String mSsid;

    /**
     * Type of connection.
     */
    @SerializedName("connectionType")
    private DeviceInfo.ConnectionType mConnectionType;

    /**
     * Wireless BSSID.
     */
    @SerializedName("bssid")
    private String mBssid;

    /**
     * Whether the network is a Telnedex network.
     */
    @SerializedName("telnedexNetwork")
    private boolean telnedexNetwork;

    /**
     * The IP address.
     */
    @SerializedName("ip")
    private String mIp;

    /**
     * The netmask IP address.
     */
    @SerializedName("netMask")
    private String mNetMask;

    /**
     * The DHCP server IP address.
     */
    @SerializedName("dhcp")
    private String mDhcp;

    /**
     * The default gateway IP address.
     */
    @SerializedName("gateway")
    private String mGateway;

    /**
     * The DNS servers.
     */
    @SerializedName("dns1")
    private String mDns1;

    /**
     * Second DNS server, stored under the JSON key "dns2"; the comment above covers both entries.
     */
    @SerializedName("dns2")
    private String mDns2;

    /**
     * Network class.
     */
    @SerializedName("networkClass")
    private String mNetworkClass;

    /**
     * SCC value.
     */
    @SerializedName("scc")
    private String mSCC;

    /**
     * The client device model number.
     */
    @SerializedName("modelNumber")
    private String mModelNumber;

    /**
     * Location
     */
    @SerializedName("latitude")
    private double mLatitude;
    /**
     * Pairs with latitude under the "Location" comment. A location that was never set reads as
     * 0.0, which looks the same as a real zero coordinate.
     */
    @SerializedName("longitude")
    private double mLongitude;

    // Public Methods
    // ==============

    public String getUsername() {
        return mUsername;
    }

    /**
     * One of five public setters, with brand, SSID, BSSID and IP; the other setters are
     * package-private, so only classes in this package can fill those fields.
     */
    public SpeedTestDeviceInfo setUsername(String username) {
        mUsername = username;
        return this;
    }

    public double getLatitude() {
        return mLatitude;
    }

    SpeedTestDeviceInfo setLatitude(double latitude) {
        mLatitude = latitude;
        return this;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /**
     * Returns void, so setLatitude(lat).setLongitude(lon) chains but
     * setLongitude(lon).setLatitude(lat) does not compile.
     */
    void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public String getModelNumber() {
        return mModelNumber;
    }

    SpeedTestDeviceInfo setModelNumber(String modelNumber) {
        mModelNumber = modelNumber;
        return this;
    }

    public String getSCC() {
        return mSCC;
    }

    SpeedTestDeviceInfo setSCC(String SCC) {
        mSCC = SCC;
        return this;
    }

    public String getConfigServerVersion() {
        return mConfigServerVersion;
    }

    SpeedTestDeviceInfo setConfigServerVersion(String configServerVersion) {
        mConfigServerVersion = configServerVersion;
        return this;
    }

    public String getSDKVersion() {
        return mSDKVersion;
    }

    SpeedTestDeviceInfo setSDKVersion(String SDKVersion) {
        mSDKVersion = SDKVersion;
        return this;
    }

    public String getClientVersion() {
        return mClientVersion;
    }

    SpeedTestDeviceInfo setClientVersion(String clientVersion) {
        mClientVersion = clientVersion;
        return this;
    }

    public String getRegNumber() {
        return mRegNumber;
    }

    SpeedTestDeviceInfo setRegNumber(String regNumber) {
        mRegNumber = regNumber;
        return this;
    }

    public String getBrand() {
        return mBrand;
    }

    public SpeedTestDeviceInfo setBrand(String brand) {
        mBrand = brand;
        return this;
    }

    public String getLanguage() {
        return mLanguage;
    }

    SpeedTestDeviceInfo setLanguage(String language) {
        mLanguage = language;
        return this;
    }

    public String getCountry() {
        return mCountry;
    }

    SpeedTestDeviceInfo setCountry(String country) {
        mCountry = country;
        return this;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    SpeedTestDeviceInfo setFirmwareVersion(String firmwareVersion) {
        mFirmwareVersion = firmwareVersion;
        return this;
    }

    public String getAPMac() {
        return mAPMac;
    }

    SpeedTestDeviceInfo setAPMac(String APMac) {
        mAPMac = APMac;
        return this;
    }

    public int getSignalStrength() {
        return mSignalStrength;
    }

    /**
     * Stored as a plain int, so a missing reading is indistinguishable from 0.
     */
    SpeedTestDeviceInfo setSignalStrength(int signalStrength) {
        mSignalStrength = signalStrength;
        return this;
    }

    public String getNetworkOperatorName() {
        return mNetworkOperatorName;
    }

    SpeedTestDeviceInfo setNetworkOperatorName(String networkOperatorName) {
        mNetworkOperatorName = networkOperatorName;
        return this;
    }

    /**
     * Package-private, unlike the other getters. SpeedTestResultFragment.setNetworkTitle switches
     * on this value, so a null here throws NullPointerException there.
     */
    DeviceInfo.ConnectionType getConnectionType() {
        return mConnectionType;
    }

    SpeedTestDeviceInfo setConnectionType(DeviceInfo.ConnectionType connectionType) {
        mConnectionType = connectionType;
        return this;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * Returns void, so it cannot be followed by another setter in a chain.
     */
    void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * In Wi-Fi mode the result screen shows a blank network title when this value is null or
     * empty.
     */
    public String getSsid() {
        return mSsid;
    }

    public SpeedTestDeviceInfo setSsid(String ssid) {
        mSsid = ssid;
        return this;
    }

    public String getBssid() {
        return mBssid;
    }

    public SpeedTestDeviceInfo setBssid(String bssid) {
        mBssid = bssid;
        return this;
    }

    /**
     * This field has no m prefix, but its JSON key is still "telnedexNetwork".
     */
    public boolean isTelnedexNetwork() {
        return telnedexNetwork;
    }

    /**
     * Uses this. because the parameter has the same name as the unprefixed field and would
     * otherwise shadow it.
     */
    SpeedTestDeviceInfo setTelnedexNetwork(boolean telnedexNetwork) {
        this.telnedexNetwork = telnedexNetwork;
        return this;
    }

    public String getIp() {
        return mIp;
    }

    public SpeedTestDeviceInfo setIp(String ip) {
        mIp = ip;
        return this;
    }

    public String getNetMask() {
        return mNetMask;
    }

    SpeedTestDeviceInfo setNetMask(String netMask) {
        mNetMask = netMask;
        return this;
    }

    public String getDhcp() {
        return mDhcp;
    }

    SpeedTestDeviceInfo setDhcp(String dhcp) {
        mDhcp = dhcp;
        return this;
    }

    public String getGateway() {
        return mGateway;
    }

    SpeedTestDeviceInfo setGateway(String gateway) {
        mGateway = gateway;
        return this;
    }

    public String getDns1() {
        return mDns1;
    }

    SpeedTestDeviceInfo setDns1(String dns1) {
        mDns1 = dns1;
        return this;
    }

    public String getDns2() {
        return mDns2;
    }

    /**
     * Returns void, like setDeviceId, setLongitude and setNetworkClass.
     */
    void setDns2(String dns2) {
        mDns2 = dns2;
    }

    public String getNetworkClass() {
        return mNetworkClass;
    }

    /**
     * Returns void, so it cannot be chained.
     */
    void setNetworkClass(String networkClass) {
        mNetworkClass = networkClass;
    }

}
