/*
 * Holds plain records passed to and from the WiFi card adapter: a scan request and result, a
 * connect request with optional WEP key details, immutable IP settings and a fixed set of adapter
 * states. Every record except IPParams and AdapterState is a non-static inner class, so creating
 * one needs an enclosing WiFiObjectTypes instance.
 */
package com.telnedex.lib.wifi.wifiengine;

import com.telnedex.lib.ConfigUpdater.EAPTypes;
import com.telnedex.lib.ConfigUpdater.KeySize;
import com.telnedex.lib.ConfigUpdater.KeyType;
import com.telnedex.lib.engine.BWEnums;

public class WiFiObjectTypes
{
    public final class WiFiScanReq
    {
        public String mSSID;
        public String mBSSID;
        public int    mScanType;
        public int    mBSSType;
    }

    public final class WiFiScanResp
    {
        public String       mSSID;
        public String       mBSSID;
        /**
         * These defaults describe an open, unencrypted infrastructure network, and a result keeps
         * them unless the fields are overwritten.
         */
        public BWEnums.AssocMode    mAuthType       = BWEnums.AssocMode.MODE_OPEN;
        public BWEnums.EncryptionType mEncryptionType = BWEnums.EncryptionType.TYPE_NONE;
        public boolean      mInfrastructure = true;
        public int          mRSSI;
        public int          mSignalLevel;
        public int          mDataRate;
    }

    public final class WiFiConnReq
    {
        public String       mSSID;
        public String       mBSSID;
        public boolean      mInfrastructure;
        public BWEnums.AssocMode    mAuthType;
        public BWEnums.EncryptionType mEncryptionType;
        public EAPTypes.EAPType      mEAPType;
        public EAPTypes.EAPType      mInnerEAPType;
        public WiFiWEPKeyReq mWEPKeyDetails;
        /**
         * clear does not touch mTimeout, so a reused request keeps its earlier timeout, while a
         * new request starts at zero.
         */
        public int           mTimeout;

        public WiFiConnReq()
        {
            // Calling clear here keeps the defaults in one place: null SSID, BSSID and WEP
            // details, infrastructure mode, open auth, no encryption and no EAP types.
            clear();
        }

        public void clear()
        {
            mSSID = null;
            mBSSID = null;
            mInfrastructure = true;
            mAuthType = BWEnums.AssocMode.MODE_OPEN;
            mEncryptionType = BWEnums.EncryptionType.TYPE_NONE;
            mWEPKeyDetails = null;
            mEAPType = EAPTypes.EAPType.NONE;
            mInnerEAPType = EAPTypes.EAPType.NONE;
        }

    }

    public final class WiFiWEPKeyReq
    {
        public String[]     mWepKeys;
        public KeySize      mKeySize;
        public int          mKeyIndex;
        public KeyType      mKeyType;
    }

    public final static class IPParams
    {
        public final String mIpAddr;
        public final String mNetmask;
        public final String mGateway;
        public final String mDNS;

        /**
         * Every field is final, so a params object cannot change once built; this no-argument form
         * gives all-null values.
         */
        public IPParams()
        {
            mIpAddr     = null; 
            mNetmask    = null; 
            mGateway    = null; 
            mDNS        = null; 
        }
        public IPParams(String ipAddr,
                        String netmask,
                        String gateway,
                        String dns)
        {
            mIpAddr     = ipAddr; 
            mNetmask    = netmask; 
            mGateway    = gateway; 
            mDNS        = dns; 
        }
    }

    public final static class AdapterState
    {
	/**
	 * The private constructor limits instances to these five, so states can be compared by
	 * identity. mValue runs from 1 for IDLE to 5 for DISCONNECTING, in declaration order.
	 */
	public static final AdapterState IDLE  =
	    new AdapterState(1);
	public static final AdapterState PASSIVE_SCANNING =
	    new AdapterState(2);
	public static final AdapterState ACTIVE_SCANNING =
	    new AdapterState(3);
	public static final AdapterState CONNECTING  =
	    new AdapterState(4);
	public static final AdapterState DISCONNECTING  =
	    new AdapterState(5);

	public final int mValue;

        private AdapterState(int value)
        {
            mValue = value;
        }
    }
}
