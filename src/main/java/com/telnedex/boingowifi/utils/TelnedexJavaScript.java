package com.telnedex.boingowifi.utils;

/**
* function name matches against the name defined in java interface in the javascript in 
* offline help page. These functions represent the API the offline help web page will call and
* need to be implemented in Android client.
*/
public interface TelnedexJavaScript
{
	/**
	 * close the offline help page
	 */
	public  void close();
 
    /**
     * login to current hotspot
     */
	public void login();
    
    /**
     * connect to current hotspot
     */
    public void connect();
    
    /**
     * hide the dialog with web view (e.g. login button clicked before hotspot is detected)
     */
    public void hide();
    
    /**
     * set credentials that client app can use, used by SWIFI  
     * @param username the username
     * @param password the password
     */
    public void setCredentials(String username, String password);
    
    /**
     * set credentials that client app can use, used by SWIFI and the input credentials are encrypted
     * @param encodedUsername the encoded username
     * @param encodedPwd the encoded password
     */
    public void setCredentialsEncrypted(String encodedUsername, String encodedPwd) ;
    
	/**
     * get ip address of client 
     * @return ip address
     */
    public String getIP();
    
    /**
     * get mac address of client
     * @return mac address
     */
    public String getClientMac();
    
    /**
     * get ssid of current hotspot
     * @return ssid
     */
    public String getSSID();
    
    /**
     * get bssid of current hotspot
     * @return bssid
     */
    public String getBSSID();
    
    /**
     * get error code 
     * @return last error code
     */
    public int getLastError();
    
    /**
     * get client software version 
     * @return software version
     */
    public String getSoftwareVersion();
    
    /**
     * get directory version 
     * @return directory version
     */
    public String getDirectoryVersion();
    
    /**
     * log a message to eventlog 
     * @param strToLog String to log
     */
    public void log(String strToLog);
    
}
