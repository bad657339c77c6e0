package com.telnedex.bal.wifi.internal;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.lib.datastore.DataStore;
import com.telnedex.lib.datastore.DataStoreAttribute;
import com.telnedex.lib.datastore.DataStoreCollection;
import com.telnedex.lib.datastore.DataStoreCollectionEntry;
import com.telnedex.lib.datastore.DataStoreExceptions;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.DataManager;

import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * This class will vend signal ratings for WiFi network based on the BSSID
 * and SSID.
 */
public final class SignalRatings
{
	private final BAL mBAL;
	/**
	 * The collection name where the SSID ratings are stored in the
	 * datastore.
	 */
	private static final String SSID_RATINGS_COLLECTION = "ssidratings";
	
	/**
	 * The collection name where the BSSID ratings are stored in the
	 * datastore.
	 */
	private static final String BSSID_RATINGS_COLLECTION = "bssidratings";
	
	/**
	 * The initial capacity of the ratings' hashtables
	 */
	private static final int INITIAL_RATING_CAPACITY = 20;
			
	/**
	 * The BSSID ratings, keyed by BSSID.
	 */
	private Map<String, BSSIDRating> mBSSIDRatings = null;

	/**
	 * The SSID ratings, keyed by SSID.
	 */
	private Map<String, SSIDRating> mSSIDRatings = null;
	
	/**
	 * If signal ratings need to be saved onto the datastore
	 */
	private boolean mDirty = false;
	
	/**
	 * Constructor
	 * 
	 * @throws RatingsInternalizeFailedException 
	 */
	public SignalRatings(BAL bal) throws TelnedexAppLayerExceptions.RatingsInternalizeFailedException {
		// Loading happens here, so a missing datastore or unreadable stored ratings make
		// construction throw.
		mBAL = bal;
		load();
	}
	
	/**
	 * Return the SSID rating value. If an entry is not found, then add
	 * an entry with a default value 0 (zero).
	 * 
	 * @param ssid The SSID of the network to lookup the rating.
	 */
	public int getSSIDRating(String ssid) {
		// The ssid must not be null, since Hashtable rejects null keys.
		SSIDRating rating = mSSIDRatings.get(ssid);
		int value = 0;
		if (rating == null) {
			// The new zero entry is marked dirty but not saved here; it is written on the next
			// save.
			rating = new SSIDRating(ssid, 0, 0);
			mSSIDRatings.put(ssid, rating);
			mDirty = true;
		} else {
			// This is a success percentage from 0 to 100, while getBSSIDRating returns a signed
			// streak, so the two values are on different scales.
			value = rating.getRating();
		}
		return value;
	}
	
	/**
	 * Return the BSSID signal rating value. If an entry is not found,
	 * then add an entry with a default value 0 (zero).
	 *  
	 * @param bssid The BSSID of the network to lookup the rating.
	 */
	public int getBSSIDRating(String bssid) {
		BSSIDRating rating = mBSSIDRatings.get(bssid);
		int value = 0;
		if (rating == null) {
			// A BSSID value of 0 means no streak yet.
			rating = new BSSIDRating(bssid,0);
			mBSSIDRatings.put(bssid, rating);
			mDirty = true;
		} else {
			value = rating.getRating();
		}
		return value;
	}
	
	/**
	 * Add a connection success attempt for the specified network and
	 * refresh the rating for the network.
	 * 
	 * @param ssid The SSID of the network that was successful.
	 * @param bssid The BSSID of the network that was successful.
	 * 
	 * @throws RatingsExternalizeFailedException If failed to save to datastore.
	 */
	public void addSuccess(String ssid, String bssid)
		throws TelnedexAppLayerExceptions.RatingsExternalizeFailedException {
		
		// With streak rating disabled, nothing is recorded and nothing is saved.
		if (!mBAL.getStreakRatingEnabled()) {
			return;
		}
		SSIDRating ssidrating = mSSIDRatings.get(ssid);
		if (ssidrating == null) {
			ssidrating = new SSIDRating(ssid, 1, 0);
			mSSIDRatings.put(ssid, ssidrating);
		} else {
			ssidrating.addSuccess();
		}
		// With a null bssid, only the SSID counts change.
		if (bssid != null) {
			BSSIDRating bssidrating = mBSSIDRatings.get(bssid);
			if (bssidrating == null) {
				// A new entry starts at 1, the same value addSuccess gives from 0.
				bssidrating = new BSSIDRating(bssid, 1);
				mBSSIDRatings.put(bssid, bssidrating);
			} else {
				bssidrating.addSuccess();
			}
		}
		mDirty = true;
		save();
	}
	
	/**
	 * Add a connection failed attempt for the specified network and
	 * refresh the rating for the network. If the entry does not exist
	 * create a new entry for this network.
	 * 
	 * @param ssid The SSID of the network that failed.
	 * @param bssid The BSSID of the network that failed.
	 * 
	 * @throws RatingsExternalizeFailedException If failed to save to datastore.
	 */
	public void addFailure(String ssid, String bssid)
		throws TelnedexAppLayerExceptions.RatingsExternalizeFailedException {
		
		if (!mBAL.getStreakRatingEnabled()) {
			return;
		}
		SSIDRating ssidrating = mSSIDRatings.get(ssid);
		if (ssidrating == null) {
			ssidrating = new SSIDRating(ssid, 0, 1);
			mSSIDRatings.put(ssid, ssidrating);
		} else {
			ssidrating.addFailure();
		}
		if (bssid != null) {
			BSSIDRating bssidrating = mBSSIDRatings.get(bssid);
			if (bssidrating == null) {
				// A new entry starts at -1, the same value addFailure gives from 0.
				bssidrating = new BSSIDRating(bssid, -1);
				mBSSIDRatings.put(bssid, bssidrating);
			} else {
				bssidrating.addFailure();
			}
		}
		mDirty = true;
		save();
	}

	/**
	 * Reset all signal rating entries.
	 * 
	 * @throws RatingsExternalizeFailedException If failed to save to datastore.
	 */
	public void clear() throws TelnedexAppLayerExceptions.RatingsExternalizeFailedException {
		mSSIDRatings.clear();
		mBSSIDRatings.clear();
		mDirty = true;
		save();
	}

	
	/**
	 * Load the signal ratings information from the datastore
	 * 
	 * @throws RatingsInternalizeFailedException If failed to create datastore
	 */
	private void load() throws TelnedexAppLayerExceptions.RatingsInternalizeFailedException {
		// The maps must exist before a storage object is built, because its iterator field reads
		// the map's keySet at construction.
		mSSIDRatings = new Hashtable<String, SSIDRating>();
		mBSSIDRatings = new Hashtable<String, BSSIDRating>();
		DataManager dm = BWCommonEngine.instance().getDataManager();	
		DataStore ds;
		try {
			ds = new DataStore(dm.getDataDir());
		} catch (Exception e) {
			throw new TelnedexAppLayerExceptions.RatingsInternalizeFailedException();
		}
		SSIDRatingsStorage ssidStorage = new SSIDRatingsStorage();
		try {
			// A missing file or an empty file counts as first use and leaves the map empty. Any
			// other error, including a version above 1, aborts loading.
			ds.internalizeCollection(SSID_RATINGS_COLLECTION, ssidStorage);
		} catch (DataStoreExceptions.FileDoesntExistException e) {
		} catch (EOFException e) {
		} catch (Exception e) {
			throw new TelnedexAppLayerExceptions.RatingsInternalizeFailedException();
		}
		BSSIDRatingsStorage bssidStorage = new BSSIDRatingsStorage();
		try {
			ds.internalizeCollection(BSSID_RATINGS_COLLECTION, bssidStorage);
		} catch (DataStoreExceptions.FileDoesntExistException e) {
		} catch (EOFException e) {
		} catch (Exception e) {
			// A BSSID read failure also drops the SSID ratings that were already loaded.
			mBSSIDRatings.clear();
			mBSSIDRatings = null;
			mSSIDRatings.clear();
			mSSIDRatings = null;
			throw new TelnedexAppLayerExceptions.RatingsInternalizeFailedException();
		}
	}
	
	/**
	 * Saves the signal rating information to the datastore
	 * 
	 * @throws RatingsExternalizeFailedException If failed to save data to datastore.
	 */
	public void save() throws TelnedexAppLayerExceptions.RatingsExternalizeFailedException {
		if (!mDirty) {
			return;
		}
		DataManager dm = BWCommonEngine.instance().getDataManager();	
		DataStore ds;
		try {
			ds = new DataStore(dm.getDataDir());
		} catch (Exception e) {
			throw new TelnedexAppLayerExceptions.RatingsExternalizeFailedException();
		}
		// An empty map is written too, so a cleared map replaces its stored collection.
		if (mSSIDRatings != null) {
			try {
				// A new storage object is needed on every write because its key iterator is used
				// up by one pass.
				ds.externalizeCollection(SSID_RATINGS_COLLECTION,
						new SSIDRatingsStorage());
			} catch (Exception e) {
				throw new TelnedexAppLayerExceptions.RatingsExternalizeFailedException();
			}
		}
		if (mBSSIDRatings != null) {
			try {
				ds.externalizeCollection(BSSID_RATINGS_COLLECTION,
						new BSSIDRatingsStorage());
			} catch (Exception e) {
				throw new TelnedexAppLayerExceptions.RatingsExternalizeFailedException();
			}
		}
		// This is reached only after both writes succeed, so a failed save leaves the data dirty
		// for the next call.
		mDirty = false;
	}

	
	/**
	 * Class representing a wifi connection rating based on the SSID
	 * name. Failure and success counts are kept track of for each SSID
	 * name.
	 */
	private final class SSIDRating implements DataStoreCollectionEntry, Serializable
	{
		private static final long serialVersionUID = 1L;

		private String mSSID;
		
		private int mSuccessCount;
						
		private int mFailCount;
						
		public SSIDRating() {
		}
		
		public SSIDRating(String ssid, int successCount, int failCount) {
			mSSID = ssid;
			mSuccessCount = successCount;
			mFailCount = failCount;
		}
		
		/**
		 * Rating is calculated based on the success over total
		 * counts in hundredth format. (80% success, 20% fail =>
		 * 80 as integer value).
		 * 
		 * @return The rating that is calculated based on simple
		 * success/total formula.
		 */
		public int getRating() {
			int rating = 0;
			int total = mSuccessCount + mFailCount;
			if (total > 0) {
				// Integer division truncates, so 2 successes and 1 failure give 200/3 = 66.
				rating = ((mSuccessCount * 100)/total);
			}
			return rating;
		}
		
		/**
		 * Add to the success count for this rating.
		 */
		public void addSuccess() {
			mSuccessCount++;
		}
		
		/**
		 * Add to the fail count for this rating.
		 */
		public void addFailure() {
			mFailCount++;
		}
		
		/**
		 * The SSID of the network that the rating these counts are
		 * associated with.
		 * 
		 * @return The SSID of the network that these failure and
		 * success counts are associated with.
		 */
		public String getSSID() { 
			return mSSID;
		}

		@Override
		public void externalize(DataStoreAttribute.Writer writer)
			throws IOException
		{
			// The write order must match the read order in internalize.
			writer.write(mSSID);
			writer.write(mSuccessCount);
			writer.write(mFailCount);
		}

		@Override
		public void internalize(DataStoreAttribute.Reader reader)
			throws IOException
		{
			mSSID = reader.readString();
			mSuccessCount = reader.readInt();
			mFailCount = reader.readInt();
		}
	}

	
	/**
	 * Storage implementation that is associated with the datastore
	 * externalizer.
	 */
	private final class SSIDRatingsStorage implements DataStoreCollection
	{
		private static final long serialVersionUID = 1L;
		
		/**
		 * getEntry ignores its offset and steps this iterator, so entries are written in key
		 * order, one next() per call.
		 */
		final private Iterator<String> mKeys =
				mSSIDRatings.keySet().iterator();

		@Override
		public DataStoreCollectionEntry getEntry(int offset) {
			return mSSIDRatings.get(mKeys.next());
		}

		@Override
		public int getEntryCount() {
			return mSSIDRatings.size();
		}

		@Override
		public DataStoreCollectionEntry createEmptyEntry() {
			return new SSIDRating();
		}

		@Override
		public void setEntry(int offset, DataStoreCollectionEntry entry) {
			SSIDRating ssidRating = (SSIDRating)entry;
			// Entries are keyed by their stored SSID, so a duplicate SSID read later replaces the
			// earlier one.
			mSSIDRatings.put(ssidRating.getSSID(), ssidRating);
		}

		@Override
		public void setEntryCount(int entryCount) {
			if (mSSIDRatings != null) {
				mSSIDRatings.clear();
				mSSIDRatings = null;
			}

			// setEntryCount replaces the outer map field, and the capacity never goes below 20.
			mSSIDRatings = new Hashtable<String, SSIDRating>(
					Math.max(INITIAL_RATING_CAPACITY, entryCount));
		}

		@Override
		public void setVersion(long version) throws DataStoreExceptions.IncompatibleVersionException {
			// Stored data from a later format version is rejected, and load turns this into
			// RatingsInternalizeFailedException.
			if (version > 1) {
				throw new DataStoreExceptions.IncompatibleVersionException();
			}
		}

		@Override
		public long getVersion() {
			return 1;
		}
	}


	/**
	 * Class repesenting a WiFi connection rating based on the BSSID.
	 * The SSID is the network name, while the BSSID is the MAC address
	 * of the access point that serves the said SSID.
	 */
	private final class BSSIDRating implements DataStoreCollectionEntry, Serializable
	{
		private static final long serialVersionUID = 1L;

		private String mBSSID;
		
		private int mValue;
									
		public BSSIDRating(String bssid, int value) {
			mBSSID = bssid;
			mValue = value;
		}
		
		/**
		 * This is used by createEmptyEntry; the fields are filled in by internalize.
		 */
		public BSSIDRating() {
		}

		/**
		 * The BSSID of the wireless point that the rating is
		 * associated with.
		 * 
		 * @return The BSSID of the wireless LAN that the ratings are
		 * associated with.
		 */
		public String getBSSID() {
			return mBSSID;
		}
		
		/**
		 * Get the computed rating from the value.
		 */
		public int getRating() {
			// This is the signed streak, for example three successes give 3, and a following
			// failure gives -1.
			return mValue;
		}
		
		/**
		 * Add 1 to the value. A negative value (a failure streak) is
		 * reset to zero first, so the result is a success streak.
		 */
		public void addSuccess() {
			mValue = Math.max(mValue, 0) + 1;
		}
		
		/**
		 * Subtract 1 from the value. A positive value (a success
		 * streak) is reset to zero first, so the result is a failure
		 * streak.
		 */
		public void addFailure() {
			mValue = Math.min(mValue, 0) - 1;
		}

		@Override
		public void externalize(DataStoreAttribute.Writer writer)
			throws IOException
		{
			// The write order must match the read order in internalize.
			writer.write(mBSSID);
			writer.write(mValue);
		}

		@Override
		public void internalize(DataStoreAttribute.Reader reader)
			throws IOException
		{
			mBSSID = reader.readString();
			mValue = reader.readInt();
		}
	}
	
	private final class BSSIDRatingsStorage implements DataStoreCollection
	{
		private static final long serialVersionUID = 1L;

		/**
		 * getEntry ignores its offset and steps this iterator, so each storage object supports one
		 * write pass.
		 */
		final private Iterator<String> mKeys =
				mBSSIDRatings.keySet().iterator();

		@Override
		public DataStoreCollectionEntry getEntry(int offset) {
			return mBSSIDRatings.get(mKeys.next());
		}

		@Override
		public int getEntryCount() {
			return mBSSIDRatings.size();
		}

		@Override
		public DataStoreCollectionEntry createEmptyEntry() {
			return new BSSIDRating();
		}

		@Override
		public void setEntry(int offset, DataStoreCollectionEntry entry) {
			BSSIDRating bssidRating = (BSSIDRating)entry;
			// Entries are keyed by their stored BSSID, so a duplicate read later replaces the
			// earlier one.
			mBSSIDRatings.put(bssidRating.getBSSID(), bssidRating);
		}

		@Override
		public void setEntryCount(int entryCount) {
			if (mBSSIDRatings != null) {
				mBSSIDRatings.clear();
				mBSSIDRatings = null;
			}

			// setEntryCount replaces the outer map field, and the capacity never goes below 20.
			mBSSIDRatings = new Hashtable<String, BSSIDRating>(
					Math.max(INITIAL_RATING_CAPACITY, entryCount));
		}

		@Override
		public void setVersion(long version) throws DataStoreExceptions.IncompatibleVersionException {
			if (version > 1) {
				throw new DataStoreExceptions.IncompatibleVersionException();
			}
		}

		@Override
		public long getVersion() {
			return 1;
		}
	}
}
