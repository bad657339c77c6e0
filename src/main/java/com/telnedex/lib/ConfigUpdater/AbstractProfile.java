package com.telnedex.lib.ConfigUpdater;

import com.telnedex.lib.ConfigUpdater.EAPTypes.EAPType;
import com.telnedex.lib.ConfigUpdater.EAPTypes.PEAPInnerEAPType;
import com.telnedex.lib.ConfigUpdater.EAPTypes.TLSInnerEAPType;
import com.telnedex.lib.engine.IPSetMode;

/**
 * Connection profile whose accessors all lock on the instance. The int setters map codes to enum
 * values.
 */
public abstract class AbstractProfile
{
	public static final int PROFILE_UPDATERDEFINED = 0;  // Hot Spot Server defined profile
	public static final int PROFILE_USERDEFINED    = 1;  // Subscriber defined profile

	protected int mProfileId;			// Unique id for this profile
	protected int mProtocol;			// Profile protocol
	protected int mVersion;				// Profile protocol version
	protected String mDisplayName;		// User visible name
	protected boolean mUseDisplayName;	// use profile name for display
	protected boolean mProtected;		// protected profile
	protected AutoConnMode mAutoConnMode;	// Automatically connect
	protected int mRank;				// Connection priority
	protected NetType mNetType;			// Network type
	protected boolean mNoNBC;			// Don't broadcast the ssid.
	protected String mServiceType;		// ServiceType
	protected int mValidConnModes;		// Bits direct,router,hotspot mode valid
	protected int mEditFlags;			// other edit flags 
	protected IPSetMode mIPSetMode;		// IP address assignment mode
	protected String mStaticIPAddr;		// Network IP address
	protected String mStaticIPSubnet;	// Network IP subnet
	protected String mStaticIPGateway;	// Network IP gateway
	protected String mStaticIPDNS;		// Network IP DNS
	protected String mSSID;				// WiFi: Network SSID
	protected AuthenticationType mAuthType;		// WiFi: Authentication type
	protected EncryptionType mEncryptionType;	// WiFi: Encryption type
	protected WlsNetType	mWlsNetType; 	// WiFi: Type
	protected int mChannelNum;			// WiFi 802.11: Channel number
	protected ChannelMode mChannelMode;	// WiFi 802.11: Joining network on current
												// or specified channel
	protected boolean mUse8021x;		// WiFi 802.11x authentication
	protected boolean mKeyStatic;		// static or dynamic key
	protected int mKeyIndex;			// key index
	protected String mKeyValue;			// static key value
	protected KeyType mKeyType;			// key type
	protected KeySize mKeySize;			// key size
	protected EAPAuthMode mEAPAuthMode;	// EAP mode
	protected EAPType mEAPType;			// EAP method type
	protected boolean mAggregate;		// Aggregate profile
	protected GroupType mGroupType;		// group type
	protected SpecialNetwork mSpecialNetType;	// Isp or Network specific.
	protected boolean mValidateServerCert; // Validate server certificate
	protected String mServerCert;		// Server certificate content
	protected boolean mConnectToServer;	// Connect to server	
	protected String mServer;			// Server CommonName 
	protected String mServerCertCA;		// Server certificate Authority
	protected TLSAuthProtocol mTLSInnerAuthProtocol; // TLS inner authentication protocol
	protected TLSInnerEAPType mTLSInnerEAPType;		// TLS inner eap method
	protected PEAPInnerEAPType mPEAPInnerEAPType; 	// PEAP inner EAP method

	// Security credentials for 802.11
	protected Credentials mCredentials;

	/**
	 * Leaves every field at Java defaults: enums and strings null, numbers 0, flags false. So
	 * mValidConnModes is 0 here rather than 7.
	 */
	protected AbstractProfile()
	{
	}

	/**
	 * Service type, the TLS inner protocol and both inner EAP types are not set here and stay
	 * null.
	 */
	public AbstractProfile(int id)
	{
		// Set defaults
		mProfileId = id;				// Unique id for this profile
		mProtocol = 0;					// Profile protocol
		mVersion = 0;					// Profile protocol version
		mDisplayName = null;			// User visible name
		mUseDisplayName = false;		// use profile name for display
		mProtected = false;				// protected profile
		mAutoConnMode = AutoConnMode.OFFER;	// Automatically connect
		mRank = 0;						// Connection priority
		mNetType = NetType.WLAN;			// Network type
		mNoNBC = false;					// Don't broadcast the ssid.
		// 7 is binary 111, so all three mode bits are set.
		mValidConnModes = 7;			// direct, router and hotspot mode bits
		mEditFlags = 0;					// other edit flags 
		mIPSetMode = IPSetMode.DHCP;		// IP address assignment mode
		mStaticIPAddr = null;			// Network IP address
		mStaticIPSubnet = null;			// Network IP subnet
		mStaticIPGateway = null;		// Network IP gateway
		mStaticIPDNS = null;			// Network IP DNS
		mSSID = null;					// WiFi: Network SSID
		mAuthType = AuthenticationType.OPEN;		// WiFi: Authentication type
		mEncryptionType = EncryptionType.NONE;		// WiFi: Encryption type
		mWlsNetType = WlsNetType.INFRASTRUCTURE;	// WiFi: Type
		mChannelNum = 1;				// WiFi 802.11: Channel number
		mChannelMode = ChannelMode.JOIN_CHNUM;	// WiFi 802.11: Joining network on current or specified channel
		mUse8021x = false;				// WiFi 802.11x authentication
		mKeyStatic = false;				// static or dynamic key
		mKeyIndex = 0;					// key index
		mKeyValue = null;				// static key value
		// Profiles default to WEP_HEX, while AbstractNetwork defaults to PSK_HEX.
		mKeyType = KeyType.WEP_HEX;		// key type
		mKeySize = KeySize.UNKNOWN;		// key size
		mEAPAuthMode = EAPAuthMode.NONE;	// EAP mode
		mEAPType = EAPType.NONE;			// EAP method type
		mAggregate = false;				// Aggregate profile
		mGroupType = GroupType.USER_DEFINED;		// group type
		mSpecialNetType = SpecialNetwork.NONE;		// Isp or Network specific.
		mValidateServerCert = false; 	// Validate server certificate
		mServerCert = null;
		mConnectToServer = false;		// Connect to server	
		mServer = null;					// Server CommonName
		mServerCertCA = null;			// Server certificate Authority

		// Security credentials for 802.11
		mCredentials = null;
	}

	public synchronized void setId(int id) {
		mProfileId = id;
	}
	public synchronized int getId() {
		return mProfileId;
	}
	public synchronized void setName(String name) {
		mDisplayName = name;
	}
	public synchronized String getName() {
		return mDisplayName;
	}
	public synchronized void setShowByProfileName(boolean val) {
		mUseDisplayName = val;
	}

	public synchronized boolean getShowByProfileName() {
		return mUseDisplayName;
	}
	public synchronized void setServiceType(String serviceType) {
		mServiceType = serviceType;
	}

	public synchronized String getServiceType() {
		return mServiceType;
	}
	public synchronized void setProtected(boolean val) {
		mProtected = val;
	}
	public synchronized boolean getProtected() {
		return mProtected;
	}
	public synchronized void setProtocol(int proto) {
		mProtocol = proto;
	}
	public synchronized int getProtocol() {
		return mProtocol;
	}
	public synchronized void setVersion(int version) {
		mVersion = version;
	}

	public synchronized int getVersion() {
		return mVersion;
	}
	public synchronized void setNetType(int type) {
		mNetType = NetType.getNetType(type);
	}
	public synchronized NetType getNetType() {
		return mNetType;
	}
	public synchronized void setAutoConnMode(int value) {
		mAutoConnMode = AutoConnMode.getAutoConnMode(value);
	}
	public synchronized AutoConnMode getAutoConnMode() {
		return mAutoConnMode;
	}
	public synchronized void setSpecialNetwork(int type) {
		mSpecialNetType = SpecialNetwork.getSpecialNetwork(type);
	}
	public synchronized SpecialNetwork getSpecialNetwork() {
		return mSpecialNetType;
	}
	public synchronized void setIPSetMode(int value) {
		mIPSetMode = IPSetMode.getIPSetMode(value);
	}
	public synchronized IPSetMode getIPSetMode() {
		return mIPSetMode;
	}
	public synchronized void setWlsNetType(int type) {
		mWlsNetType = WlsNetType.getWlsNetType(type);;
	}
	public synchronized WlsNetType getWlsNetType() {
		return mWlsNetType;
	}
	public synchronized void setRank(int rank) {
		mRank = rank;
	}
	public synchronized int getRank() {
		return mRank;
	}
	/**
	 * True means the SSID is not broadcast, so setBroadcastSSID(true) makes doesBroadcastSSID()
	 * return false.
	 */
	public synchronized void setBroadcastSSID(boolean noBroadcast) {
		mNoNBC = noBroadcast;
	}
	public synchronized boolean doesBroadcastSSID() {
		return ! mNoNBC;
	}
	/**
	 * Stored as given, with no check against the three mode bits.
	 */
	public synchronized void setValidConnModes(int modes){
		mValidConnModes = modes;
	}
	public synchronized int getValidConnModes() {
		return mValidConnModes;
	}
	public synchronized void setAggregate(boolean aggregate) {
		mAggregate = aggregate;
	}
	public synchronized boolean getAggregate() {
		return mAggregate;
	}
	public synchronized void setGroupType(int type) {
		mGroupType = GroupType.getGroupType(type);
	}
	public synchronized GroupType getGroupType() {
		return mGroupType;
	}
	/**
	 * Stored as given, without validation.
	 */
	public synchronized void setEditFlags(int value) {
		mEditFlags = value;
	}
	public synchronized int getEditFlags() {
		return mEditFlags;
	}

	// 802.11 security support

	public synchronized void setUse8021x(boolean value){
		mUse8021x = value;
	}
	public synchronized boolean getUse8021x(){
		return mUse8021x;
	}
	public synchronized void setUseStaticKey(boolean value){
		mKeyStatic = value;
	}
	public synchronized boolean getUseStaticKey(){
		return mKeyStatic;
	}
	public synchronized void setSSID(String value) {
		if (value == null) {
			mSSID = null;	
		} else if (value.length() > ConfigUpdaterConstants.SSID_LENGTH) {
			mSSID = value.substring(0, ConfigUpdaterConstants.SSID_LENGTH);
		} else {
			mSSID = value;
		}
	}
	public synchronized String getSSID(){
		return mSSID;
	}
	public synchronized void setAuthType(int value) {
		mAuthType = AuthenticationType.getType(value);
	}
	public synchronized AuthenticationType getAuthType() {
		return mAuthType;
	}
	public synchronized void setEncryptionType(int value) {
		// Only NONE, AES, TKIP and WEP are recognised; any other code stores NONE.
		if (value == EncryptionType.NONE.getValue()) {
			mEncryptionType = EncryptionType.NONE;
		} else if (value == EncryptionType.AES.getValue()) {
			mEncryptionType = EncryptionType.AES;
		} else if (value == EncryptionType.TKIP.getValue()) {
			mEncryptionType = EncryptionType.TKIP;
		} else if (value == EncryptionType.WEP.getValue()) {
			mEncryptionType = EncryptionType.WEP;
		} else {
			mEncryptionType = EncryptionType.NONE;
		}
	}
	public synchronized EncryptionType getEncryptionType(){
		return mEncryptionType;
	}
	public synchronized void setChannelNum(int value) {
		mChannelNum = value;
	}
	public synchronized int getChannelNum(){
		return mChannelNum;
	}
	public synchronized void setChannelMode(int value) {
		mChannelMode = ChannelMode.getChannelMode(value);
	}
	public synchronized ChannelMode getChannelMode(){
		return mChannelMode;
	}
	public synchronized void setKeyIndex(int value){
		mKeyIndex = value;
	}
	public synchronized int getKeyIndex() {
		return mKeyIndex;
	}
	public synchronized void setKeyValue(String value) {
		if (value == null) {
			mKeyValue = null;
		} else if ( value.length() > 64 ){
			mKeyValue = value.substring(0, 64);
		} else {
			mKeyValue = value;
		}
	}
	public synchronized String getKeyValue() {
		return mKeyValue;
	}
	public synchronized void setKeyType(int value) {
		mKeyType = KeyType.getKeyType(value);
	}
	public synchronized KeyType getKeyType() {
		return mKeyType;
	}
	public synchronized void setKeySize(int value) {
		mKeySize = KeySize.getKeySize(value);
	}
	public synchronized KeySize getKeySize() {
		return mKeySize;
	}
	public synchronized void setEAPAuthMode(int value){
		mEAPAuthMode = EAPAuthMode.getEAPAuthMode(value);
	}
	public synchronized EAPAuthMode getEAPAuthMode() {
		return mEAPAuthMode;
	}
	public synchronized void setEAPType(int value){
		mEAPType = EAPType.getEAPType(value);
	}
	public synchronized EAPType getEAPType(){
		return mEAPType;
	}
	public synchronized void setTLSAuthProtocol(int value) {
		mTLSInnerAuthProtocol = TLSAuthProtocol.getTLSAuthProtocol(value);
	}
	public synchronized TLSAuthProtocol getTLSAuthProtocol() {
		return mTLSInnerAuthProtocol;
	}
	public synchronized void setTLSInnerEAPType(int value){
		mTLSInnerEAPType = TLSInnerEAPType.getTLSInnerEAPType(value);
	}
	public synchronized TLSInnerEAPType getTLSInnerEAPType(){
		return mTLSInnerEAPType;
	}
	public synchronized void setPEAPInnerEAPType(int value){
		mPEAPInnerEAPType = PEAPInnerEAPType.getPEAPInnerEAPType(value);
	}
	public synchronized PEAPInnerEAPType getPEAPInnerEAPType() {
		return mPEAPInnerEAPType;
	}
	public synchronized void setValidateServerCert(boolean value) { 
		mValidateServerCert = value;
	}
	public synchronized boolean getValidateServerCert(){
		return mValidateServerCert;
	}
	public synchronized void setServerCert(String value) {
		mServerCert = value;
	}
	public synchronized String getServerCert() {
		return mServerCert;
	}
	public synchronized void setConnectToServer(boolean value) {
		mConnectToServer = value;
	}
	public synchronized boolean getConnectToServer(){
		return mConnectToServer;
	}
	public synchronized void setServer(String value) {
		mServer = value;
	}
	public synchronized String getServer(){
		return mServer;
	}
	public synchronized void setServerCA(String value) {
		mServerCertCA = value;
	}
	public synchronized String getServerCA() {
		return mServerCertCA;
	}
	/**
	 * Returns the held object itself, so writes to its public fields change this profile. It is
	 * null unless a subclass assigns it, since the public constructor sets null and there is no
	 * setter.
	 */
	public synchronized Credentials getCredentials() {
		return mCredentials;
	}

	/**
	 * Plain holder with public fields. clear resets all six to null.
	 */
	protected static class Credentials {
		public String mUserName = null;
		public String mPassword = null;
		public String mDomain = null;
		public String mCertBlob = null;
		public String mCertPrincipalName = null;
		public String mSmartCardPin = null;

		public void clear() {
			mUserName = null;
			mPassword = null;
			mDomain = null;
			mCertBlob = null;
			mCertPrincipalName = null;
			mSmartCardPin = null;
		}

		public Credentials() {
			// nothing to do
		}
	}
}
