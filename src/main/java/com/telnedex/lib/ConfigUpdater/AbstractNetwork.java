/*
 * Base holder for one network entry's Wi-Fi settings: SSID, rank, security and association types,
 * key data, encryption, IP mode and channel. Every accessor is synchronized on the instance, so a
 * single get or set is atomic, but a series of them is not. Setters that take an int map it to an
 * enum through that enum's static lookup, which turns raw codes from configuration data into typed
 * values. The type passed at construction is fixed for the object's life.
 */
package com.telnedex.lib.ConfigUpdater;

import com.telnedex.lib.engine.IPSetMode;

public abstract class AbstractNetwork {

	protected final int mType;

	protected int mNetworkId;
	protected String mSSIDName;
	protected int mRank;
	protected int mScriptId;
	protected AuthenticationType mSecurityType;
	protected AuthenticationType mAssocType;
	protected int mKeyIndex;
	protected String mKeyValue;
	protected KeySize mKeySize;
	protected KeyType mKeyType;
	protected EncryptionType mEncryptionType;
	protected IPSetMode mIPSetMode;
	protected WlsNetType mWlsNetType;
	protected int mChannelNum;
	protected ChannelMode mChannelMode;

	/**
	 * Sets only the type; every other field keeps Java's default, so the enum fields start as null
	 * rather than the defaults set by the other constructor.
	 */
	protected AbstractNetwork (int type) {
		mType = type;
	}

	/**
	 * Starts as an open, unencrypted infrastructure network using DHCP on channel 1, with no SSID
	 * or key.
	 */
	public AbstractNetwork(int id, int type) {

		mNetworkId = id;
		mType = type;
		mSSIDName = null;
		mRank = 0;
		mScriptId = 0;
		mSecurityType = AuthenticationType.OPEN;
		mAssocType = AuthenticationType.OPEN;
		mKeyIndex = 0;
		mKeyValue = null;
		mKeySize = KeySize.UNKNOWN;
		mKeyType = KeyType.PSK_HEX;
		mEncryptionType = EncryptionType.NONE;
		mIPSetMode = IPSetMode.DHCP;
		mWlsNetType = WlsNetType.INFRASTRUCTURE;
		mChannelNum = 1;
		mChannelMode = ChannelMode.JOIN_CHNUM;
	}

	public synchronized void setId(int id) {
		mNetworkId = id;
	}

	public synchronized int getId() {
		return mNetworkId;
	}

	public synchronized int getType() {
		return mType;
	}

	/**
	 * Null clears the SSID; longer names are cut to SSID_LENGTH characters, keeping the first
	 * ones.
	 */
	public synchronized void setSSID(String ssid) {
		if (ssid == null) {
			mSSIDName = null;
		} else if (ssid.length() > ConfigUpdaterConstants.SSID_LENGTH) {
			mSSIDName = ssid.substring(0, ConfigUpdaterConstants.SSID_LENGTH);
		} else {
			mSSIDName = ssid;
		}
	}

	public synchronized String getSSID() {
		return mSSIDName;
	}

	public synchronized void setRank(int rank) {
		mRank = rank;
	}

	public synchronized int getRank() {
		return mRank;
	}

	public synchronized void setScriptId(int scriptId) {
		mScriptId = scriptId;
	}

	public synchronized int getScriptId() {
		return mScriptId;
	}

	/**
	 * Security and association types both decode through AuthenticationType.getType, so the same
	 * int code gives the same enum value in either field.
	 */
	public synchronized void setSecurityType(int type) {
		mSecurityType = AuthenticationType.getType(type);
	}

	public synchronized AuthenticationType getSecurityType() {
		return mSecurityType;
	}

	public synchronized void setAssocType(int type) {
		mAssocType = AuthenticationType.getType(type);
	}

	public synchronized AuthenticationType getAssocType() {
		return mAssocType;
	}

	public synchronized void setKeyIndex(int index) {
		mKeyIndex = index;
	}

	public synchronized int getKeyIndex() {
		return mKeyIndex;
	}

	public synchronized void setKeyValue(String value) {
		mKeyValue = value;
	}

	public synchronized String getKeyValue() {
		return mKeyValue;
	}

	public synchronized void setKeySize(int keySize) {
		mKeySize = KeySize.getKeySize(keySize);
	}

	public synchronized KeySize getKeySize() {
		return mKeySize;
	}

	public synchronized void setKeyType(int keyType) {
		mKeyType = KeyType.getKeyType(keyType);
	}

	public synchronized KeyType getKeyType() {
		return mKeyType;
	}

	public synchronized void setEncryptionType(int encryptionType) {
		mEncryptionType = EncryptionType.getType(encryptionType);
	}

	public synchronized EncryptionType getEncryptionType() {
		return mEncryptionType;
	}

	public synchronized void setIPSetMode(int ipSetMode) {
		mIPSetMode = IPSetMode.getIPSetMode(ipSetMode);
	}

	public synchronized IPSetMode getIPSetMode() {
		return mIPSetMode;
	}

	public synchronized void setWlsNetType(int netType) {
		mWlsNetType = WlsNetType.getWlsNetType(netType);
	}

	public synchronized WlsNetType getWlsNetType() {
		return mWlsNetType;
	}

	/**
	 * Stored as given; no range check is applied to the channel number.
	 */
	public synchronized void setChannelNum(int channelNum) {
		mChannelNum = channelNum;
	}

	public synchronized int getChannelNum() {
		return mChannelNum;
	}

	public synchronized void setChannelMode(int channelMode) {
		mChannelMode = ChannelMode.getChannelMode(channelMode);
	}

	public synchronized ChannelMode getChannelMode() {
		return mChannelMode;
	}
}
