package com.telnedex.bal.wifi.internal;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.base.internal.Utils;
import com.telnedex.lib.NetworkUsageReporter.NetworkUsageReporter;
import com.telnedex.lib.datastore.DataStore;
import com.telnedex.lib.datastore.DataStoreAttribute;
import com.telnedex.lib.datastore.DataStoreCollection;
import com.telnedex.lib.datastore.DataStoreCollectionEntry;
import com.telnedex.lib.datastore.DataStoreExceptions;
import com.telnedex.lib.engine.BWWiFiEngine;
import com.telnedex.lib.http.HTTPManager;
import com.telnedex.lib.util.Conversions;
import com.telnedex.lib.util.SSIDWildcard;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.pal.util.BWFileImp;
import com.telnedex.pal.util.BWLockImp;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller and event manager for network exclusions.
 * 
 */
public final class NetworkExclusionsManager {

	private final class Cache
	implements DataStoreCollection {

		private static final long serialVersionUID = 1L;

		private final Enumeration mKeys;

		public Cache() {
			// The enumeration is bound to the table present now. setEntryCount replaces the table,
			// so this snapshot only serves externalizing.
			mKeys = mCache.keys();
		}

		@Override
		public DataStoreCollectionEntry createEmptyEntry() {
			return new CacheEntry();
		}

		@Override
		public DataStoreCollectionEntry getEntry(int _index) {
			// Get the key
			String key = (String)mKeys.nextElement();

			// Get the contents of the key
			DynamicExclusion val = (DynamicExclusion)mCache.get(key);

			// Return the cache entry
			return new CacheEntry(key, val);
		}

		@Override
		public int getEntryCount() {
			return mCache.size();
		}

		@Override
		public long getVersion() {
			return 0x01;
		}

		@Override
		public void setEntry(int _index,
				DataStoreCollectionEntry _entry) {
			// Insert the entry into the table
			CacheEntry entry = (CacheEntry)_entry;
			mCache.put(entry.getKey(), entry.getExclusion());
		}

		@Override
		public void setEntryCount(int _count) {
			// Create a hash table to store the data
			if (mCache != null) {
				mCache.clear();
				mCache = null;
			}
			// The capacity is at least 50 even when fewer entries are stored.
			mCache = new Hashtable(Math.max(INITIAL_CACHE_CAPACITY,_count));
		}

		@Override
		public void setVersion(long _version)
		throws DataStoreExceptions.IncompatibleVersionException {
			// Versions 0 and 1 are accepted; anything newer is rejected rather than misread.
			if (_version > 0x01)
				throw new DataStoreExceptions.IncompatibleVersionException();
		}

	}

	private final class CacheEntry
	implements DataStoreCollectionEntry, Serializable {

		private static final long serialVersionUID = 1L;

		private DynamicExclusion mExclusion;

		private String mKey;

		public CacheEntry() {
			// Empty
		}

		public CacheEntry(String _key,
				DynamicExclusion _exclusion) {
			mKey = _key;
			mExclusion = _exclusion;
		}

		@Override
		public void externalize(DataStoreAttribute.Writer _writer)
		throws IOException {
			// The field order must match internalize: key, creation time, then reason.
			_writer.write(mKey);
			_writer.write(mExclusion.getCreationTime());
			_writer.write(mExclusion.getReason());
		}

		public DynamicExclusion getExclusion() {
			return mExclusion;
		}

		public String getKey() {
			return mKey;
		}

		@Override
		public void internalize(DataStoreAttribute.Reader _reader)
		throws IOException {
			// Read everything may materialize an exception
			mKey = _reader.readString();

			// Create and read the entry
			mExclusion = new DynamicExclusion();
			mExclusion.setCreationTime(_reader.readLong());
			mExclusion.setReason(_reader.readString());
		}

	}

	private final class DynamicExclusion {

		private long mCreationTime;
		private String mReason;
		
		public DynamicExclusion() {
			// Empty
		}

		public DynamicExclusion(long _creationTime, String _reason) {
			mCreationTime = _creationTime;
			mReason = _reason;
		}
		
		public long getCreationTime() {
			return mCreationTime;
		}
		
		public String getReason() {
			return mReason;
		}
		
		public void setCreationTime(long _creationTime) {
			mCreationTime = _creationTime;
		}
		
		public void setReason(String _reason) {
			mReason = _reason;
		}

	}
	
	private static final String COLLECTION_NAME = "freeexclusions";
	
	private static final String EXCLUSIONS_FILE_NAME = "freeexclusions.dat";

	private static final String EXCLUSIONS_FILE_TIMESTAMP = "freeexclusionstimestamp.dat";

	private static final int INITIAL_CACHE_CAPACITY = 50;
	
	private static final String MODULE = "NEM";

	/**
	 * 7 days in milliseconds: 7 × 24 × 3600 × 1000 = 604800000.
	 */
	private static final long UPDATE_INTERVAL = 604800000L;

	private static final String UPDATE_SERVICE_NAME = "static_exclusions";

	private final BAL mBAL;

	private Hashtable mCache;

	private Vector mBSSIDs;

	private final Object mDataLock;

	private final String mDataDir;
	/**
	 * Dynamic exclusions are kept for the same 7 days as the static refresh interval.
	 */
	private static final long RETENTION_PERIOD = UPDATE_INTERVAL;

	private static final TraceLogger LOGGER = TraceLogger.instance();

	private BWLockImp mUpdateLock = new BWLockImp();

	private final AtomicBoolean mFetchInProgress = new AtomicBoolean(false);

	private Vector mSSIDs;

	/**
	 * Creates a new exclusions manager.
	 * 
	 * @param _bal Owner's reference
	 */
	public NetworkExclusionsManager(BAL _bal) {
		mDataLock = new Object();

		// Initialize instance data
		mSSIDs = new Vector();
		mBSSIDs = new Vector();
		mCache = new Hashtable();

		// Reference the owner
		mBAL = _bal;
		// Internalize the collection
		mDataDir = mBAL.getBaseServicesMgmt().getDataDir();
		// Each load has its own try block, so a static-list failure does not skip the dynamic list.
		// Any list that fails to load starts empty.
		try {
			loadStaticExclusions();
		} catch (Exception e) {
			LOGGER.writeErrorTrace(e, MODULE, "NetworkExclusionsManager() - Exception during instantiation: ");
		}
		try {
			loadDynamicExclusions();
		} catch (Exception e) {
			LOGGER.writeErrorTrace(e, MODULE, "NetworkExclusionsManager() - Exception during instantiation: ");
		}
	}

	/**
	 * Determines if a BSSID is statically excluded.
	 * 
	 * @param _bssid BSSID in question
	 * @return True if excluded; false if not.
	 */
	private boolean bssidIsStaticallyExcluded(String _bssid) {
		if (_bssid == null)
			throw new IllegalArgumentException();
		
		boolean result = false;

		synchronized (mDataLock) {
			for (int i = 0; i < mBSSIDs.size(); i++) {
				// BSSIDs are compared case-insensitively, whereas SSIDs use wildcard matching.
				result = ((String)mBSSIDs.elementAt(i)).equalsIgnoreCase(_bssid);
				if (result)
					break;
			}
		}

		if (result)
			LOGGER.writeInfoTrace(MODULE, "bssidIsStaticallyExcluded() - BSSID excluded = %s", _bssid);
		return result;
	}

	/**
	 * Gets the static exclusions from the free exclusions server.
	 * 
	 * @throws GetFreeExclusionsFailedException Get for whatever reason failed.
	 */
	private void getStaticExclusions(long _timeStamp)
	throws TelnedexAppLayerExceptions.GetFreeExclusionsFailedException {
		// Get access the engine for necessary information
		BWWiFiEngine eng = mBAL.getEngine();

		// Get the credentials for subsequent operations
		Credentials creds = mBAL.getCredentials();
		String username = creds.getUsername();
		String password = creds.getPassword();

		// Construct the URL to use
		String upath = eng.getConfigUpdater().getGroupId();
		StringBuffer url = new StringBuffer(512);
		String baseURL = mBAL.getConfigUpdateMgmt().functionControl("/client/free-exclusions/url/");
		// This fallback is used when the function-control value is absent.
		if (baseURL == null) {
			// In case the FC is gone
			LOGGER.writeInfoTrace(MODULE, "getStaticExclusions() - FC_FREE_EXCLUSIONS_URL is missing! Using default.");
			baseURL = "https://exclusions.example/shared/exclusions/index.php/";
		}
		url.append(baseURL);
		url.append('?');
		
        // Add Registration Number (if available)
        String regNumber = null;
        // Any failure obtaining the registration number is ignored. The reg parameter is then left
        // out, as it is for an empty value.
        try { regNumber = NetworkUsageReporter.instance().getRegistrationNumber(false,username,upath); } catch(Exception e) {}
        if((regNumber != null) && !regNumber.equals("")) 
        	url.append("&reg=").append(Conversions.urlEncode(regNumber,false));

		url.append("&SCC=").append(Conversions.urlEncode(eng.getSCC(),false)).append(
				"&groupid=").append(Conversions.urlEncode(upath,false));

		final long timestamp = System.currentTimeMillis();

		try {
			String sURL = url.toString();
			HTTPManager httpMgr = new HTTPManager();
			switch (httpMgr.GetUrl(sURL, username, password, eng.getUAS(), null, 0, false, false, true, false, _timeStamp, null)) {
			case 200:
				String doc = httpMgr.httpResponseData().getDoc();
				// The raw document is saved only after it parses. If parsing throws, neither the
				// file nor the timestamp is refreshed, so the next check fetches again.
				parseStaticExclusions(doc);
				Utils.writeDataToFile(doc, mDataDir, EXCLUSIONS_FILE_NAME);
				Utils.setTimeStamp(timestamp, mDataDir, EXCLUSIONS_FILE_TIMESTAMP);
				mBAL.getBaseServicesMgr().reportUpdateEvent(UPDATE_SERVICE_NAME, username, eng.getAssociatedSSID(), eng.getAssociatedBSSID(),
						true, "SUCCESS", sURL, timestamp, timestamp + UPDATE_INTERVAL);
				break;

			case 304:
				// 304 only refreshes the timestamp; the cached file and lists stay as they are.
				Utils.setTimeStamp(timestamp, mDataDir, EXCLUSIONS_FILE_TIMESTAMP);
				mBAL.getBaseServicesMgr().reportUpdateEvent(UPDATE_SERVICE_NAME, username, eng.getAssociatedSSID(), eng.getAssociatedBSSID(),
						true, "UPTODATE", sURL, timestamp, timestamp + UPDATE_INTERVAL);
				break;
			default:
				// Other status codes leave the timestamp unchanged, so the next check retries.
				mBAL.getBaseServicesMgr().reportUpdateEvent(UPDATE_SERVICE_NAME, username, eng.getAssociatedSSID(), eng.getAssociatedBSSID(),
						false, "ERROR", sURL, timestamp, timestamp);
				break;
			}
		} catch (Exception _e) {
			// Every failure, including file and parse errors, surfaces as this one exception type.
			throw new TelnedexAppLayerExceptions.GetFreeExclusionsFailedException();
		}
	}

	/**
	 * Loads dynamic (engine-managed) exclusions.
	 * 
	 * @throws FreeExclusionsInternalizeFailedException Exclusions list was found, but could not be read.
	 */
	private void loadDynamicExclusions()
	throws TelnedexAppLayerExceptions.FreeExclusionsInternalizeFailedException {
		try {
			DataStore store = new DataStore(mDataDir);
			store.internalizeCollection(COLLECTION_NAME,new Cache());
		} catch (DataStoreExceptions.FileDoesntExistException _e) {
			// OK
		} catch (Exception _e) {
			throw new TelnedexAppLayerExceptions.FreeExclusionsInternalizeFailedException();
		}
	}
	
	/**
	 * Loads cached static exclusions and creates the timestamp file if it is missing.
	 * 
	 * @throws FreeExclusionsInternalizeFailedException Internal error reading the cached entries.
	 */
	private void loadStaticExclusions()
	throws TelnedexAppLayerExceptions.FreeExclusionsInternalizeFailedException {
		try {
			String data = Utils.readDataFromFile(mDataDir, EXCLUSIONS_FILE_NAME);
			parseStaticExclusions(data);
			BWFileImp mFile = new BWFileImp(mDataDir, EXCLUSIONS_FILE_TIMESTAMP);
			if (!mFile.fileExists()) {
				// A zero timestamp makes the next update check treat the list as due.
				Utils.setTimeStamp(0L, mDataDir, EXCLUSIONS_FILE_TIMESTAMP);
			}
		} catch (Exception _e) {
			throw new TelnedexAppLayerExceptions.FreeExclusionsInternalizeFailedException();
		}
	}

	/**
	 * Determines if an SSID+BSSID pair have been dynamically excluded.
	 * 
	 * @param _ssid SSID in question
	 * @param _bssid BSSID in question
	 * @return True if excluded; false if not
	 */
	private boolean networkIsDynamicallyExcluded(String _ssid, String _bssid) {
		if ((_ssid == null) || (_bssid == null))
			throw new IllegalArgumentException();
		
		// SSID and BSSID keys share one table, so the network is looked up under both.
		DynamicExclusion eSSID = (DynamicExclusion)mCache.get(_ssid);
		DynamicExclusion eBSSID = (DynamicExclusion)mCache.get(_bssid);
		boolean excludedBySSID = eSSID != null;
		boolean excludedByBSSID = eBSSID != null;

		// Trace out if either were excluded
		if (excludedBySSID)
			LOGGER.writeInfoTrace(MODULE, "networkIsDynamicallyExcluded() - SSID = %s BSSID = %s reason = %s", new Object[]{_ssid, _bssid, eSSID.getReason()});
		if (excludedByBSSID)
			LOGGER.writeInfoTrace(MODULE, "networkIsDynamicallyExcluded() - SSID = %s BSSID = %s reason = %s", new Object[]{_ssid, _bssid, eBSSID.getReason()});
		
		// Return the exclusion
		return excludedByBSSID || excludedBySSID;
	}

	/**
	 * Parse the response from the server
	 * 
	 * @param _resp JSON formatted response to the free exclusions query
	 * @throws JSONException Exclusions list could not be parsed.
	 */
	private void parseStaticExclusions(String _resp)
			throws JSONException {
		JSONObject payload = new JSONObject(_resp);

		// SSIDs
		Vector ssids = new Vector();
		try {
			// A missing or malformed "ssids" array leaves an empty list rather than failing the
			// whole parse.
			JSONArray ssidsJA = payload.getJSONArray("ssids");
			for (int i = 0; i < ssidsJA.length(); i++) {
				ssids.add(ssidsJA.getString(i));
			}
		} catch (JSONException e) {
		}

		// BSSIDs
		Vector bssids = new Vector();
		try {
			JSONArray bssidsJA = payload.getJSONArray("bssids");
			for (int i = 0; i < bssidsJA.length(); i++) {
				bssids.add(bssidsJA.getString(i));
			}
		} catch (JSONException e) {
		}

		// Overwrite the current lists
		synchronized (mDataLock) {
			mSSIDs = ssids;
			mBSSIDs = bssids;
		}
	}

	/**
	 * Saves dynamic exclusions to data storage.
	 * 
	 * @throws FreeExclusionsExternalizeFailedException Could not save the exclusions list to the collection file.
	 */
	private void saveDynamicExclusions()
	throws TelnedexAppLayerExceptions.FreeExclusionsExternalizeFailedException {
		try {
			DataStore store = new DataStore(mDataDir);
			store.externalizeCollection(COLLECTION_NAME,new Cache());
		}  catch (Exception _e) {
			throw new TelnedexAppLayerExceptions.FreeExclusionsExternalizeFailedException();
		}
	}

	/**
	 * Determines if an SSID has been statically excluded.
	 * 
	 * @param _ssid SSID in question
	 * @return True if excluded; false if not
	 */
	private boolean ssidIsStaticallyExcluded(String _ssid) {
		if (_ssid == null)
			throw new IllegalArgumentException();
		
		boolean result = false;

		synchronized (mDataLock) {
			for (int i = 0; i < mSSIDs.size(); i++) {
				result = SSIDWildcard.matches(_ssid,(String)mSSIDs.elementAt(i));
				if (result)
					break;
			}
		}

		if (result)
			LOGGER.writeInfoTrace(MODULE, "ssidIsStaticallyExcluded() - SSID excluded = %s", _ssid);
		return result;
	}

	/**
	 * Adds a dynamic (engine-managed) exclusions to the exclusions list
	 * and saves it to the collection file.
	 * 
	 * @param _key SSID or BSSID
	 * @param _reason Reason for exclusion
	 * @throws FreeExclusionsExternalizeFailedException Collection file could not be saved.
	 */
	public void addDynamicExclusion(String _key,
			NetworkCheckResult _reason)
	throws TelnedexAppLayerExceptions.FreeExclusionsExternalizeFailedException {
		// Enforce preconditions
		if ((_key == null) || (_reason == null))
			throw new IllegalArgumentException();
		
		// Add the exclusion
		mCache.put(_key, new DynamicExclusion(System.currentTimeMillis(), _reason.toString()));

		// Save it
		saveDynamicExclusions();
	}

	/**
	 * Determines if a HotSpot (determined by SSID+BSSID pair) has been excluded.
	 * 
	 * @param _ssid SSID in question
	 * @param _bssid BSSID in question
	 * @return True if excluded; false if not.
	 */
	public boolean networkIsExcluded(String _ssid,
			String _bssid) {
		// Enforce preconditions
		if ((_ssid == null) || (_bssid == null))
			throw new IllegalArgumentException();
		
		return ssidIsStaticallyExcluded(_ssid)     // SSID excluded list
			|| bssidIsStaticallyExcluded(_bssid)   // BSSID excluded list
			|| networkIsDynamicallyExcluded(_ssid, _bssid); // Dynamically excluded list
	}

	/**
	 * Removes stale dynamic exclusions and saves the remaining collection file.
	 * 
	 * @throws FreeExclusionsExternalizeFailedException Could not save the exclusions list to the collection file.
	 */
	public void removeStaleDynamicExclusions()
	throws TelnedexAppLayerExceptions.FreeExclusionsExternalizeFailedException {
		Enumeration iter = mCache.keys();
		// Stale keys are collected first and removed only after the enumeration ends.
		Vector staleKeys = new Vector();
		while (iter.hasMoreElements()) {
			String key = (String)iter.nextElement();
			DynamicExclusion entry = (DynamicExclusion)mCache.get(key);
			long now = System.currentTimeMillis();
			if((now - entry.getCreationTime()) > RETENTION_PERIOD) {
				staleKeys.add(key);
			}
		}
		
		// Nothing is rewritten when no entry expired.
		if(staleKeys.isEmpty()) return;
		
		Enumeration staleIter = staleKeys.elements();
		while(staleIter.hasMoreElements()) {
			mCache.remove(staleIter.nextElement());
		}
		staleKeys.clear();
		
		// Save the cache
		saveDynamicExclusions();
	}

	/**
	 * Check and see if 7 days have passed since the last update and if so, update.
	 */
	public void updateStaticExclusions() {
		// tryLock lets a concurrent caller skip instead of waiting. The lock covers only the due
		// check and thread start, not the fetch itself.
		if (mUpdateLock.tryLock()) {
			try {
				long timeStamp = Utils.getTimeStamp(mDataDir, EXCLUSIONS_FILE_TIMESTAMP);
				long now = System.currentTimeMillis();
				// Determine if an update needs to be performed
				long diffTime = now - timeStamp;
				if (diffTime > UPDATE_INTERVAL && mFetchInProgress.compareAndSet(false, true))
				    new Thread(new Runnable() {
	                    @Override
	                    public void run() {
	                        try {
	                            // The stored timestamp is handed to the request along with the
	                            // URL.
	                            getStaticExclusions(timeStamp);
	                        } catch (TelnedexAppLayerExceptions.GetFreeExclusionsFailedException e) {
	                            LOGGER.writeErrorTrace(e, MODULE, "updateStaticExclusions() - getStaticExclusions() failed!");
	                        } finally {
	                            mFetchInProgress.set(false);
	                        }
	                    }
				    }).start();
			} catch (Exception _e) {
				LOGGER.writeErrorTrace(_e, MODULE, "updateStaticExclusions() - Update failed!");
			} finally {
				mUpdateLock.unlock();
			}
		}
	}

}
