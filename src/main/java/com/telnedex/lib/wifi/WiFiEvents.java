package com.telnedex.lib.wifi;

import java.util.Vector;

/**
 * Wi-Fi notifications that WiFiEngine sends to the callback registered through
 * registerWiFiEventCallback.
 */
public interface WiFiEvents
{
	void onWiFiEnabled(boolean enabled);

	void onNetworkConnected(String ssid, String bssid);

	void onNetworkDisconnected(String ssid, String bssid);

	void onScreenStateChanged(boolean screenOff);

	void onNetworksScanned(Vector scanList);
}
