/*
 * Base for a WiFi card driver: init and shutdown bracket its use, and scan fills a caller-supplied
 * Vector with results. Associate, authenticate and wpaAuthenticate connect, and disAssociate and
 * deAuthenticate take a BSSID to undo them. Separate hooks configure or drop IP, report the
 * associated SSID and BSSID, set WEP keys and abort. Most operations can throw WiFiException or
 * InterruptedException.
 */
package com.telnedex.lib.wifi.wifiengine;

import com.telnedex.lib.wifi.WiFiExceptions;

import java.util.Vector;

public abstract class WiFiCardAdapter
{
    /**
     * Starts null and nothing in this class assigns it, so it holds an engine only if something
     * outside this class sets it.
     */
    protected WiFiEngine  mWiFiEngine = null;

    abstract public void init();
    
    abstract public void shutdown();

    /*
     * WiFi specific ops
     */
    abstract public void scan(WiFiObjectTypes.WiFiScanReq req, Vector resList)
            throws InterruptedException, WiFiExceptions.WiFiException;

    abstract public void associate() throws WiFiExceptions.WiFiException, InterruptedException;

    abstract public boolean disAssociate(String bssidAddr)
            throws WiFiExceptions.WiFiException, InterruptedException;

    abstract public void authenticate(WiFiObjectTypes.WiFiConnReq req)
            throws WiFiExceptions.WiFiException, InterruptedException;

    abstract public void wpaAuthenticate()
            throws WiFiExceptions.WiFiException, InterruptedException;

    abstract public void deAuthenticate(String bssidAddr)
            throws WiFiExceptions.WiFiException, InterruptedException;

    abstract public void setWepKeys(WiFiObjectTypes.WiFiWEPKeyReq req);

    abstract public void abort(boolean abortAssoc);

    /*
     * IP layer ops
     */
    abstract public boolean configureIP(WiFiObjectTypes.IPParams params);

    abstract public boolean dropIP(String ifaceName)
            throws WiFiExceptions.WiFiException, InterruptedException;

    /*
     * Get current connection information
     */
    abstract public String wifiGetAssociatedSSID();

    abstract public String wifiGetAssociatedBSSID();
}
