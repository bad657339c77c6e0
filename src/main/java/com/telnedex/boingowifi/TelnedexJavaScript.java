/*
 * Bridges a support-page WebView to the app. JavaScript calls these methods to read network and
 * client details, store credentials, change the activated setting, and close or hand off the
 * hosting activity. Login and connect finish the activity with result codes 1 and 2, while close
 * and hide finish it without setting a result here. Device details are fetched on first use and
 * then reused; SDK details are fetched at construction and refreshed only by getLastError, so
 * version values reflect whichever fetch came last. Settings are written through one editor shared
 * by all methods.
 */
package com.telnedex.boingowifi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.telnedex.bal.base.external.DeviceSupportInfo;
import com.telnedex.bal.base.external.SDKSupportInfo;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;

import java.util.Date;

/**
 * Java interface exposed to JavaScript on the support page.
 */
public final class TelnedexJavaScript {
    private final CredentialsMgr mCredentialsMgr;
    private final Activity mActivity;
    private final SharedPreferences mSharedSettings;
    private final SharedPreferences.Editor mSettingsEditor;
    private final TelnedexAppLayer mBAL;
    /**
     * Refreshed only in getLastError; getDirectoryVersion and getSoftwareVersion read whichever
     * copy is current.
     */
    private SDKSupportInfo mSDKSupportInfo;
    /**
     * Fetched by the first getter that needs it, and the same object is reused by every later
     * getter.
     */
    private DeviceSupportInfo mDeviceSupportInfo = null;

    public TelnedexJavaScript(Activity activity, SharedPreferences sharedSettings) {
        mActivity = activity;
        mCredentialsMgr = new CredentialsMgr(mActivity);
        mSharedSettings = sharedSettings;
        mSettingsEditor = mSharedSettings.edit();
        mBAL = TelnedexAppLayerFactory.instance();
        mSDKSupportInfo = mBAL.getBaseServicesMgmt().getSDKSupportInfo();
    }

    @JavascriptInterface
    public void activate() {
        // Marks the UI as activated; commit writes it synchronously before the method returns.
        mSettingsEditor.putBoolean("ui_activated", true);
        mSettingsEditor.commit();
    }

    @JavascriptInterface
    public void close() {
        mActivity.finish();
    }

    @JavascriptInterface
    public void connect() {
        mActivity.setResult(2);
        mActivity.finish();
    }

    @JavascriptInterface
    public void credentialBox() {
        MiscUtils.displayAccountDialog(mActivity, mCredentialsMgr, new MiscUtils.AlertDialogEventHandler() {
            @Override
            public void onDismiss(TelnedexWiFiConstants.DialogType dialogType, boolean isCancelled, boolean isActivated) {
                // Only a non-cancelled account dialog updates settings; a cancel leaves activation
                // and the credentialed time untouched.
                if (dialogType == TelnedexWiFiConstants.DialogType.DIALOG_TYPE_ACCOUNT && !isCancelled) {
                    Log.d("BJS", "credentialBox() - Dismiss, activated = " + isActivated);
                    // Store the activation result from the account dialog.
                    mSettingsEditor.putBoolean("ui_activated", isActivated);
                    mSettingsEditor.commit();
                    // Record the first credentialed time if none is stored yet.
                    if (mSharedSettings.getLong("inapp_credentialed_time", 0L) == 0L) {
                        Date currentDate = new Date();
                        mSettingsEditor.putLong("inapp_credentialed_time", ((currentDate != null) ? currentDate.getTime() : 0L));
                        mSettingsEditor.commit();
                        MiscUtils.traceLogMessage("Client credentialed, time = " + currentDate.getTime());
                    }
                    // Close the activity once activated.
                    if (isActivated) {
                        mActivity.finish();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public String getBSSID() {
        if (mDeviceSupportInfo == null) {
            mDeviceSupportInfo = mBAL.getBaseServicesMgmt().getDeviceSupportInfo();
        }
        return mDeviceSupportInfo.getBSSID();
    }

    @JavascriptInterface
    public String getClientMac() {
        if (mDeviceSupportInfo == null) {
            mDeviceSupportInfo = mBAL.getBaseServicesMgmt().getDeviceSupportInfo();
        }
        String clientMac = mDeviceSupportInfo.getCardMAC();
        MiscUtils.traceLogMessage("Support page javascript card MAC = " + clientMac);
        return clientMac;
    }

    @JavascriptInterface
    public String getDirectoryVersion() {
        return mSDKSupportInfo.getConfigServerVersion();
    }

    @JavascriptInterface
    public String getIP() {
        if (mDeviceSupportInfo == null) {
            mDeviceSupportInfo = mBAL.getBaseServicesMgmt().getDeviceSupportInfo();
        }
        return mDeviceSupportInfo.getIpAddr();
    }

    @JavascriptInterface
    public int getLastError() {
        // Fetches fresh SDK info on each call and stores it, which also updates the values the
        // version getters return.
        mSDKSupportInfo = mBAL.getBaseServicesMgmt().getSDKSupportInfo();
        return mSDKSupportInfo.getLastError();
    }

    @JavascriptInterface
    public String getSSID() {
        if (mDeviceSupportInfo == null) {
            mDeviceSupportInfo = mBAL.getBaseServicesMgmt().getDeviceSupportInfo();
        }
        return mDeviceSupportInfo.getSSID();
    }

    @JavascriptInterface
    public String getSoftwareVersion() {
        String clientVersion = mSDKSupportInfo.getClientVersion();
        MiscUtils.traceLogMessage("Support page javascript software Ver = " + clientVersion);
        return clientVersion;
    }

    @JavascriptInterface
    public void hide() {
        // Starts the home screen and then finishes this activity, leaving the app in the
        // background.
        Intent go_home = new Intent(Intent.ACTION_MAIN);
        go_home.addCategory(Intent.CATEGORY_HOME);
        mActivity.startActivity(go_home);
        mActivity.finish();
    }

    @JavascriptInterface
    public void login() {
        mActivity.setResult(1);
        mActivity.finish();
    }

    @JavascriptInterface
    public void setCredentials(String username, String password) {
        // Passes straight to CredentialsMgr; unlike credentialBox it does not touch ui_activated.
        mCredentialsMgr.setCredentials(username, password);
    }


}
