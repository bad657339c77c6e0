/*
 * Receives callbacks from the BAL wifi layer and turns each into a transition on the state machine
 * mFSM, a post on the EventBus mBus, a notification through mNotifier, or an analytics call on
 * mEventManager. onNetworkAvailable and onInternetStateChange track network and internet state,
 * while onAsk, the BMS callbacks and onCaptchaRequired handle prompts raised during a connection.
 * onConnectComplete then reports success or maps the exception's error code to a failure event.
 * Two per-instance fields link calls: mAutoConnectStarted, set by onAutoConnectStart and cleared
 * at the end of onConnectComplete, and mRetryFailedConnectionCount, which counts inflight
 * connection failures. Preference flags in mStatePreferences are read during onConnectComplete and
 * reset there.
 */
package com.telnedex.boingowifi;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.wifi.external.BMSV3Response;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.bal.wifi.external.ConnectInfo;
import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;
import com.telnedex.bal.wifi.external.NetworkMgmt;
import com.telnedex.bal.wifi.external.Signal;
import com.telnedex.bal.wifi.internal.BAL;
import com.telnedex.boingowifi.alarms.WFAlarmManagement;
import com.telnedex.boingowifi.dialogs.AccessCodeDialog;
import com.telnedex.boingowifi.dialogs.ConnectRatingDialog;
import com.telnedex.boingowifi.dialogs.InAppReviewDialog;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.networking.atlas.map.AtlasMap;
import com.telnedex.boingowifi.networking.atlas.map.models.AtlasWiFinderMap;
import com.telnedex.boingowifi.networking.boingoapi.customers.TelnedexAPICustomers;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.Customer;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.DayPass;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.states.AppEvent;
import com.telnedex.boingowifi.utils.DeviceIdGenerator;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.Notifier;
import com.telnedex.boingowifi.utils.UIData;
import com.telnedex.boingowifi.utils.UILogging;
import com.telnedex.di.PojoInjection;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.util.Conversions;

import dagger.android.HasAndroidInjector;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/*
 * Handler that receives network events from the BAL and forwards them to the app.
 */
public final class SDKEventHandler extends DefaultWiFiEventHandler
{
    // UI messages
    static final int    UI_MESSAGE_ASSOCIATION_CHANGED        = 0;
    /**
     * These ids go into SDKEvent.mId, and the type of mData depends on the id. For example, 0
     * carries a NetworkAssociationChangeData, 1 a ConnectionTypeChangeData, 5 a boxed Integer
     * notification code and 6 a Boolean success flag.
     */
    static final int    UI_MESSAGE_CONNECTION_TYPE_CHANGED    = 1;
    static final int    UI_MESSAGE_SCREEN_ON_UPDATE_START     = 2;
    static final int    UI_MESSAGE_SCREEN_ON_UPDATE_COMPLETE  = 3;
    /**
     * Posted with no data when the BAL reports STATUS_PRE_BMS_REQUEST_FAILED.
     */
    static final int    UI_MESSAGE_SHOW_INFLIGHT_OFFLINE_CHARGES  = 4;
    /**
     * Public, unlike the other ids, and posted by onConnectivityChanged with the raw notification
     * code boxed as mData.
     */
    public static final int      UI_MESSAGE_CONNECTIVITY_CHANGED                    = 5;
    /**
     * Posted by every onConnectComplete call that gets past its BAL null check, carrying whether
     * the attempt succeeded.
     */
    static final int    UI_MESSAGE_CONNECT_COMPLETE           = 6;

    // SDKEventHandler.onConnectComplete() daypass burn results
    private static final int DAY_PASS_BURN_SUCCESS = 1;
    /**
     * Passed to mEventManager.onDayPassBurn from the burnDayPass callbacks: success reports 1 and
     * failure reports 0.
     */
    private static final int DAY_PASS_BURN_FAILURE = 0;

    /**
     * Tag for all mLogger output from this handler.
     */
    private static final String TAG = "SDKEH";

    // ========================================================
    // Injected fields
    // ========================================================

    @Inject
    UILogging mLogger;
    @Inject
    EventMgmt mEventManager;
    /**
     * UI listeners receive SDKEvent and LocationReceivedEvent objects from this bus.
     */
    @Inject
    EventBus mBus;
    @Inject
    Notifier mNotifier;
    /**
     * Every state change in this handler goes through goToNext on this machine, sometimes with a
     * payload such as NetworkAvailableEvent, FailureMessage, a BMS response or CaptchaData.
     */
    @Inject
    FSM mFSM;
    /**
     * Supplies the account Customer, used both for the inflight check and for connect logging, and
     * the Credentials returned by onGetCredentials.
     */
    @Inject
    CredentialsMgr mCredentialsMgr;
    /**
     * Holds the flags onConnectComplete reads and resets: day pass burn, pending day pass start,
     * captcha answered and the rating dialog. onAsk also tracks the access code retry state here.
     */
    @Inject
    AppStatePreferences mStatePreferences;
    @Inject
    Misc mMisc;

    // ========================================================
    // Internal fields
    // ========================================================

    // A member variable to hold the reference to the app context so it can be
    // used in places where a context is not supplied.
    private final Application mAppContext;
    // Number of consecutive retryable connection failures.
    private int mRetryFailedConnectionCount = 0;
    // Set on auto connect, cleared on connect complete.
    private boolean mAutoConnectStarted;

    // This class just holds the per-particular network data we need to store
    // and remember.
    public static final class NetworkAvailableEvent {
        /**
         * Payload of the WiFiAvailable and WiFiAvailableInflight transitions. mAssociatedNetwork
         * may be null, as noted on onNetworkAvailable.
         */
        public final Signal mMostPreferredNetwork;
        public final Signal mAssociatedNetwork;
        /**
         * Passed through unchanged from onNetworkAvailable's suggestionsStatus.
         */
        public final int mSuggestionsStatus;

        NetworkAvailableEvent(Signal mostPreferredNetwork, Signal associatedNetwork,
                int suggestionsStatus)
        {
            mMostPreferredNetwork = mostPreferredNetwork;
            mAssociatedNetwork = associatedNetwork;
            mSuggestionsStatus = suggestionsStatus;
        }
    }

    // This class just holds the location data received.
    public static final class LocationReceivedEvent {
        /**
         * Posted straight to the bus by onNewLocation, without going through the state machine.
         */
        public final Location mLocation;

        LocationReceivedEvent(Location location)
        {
            mLocation = location;
        }
    }

    /**
     * Payload of GoOnlineFailed transitions: a string resource id and, where the message needs
     * one, text to substitute into it.
     */
    public static final class FailureMessage {
        public final int mResId;
        public final String mSubstitution;

        FailureMessage(int resId)
        {
            mResId = resId;
            // Null means the resource is used as is; in this handler only the captcha proxy case
            // supplies a substitution.
            mSubstitution = null;
        }

        FailureMessage(int resId, String substitution)
        {
            mResId = resId;
            mSubstitution = substitution;
        }
    }

    // This class just holds the UI data to be posted to the event bus.
    public static final class SDKEvent {
        /**
         * One of the UI_MESSAGE_* constants; listeners use it to know how to cast mData.
         */
        public final int mId;
        public final Object mData;

        SDKEvent(int id)
        {
            mId = id;
            // Events without data, such as the screen-on update messages, carry null here.
            mData = null;
        }

        SDKEvent(int id, Object data)
        {
            mId = id;
            mData = data;
        }
    }

    // ========================================================
    // Public interface
    // ========================================================

    public SDKEventHandler(Context context)
    {
        // Injection runs first and requires the context to implement HasAndroidInjector; any other
        // context makes this cast throw ClassCastException.
        PojoInjection.inject(this, (HasAndroidInjector) context);
        // Holding a strong reference to an application context is considered safe.
        // This way we can access the application context even if we're not given
        // a valid context to use elsewhere.
        mAppContext = (Application) context.getApplicationContext();
    }

    // ========================================================
    // Overridden member functions
    // ========================================================

    @Override
    public int onTell(final int level,
            final String clazz,
            final int private_level)
    {
        // Returns 0 for every call and ignores all of its arguments.
        return 0;
    }

    @Override
    public void onAutoConnectStart()
    {
        mLogger.logD(TAG, "onAutoConnectStart() - Entered/exiting.");
        // Moves the state machine to GoingOnline before any result arrives. The flag set next lets
        // onConnectComplete tell an automatic attempt from a manual one when it decides on the
        // in-app review.
        mFSM.goToNext(AppEvent.GoingOnline);
        mAutoConnectStarted = true;
    }

    // The associatedNetwork is null if the system is not associated
    @Override
    public void onNetworkAvailable(final Signal mostPreferredNetwork,
            final Signal associatedNetwork,
            final int suggestionsStatus)
    {
        // The factory may return null; internetState then takes the fixed fallback 2 instead of
        // being queried from the BAL.
        final TelnedexAppLayer bal = TelnedexAppLayerFactory.instance();

        final int internetState = bal != null? bal.getNetworkMgmt().getInternetState() : 2;

        // mostPreferredNetwork is dereferenced here and below without a check, so it must be
        // non-null; only associatedNetwork is null-checked.
        mLogger.logD(TAG, "onNetworkAvailable() - Entered, mpn = %s, an = %s",
                mostPreferredNetwork.getSSID(),
                associatedNetwork == null ? "null" : associatedNetwork.getSSID());

        // For free, offline, cellular or ethernet states, a network-available transition fires.
        // The no-networks and wifi-off states do nothing. Any other state, such as
        // INTERNET_STATE_ONLINE_TELNEDEX, only posts the availability notification, with no state
        // change.
        if (internetState == NetworkMgmt.INTERNET_STATE_ONLINE_FREE
                || internetState == NetworkMgmt.INTERNET_STATE_OFFLINE
                || internetState == NetworkMgmt.INTERNET_STATE_ONLINE_CELLULAR
                || internetState == NetworkMgmt.INTERNET_STATE_ONLINE_ETHERNET)
        {
            // Inflight networks are offered only when the account Customer includes inflight. With
            // no account, or an account without inflight, nothing is posted, not even a
            // notification.
            if (mostPreferredNetwork.isInFlightNetwork()) {
                final Customer customer = mCredentialsMgr.getTelnedexAccountInfo();
                if (customer != null && customer.getIncludesInflight()) {
                    mFSM.goToNext(AppEvent.WiFiAvailableInflight,
                            new NetworkAvailableEvent(mostPreferredNetwork,
                                    associatedNetwork,
                                    suggestionsStatus));
                    mNotifier.postAvailableNotifier(mostPreferredNetwork);
                }
            } else {
                mFSM.goToNext(AppEvent.WiFiAvailable,
                        new NetworkAvailableEvent(mostPreferredNetwork,
                                associatedNetwork,
                                suggestionsStatus));
                mNotifier.postAvailableNotifier(mostPreferredNetwork);
            }
        }
        else if (internetState == NetworkMgmt.INTERNET_STATE_NO_NETWORKS
                || internetState == NetworkMgmt.INTERNET_STATE_WIFI_OFF)
        {
            // Nothing to do for these states.
        }
        else
            mNotifier.postAvailableNotifier(mostPreferredNetwork);

        mLogger.logD(TAG, "onNetworkAvailable() - Exiting.");
    }

    @Override
    public void onNetworkAssociated(final String ssid,
            final String bssid,
            final boolean suggestionsOn)
    {
        // Association and disassociation share one message id; listeners tell them apart by the
        // payload.
        mBus.post(new SDKEvent(UI_MESSAGE_ASSOCIATION_CHANGED,
                new UIData.NetworkAssociationChangeData(ssid, bssid, suggestionsOn)));
    }

    @Override
    public void onNetworkDisassociated(final String ssid,
            final String bssid)
    {
        // The ssid and bssid arguments are ignored; the payload always has null ssid and bssid
        // with suggestions off.
        mBus.post(new SDKEvent(UI_MESSAGE_ASSOCIATION_CHANGED,
                new UIData.NetworkAssociationChangeData(null, null, false)));
    }

    @Override
    public void onConnectProgress(final int errorCode, final String message, final int step, final int outOf)
    {
        // Only an early step (1 or less) removes the availability notification; later progress
        // steps leave notifications alone.
        if (step <= 1)
            mNotifier.removeAvailableNotification();
    }

    @Override
    public String onAsk(final int errorCode, final String message, final int numberOfCodesAsked)
    {
        // With the app in the background no dialog can be shown, so the user gets a notification
        // instead and null is returned as the answer.
        if (!((TelnedexWiFiApplication)mAppContext).appinForeground())
        {
            mNotifier.postNotification(R.drawable.ic_notifier_silhouette,
                    R.string.notify_accesscode_action_ticker,
                    R.string.notify_accesscode_action_title,
                    R.string.notify_accesscode_action_text, -1, "00_com.telnedex.boingowifi.CHANNEL_ID_GENERAL");

            return null;
        }

        // The retry flag is read before it is set to true. The first dialog after the preference
        // is cleared therefore gets false, and each later one gets true until the preference is
        // reset.
        final AccessCodeDialog dialog =
                AccessCodeDialog.newInstance(numberOfCodesAsked, mStatePreferences.getAccessCodeRetry());
        dialog.show(BaseFragmentActivity.sFragmentManager, "AccessCodeDialog");
        mStatePreferences.setAccessCodeRetry(true);

        return dialog.getResponse();
    }

    @Override
    public void onPreBMSResponse(final BMSV3Response response)
    {
        // Pre-login and login-failure BMS responses drive the same transition, with the raw
        // response as payload.
        mFSM.goToNext(AppEvent.BMSResponseAvailable, response);
    }

    @Override
    public void onLoginFailureBMSResponse(final BMSV3Response response)
    {
        mFSM.goToNext(AppEvent.BMSResponseAvailable, response);
    }

    @Override
    public void onCaptchaRequired(final String arg1, final String arg2, final String arg3, final String arg4, final String arg5, final String arg6)
    {
        // The six strings go into CaptchaData in the same order, without inspection.
        mFSM.goToNext(AppEvent.CaptchaRequired,
                new UIData.CaptchaData(arg1, arg2, arg3, arg4, arg5, arg6));
    }

    @Override
    public void onConnectComplete(Exception e,
                                  ConnectInfo connectInfo)
    {
        // Becomes true only in the success branch, and is posted with UI_MESSAGE_CONNECT_COMPLETE
        // at the end.
        boolean  connectSuccess = false;

        final TelnedexAppLayer bal = TelnedexAppLayerFactory.instance();
        // Returning here skips the cleanup at the end of the method. mAutoConnectStarted, the day
        // pass burn flag and the pending day pass start keep their values, and no CONNECT_COMPLETE
        // is posted.
        if (bal == null)
        {
            mLogger.logD(TAG, "onConnectComplete() - BAL is null, exiting!");
            return;
        }

        // For logging
        String  ssid = bal.getNetworkMgmt().getAssociatedSSID();
        // A missing ssid or bssid becomes an empty string, so the event manager calls and the day
        // pass callbacks never receive null.
        if (ssid == null)
            ssid = "";
        else
            ssid = bal.getNetworkMgmt().getAssociatedSSID();
        String  bssid = bal.getNetworkMgmt().getAssociatedBSSID();
        if (bssid == null)
            bssid = "";
        else
            bssid = bal.getNetworkMgmt().getAssociatedBSSID();
        // Coordinates stay empty strings when the engine has no location; otherwise they are
        // Double.toString of each value, for example "51.5" and "-0.12".
        String  location_lat = "";
        String  location_lon = "";
        final Location location = BWCommonEngine.instance().getLocation();
        if (location != null) {
            location_lat = Double.toString(location.getLatitude());
            location_lon = Double.toString(location.getLongitude());
        }

        // Without an account, username and customerId stay empty, and burnDayPass and the connect
        // event receive "".
        String  username = "";
        String customerId = "";
        final Customer customer = mCredentialsMgr.getTelnedexAccountInfo();
        if (customer != null)
        {
            username = customer.getUsername();
            customerId = customer.getCustomerId();
        }

        // Read for both outcomes, but only sent to mEventManager on failure; the success call
        // passes "" in that position.
        final String operationData = bal.getBaseServicesMgmt().getRemoteLoggingFile();

        if (e == null)
        {
            connectSuccess = true;

            mFSM.goToNext(AppEvent.OperationSuccess);

            // The cast assumes the factory instance is a BAL. Its engine's DataManager supplies
            // the connect UUID and the fields for sendAtlasMap.
            final DataManager dataManager = ((BAL)bal).getEngine().getDataManager();

            // Atlas logging
            final String connectUUID = dataManager.getConnectUUID();
            // The same connectUUID is passed to mEventManager.onConnect below, so both records
            // share one id.
            sendAtlasMap(connectUUID, username, dataManager);

            // A pending day pass start arms the expiration alarm only on success. The preference
            // is cleared at the end of every completion, so a failed attempt drops it.
            final WFAlarmManagement.PendingDaypassStartPreference pendingDaypassStartPreference = mStatePreferences.getPendingDaypassStart();

            if (pendingDaypassStartPreference != null)
                mMisc.setDaypassExpirationAlarm(pendingDaypassStartPreference.getRemainingSeconds());

            final boolean dayPassBurn = mStatePreferences.getDayPassBurn();
            // The burn request is asynchronous and its callbacks report to mEventManager later.
            // ssid and bssid are copied into final locals for the anonymous class, and the flag
            // itself is cleared at the end of this method whatever the result.
            if (dayPassBurn)
            {
                String finalSsid = ssid;
                String finalBssid = bssid;

                new TelnedexAPICustomers(mAppContext).burnDayPass(customerId, new TelnedexAPICustomers.DaypassResult() {
                    @Override
                    public void onSuccess(DayPass dayPass) {
                        mEventManager.onDayPassBurn(finalSsid, finalBssid, DAY_PASS_BURN_SUCCESS);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mEventManager.onDayPassBurn(finalSsid, finalBssid, DAY_PASS_BURN_FAILURE);
                    }
                });
            }

            // Only a successful connect resets the captcha-answered flag; failures leave it as it
            // was.
            mStatePreferences.setCaptchaJustAnswered(false);

            // A post authorization URL, if present, is opened in a browser.
            final String postAuthUrl = connectInfo == null ? null : connectInfo.getPostAuthUrl();
            mLogger.logD(TAG, "onConnectComplete() - postAuthUrl = %s", postAuthUrl);

            // Any non-null URL, even an empty one, posts the success notification, but only URLs
            // longer than one character are opened below.
            if (postAuthUrl != null)
                mNotifier.postConnectSuccessNotification(bal.getNetworkMgmt().getInternetState());

            // The flag is cleared right after the dialog is shown, so each setting of it yields
            // one rating dialog.
            if (mStatePreferences.getShowConnectRatingDialog()) {
                ConnectRatingDialog.newInstance().show(BaseFragmentActivity.sFragmentManager, "ConnectRatingDialog");
                mStatePreferences.setShowConnectRatingDialog(false);
            }

            // A value such as "" or "/" is not opened and falls through to the in-app review
            // check. The review therefore runs only when no URL was opened and the connect was not
            // automatic.
            if (postAuthUrl != null && postAuthUrl.length() > 1) {
                final Intent postAuthIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(postAuthUrl));
                // Started from the application context, so a new task is required.
                postAuthIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mAppContext.startActivity(postAuthIntent);
            }
            else if (!mAutoConnectStarted && SettingsMgr.supportsInAppReview())
                InAppReviewDialog.onManualConnect(mAppContext, mStatePreferences);

            // Any success resets the inflight failure counter to zero.
            mRetryFailedConnectionCount = 0;
            mEventManager.onConnect(true, username, ssid, bssid, location_lat, location_lon, 0, "", connectUUID);
        }
        else
        {
            if (e instanceof TelnedexAppLayerExceptions.TelnedexAppLayerException)
            {
                final TelnedexAppLayerExceptions.TelnedexAppLayerException bE = (TelnedexAppLayerExceptions.TelnedexAppLayerException)e;

                // Each error code selects at most one transition. Every BAL exception, including
                // those with no transition, is then reported through mEventManager.onConnect with
                // its error code.
                switch (bE.getErrCode())
                {
                    case TelnedexAppLayerExceptions.STATUS_PROBE_FAILED:
                        mFSM.goToNext(AppEvent.GoOnlineFailed,
                                new FailureMessage(R.string.probe_failed));
                        break;

                    case TelnedexAppLayerExceptions.STATUS_OPERATION_CANCELED:
                        mFSM.goToNext(AppEvent.Discover);
                        break;

                    case TelnedexAppLayerExceptions.STATUS_USERINPUT_REQUIRED:
                        handleUserInputRequired(mAppContext);
                        // The browser has been launched; treat the operation as a success.
                        mFSM.goToNext(AppEvent.OperationSuccess);
                        break;

                    case TelnedexAppLayerExceptions.STATUS_RADIUS_REJECT:
                        mFSM.goToNext(AppEvent.GoOnlineFailed,
                                new FailureMessage(R.string.sign_in_failure_dialog_message_auth));
                        break;

                    // No transition here; this handler's onPreBMSResponse and onCaptchaRequired
                    // callbacks move the state machine for these cases.
                    case TelnedexAppLayerExceptions.STATUS_PRE_BMS_RESPONSE:
                    case TelnedexAppLayerExceptions.STATUS_CAPTCHA_REQUIRED:
                        break;

                    case TelnedexAppLayerExceptions.STATUS_INFLIGHT_CONNECTION_FAILED:
                        // Trace from 0: three inflight failures give GoOnlineFailed with the
                        // counter going 1, 2, 3. The fourth gives GoOnlineFailedInflight and
                        // resets the counter to 0. Other error codes leave the counter unchanged,
                        // and any success clears it.
                        if (mRetryFailedConnectionCount < 3) {
                            mFSM.goToNext(AppEvent.GoOnlineFailed);
                            mRetryFailedConnectionCount++;
                        } else {
                            mFSM.goToNext(AppEvent.GoOnlineFailedInflight);
                            mRetryFailedConnectionCount = 0;
                        }
                        break;

                    case TelnedexAppLayerExceptions.STATUS_PRE_BMS_REQUEST_FAILED:

                        // No state transition; only the UI is told, with no payload.
                        mBus.post(new SDKEvent(UI_MESSAGE_SHOW_INFLIGHT_OFFLINE_CHARGES));
                        break;

                    case TelnedexAppLayerExceptions.STATUS_CAPTCHA_PROXY:
                        // requireNonNull throws NullPointerException if the exception has no
                        // message. Otherwise the message is formatted by formatSecondsAsMinutes
                        // and fills the resource's substitution.
                        mFSM.goToNext(AppEvent.GoOnlineFailed,
                                new FailureMessage(R.string.captcha_proxy_delay,
                                        mMisc.formatSecondsAsMinutes(Objects.requireNonNull(bE.getMessage()))));

                        break;

                    case TelnedexAppLayerExceptions.STATUS_TIMED_OUT:
                        mFSM.goToNext(AppEvent.GoOnlineFailed, new FailureMessage(R.string.operation_timed_out));
                        break;

                    default:
                        // Unlisted codes fall back to a plain GoOnlineFailed without a
                        // FailureMessage.
                        mLogger.logD(TAG, "onConnectComplete() - Generic BES error = %s", bE.getMessage());
                        mFSM.goToNext(AppEvent.GoOnlineFailed);
                        break;
                }

                mEventManager.onConnect(false, username, ssid, bssid, location_lat, location_lon,
                        bE.getErrCode(), operationData, "");

            }
            else
            {
                // Exceptions that are not BAL exceptions are reported with error code -1.
                mLogger.logD(TAG, "onConnectComplete() - Generic error = %s", e.getMessage());
                mFSM.goToNext(AppEvent.GoOnlineFailed);
                mEventManager.onConnect(false, username, ssid, bssid, location_lat, location_lon,
                        -1, operationData, "");
            }
        }

        // These resets run after either outcome. A burn is therefore attempted at most once per
        // setting of the flag, and a stale pending start cannot arm an alarm on a later success.
        mStatePreferences.setDayPassBurn(false);

        mBus.post(new SDKEvent(UI_MESSAGE_CONNECT_COMPLETE, connectSuccess));

        mStatePreferences.clearPendingDaypassStart();

        // After this, the next completion counts as manual unless onAutoConnectStart runs again
        // first.
        mAutoConnectStarted = false;
    }

    @Override
    public void onInternetStateChange(int newState,
            int mostPreferredNetworkType)
    {
        mLogger.logD(TAG, "onInternetStateChange() - newState = %s, mostPreferredNetworkType = %d", newState,
                mostPreferredNetworkType);

        final TelnedexAppLayer bal = TelnedexAppLayerFactory.instance();
        if (bal == null)
        {
            mLogger.logD(TAG, "onInternetStateChange() - BAL is null, exiting!");
            return;
        }

        // Unless the available network quality is certified or possibly certified, the
        // availability notifier is cleared before the new state is handled.
        final int availableNetworkQuality = bal.getNetworkMgmt().getAvailableNetworkQuality();

        if (availableNetworkQuality != NetworkMgmt.NETWORK_QUALITY_CERTIFIED &&
                availableNetworkQuality != NetworkMgmt.NETWORK_QUALITY_POSSIBLE_CERTIFIED)
        {
            clearNotifier();
        }

        switch (newState)
        {
            // All four online states flush pending events and report the new type, together with
            // the network quality re-read from the BAL.
            case NetworkMgmt.INTERNET_STATE_ONLINE_FREE:
            case NetworkMgmt.INTERNET_STATE_ONLINE_TELNEDEX:
            case NetworkMgmt.INTERNET_STATE_ONLINE_CELLULAR:
            case NetworkMgmt.INTERNET_STATE_ONLINE_ETHERNET:
                mEventManager.onFlush();
                mBus.post(new SDKEvent(UI_MESSAGE_CONNECTION_TYPE_CHANGED,
                        new UIData.ConnectionTypeChangeData(newState,
                                bal.getNetworkMgmt().getAvailableNetworkQuality())));
                break;
            case NetworkMgmt.INTERNET_STATE_OFFLINE:
                // Offline reports -1 in place of a quality value.
                mFSM.goToNext(AppEvent.Offline);
                mBus.post(new SDKEvent(UI_MESSAGE_CONNECTION_TYPE_CHANGED,
                        new UIData.ConnectionTypeChangeData(newState, -1)));
                break;
            case NetworkMgmt.INTERNET_STATE_NO_NETWORKS:
                // Losing all networks or turning wifi off clears the notifier, even when the
                // quality check above left it in place.
                clearNotifier();
                mFSM.goToNext(AppEvent.NoWiFiAvailable);
                break;
            case NetworkMgmt.INTERNET_STATE_WIFI_OFF:
                clearNotifier();
                mFSM.goToNext(AppEvent.WiFiOff);
                break;
            case NetworkMgmt.INTERNET_STATE_WIFI_ON:
                // Wifi on only cancels the timer and leaves any posted notification in place.
                mNotifier.clearAvailableNotifierTimer();
                mFSM.goToNext(AppEvent.WiFiOn);
                break;
            // Any other state value is only logged at entry and otherwise ignored.
            default:
                break;
        }
    }

    @Override
    public void onScreenOnUpdateStart()
    {
        // Screen-on updates, connectivity changes and locations bypass the state machine and go
        // straight to the bus.
        mBus.post(new SDKEvent(UI_MESSAGE_SCREEN_ON_UPDATE_START));
    }

    @Override
    public void onScreenOnUpdateComplete()
    {
        mBus.post(new SDKEvent(UI_MESSAGE_SCREEN_ON_UPDATE_COMPLETE));
    }

    @Override
    public void onConnectivityChanged(final int notification_code)
    {
        mBus.post(new SDKEvent(UI_MESSAGE_CONNECTIVITY_CHANGED, notification_code));
    }

    @Override
    public void onNewLocation(final Location location)
    {
        mBus.post(new LocationReceivedEvent(location));
    }

    @Override
    public Credentials onGetCredentials()
    {
        return mCredentialsMgr.getCredentials();
    }

    // ========================================================
    // Private implementation
    // ========================================================

    private void sendAtlasMap(final String connectUUID,
            final String username,
            final DataManager dataManager)
    {
        // With hashing enabled, the value sent as hashedusername is the SHA-256 of the username;
        // otherwise it is the username unchanged.
        final String atlasEncryptedPassword =dataManager.getUsernameHashing()?
                Conversions.sha256HashOfUsername(username) : username;

        final String phoneRegNumber = dataManager.getPhoneHomeRegNum();
        // A missing registration number is sent as an empty string.
        final String stringPhoneRegNumber = (phoneRegNumber == null) ? "" : phoneRegNumber;
        final int seqNumber = dataManager.getLoginSequenceNumber();
        final AtlasMap atlasMap = new AtlasMap(mAppContext);

        // seqno goes in as a boxed Integer; the other values are strings.
        final Map<String, Object> descriptors = new HashMap<>();

        descriptors.put("event", "connect_success");
        descriptors.put("username", username); // Yes, plain text.
        descriptors.put("hashedusername", atlasEncryptedPassword); // SHA-256 of the username when hashing is enabled
        descriptors.put("regno", stringPhoneRegNumber);
        descriptors.put("seqno", seqNumber);
        descriptors.put("device_tag", DeviceIdGenerator.getDeviceId(mAppContext));

        // Both callbacks only log through Timber. A failed send is not retried and does not change
        // the connect result.
        atlasMap.sendMap(connectUUID, new AtlasWiFinderMap(descriptors), new AtlasMap.ResponseInterface() {

            @Override
            public void onSuccess()
            {
                timber.log.Timber.d("sendAtlasMap() - Success.");
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                timber.log.Timber.d("sendAtlasMap() - Fail.");
            }
        });
    }

    private void handleUserInputRequired(final Context context)
    {
        final TelnedexAppLayer bal = TelnedexAppLayerFactory.instance();
        if (bal == null)
        {
            mLogger.logD(TAG, "handleUserInputRequired() - BAL is null, exiting!");
            return;
        }

        // The URL comes from the BAL's function control entry for launching the browser. If that
        // returns null, the bundled string resource is used.
        final String browserUrl = bal.getConfigUpdateMgmt().functionControl("/client/launch-browser/url/");
        final String url;

        if (browserUrl != null)
            url = browserUrl;
        else
            url = context.getString(R.string.url_launch_browser);

        // In the foreground the browser is started directly; NEW_TASK is needed because the caller
        // passes the application context.
        if (((TelnedexWiFiApplication)mAppContext).appinForeground())
        {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        else
        {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // In the background the same view intent is wrapped in a PendingIntent and attached to
            // a notification, so the browser opens only when the user taps it.
            final PendingIntent pintent = PendingIntent.getActivity(context, 0, intent, 0);

            mNotifier.postNotification(R.drawable.ic_notifier_silhouette,
                    R.string.notify_accesscode_action_ticker,
                    R.string.notify_accesscode_action_title,
                    R.string.notify_accesscode_action_text, -1, pintent, "00_com.telnedex.boingowifi.CHANNEL_ID_GENERAL");
        }
    }

    /**
     * Stops the availability timer first, then removes any posted availability notification.
     */
    private void clearNotifier()
    {
        mNotifier.clearAvailableNotifierTimer();
        mNotifier.removeAvailableNotification();
    }
}
