/*
 * Adds synchronized accessors over profile state held by AbstractProfile. Static IP settings are
 * plain fields, while user name, password, domain, certificate and smart card values live in a
 * Credentials object created by the first credential setter. Credential getters return null until
 * that object exists, and clear resets the id and string fields and drops the credentials.
 */
package com.telnedex.lib.ConfigUpdater;

public class Profile extends AbstractProfile {

    protected Profile()
    {
    }
	
    public Profile(int id) {
        super(id);
    }
    
    /**
     * Every accessor and clear synchronize on this profile, so a getter called during clear waits
     * and then sees either the old values or the cleared ones.
     */
    public synchronized void setIPAddr(String addr) {
    	mStaticIPAddr = addr;
    }
    
    public synchronized String getIPAddr() {
    	return mStaticIPAddr;
    }
    
    public synchronized void setIPSubnet(String subnet) {
    	mStaticIPSubnet = subnet;
    }
    
    public synchronized String getIPSubnet() {
    	return mStaticIPSubnet;
    }
    
    public synchronized void setIPGateway(String gw) {
    	mStaticIPGateway = gw;
    }
    
    public synchronized String getIPGateway() {
    	return mStaticIPGateway;
    }
    
    public synchronized void setIPDNS(String dns) {
    	mStaticIPDNS = dns;
    }
    
    public synchronized String getIPDNS() {
    	return mStaticIPDNS;
    }
    
    /**
     * Any credential setter, even one given null, allocates Credentials; the other credential
     * fields then hold whatever a new Credentials starts with.
     */
    public synchronized void setUserName(String name) {
    	if(mCredentials == null)
    		mCredentials = new Credentials();
    	mCredentials.mUserName = name;
    }
    
    /**
     * Returns null both when no credential was ever set and when the stored user name is null.
     */
    public synchronized String getUserName() {
    	if(mCredentials != null) 
            return mCredentials.mUserName;
    	return null;
    }
    
    public synchronized void setPassword(String pwd) {
    	if(mCredentials == null)
    		mCredentials = new Credentials();
    	mCredentials.mPassword = pwd;
    }
    
    public synchronized String getPassword() {
    	if(mCredentials != null) 
            return mCredentials.mPassword;
    	return null;
    }
    
    public synchronized void setDomain(String domain) {
    	if(mCredentials == null)
    		mCredentials = new Credentials();
    	mCredentials.mDomain = domain;
    }
    
    public synchronized String getDomain() {
    	if(mCredentials != null) 
            return mCredentials.mDomain;
    	return null;
    }
    
    public synchronized void setCertBlob(String blob) {
    	if(mCredentials == null)
    		mCredentials = new Credentials();
    	mCredentials.mCertBlob = blob;
    }
    
    public synchronized String getCertBlob() {
    	if(mCredentials != null) 
            return mCredentials.mCertBlob;
    	return null;
    }
    
    public synchronized void setCertPrincipalName(String principalName) {
    	if(mCredentials == null)
    		mCredentials = new Credentials();
    	mCredentials.mCertPrincipalName = principalName;
    }
    
    public synchronized String getCertPrincipalName() {
    	if(mCredentials != null) 
            return mCredentials.mCertPrincipalName;
    	return null;
    }
    
    public synchronized void setSmartCardPin(String pin) {
    	if(mCredentials == null)
    		mCredentials = new Credentials();
    	mCredentials.mSmartCardPin = pin;
    }
    
    public synchronized String getSmartCardPin() {
    	if(mCredentials != null) 
            return mCredentials.mSmartCardPin;
    	return null;
    }
    
    /**
     * Credentials.clear runs before the reference is dropped, and the next credential setter
     * allocates a new object.
     */
    public synchronized void clear()
    {
    	mProfileId = 0;
    	mDisplayName = null;
    	mStaticIPAddr = null;
    	mStaticIPSubnet = null;
    	mStaticIPGateway = null;
    	mStaticIPDNS = null;
    	mSSID = null;
    	mKeyValue = null;
    	mServerCert = null;
    	mServer = null;
    	mServerCertCA = null;

    	if(mCredentials != null) {
    		mCredentials.clear();
    		mCredentials = null;
    	}
    }

}
