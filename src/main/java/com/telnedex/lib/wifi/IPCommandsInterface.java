/*
 * Declares IP-layer operations. The getters report the current mode, address, DNS, mask, gateway
 * and DHCP value. ipSet and ipDrop take a timeout and return the resulting connection state.
 * ipPing returns an int and ipDNS returns a string array. Failures in set, drop and ping are
 * reported as WiFiException.
 */
package com.telnedex.lib.wifi;

import com.telnedex.lib.engine.BWEnums;

public interface IPCommandsInterface
{
    public BWEnums.IPSetMode ipGetType();

    public String ipGetAddr();

    public String ipGetDNS();

    public String ipGetMask();

    public String ipGetGateway();
    
    public String ipGetDHCP();

    public BWEnums.ConnectionState ipSet(BWEnums.IPSetMode ipMode, String ipAddr,
                                 String ipMask, String gateway,
                                 String dns, int timeout)
            throws WiFiExceptions.WiFiException, InterruptedException;

    public BWEnums.ConnectionState ipDrop(int connectionTimeout) throws WiFiExceptions.WiFiException;

    public int ipPing(String bssidAddr, int iPingTimeout)
            throws WiFiExceptions.WiFiException;

    public String[] ipDNS(String ifaceName, boolean clear,
                          boolean addDns, int inPort);
}
