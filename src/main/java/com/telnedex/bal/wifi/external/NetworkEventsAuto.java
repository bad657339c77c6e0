/*
 * Adds callbacks for automatic operation to NetworkEvents: auto-connect start, association and
 * disassociation, network availability, connectivity changes and new locations.
 * DefaultWiFiEventHandler implements them all as no-ops.
 */
package com.telnedex.bal.wifi.external;

import android.location.Location;

public interface NetworkEventsAuto extends NetworkEvents {

    public void onAutoConnectStart();

    public void onNetworkAssociated(String ssid, String bssid, boolean isAssociatedNetwork);

    public void onNetworkAvailable(Signal network, Signal associatedNetwork, int networkQuality);

    public void onNetworkDisassociated(String ssid, String bssid);


    public void onConnectivityChanged(int networkType);

    public void onNewLocation(Location location);

}
