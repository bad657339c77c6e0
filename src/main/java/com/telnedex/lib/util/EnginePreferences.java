/*
 * Persists engine connection state in a private SharedPreferences file. It stores the network
 * identifiers, the association and encryption modes, the logout and post-auth URLs, the device
 * card MAC, a registration value, two sequence numbers, a counter, and a flag marking that
 * EngineStoreEntity has copied its values in. Each setter opens its own editor, and each getter
 * supplies a default when the key is absent: mostly empty strings for text, a fixed MAC, 1 for
 * sequence numbers and 0 for the counter and modes.
 */
package com.telnedex.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class EnginePreferences {

    /**
     * Returned by getDeviceCardMAC when no MAC is stored.
     */
    public static final String DEVICE_CARD_MAC_DEFAULT = "ff:ff:ff:ff:ff:ff";

    private static final String ENGINE_PREFS_NAME = "com.telnedex.lib.engine.PREFS";

    private static final String KEY_ENGINE_STORE_TRANSFERRED = "prefs_key_engine_store_transferred";

    private static final String KEY_CONNECTING_SSID = "prefs_key_connecting_ssid";
    private static final String KEY_CONNECTING_BSSID = "prefs_key_connecting_bssid";
    private static final String KEY_CONNECTING_ASSOC_MODE = "prefs_key_connecting_assoc_mode";
    private static final String KEY_CONNECTING_ENC_TYPE = "prefs_key_connecting_enc_type";
    private static final String KEY_DEVICE_CARD_MAC = "prefs_key_device_card_mac";

    private static final String KEY_LOGOUT_URL = "prefs_key_logout_url";
    private static final String KEY_POST_AUTH_URL = "prefs_key_post_auth_url";
    private static final String KEY_LOGIN_SEQUENCE_NUMBER = "prefs_key_login_sequence_number";
    private static final String KEY_CONNECT_UER_SEQUENCE_NUMBER = "prefs_key_connect_uer_sequence_number";
    private static final String KEY_PHONE_HOME_REGNUM = "prefs_key_phone_home_regnum";
    private static final String KEY_UER_COUNTER = "prefs_key_uer_counter";

    /**
     * Obtained once in the constructor and used for every read and write in this class.
     */
    private final SharedPreferences mSharedPrefs;

    public EnginePreferences(Context context) {
        mSharedPrefs = context.getSharedPreferences(ENGINE_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setEngineStoreTransferred(boolean transferred) {
        final SharedPreferences.Editor editor = mSharedPrefs.edit();
        // apply() updates the in-memory values at once, so a following getter sees them; the disk
        // write happens in the background and reports no failure.
        editor.putBoolean(KEY_ENGINE_STORE_TRANSFERRED, transferred).apply();
    }

    public boolean getEngineStoreTransferred() {
        // An absent key reads as false; EngineStoreEntity.transferToPrefs sets it to true.
        return mSharedPrefs.getBoolean(KEY_ENGINE_STORE_TRANSFERRED, false);
    }

    public void setConnectingSSID(String connectingSSID) {
        final SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putString(KEY_CONNECTING_SSID, connectingSSID).apply();
    }

    public String getConnectingSSID() {
        final String retVal = mSharedPrefs.getString(KEY_CONNECTING_SSID, null);
        // A stored null removes the key, so both null and absent read back as an empty string and
        // this getter never returns null.
        return (retVal == null) ? "" : retVal;
    }

    public void setConnectingBSSID(String connectingBSSID) {
        final SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putString(KEY_CONNECTING_BSSID, connectingBSSID).apply();
    }

    public String getConnectingBSSID() {
        final String retVal = mSharedPrefs.getString(KEY_CONNECTING_BSSID, null);
        return (retVal == null) ? "" : retVal;
    }

    public void setConnectingAssocMode(int connectingAssocMode) {
        final SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putInt(KEY_CONNECTING_ASSOC_MODE, connectingAssocMode).apply();
    }

    public int getConnectingAssocMode() {
        // Zero when never set.
        return mSharedPrefs.getInt(KEY_CONNECTING_ASSOC_MODE, 0);
    }

    public void setConnectingEncType(int connectingEncType) {
        final SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putInt(KEY_CONNECTING_ENC_TYPE, connectingEncType).apply();
    }

    public int getConnectingEncType() {
        return mSharedPrefs.getInt(KEY_CONNECTING_ENC_TYPE, 0);
    }

    public void setDeviceCardMAC(String deviceCardMAC) {
        final SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putString(KEY_DEVICE_CARD_MAC, deviceCardMAC).apply();
    }

    public String getDeviceCardMAC() {
        // Unlike most text getters, an absent value gives the fixed default MAC rather than an
        // empty string; storing null removes the key, so it also reads as the default.
        return mSharedPrefs.getString(KEY_DEVICE_CARD_MAC, DEVICE_CARD_MAC_DEFAULT);
    }

    public void setLogoutURL(String logoutURL) {
        final SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putString(KEY_LOGOUT_URL, logoutURL).apply();
    }

    public String getLogoutURL() {
        final String retVal = mSharedPrefs.getString(KEY_LOGOUT_URL, null);
        return (retVal == null) ? "" : retVal;
    }

    public void setPostAuthURL(String postAuthURL) {
        final SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putString(KEY_POST_AUTH_URL, postAuthURL).apply();
    }

    public String getPostAuthURL() {
        final String retVal = mSharedPrefs.getString(KEY_POST_AUTH_URL, null);
        return (retVal == null) ? "" : retVal;
    }

    public void setLoginSequenceNumber(int sequenceNumber) {
        final SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putInt(KEY_LOGIN_SEQUENCE_NUMBER, sequenceNumber).apply();
    }

    /**
     * Returns the value from before the increment, with 1 when nothing is stored. For example, the
     * first call returns 1 and stores 2, and the next returns 2 and stores 3.
     */
    public int incrementLoginSequenceNumber() {
        final int oldSequenceNumber = mSharedPrefs.getInt(KEY_LOGIN_SEQUENCE_NUMBER, 1);
        final SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putInt(KEY_LOGIN_SEQUENCE_NUMBER, oldSequenceNumber + 1).apply();
        return oldSequenceNumber;
    }

    public int getLoginSequenceNumber() {
        // Defaults to 1, the same start value that incrementLoginSequenceNumber uses.
        return mSharedPrefs.getInt(KEY_LOGIN_SEQUENCE_NUMBER, 1);
    }

    public void setConnectUERSequenceNumber(int sequenceNumber) {
        final SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putInt(KEY_CONNECT_UER_SEQUENCE_NUMBER, sequenceNumber).apply();
    }

    /**
     * Same read-then-store pattern as the login counter: it returns the stored number, default 1,
     * and saves that number plus one.
     */
    public int incrementConnectUERSequenceNumber() {
        final int oldSequenceNumber = mSharedPrefs.getInt(KEY_CONNECT_UER_SEQUENCE_NUMBER, 1);
        final SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putInt(KEY_CONNECT_UER_SEQUENCE_NUMBER, oldSequenceNumber + 1).apply();
        return oldSequenceNumber;
    }

    public int getConnectUERSequenceNumber() {
        return mSharedPrefs.getInt(KEY_CONNECT_UER_SEQUENCE_NUMBER, 1);
    }

    public void setPhoneHomeRegNum(String phoneHomeRegNum) {
        final SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putString(KEY_PHONE_HOME_REGNUM, phoneHomeRegNum).apply();
    }

    public String getPhoneHomeRegNum() {
        // Unlike the other text getters, this returns null rather than an empty string when
        // nothing is stored.
        return mSharedPrefs.getString(KEY_PHONE_HOME_REGNUM, null);
    }

    /**
     * Returns the count from before the increment, starting at 0: the first call returns 0 and
     * stores 1.
     */
    public int incrementUERCounter() {
        final int oldCounter = mSharedPrefs.getInt(KEY_UER_COUNTER, 0);
        final SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putInt(KEY_UER_COUNTER, oldCounter + 1).apply();
        return oldCounter;
    }

    public int getUERCounter() {
        return mSharedPrefs.getInt(KEY_UER_COUNTER, 0);
    }
}
