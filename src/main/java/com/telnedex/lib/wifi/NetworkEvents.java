package com.telnedex.lib.wifi;

import java.util.List;

/**
 * WiFi Stack events
 * 
 */

public interface NetworkEvents {
    
	/**
	 * NONE means no network was given, UNKNOWN means its capabilities could not be read, and
	 * UNRECOGNIZED means it has a transport not listed here.
	 */
	public enum NetworkType { // wrap NetworkCapabilities transports and NetworkInfo types to one
		UNKNOWN,
		NONE,
		CELLULAR,
		WIFI,
		BLUETOOTH,
		ETHERNET,
		VPN,
		WIFI_AWARE,
		LOW_PAN,
		UNRECOGNIZED
	}

    /**
     * These events carry no data; subscribers react to the type alone.
     */
    public class CellularAvailableEvent { }
    
	public class CellularLostEvent  { }

    /**
     * Fired when WiFi is disabled. This may not be sent when the device loses contact with an
     * access point.
     */
    public class AssociationLostEvent {
        public final String mSSID;
        public final String mBSSID;

        public AssociationLostEvent(String ssid, String bssid) {
            // Strips at most one double quote from each end, so "\"Cafe\"" becomes "Cafe". Null
            // values become empty strings, so subscribers never see null here.
            mSSID = (ssid == null ? "" : ssid.replaceAll("^\"|\"$", ""));
            mBSSID = (bssid == null ? "" : bssid);
        }
    }

    /**
     * Fired when an association was not successful
     */
    public class AssociateFailureEvent { 
    }

    public class AssociateSuccessEvent {
        public final String mSSID;
        public final String mBSSID;

        /**
         * Unlike AssociationLostEvent, the values are stored as given, with no null replacement or
         * quote stripping.
         */
        public AssociateSuccessEvent(String mSSID, String mBSSID) {
            this.mSSID = mSSID;
            this.mBSSID = mBSSID;
        }
    }

    /**
     * This event is fired when scan results are available.
     * <br>
     * The list of networks that were seen in the scan will contain an instance of:
     * SDKNetork for TelnedexWiFi networks only
     */
    public class ScanResultAvailableEvent {
        /** The list of available networks recognized by TelnedexMobile. */
        public final List<SDKNetwork> mResult;

        public ScanResultAvailableEvent(List<SDKNetwork> networks) {
            // The list reference is stored as passed, so changes the sender makes to the list are
            // visible to subscribers.
            mResult = networks;
        }
    }

    /**
     * Fired when the Wi-Fi radio is turned on or off.
     */
    public class WiFiRadioStateChangeEvent {
        public final boolean mEnabled;

        public WiFiRadioStateChangeEvent(boolean enabled) {
            mEnabled = enabled;
        }
    }
    
    /**
     * Fired when Screen State changed.
     */
    public class ScreenStateChangeEvent {
        public final boolean mScreenOn;
        
        public ScreenStateChangeEvent(boolean screenOn) {
            mScreenOn = screenOn;
        }
    }

    public class DevicePowerChangeEvent
    {
      public final boolean mPowerOn;

      public DevicePowerChangeEvent(boolean powerOn)
      {
          mPowerOn = powerOn;
      }
    }

    /**
     * Fired when default network is available
     */
    public class DefaultNetworkAvailableEvent {
      public final NetworkType mNetworkType;

      public DefaultNetworkAvailableEvent(NetworkType networkType) {
          mNetworkType = networkType;
      }
    }
    
    /**
     * Fired when default network is lost
     */
    public class DefaultNetworkLostEvent {
      public final NetworkType mNetworkType;

      public DefaultNetworkLostEvent(NetworkType networkType) {
          mNetworkType = networkType;
      }
    }
}
