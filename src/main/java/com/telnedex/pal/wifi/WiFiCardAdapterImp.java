/*
 * Bridges the engine's Wi-Fi adapter contract onto Android's WifiManager. init starts a looper
 * thread that registers two broadcast receivers: one turns Wi-Fi broadcasts into engine connection
 * states and scan lists, the other tracks screen and charger state. Blocking calls such as scan
 * and configureIP wait on this object's monitor until the Wi-Fi receiver calls abort, which
 * notifies them. A connection is built in order: authenticate prepares a WifiConfiguration,
 * associate registers it and stores its network id, and configureIP enables it; dropIP and
 * disAssociate later disable or remove that id. setContext must precede init, and shutdown stops
 * the looper thread.
 */
package com.telnedex.pal.wifi;

import static com.telnedex.lib.engine.BWEnums.ConnectionState.CONN_CONNECTED;
import static com.telnedex.lib.engine.BWEnums.ConnectionState.CONN_DISCONNECTED;
import static com.telnedex.lib.engine.BWEnums.ConnectionState.CONN_POWEREDOFF;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telnedex.lib.ConfigUpdater.KeySize;
import com.telnedex.lib.engine.BWEnums.AssocMode;
import com.telnedex.lib.engine.BWEnums.ConnectionState;
import com.telnedex.lib.engine.BWEnums.EncryptionType;
import com.telnedex.lib.engine.BWWiFiEngine;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.wifi.WiFiExceptions.AdapterAssociateException;
import com.telnedex.lib.wifi.WiFiExceptions.InitializeException;
import com.telnedex.lib.wifi.WiFiExceptions.NetworkNotConnected;
import com.telnedex.lib.wifi.WiFiExceptions.RadioOffException;
import com.telnedex.lib.wifi.WiFiExceptions.TimeoutException;
import com.telnedex.lib.wifi.WiFiExceptions.WiFiException;
import com.telnedex.lib.wifi.wifiengine.WiFiCardAdapter;
import com.telnedex.lib.wifi.wifiengine.WiFiEngine;
import com.telnedex.lib.wifi.wifiengine.WiFiObjectTypes;
import com.telnedex.lib.wifi.wifiengine.WiFiObjectTypes.AdapterState;
import com.telnedex.lib.wifi.wifiengine.WiFiObjectTypes.IPParams;
import com.telnedex.lib.wifi.wifiengine.WiFiObjectTypes.WiFiConnReq;
import com.telnedex.lib.wifi.wifiengine.WiFiObjectTypes.WiFiScanReq;
import com.telnedex.lib.wifi.wifiengine.WiFiObjectTypes.WiFiScanResp;
import com.telnedex.lib.wifi.wifiengine.WiFiObjectTypes.WiFiWEPKeyReq;
import com.telnedex.pal.util.Misc;

import java.util.List;
import java.util.Vector;

/**
 * Every synchronized method here shares one monitor, so the wait in scan or configureIP releases
 * it and lets the receiver's abort call get in to notify.
 */
public class WiFiCardAdapterImp extends WiFiCardAdapter
{
	private Context mContext;
	/**
	 * Written by GenericReceiver on screen on and off broadcasts; starts false until the first
	 * such broadcast arrives.
	 */
	private boolean mScreenLocked = false;
	private boolean mPowerConnected = false;
	private Thread 	mWiFiEventsThread  = null;
	/**
	 * Volatile because the events thread assigns it inside run while shutdown polls it from the
	 * calling thread.
	 */
	private volatile Handler mHandler = null; 
	/**
	 * Latest list from WifiManager.getScanResults. scan clears it to null before a scan, so a null
	 * after the wait means no results were delivered.
	 */
	private List<ScanResult> mScanList;
	/**
	 * Four slots, filled by setWepKeys and copied into the WEP key slots of mWifiConfig when an
	 * externally made WEP connection is recorded.
	 */
	private String[] mWEPKeys;
	private WifiManager mWifiManager;
	/**
	 * Built by authenticate and handed to addNetwork by associate, so authenticate must run first.
	 */
	private WifiConfiguration mWifiConfig;
	/**
	 * Id returned by addNetwork or found among configured networks; -1 means none is known yet.
	 */
	private int mNetworkId;
	/**
	 * Describes the current or most recent connection; receivers compare broadcast BSSIDs against
	 * its mBSSID.
	 */
	private WiFiConnReq mWiFiConnReq;
	private TraceLogger mLogger;
	
    
    /**
     * Exists only to host a Looper that shutdown can quit; the receivers are registered and
     * unregistered inside its run method.
     */
    private class WiFiEventsThread extends Thread
    {
    	private WiFiReceiver mWiFiReceiver = null;
    	private GenericReceiver mGenericReceiver = null;
    	
    	public void run()
		{
    		Looper.prepare();
    		
    		// Any message to this handler ends Looper.loop below, so shutdown only needs to send
    		// an empty one.
    		mHandler = new Handler(){
		    		public void handleMessage(Message msg) {        		
		    			getLooper().quit();		        		
		    		}
    		};
    		
    		mWiFiReceiver = new WiFiReceiver();
    		IntentFilter mWifiIntentFilter = new IntentFilter();
    		mWifiIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    		mWifiIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
    		mWifiIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    		// The receivers are registered without a scheduler Handler, so Android runs their
    		// onReceive on the application's main thread, not on this thread.
    		if(mContext != null)
    			mContext.registerReceiver(mWiFiReceiver, mWifiIntentFilter, null, null);

    		mGenericReceiver = new GenericReceiver();	    		
    		IntentFilter mGenericIntentFilter = new IntentFilter();
    		mGenericIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
    		mGenericIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
    		mGenericIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
    		mGenericIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
    		if(mContext != null)
    			mContext.registerReceiver(mGenericReceiver, mGenericIntentFilter);
    		
    		// Blocks until the handler quits the looper; the unregister calls below run only after
    		// that, on this thread.
    		Looper.loop();

    		if(mGenericReceiver != null && mContext != null)
    		{
    			mContext.unregisterReceiver(mGenericReceiver);
    		}
    		
    		if(mWiFiReceiver != null && mContext != null)
    		{
    			mContext.unregisterReceiver(mWiFiReceiver);
    		}
		}
    }
    
	/**
	 * One receiver for three actions, so each extra may be absent: the Wi-Fi state extra then
	 * defaults to unknown and the network info comes back null.
	 */
	private class WiFiReceiver extends BroadcastReceiver 
	{
	    @Override
	    public void onReceive(Context context, Intent intent) 
	    {
			// The engine's start/stop lock keeps this handler from running during engine startup
			// or shutdown; mShutdown is checked after taking it so no late broadcast reaches an
			// engine that is stopping.
			BWWiFiEngine.mStartStopLock.lock();
			try 
			{
				if(BWWiFiEngine.mShutdown)
					return;
	
				int wifiState = intent.getIntExtra (WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
		        if(wifiState == WifiManager.WIFI_STATE_DISABLED)
		        {
		        	mWiFiEngine.SetWiFiConnState(CONN_POWEREDOFF, mWiFiConnReq);
		        }
		        else if(wifiState == WifiManager.WIFI_STATE_ENABLED && mWiFiEngine.wifiConnState() == CONN_POWEREDOFF)
		        {
		        	mWiFiEngine.SetWiFiConnState(CONN_DISCONNECTED, mWiFiConnReq);
		        }
		        
		        NetworkInfo netInfo = null;	        
				netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				AdapterState adpState = mWiFiEngine.adapterOpState();
				ConnectionState connState = mWiFiEngine.wifiConnState();
				
				if(mLogger != null)
				mLogger.writeInfoTrace("WIF", "netInfo =" + netInfo + "; adpState = " + adpState.mValue + "; connState = " + connState.mValue);
				
				// The engine's adapter state picks the branch. The three busy states wake a caller
				// blocked in scan or configureIP via abort once the awaited event is seen; IDLE
				// handles changes nobody asked for.
				if(adpState == AdapterState.PASSIVE_SCANNING)
				{
					//An intent has been broadcasted to say the sup state has gone from one state to another
					mScanList = mWifiManager.getScanResults();
					// Fires on any broadcast in this state, so scan returns as soon as a list has
					// been fetched.
					abort(false);
				}
				else if(adpState == AdapterState.CONNECTING)
				{
		        	// Wakes configureIP only on the first CONNECTED report; once the engine
		        	// already shows connected, repeats are ignored.
		        	if(netInfo != null && connState != CONN_CONNECTED && netInfo.getState() == NetworkInfo.State.CONNECTED)
		        	{
		        		String bssid = intent.getStringExtra(WifiManager.EXTRA_BSSID);
		        		mWiFiEngine.SetWiFiConnState(CONN_CONNECTED, null);
		        		abort(false);	
		        	}
				}
				else if(adpState == AdapterState.DISCONNECTING)
				{
					if(netInfo != null && connState != CONN_DISCONNECTED && netInfo.getState() == NetworkInfo.State.DISCONNECTED)
		        	{
						String bssid = intent.getStringExtra(WifiManager.EXTRA_BSSID);
		        		// A disconnect of some other BSSID does not end the disconnecting wait.
		        		if(bssid != null && bssid.equals(mWiFiConnReq.mBSSID))
		        		{	                		
		        		// Notify WiFi Engine that connection state has changed
		                	mWiFiEngine.SetWiFiConnState(CONN_DISCONNECTED, null);
		                	abort(false);
		        		}	
		        	}
				}
				else if(adpState == AdapterState.IDLE)
				{
					if (netInfo != null)
					{
						 NetworkInfo.State  state = netInfo.getState();
				
						 String bssid = intent.getStringExtra(WifiManager.EXTRA_BSSID);
						 // A connection made outside the engine: the current network is recorded
						 // into mWiFiConnReq first, so the engine receives filled-in details.
						 if(state == NetworkInfo.State.CONNECTED) // No bssid check here as it can be null in some scenarios
				         {
				           	addNetworkToWifiManager(bssid);	
				           	mWiFiEngine.SetWiFiConnState(CONN_CONNECTED, mWiFiConnReq);	                	
				         }
						 else if(state == NetworkInfo.State.DISCONNECTED)
						 {
							 // Only a drop of the network this adapter recorded counts, and it is
							 // flagged as manual so the engine can tell it from a requested
							 // disconnect.
							 if(bssid != null && bssid.equals(mWiFiConnReq.mBSSID)) 
							 {	                		
			                	// Notify WiFi Engine that connection state has changed
			                	mWiFiEngine.SetWiFiConnState(CONN_DISCONNECTED, mWiFiConnReq);
			                	mWiFiEngine.setManualDisconnect(true);
							 }
						 }				
						 else if(netInfo.getDetailedState() == NetworkInfo.DetailedState.SCANNING)
						 {
							 mScanList = mWifiManager.getScanResults();
							 
							 // Scan list is available return the scanned results
			        		Vector storage = mWiFiEngine.getScanResults();
			        		processScanResults(storage);
			        		mWiFiEngine.setScanResults(storage);	        		               
						 }
					}
					else
					{
						String action = intent.getAction();
						// Reached for broadcasts without network info; the scan-results action
						// string contains SCAN, while the Wi-Fi state action does not and falls
						// through.
						if(action.contains("SCAN"))
						{
							mScanList = mWifiManager.getScanResults();
							 
							// Scan list is available return the scanned results
			        		Vector storage = mWiFiEngine.getScanResults();
			        		processScanResults(storage);
			        		mWiFiEngine.setScanResults(storage);	
						}
					}
				} 
			}
			finally
			{			
				BWWiFiEngine.mStartStopLock.unlock();
			}
		}
	}
	
	/**
	 * Tracks screen and charger state for isScreenLocked and isPowerConnected; only screen changes
	 * are forwarded to the engine.
	 */
	private class GenericReceiver extends BroadcastReceiver 
	{
	    public void onReceive(Context context, Intent intent) 
	    {
	    	BWWiFiEngine.mStartStopLock.lock();
			try 
			{
				if(BWWiFiEngine.mShutdown)
					return;
				
		    	String action = intent.getAction();
		    	mLogger.writeInfoTrace("WIF", "GenericReceiver.onReceiver() - Entered, action = " + action);
		    	mLogger.writeInfoTrace("WIF", "GenericReceiver.onReceiver() - screenLocked = " + mScreenLocked + 
		    			" powerConnected = " + mPowerConnected);
		
		    	// Each action sets its flag outright, so a repeated broadcast leaves the state
		    	// unchanged.
		    	if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(action))
		    	{
		    		mScreenLocked = false;
		    		
		    		// Notify Engine of the Screen state change
		    		mWiFiEngine.notifyScreenStateChange(true);
		    	}    	
		    	else if (Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(action))
		    	{
		    		mScreenLocked = true;
		    		
		    		// Notify Engine of the Screen state change
		    		mWiFiEngine.notifyScreenStateChange(false);
		    	}
		    	else if (Intent.ACTION_POWER_CONNECTED.equalsIgnoreCase(action))
		    	{
		    		mPowerConnected = true;
		    	}
		    	else if (Intent.ACTION_POWER_DISCONNECTED.equalsIgnoreCase(action))
		    	{
		    		mPowerConnected = false;
		    	}
		    	
		    	mLogger.writeInfoTrace("WIF", "GenericReceiver.onReceiver() - Exiting, screenLocked = " + mScreenLocked + 
		    			" powerConnected = " + mPowerConnected);
			}
			finally
			{			
				BWWiFiEngine.mStartStopLock.unlock();
			}
	    	
	    }		
	}
		
	
	@Override
	public void init()
	{
		// Without a prior setContext, mWifiManager stays null and later calls that use it fail;
		// authenticate reports this as InitializeException.
		if(mContext != null)
	    	mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
    	
    	mWEPKeys = null;
    	mScanList = null;
    	// The thread assigns mHandler asynchronously, which is why shutdown waits for it.
    	mWiFiEventsThread = new WiFiEventsThread();
    	mWiFiEventsThread.start();
    	
    	WiFiObjectTypes wifiObjTypes =  new WiFiObjectTypes();
    	// An empty request exists from the start so receivers can read mBSSID before any
    	// authenticate call.
    	mWiFiConnReq = wifiObjTypes.new WiFiConnReq();
	}
	
	public WiFiCardAdapterImp(WiFiEngine wiFiEngine)
	{
		mWiFiEngine = wiFiEngine;
		mLogger = TraceLogger.instance();
		// -1 marks no known network id; disAssociate tests for a non-negative id before using it.
		mNetworkId = -1;
	}

	public void setContext(Object context)
	{
		mContext = (Context) context;
	}

	public void setWepKeys(WiFiWEPKeyReq wepKeys)
	{
		int keyLen;
		int i;
		// The array persists across calls, so slots beyond the length of a shorter key list keep
		// their earlier keys.
		if(mWEPKeys == null) 
			mWEPKeys = new String[4];
		keyLen = wepKeys.mWepKeys.length;
		for (i=0; i < keyLen; i++)
			mWEPKeys[i] = wepKeys.mWepKeys[i];
	}

	public boolean isPowerConnected()
	{
		return mPowerConnected;
	}

	public boolean isScreenLocked()
	{
		return mScreenLocked;
	}

	/**
	 * Must not run before init has started the thread, or there is nothing to stop; afterwards
	 * mWiFiConnReq and mLogger are null, so adapter calls that use them should not follow.
	 */
	public void shutdown()
	{
		if(mWiFiEventsThread != null)
		{
			// The events thread may not have created its handler yet; yielding until it exists or
			// the thread has died avoids sending the quit message into nothing.
			while(mHandler == null && mWiFiEventsThread.isAlive())
				Thread.yield();
			
			if(mHandler != null)
			{
				mHandler.sendEmptyMessage(0);
			}
			
	    	try 
	    	{
				// Returns after the looper has quit and both receivers are unregistered.
				mWiFiEventsThread.join();
			} catch (InterruptedException e) 
			{
				Misc.interruptThread();
			}
		}
	
		mWiFiConnReq = null;
		mLogger = null;
	}
	
	/**
	 * Fire-and-forget: results reach the engine later through the receiver's IDLE branch, not
	 * through a return value.
	 */
	public synchronized void startScan() 
	{
		if(mWifiManager.isWifiEnabled())
		{
			mWifiManager.startScan();			
		}
	}
	
	/**
	 * Records a network that came up outside the engine: finds the configured network marked
	 * CURRENT, copies its SSID, BSSID, network id and key-management flags into mWiFiConnReq, and
	 * returns false when none is current.
	 */
	private boolean addNetworkToWifiManager(String bssid)
    {
        int i, indexBegin, indexEnd;
        boolean wpa2, psk, eap;
        WifiConfiguration wpConfig; 
        List<WifiConfiguration> storage;
        int configListSize;
       
        // mWifiConfig is filled with open, no-key-management settings, reusing any configuration
        // authenticate left behind.
        if(mWifiConfig == null)
        	mWifiConfig = new WifiConfiguration();      
        
        // Allowed Authentication Type
        if(mWiFiConnReq.mAuthType == AssocMode.MODE_OPEN)
        	mWifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        else if(mWiFiConnReq.mAuthType == AssocMode.MODE_WEP)
        {
        	mWifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			
			int len;
			if(mWEPKeys == null) 
				len = 0;
			else 
				len = mWEPKeys.length;
			for(i=0;i<len;i++)
			     mWifiConfig.wepKeys[i] = mWEPKeys[i];
        }
        else if(mWiFiConnReq.mAuthType == AssocMode.MODE_UNKNOWN)
        {
        	mWifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        }

        // Allowed Key Management
        mWifiConfig.allowedKeyManagement.set(KeyMgmt.NONE);  
                 
        mWifiConfig.status = WifiConfiguration.Status.ENABLED;
        mWifiConfig.priority = 1;

        storage = mWifiManager.getConfiguredNetworks();  
        configListSize = storage.size();
        
        // With no configured networks there is nothing to match, so mWiFiConnReq keeps its
        // previous values.
        if(configListSize == 0)
        	return false;
        
        mLogger.writeInfoTrace("WIF", "Adding network to connected state");
        
        // get current connected SSID and BSSID        
        for(i=0;i<configListSize;i++)
        {
        	wpConfig = storage.get(i);
            if(wpConfig.status == WifiConfiguration.Status.CURRENT)
            {
               String currSSID = wpConfig.SSID;
               
               // When the configuration lacks an SSID, both SSID and BSSID come from the live
               // connection info so the pair stays consistent.
               if(currSSID == null)
               {
                  WifiInfo wiInfo = mWifiManager.getConnectionInfo();
                  assert (wiInfo != null) : "addNetworkToWifiManager(): WifiInfo is null!";
                  currSSID = wiInfo.getSSID();
                  assert (currSSID != null) : "addNetworkToWifiManager(): currSSID is null!";
                  
                  // Take the BSSID from the connection info as well in this case
                  bssid = wiInfo.getBSSID();
               }
               mWiFiConnReq.mBSSID = bssid;
               mNetworkId = wpConfig.networkId;
               
               // Valid SSID starts and ends with a `"'.
               if(currSSID.charAt(0) == '\"' && currSSID.charAt(currSSID.length() - 1) == '\"')
               {
                  /* We do not need `"' */
                  indexBegin = 1;
                  indexEnd = currSSID.length() - 1;
                  mWiFiConnReq.mSSID = currSSID.substring(indexBegin, indexEnd);
               }
               else
               {
                  mWiFiConnReq.mSSID = currSSID;
               }
               
               // Determine the auth type
               psk = wpConfig.allowedKeyManagement.get(KeyMgmt.WPA_PSK);
               eap = wpConfig.allowedKeyManagement.get(KeyMgmt.WPA_EAP);
               wpa2 = wpConfig.allowedKeyManagement.get(KeyMgmt.IEEE8021X);
                  
               // Key management decides the mode: WPA_PSK with IEEE8021X gives WPA2_PSK, WPA_PSK
               // alone WPA_PSK, WPA_EAP follows the same pattern, and a shared-key algorithm gives
               // WEP.
               if(psk)
               {
                  if(wpa2)
                	  mWiFiConnReq.mAuthType = AssocMode.MODE_WPA2_PSK;
                  else
                	  mWiFiConnReq.mAuthType = AssocMode.MODE_WPA_PSK;
               }
               else if(eap)
               {
                   if(wpa2)
                	   mWiFiConnReq.mAuthType = AssocMode.MODE_WPA2_EAP;
                   else
                	   mWiFiConnReq.mAuthType = AssocMode.MODE_WPA_EAP;
               }
               else if(wpa2)
               {
            	   mWiFiConnReq.mAuthType = AssocMode.MODE_WPA2;
               }
               else if(wpConfig.allowedAuthAlgorithms.get(WifiConfiguration.AuthAlgorithm.SHARED))
               {
            	   mWiFiConnReq.mAuthType = AssocMode.MODE_WEP;
               }
               else
               {
            	   mWiFiConnReq.mAuthType = AssocMode.MODE_OPEN;
               }
               
               return true;
            }
        }            
        return false;
    }
	
	
    /**
     * Rebuilds the caller's vector from mScanList, one response per result; if either is null the
     * vector is left untouched, not cleared.
     */
    private synchronized void processScanResults(Vector storage)
    {
        if(mScanList != null && storage != null)
    	{
    		ScanResult scanResult;
    		// Signal strength is bucketed into 40 levels and scaled to a percentage.
    		int numSteps = 40;
    		int listSize = mScanList.size();
    		int retVal;
    		
    		storage.clear();
    		
    		for(int i=0;i<listSize;i++)
    		{
    			scanResult = mScanList.get(i);
    			WiFiScanResp scanResp = mWiFiEngine.mWiFiObjTypes.new WiFiScanResp();
 
    			scanResp.mSSID = scanResult.SSID;
    			scanResp.mBSSID = scanResult.BSSID;
    			scanResp.mRSSI = scanResult.level;

    			retVal = WifiManager.calculateSignalLevel(scanResult.level, numSteps);
    			// calculateSignalLevel returns 0 to 39 here, so level 20 gives 20*100/40 = 50 and
    			// the top level 39 gives 97; the clamp below caps anything over 100.
    			scanResp.mSignalLevel = (retVal * 100) / numSteps;
    			scanResp.mSignalLevel = (scanResp.mSignalLevel>100?100:scanResp.mSignalLevel);
    			// The channel frequency is stored in the data-rate field as it stands.
    			scanResp.mDataRate = scanResult.frequency;
    			
    			// Set the Auth and Encryption types from capabilities
    			setCapabilities(scanResp, scanResult.capabilities);
    			
    			// Every scan result is treated as an infrastructure network
    			scanResp.mInfrastructure = true;
    			
    			storage.add(scanResp);    			
    		}
    	}
    }
    
    
    /**
     * Parses the first bracketed group of the capabilities string. For [WPA2-PSK-CCMP+TKIP][ESS],
     * index starts at 1 past the bracket, word 1 WPA2 sets MODE_WPA2, word 2 PSK upgrades it to
     * MODE_WPA2_PSK, and word 3 CCMP+TKIP is cut at the plus to CCMP before the bracket stops
     * parsing.
     */
    private synchronized void setCapabilities(WiFiScanResp scanResp, String capabilities)
    {
    	char c;
        int wordNum;
        int index = 1, len;
        StringBuffer buffer = null;
        String word;
        boolean done = false;
 
        if(capabilities != null)
        	len = capabilities.length();
        else
        	len = 0;

        // An empty or missing capability string means an open network; the encryption type is then
        // left as it was.
        if(capabilities == null || len == 0)
        {
        	scanResp.mAuthType = AssocMode.MODE_OPEN;
			return;
        }

        buffer = new StringBuffer(6);
        
        // Each pass collects characters into buffer until a dash or closing bracket, then
        // classifies the word by its position.
        for(wordNum=1;!done && wordNum <= 3;wordNum++)
        {
            do
            {
                c = capabilities.charAt(index);
                index++;
                // Strip the '-' or ']' for auth / encryption fields
                if(c != '-' && c != ']')
                {
                    buffer.append(c);
                }
                else
                {
                    word = buffer.toString();
                    switch(wordNum)
                    {
                    case 1: // Authentication algo
                        if(word.equalsIgnoreCase("WEP"))
                        {
                            scanResp.mAuthType = AssocMode.MODE_WEP;
                        }
                        else if(word.equalsIgnoreCase("WPA"))
                        {
                            scanResp.mAuthType = AssocMode.MODE_WPA;
                        }
                        else if(word.equalsIgnoreCase("WPA2"))
                        {
                            scanResp.mAuthType = AssocMode.MODE_WPA2;
                        }
                        else if(word.equalsIgnoreCase("OPEN") || word.equalsIgnoreCase("ESS"))
                        {
                            // For [ESS] the first word is ESS and the closing bracket ends
                            // parsing, so the network is open and its encryption type is never
                            // set.
                            scanResp.mAuthType = AssocMode.MODE_OPEN;
                        }
                        else
                        {
                        	scanResp.mAuthType = AssocMode.MODE_UNKNOWN;
                        }
                        break;
                    case 2: // Authentication mode
                        if(word.equalsIgnoreCase("PSK"))
                        {
                            // PSK and EAP only refine a WPA or WPA2 base; after any other first
                            // word they change nothing.
                            if(scanResp.mAuthType == AssocMode.MODE_WPA)
                            {
                            	scanResp.mAuthType = AssocMode.MODE_WPA_PSK;
                            }
                            else if(scanResp.mAuthType == AssocMode.MODE_WPA2)
                            {
                            	scanResp.mAuthType = AssocMode.MODE_WPA2_PSK;
                            }
                        }
                        else if(word.equalsIgnoreCase("EAP"))
                        {
                            if(scanResp.mAuthType == AssocMode.MODE_WPA)
                            {
                            	scanResp.mAuthType = AssocMode.MODE_WPA_EAP;
                            }
                            else if(scanResp.mAuthType == AssocMode.MODE_WPA2)
                            {
                            	scanResp.mAuthType = AssocMode.MODE_WPA2_EAP;
                            }
                        }
                        break;
                    case 3:
                        // Only the first cipher of a combined list counts, so CCMP+TKIP is
                        // recorded as CCMP.
                        word = word.split("\\+")[0];
                        if(word.equalsIgnoreCase("TKIP"))
                        {
                        	scanResp.mEncryptionType = EncryptionType.TYPE_TKIP;
                        }
                        else if(word.equalsIgnoreCase("AES"))
                        {
                        	scanResp.mEncryptionType = EncryptionType.TYPE_AES;
                        }
                        else if(word.equalsIgnoreCase("CCMP"))
                        {
                        	scanResp.mEncryptionType = EncryptionType.TYPE_CCMP;
                        }
                        else if(word.equalsIgnoreCase("WEP"))
                        {
                        	scanResp.mEncryptionType = EncryptionType.TYPE_WEP;
                        }
                        else
                        {
                        	scanResp.mEncryptionType = EncryptionType.TYPE_NONE;
                        }
                        break;                              
                    }

                    buffer.delete(0, buffer.length());
                    // Only the first bracketed group is parsed
                    if(c == ']')
                    	done = true;
                    // Leaves the inner loop so the outer loop moves on to the next word number.
                    break;
                }
            }while(index < len);

            // Running out of characters before a delimiter ends parsing; the last partial word is
            // dropped unclassified.
            if(index >= len)
            	done = true;
        }
    }    	
	
	@Override
	public void wpaAuthenticate() throws WiFiException, InterruptedException	{}
	
	/**
	 * Wakes one thread waiting in scan or configureIP; the reboot flag is not consulted.
	 */
	public synchronized void abort(boolean reboot) 
	{
		notify();
	}
	
	/**
	 * Blocks until the Wi-Fi receiver calls abort; there is no time limit on the wait. A null
	 * mScanList after waking is reported as TimeoutException.
	 */
	public synchronized void scan(WiFiScanReq scanReq, Vector storage) throws InterruptedException, TimeoutException, RadioOffException
	{
		boolean isEnabled = mWifiManager.isWifiEnabled();
		
		if(isEnabled == false)
			throw new RadioOffException();
		
		// Cleared first so a list left over from an earlier scan cannot be mistaken for this one's
		// results.
		mScanList = null;
		mWifiManager.startScan();

		// Wait for the broadcast receiver to deliver the scan results
		wait();
		
		if(mScanList == null)
		{
			throw new TimeoutException();
		}
		else
		{
			processScanResults(storage);
		}
		
	}
	
	/**
	 * Only prepares mWifiConfig and records connReq as the current request; nothing is sent to the
	 * system until associate.
	 */
	public synchronized void authenticate(WiFiConnReq connReq) throws WiFiException
	{
		if(mWifiManager == null)
		{
			throw new InitializeException();
		}
		
		mWifiConfig = new WifiConfiguration();
		
		mWifiConfig.BSSID = connReq.mBSSID;
		StringBuffer stringBuffer = new StringBuffer();
		// WifiConfiguration expects text SSIDs in quotes, so Office becomes the quoted string.
		stringBuffer.append("\"").append(connReq.mSSID).append("\"");
		mWifiConfig.SSID = stringBuffer.toString();
		
		mWiFiConnReq = connReq;
		
		if(connReq.mAuthType == AssocMode.MODE_OPEN)
            mWifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        else if(connReq.mAuthType == AssocMode.MODE_WEP)
        {
        	mWifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			
			int len, index;
			if(connReq.mWEPKeyDetails.mWepKeys == null) 
				len = 0;
			else 
				len = connReq.mWEPKeyDetails.mWepKeys.length;
			for(index=0;index<len;index++)
			     mWifiConfig.wepKeys[index] = connReq.mWEPKeyDetails.mWepKeys[index];
			
			// The request numbers keys from 1 while WifiConfiguration indexes from 0, so key 1
			// becomes index 0.
			mWifiConfig.wepTxKeyIndex = connReq.mWEPKeyDetails.mKeyIndex - 1;
			
			KeySize keySize = connReq.mWEPKeyDetails.mKeySize;
			if(keySize == KeySize.BITS_40_OR_64)
	        	mWifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			else if(keySize == KeySize.BITS_104_OR_128)
				mWifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);	        		
        }
        else if(connReq.mAuthType == AssocMode.MODE_UNKNOWN)
        {
        	mWifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        }

        // Allowed Key Management
        mWifiConfig.allowedKeyManagement.set(KeyMgmt.NONE);  
        // Every mode ends with no key management and no pairwise cipher, so the WPA modes get no
        // WPA-specific settings here.
        mWifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.NONE);
        mWifiConfig.status = WifiConfiguration.Status.ENABLED;
        mWifiConfig.priority = 1;
	}
	
	public synchronized void deAuthenticate(String ssid) throws WiFiException, InterruptedException
	{}
	
	/**
	 * Registers mWifiConfig with the system; the returned id is what configureIP, dropIP and
	 * disAssociate later act on.
	 */
	public synchronized void associate() throws WiFiException, InterruptedException
	{
		mNetworkId = mWifiManager.addNetwork(mWifiConfig);
		if(mNetworkId == -1)
		{
			throw new AdapterAssociateException();
		}
	}
	
	/**
	 * Passing true to enableNetwork disables other configured networks. The call then waits for
	 * the receiver's abort; the returned flag is enableNetwork's result, not the outcome of the
	 * connection.
	 */
	public synchronized boolean configureIP(IPParams ipParams)
	{
		boolean result = mWifiManager.enableNetwork(mNetworkId, true);
		try {
			wait();
		} catch (InterruptedException e) 
		{
			Misc.interruptThread();
		}
		
		return result;
	}
	
	public synchronized boolean disAssociate(String ssid) throws WiFiException, InterruptedException
	{
		boolean result = false;
		
		// The SSID of the recorded request selects the stored id; a different non-null SSID is
		// refused with NetworkNotConnected.
		if(ssid != null && ssid.equals(mWiFiConnReq.mSSID))
		{
			result = mWifiManager.removeNetwork(mNetworkId);	
		}
		else
		{
			if(ssid != null)
			{
				throw new NetworkNotConnected();
			}
			else
			{
				// With no SSID given, the stored id is tried first, then the first configured
				// network marked CURRENT.
				if(mNetworkId >= 0)
				{
					result = mWifiManager.removeNetwork(mNetworkId);
					if(result == true) // Otherwise the stored network id may have become stale
						return result;
				}
				
				int i;
				List<WifiConfiguration> storage = mWifiManager.getConfiguredNetworks(); 
				WifiConfiguration wpConfig; 
				int listSize = storage.size();
				
				for(i=0;i<listSize;i++)
				{
					wpConfig = storage.get(i);
					if(wpConfig.status == WifiConfiguration.Status.CURRENT)
					{
						result = mWifiManager.removeNetwork(wpConfig.networkId);
						break;
					}						
				}
			}
		}
		
		return result;
	}
	
	public synchronized boolean dropIP(String ssid) throws WiFiException, InterruptedException
	{
		boolean result = false; 
		int i;		
		
		// Matching SSID uses the stored id; otherwise the first network marked CURRENT is
		// disabled, and its id is stored.
		if(ssid != null && ssid.equals(mWiFiConnReq.mSSID))
		{
			// Disabling the network disconnects from it
			result = mWifiManager.disableNetwork(mNetworkId);
			mLogger.writeInfoTrace("WIF", "dropIp completed ");
		}
		else
		{
			List<WifiConfiguration> storage = mWifiManager.getConfiguredNetworks(); 
			WifiConfiguration wpConfig; 
			int listSize = storage.size();
			
			for(i=0;i<listSize;i++)
			{
				wpConfig = storage.get(i);
				if(wpConfig.status == WifiConfiguration.Status.CURRENT)
				{
					// Disabling the network disconnects from it
					result = mWifiManager.disableNetwork(wpConfig.networkId);
					// Storing this id lets later dropIP and disAssociate calls act on the same
					// network.
					mNetworkId = wpConfig.networkId; //update the network id, so that we can find out the associated SSID next time
					mLogger.writeInfoTrace("WIF", "dropIp on configured network completed ");
					break;
				}						
			}
		}
		
		return result;
	}
	
	/**
	 * Reports WifiManager's current enabled flag, which stays false while the radio is still
	 * turning on.
	 */
	public boolean isWiFiRadioEnabled()
	{
		return mWifiManager.isWifiEnabled();
	}

	public boolean setWiFiRadioEnabled(boolean state)
	{
		// Returns whether the enable or disable request was accepted; the radio change itself
		// arrives later as a state broadcast.
		return mWifiManager.setWifiEnabled(state);
	}
    
	public String wifiGetAssociatedSSID()
    // Retrieves the SSID that we are currently connected to, if any, from the
    // WifiManager connection info.
    // If not connected to a network with an SSID, null value will
    // be returned.
    {
        String currSSID = null;
        int len;
               
  		// Determine which SSID we're currently connected to, if any.
    	WifiInfo wifiInfo = mWifiManager.getConnectionInfo();

	  	// A disabled radio yields null even if the connection info still carries an SSID.
	  	if(wifiInfo != null && mWifiManager.isWifiEnabled())
	  	{
	   		currSSID = wifiInfo.getSSID();
	   		if(currSSID != null)
	   		{
	   			// Valid SSID starts and ends with a `"'.
	   			try
	   			{
	   				// For a quoted SSID of length 8, substring from 1 to 7 drops both quotes; an
	   				// unquoted SSID is returned as is.
	   				if(currSSID.charAt(0) == '\"' && currSSID.charAt(currSSID.length() - 1) == '\"')
	   				{
	   					// We do not need `"'
	   					len = currSSID.length();
	   					currSSID = currSSID.substring(1, len - 1);
	   				}
	   			}
	   			catch(IndexOutOfBoundsException ex)
	   			{
	   				// An empty SSID makes charAt(0) throw, and that case is reported as null.
	   				currSSID = null;
	   			}
	   		}
	  	}
		mLogger.writeInfoTrace("WIF", "wifiGetAssociatedSSID returning " + currSSID);
		return currSSID;
	}


	public String wifiGetAssociatedBSSID()
	// Retrieves the BSSID that we are currently connected to, if any, from the
	// WifiManager connection info.
	// If no connection info is available, null value will be returned.
	{
	  String currBSSID = null;
	  
	  // Unlike the SSID lookup, the radio's enabled state is not checked, so this returns whatever
	  // BSSID the connection info holds.
	  WifiInfo wifiInfo = mWifiManager.getConnectionInfo();

	  if(wifiInfo != null)
	  {
	   currBSSID = wifiInfo.getBSSID();
	  }
	  
	  return currBSSID;
	}

}
