/*
 * Caches network lists in a vector and stores them as one data store entity named "networks".
 * Callers must use newInstance. The constructor injects DataManager and builds the vector and
 * entity, and initialize then opens the DataStore in the manager's data directory, which
 * externalize and internalize both use. add replaces a list with the same id only when the
 * incoming version is not lower. The inner entity writes each list's header and then its networks,
 * and reads them back in that order.
 */
package com.telnedex.lib.ConfigUpdater;

import com.telnedex.di.BBSModule;
import com.telnedex.lib.datastore.DataStore;
import com.telnedex.lib.datastore.DataStoreAttribute;
import com.telnedex.lib.datastore.DataStoreEntity;
import com.telnedex.lib.datastore.DataStoreExceptions;
import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;

import java.io.IOException;
import java.util.Vector;

import javax.inject.Inject;

public final class NetworkLists implements ElementOperations  {

	private final TraceLogging mLogger = TraceLogger.instance();
	
    protected Vector mNetworkLists;
    private NetworkListsEntity mNetListsEntity;
    private DataStore mStore;
    private static final String ENTITY_NAME = "networks";
    
    @Inject
    DataManager mDataManager;
    
    /**
     * Injection comes first so mDataManager is set before initialize reads the data directory.
     */
    protected NetworkLists() {
    	BBSModule.component().inject(this);
    	mNetworkLists = new Vector(ConfigUpdaterConstants.INITIAL_NETWORKLISTS_CAPACITY, ConfigUpdaterConstants.NETWORKLISTS_CAPACITY_INCREMENT);
    	mNetListsEntity = new NetworkListsEntity();
    }

	public static NetworkLists newInstance() throws IOException {
		return new NetworkLists().initialize();
	}
	
    private NetworkLists initialize() throws IOException {
        String path = mDataManager.getDataDir();
        try {
            mStore = new DataStore(path);
        } catch (DataStoreExceptions.CouldntCreateStoreException cfe) {
            // Store creation failure is rethrown as IOException, so newInstance callers only have
            // to handle IOException.
            throw new IOException("Couldnt create Data Store at: " + path + ENTITY_NAME);
        }
        return this;
    }

    public void add(String key, Object network) {
    	 // not supported
    }	
    
    /**
     * Looks for a list with the same id. An equal or newer version replaces it in place; for
     * example, with stored version 3, an incoming 3 or 5 replaces it and an incoming 2 is dropped.
     * With no match the list is appended. The cast assumes network is a NetworkList.
     */
    public void add(int key, Object network) {
    	if(mNetworkLists != null) {
    		int n = mNetworkLists.size();
    		NetworkList existing;
    		for(int i=0; i<n; i++) {
    			existing = ((NetworkList)mNetworkLists.elementAt(i));
    			if(existing.getId() == key) {
    				// matching id found!
    				// see if the version is > the one in the list
    				if(existing.getVersion() <= ((NetworkList)network).getVersion()) {
    					mNetworkLists.setElementAt(network, i);
    				}
    				return;
    			}
    		}
    		// not replaced, so append
    		mNetworkLists.addElement(network);
    	}
    }
    
    public Object get(String key) {
    	return null;
    }
    
    // returns network list with id key
    public Object get(int key) throws ConfigUpdaterExceptions.ConfigException {
    	// Linear search by id: the first match is returned, and no match throws
    	// ElementNotFoundException instead of returning null.
    	if(mNetworkLists == null)
    		throw new ConfigUpdaterExceptions.ElementNotFoundException();
    	int n = mNetworkLists.size();
    	NetworkList nl;
    	for(int i=0; i<n; i++) {
    		nl = (NetworkList)mNetworkLists.elementAt(i);
    		if(nl.getId() == key) {
    			return nl;
    		}
    	}
		throw new ConfigUpdaterExceptions.ElementNotFoundException();
    }
    
    public boolean remove(String key) {
    	return false;
    }
    
    /**
     * Removes only the first list with a matching id and reports whether one was found.
     */
    public boolean remove(int key) {
    	boolean removed = false;
    	if(mNetworkLists != null) {
    		int n = mNetworkLists.size();
    		for(int i=0; i<n; i++) {
    			if(((NetworkList) mNetworkLists.elementAt(i)).getId() == key) {
    				mNetworkLists.removeElementAt(i);
    				removed = true;
    				break;
    			}
    		}
    	}
    	return removed;
    }

    public void removeAll() {
    	if(mNetworkLists != null) {
    		mNetworkLists.removeAllElements();
    	}
    }
    
    public int size() {
    	int size = 0;
    	if(mNetworkLists != null) {
    		size = mNetworkLists.size();
    	}
    	return size;
    }
    
    /**
     * Vector.clone is shallow: the vector is copied, but its NetworkList objects are shared with
     * this cache.
     */
    public Vector getNetworkLists() {
    	Vector listsCopy = null;
    	if(mNetworkLists != null) {
    		listsCopy = (Vector)mNetworkLists.clone();
    	}
    	return listsCopy;
    }

    /**
     * Both store failure kinds become DataStorePersitanceException, and the info trace is logged
     * only after a successful write.
     */
    public void externalize() throws IOException, ConfigUpdaterExceptions.DataStorePersitanceException {
		try {
			mStore.externalizeEntity(ENTITY_NAME, mNetListsEntity);
		} catch (IllegalArgumentException ie) {
			throw new ConfigUpdaterExceptions.DataStorePersitanceException();
		} catch (DataStoreExceptions.DataStoreException se) {
			throw new ConfigUpdaterExceptions.DataStorePersitanceException();
		}
    	mLogger.writeInfoTrace("CFG", "Externalized Network Lists");
	}

	public void internalize() throws IOException, ConfigUpdaterExceptions.DataStorePersitanceException {
		try {
			// An IllegalArgumentException from the store is caught and ignored, so this method
			// returns normally; other store failures become DataStorePersitanceException.
			mStore.internalizeEntity(ENTITY_NAME, mNetListsEntity);
		} catch (IllegalArgumentException ie) {
		} catch (DataStoreExceptions.DataStoreException se) {
			throw new ConfigUpdaterExceptions.DataStorePersitanceException();
		}
	}

	private final class NetworkListsEntity implements DataStoreEntity {
		/**
		 * The version stays 1 because setVersion ignores its argument.
		 */
		private long mVersion = 1;
		
        public NetworkListsEntity() {
        }

		public long getVersion() {
			return mVersion;
		}

		public void setVersion(long version) throws DataStoreExceptions.IncompatibleVersionException {
		}

		/**
		 * Each list header is id, version, protocol and profile id, followed by that list's own
		 * network records.
		 */
		public void externalize(DataStoreAttribute.Writer writer) throws IOException {
			int size = mNetworkLists.size();

			// get #networkLists cached
			writer.write(size);
			
			// Get the networkLists
	        for (int i=0; i<size; ++i) {
	        	NetworkList networkList = (NetworkList)mNetworkLists.elementAt(i);
	        	
	        	writer.write(networkList.getId());
	        	writer.write(networkList.getVersion());
	        	writer.write(networkList.getProtocol());
	        	writer.write(networkList.getProfileId());
	        
	        	// get the networks of current list
	        	networkList.externalize(writer);
			}
	        
		}

		public void internalize(DataStoreAttribute.Reader reader) throws IOException {
			// Clears the cache, then reads each header in write order and lets the new list read
			// its networks from the same stream before the next header is read.
			mNetworkLists.clear();

			// get networkLists
			int numNetworkLists = reader.readInt();
			
			// Get the networkLists
			while (numNetworkLists-- > 0) {
				
	        	int id = reader.readInt();
	        	int version = reader.readInt();
	        	int protocol = reader.readInt();
	        	int profileId = reader.readInt();
	        	
	        	NetworkList nlist = new NetworkList(id, version, protocol, profileId);

	        	// now, get the networkList
	        	nlist.internalize(reader);

	        	mNetworkLists.addElement(nlist);
	        }
		}
	}
    
}
