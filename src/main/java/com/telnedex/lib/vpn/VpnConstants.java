/*
 * Shared names for the VPN module, its certificate file and certificate name, plus one VPN error
 * code.
 */
package com.telnedex.lib.vpn;

public interface VpnConstants
{
    public static final String MODULE_NAME = "VPN";
    public static final String BOINGOVPN_CERT_FILE = "boingovpncert.p12";
    public static final String BOINGOVPN_CERT_NAME = "Telnedex VPN Client";
    
    public static final int VPN_ERROR_3RDPARTY_CONNECTED = 0x9001;
}
