package com.telnedex.bal.wifi.internal;

/**
 * The NetworkCheckResult enum defines possible outcomes for attempted network connections.
 */
public enum NetworkCheckResult {

    /**
     * State for when the hotspot cannot be probed for connectivity
     */
    NOT_RESPONDING,

    /**
     * State for open hotspots where our probe reports success but we fail to fully authenticate
     */
    CLICK_THROUGH_FAILED,

    /**
     * State for hotspots where our initial probe reports failure but the BMS authentication is successful
     * A hotspot may report false failure if it uses client side certificates for BMS authentication
     * After this success condition, we will probe the hotspot again to confirm connectivity
     */
    CLICK_THROUGH_SUCCESS,

    /**
     * State for hotspots which may be connected to without providing BMS authentication
     */
    OPEN,

    /**
     * State for hotspots where there is a default route other than Wi-Fi, possibly LTE
     */
    OPEN_CELLULAR,

    /**
     * State for hotspots where there is a default route other than Wi-Fi, possibly Ethernet
     */
    OPEN_ETHERNET,

    /**
     * State for hotspots which could not be probed for BMS authentication
     */
    CLOSED,
    
    /**
     * State for hotspots excluded by SSID/BSSID
     * This is needed for excluding non-telnedex hotspots.
     */
    EXCLUDED_BY_SSID,
    
    /**
     * State for hotspots excluded by SSID/BSSID
     * This is needed for excluding non-telnedex hotspots.
     */
    EXCLUDED_BY_BSSID,
    
    /**
     * State for hotspots excluded by XML provisioning
     */
    EXCLUDED_BY_XML,
    
    /**
     * State for hotspots excluded by IP/DNS restrictions
     */
    EXCLUDED_BY_IPDNS,

    /**
     * BMS instructed us to collect a single field of user input
     */
    INPUT_SINGLEFIELD_REQUIRED,

    /**
     * BMS instructed us to collect multiple fields of user input
     */
    INPUT_MULTIPLEFIELDS_REQUIRED
}
