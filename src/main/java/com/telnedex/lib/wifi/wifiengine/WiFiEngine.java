package com.telnedex.lib.wifi.wifiengine;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.telnedex.lib.ConfigUpdater.EAPTypes.EAPType;
import com.telnedex.lib.ConfigUpdater.KeySize;
import com.telnedex.lib.ConfigUpdater.WlsNetType;
import com.telnedex.lib.ConfigUpdater.ConfigUpdaterExceptions.ElementNotFoundException;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.BWEnums;
import com.telnedex.lib.engine.BWEnums.AssocMode;
import com.telnedex.lib.engine.BWEnums.ConnectionState;
import com.telnedex.lib.engine.BWEnums.EncryptionType;
import com.telnedex.lib.engine.BWEnums.IPSetMode;
import com.telnedex.lib.engine.EngineHelper;
import com.telnedex.lib.util.Conversions;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.wifi.WiFiEvents;
import com.telnedex.lib.wifi.WiFiExceptions.AdapterIPException;
import com.telnedex.lib.wifi.WiFiExceptions.AdapterNotConnectedException;
import com.telnedex.lib.wifi.WiFiExceptions.DefaultWiFiException;
import com.telnedex.lib.wifi.WiFiExceptions.NotSupportedException;
import com.telnedex.lib.wifi.WiFiExceptions.RequestInProgressException;
import com.telnedex.lib.wifi.WiFiExceptions.TimeoutException;
import com.telnedex.lib.wifi.WiFiExceptions.WiFiException;
import com.telnedex.lib.wifi.wifiengine.WiFiObjectTypes.AdapterState;
import com.telnedex.lib.wifi.wifiengine.WiFiObjectTypes.IPParams;
import com.telnedex.lib.wifi.wifiengine.WiFiObjectTypes.WiFiConnReq;
import com.telnedex.lib.wifi.wifiengine.WiFiObjectTypes.WiFiScanReq;
import com.telnedex.lib.wifi.wifiengine.WiFiObjectTypes.WiFiScanResp;
import com.telnedex.lib.wifi.wifiengine.WiFiObjectTypes.WiFiWEPKeyReq;
import com.telnedex.pal.util.Misc;
import com.telnedex.pal.wifi.WiFiCardAdapterImp;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * This encapsulates the Wi-Fi Adapter implementation-specific data and provides access
 * to those functions.
 */

public class WiFiEngine {

    /**
     * A task that is queued to a timer in order to run on a timer thread.
     */
    private class WiFiTimerTask extends TimerTask {
        /**
         * This flag stays true until run() executes; once false, it never becomes true again.
         */
        private boolean mTimerActive = true;

        /**
         * Constructor for a new instance.
         */
        WiFiTimerTask() {
            super();
        }

        /**
         * Checks the flag indicating if the timer has fired.
         * @return true if the timer has not fired yet, false otherwise.
         */
        public boolean isTimerActive() {
            return mTimerActive;
        }

        /**
         * Called when the timer fires.  This sets a flag on the timer
         * then aborts any in-progress operations being attempted by the
         * adapter.
         */
        public synchronized void run() {
            // This runs on the timer thread and locks only the task, not the engine, so it can
            // fire while a synchronized engine method is blocked in the adapter. The abort makes
            // that adapter call return, and the caller then sees the cleared flag and throws
            // TimeoutException.
            mTimerActive = false;
            mWiFiAdapter.abort(false);
        }
    }
    
    /**
     * clear() resets these ids to 0.
     */
    public int mNetworkId; /* Save connecting data here*/

	public int mProfileId; 
	
	public int mScriptId; 

	private AssocMode mAssocType;
	
	private WiFiCardAdapterImp mWiFiAdapter = null;
	
	/** Reference to the BWCommonEngine */
	private final BWCommonEngine mCommEngine = BWCommonEngine.instance();

	/** Current connection state of the Wi-Fi adapter */
	private ConnectionState mConnState = ConnectionState.CONN_DISCONNECTED;

	/** Current WiFi operation being attempted */
	private AdapterState mAdapterState = AdapterState.IDLE;
	
	/**
	 * This is cleared at the start of every connect, set by setManualDisconnect(), and read by
	 * nonWiFiDisassociateOccured().
	 */
	private boolean mManualDisconnect;

	/** Last Wi-Fi scan results list */
	private Vector mScanList = null;

	/* Time Taked for connecting to Wireless n/w  */
	private long mAssocTime;
	/* Time taken for IP address resolution */
	private long mIpTime;
	
	/* WiFi event notifier */
	private WiFiEvents mWiFiNotifier;
	
	/**
	 * This creates the inner request objects (WiFiConnReq, WiFiScanReq, WiFiWEPKeyReq). It is set
	 * in init() and must exist before any connect or scan.
	 */
	public WiFiObjectTypes mWiFiObjTypes = null;
	
	/** Trace logging object */
	private final TraceLogger mLogger = TraceLogger.instance();
    
    /** 
     * Constructs an instance of this class.  It initializes the instance data, creating
     * the adapter instance and other helper objects will be allocated.
     * Initializes the adapter.
	 * @param applContext Context object
	 */
	public WiFiEngine(Object applContext) {
		if (mWiFiAdapter == null)
		{
			mWiFiAdapter = new WiFiCardAdapterImp(this);
		}
		init(applContext); 
	}

	/** 
	 * Connect the Wi-Fi adapter to a network based on the supplied parameters.
	 *
	 * @param connReq The network connect request parameters.
	 * @param getIp True if the adapter needs to do DHCP or other IP configuration.
	 * @exception WiFiException 
	 * @exception InterruptedException
	 */
	synchronized private void connectToNetwork(WiFiConnReq connReq, boolean getIp)
	throws WiFiException, InterruptedException {
		mLogger.writeInfoTrace("WIF", "connectToNetwork() - Entered.");
		
		// mAdapterState works as a busy flag. Any operation other than IDLE rejects a new connect,
		// so every exit path below must set it back to IDLE.
		if (mAdapterState != AdapterState.IDLE) {
			throw new RequestInProgressException();
		}
		
		mManualDisconnect = false;
	
		/* Create new timer for the task */
		final WiFiTimerTask timerTask = new WiFiTimerTask();
		final Timer timeoutTimer = new Timer();

		/* Set timer period */
		if (connReq.mTimeout > 0) {
			// mTimeout is in seconds; for example, 30 becomes 30000 ms. A zero or negative value
			// schedules nothing, so isTimerActive() stays true and the connect has no time limit.
			timeoutTimer.schedule(timerTask, connReq.mTimeout * 1000);
		}
		
		mAdapterState = AdapterState.CONNECTING;

		/* Authenticate to the given SSID and BSSID */

		mConnState = ConnectionState.CONN_AUTHENTICATING;	
		try 
		{
			mWiFiAdapter.authenticate(connReq);
		}
		catch (WiFiException wifiExcep)
		{
			mLogger.writeInfoTrace("WIF", "connectToNetwork() - authenticate failed, e = " + wifiExcep);
			mAdapterState = AdapterState.IDLE;
			timeoutTimer.cancel();
			throw wifiExcep;
		}

		/* check for timeout */
		if (!timerTask.isTimerActive()) {
			mLogger.writeInfoTrace("WIF", "connectToNetwork() - Timed out after authenticate.");
			mAdapterState = AdapterState.IDLE;
			timeoutTimer.cancel();
			throw new TimeoutException();
		}

		/* Associate to given SSID and BSSID */
		mConnState = ConnectionState.CONN_ASSOCIATING;
		try {
			mWiFiAdapter.associate();
		}
		catch (WiFiException wifiExcep)
		{
			mLogger.writeInfoTrace("WIF", "connectToNetwork() - associate failed, e = " + wifiExcep);
			mAdapterState = AdapterState.IDLE;
			timeoutTimer.cancel();
			throw wifiExcep;
		}
		catch (InterruptedException interExcep)
		{
			mLogger.writeInfoTrace("WIF", "connectToNetwork() - associate interrupted");
			mAdapterState = AdapterState.IDLE;
			timeoutTimer.cancel();
			throw interExcep;
			
		}
		
		/* check for timeout */
		if (!timerTask.isTimerActive()) {
			mLogger.writeInfoTrace("WIF", "connectToNetwork() - Timed out after associate.");
			mAdapterState = AdapterState.IDLE;
			timeoutTimer.cancel();
			throw new TimeoutException();
		}

		if (Misc.isThreadInterrupted()) {
			mLogger.writeInfoTrace("WIF", "connectToNetwork() - Interrupted after associate.");
			// The finally block returns the adapter to IDLE even if disAssociate throws. In that
			// case mConnState keeps CONN_ASSOCIATING.
			try {
				mWiFiAdapter.disAssociate(connReq.mSSID);
			}
			finally {
				mAdapterState = AdapterState.IDLE;
				timeoutTimer.cancel();
			}
			mConnState = ConnectionState.CONN_DISCONNECTED;
			throw new InterruptedException();
		}
		mConnState = ConnectionState.CONN_ASSOCIATED;
		
		// Only the WPA and WPA-PSK modes get the extra authentication step; open and WEP modes go
		// straight to IP setup.
		if (connReq.mAuthType == AssocMode.MODE_WPA ||
		    connReq.mAuthType == AssocMode.MODE_WPA2 ||
		    connReq.mAuthType == AssocMode.MODE_WPA_PSK ||
		    connReq.mAuthType == AssocMode.MODE_WPA2_PSK) {
			/* Authenticate using EAP */
			mConnState = ConnectionState.CONN_EAP_AUTHENTICATING;
			try {
				mWiFiAdapter.wpaAuthenticate();
			}
			catch (WiFiException wifiExcep)
			{
				mAdapterState = AdapterState.IDLE;
				timeoutTimer.cancel();
				throw wifiExcep;
			}
			catch (InterruptedException interExcep)
			{
				mAdapterState = AdapterState.IDLE;
				timeoutTimer.cancel();
				throw interExcep;
				
			}
			
			/* check for timeout */
			if (!timerTask.isTimerActive()) {
				mAdapterState = AdapterState.IDLE;
				timeoutTimer.cancel();
				throw new TimeoutException();
			}
			mConnState = ConnectionState.CONN_EAP_AUTHENTICATED;		
		}
		// The association-only path ends here with the timer cancelled and the connection state
		// left at the last step reached.
		if (getIp != true) {
			mLogger.writeInfoTrace("WIF", "connectToNetwork() - No IP requested, exiting.");
			timeoutTimer.cancel();
			mAdapterState = AdapterState.IDLE;
			return;
		}
		else {
			long startTime;
			long endTime;
			
			/* Try to get an IP address and configure the adapter */
			mConnState = ConnectionState.CONN_CONFIGURINGIP;
			mLogger.writeInfoTrace("WIF", "connectToNetwork() - Configuring IP.");
			IPParams ipParams = new IPParams();
			startTime = new Date().getTime();
			boolean ipconf = mWiFiAdapter.configureIP(ipParams);
			endTime = new Date().getTime();
			// IP time is wall-clock milliseconds around configureIP alone; for example, a start of
			// 1000 and an end of 3500 gives 2500.
			mIpTime = (endTime - startTime);
			mAdapterState = AdapterState.IDLE;
	
			if (Misc.isThreadInterrupted()) {
				mLogger.writeInfoTrace("WIF", "connectToNetwork() - Interrupted after IP config.");
				mAdapterState = AdapterState.DISCONNECTING;

	            mConnState = ConnectionState.CONN_RELEASINGIP;

				try {
					mWiFiAdapter.dropIP(connReq.mSSID);
					mWiFiAdapter.disAssociate(connReq.mSSID);
				}
				catch (Exception e) {
					mLogger.writeInfoTrace("WIF", "connectToNetwork() - dropIP or disassociate failed, e = " + e);
				}
				timeoutTimer.cancel();
				mAdapterState = AdapterState.IDLE;
	            mConnState = ConnectionState.CONN_DISCONNECTED;
				throw new InterruptedException();
			}
		
			/* check for timeout */
			if (!timerTask.isTimerActive()) {
				mLogger.writeInfoTrace("WIF", "connectToNetwork() - Timed out after IP config.");
				/* Bound the cleanup below with a further 15 second timer */
				timeoutTimer.schedule(new WiFiTimerTask(),15000);
				try {
			        mLogger.writeInfoTrace("WIF","Calling dropIp() ");
				    mAdapterState = AdapterState.DISCONNECTING;
                    mConnState = ConnectionState.CONN_RELEASINGIP;
				    mWiFiAdapter.dropIP(connReq.mSSID);
			        mLogger.writeInfoTrace("WIF","connecToNetwork() - dropIP() returned, Calling disAssociate ");
				    mWiFiAdapter.disAssociate(connReq.mSSID);
					mLogger.writeInfoTrace("WIF","connectToNetwork() - disAssociate completed ");
				}
				catch (Exception excep){
					mLogger.writeInfoTrace("WIF", "connectToNetwork() - dropIP or disassociate failed, e = " + excep);
				}
				timeoutTimer.cancel();
				mAdapterState = AdapterState.IDLE;
	            mConnState = ConnectionState.CONN_DISCONNECTED;
				throw new TimeoutException();
			}
			
			// The timer is cancelled before the result check so the AdapterIPException path does
			// not leave the timer thread running.
			timeoutTimer.cancel();
			
			// The timeout is checked before the configureIP result, so a late attempt reports
			// TimeoutException even if configureIP returned true.
			if (!ipconf) {
				mAdapterState = AdapterState.IDLE;
				throw new AdapterIPException();
			}
	
			/* IP configuration has succeeded */
			mConnState = ConnectionState.CONN_CONNECTED;
			mLogger.writeInfoTrace("WIF", "connectToNetwork() - Exiting.");
		}
	}	
	
	/** 
	 * Disconnect the Wi-Fi adapter to a network based on the supplied parameters.
	 *
	 * @param ssid  SSID of the connected network. 
	 * @param timeout Disconnect timeout in seconds.
	 */
	synchronized private void disConnectFromNetwork(String ssid, int timeout)
		throws WiFiException, InterruptedException {
		if (mAdapterState != AdapterState.IDLE) {
			throw new RequestInProgressException();
		}
		final Timer timeoutTimer = new Timer();
		/* Create new timer for the task */
		final WiFiTimerTask timerTask = new WiFiTimerTask();
	
		/* Set timer period */
		if (timeout > 0) {
			timeoutTimer.schedule(timerTask, timeout * 1000);
		}
		ConnectionState prevState = mConnState;
		mAdapterState = AdapterState.DISCONNECTING;
		mConnState = ConnectionState.CONN_RELEASINGIP;
		mLogger.writeInfoTrace("WIF", "disconnectFromNetwork() - calling dropIp ");
		// The finally block sets the adapter state back to IDLE and cancels the timer even when
		// dropIP succeeds. The timeout therefore bounds only dropIP, and disAssociate runs with
		// the adapter state IDLE.
		try {
			mWiFiAdapter.dropIP(ssid);
		}
		catch (WiFiException e) {
			throw e;
		}
		finally {
			mAdapterState = AdapterState.IDLE;
			timeoutTimer.cancel();
		} 
		mLogger.writeInfoTrace("WIF", "disconnectFromNetwork() - calling disAssociate ");
		mConnState = ConnectionState.CONN_DISASSOCIATING;
		try {
			mWiFiAdapter.disAssociate(ssid);
		}
		catch (WiFiException e) {
			mLogger.writeInfoTrace("WIF", "disconnectFromNetwork() - throwing NetworkNotConnected excep ");
			throw e;
		}
		finally {
			mAdapterState = AdapterState.IDLE;
			timeoutTimer.cancel();			
		}
		mLogger.writeInfoTrace("WIF", "disconnectFromNetwork() - completed successfully ");
		mConnState = ConnectionState.CONN_DISCONNECTED;
		mAdapterState = AdapterState.IDLE;
		timeoutTimer.cancel();
	}

	/**  
     * Initializes a new instance.  Resources needed for the engine will be
     * allocated and representations of the object will be constructed.
     * Initializes the adapter.
     */
    private void init(Object applContext) {
    	/* Pass the context to the adapter */
    	if (mWiFiAdapter != null) {
    		mWiFiAdapter.setContext(applContext);
    	}
    	mWiFiObjTypes = new WiFiObjectTypes();
    	
        /* Initialize the instance data */
        clear();
        mManualDisconnect = false;
       	mScanList = new Vector(15);
       	
       	/* Open the Wi-Fi adapter */
      	mWiFiAdapter.init();
      	mAssocTime = 0;
      	mIpTime = 0;
      	
      	// The starting state comes from the radio. A powered-off radio starts in CONN_POWEREDOFF,
      	// so the first change to connected or disconnected is reported as Wi-Fi enabled.
      	if (mWiFiAdapter.isWiFiRadioEnabled()) {
      		mConnState = ConnectionState.CONN_DISCONNECTED;
      	} else {
            mConnState = ConnectionState.CONN_POWEREDOFF;
      	}        
    }
 
	/**
	 * The state is always stored, but listeners hear about it only when both connReq and a
	 * notifier are present. When the previous state is CONN_POWEREDOFF, a change to
	 * CONN_DISCONNECTED is reported as Wi-Fi being enabled, not as a network disconnect.
	 */
	public void SetWiFiConnState(ConnectionState nConnState, WiFiConnReq connReq)
	{
		mLogger.writeInfoTrace("WIF", "SetWiFiConnState() - Entered.");
		ConnectionState prevState = mConnState;
	   	mConnState = nConnState;
     	mLogger.writeInfoTrace("WIF", "SetWiFiConnState() prevConnState = " + prevState.mValue);

     	if (connReq != null && mWiFiNotifier != null)
     	{
       		if (nConnState == ConnectionState.CONN_CONNECTED)
       		{
       			
       			if (prevState == ConnectionState.CONN_POWEREDOFF)
       			{
       	           	mLogger.writeInfoTrace("WIF", "SetWiFiConnState() - Wi-Fi turned on");
       				mWiFiNotifier.onWiFiEnabled(true);
       			}
               	mLogger.writeInfoTrace("WIF", "SetWiFiConnState() - Network connected = " + connReq.mSSID);
        		mWiFiNotifier.onNetworkConnected(connReq.mSSID, connReq.mBSSID);
        		mCommEngine.setConnectingInfo(connReq);
       		}
       		else
       		if (nConnState == ConnectionState.CONN_DISCONNECTED)
       		{
       			// The VPN is shut down on every change to disconnected, including the power-on
       			// case that sends no disconnect event.
       			mCommEngine.shutdownVPN();
          			
       			if (prevState == ConnectionState.CONN_POWEREDOFF)
       			{
       				mLogger.writeInfoTrace("WIF", "SetWiFiConnState() - Wi-Fi turned on");
       				mWiFiNotifier.onWiFiEnabled(true);
       			}
       			else
       			{
           			mLogger.writeInfoTrace("WIF", "SetWiFiConnState() - Network disconnected = " + connReq.mSSID);
           			mWiFiNotifier.onNetworkDisconnected(connReq.mSSID, connReq.mBSSID);       				
           			mCommEngine.clearConnectingInfo();
        		}
       		}
       		else
       		if (nConnState == ConnectionState.CONN_POWEREDOFF)
       		{
      			mCommEngine.shutdownVPN();
       			mWiFiNotifier.onWiFiEnabled(false);
       			mCommEngine.clearConnectingInfo();
       		}
     	}
		mLogger.writeInfoTrace("WIF", "SetWiFiConnState() - Exiting.");
	}

	/**
	 * Get WiFi adapter state
	 * @return AdapterState - current adapter state
	 */
	public AdapterState adapterOpState() {
    	return mAdapterState;
	}
    
	/** 
     * Get the total time taken for WLAN association
     * @return long
     */
    public long assocTime() {
    	return mAssocTime;
    }
    
    /**
     * Check the Sleep policy for the Wi-Fi and tell whether Wi-Fi operations may be done now
     */
	public boolean canDoWiFiOperations() {
		boolean canDo = true;
		if (mWiFiAdapter != null) {
			
		    ContentResolver cr = ((Context) mCommEngine.getContextObj()).getContentResolver();
		    // This reads the platform's Wi-Fi sleep policy setting. A missing setting gives -1,
		    // which falls to the default branch and leaves canDo true.
		    int policy = Settings.System.getInt(cr, "wifi_sleep_policy", -1);
			switch (policy) {
			case 2: /* never sleep */
				canDo = true;
			    mLogger.writeInfoTrace("WIF", "canDoWiFiOperations() - Sleep policy is never sleep.");
				break;
		
			case 1: /* never sleep while plugged */
				canDo = true;
				// With "never sleep while plugged", operations are blocked only when the device is
				// on battery and the screen is locked.
				if (!mWiFiAdapter.isPowerConnected() && mWiFiAdapter.isScreenLocked()) {
					canDo = false;
				}
			    mLogger.writeInfoTrace("WIF", "canDoWiFiOperations() - Sleep policy is never sleep while plugged.");
				break;
		
			case 0: /* sleep when screen off */
				canDo = true;
				if (mWiFiAdapter.isScreenLocked()) {
					canDo = false;
				}
			    mLogger.writeInfoTrace("WIF", "canDoWiFiOperations() - Sleep policy is sleep when screen off.");
				break;
			default:
			    mLogger.writeInfoTrace("WIF", "canDoWiFiOperations() - Sleep policy is unknown.");
				break;
			}
		} else {
			// A null adapter means the engine has been shut down, so no operations are allowed.
			canDo = false;
		}
		
		mLogger.writeInfoTrace("WIF", "canDoWiFiOperations() - Exiting with " + canDo);
		return canDo;
	}
	
    /** 
     * Clear current network data, not considering adapter state. 
     */
    public void clear() {
    	// The connection state is not touched, so the engine keeps its radio and connect status
    	// while the per-connection data is reset.
    	mAdapterState = AdapterState.IDLE;
    	if (mScanList != null) {
    		mScanList.clear();
    	 }
    	mScanList = null;
        mAssocType = BWEnums.AssocMode.MODE_UNKNOWN;
        mNetworkId = 0;
		mProfileId = 0;
		mScriptId = 0;
		mAssocTime = 0;
		mIpTime = 0;
    }
         
	/**
	* Clears the associate and IP time taken information of the current connection.
	*/
	public void clearTimevalues() {
		mAssocTime = 0;
		mIpTime = 0;
	}
    /** 
     * Get WLAN Connection status
     * @return ConnectionState
     */
	public synchronized ConnectionState connStatus() {
		return wifiConnState();
	}
      
	/** 
	 * Connect the given WiFiAdapter to a network.
	 *
	 * @param ssid  The SSID.
	 * @param bssid The BSSID.
	 * @param authMode The authentication mode.
	 * @exception WiFiException If the given WiFiAdapter is already
	 *            in the process of performing some other operation.
	 */
	public synchronized void connectToNetwork(String ssid, String bssid, 
			AssocMode authMode)	throws WiFiException, InterruptedException {
		
		WiFiConnReq connReq = mWiFiObjTypes.new WiFiConnReq();
		connReq.mSSID = ssid;
		connReq.mBSSID = bssid;
		connReq.mAuthType = authMode;
		mAssocType = authMode;
		// Only WEP gets key details; every other mode is sent with encryption TYPE_NONE.
		if (authMode == AssocMode.MODE_WEP) {
			connReq.mEncryptionType = EncryptionType.TYPE_WEP;
			connReq.mWEPKeyDetails = mWiFiObjTypes.new WiFiWEPKeyReq();
			//Extract WEP key details for the given SSID
			try {
				// If no WEP data exists for the SSID, the assignment is skipped, and the empty
				// WiFiWEPKeyReq created above stays in the request.
				connReq.mWEPKeyDetails = EngineHelper.getWEPDataBySSID(ssid);
			}
			catch (ElementNotFoundException excep) {
			}
		}
		else {
			connReq.mEncryptionType = EncryptionType.TYPE_NONE;
		}
		/* Setup a 30 second connection timeout and connect */
		connReq.mTimeout = 30;
		long startTime = new Date().getTime();
		long endTime;
		try {
		    connectToNetwork(connReq, true);
		}
		finally
		{
			endTime = new Date().getTime();
			// This runs in finally, so failed or timed-out attempts also record a time. The value
			// spans the whole connect, including IP configuration, in milliseconds.
			mAssocTime = (endTime - startTime);
		}
	}

	/** 
	 * Disconnect the given WiFiAdapter from its current network.
	 *
	 * @param ssid SSID of the given WiFiAdapter.
	 */
	public synchronized void disConnectFromNetwork(String ssid)
	throws WiFiException, InterruptedException {

     // The public disconnect always uses a 30-second limit.
     disConnectFromNetwork(ssid, 30);
    
	}

    /**
     * Serialize the scan-list JSON array into the string buffer.
     *
     * @param destStrBuf String buffer for storing the serialized array.
     */
	public void generateScanListJSONArray(StringBuffer destStrBuf) {
		//get scan list array
		Vector scanArray = getScanResults();
		// The list must be non-null: clear() and shutDown() set it to null, and only scan() or
		// setScanResults() set it again.
		int scanLen = scanArray.size();
		int i;
		WiFiScanResp scanResp = null;
		
		/* Create JSON objects for the information */
		destStrBuf.append("\"scanlist\":");
		destStrBuf.append('[');

		for (i=0; i<scanLen; i++) {
			scanResp = (WiFiScanResp)scanArray.get(i);
			// A comma goes before every entry but the first. The result is a bare "scanlist":[...]
			// member for the caller to place inside an object, and rssi is written as a string.
			if (i > 0) {
				destStrBuf.append(',');
			}
			destStrBuf.append('{');
			destStrBuf.append("\"bssid\":\"" + Conversions.addJSONEscaping(scanResp.mBSSID) + "\",");
			destStrBuf.append("\"rssi\":\"" + scanResp.mSignalLevel + "\",");
			destStrBuf.append("\"ssid\":\"" + 
					Conversions.addJSONEscaping(scanResp.mSSID) + "\",");
			destStrBuf.append("\"type\":\"" + 
					Conversions.addJSONEscaping(AssocMode.toString(scanResp.mAuthType)) + "\"");
			destStrBuf.append('}');
		}
		destStrBuf.append(']');
	}

	/**
	 * Get last up to date scan results
	 * @return scanList - scan results of type ScanList
	 */	
	public Vector getScanResults() {
		return mScanList;
	}
	
	/** 
	 * Drop the IP address in this Wi-Fi Engine.
	 *
	 * @param timeoutSecs time-out of this request in seconds (30 if not positive).
	 * @return the connection status after this request is serviced (or when this
	 *         request times-out).
	 */
	public ConnectionState ipDrop(int timeoutSecs) throws WiFiException {
		// IP can only be dropped from CONN_CONNECTED; in every other state this throws before the
		// adapter is touched.
		if (mConnState != ConnectionState.CONN_CONNECTED) {
			throw new AdapterNotConnectedException();
		}
		
		mAdapterState = AdapterState.DISCONNECTING;
		
		WiFiTimerTask tt = new WiFiTimerTask();
		Timer myTimer = new Timer();
		// A non-positive timeout becomes 30 seconds, so the following check always passes; for
		// example, 0 gives a 30000 ms timer.
		if (timeoutSecs <= 0) {
			timeoutSecs = 30;
		}
		if ( timeoutSecs > 0 ) {
			myTimer.schedule(tt, (timeoutSecs*1000));
		}				
		/* Drop IP */
		boolean result = false;
		mConnState = ConnectionState.CONN_RELEASINGIP;
		try {
			result = mWiFiAdapter.dropIP(mCommEngine.getConnectingSSID());
		}
		catch (InterruptedException inet)
		{			
		}
		catch (WiFiException wifiExcep)
		{
			mAdapterState = AdapterState.IDLE;
			myTimer.cancel();
			throw wifiExcep;
		}
		mAdapterState = AdapterState.IDLE;

		if (!tt.isTimerActive()) {			
			myTimer.cancel();
			throw new TimeoutException();
		}
		/* Now cancel the timer */
		myTimer.cancel();
		if (result) {
			mConnState = ConnectionState.CONN_RELEASEDIP;
		}
		return mConnState;
	}

    /**
	 * Get total time taken for IP address resolution
	 * @return long
     */
	public long ipResolveTime() {
	    	return mIpTime;
	}
	
	/** 
	 * Set the IP for this Wi-Fi Engine or get an IP address via DHCP.
	 *
	 * @param ipsetMode The IP-Set mode.
	 * @param newIP The IP address to set (any if ipsetMode is MODE_DHCP).
	 * @param netMask The netmask to set (any if ipsetMode is MODE_DHCP).
	 * @param gateway The gateway to set (any if ipsetMode is MODE_DHCP).
	 * @param dns The DNS to set (any is ipsetMode is MODE_DHCP).
	 * @param timeoutSecs time-out of this request in seconds (30 if not positive).
	 * @return the connection status after this request is serviced (or when this
	 *         request times-out).
	 * @exception InterruptedException   If this operation is interrupted.
	 * @exception TimeoutException       If this operation times out.
	 * @exception NotSupportedException If the the IP Set mode is
	 *              MODE_PRIVATE (not supported).
	*/
	public ConnectionState ipSet(
			IPSetMode ipsetMode, String newIP, String netMask, 
			String gateway,	String dns, int timeoutSecs)
		throws WiFiException, InterruptedException {
		
		// An engine that is already connected returns right away without applying the given IP
		// settings.
		if (mConnState == ConnectionState.CONN_CONNECTED) {
			return mConnState;
		}

		mAdapterState = AdapterState.CONNECTING;

		WiFiTimerTask tt = new WiFiTimerTask();
	    Timer myTimer = new Timer();
	    if (timeoutSecs <= 0) {
	    	timeoutSecs = 30;
	    }
	    if ( timeoutSecs > 0 ) {
	        myTimer.schedule(tt, (timeoutSecs*1000));
	    }

		/* Try to get an IP address and configure the adapter */
		mConnState = ConnectionState.CONN_CONFIGURINGIP;
		// A null mode is treated as DHCP.
		if (ipsetMode == null) {
			ipsetMode = IPSetMode.MODE_DHCP;
		}
		if (ipsetMode == IPSetMode.MODE_PRIVATE) {
			mAdapterState = AdapterState.IDLE;
			myTimer.cancel();
			throw new NotSupportedException();
		}
		IPParams ipParams = null;
		// Only static mode passes the caller's addresses. DHCP uses an empty IPParams, so the
		// string arguments are ignored.
		if (ipsetMode == IPSetMode.MODE_STATIC) {
			ipParams = new IPParams(newIP, netMask, gateway, dns);
		}
		else {
		    ipParams = new IPParams();
		}
		boolean retVal = mWiFiAdapter.configureIP(ipParams);
		mAdapterState = AdapterState.IDLE;

		if (!tt.isTimerActive()) {
			myTimer.cancel();
			mConnState = ConnectionState.CONN_DISCONNECTED;
			throw new TimeoutException();
		}		
	    /* Now cancel the timer */
	    myTimer.cancel();
	    // When configureIP fails, the state stays CONN_CONFIGURINGIP and is returned as is.
	    if (retVal) {
	    	mConnState = ConnectionState.CONN_CONNECTED;
	    }
	    return mConnState;
	}

	/**
	 * Get the current display lock status
	 * @return boolean
	 */
	public boolean isScreenLocked() {
		if (mWiFiAdapter != null) {
			return mWiFiAdapter.isScreenLocked();
		} else {
			return false;
		}
	}

	/** 
	 * Is Wi-Fi adapter radio enabled?
	 *
	 * @return true if Wi-Fi adapter radio is powered on, else false.
	 */
	public boolean isWiFiRadioEnabled() {
		return mWiFiAdapter.isWiFiRadioEnabled();
	}	
	
	/** 
     * Get the connected network type
     * @return BWEnums.AssocMode
     */
	public AssocMode networkType() {
		return mAssocType;
	}

	/** 
	 * manual disassociate flag.
	 *
	 * @return flag
	 */
	synchronized public boolean nonWiFiDisassociateOccured() {
		return mManualDisconnect;
	}
	
	public void notifyScreenStateChange(boolean bScreenOff)
	{
		if (mWiFiNotifier != null)
		{
			mWiFiNotifier.onScreenStateChanged(bScreenOff);
		}
	}
	
	public void registerWiFiEventCallback(WiFiEvents notifier)
	{
		mWiFiNotifier = notifier;
	}

	/**
	 * Scan for WLANs
	 * @throws WiFiException 
	 * @throws InterruptedException 
	 */
	synchronized public Vector scan() throws WiFiException, InterruptedException {

		/* Check if the adapter is busy */
		if (mAdapterState == AdapterState.PASSIVE_SCANNING || mAdapterState == AdapterState.ACTIVE_SCANNING) {
			throw new RequestInProgressException();
		}

		// The same Vector is cleared and refilled by the adapter, so a list returned by an earlier
		// scan changes along with it.
		if (mScanList != null) {
	   	    mScanList.clear();
		}
		else {
	       	mScanList = new Vector(15);
		}
		
		/* Set the adapter state */
		mAdapterState = AdapterState.PASSIVE_SCANNING;

		WiFiScanReq scanReq = mWiFiObjTypes.new WiFiScanReq();
		scanReq.mScanType = 0;
		scanReq.mSSID = null;
		scanReq.mBSSID = null;

        /* Setup new timer for the scan timeout */
		Timer myTimer = new Timer();
        // Scans always get a fixed 30000 ms limit, after which the adapter is aborted.
        myTimer.schedule(new WiFiTimerTask(), 30 * 1000);

        /* Do scan */
		try {
		    mWiFiAdapter.scan(scanReq, mScanList);
        }
        catch (WiFiException wifi) {
			throw wifi;
        }
        finally {
        	/* Set the adapter state */
			mAdapterState = AdapterState.IDLE;
			/* Cancel the timer */
			myTimer.cancel();
		}
		return mScanList;
	}

	public void setManualDisconnect(boolean manualDisconnect) {
		mManualDisconnect  = manualDisconnect;
	}
	
	/**
	 * The given list is kept by reference and becomes what getScanResults() and later scans use.
	 */
	public void setScanResults(Vector scanList) {
		this.mScanList = scanList;
		if (mWiFiNotifier != null) {
			mWiFiNotifier.onNetworksScanned(scanList);
		}
	}
	
	public boolean setWiFiRadioEnabled(boolean enable) {
		return mWiFiAdapter.setWiFiRadioEnabled(enable);
	}

    /**
     * Shut down the instance.
     */
    public void shutDown() {
    	clear();
        
    	// A powered-off state survives shutdown; any other state becomes disconnected.
    	if ( mConnState != ConnectionState.CONN_POWEREDOFF) {
    		mConnState = ConnectionState.CONN_DISCONNECTED;
    	}
    	
    	if (mWiFiAdapter != null) {
    		mWiFiAdapter.shutdown();
    	}
    	// Once the adapter is null, the guarded getters return false or null, and
    	// canDoWiFiOperations() returns false.
    	mWiFiAdapter = null;
    }

	public synchronized void startScan() {
		mWiFiAdapter.startScan();
	}

	/**
	 * The argument is ignored, and whichever notifier is registered is removed.
	 */
	public void unRegisterWiFiEventCallback(Object obj)
	{
		mWiFiNotifier = null;
	}
	
	/** 
	 * Attempt to associate to given SSID with given type, without configuring IP.
	 *
	 * @param ssid specified SSID; if null, the current connecting network details are used.
	 * @param netType one of the values INFRASTRUCTURE, ADHOC
	 * @param timeoutSecs time-out of this request in seconds (30 if zero, none if negative).
	 * @param authMode one of the values MODE_OPEN, MODE_SHARED, MODE_WPA, MODE_WPA_PSK.
	 * @param encryptKey encryption-key to use.
	 * @param keyIndex index to use in the encryption key array.
	 * @param keySize one of the values KEY_64, KEY_128, KEY_AUTO. Actual key may not
	 *         be of this size.
	 * @param mode1 not used.
	 * @param encMode encryption type to use if MODE_SHARED, corresponds to authMode.
	 * @param eapMode EAP method to use if MODE_WPA, corresponds to authMode.
	 * @param innerEapMode Inner EAP method to use if PEAP or TTLS.
	 * @return the connection state after the association.
	 */
	public synchronized ConnectionState wiFiAssociate(String ssid, WlsNetType netType, int timeoutSecs,
			AssocMode authMode, String encryptKey, int keyIndex, KeySize keySize,
			AssocMode mode1, EncryptionType encMode, 
			EAPType eapMode, EAPType innerEapMode) 
									throws WiFiException, InterruptedException {
		WlsNetType connNetType = netType;
		WiFiConnReq asyncConnectArgs = mWiFiObjTypes.new WiFiConnReq();
			/* Prepare the connection based on the given args */
		if (connNetType == null ) {
			connNetType = WlsNetType.INFRASTRUCTURE;
		}
		if (connNetType == WlsNetType.ADHOC) {
			throw new DefaultWiFiException();
		}
		
		/* Setup the connection details */
		if (ssid == null) {
			asyncConnectArgs.mSSID = mCommEngine.getConnectingSSID();
			asyncConnectArgs.mBSSID = mCommEngine.getConnectingBSSID();
			asyncConnectArgs.mEncryptionType = mCommEngine.getConnectingEncType();
			asyncConnectArgs.mAuthType = mCommEngine.getConnectingSSIDAssocMode();
			asyncConnectArgs.mEAPType =EAPType.NONE;
			asyncConnectArgs.mInnerEAPType = EAPType.NONE;
			/* For WEP need to extract keys */
			if (asyncConnectArgs.mEncryptionType == EncryptionType.TYPE_WEP) {
				/*TODO Extract WEP key details for the given SSID*/
			}
		}
		else {
			asyncConnectArgs.mSSID = ssid;
			asyncConnectArgs.mEncryptionType = encMode;
			asyncConnectArgs.mAuthType = authMode;
			asyncConnectArgs.mEAPType = eapMode;
			asyncConnectArgs.mInnerEAPType = innerEapMode;
		}
		if (encryptKey != null) {
			WiFiWEPKeyReq wepKeyDetails = asyncConnectArgs.mWEPKeyDetails;
			wepKeyDetails = mWiFiObjTypes.new WiFiWEPKeyReq();
			asyncConnectArgs.mWEPKeyDetails = wepKeyDetails;
			wepKeyDetails.mKeyIndex = keyIndex;
			wepKeyDetails.mKeySize = keySize;
			wepKeyDetails.mWepKeys = new String[4];
			wepKeyDetails.mWepKeys[0] = encryptKey;
		}

		/* Setup connection timeout (30 seconds by default) and connect without IP */
		if (timeoutSecs == 0) {
      		asyncConnectArgs.mTimeout = 30;
		}
		else {
			asyncConnectArgs.mTimeout = timeoutSecs;
		}
		// getIp is false, so the connect stops after association or WPA authentication. On success
		// the state is CONN_ASSOCIATED or CONN_EAP_AUTHENTICATED, never CONN_CONNECTED.
		connectToNetwork(asyncConnectArgs, false);
		return mConnState;
	}

	/**
	 * Get the current connection status
	 * @return ConnectionState
	 */
	public ConnectionState wifiConnState() {
		return mConnState;
	}

    /** 
     * Disassociates from Wi-Fi network connected to in a synchronous manner.
     *
     * @param timeoutSecs time-out of this request in seconds (30 if not positive).
     * @return the connection status after this request is serviced (or when this
     *         request times-out).
     * @exception InterruptedException   If this operation is interrupted.
     */
	public ConnectionState wifiDisAssociate(int timeoutSecs) throws WiFiException, InterruptedException {
		// A non-positive timeout becomes 30 seconds, for example 0 gives 30000 ms. The SSID comes
		// from BWCommonEngine, not from the adapter.
		if (timeoutSecs <= 0) {
			timeoutSecs = 30;
		}
		disConnectFromNetwork(mCommEngine.getConnectingSSID(), timeoutSecs);
		return mConnState;
	}

	/**
	 * Get the currently connected access point BSSID
	 * @return String
	 */
	public String wifiGetAssociatedBSSID() { 
		if (mWiFiAdapter != null) {
			return mWiFiAdapter.wifiGetAssociatedBSSID();
		} else {
			return null;
		}
	}

	/**
	 * Get the currently connected access point SSID
	 * @return String
	 */
	public String wifiGetAssociatedSSID() {
		if (mWiFiAdapter != null) {
			return mWiFiAdapter.wifiGetAssociatedSSID();
		} else {
			return null;
		}
	}
}
