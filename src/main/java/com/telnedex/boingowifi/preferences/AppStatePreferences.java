/*
 * Persists app state, as opposed to user settings, in the same SharedPreferences file that
 * AppInitPreferences uses, with a typed getter and setter for each key. Unset booleans read as
 * false, counters and times as 0, and the string tokens as null. An AtlasToken, the pending
 * daypass start and exact alarms are kept as Gson JSON strings and decoded on read, so an unset or
 * cleared entry comes back as null. Exact alarms have no fixed key; each AlarmIdentifier is stored
 * under its own toString value. Every write uses apply(), so it is visible to reads at once and
 * saved in the background.
 */
package com.telnedex.boingowifi.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.alarms.WFAlarmManagement;
import com.telnedex.boingowifi.networking.atlas.authenticate.models.AtlasToken;
import com.google.gson.Gson;

/**
 * AppStatePreferences contains state which persists across app usage
 * <p>
 * Note this represents actual state vs settings which are configurable by the user in general.
 */
public final class AppStatePreferences {

    // CONSTANTS
    private static final String PREF_TELNEDEX_API_CUSTOMER_TOKEN = "telnedex_api_customer_token";
    /**
     * These strings are the keys on disk. Changing one leaves values saved under the old key
     * unreachable, and the getter falls back to its default.
     */
    private static final String PREF_ATLAS_TOKEN = "atlas_token";
    private static final String PREF_ACCOUNT_EXPIRED_PLAN_TYPE = "account_expired_plan_type";

    private static final String CRASH_REPORTING_OPT_IN_SHOWN_KEY = "CRASH_REPORTING_OPT_IN_SHOWN";
    private static final String PREF_EULA_ACCEPTED_KEY = "eula_accepted";
    private static final String PREF_EULA_UPDATE_ACCEPTED_KEY = "eula_update_accepted";

    private static final String PREF_STATE_ACCESSCODE_RETRY_KEY = "accesscode_retry";
    private static final String PREF_CELLDATAWARNINGDIALOG_DISPLAYED_KEY = "celldatawarning_displayed";
    private static final String PREF_CELLDATAWARNINGMAPSDIALOG_DISPLAYED_KEY = "celldatawarning_maps_displayed";

    private static final String PREF_INAPP_REVIEWDIALOG_COUNT = "inapp_reviewdialog_count";
    private static final String PREF_INAPP_CLIENT_UPGRADED = "inapp_client_upgraded";
    private static final String PREF_INAPP_MANUALCONNECT_COUNT = "inapp_manualconnect_count";
    private static final String PREF_INAPP_CREDENTIALED_TIME = "inapp_credentialed_time";

    private static final String PREF_MAPSWARNINGDIALOG_MAPSVIEW_VALUE_KEY = "mapswarningdialog_mapsview";
    private static final String PREF_MAPSWARNINGDIALOG_GOTOLOCATION_VALUE_KEY = "mapswarningdialog_gotolocation";
    private static final String PREF_CELLDATAWARNING_MAPSDEPENDENCY_DIALOG_OKBUTTON_KEY =
            "mapsdependency_dialog_okbutton";
    private static final String PREF_CAPTCHA_JUST_ANSWERED_KEY = "captcha_just_answered";

    private static final String PREF_DEVICE_SUPPORTS_PASSPOINT = "device_supports_passpoint";
    private static final String PREF_ONBOARDING_ACKNOWLEDGED = "onboarding_acknowledged";
    private static final String PREF_MAPS_ONBOARDING_ACKNOWLEDGED_KEY = "maps_onboarding_acknowledged";
    private static final String PREF_LAST_UPDATE_USER_INFO_TIME_KEY = "last_update_user_info_time";
    private static final String PREF_SHOW_CONNECT_RATING_DIALOG_KEY = "show_connect_rating_dialog";
    private static final String PREF_DAYPASS_TIME_REMAINING_KEY = "daypass_time_remaining";
    private static final String PREF_DAYPASS_START_DATA_KEY = "daypass_start_data";
    private static final String PREF_DAYPASS_BURN_KEY = "daypass_burn";

    // MEMBER VARIABLES

    private final Gson mGson;
    private final SharedPreferences mPrefs;

    public AppStatePreferences(final Context context) {
        String prefsName = context.getString(R.string.prefs_name);
        mPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // One Gson instance serves every JSON read and write in this class.
        mGson = new Gson();
    }

    public String getCustomerToken() {
        // Null until a token has been saved.
        return mPrefs.getString(PREF_TELNEDEX_API_CUSTOMER_TOKEN, null);
    }

    /**
     * Passing null makes putString remove the key, so the getter returns null again.
     */
    public void setCustomerToken(final String value) {
        mPrefs.edit().putString(PREF_TELNEDEX_API_CUSTOMER_TOKEN, value).apply();
    }

    public AtlasToken getAtlasToken() {
        // The empty default makes Gson.fromJson return null, so a token that was never saved reads
        // as null rather than throwing.
        final String serializedAtlasToken = mPrefs.getString(PREF_ATLAS_TOKEN, "");
        return mGson.fromJson(serializedAtlasToken, AtlasToken.class);
    }

    public void setAtlasToken(final AtlasToken value) {
        // Gson writes a null token as the text "null", which decodes back to null on the next
        // read.
        final String serializedConfigState = mGson.toJson(value);
        mPrefs.edit().putString(PREF_ATLAS_TOKEN, serializedConfigState).apply();
    }

    /**
     * False until set, so a fresh install reads as not yet accepted. The update acceptance below
     * is a separate flag.
     */
    public boolean getEULAAccepted() {
        return mPrefs.getBoolean(PREF_EULA_ACCEPTED_KEY, false);
    }

    public void setEULAAccepted(final boolean value) {
        mPrefs.edit().putBoolean(PREF_EULA_ACCEPTED_KEY, value).apply();
    }

    public boolean getEULAUpdateAccepted() {
        return mPrefs.getBoolean(PREF_EULA_UPDATE_ACCEPTED_KEY, false);
    }

    public void setEULAUpdateAccepted(final boolean value) {
        mPrefs.edit().putBoolean(PREF_EULA_UPDATE_ACCEPTED_KEY, value).apply();
    }

    public boolean getCrashReportingOptInShown() {
        return mPrefs.getBoolean(CRASH_REPORTING_OPT_IN_SHOWN_KEY, false);
    }

    public void setCrashReportingOptInShown(final boolean value) {
        mPrefs.edit().putBoolean(CRASH_REPORTING_OPT_IN_SHOWN_KEY, value).apply();
    }

    public boolean getAccessCodeRetry() {
        return mPrefs.getBoolean(PREF_STATE_ACCESSCODE_RETRY_KEY, false);
    }

    public void setAccessCodeRetry(final boolean value) {
        mPrefs.edit().putBoolean(PREF_STATE_ACCESSCODE_RETRY_KEY, value).apply();
    }

    public boolean getCellularDataWarningDisplayed() {
        return mPrefs.getBoolean(PREF_CELLDATAWARNINGDIALOG_DISPLAYED_KEY, false);
    }

    /**
     * Stored independently of the maps variant below, so marking one warning as shown does not
     * mark the other.
     */
    public void setCellularDataWarningDisplayed(final boolean value) {
        mPrefs.edit().putBoolean(PREF_CELLDATAWARNINGDIALOG_DISPLAYED_KEY, value).apply();
    }

    public boolean getCellularDataWarningMapsDisplayed() {
        return mPrefs.getBoolean(PREF_CELLDATAWARNINGMAPSDIALOG_DISPLAYED_KEY, false);
    }

    public void setCellularDataWarningMapsDisplayed(final boolean value) {
        mPrefs.edit().putBoolean(PREF_CELLDATAWARNINGMAPSDIALOG_DISPLAYED_KEY, value).apply();
    }

    public boolean getCellularDataMapsDependencyOKButton() {
        return mPrefs.getBoolean(PREF_CELLDATAWARNING_MAPSDEPENDENCY_DIALOG_OKBUTTON_KEY, false);
    }

    public void setCellularDataMapsDependencyOKButton(final boolean value) {
        mPrefs.edit().putBoolean(PREF_CELLDATAWARNING_MAPSDEPENDENCY_DIALOG_OKBUTTON_KEY, value).apply();
    }

    /**
     * Starts at 0 when unset. This class has no increment, so a count goes up only through a read
     * followed by a set.
     */
    public int getInAppReviewDialogCount() {
        return mPrefs.getInt(PREF_INAPP_REVIEWDIALOG_COUNT, 0);
    }

    public void setInAppReviewDialogCount(final int value) {
        mPrefs.edit().putInt(PREF_INAPP_REVIEWDIALOG_COUNT, value).apply();
    }

    public boolean getInAppClientUpgraded() {
        return mPrefs.getBoolean(PREF_INAPP_CLIENT_UPGRADED, false);
    }

    public void setInAppClientUpgraded(final boolean value) {
        mPrefs.edit().putBoolean(PREF_INAPP_CLIENT_UPGRADED, value).apply();
    }

    public int getInAppManualConnectCount() {
        return mPrefs.getInt(PREF_INAPP_MANUALCONNECT_COUNT, 0);
    }

    public void setInAppManualConnectCount(final int value) {
        mPrefs.edit().putInt(PREF_INAPP_MANUALCONNECT_COUNT, value).apply();
    }

    public long getInAppCredentialedTime() {
        // Reads 0L until a value has been set.
        return mPrefs.getLong(PREF_INAPP_CREDENTIALED_TIME, 0L);
    }

    public void setInAppCredentialedTime(final long value) {
        mPrefs.edit().putLong(PREF_INAPP_CREDENTIALED_TIME, value).apply();
    }

    public void setMapsWarnDialogMapsViewValue(final boolean value) {
        mPrefs.edit().putBoolean(PREF_MAPSWARNINGDIALOG_MAPSVIEW_VALUE_KEY, value).apply();
    }

    public void setMapsWarnDialogGoToLocValue(final boolean value) {
        mPrefs.edit().putBoolean(PREF_MAPSWARNINGDIALOG_GOTOLOCATION_VALUE_KEY, value).apply();
    }

    public boolean getCaptchaJustAnswered() {
        return mPrefs.getBoolean(PREF_CAPTCHA_JUST_ANSWERED_KEY, false);
    }

    public void setCaptchaJustAnswered(final boolean value) {
        mPrefs.edit().putBoolean(PREF_CAPTCHA_JUST_ANSWERED_KEY, value).apply();
    }

    /**
     * False until the flag is recorded, so a device that was never checked reads as unsupported.
     */
    public boolean getDeviceSupportsPasspoint() {
        return mPrefs.getBoolean(PREF_DEVICE_SUPPORTS_PASSPOINT, false);
    }

    public void setDeviceSupportsPasspoint(final boolean value) {
        mPrefs.edit().putBoolean(PREF_DEVICE_SUPPORTS_PASSPOINT, value).apply();
    }

    public boolean getOnboardingAcknowledged() {
        return mPrefs.getBoolean(PREF_ONBOARDING_ACKNOWLEDGED, false);
    }

    public void setOnboardingAcknowledged(final boolean value) {
        mPrefs.edit().putBoolean(PREF_ONBOARDING_ACKNOWLEDGED, value).apply();
    }

    public long getLastUpdateUserInfoTime() {
        return mPrefs.getLong(PREF_LAST_UPDATE_USER_INFO_TIME_KEY, 0L);
    }

    /**
     * Takes whatever long the caller passes; this class does not read the clock itself.
     */
    public void setLastUpdateUserInfoTime(final long value) {
        mPrefs.edit().putLong(PREF_LAST_UPDATE_USER_INFO_TIME_KEY, value).apply();
    }

    public boolean getMapsOnboardingAcknowledged() {
        return mPrefs.getBoolean(PREF_MAPS_ONBOARDING_ACKNOWLEDGED_KEY, false);
    }

    public void setMapsOnboardingAcknowledged(final boolean value) {
        mPrefs.edit().putBoolean(PREF_MAPS_ONBOARDING_ACKNOWLEDGED_KEY, value).apply();
    }

    public boolean getShowConnectRatingDialog() {
        return mPrefs.getBoolean(PREF_SHOW_CONNECT_RATING_DIALOG_KEY, false);
    }

    public void setShowConnectRatingDialog(final boolean value) {
        mPrefs.edit().putBoolean(PREF_SHOW_CONNECT_RATING_DIALOG_KEY, value).apply();
    }

    /**
     * Read back with getLong, so the value must have been written as a long; a key holding another
     * type makes getLong throw ClassCastException.
     */
    public long getDaypassTimeRemaining() {
        return mPrefs.getLong(PREF_DAYPASS_TIME_REMAINING_KEY, 0L);
    }

    public void setDaypassTimeRemaining(final long value) {
        mPrefs.edit().putLong(PREF_DAYPASS_TIME_REMAINING_KEY, value).apply();
    }

    public WFAlarmManagement.PendingDaypassStartPreference getPendingDaypassStart() {
        // The empty default decodes to null, which is what callers get when no start is pending or
        // after clearPendingDaypassStart.
        final String json = mPrefs.getString(PREF_DAYPASS_START_DATA_KEY, "");
        return mGson.fromJson(json, WFAlarmManagement.PendingDaypassStartPreference.class);
    }

    public void setPendingDaypassStart(final long start) {
        // The start time is wrapped in a PendingDaypassStartPreference so it is stored in the same
        // JSON form the getter decodes.
        final WFAlarmManagement.PendingDaypassStartPreference pref =
                new WFAlarmManagement.PendingDaypassStartPreference(start);
        final String json = mGson.toJson(pref);
        mPrefs.edit().putString(PREF_DAYPASS_START_DATA_KEY, json).apply();
    }

    public void clearPendingDaypassStart() {
        // Removing the key, rather than writing an empty value, puts the getter back on its empty
        // default.
        mPrefs.edit().remove(PREF_DAYPASS_START_DATA_KEY).apply();
    }

    public WFAlarmManagement.ExactAlarmPreference getExactAlarm(final WFAlarmManagement.AlarmIdentifier id) {
        // The key is the identifier's string form, so these entries share the file with the fixed
        // keys above. An identifier whose string matched one of those keys would overwrite that
        // entry.
        final String json = mPrefs.getString(id.toString(), "");
        return mGson.fromJson(json, WFAlarmManagement.ExactAlarmPreference.class);
    }

    public void setExactAlarm(final WFAlarmManagement.AlarmIdentifier id,
                              final WFAlarmManagement.AlarmType type,
                              final long time) {
        // Type and time are stored together in one JSON entry, so a single read restores both.
        final WFAlarmManagement.ExactAlarmPreference pref =
                new WFAlarmManagement.ExactAlarmPreference(type, time);

        final String json = mGson.toJson(pref);
        mPrefs.edit().putString(id.toString(), json).apply();
    }

    public void clearExactAlarm(final WFAlarmManagement.AlarmIdentifier id) {
        // After removal, getExactAlarm for this identifier returns null.
        mPrefs.edit().remove(id.toString()).apply();
    }

    public boolean getDayPassBurn() {
        return mPrefs.getBoolean(PREF_DAYPASS_BURN_KEY, false);
    }

    /**
     * Kept under its own key, separate from the pending start and the remaining time, so clearing
     * the pending start leaves this flag as it was.
     */
    public void setDayPassBurn(final boolean value) {
        mPrefs.edit().putBoolean(PREF_DAYPASS_BURN_KEY, value).apply();
    }

    /**
     * Null when nothing is stored; setting null removes the key.
     */
    public String getAccountExpiredPlanType() {
        return mPrefs.getString(PREF_ACCOUNT_EXPIRED_PLAN_TYPE, null);
    }

    public void setAccountExpiredPlanType(final String planType) {
        mPrefs.edit().putString(PREF_ACCOUNT_EXPIRED_PLAN_TYPE, planType).apply();
    }
}
