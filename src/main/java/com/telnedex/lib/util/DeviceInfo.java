/*
 * Abstract source of device and network facts: connection state and type, signal strength,
 * identifiers and MAC strings, name lookups, DHCP-style address settings and screen dimensions.
 * Address settings and dimensions come back in the nested value types declared here.
 */
package com.telnedex.lib.util;

public abstract class DeviceInfo {

    public enum ConnectionType {
        TYPE_NONE, TYPE_WIFI, TYPE_CELLULAR, TYPE_ETHERNET
    }

    /**
     * Immutable width and height pair, fixed at construction.
     */
    public static final class DeviceDimensions {
        public final int mWidth;
        public final int mHeight;

        public DeviceDimensions(int width, int height) {
            mWidth = width;
            mHeight = height;
        }
    }

    /**
     * Mutable holder whose string fields all start as null, so any field an implementation leaves
     * unset reads back as null.
     */
    public static class IPDHCPInfo {
        public String mIpAddr = null;
        public String mNetMask = null;
        public String mDHCPAddr = null;
        public String mGateway = null;
        public String mDNS1 = null;
        public String mDNS2 = null;
    }

    public abstract boolean getIsConnected();

    public abstract boolean getIsConnectedViaWiFi();

    public abstract boolean getIsOSConnectedViaWiFi();

    public abstract boolean getIsConnectedViaMobile();

    public abstract int getSignalStrength();

    public abstract ConnectionType getConnectionType();

    public abstract String getAPMAC();

    public abstract String getFirmwareVersion();

    public abstract String getDeviceId();

    public abstract String getPhoneNumber();

    public abstract String getDeviceCardMAC();

    public abstract String getMakeAndModel();

    public abstract String getNetworkOperatorName();

    /**
     * Takes an alias and two flags for IPv4 and IPv6 checks, and returns an array of strings.
     */
    public abstract String[] ipDNS(String alias, boolean bCheckIPv4, boolean bCheckIPv6);

    public abstract IPDHCPInfo getIPDHCPInfo();

    public abstract DeviceDimensions getDeviceDimensions();

}
