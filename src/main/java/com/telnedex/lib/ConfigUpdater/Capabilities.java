package com.telnedex.lib.ConfigUpdater;

import com.telnedex.di.BBSModule;
import com.telnedex.lib.datastore.DataStore;
import com.telnedex.lib.datastore.DataStoreAttribute;
import com.telnedex.lib.datastore.DataStoreEntity;
import com.telnedex.lib.datastore.DataStoreExceptions;
import com.telnedex.lib.engine.DataManager;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.inject.Inject;

/**
 * Holds string keys mapped to int values, saved and loaded as the "caps" entity in a DataStore
 * under the data directory.
 */
public final class Capabilities {
	
	@Inject
	DataManager mDataManager;

	private final static String ENTITY_NAME = "caps";

	private DataStore mStore; // Used to save the capabilities
	private Hashtable mCapsTable; // Used to store the key/value pairs
	private int mVersion; // Used for the version number
	
	private CapabilitiesEntity mCapsEntity;
	
	/**
	 * Injection must come first because initialize reads mDataManager. A version of -1 means none
	 * has been set yet.
	 */
	protected Capabilities() {
		BBSModule.component().inject(this);
		
		mCapsTable = new Hashtable();
		mVersion = -1;
		mCapsEntity = new CapabilitiesEntity();
	}
	
	/**
	 * The error message joins storeDir and ENTITY_NAME with no separator between them.
	 */
	private Capabilities initialize() throws IOException {
		String storeDir = mDataManager.getDataDir();
		
		try {
			mStore = new DataStore(storeDir);
		} catch (DataStoreExceptions.CouldntCreateStoreException never) {
			throw new IOException("Couldn't create Data Store at: " + storeDir
					+ ENTITY_NAME);
		}
		
		return this;
	}
	
	/**
	 * This is the only path that sets mStore, which externalize and internalize rely on.
	 */
	public static Capabilities newInstance() throws IOException {
		return new Capabilities().initialize();
	}

	// Used for the addition of a new key/value pair to the store
	public void add(String key, int value) {
		if (mCapsTable != null) {
			// Hashtable rejects a null key with NullPointerException. The int value is autoboxed,
			// so it is never null.
			mCapsTable.put(key, value);
		}
	}

	// Used to obtain the value corresponding to a key
	public int get(String key) throws ConfigUpdaterExceptions.ConfigException {
		if (mCapsTable == null) throw new ConfigUpdaterExceptions.ElementNotFoundException();
		Integer retValue = (Integer) mCapsTable.get(key);

		// Negative values count as absent, so add(key, -1) followed by get(key) throws
		// ElementNotFoundException.
		if (retValue == null || retValue < 0) throw new ConfigUpdaterExceptions.ElementNotFoundException();

		return retValue;
	}

	// Not supported; does nothing
	public void removeAll() {
	}

	// Not supported; always returns false
	public boolean remove(String key) {
		return false;
	}

	// Used to set the version number
	public void setVersion(int version) {
		mVersion = version;
	}

	// Used to get the version number
	public int getVersion() {
		return mVersion;
	}

	/**
	 * Returns a copy of the capabilities table, or null if there is none
	 */
	public Hashtable getCapabilities() {
		// The clone is shallow, but the Integer values are immutable, so callers cannot change
		// this table through the copy.
		return (Hashtable) ((mCapsTable != null) ? mCapsTable.clone() : null);
	}
	
	/**
	 * This getter returns the number of capabilities
	 */
	public int size() {
		return (mCapsTable != null) ? mCapsTable.size() : 0;
	}
	
	/**
	 * External this into a capabilities file
	 * 
	 * @throws IOException
	 * @exception DataStorePersitanceException
	 */
	public void externalize() throws IOException, ConfigUpdaterExceptions.DataStorePersitanceException {
		try {
			// An IllegalArgumentException silently skips the write. Other store failures become
			// DataStorePersitanceException, with the cause dropped.
			mStore.externalizeEntity(ENTITY_NAME, mCapsEntity);
		} catch (IllegalArgumentException iae) {
			// We'll just skip storing if we can't
		} catch (DataStoreExceptions.DataStoreException dse) {
			throw new ConfigUpdaterExceptions.DataStorePersitanceException();
		}
	}
	
	/**
	 * Internalize this from a capabilities file
	 * 
	 * @throws IOException
	 * @exception DataStorePersitanceException
	 */
	public void internalize() throws IOException, ConfigUpdaterExceptions.DataStorePersitanceException {
		try {
			mStore.internalizeEntity(ENTITY_NAME, mCapsEntity);
		} catch (IllegalArgumentException iae) {
			// We'll just skip loading if we can't
		} catch (DataStoreExceptions.DataStoreException dse) {
			throw new ConfigUpdaterExceptions.DataStorePersitanceException();
		}
	}

	/**
	 * Inner class to serve as a functional view into the data store
	 * 
	 */
	private final class CapabilitiesEntity implements DataStoreEntity {
		/**
		 * This is the entity format version, fixed at 1. It is separate from the outer mVersion,
		 * which is never written.
		 */
		private long mVersion;
		
		public CapabilitiesEntity() {
			mVersion = 1;
		}

		@Override
		public void externalize(DataStoreAttribute.Writer out) throws IOException {
			// The layout is the entry count, then a string key and an int value per entry.
			// internalize must read them in this exact order.
			out.write(mCapsTable.size());
			Enumeration e = mCapsTable.keys();
			
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				out.write(key);
				out.write(((Integer) mCapsTable.get(key)).intValue());
			}
		}

		@Override
		public void internalize(DataStoreAttribute.Reader in) throws IOException {
			int size;
			
			// Clearing first makes a load replace the table rather than merge into it. A read
			// failure partway through leaves only the entries read so far.
			mCapsTable.clear();
			
			size = in.readInt();
			// A count of zero or less reads no entries and leaves the table empty.
			while (size-- > 0) {
				String key = in.readString();
				int value = in.readInt();
				mCapsTable.put(key, value);
			}
		}

		@Override
		public long getVersion() {
			return mVersion;
		}

		@Override
		public void setVersion(long version)
		throws DataStoreExceptions.IncompatibleVersionException {
			// TODO - Implement set version for Capabilities
		}				
	
	}
}
