/*
 * Holds Script records in a table keyed by int id, with lookup by id or by name, and saves or
 * loads them as the "scripts" entity of a DataStore. The constructor injects the DataManager and
 * then tries to open the store in its data directory. If that fails, the store stays null and both
 * persistence methods throw DataStorePersitanceException. The inner ScriptsEntity writes a count
 * followed by id, version, name and script data for each entry, and reads them back in the same
 * order, replacing the table.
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
import java.util.Enumeration;
import java.util.Hashtable;

import javax.inject.Inject;

public class Scripts implements ElementOperations {
	private final static String ENTITY_NAME = "scripts";
	private Hashtable mScriptsTable;
	/**
	 * Holds the result of the last get(int). It is shared instance state, overwritten on every
	 * lookup by id.
	 */
	private Object mScriptObj;
	private final TraceLogging mLogger = TraceLogger.instance();
	@Inject DataManager mDataManager;
	private DataStore mStore;
	private ScriptsEntity mScriptsEntity;
	
    protected Scripts() {
        BBSModule.component().inject(this);
        mScriptsTable = new Hashtable();
        mScriptObj = null;

        mScriptsEntity = new ScriptsEntity();
        // mDataManager is read here, so it depends on the injection on the first line of the
        // constructor.
        String dataDir = mDataManager.getDataDir();
        try {
            mStore = new DataStore(dataDir);
        } catch (Exception e) {
          // mStore stays null if the store can't be created
        }
    }
	
	/**
	 * A non-static inner class, so each Script belongs to a Scripts instance. Its accessors
	 * synchronize on the Script itself.
	 */
	public class Script {
		private int mScriptId;
		private int mScriptVer;
		private String mScriptName;
		private String mScriptData;
		
		public Script(int scriptId, int scriptVer, String scriptName) {
			mScriptId = scriptId;
			mScriptVer = scriptVer;
			mScriptName = scriptName;
			// Script data starts null and is set separately, as internalize does after
			// construction.
			mScriptData = null;
		}
		
		public synchronized void setId(int scriptId) {
			mScriptId = scriptId;
		}
		
		public synchronized int getId() {
			return mScriptId;
		}
		
		public synchronized void setVersion(int scriptVer) {
			mScriptVer = scriptVer;
		}
		
		public synchronized int getVersion() {
			return mScriptVer;
		}
		
		public synchronized void setName(String scriptName) {
			mScriptName = scriptName;
		}
		
		public synchronized String getName() {
			return mScriptName;
		}
		
		public synchronized void setScriptData(String scriptData) {
			mScriptData = scriptData;
		}
		
		public synchronized String getScriptData() {
			return mScriptData;
		}
	}
	
	public void add(int id, Object object) {
		if (mScriptsTable != null) {
			final Script existing = (Script) mScriptsTable.get(id);
			// Uses the same replace rule as profiles: stored v2 is replaced by v2 or v3 but kept
			// against v1. Any value that is not a Script throws ClassCastException.
			if (existing == null || existing.getVersion() <= ((Script)object).getVersion()) {
				mScriptsTable.put(id, object);
			}
		}
	}
	
	public void add(String key, Object object) {
		// Key-based access is not supported for scripts
	}

	public Object get(int id) throws ConfigUpdaterExceptions.ConfigException {
		if (mScriptsTable == null)
			throw new ConfigUpdaterExceptions.ElementNotFoundException();
        // The value is stored in mScriptObj before the null check, so a miss also leaves that
        // field null.
        mScriptObj = mScriptsTable.get(id);
		if (mScriptObj == null)
			throw new ConfigUpdaterExceptions.ElementNotFoundException();
		return mScriptObj;
	}

	@SuppressWarnings("unchecked")
	public Hashtable getScriptsTable() {
		// Hashtable.clone is shallow. Puts and removes on the returned table do not affect this
		// one, but it holds the same Script objects.
		return (Hashtable) mScriptsTable.clone();
	}
	
	/**
	 * Linear scan that returns the first match in enumeration order. Stored names may be null;
	 * the argument must be non-null, or equals throws NullPointerException.
	 */
	public Object get(String name) throws ConfigUpdaterExceptions.ConfigException {
		final Enumeration es = mScriptsTable.elements();
		
		while (es.hasMoreElements()) {
			final Script script = (Script) es.nextElement();
			if (name.equals(script.getName())) {
				return script;
			}
		}

		// Reached when nothing matches, including when the table is empty.
		throw new ConfigUpdaterExceptions.ElementNotFoundException();
	}

	public boolean remove(int id) {
	    boolean status = false;
		if (mScriptsTable != null) {
			if (mScriptsTable.remove(id) != null)
				status = true;
		}
	    return status;
	}

	public boolean remove(String key) {
		return false;
	}

	public void removeAll() {
		if (mScriptsTable != null)
			mScriptsTable.clear();
	}
	
	public int size() {
		int size = 0;
		if (mScriptsTable != null)
			size = mScriptsTable.size();
		return size;
	}
	
    public void externalize() throws IOException,
        ConfigUpdaterExceptions.DataStorePersitanceException {
        // mStore is null only when the constructor failed to create the store.
        if (mStore == null)
            throw new ConfigUpdaterExceptions.DataStorePersitanceException();
        try {
            mStore.externalizeEntity(ENTITY_NAME, mScriptsEntity);
        } catch (IllegalArgumentException e) {
            throw new ConfigUpdaterExceptions.DataStorePersitanceException();
        } catch (DataStoreExceptions.DataStoreException e) {
            throw new ConfigUpdaterExceptions.DataStorePersitanceException();
        }
        mLogger.writeInfoTrace("CFG", "Externalized scripts");
    }
    
    public void internalize() throws IOException,
        ConfigUpdaterExceptions.DataStorePersitanceException {
        if (mStore == null)
            throw new ConfigUpdaterExceptions.DataStorePersitanceException();
        try {
            // When the store calls back, ScriptsEntity.internalize clears the table before
            // reading.
            mStore.internalizeEntity(ENTITY_NAME, mScriptsEntity);
        } catch (IllegalArgumentException e) {
            // ignored
        } catch (DataStoreExceptions.DataStoreException e) {
            throw new ConfigUpdaterExceptions.DataStorePersitanceException();
        }
    }
    
	private final class ScriptsEntity implements DataStoreEntity {

        /**
         * Reported to the store. setVersion accepts any stored version, and internalize has a
         * single layout.
         */
        private long mVersion = 1;

        public ScriptsEntity() {
        }

        public void externalize(DataStoreAttribute.Writer out) throws IOException {
            int size = mScriptsTable.size();
            out.write(size);

            Enumeration enumer = mScriptsTable.keys();
            Object key = null;

            while (enumer.hasMoreElements()) {
                key = enumer.nextElement();
                final Script infile = (Script) mScriptsTable.get(key);
                
            	out.write(infile.getId());
                out.write(infile.getVersion());
                
                // A null name is written as "" and comes back as null. Script data is written
                // without that substitution, but the reader still maps "" to null.
                final String name = infile.getName() == null ? "" : 
                	infile.getName();
                out.write(name);
                
                out.write(infile.getScriptData());
            }
        }

        public long getVersion() {
            return mVersion;
        }

        public void internalize(DataStoreAttribute.Reader in) throws IOException {
            mScriptsTable.clear();
            // Each record becomes a new Script keyed by its stored id. A count of zero or less
            // leaves the table empty.
            int size = in.readInt();
            
            while(size-- > 0) {
            	final int id = in.readInt();
            	final int version = in.readInt();
            	
                String name = in.readString();
                name = (name.compareTo("") == 0) ? null : name;
                
            	final Script script = new Script(id, version, name);
            	
            	String scriptData = in.readString();
            	scriptData = (scriptData.compareTo("") != 0) ? scriptData : null;
            	script.setScriptData(scriptData);
            	
                mScriptsTable.put(id, script);
            }
        }

        public void setVersion(long version)
                throws DataStoreExceptions.IncompatibleVersionException {
            // Stored version is not checked
        }
    }
}
