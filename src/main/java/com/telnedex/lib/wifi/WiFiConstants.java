package com.telnedex.lib.wifi;

/**
 * Defines various constants and parameter values
 */
public class WiFiConstants {

    /**
     * WEP defines four key slots, so key indexes run from 0 to 3.
     */
    public static final int      MAX_WEPKEYS                        = 4;     // Maximum possible WEP keys
    public static final int      WEPKEY_MAX_LENGTH                  = 32;    // Maximum length of WEP key string
    
    /**
     * These timeouts state no unit here. Only WIFI_CONNECT_ERROR_TIMEOUT documents its unit
     * (seconds), so check the users of each timeout before changing its value.
     */
    public static final int      SCAN_TIMEOUT                       = 30;    // Wait for a scan request
    public static final int      CONNECT_TIMEOUT                    = 30;    // Connect timeout
    public static final int      DISCONNECT_TIMEOUT                 = 30;    // Disconnect timeout
    public static final int      IPSET_TIMEOUT                      = 30;    // Set IP address timeout
    public static final int      IPDNS_TIMEOUT                      = 5;     // Check DNS resolution timeout
    public static final int      IPDROP_TIMEOUT                     = 30;    // Drop IP Address timeout
    public static final int      SCRIPT_WIFIASSOCIATE_TIMEOUT       = 30;
    public static final int      SCRIPT_WIFIDISASSOCIATE_TIMEOUT    = 30;

    public static final int      SCANLIST_INITIAL_CAPACITY          = 15;    // How many scan results to hold

    public static final int      IPDNS_MAX_VALUES                   = 20;    // Maximum dns values they can set
    public static final int      WIFI_CONNECT_ERROR_TIMEOUT         = 15;    // Max time in seconds to wait for connection to be re-established in case of connect error. 

    public static final String   MODULE_NAME                 = "WIF";         // transaction module name for trace
}
