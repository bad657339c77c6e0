/*
 * Holds one network list's networks in a hashtable keyed by network id, and writes them to or
 * reads them from a data store attribute stream. The list's id, protocol, profile id and version
 * go to the superclass. Only the four-argument constructor creates the table. externalize writes a
 * count and then one fixed-order record per network, and internalize reads the records back in
 * that same order, so the two must change together.
 */
package com.telnedex.lib.ConfigUpdater;

import com.telnedex.lib.datastore.DataStoreAttribute;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class NetworkList extends AbstractNetworkList implements ElementOperations {
 
	/**
	 * Keyed by autoboxed network id. It is null after the id-only constructor, and the accessors
	 * test for that.
	 */
	protected Hashtable mNetworksTable;
	
    protected NetworkList(int id) {
        super(id);
    }

    public NetworkList(int id, int protocol, int profileId, int version) throws IOException {
    	super(id, protocol, profileId, version);
        mNetworksTable = new Hashtable();
    }

    /**
     * Adding again with an existing key replaces the earlier network.
     */
    public void add(int key, Object network) {
    	if(mNetworksTable != null)
    		mNetworksTable.put(key, network);
    }
    
    /**
     * String keys are not used: this add does nothing, get(String) returns null and remove(String)
     * returns false.
     */
    public void add(String key, Object obj) {
    }
    
    /**
     * A missing table and an absent key both raise ElementNotFoundException, so this get never
     * returns null.
     */
    public Object get(int key) throws ConfigUpdaterExceptions.ConfigException {
    	if(mNetworksTable == null)
    		throw new ConfigUpdaterExceptions.ElementNotFoundException();
    	Object network = mNetworksTable.get(key);
    	if(network == null)
			throw new ConfigUpdaterExceptions.ElementNotFoundException();
		return network;
    }
    
    public Object get(String key) {
		return null;
    }
    
    public boolean remove(int key) {
    	boolean removed = false;
    	if(mNetworksTable != null) {
    		removed = (mNetworksTable.remove(key) != null);
    	}
    	return removed;
    }
    
    public boolean remove(String key) {
    	return false;
    }

    public void removeAll() {
    	if(mNetworksTable != null) {
    		mNetworksTable.clear();
    	}
    }

    public int size() {
    	int size = 0;
    	if(mNetworksTable != null) {
    		size = mNetworksTable.size();
    	}
    	return size;
    }
    
    /**
     * Hashtable.clone is shallow: adding or removing entries on the copy leaves this list
     * unchanged, but the Network objects are shared.
     */
    public Hashtable getNetworkList() {
    	Hashtable netList = null;
    	if(mNetworksTable != null) {
    		netList = (Hashtable)mNetworksTable.clone();
    	}
    	return netList;
    }

	/**
	 * Writes the table size as the count. Each record is id, type, SSID, rank, script id,
	 * security, association, key index, key value, key size, key type, encryption, IP mode,
	 * wireless net type, channel number and channel mode, with enums written as their integer
	 * codes.
	 */
	public void externalize(DataStoreAttribute.Writer writer) throws IOException {
		int size = mNetworksTable.size();

		// get #networks in this list
		writer.write(size);

        // get the networks
        for(Enumeration e = mNetworksTable.keys(); e.hasMoreElements();) {
        	Network network = (Network) mNetworksTable.get(e.nextElement());
        	if(network != null) {
        		writer.write(network.getId());
		        writer.write(network.getType());
		        String ssid = network.getSSID();
		        // A null string is written as an empty string, and internalize turns an empty
		        // string back into null, so an empty SSID comes back as null.
		        if(ssid == null)
		            ssid = "";
		        writer.write(ssid);
		        writer.write(network.getRank());
		        writer.write(network.getScriptId());
		        writer.write(network.getSecurityType().getValue());
		        writer.write(network.getAssocType().getValue());
		        writer.write(network.getKeyIndex());
		        String keyValue = network.getKeyValue();
		        if(keyValue == null)
		            keyValue = "";
		        writer.write(keyValue);
		        writer.write(network.getKeySize().getValue());
		        writer.write(network.getKeyType().getValue());
		        writer.write(network.getEncryptionType().getValue());
		        writer.write(network.getIPSetMode().getValue());
		        writer.write(network.getWlsNetType().getValue());
		        writer.write(network.getChannelNum());
		        writer.write(network.getChannelMode().getValue());
		        
        	}
        }
        
	}

	public void internalize(DataStoreAttribute.Reader reader) throws IOException {
		// Clearing first makes the stream replace the current contents. Each network is rebuilt
		// field by field in write order and stored under its id.
		mNetworksTable.clear();
		// get #networks in this list
        int numNetworks = reader.readInt();

        // get the networks
        while(numNetworks-- > 0) {
        	int id = reader.readInt();
	        int type = reader.readInt();
        	Network network = new Network(id, type);

	        String ssid = reader.readString();
	        if("".compareTo(ssid) == 0)
	        	ssid = null;
	        network.setSSID(ssid);
	        network.setRank(reader.readInt());
	        network.setScriptId(reader.readInt());
	        network.setSecurityType(reader.readInt());
	        network.setAssocType(reader.readInt());
	        network.setKeyIndex(reader.readInt());
	        String keyValue = reader.readString();
	        if("".compareTo(keyValue) == 0)
	        	keyValue = null;
	        network.setKeyValue(keyValue);
	        network.setKeySize(reader.readInt());
	        network.setKeyType(reader.readInt());
	        network.setEncryptionType(reader.readInt());
	        // IP stuff
	        network.setIPSetMode(reader.readInt());
	        network.setWlsNetType(reader.readInt());
	        network.setChannelNum(reader.readInt());
	        network.setChannelMode(reader.readInt());
	        
	        mNetworksTable.put(id, network);
        }

	}

}
