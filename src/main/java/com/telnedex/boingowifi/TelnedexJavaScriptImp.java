package com.telnedex.boingowifi;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.telnedex.bal.base.external.DeviceSupportInfo;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.utils.Activities;
import com.telnedex.boingowifi.utils.TelnedexJavaScript;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.UILogging;
import com.telnedex.di.PojoInjection;

import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

/**
 *  <pre>
 *  Class:          TelnedexJavascriptImp
 *  Features:
 *      The class implements the Telnedex.js interface when rendering a Hotspot Login page in a WebView.
 * </pre>
 */

public final class TelnedexJavaScriptImp implements TelnedexJavaScript {
    private static final String TAG = "BJS";
    private final FragmentActivity mActivity;       // The Hotspot Login Activity/webview
    private final TelnedexAppLayer mBAL;              // The BAL used to retrieve information.
    private DeviceSupportInfo mDeviceSupportInfo;  // Cached device specific information from the BAL.

    /**
     * Both constructors fill these fields through PojoInjection before anything else runs. The
     * injector comes from the given context or the activity's Application, which must implement
     * HasAndroidInjector or the cast throws ClassCastException.
     */
    @Inject
    UILogging mLogger;

    @Inject
    CredentialsMgr mCredentialsMgr;

    @Inject
    AppStatePreferences mStatePreferences;

    @Inject
    Misc mMisc;


    /**
     * Constructor
     *
     * @param context Used as the injector for the dependencies.
     */
    private TelnedexJavaScriptImp(final Context context) {
        // Injection is done from the given context; no activity or BAL is attached.
        PojoInjection.inject(this, (HasAndroidInjector) context);

        // An instance built this way has no activity or BAL. Only log and the credential setters
        // can be used on it; the other methods dereference mActivity or mBAL.
        this.mActivity = null;
        this.mBAL = null;
    }

    /**
     * Constructs a javascript Telnedex.js object for the given activity, backed by the BAL.
     * @param activity the Hotspot Login activity
     * @param balInstance the BAL used to retrieve information
     */
    public TelnedexJavaScriptImp(final FragmentActivity activity, final TelnedexAppLayer balInstance) {

        // Put the di graph to use.
        PojoInjection.inject(this, (HasAndroidInjector) activity.getApplication());

        // The activity is the one finished by connect, login, hide and close. The BAL backs every
        // getter.
        this.mActivity = activity;
        this.mBAL = balInstance;
    }

    /**
     * Credentials are not stored; only entry and exit are logged.
     *
     * @param username username to be used for authentication
     * @param password password to be used for authentication
     */
    @Override
    @android.webkit.JavascriptInterface
    public void setCredentials(final String username, final String password) {
        mLogger.logI(TAG, "TelnedexJavascriptImp.setCredentials - Entered.");

        //Not Implemented.

        mLogger.logI(TAG, "TelnedexJavascriptImp.setCredentials - Exiting.");
    }

    /**
     * Accepts the clear username and encrypted password; they are only logged.
     *
     * @param clearUsername to be used for authentication
     * @param encryptedPassword to be used for authentication
     */
    @Override
    @android.webkit.JavascriptInterface
    public void setCredentialsEncrypted(final String clearUsername, final String encryptedPassword) {
        mLogger.logI(TAG, "TelnedexJavascriptImp.setCredentialsEncrypted() - Entered.");

        mLogger.logI(TAG, "TelnedexJavascriptImp.setCredentialsEncrypted() - clearUsername = %s", clearUsername);

        mLogger.logI(TAG, "TelnedexJavascriptImp.setCredentialsEncrypted() - encryptedPassword received.");

        //Not Implemented.
        
        mLogger.logI(TAG, "TelnedexJavascriptImp.setCredentialsEncrypted() - Exiting.");
    }

    /**
     * Finishes the activity with the result asking to connect to the Telnedex Network.
     */
    @Override
    @android.webkit.JavascriptInterface
    public void connect() {
        // RESULT_CANCELED is 0, so connect finishes with result code 1, login with 2 and close
        // with 3. These differ from each other and from RESULT_OK (-1) and RESULT_CANCELED.
        // setResult must come before finish for the code to reach the caller.
        mActivity.setResult(Activities.WEB_ACTIVITY_RESULT_CONNECT);
        mActivity.finish();
    }

    /**
     * Finishes the activity with the result asking to log in.
     */
    @Override
    @android.webkit.JavascriptInterface
    public void login() {
        mActivity.setResult(Activities.WEB_ACTIVITY_RESULT_LOGIN);
        mActivity.finish();
    }

    /**
     * Hide: Allow the Hotspot login Webpage hide itself. "Hide" presents the system home
     *  screen and finishes the activity.
     */
    @Override
    @android.webkit.JavascriptInterface
    public void hide() {
        // Show the Home screen and finish the Hotspot Login Activity.
        Intent i = new Intent(Intent.ACTION_MAIN);
        // ACTION_MAIN plus CATEGORY_HOME resolves to the home screen. No result is set here, so
        // the caller sees RESULT_CANCELED.
        i.addCategory(Intent.CATEGORY_HOME);
        mActivity.startActivity(i);
        mActivity.finish();
    }

    /**
     * Closes the Hotspot Login Launcher with the close result.
     */
    @Override
    @android.webkit.JavascriptInterface
    public void close() {
        mLogger.logI(TAG, "TelnedexJavascriptImp.close() - Entered/exiting.");
        mActivity.setResult(Activities.WEB_ACTIVITY_RESULT_CANCEL);
        mActivity.finish();
    }

    /**
     * Returns the IP address from the device support information.
     *
     * @return IP address.
     */
    @Override
    @android.webkit.JavascriptInterface
    public String getIP() {

        // Device info is fetched from the BAL on the first call to getIP, getSSID, getBSSID or
        // getClientMac, and all four then reuse it. Nothing in this class refreshes it, so later
        // calls report values from that first fetch.
        if (mDeviceSupportInfo == null) {
            DeviceSupportInfo deviceSupportInfo = mBAL.getBaseServicesMgmt()
                    .getDeviceSupportInfo();
            mDeviceSupportInfo = deviceSupportInfo;
        }

        return mDeviceSupportInfo.getIpAddr();
    }

    /**
     * Returns the SSID of the connected access point.
     *
     * @return SSID of the access point.
     */
    @Override
    @android.webkit.JavascriptInterface
    public String getSSID() {

        if (mDeviceSupportInfo == null) {
            DeviceSupportInfo deviceSupportInfo = mBAL.getBaseServicesMgmt()
                    .getDeviceSupportInfo();
            mDeviceSupportInfo = deviceSupportInfo;
        }

        return mDeviceSupportInfo.getSSID();
    }

    /**
     * Returns the BSSID of the connected access point.
     *
     * @return BSSID of the access point.
     */
    @Override
    @android.webkit.JavascriptInterface
    public String getBSSID() {

        if (mDeviceSupportInfo == null) {
            DeviceSupportInfo deviceSupportInfo = mBAL.getBaseServicesMgmt()
                    .getDeviceSupportInfo();
            mDeviceSupportInfo = deviceSupportInfo;
        }

        return mDeviceSupportInfo.getBSSID();
    }

    /**
     * Returns the last error reported by the Telnedex SDK.
     *
     * @return Error code
     */
    @Override
    @android.webkit.JavascriptInterface
    public int getLastError() {
        // Unlike the device getters, SDK support info is read from the BAL on every call.
        return mBAL.getBaseServicesMgmt().getSDKSupportInfo().getLastError();
    }

    /**
     * Returns the client version.
     *
     * @return String containing the software version information.
     */
    @Override
    @android.webkit.JavascriptInterface
    public String getSoftwareVersion() {
        return mBAL.getBaseServicesMgmt().getSDKSupportInfo().getClientVersion();
    }

    /**
     * Returns the Wi-Fi MAC address of the device.
     *
     * @return String containing the client MAC address.
     */
    @Override
    @android.webkit.JavascriptInterface
    public String getClientMac() {

        if (mDeviceSupportInfo == null) {
            DeviceSupportInfo deviceSupportInfo = mBAL.getBaseServicesMgmt()
                    .getDeviceSupportInfo();
            mDeviceSupportInfo = deviceSupportInfo;
        }

        return mDeviceSupportInfo.getCardMAC();
    }

    /**
     * Returns the Telnedex directory version
     *
     * @return String containing the directory version.
     */
    @Override
    @android.webkit.JavascriptInterface
    public String getDirectoryVersion() {
        return mBAL.getBaseServicesMgmt().getSDKSupportInfo().getConfigServerVersion();
    }

    /**
     * Logs a JavaScript message at debug level.
     *
     * @param msg - a JavaScript message to be logged.
     */
    @Override
    @android.webkit.JavascriptInterface
    public void log(String msg) {
        // The page supplies msg, and it is passed to the logger unchanged at debug level.
        mLogger.logD(TAG, msg);
    }
}
