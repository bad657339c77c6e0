/*
 * Keeps an in-memory table of Profile objects keyed by int id, and saves or loads it as the
 * "profiles" entity of a DataStore in the data directory. Callers get an instance from
 * newInstance, which injects the DataManager and then opens the store. add, get and remove work
 * only on the table. externalize and internalize hand the inner entity to the store, which calls
 * back into it to write or read every field of every profile in one fixed order. The String-keyed
 * methods accept a key but never touch the table.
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

public final class Profiles implements ElementOperations {
	/**
	 * Set only by initialize. externalize and internalize dereference it, so they need an instance
	 * built through newInstance.
	 */
	private DataStore mStore;
	private final static String ENTITY_NAME = "profiles";
	/**
	 * Keys are boxed Integer ids and values are Profile objects. The inner entity reads and
	 * rewrites this same table during persistence.
	 */
	protected Hashtable mProfilesTable;
	private final TraceLogging mLogger = TraceLogger.instance();
	/**
	 * Filled by the DI component in the constructor and read in initialize, so injection must come
	 * first.
	 */
	@Inject DataManager mDataManager;
	/**
	 * Callback object the store drives; it holds only the format version and the upgrade flag, no
	 * profile data of its own.
	 */
	private ProfilesEntity mProfilesEntity;

    protected Profiles() {
        // Runs before anything else so that mDataManager is set by the time initialize asks it for
        // the data directory.
        BBSModule.component().inject(this);
        mProfilesTable = new Hashtable();
        mProfilesEntity = new ProfilesEntity();
    }

	/**
	 * Construction takes two steps: the constructor injects and builds empty state, then
	 * initialize opens the store. A store failure surfaces as IOException and no instance is
	 * returned.
	 */
	public static Profiles newInstance() throws IOException {
        return new Profiles().initialize();
	}

	
	private Profiles initialize() throws IOException {
		String dataDir = mDataManager.getDataDir();
		
		try {
			// The store opened here is the one both persistence methods use. A
			// CouldntCreateStoreException is rethrown as IOException.
			mStore = new DataStore(dataDir);
		} catch (DataStoreExceptions.CouldntCreateStoreException e) {
			throw new IOException("Couldnt create Data Store at: " + dataDir
					+ "profiles");
		}
		
		return this;
	}	

	// Stores the profile unless an existing entry has a newer version
	private static void do_add(Hashtable x, final int id, Object object) {
	    // A null table makes the add a silent no-op.
	    if (x == null) {
	        return;
	    }
	    
	    // The casts assume Profile values, so any other object throws ClassCastException. Equal
	    // versions replace: with v3 stored, adding v3 replaces it, while adding v2 leaves v3 in
	    // place.
	    final Profile existing = (Profile) x.get(id);
	    if (existing == null ||
	        existing.getVersion() <= ((Profile)object).getVersion()
	    ) {
            x.put(id, object);
	    }
	}
	
	/**
	 * The entry is keyed by the id argument, not by the profile's own getId().
	 */
	public void add(int id, Object object) {
	    do_add(mProfilesTable, id, object);
	}

	public void add(String key, Object object) {
		// Key-based access is not supported for profiles
	}

	private static Object do_get(Hashtable x, int id) throws ConfigUpdaterExceptions.ConfigException {
        // A null table and an absent id both give ElementNotFoundException, so callers cannot tell
        // the two apart.
        if (x == null) {
            throw new ConfigUpdaterExceptions.ElementNotFoundException();
        }
        final Object profile = x.get(id);
        if (profile == null) {
        	throw new ConfigUpdaterExceptions.ElementNotFoundException();
        } else {
            return profile;
        }
	}

	public Object get(int id) throws ConfigUpdaterExceptions.ConfigException {
	    return do_get(mProfilesTable, id);
	}

	public Object get(String key) {
		return null;
	}

	/**
	 * Returns true only when an entry existed for id, because Hashtable.remove returns the removed
	 * value or null.
	 */
	public boolean remove(int id) {
	    boolean status = false;
		if (mProfilesTable != null) {
			if (mProfilesTable.remove(id) != null)
				status = true;
		}
	    return status;
	}

	public boolean remove(String key) {
		return false;
	}
	
	public void removeAll() {
		if (mProfilesTable != null)
			mProfilesTable.clear();
	}
	
	public int size() {
		// Reports zero for a null table.
		int size = 0;
		if (mProfilesTable != null)
			size = mProfilesTable.size();
		return size;
	}
	
    /**
     * An IllegalArgumentException from the store, like other store errors, becomes
     * DataStorePersitanceException, and the trace is written only on success.
     */
    public void externalize() throws IOException,
        ConfigUpdaterExceptions.DataStorePersitanceException {
        try {
            // The store calls back into ProfilesEntity.externalize, which writes whatever the
            // table holds at this moment.
            mStore.externalizeEntity(ENTITY_NAME, mProfilesEntity);
        } catch (IllegalArgumentException e) {
            throw new ConfigUpdaterExceptions.DataStorePersitanceException();
        } catch (DataStoreExceptions.DataStoreException e) {
            throw new ConfigUpdaterExceptions.DataStorePersitanceException();
        }
        mLogger.writeInfoTrace("CFG", "Externalized all config data");
    }
    
    public void internalize() throws IOException,
        ConfigUpdaterExceptions.DataStorePersitanceException {
        try {
            // When the store calls back, ProfilesEntity.internalize clears the table before
            // reading, so profiles added since the last externalize are dropped. Unlike
            // externalize, no trace is written here.
            mStore.internalizeEntity(ENTITY_NAME, mProfilesEntity);
        } catch (IllegalArgumentException e) {
            throw new ConfigUpdaterExceptions.DataStorePersitanceException();
        } catch (DataStoreExceptions.DataStoreException e) {
            throw new ConfigUpdaterExceptions.DataStorePersitanceException();
        }
    }
    
	/**
	 * Defines the record format: a count, then one record per profile. The reader has no field
	 * tags, so the order of writes in externalize must match the order of reads in internalize
	 * exactly.
	 */
	private final class ProfilesEntity implements DataStoreEntity {

        /**
         * Format version reported to the store. setVersion compares the stored version against it.
         */
        private long mVersion = 2;
        /**
         * Set once a stored version differs from mVersion and never cleared in this class. While
         * it is true, internalize reads no service-type field.
         */
        private boolean mVersionUpgrade = false;

        public ProfilesEntity() {
        }

        public void externalize(DataStoreAttribute.Writer out) throws IOException {
            // The count comes from size() and every entry is then written, so the count matches
            // the number of records that follow.
            int size = mProfilesTable.size();
            out.write(size);

            Enumeration enumer = mProfilesTable.keys();
            Object key = null;

            while (enumer.hasMoreElements()) {
                key = enumer.nextElement();
                final Profile infile = (Profile) mProfilesTable.get(key);
                if (infile != null) { 
                	out.write(infile.getId());
                	out.write(infile.getProtocol());
	                out.write(infile.getVersion());
	                
	                // A null string is written as "" because internalize maps "" back to null. As
	                // a result, a name that really is empty also loads as null.
	                final String name = infile.getName() == null ? ""
	                        : infile.getName();
	                out.write(name);
	                
	                out.write(infile.getShowByProfileName());
	                out.write(infile.getProtected());
	                // Enum-valued fields are stored as their int codes, and on reading the setters
	                // take those ints back.
	                out.write(infile.getAutoConnMode().getValue());
	                out.write(infile.getRank());
	                out.write(infile.getNetType().getValue());
	
	                out.write(infile.doesBroadcastSSID());
	                out.write(infile.getValidConnModes());
	                out.write(infile.getEditFlags());
	                out.write(infile.getIPSetMode().getValue());
	                
	                final String ipaddr = infile.getIPAddr() == null ? ""
	                        : infile.getIPAddr();
	                out.write(ipaddr);
	                
	                final String ipsubnet = infile.getIPSubnet() == null ? ""
	                        : infile.getIPSubnet();
	                out.write(ipsubnet);
	                
	                final String ipgateway = infile.getIPGateway() == null ? ""
	                        : infile.getIPGateway();
	                out.write(ipgateway);
	                
	                final String ipdnsaddr = infile.getIPDNS() == null ? ""
	                        : infile.getIPDNS();
	                out.write(ipdnsaddr);
	                
	                final String ssid = infile.getSSID() == null ? "" : infile
	                        .getSSID();
	                out.write(ssid);
	                
	                out.write(infile.getAuthType().getValue());
	                out.write(infile.getEncryptionType().getValue());
	                out.write(infile.getWlsNetType().getValue());
	                out.write(infile.getChannelNum());
	                out.write(infile.getChannelMode().getValue());
	                out.write(infile.getUse8021x());
	                out.write(infile.getUseStaticKey());
	                out.write(infile.getKeyIndex());
	                
	                String keyval = infile.getKeyValue() == null ? "" : infile
	                        .getKeyValue();
	                out.write(keyval);
	                
	                out.write(infile.getKeyType().getValue());
	                out.write(infile.getKeySize().getValue());
	                out.write(infile.getEAPAuthMode().getValue());
	                out.write(infile.getEAPType().getValue());
	                out.write(infile.getAggregate());
	                out.write(infile.getGroupType().getValue());
	                out.write(infile.getSpecialNetwork().getValue());
	                out.write(infile.getValidateServerCert());
	
	                final String svrcert = infile.getServerCert() == null ? ""
	                        : infile.getServerCert();
	                out.write(svrcert);
	
	                out.write(infile.getConnectToServer());
	                
	                final String server = infile.getServer() == null ? ""
	                        : infile.getServer();
	                out.write(server);
	
	                final String svrca = infile.getServerCA() == null ? "" : infile
	                        .getServerCA();
	                out.write(svrca);
	                
	                // This flag tells the reader whether the six credential strings follow. When
	                // getCredentials() is null, they are left out of the record.
	                final boolean hasCreds = (infile.getCredentials() == null) ? 
	                	false : true;
	                out.write(hasCreds);
	                
	                if (hasCreds) {
	                    final String username = infile.getUserName() == null ? ""
	                            : infile.getUserName();
	                    out.write(username);
	                    
	                    final String passwd = infile.getPassword() == null ? ""
	                            : infile.getPassword();
	                    out.write(passwd);
	
	                    final String domain = infile.getDomain() == null ? ""
	                            : infile.getDomain();
	                    out.write(domain);
	                    
	                    final String certblob = infile.getCertBlob() == null ? ""
	                            : infile.getCertBlob();
	                    out.write(certblob);
	                    
	                    final String certPrincipalName = infile.getCertPrincipalName() == null ? ""
	                            : infile.getCertPrincipalName();
	                    out.write(certPrincipalName);
	
	                    final String scpin = infile.getSmartCardPin() == null ? ""
	                            : infile.getSmartCardPin();
	                    out.write(scpin);
	                }
	
	                // Service type is the last field of a record and comes after the optional
	                // credential block.
	                final String serviceType = infile.getServiceType() == null ? ""
	                        : infile.getServiceType();
	                out.write(serviceType);
                }
            }
        }

        public long getVersion() {
            return mVersion;
        }

        /**
         * Clears the table, reads the count, then reads that many records, storing each under the
         * id read from the record. A count of zero or less leaves the table empty.
         */
        public void internalize(DataStoreAttribute.Reader in) throws IOException {
            mProfilesTable.clear();
            int size = in.readInt();
            
            while(size-- > 0) {
            	final int id = in.readInt();
                // Each record gets a new Profile built from its stored id.
                final Profile profile = new Profile(id);
                
                profile.setProtocol(in.readInt());
                profile.setVersion(in.readInt());
                
                String name = in.readString();
                // The empty string becomes null, undoing the substitution externalize made. The
                // same step follows every string read below.
                name = (name.compareTo("") == 0) ? null : name;
                profile.setName(name);
                
                profile.setShowByProfileName(in.readBoolean());
                profile.setProtected(in.readBoolean());
                profile.setAutoConnMode(in.readInt());
                profile.setRank(in.readInt());
                profile.setNetType(in.readInt());
    
                profile.setBroadcastSSID(in.readBoolean());
                profile.setValidConnModes(in.readInt());
                profile.setEditFlags(in.readInt());
                profile.setIPSetMode(in.readInt());
                
                String ipaddr = in.readString();
                ipaddr = (ipaddr.compareTo("") == 0) ? null : ipaddr;
                profile.setIPAddr(ipaddr);
                
                String ipsubnet = in.readString();
                ipsubnet = (ipsubnet.compareTo("") == 0) ? null : ipsubnet;
                profile.setIPSubnet(ipsubnet);
                
                String ipgateway = in.readString();
                ipgateway = (ipgateway.compareTo("") == 0) ? null : ipgateway;
                profile.setIPGateway(ipgateway);
                
                String ipdns = in.readString();
                ipdns = (ipdns.compareTo("") == 0) ? null : ipdns;
                profile.setIPDNS(ipdns);
                
                String ssid = in.readString();
                ssid = (ssid.compareTo("") == 0) ? null : ssid;
                profile.setSSID(ssid);
    
                profile.setAuthType(in.readInt());
                profile.setEncryptionType(in.readInt());
                profile.setWlsNetType(in.readInt());
                profile.setChannelNum(in.readInt());
                profile.setChannelMode(in.readInt());
                profile.setUse8021x(in.readBoolean());
                profile.setUseStaticKey(in.readBoolean());
                profile.setKeyIndex(in.readInt());
                
                String keyvalue = in.readString();
                keyvalue = (keyvalue.compareTo("") == 0) ? null : keyvalue;
                profile.setKeyValue(keyvalue);
                
                profile.setKeyType(in.readInt());
                profile.setKeySize(in.readInt());
                profile.setEAPAuthMode(in.readInt());
                profile.setEAPType(in.readInt());
                profile.setAggregate(in.readBoolean());
                profile.setGroupType(in.readInt());
                profile.setSpecialNetwork(in.readInt());
                profile.setValidateServerCert(in.readBoolean());
                
                String svrcert = in.readString();
                svrcert = (svrcert.compareTo("") == 0) ? null : svrcert;
                profile.setServerCert(svrcert);
                
                profile.setConnectToServer(in.readBoolean());
                
                String server = in.readString();
                server = (server.compareTo("") == 0) ? null : server;
                profile.setServer(server);
                
                String svrca = in.readString();
                svrca = (svrca.compareTo("") == 0) ? null : svrca;
                profile.setServerCA(svrca);
                
                // Mirrors the hasCreds flag written by externalize. When it is false, the six
                // credential strings are absent and their setters are not called.
                boolean hasCreds = in.readBoolean();
                if (hasCreds) {
                    String username = in.readString();
                    username = (username.compareTo("") == 0) ? null : username;
                    profile.setUserName(username);
                    
                    String passwd = in.readString();
                    passwd = (passwd.compareTo("") == 0) ? null : passwd;
                    profile.setPassword(passwd);
                    
                    String domain = in.readString();
                    domain = (domain.compareTo("") == 0) ? null : domain;
                    profile.setDomain(domain);
                    
                    String certblob = in.readString();
                    certblob = (certblob.compareTo("") == 0) ? null : certblob;
                    profile.setCertBlob(certblob);
                    
                    String certPrincipalName = in.readString();
                    certPrincipalName = (certPrincipalName.compareTo("") == 0) ? null : certPrincipalName;
                    profile.setCertPrincipalName(certPrincipalName);
                    
                    String scpin = in.readString();
                    scpin = (scpin.compareTo("") == 0) ? null : scpin;
                    profile.setSmartCardPin(scpin);
                }
                
                // After a version mismatch no string is consumed and the service type ends up
                // null. For example, with stored version 1 against mVersion 2, the next read after
                // the credential block is the following record's id.
                String serviceType = (mVersionUpgrade) ? "" : in.readString();
                serviceType = (serviceType.compareTo("") != 0) ?
                        serviceType : null;
                profile.setServiceType(serviceType);
                // Keyed by the stored id, which externalize took from getId(), not from the key
                // originally passed to add.
                mProfilesTable.put(id, profile);
            }
        }

        public void setVersion(long version)
                throws DataStoreExceptions.IncompatibleVersionException {
            // Any difference, older or newer, sets the flag; an equal version leaves it unchanged.
            // Nothing here throws IncompatibleVersionException.
            if (mVersion != version) {
                mVersionUpgrade = true;
            }
        }
    }

}
