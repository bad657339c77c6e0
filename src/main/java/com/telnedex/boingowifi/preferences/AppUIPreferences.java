/*
 * Stores the app's user-facing settings and account data in one private SharedPreferences file
 * named by a string resource. Strings, booleans and longs are stored directly, while the account
 * Customer and the speed test history list are converted to and from JSON strings with Gson.
 * Toggle keys are read from string resources once, in the constructor, so they match any
 * preference screen that uses the same resources. Setting the hotspot toggle also records or
 * clears a mute timestamp under a separate key. Most writes use apply, which updates memory at
 * once and saves to disk in the background.
 */
package com.telnedex.boingowifi.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.Customer;
import com.telnedex.boingowifi.speedtest.SpeedTestHistoryResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class AppUIPreferences {
    private static final String PREF_TELNEDEX_ACCOUNT_INFO_KEY = "TelnedexAccountInfo";
    private static final String PREF_USERNAME_KEY = "Username";
    private static final String PREF_PASSWORD_KEY = "Password";
    private static final String PREF_SPEED_TEST_HISTORY_KEY = "TelnedexSpeedTestHistory";
    private static final String PREF_APP_MUTED_DATETIME = "app_muted_datetime";

    /**
     * Every getter and setter uses this one store, which is opened once in the constructor.
     */
    private final SharedPreferences mPrefs;
    private final Gson mGson;

    // Preference Related
    private final String mHotspotNotifyKey;
    private final String mSoundsKey;
    private final String mAllowCellularDataKey;
    private final String mEnableAutoConnectKey;
    private final String mEnableCrashReportingKey;

    /**
     * Reads the file name and toggle keys from resources here, so the accessors do not need a
     * Context.
     */
    public AppUIPreferences(Context context) {
        mPrefs = context.getSharedPreferences(context.getString(R.string.prefs_name), Context.MODE_PRIVATE);
        mHotspotNotifyKey = context.getResources().getString(R.string.pref_enablehotspotnotification_key);
        mSoundsKey = context.getResources().getString(R.string.pref_sounds_key);
        mAllowCellularDataKey = context.getResources().getString(R.string.pref_cellulardata_toggle_key);
        mEnableAutoConnectKey = context.getResources().getString(R.string.pref_enableautoconnect_key);
        mEnableCrashReportingKey = context.getResources().getString(R.string.pref_enable_crash_reporting_key);
        mGson = new Gson();
    }

    public String getUsername() {
        return mPrefs.getString(PREF_USERNAME_KEY, null);
    }

    public void setUsername(String username) {
        mPrefs.edit().putString(PREF_USERNAME_KEY, username).apply();
    }

    public String getPassword() {
        return mPrefs.getString(PREF_PASSWORD_KEY, null);
    }

    public void setPassword(String password) {
        mPrefs.edit().putString(PREF_PASSWORD_KEY, password).apply();
    }

    public Customer getTelnedexAccountInfo() {
        String accountInfo = mPrefs.getString(PREF_TELNEDEX_ACCOUNT_INFO_KEY, null);
        // A missing or empty stored string returns null instead of passing "" to Gson.
        if (accountInfo != null && !accountInfo.isEmpty())
            return mGson.fromJson(accountInfo, Customer.class);
        else
            return null;
    }

    public void setTelnedexAccountInfo(Customer customer) {
        // Overwrites any earlier account JSON, which getTelnedexAccountInfo later reads back with
        // the same Gson instance.
        mPrefs.edit().putString(PREF_TELNEDEX_ACCOUNT_INFO_KEY, mGson.toJson(customer)).apply();
    }

    /**
     * Each key is removed in its own edit. Because apply updates the in-memory map at once, all
     * three keys are gone before this returns, even if the disk writes finish later.
     */
    public void clearCredentials() {
        mPrefs.edit().remove(PREF_USERNAME_KEY).apply();
        mPrefs.edit().remove(PREF_PASSWORD_KEY).apply();
        mPrefs.edit().remove(PREF_TELNEDEX_ACCOUNT_INFO_KEY).apply();
    }

    /**
     * Returns user speed test history
     */
    public List<SpeedTestHistoryResult> getSpeedTestHistory() {
        // With no saved history the caller gets a new empty list, so it can add to the result
        // without a null check.
        String json = mPrefs.getString(PREF_SPEED_TEST_HISTORY_KEY, null);
        if (json == null) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<List<SpeedTestHistoryResult>>(){}.getType();
        List<SpeedTestHistoryResult> value = new ArrayList<>();

        // If the JSON cannot be parsed, the exception is ignored and the preset empty list is
        // returned. A corrupt entry therefore reads as no history instead of crashing.
        try {
            value = mGson.fromJson(json, type);
        } catch (Exception ignored) {
        }
        return value;
    }

    /**
     * Replaces the whole stored list. To append, read with getSpeedTestHistory, add the entry,
     * then write the full list back.
     */
    public void setSpeedTestHistory(List<SpeedTestHistoryResult> speedTestHistory) {
        String json = mGson.toJson(speedTestHistory);
        mPrefs.edit().putString(PREF_SPEED_TEST_HISTORY_KEY, json).apply();
    }

    /**
     * Hotspot notification toggle
     */
    public boolean getHotspotNotify() {
        return !mPrefs.getBoolean(mHotspotNotifyKey, false);
    }

    /**
     * Turning notifications off stores the current time as the mute time. Turning them on removes
     * it, so getAppMutedDateTime falls back to its default.
     */
    public void setHotspotNotify(boolean enabled) {
        mPrefs.edit().putBoolean(mHotspotNotifyKey, enabled).apply();
        if (enabled) {
            // re-enabled the notification? then remove the muted datetime
            mPrefs.edit().remove(PREF_APP_MUTED_DATETIME).apply();
        } else {
            mPrefs.edit().putLong(PREF_APP_MUTED_DATETIME, System.currentTimeMillis()).apply();
        }
    }

    public long getAppMutedDateTime() {
        // Long.MAX_VALUE means no mute time is stored, for example before the first mute or after
        // notifications were turned back on.
        return mPrefs.getLong(PREF_APP_MUTED_DATETIME, Long.MAX_VALUE);
    }

    /**
     * Resets the mute time to now without changing the notification toggle.
     */
    public void resetAppMutedDateTime() {
        mPrefs.edit().putLong(PREF_APP_MUTED_DATETIME, System.currentTimeMillis()).apply();
    }

    /**
     * Sounds toggle
     */
    public boolean getSoundsEnabled() {
        return mPrefs.getBoolean(mSoundsKey, false);
    }

    void setSoundsEnabled(boolean enabled) {
        mPrefs.edit().putBoolean(mSoundsKey, enabled).apply();
    }

    /**
     * Cellular Data toggle
     */
    public boolean getAllowCellularData() {
        return mPrefs.getBoolean(mAllowCellularDataKey, false);
    }

    public void setAllowCellularData(boolean value) {
        mPrefs.edit().putBoolean(mAllowCellularDataKey, value).apply();
    }

    /**
     * Auto Connect toggle
     */
    public boolean getAutoConnectEnabled() {
        // Auto connect is the only toggle here that defaults to true when it has never been set.
        return mPrefs.getBoolean(mEnableAutoConnectKey, true);
    }

    void setAutoConnectEnabled(boolean enabled) {
        mPrefs.edit().putBoolean(mEnableAutoConnectKey, enabled).apply();
    }

    /**
     * Enable Crash Reporting
     */
    public boolean getCrashReportingEnabled() {
        return mPrefs.getBoolean(mEnableCrashReportingKey, false);
    }

    public void setCrashReportingEnabled(boolean enabled) {
        // Uses commit, which writes to disk synchronously on the calling thread before returning;
        // its success result is ignored.
        mPrefs.edit().putBoolean(mEnableCrashReportingKey, enabled).commit();
    }

    public boolean getDeveloperModeEnabled() {
        // This key is written as a literal, not a string resource, so any screen that shares this
        // value must use the same text.
        return mPrefs.getBoolean("pref_enable_dev_mode_key", false);
    }

    void setDeveloperModeEnabled(boolean enabled) {
        mPrefs.edit().putBoolean("pref_enable_dev_mode_key", enabled).apply();
    }

}
