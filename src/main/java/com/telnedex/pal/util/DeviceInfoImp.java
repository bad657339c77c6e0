/*
 * Answers device and network queries for the DeviceInfo API through the system services held by
 * the injected Utils: the Wi-Fi, telephony, connectivity and window managers and the shared
 * preferences. Connection checks go through getNetworkInfo, which prefers the network the process
 * is bound to. getConnectionType maps the reported type onto ConnectionType, and the Wi-Fi and
 * mobile checks build on that mapping. IP details come from Wi-Fi DHCP data held as little-endian
 * ints and turned into dotted strings by intToIp, while the netmask is found by matching the IP
 * against a network interface's addresses.
 */
package com.telnedex.pal.util;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.Display;

import com.telnedex.lib.common.CommonConstants;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.lib.util.Utils;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteOrder;

/**
 * Android specific implementation of the DeviceInfo class
 */
public final class DeviceInfoImp extends DeviceInfo {
    // Constants
    private static final String _MODULE = "DII";

    // Private
    private final Utils mUtils;

    public DeviceInfoImp(final Utils utils) {
        mUtils = utils;
    }

    public String getFirmwareVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public String getMakeAndModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Returns null when the Wi-Fi manager has no connection info.
     */
    public String getDeviceCardMAC() {
        final WifiInfo wifiInfo = mUtils.mWifiMgr.getConnectionInfo();
        String deviceCardMAC = null;

        if (wifiInfo != null) {
            deviceCardMAC = wifiInfo.getMacAddress();
        }
        return deviceCardMAC;
    }

    public String getAPMAC() {
        final WifiInfo wifiInfo = mUtils.mWifiMgr.getConnectionInfo();
        String apMac = null;

        if (wifiInfo != null) {
            apMac = wifiInfo.getBSSID();
        }
        return apMac;
    }

    /**
     * When getDhcpInfo returns null, every field keeps its IPDHCPInfo default.
     */
    public IPDHCPInfo getIPDHCPInfo() {
        IPDHCPInfo ipDhcpInfo = new IPDHCPInfo();
        WifiInfo wifiInfo = mUtils.mWifiMgr.getConnectionInfo();
        DhcpInfo dhcpInfo;

        dhcpInfo = mUtils.mWifiMgr.getDhcpInfo();
        if (dhcpInfo != null) {
            // The address ints are little-endian: intToIp takes the low byte first, so 0x0101A8C0
            // gives 192.168.1.1.
            final int address = wifiInfo.getIpAddress();
            ipDhcpInfo.mIpAddr = intToIp(address);
            ipDhcpInfo.mDHCPAddr = intToIp(dhcpInfo.serverAddress);
            // Passes both forms of the address: the int is used to find the interface, and the
            // dotted string picks the matching address on that interface.
            ipDhcpInfo.mNetMask = getNetMaskSymbolic(address, ipDhcpInfo.mIpAddr);
            ipDhcpInfo.mGateway = intToIp(dhcpInfo.gateway);
            ipDhcpInfo.mDNS1 = intToIp(dhcpInfo.dns1);
            ipDhcpInfo.mDNS2 = intToIp(dhcpInfo.dns2);
        }
        return ipDhcpInfo;
    }

    public int getSignalStrength() {
        int strength = 0;
        final WifiInfo wifiInfo = mUtils.mWifiMgr.getConnectionInfo();

        if (wifiInfo != null) {
            // calculateSignalLevel buckets the RSSI into RSSI_NUMLEVELS levels starting at 0. The
            // level is then scaled by 100/39 and capped at 100; for example level 20 gives 2000/39
            // = 51, and level 40 or above hits the cap.
            strength = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), CommonConstants.RSSI_NUMLEVELS);
            strength = ((strength * 100) / 39);
        }

        return Math.min(strength, 100);
    }

    public String getNetworkOperatorName() {
        return mUtils.mTelephonyManager.getNetworkOperatorName();
    }

    public boolean getIsConnected() {
        final NetworkInfo info = getNetworkInfo();
        return (info != null) ? info.isConnected() : false;
    }

    /**
     * Builds on getConnectionType, so a WiFi or WiMAX type counts here even when the network
     * reports itself as not connected.
     */
    public boolean getIsConnectedViaWiFi() {
        boolean connected = false;

        if (getConnectionType() == ConnectionType.TYPE_WIFI) {
            connected = true;
        }

        TraceLogger.instance().writeInfoTrace(_MODULE, "getIsConnectedViaWiFi() - Returning = %b", connected);

        return connected;
    }

    public boolean getIsConnectedViaMobile() {
        boolean connected = false;

        if (getConnectionType() == ConnectionType.TYPE_CELLULAR) {
            connected = true;
        }

        TraceLogger.instance().writeInfoTrace(_MODULE, "getIsConnectedViaMobile() - Returning = %b", connected);

        return connected;
    }

    /**
     * Unlike getIsConnectedViaWiFi, this check requires isConnected and counts only TYPE_WIFI, not
     * WiMAX.
     */
    public boolean getIsOSConnectedViaWiFi() {
        boolean connected = false;
        final NetworkInfo info = getNetworkInfo();
        final TraceLogging trace = TraceLogger.instance();


        if (info != null) {
            int networkType = info.getType();

            // Specifically check for 'isConnected()' and 'ConnectivityManager.TYPE_WIFI'
            if (info.isConnected() && networkType == ConnectivityManager.TYPE_WIFI) {
                connected = true;
            }

            trace.writeInfoTrace(_MODULE, "getIsOSConnectedViaWiFi() - OS says connected via WiFi = %b, networkType = %d", connected, networkType);
        } else {
            trace.writeInfoTrace(_MODULE, "getIsOSConnectedViaWiFi() - networkInfo is null!");
        }

        return connected;
    }

    /**
     * Mobile types count only when connected, while WiFi, WiMAX and Ethernet are reported from
     * their type alone. Any other type maps to TYPE_NONE. With no network info, TYPE_NONE is
     * returned before any trace is written.
     */
    public ConnectionType getConnectionType() {
        final TraceLogging trace = TraceLogger.instance();
        final NetworkInfo info = getNetworkInfo();
        ConnectionType connectionType = ConnectionType.TYPE_NONE;

        if (info == null) {
            return connectionType;
        }

        int networkType = info.getType();
        trace.writeInfoTrace(_MODULE, "getConnectionType() - OS says network type = %d", networkType);

        switch (networkType) {
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                if (info.isConnected()) {
                    connectionType = ConnectionType.TYPE_CELLULAR;
                }
                break;

            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
                // Reported as WiFi regardless of 'info.isConnected()'
                connectionType = ConnectionType.TYPE_WIFI;
                break;

            case ConnectivityManager.TYPE_ETHERNET:
                connectionType = ConnectionType.TYPE_ETHERNET;
                break;

            case ConnectivityManager.TYPE_BLUETOOTH:
            case ConnectivityManager.TYPE_DUMMY:
            default:
                connectionType = ConnectionType.TYPE_NONE;
                break;
        }

        trace.writeInfoTrace(_MODULE, "getConnectionType() - Returning ConnectionType = %s", connectionType);

        return connectionType;
    }

    /**
     * Any exception from the telephony call, such as a missing permission, is swallowed and gives
     * null.
     */
    public String getDeviceId() {

        String deviceId = null;

        try {
            deviceId = mUtils.mTelephonyManager.getDeviceId();
        } catch (Exception e) {
        }

        return deviceId;
    }

    /**
     * A non-null number from telephony is cached in shared preferences under "phone_number". When
     * the read fails or returns null, the last cached value is returned instead, or null if
     * nothing was ever cached.
     */
    public String getPhoneNumber() {
        String phoneNumber = null;
        try {
            phoneNumber = mUtils.mTelephonyManager.getLine1Number();
        } catch (Exception e) {
        }

        if (phoneNumber == null) {
            phoneNumber = mUtils.mSharedPrefs.getString("phone_number", null);
        } else {
            SharedPreferences.Editor editor = mUtils.mSharedPrefs.edit();
            editor.putString("phone_number", phoneNumber);
            editor.apply();
        }
        return phoneNumber;
    }

    /**
     * The all flag wins and returns every resolved address. Otherwise the result has one element:
     * the address string when bToIpDnsXlate_in is set, or else the host name, which may need a
     * reverse lookup when name is a literal IP. An unresolvable name gives null.
     */
    public String[] ipDNS(String name, boolean bToIpDnsXlate_in, boolean bToIpDnsXlate_All_in) {
        String[] address = null;
        try {
            if (bToIpDnsXlate_All_in) {
                InetAddress[] in = InetAddress.getAllByName(name);
                address = new String[in.length];

                for (int idx = 0; idx < in.length; idx++) {
                    address[idx] = in[idx].getHostAddress();
                }
            } else {
                address = new String[1];
                if (bToIpDnsXlate_in) {
                    //IP
                    final InetAddress in = InetAddress.getByName(name);
                    address[0] = in.getHostAddress();
                } else {
                    //DN
                    final InetAddress in = InetAddress.getByName(name);
                    address[0] = in.getHostName();
                }
            }

        } catch (UnknownHostException e) {
            address = null;
        }
        return address;
    }

    public DeviceDimensions getDeviceDimensions() {


        // Reports the default display's size in pixels as width and height.
        Display display = mUtils.mWindowManager.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        return new DeviceDimensions(size.x, size.y);
    }

    private String getNetMaskSymbolic(final int ipAddress, String ip) {

        String mask = "0.0.0.0";
        int ipAddrNative = ipAddress;
        // Puts the little-endian int back into network byte order for getByAddress; on a
        // little-endian CPU 0x0101A8C0 becomes 0xC0A80101. Any lookup failure below leaves the
        // default mask 0.0.0.0.
        byte[] ipAdr = BigInteger.valueOf((ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) ? Integer.reverseBytes(ipAddrNative) : ipAddrNative).toByteArray();

        try {
            InetAddress tmpInetAddr = InetAddress.getByAddress(ipAdr);

            NetworkInterface tmpNetInf = NetworkInterface.getByInetAddress(tmpInetAddr);
            if (tmpNetInf != null) {
                for (InterfaceAddress interfaceAddress : tmpNetInf.getInterfaceAddresses()) {
                    // Drops the first character of toString, the "/" that precedes the address
                    // text when no host name is set.
                    String addrFromInf = interfaceAddress.getAddress().toString().substring(1);

                    short prefixLength = interfaceAddress.getNetworkPrefixLength();

                    // Only the address equal to ip is used, so other addresses on the same
                    // interface, including IPv6 ones, are skipped.
                    if (addrFromInf.equals(ip)) {
                        int maskBits = getNetMaskNumeric(ip, prefixLength);
                        mask = getNetMask(maskBits);
                        break;
                    }
                }
            }
        } catch (UnknownHostException uhe) {
        } catch (SocketException se) {
        }


        return mask;
    }

    /**
     * Returns netmask in decimal notation for IP and prelen specified
     * if it is possible to calculate, 0 otherwise
     */
    private int getNetMaskNumeric(final String ipOct, final int pfLen) {
        String[] octets = ipOct.split("\\.");
        if (octets.length != 4)    // IPv4 only
            return 0;

        if (pfLen < 8)            // Prefix shorter than 8 bits
            return 0;

        /*
         * Check octets in IP
         */
        int octet = 0;
        // Each octet is parsed and range-checked; for example "300" is rejected because 300 & 0xFF
        // is 44.
        for (String octetText : octets) {
            octet = Integer.parseInt(octetText);
            if (octet != (octet & 0xFF)) // all octets are between 0 and 255
                return 0;
        }
        /*
         * Create the netmask
         *
         * Note that "<<": It does not wrap around
         * E.g. "int netmask = 0xffffffff <<" with "n = 0"
         * does not have any effect, the result is 0xffffffff.
         */
        int hostBits = 32 - pfLen;
        // For example, pfLen 24 gives hostBits 8, so the mask is 0xFFFFFF00.
        return 0xffffffff << hostBits;
    }


    /**
     * Converts numeric decimal notation of netmask and
     * formats in into symbolic a.b.c.d
     */
    private String getNetMask(final int bWnetMaskNumeric) {

        final StringBuilder netMask;
        netMask = new StringBuilder(15);
        int maskPart;
        int shift = 8 * 3;

        while (shift > 0) {
            maskPart = (bWnetMaskNumeric >>> shift) & 0xff;
            netMask.append(maskPart);
            netMask.append('.');
            shift -= 8;
        }

        maskPart = bWnetMaskNumeric & 0xff;
        netMask.append(maskPart);
        return netMask.toString();

    }

    private NetworkInfo getNetworkInfo()
    {
        NetworkInfo info = null;

        // From API 23 the process may be bound to a specific network, so that network's info is
        // used rather than the system default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            Network socketBoundNetwork = mUtils.mConnectivityManager.getBoundNetworkForProcess();

            if (socketBoundNetwork == null)
            {
                // Process is not bound to a specific network; use the OS default
                info = mUtils.mConnectivityManager.getActiveNetworkInfo();
            }
            else
            {
                info = mUtils.mConnectivityManager.getNetworkInfo(socketBoundNetwork);
            }
        }
        else
        {
            // Android API level < 23 (6.0)
            info = mUtils.mConnectivityManager.getActiveNetworkInfo();
        }

        return info;
    }

    /**
     * Reads the low byte first because the Wi-Fi and DHCP ints store the first octet in their
     * least significant byte.
     */
    private String intToIp(final int address) {
        return (address & 0xFF) + "." +
                ((address >> 8) & 0xFF) + "." +
                ((address >> 16) & 0xFF) + "." +
                ((address >> 24) & 0xFF);
    }
}
