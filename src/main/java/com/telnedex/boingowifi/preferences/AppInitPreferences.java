/*
 * Wraps the app's named SharedPreferences file for startup state: the stored log and data
 * directory paths, a flag for whether app directories were created, and the previous app version.
 * It also supplies fixed directory names built from one base name. Each setter uses apply(), so
 * the value is visible to later reads at once while the disk write happens in the background.
 * setDefaultValues loads the defaults from R.xml.preferences into the same file.
 */
package com.telnedex.boingowifi.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telnedex.boingowifi.R;

import java.io.File;

/**
 * AppInitPreferences contains state required for initializing app (e.g., app directories, etc)
 */
public final class AppInitPreferences {

    // CONSTANTS

    private static final String DATA_DIR_BASENAME = "telnedex";
    /**
     * Concatenated without a separator, so the base gives "telnedexdata" here and "telnedexlogs"
     * below.
     */
    private static final String DATA_DIR_NAME = DATA_DIR_BASENAME + "data";
    private static final String LOG_DIR_NAME = DATA_DIR_BASENAME + "logs";
    private static final String UPDATEABLE_OFFLINE_CONTENT_NONLOC_DIR = "updateable";
    /**
     * With the platform separator "/" this is "updateable/loc", a subdirectory of the
     * non-localized content directory.
     */
    private static final String UPDATEABLE_OFFLINE_CONTENT_LOC_DIR =
            UPDATEABLE_OFFLINE_CONTENT_NONLOC_DIR + File.separator + "loc";
    private static final String PREF_LOG_DIR_KEY = "log_dir";
    private static final String PREF_DATA_DIR_KEY = "data_dir";
    private static final String PREF_APP_DIRS_CREATED_KEY = "app_dirs_created";
    private static final String PREF_APP_PREVIOUS_VERSION_KEY = "app_previous_version";

    // MEMBER VARIABLES

    private final Context mContext;
    private final String mPrefsName;
    private final SharedPreferences mPrefs;

    public AppInitPreferences(final Context context) {
        mContext = context;
        // AppStatePreferences opens its file by the same string resource, so both classes share
        // one store and their keys must not collide.
        mPrefsName = mContext.getString(R.string.prefs_name);
        mPrefs = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
    }

    public String getUpdateableOfflineContentLocDirName() {
        return UPDATEABLE_OFFLINE_CONTENT_LOC_DIR;
    }

    // PUBLIC METHODS

    public void setDefaultValues() {
        // With readAgain false the XML defaults are applied only on the first call; later calls
        // return without touching the file.
        PreferenceManager.setDefaultValues(mContext, mPrefsName, Context.MODE_PRIVATE, R.xml.preferences, false);
    }

    public String getLogDir() {
        return mPrefs.getString(PREF_LOG_DIR_KEY, "");
    }

    public void setLogDir(final String value) {
        mPrefs.edit().putString(PREF_LOG_DIR_KEY, value).apply();
    }

    public String getDataDir() {
        return mPrefs.getString(PREF_DATA_DIR_KEY, "");
    }

    public void setDataDir(final String value) {
        mPrefs.edit().putString(PREF_DATA_DIR_KEY, value).apply();
    }

    public boolean getAppDirsCreated() {
        return mPrefs.getBoolean(PREF_APP_DIRS_CREATED_KEY, false);
    }

    public void setAppDirsCreated(final boolean value) {
        mPrefs.edit().putBoolean(PREF_APP_DIRS_CREATED_KEY, value).apply();
    }

    public String getPreviousAppVersion() {
        // Returns null when no version was ever stored, while the directory getters fall back to
        // an empty string.
        return mPrefs.getString(PREF_APP_PREVIOUS_VERSION_KEY, null);
    }

    public void setPreviousAppVersion(final String value) {
        mPrefs.edit().putString(PREF_APP_PREVIOUS_VERSION_KEY, value).apply();
    }

    public String getDataDirBaseName() {
        return DATA_DIR_BASENAME;
    }

    public String getDataDirName() {
        return DATA_DIR_NAME;
    }

    public String getLogDirName() {
        return LOG_DIR_NAME;
    }

    public String getUpdateableOfflineContentNonLocDirName() {
        return UPDATEABLE_OFFLINE_CONTENT_NONLOC_DIR;
    }
}
