/*
 * Runs the app's main screen: it turns network, task, permission and state-machine events from the
 * event bus into transitions of the finite state machine, and renders each new state into the
 * content area. BusEventHandler receives bus events, posts SDK events and state changes to the
 * main-thread handler, and routes them through lookup tables keyed by event id, task identifier,
 * internet state or activity request code. The DiscoverStateAction implementations choose the next
 * AppEvent from the internet state, radio power and the quality of the available network.
 * Lifecycle methods register the bus handlers in onCreate and unregister them in onDestroy, keep
 * state across configuration changes through a retained Bundle, and cancel background tasks only
 * when the activity is not being recreated.
 */
package com.telnedex.boingowifi;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.telnedex.bal.wifi.external.BMSV3Response;
import com.telnedex.bal.wifi.external.NetworkMgmt;
import com.telnedex.bal.wifi.external.Signal;
import com.telnedex.bal.wifi.internal.CheckNetwork;
import com.telnedex.bal.wifi.internal.NetworkMgr;
import com.telnedex.boingowifi.databinding.MainBinding;
import com.telnedex.boingowifi.dialogs.CellDataAcceptanceDialog;
import com.telnedex.boingowifi.dialogs.ConnectRatingDialog;
import com.telnedex.boingowifi.dialogs.CrashReportingOptInDialog;
import com.telnedex.boingowifi.dialogs.DialogBase;
import com.telnedex.boingowifi.dialogs.EulaDialog;
import com.telnedex.boingowifi.dialogs.EulaUpdateDialog;
import com.telnedex.boingowifi.dialogs.InAppReviewDialog;
import com.telnedex.boingowifi.dialogs.LocationServicesRequiredDialog;
import com.telnedex.boingowifi.dialogs.MapsCellularVetoDialog;
import com.telnedex.boingowifi.dialogs.MapsCellularWarningDialog;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.networking.boingoapi.customers.TelnedexAPICustomers;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.TelnedexPlanType;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.Customer;
import com.telnedex.boingowifi.passpoint.PasspointActivity;
import com.telnedex.boingowifi.preferences.AppInitPreferences;
import com.telnedex.boingowifi.states.AppEvent;
import com.telnedex.boingowifi.states.AppState;
import com.telnedex.boingowifi.states.StateFactory;
import com.telnedex.boingowifi.tasks.BMSContinueTask;
import com.telnedex.boingowifi.tasks.CaptchaDownloadTask;
import com.telnedex.boingowifi.tasks.CaptchaResponseTask;
import com.telnedex.boingowifi.tasks.ConfigResetTask;
import com.telnedex.boingowifi.tasks.ConfigUpdateTask;
import com.telnedex.boingowifi.tasks.ConnectTask;
import com.telnedex.boingowifi.tasks.DisconnectTask;
import com.telnedex.boingowifi.tasks.LoginTask;
import com.telnedex.boingowifi.tasks.PasspointCheckTaskResultEvent;
import com.telnedex.boingowifi.tasks.PasspointTaskExecuteEvent;
import com.telnedex.boingowifi.tasks.ScanWiFiTask;
import com.telnedex.boingowifi.tasks.TaskCanceledEvent;
import com.telnedex.boingowifi.tasks.TaskIdentifier;
import com.telnedex.boingowifi.tasks.TaskPostExecuteEvent;
import com.telnedex.boingowifi.tasks.TaskPreExecuteEvent;
import com.telnedex.boingowifi.utils.Activities;
import com.telnedex.boingowifi.utils.TelnedexApplicationMgmt;
import com.telnedex.boingowifi.utils.MapLaunchAttributes;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.Notifier;
import com.telnedex.boingowifi.utils.PasspointPath;
import com.telnedex.boingowifi.utils.PermissionUtil;
import com.telnedex.boingowifi.utils.UIData;
import com.telnedex.boingowifi.web.WebGetPostActivity;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.util.LocationTracking;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Main activity; it also receives dialog button callbacks and permission results, which it hands
 * to PermissionUtil.
 */
public final class MainActivity extends BaseFragmentActivity
    implements DialogBase.DialogListener, ActivityCompat.OnRequestPermissionsResultCallback
{
    /**
     * Used where a missing SSID, BSSID, username or coordinate must still be passed as a non-null
     * string.
     */
    private static final String EMPTY_STRING = "";

    /**
     * File name of the offline in-flight charges page, opened from the app's updateable offline
     * content directory.
     */
    private static final String INFLIGHT_ADDITIONAL_CHARGES =
        "additional_charges_aircell_android.html";

    private static final String TAG = "MACT";

    /**
     * Handles the result of an activity started for a result; the implementation is chosen by
     * request code in mActivityResultActions.
     */
    private interface ActivityResultAction
    {
        void execute(int aResultCode, Intent aIntent);
    }

    /**
     * Reacts to a Wi-Fi association change by refreshing the subtitle and, when a real SSID is
     * present, rescanning before working out the state again.
     */
    private final class AssociationChangedSEI implements SDKEventImplementation
    {
        @Override
        public void execute(SDKEventHandler.SDKEvent aSDKEvent)
        {
            mLogger.logD(TAG, "AssociationChangedSEI.execute() - Entered");

            // The subtitle is refreshed first, whatever the event data holds, so it matches the
            // current connection even if the later branches do nothing.
            setNetworkText(getConnectivityType());

            if (aSDKEvent.mData == null)
            {
                mLogger.logD(TAG, "AssociationChangedSEI.execute() - Event data is null");
                // With no association data the state is worked out at once from the current
                // internet state, without a scan.
                discoverState();
            }
            else if (aSDKEvent.mData instanceof UIData.NetworkAssociationChangeData)
            {
                UIData.NetworkAssociationChangeData associationData = (UIData.NetworkAssociationChangeData)aSDKEvent.mData;

                // Scan after associating with a network.
                if (null != associationData.getSSID() && !associationData.getSSID().equals("null"))
                {
                    // The scan runs on a worker thread, and discoverState is called back on the UI
                    // thread only after the network check has finished, so the chosen state
                    // reflects fresh scan results.
                    scanWiFi(() -> discoverState());
                }
                else
                {
                    mNotifier.removeConnectSuccessNotification();
                }

                // Refreshes the state machine for both the associated and not-associated branches,
                // but not when the event data is null.
                mFSM.refresh();
            }

            mLogger.logD(TAG, "AssociationChangedSEI.execute() - Exiting");
        }

    }

    /**
     * Maps the result of the BMS web page activity onto state-machine events; a result code other
     * than the three handled leaves the state unchanged.
     */
    private final class BMSWebViewARA implements ActivityResultAction
    {
        @Override
        public void execute(int aResultCode, Intent aIntent)
        {
            switch (aResultCode)
            {
                case Activities.WEB_ACTIVITY_RESULT_CONNECT:
                    mLogger.logD(TAG, "BMSWebViewARA.execute() - Result code WEB_ACTIVITY_RESULT_CONNECT.");
                    mFSM.goToNext(AppEvent.GoOnline);
                    break;

                case Activities.WEB_ACTIVITY_RESULT_LOGIN:
                    mLogger.logD(TAG, "BMSWebViewARA.execute() - Result code WEB_ACTIVITY_RESULT_LOGIN.");
                    // A LOGIN button spec with empty label and URL fields is passed with GoOnline
                    // so the next state knows the web page ended with a login request.
                    BMSV3Response.ButtonSpec spec = new BMSV3Response.ButtonSpec(EMPTY_STRING, BMSV3Response.Action.LOGIN, EMPTY_STRING, EMPTY_STRING);
                    mFSM.goToNext(AppEvent.GoOnline, spec);
                    break;

                case Activities.WEB_ACTIVITY_RESULT_CANCEL:
                    mLogger.logD(TAG, "BMSWebViewARA.execute() - Result code WEB_ACTIVITY_RESULT_CANCEL.");
                    mFSM.goToNext(AppEvent.ActiveDiscover);
                    break;
            }
        }
    }

    /**
     * Updates the subtitle from the connectivity type carried in the event, without asking network
     * management for it again.
     */
    private final class ConnectivityChangedSEI implements SDKEventImplementation
    {
        @Override
        public void execute(SDKEventHandler.SDKEvent aSDKEvent)
        {
            if (aSDKEvent.mData == null)
            {
                mLogger.logD(TAG, "ConnectivityChangedSEI.execute() - - Event data is null");
            }
            else
            {
                // The event data must be an Integer connectivity constant; any other type would
                // fail this cast.
                final int connectivity = (Integer)aSDKEvent.mData;
                mLogger.logD(TAG, "ConnectivityChangedSEI.execute() - connectivity=%d", connectivity);
                setNetworkText(connectivity);
            }
        }

    }

    /**
     * Shows the Day Pass time-remaining toast only when the event carries Boolean true; null or
     * false does nothing.
     */
    private final class ConnectCompleteSEI implements SDKEventImplementation
    {
        @Override
        public void execute(SDKEventHandler.SDKEvent aSDKEvent)
        {
            final Boolean data = (Boolean)aSDKEvent.mData;
            if (data != null && data)
            {
                showDaypassTimeRemaining();
            }
        }
    }

    /**
     * Handles a change in connection type by choosing the discover action for the event's internet
     * state, then running the Passpoint and daily account checks.
     */
    private final class ConnectionTypeChangedSEI implements SDKEventImplementation
    {
        @Override
        public void execute(SDKEventHandler.SDKEvent aSDKEvent)
        {
            // Always update the network text based on the current connection type.
            setNetworkText(getConnectivityType());

            final UIData.ConnectionTypeChangeData data =
                ((UIData.ConnectionTypeChangeData)aSDKEvent.mData);

            // The event data can be null.
            if (data != null)
            {
                // The action is chosen from the internet state in the event, while the signals
                // passed to it are read fresh from network management; a state with no entry in
                // the table runs no action.
                final DiscoverStateAction discoverStateAction =
                    mDiscoverStateActions.get(data.getInternetState());
                if (discoverStateAction != null)
                {
                    discoverStateAction.execute(
                        mBAL.getNetworkMgmt(),
                        getAvailableNetwork(),
                        getAssociatedNetwork());
                }

                // Both checks run whether or not an action was found, but only when the event data
                // is present.
                performPasspointConnectedCheck();

                performDailyUpdateCheck(data.getInternetState());
            }
        }
    }

    /**
     * Ends a screen-on update: the state is worked out again only if a matching start event was
     * seen, and the flag is then cleared so a second complete event does nothing.
     */
    private final class ScreenOnUpdateCompleteSEI implements SDKEventImplementation
    {
        @Override
        public void execute(SDKEventHandler.SDKEvent aSDKEvent)
        {
            if (mScreenUpdateStarted)
            {
                discoverState();
            }

            mLogger.logD(TAG, "ScreenOnUpdateCompleteSEI.execute() - Entered/exiting, update stopped = %b.", mScreenUpdateStarted);
            mScreenUpdateStarted = false;
        }

    }

    /**
     * Marks a screen-on update as started and moves the state machine to ScanBySDK so the screen
     * shows a scan in progress until the complete event arrives.
     */
    private final class ScreenOnUpdateStartSEI implements SDKEventImplementation
    {
        @Override
        public void execute(SDKEventHandler.SDKEvent aSDKEvent)
        {
            mScreenUpdateStarted = true;

            if (mScreenUpdateStarted)
            {
                mFSM.goToNext(AppEvent.ScanBySDK);
            }

            mLogger.logD(TAG, "ScreenOnUpdateStartSEI.execute() - Entered/exiting, update started = %b", mScreenUpdateStarted);
        }
    }

    /**
     * Task callbacks for the Wi-Fi scan: besides the shared callbacks, a cancelled or finished
     * scan works out the state again so the screen does not stay in a scanning state.
     */
    private final class ScanWiFiTA implements TaskAction
    {
        @Override
        public void preExecute()
        {
            mInternetTA.preExecute();
        }

        @Override
        public void cancelled()
        {
            mInternetTA.cancelled();

            discoverState();
        }

        @Override
        public void postExecute(Object aResult)
        {
            mInternetTA.postExecute(aResult);

            discoverState();
        }
    }

    /**
     * Maps the result of the plain web page activity onto the same three state-machine events used
     * for the BMS web page; unknown result codes are ignored.
     */
    private final class WebViewARA implements ActivityResultAction
    {
        @Override
        public void execute(int aResultCode, Intent aIntent)
        {
            switch (aResultCode)
            {
                case Activities.WEB_ACTIVITY_RESULT_CONNECT:
                    mLogger.logD(TAG, "WebViewARA.execute() - Result code WEB_ACTIVITY_RESULT_CONNECT.");
                    mFSM.goToNext(AppEvent.GoOnline);
                    break;

                case Activities.WEB_ACTIVITY_RESULT_LOGIN:
                    mLogger.logD(TAG, "WebViewARA.execute() - Result code WEB_ACTIVITY_RESULT_LOGIN.");
                    BMSV3Response.ButtonSpec spec = new BMSV3Response.ButtonSpec(EMPTY_STRING, BMSV3Response.Action.LOGIN, EMPTY_STRING, EMPTY_STRING);
                    mFSM.goToNext(AppEvent.GoOnline, spec);
                    break;

                case Activities.WEB_ACTIVITY_RESULT_CANCEL:
                    mLogger.logD(TAG, "WebViewARA.execute() - Result code WEB_ACTIVITY_RESULT_CANCEL.");
                    mFSM.goToNext(AppEvent.ActiveDiscover);
                    break;
            }
        }
    }

    /**
     * Callbacks for a background task's lifecycle, looked up in mTaskActions by the task
     * identifier carried in the bus event.
     */
    private interface TaskAction
    {
        void cancelled();

        void postExecute(Object aResult);

        void preExecute();
    }

    /**
     * Shared callbacks used by the internet-related tasks and called first by the more specific
     * task actions.
     */
    private static final class InternetTA implements TaskAction
    {
        @Override
        public void preExecute()
        {
        }

        @Override
        public void cancelled()
        {
        }

        @Override
        public void postExecute(Object aResult)
        {
        }
    }

    /**
     * Applies one state-machine transition on the main thread: it reports the state to the event
     * manager, updates the app bar, runs the new state's implementation and may show the cellular
     * data dialog.
     */
    private final class StateChangeRunnable implements Runnable
    {
        private final FSM.StateChangeEvent mStateChange;

        StateChangeRunnable(FSM.StateChangeEvent aStateChange)
        {
            mStateChange = aStateChange;
        }

        @Override
        public void run()
        {
            mLogger.logD(TAG, "onStateChange().run() - Entered, event = %s, cur state = %s, new state = %s, data = %s.", mStateChange.mEvent.getName(), mStateChange.mCurrentState.getName(), mStateChange.mNewState.getName(), mStateChange.mData);

            // The content-view event fires only when the state really changes, except Initial,
            // which is reported even when re-entered so the first screen is counted.
            if (mStateChange.mNewState == AppState.Initial || // Ensures that the initial state is rendered
                mStateChange.mCurrentState != mStateChange.mNewState)
            {
                String tag = mStateChange.mNewState.getName();

                // For GoOnlineFailed the reported tag gains a suffix from the failure message, for
                // example probe_failed gives GoOnlineFailedProbeNegative and operation_timed_out
                // gives GoOnlineFailedTimedOut; other messages keep the plain name.
                if (mStateChange.mNewState.getName().equals("GoOnlineFailed"))
                {
                    // The data for this state must be a FailureMessage or null; a null message
                    // leaves the tag unsuffixed.
                    final SDKEventHandler.FailureMessage message = (SDKEventHandler.FailureMessage)mStateChange.mData;
                    if (message != null)
                    {
                        if (message.mResId == R.string.probe_failed)
                        {
                            tag += "ProbeNegative";
                        }
                        else if (message.mResId == R.string.operation_timed_out)
                        {
                            tag += "TimedOut";
                        }
                    }
                }

                // Fire an event for a state change, before the new state is executed
                mEventManager.onContentView(tag);
            }

            // The app bar is disabled while the new state has its menu locked.
            enableAppBar(!mStateChange.mNewState.getIsMenuLocked());

            // Execute the new state
            mStateFactory.getState(mStateChange.mNewState, MainActivity.this, mFSM)
                .execute(mStateChange.mEvent, mStateChange.mNewState, mStateChange.mData);

            // Fire the event that asks the user permission for cellular data
            if (mMisc.hasCellularData(MainActivity.this) &&
                SettingsMgr.supportsCellularDataChoice() &&
                !mStatePreferences.getCellularDataWarningDisplayed() &&
                isAuthenticated())
            {
                    // The flag is stored before the dialog is shown, so a later state change
                    // cannot show the dialog a second time.
                    mStatePreferences.setCellularDataWarningDisplayed(true);

                    CellDataAcceptanceDialog cdad = new CellDataAcceptanceDialog();
                    // The dialog is shown only on a device with cellular data, when settings allow
                    // the choice, to an authenticated user, and only if it was never shown before.
                    cdad.show(sFragmentManager, "CellDataAcceptanceDialog");
            }

            mLogger.logD(TAG, "onStateChange().run() - Exiting.");
        }
    }

    /**
     * Handles one SDK UI message; implementations are looked up by message id in BusEventHandler.
     */
    private interface SDKEventImplementation
    {
        void execute(SDKEventHandler.SDKEvent aSDKEvent);
    }

    /**
     * Opens the offline in-flight charges page from local storage in the web page activity, whose
     * result is later handled by WebViewARA.
     */
    private final class ShowInflightOfflineChargesSEI implements SDKEventImplementation
    {
        @Override
        public void execute(SDKEventHandler.SDKEvent aSDKEvent)
        {
            final Intent intent = new Intent(MainActivity.this, WebGetPostActivity.class);
            // CLEAR_TOP brings an existing web page activity to the front instead of stacking a
            // second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setData(
                Uri.parse(
                    "file://" +
                    mInitPreferences.getDataDir() +
                    File.separator +
                    mInitPreferences.getUpdateableOfflineContentLocDirName() +
                    File.separator +
                    INFLIGHT_ADDITIONAL_CHARGES));
            startActivityForResult(intent, Activities.ACTIVITY_ID_WEB_PAGE_VIEW);
        }
    }

    /**
     * Before a connect attempt the "network available" notification is removed, since the user is
     * already acting on it.
     */
    private final class ConnectTA implements TaskAction
    {
        @Override
        public void preExecute()
        {
            mNotifier.removeAvailableNotification();

            mInternetTA.preExecute();
        }

        @Override
        public void cancelled()
        {
            mInternetTA.cancelled();
        }

        @Override
        public void postExecute(Object aResult)
        {
            mInternetTA.postExecute(aResult);
        }
    }

    /**
     * Before a disconnect both the available and connect-success notifications are removed; a
     * cancelled disconnect returns to Discover.
     */
    private final class DisconnectTA implements TaskAction
    {
        @Override
        public void preExecute()
        {
            mNotifier.removeAvailableNotification();
            mNotifier.removeConnectSuccessNotification();
            mInternetTA.preExecute();
        }

        @Override
        public void cancelled()
        {
            mInternetTA.cancelled();

            mFSM.goToNext(AppEvent.Discover);
        }

        @Override
        public void postExecute(Object aResult)
        {
            mInternetTA.postExecute(aResult);

            // Only an explicit false counts as failure; a null result is treated as success, plays
            // the disconnect sound and moves to OperationSuccess.
            final Boolean success = (Boolean)aResult;
            if (success != null && !success)
            {
                mFSM.goToNext(AppEvent.GoOfflineFailed);
            }
            else
            {
                mMisc.playSound(MainActivity.this, R.raw.telnedex_disconnect);
                mFSM.goToNext(AppEvent.OperationSuccess);
            }
        }
    }

    /**
     * With Wi-Fi on but no internet state yet, the decision rests on the available network's
     * quality alone.
     */
    private final class WiFiOnDSA implements DiscoverStateAction
    {
        @Override
        public void execute(NetworkMgmt mgmt, Signal availableSignal, Signal associatedSignal)
        {
            mLogger.logD(TAG, "WiFiOnDSA.execute() - WiFi on, examining available networks.");
            discoverStateAvailableNetwork(availableSignal);
        }
    }

    /**
     * Holds every bus subscriber of the activity; it is registered as its own object so the
     * activity itself is not a subscriber.
     */
    private final class BusEventHandler
    {
        /**
         * Maps each SDK UI message id to its handler; SparseArray returns null for an id with no
         * entry.
         */
        private final SparseArray<SDKEventImplementation> mSDKEventImplementations =
            new SparseArray<SDKEventImplementation>()
            {
                {
                    put(SDKEventHandler.UI_MESSAGE_ASSOCIATION_CHANGED, new AssociationChangedSEI());
                    put(SDKEventHandler.UI_MESSAGE_CONNECTION_TYPE_CHANGED, new ConnectionTypeChangedSEI());
                    put(SDKEventHandler.UI_MESSAGE_SCREEN_ON_UPDATE_START, new ScreenOnUpdateStartSEI());
                    put(SDKEventHandler.UI_MESSAGE_SCREEN_ON_UPDATE_COMPLETE, new ScreenOnUpdateCompleteSEI());
                    put(SDKEventHandler.UI_MESSAGE_SHOW_INFLIGHT_OFFLINE_CHARGES, new ShowInflightOfflineChargesSEI());
                    put(SDKEventHandler.UI_MESSAGE_CONNECTIVITY_CHANGED, new ConnectivityChangedSEI());
                    put(SDKEventHandler.UI_MESSAGE_CONNECT_COMPLETE, new ConnectCompleteSEI());
                }
            };

        /**
         * Lets shared permission code ask for permissions, since the request needs this activity
         * as its host.
         */
        @Subscribe
        public void onRequestPermissionsEvent(PermissionUtil.RequestPermissionsEvent aRPE)
        {
            Timber.d("MainActivity.onRequestPermissionsEvent() - Entered/exiting.");

            ActivityCompat.requestPermissions(
                MainActivity.this,
                aRPE.mPermissions,
                aRPE.mRequestCode);
        }

        @Subscribe
        public void onShowPermissionsRationaleEvent(PermissionUtil.ShowPermissionsRationaleEvent aSPRE)
        {
            Timber.d("MainActivity.onShowPermissionsRationale() - Entered/exiting.");

            // The snackbar stays until the user taps OK, which repeats the permission request with
            // the same permissions and request code.
            final Snackbar snackbar = Snackbar.make(
                findViewById(android.R.id.content),
                R.string.app_permissions_rationale,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(
                    R.string.button_ok,
                    (aV) -> ActivityCompat.requestPermissions(
                        MainActivity.this,
                        aSPRE.mPermissions,
                        aSPRE.mRequestCode));

            final TextView text = (TextView)snackbar.getView().findViewById(R.id.snackbar_text);
            // Allows up to five lines so a long rationale text is not cut off.
            text.setMaxLines(5);

            snackbar.show();
        }

        @Subscribe
        public void onRequestPermissionsResult(PermissionUtil.RequestPermissionsResult aRPR)
        {
            Timber.d("MainActivity.onRequestPermissionsResult() - Entered/exiting.");

            // Sends a bus-delivered permission result through the activity's own callback, so it
            // ends in PermissionUtil like results from the system.
            MainActivity.this.onRequestPermissionsResult(aRPR.mRequestCode, aRPR.mPermissions, aRPR.mGrantResults);
        }

        @Subscribe
        public void onSDKEvent(SDKEventHandler.SDKEvent aSDKEvent)
        {
            // SDK events are dropped while mBAL is null, because their handlers read network
            // management from it.
            if (null != mBAL)			// Requires BAL
            {
                // Posted to the main-thread handler so every SDK handler touches views and the
                // state machine on the UI thread.
                mHandler.post(
                    () ->
                    {
                        mLogger.logD(TAG, "onSDKEvent() - Entered, id = %d, data = %s", aSDKEvent.mId, aSDKEvent.mData);
                        mSDKEventImplementations.get(aSDKEvent.mId).execute(aSDKEvent);
                        mLogger.logD(TAG, "onSDKEvent() - Exiting.");
                    });
            }
        }

        @Subscribe
        public void onStateChange(FSM.StateChangeEvent aEvent)
        {
            mLogger.logD(TAG, "onStateChange() - Entered.");

            // The transition is run later on the main thread rather than inside the bus call, so
            // views are updated on the UI thread.
            mHandler.post(new StateChangeRunnable(aEvent));

            mLogger.logD(TAG, "onStateChange() - Exiting.");
        }

        @Subscribe
        public void onTaskPreExecute(TaskPreExecuteEvent aEvent)
        {
            mLogger.logD(TAG, "onTaskPreExecute() - Entered, taskId = %s", aEvent.mTaskId);

            // A task with no entry, or one mapped to null such as the captcha download task, gets
            // no callback.
            final TaskAction action = mTaskActions.get(aEvent.mTaskId);
            if (action != null)
            {
                action.preExecute();
            }
        }

        @Subscribe
        public void onTaskCanceled(TaskCanceledEvent aEvent)
        {
            mLogger.logD(TAG, "onTaskCanceled() - Entered, taskId = %s", aEvent.mTaskId);

            final TaskAction action = mTaskActions.get(aEvent.mTaskId);
            if (action != null)
            {
                action.cancelled();
            }
        }

        @Subscribe
        public void onTaskPostExecute(TaskPostExecuteEvent aEvent)
        {
            mLogger.logD(TAG, "onTaskPostExecute() - Entered, taskId = %s", aEvent.mTaskId);

            final TaskAction action = mTaskActions.get(aEvent.mTaskId);
            if (action != null)
            {
                action.postExecute(aEvent.mResult);
            }

            mLogger.logD(TAG, "onTaskPostExecute() - Exiting.");
        }

        /**
         * A Passpoint check result only refreshes the navigation drawer so its Passpoint entries
         * match the result.
         */
        @Subscribe
        public void onPasspointCheckTaskResult(PasspointCheckTaskResultEvent aEvent)
        {
            mLogger.logD(TAG, "onPasspointCheckTaskResult() - Refreshing drawer");
            refreshDrawer();
        }

        @Subscribe
        public void onPasspointTaskExecute(PasspointTaskExecuteEvent aEvent)
        {
            mLogger.logD(TAG, "onPasspointTaskExecute() - Refreshing drawer");

            // If the Passpoint task was automatically invoked (as opposed to directly launching the
            // PasspointActivity), display the Passpoint Host Available notification.
            if (aEvent.mPasspointPath.isAutomaticallyCalled())
            {
                // The notification is posted only for an automatic run; a run started by opening
                // PasspointActivity directly only refreshes the drawer.
                mNotifier.postPasspointAvailableNotification(aEvent.mPasspointPath);
            }

            refreshDrawer();
        }

    }

    /**
     * Chooses the next state-machine event from network management and the current available and
     * associated signals; implementations are selected by internet state in mDiscoverStateActions.
     */
    private interface DiscoverStateAction
    {
        void execute(NetworkMgmt mgmt, Signal availableSignal, Signal associatedSignal);
    }

    /**
     * Handles every online internet state; a certified or possibly certified available network
     * takes priority over the plain Online event unless the device is already online through the
     * service itself.
     */
    private final class OnlineDSA implements DiscoverStateAction
    {
        @Override
        public void execute(
            NetworkMgmt mgmt,
            Signal availableNetwork,
            Signal associatedNetwork)
        {
            mLogger.logD(TAG, "OnlineDSA.execute() - Entered.");

            if (mgmt.getRadioPowerState())
            {
                // The internet state is read again from network management rather than taken from
                // the event that chose this action.
                final int internetState = mgmt.getInternetState();
                final int quality = (availableNetwork == null) ? NetworkMgmt.NETWORK_QUALITY_NONE :
                    availableNetwork.getNetworkQuality();
                // For example, with quality NETWORK_QUALITY_POSSIBLE_CERTIFIED and internet state
                // ONLINE_FREE the result is WiFiAvailable; with quality NONE and the same state it
                // is Online.
                final boolean isAvailable = quality == NetworkMgmt.NETWORK_QUALITY_CERTIFIED || quality == NetworkMgmt.NETWORK_QUALITY_POSSIBLE_CERTIFIED;

                if (!isAvailable)
                {
                    // With no usable network in range, the available-network timer and
                    // notification are cleared so they do not point at a network that is gone.
                    clearNotifier();
                }

                if (internetState == NetworkMgmt.INTERNET_STATE_ONLINE_TELNEDEX)
                {
                    mFSM.goToNext(AppEvent.Online, Integer.valueOf(internetState));
                }
                else if (isAvailable)
                {
                    // In-flight networks get their own event so the state machine can show the
                    // in-flight flow instead of the standard one.
                    if (availableNetwork.isInFlightNetwork())
                    {
                        mFSM.goToNext(
                            AppEvent.WiFiAvailableInflight,
                            new SDKEventHandler.NetworkAvailableEvent(
                                availableNetwork,
                                associatedNetwork,
                                getWiFiSuggestionsStatus()));
                    }
                    else
                    {
                        mFSM.goToNext(
                            AppEvent.WiFiAvailable,
                            new SDKEventHandler.NetworkAvailableEvent(
                                availableNetwork,
                                associatedNetwork,
                                getWiFiSuggestionsStatus()));
                    }
                }
                else
                {
                    mFSM.goToNext(AppEvent.Online, Integer.valueOf(internetState));
                }
            }
            else
            {
                // With the Wi-Fi radio off the online details are ignored and WiFiOff is chosen.
                mFSM.goToNext(AppEvent.WiFiOff);
            }
        }
    }

    /**
     * Handles the no-networks and offline states: any available network whose quality is not NONE
     * leads to an available event, otherwise the radio power decides.
     */
    private final class OfflineDSA implements DiscoverStateAction
    {
        @Override
        public void execute(NetworkMgmt mgmt, Signal availableSignal, Signal associatedSignal)
        {
            mLogger.logD(TAG, "OfflineDSA.execute() - Entered.");

            if (availableSignal == null || availableSignal.getNetworkQuality() == NetworkMgmt.NETWORK_QUALITY_NONE)
            {
                if (mgmt.getRadioPowerState())
                {
                    // With the radio on, the quality check is repeated in
                    // discoverStateAvailableNetwork, which ends in NoWiFiAvailable unless the
                    // quality is certified or possibly certified.
                    discoverStateAvailableNetwork(availableSignal);
                }
                else
                {
                    mFSM.goToNext(AppEvent.WiFiOff);
                }
            }
            else
            {
                if (availableSignal.isInFlightNetwork())
                {
                    // Here any quality other than NONE counts as available, unlike OnlineDSA,
                    // which requires certified or possibly certified quality.
                    mFSM.goToNext(
                        AppEvent.WiFiAvailableInflight,
                        new SDKEventHandler.NetworkAvailableEvent(
                            availableSignal,
                            associatedSignal,
                            getWiFiSuggestionsStatus()));
                }
                else
                {
                    mFSM.goToNext(
                        AppEvent.WiFiAvailable,
                        new SDKEventHandler.NetworkAvailableEvent(
                            availableSignal,
                            associatedSignal,
                            getWiFiSuggestionsStatus()));
                }
            }
        }
    }

    /**
     * Wi-Fi off always gives WiFiOff, whatever the signals are.
     */
    private final class WiFiOffDSA implements DiscoverStateAction
    {
        @Override
        public void execute(NetworkMgmt mgmt, Signal availableSignal, Signal associatedSignal)
        {
            mLogger.logD(TAG, "WiFiOffDSA.execute() - Entered, evt = WiFiOff.");
            mFSM.goToNext(AppEvent.WiFiOff);
        }
    }

    @Inject AppInitPreferences mInitPreferences;
    @Inject Notifier mNotifier;
    @Inject Misc mMisc;
    @Inject PermissionUtil mPermissionUtil;

    /**
     * One offline and one online action instance are shared by several internet states in
     * mDiscoverStateActions.
     */
    private final OfflineDSA mOfflineStateAction = new OfflineDSA();
    private final OnlineDSA mOnlineStateAction = new OnlineDSA();
    private final InternetTA mInternetTA = new InternetTA();
    /**
     * Internet states without an entry here make discoverState and ConnectionTypeChangedSEI do
     * nothing; the four online states share one action, and no-networks and offline share another.
     */
    private final SparseArray<DiscoverStateAction> mDiscoverStateActions =
        new SparseArray<DiscoverStateAction>()
        {
            {
                put(NetworkMgmt.INTERNET_STATE_NO_NETWORKS, mOfflineStateAction);
                put(NetworkMgmt.INTERNET_STATE_OFFLINE, mOfflineStateAction);
                put(NetworkMgmt.INTERNET_STATE_WIFI_OFF, new WiFiOffDSA());
                put(NetworkMgmt.INTERNET_STATE_WIFI_ON, new WiFiOnDSA());

                put(NetworkMgmt.INTERNET_STATE_ONLINE_TELNEDEX, mOnlineStateAction);
                put(NetworkMgmt.INTERNET_STATE_ONLINE_FREE, mOnlineStateAction);
                put(NetworkMgmt.INTERNET_STATE_ONLINE_CELLULAR, mOnlineStateAction);
                put(NetworkMgmt.INTERNET_STATE_ONLINE_ETHERNET, mOnlineStateAction);
            }
        };
    /**
     * Keyed by the request code passed to startActivityForResult; results for any other request
     * code are ignored in onActivityResult.
     */
    private final SparseArray<ActivityResultAction> mActivityResultActions =
        new SparseArray<ActivityResultAction>()
        {
            {
                put(Activities.ACTIVITY_ID_WEB_PAGE_VIEW, new WebViewARA());
                put(Activities.ACTIVITY_ID_BMS_WEB_PAGE_VIEW, new BMSWebViewARA());
            }
        };
    /**
     * Registered with the bus in onCreate and unregistered in onDestroy; the reference must stay
     * the same object for unregistering to work.
     */
    private final Object mBusEventHandler = new BusEventHandler();
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread.
     */
    private final Handler mHandler = new Handler();

    /**
     * One day, 86,400,000 ms: the least time between two automatic account refreshes.
     */
    private final long DAILY_UPDATE_CHECK_TIMER = TimeUnit.DAYS.toMillis(1);
    /**
     * Thirty days, 2,592,000,000 ms: the least time between two notifications-off reminders.
     */
    private final long APP_MUTED_CHECK_TIMER = TimeUnit.DAYS.toMillis(30);

    /**
     * IdentityHashMap compares keys by reference, so lookups match only when an event carries the
     * same TaskIdentifier instances used here; the config tasks have no entry and so get no
     * callbacks.
     */
    private final Map<TaskIdentifier, TaskAction> mTaskActions =
        new IdentityHashMap<TaskIdentifier, TaskAction>()
        {
            {
                put(TaskIdentifier.BMS_CONTINUE_TASK, mInternetTA);
                put(TaskIdentifier.CAPTCHA_DOWNLOAD_TASK, null);
                put(TaskIdentifier.CAPTCHA_RESPONSE_TASK, mInternetTA);
                put(TaskIdentifier.CONNECT_TASK, new ConnectTA());
                put(TaskIdentifier.DISCONNECT_TASK, new DisconnectTA());
                put(TaskIdentifier.LOGIN_TASK, mInternetTA);
                put(TaskIdentifier.SCAN_WIFI_TASK, new ScanWiFiTA());
            }
        };

    /**
     * True between a screen-on update start and its complete event.
     */
    private boolean mScreenUpdateStarted = false;
    private MainBinding mBinding;
    private StateFactory mStateFactory;
    private PostInitEventHandler mPostInitEventHandler;
    /**
     * Set in onRetainCustomNonConfigurationInstance so onDestroy can tell a configuration change
     * from a real teardown.
     */
    private boolean mConfigChangeInProgress;
    /**
     * Cached once in onCreate and used by setNetworkText to format the associated SSID.
     */
    private String mStatusSectionSubtitleFormat;

    @Override
    public void onCreate(Bundle aBundle)
    {
        // The binding is inflated before super.onCreate because the base class takes the root view
        // as the content.
        mBinding = MainBinding.inflate(getLayoutInflater());
        super.onCreate(aBundle, mBinding.getRoot());

        mConfigChangeInProgress = false;
        initializeToolbarWithDrawer(true);

        mStatusSectionSubtitleFormat = getString(R.string.status_section_subtitle_format);

        // The factory must exist before restoreState, which asks it for the current state's
        // implementation.
        mStateFactory = new StateFactory(this);
        restoreState();

        logDisplayMetrics();

        // Registered before the application re-posts events that had no subscriber, so those
        // events can now reach this handler.
        mBus.register(mBusEventHandler);

        // Allow the Application class to re-post any events that couldn't be categorized by the
        // given Application class's event manager.
        ((TelnedexApplicationMgmt)(getApplication())).repostNoSubscriberEvents();

        // Runs after the subtitle format has been cached, which the Wi-Fi branch of setNetworkText
        // needs.
        setNetworkText(getConnectivityType());

        // The post-init handler shares the state preferences and the state machine, and is
        // unregistered in onDestroy.
        mPostInitEventHandler = new PostInitEventHandler(mStatePreferences, mFSM, this);
        mPostInitEventHandler.register(mBus);

        mEventManager.onDevice();

        // The launch intent is handled last, once the bus handlers and the post-init handler are
        // in place.
        handleLaunchIntent(getIntent());
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (!isFinishing())
        {
            // The state machine is refreshed on every resume before a branch is chosen; the
            // branches are checked in order and the first match wins.
            mFSM.refresh();

            if (!mStatePreferences.getEULAAccepted())
            {
                // Before the EULA is accepted, a first-launch event is reported and the post-init
                // sequence starts instead of discovery.
                mEventManager.onFirstAppLaunchEvent();
                mBus.post(new PostInitEventHandler.PostInitStartEvent());
            }
            else if (!mStatePreferences.getEULAUpdateAccepted())
            {
                // An updated EULA that has not been accepted restarts the post-init sequence, but
                // no first-launch event is reported.
                mBus.post(new PostInitEventHandler.PostInitStartEvent());
            }
            else if (!mPermissionUtil.haveLocationPermission(this))
            {
                // Without Location permission, ask for it instead of discovering.
                mFSM.goToNext(AppEvent.GrantPermissions);
            }
            else if (AppState.Initial == mFSM.getCurrentState())
            {
                // From the Initial state, location services are checked and discovery starts.
                checkLocationServices();

                mFSM.goToNext(AppEvent.Discover);
            }
            else if (mFSM.getCurrentState() == AppState.NotProvisioned && isAuthenticated())
            {
                checkLocationServices();

                // When user logs in and is provisioned, we transition from NotProvisioned state into Discover state
                mFSM.goToNext(AppEvent.Discover);
            }
            else if (!isAuthenticated())
            {
                // An unauthenticated user loses any Passpoint notification and gets a drawer
                // rebuilt for the logged-out case.
                mNotifier.removePasspointAvailableNotification();

                refreshDrawer();

                checkLocationServices();

                mFSM.refresh();
            }
            else
            {
                checkLocationServices();

                mFSM.refresh();
            }

            // The muted-app reminder check runs on every resume whose activity is not finishing,
            // whichever branch ran before it.
            checkForMutedApp();
        }
    }

    @Override
    protected void onDestroy()
    {
        mPostInitEventHandler.unregister(mBus);
        // The listeners were registered in onCreate()
        mBus.unregister(mBusEventHandler);
        // Drops runnables still queued on the handler so no state change or SDK event runs against
        // a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);

        // During a configuration change the background tasks keep running for the recreated
        // activity; they are cancelled only on a real teardown.
        if (!mConfigChangeInProgress)
        {
            cancelAllTasks();
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent aIntent)
    {
        super.onNewIntent(aIntent);

        // A relaunch of the running activity goes through the same intent handling as a fresh
        // launch.
        handleLaunchIntent(aIntent);
    }

    @Override
    protected synchronized void onActivityResult(int requestCode, int resultCode, Intent aIntent)
    {
        super.onActivityResult(requestCode, resultCode, aIntent);

        // SparseArray yields null for request codes that have no action, and those results are
        // ignored.
        final ActivityResultAction action = mActivityResultActions.get(requestCode);

        if (action != null)
        {
            action.execute(resultCode, aIntent);
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance()
    {
        // Android calls this when the activity is about to be recreated for a configuration
        // change, before onDestroy, so the flag is set in time.
        mConfigChangeInProgress = true;

        // The current state's implementation saves its own data, which is stored under
        // "state_implementation" for restoreState to read back.
        final Bundle b1 = mStateFactory.getState(mFSM.getCurrentState(), this, mFSM).onRetainCustomNonConfigurationInstance();

        final Bundle b2 = new Bundle();
        if (b1 != null)
        {
            b2.putBundle("state_implementation", b1);
        }

        return b2;
    }

    @Override
    public void onRequestPermissionsResult(
        int aRequestCode,
        String[] aPermissions,
        int[] aGrantResults)
    {
        Timber.d("onRequestPermissionsResult() - Entered/exiting.");

        // Both system and bus-delivered permission results end here and are handed to
        // PermissionUtil.
        mPermissionUtil.onRequestPermissionsResult(this, aRequestCode, aPermissions, aGrantResults);
    }

    /**
     * Replaces whatever is in the content section with the given view; states call this to render
     * their screens.
     */
    public void displayView(View aView)
    {
        mBinding.contentSection.removeAllViews();
        mBinding.contentSection.addView(aView);
        mBinding.contentSection.invalidate();
    }

    /**
     * Displays the signup screen.  Only used for the basic "sign-up" case; for other scenarios
     * call the version of this method that accepts a TelnedexPlanType.
     */
    public void displaySignUp()
    {
        mMisc.displaySignUp(this);
    }

    /**
     * Displays the signup screen, or launches the browser if the given planType is AMEX_GRATIS.
     * @param aPlanType contains info on the desired plan.
     */
    public void displaySignUp(TelnedexPlanType aPlanType)
    {
        // AMEX_GRATIS opens a sign-up page in an external app through a VIEW intent; every other
        // plan type uses the standard sign-up screen.
        if (aPlanType == TelnedexPlanType.AMEX_GRATIS)
        {
            final Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://signup.example/en/bdc/signup?salesModuleDataSourceId=%7B4E35B464-CCA3-4396-AD7C-E8B395ADD604%7D"));
            startActivity(intent);
        }
        else
        {
            mMisc.displaySignUp(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu aMenu)
    {
        getMenuInflater().inflate(R.menu.main_appbar_action_items, aMenu);
        // Keeps the first item of the inflated menu as the map item, so the map action must stay
        // first in the menu resource.
        mMapMenuItem = aMenu.getItem(0);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem)
    {
        if (aItem.getItemId() == R.id.action_map)
        {
            displayHotspotMap();
        }

        // Returns true for every item, the map action and any other, so the selection counts as
        // handled here.
        return true;
    }

    @Override
    public void onDialogPositiveClick(final DialogFragment aDF)
    {
        // Single-argument form used by dialogs that pass no data.
        onDialogPositiveClick(aDF, null);
    }

    @Override
    public void onDialogPositiveClick(final DialogFragment aDF, final Object aData)
    {
        if (aDF instanceof InAppReviewDialog)
        {
            // Resets the manual-connect count, and moves the review dialog count to 3, or to 6 if
            // it is already above 3; for example 2 becomes 3 and 4 becomes 6.
            mStatePreferences.setInAppManualConnectCount(0);
            mStatePreferences.setInAppReviewDialogCount(
                mStatePreferences.getInAppReviewDialogCount() > 3 ? 6 : 3);

            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            // Opens the app's page in a market app; this start does not check whether any app can
            // handle the URI.
            marketIntent.setData(Uri.parse("market://details?id=com.telnedex.boingowifi"));
            startActivity(marketIntent);
        }
        else if (aDF instanceof MapsCellularWarningDialog ||
            aDF instanceof MapsCellularVetoDialog)
        {
            boolean displayMaps = true;
            // When the map depends on the cellular data choice, the stored OK flag decides whether
            // to show it and is then reset to false, so each OK is used once.
            if (SettingsMgr.mapsDependentonCellularDataChoice())
            {
                displayMaps = mStatePreferences.getCellularDataMapsDependencyOKButton();
                mStatePreferences.setCellularDataMapsDependencyOKButton(false);
            }

            if (displayMaps && aData != null)
            {
                // The dialog data must be MapLaunchAttributes; null data shows no map.
                displayHotspotMap(((MapLaunchAttributes)aData).getGoToLocation());
            }
        }
        else if (aDF instanceof EulaDialog || aDF instanceof EulaUpdateDialog)
        {
            // The done event tells the post-init handler whether the first-time EULA or an update
            // was accepted.
            final boolean isFirst = aDF instanceof EulaDialog;
            mBus.post(new PostInitEventHandler.EulaDisplayDoneEvent(isFirst, mBAL, mUIPreferences));
        }
        else if (aDF instanceof CrashReportingOptInDialog)
        {
            mBus.post(new PostInitEventHandler.CrashReportingOptInDoneEvent());
        }
        else if (aDF instanceof ConnectRatingDialog)
        {
            // A missing SSID or BSSID is reported as an empty string together with the user's
            // rating.
            String ssid = mBAL.getNetworkMgmt().getAssociatedSSID() != null ?
                    mBAL.getNetworkMgmt().getAssociatedSSID() : EMPTY_STRING;
            String bssid = mBAL.getNetworkMgmt().getAssociatedBSSID() != null ?
                    mBAL.getNetworkMgmt().getAssociatedBSSID() : EMPTY_STRING;

            int rating = ((ConnectRatingDialog)aDF).getRating();
            mEventManager.onConnectRating(ssid, bssid, rating);
        }
    }

    @Override
    public void onDialogNegativeClick(final DialogFragment aDF)
    {
        if (aDF instanceof EulaDialog)
        {
            // Declining the first-time EULA closes the app screen; declining an EULA update is not
            // handled here.
            finish();
        }
    }

    public void displayHotspotMap()
    {
        // Runs the same handler as the map item in the app bar.
        mMenuItemHandlers.executeMenuItem(R.id.action_map);
    }

    public void displaySpeedTest()
    {
        mMenuItemHandlers.executeMenuItem(R.id.menu_speed_test);
    }

    /**
     * Refreshes the account at once, without the one-day wait used by performDailyUpdateCheck;
     * with no stored account it does nothing.
     */
    public void forceDailyUpdateCheck()
    {
        Customer customer = mCredentialsMgr.getTelnedexAccountInfo();
        if (customer == null) return;

        TelnedexAPICustomers api = new TelnedexAPICustomers(this);
        // requireNonNull throws if the stored account has no customer id, before any request is
        // sent.
        api.getCustomer(
            Objects.requireNonNull(customer.getCustomerId()),
            new TelnedexAPICustomers.GetCustomerResult()
        {
            @Override
            public void onSuccess(Customer updateCustomer)
            {
                mEventManager.onUpdateUserInfo(updateCustomer);
            }

            @Override
            public void onFailure(int status)
            {
                // Any failure status is treated as an expired account and moves the state machine
                // to NotProvisioned.
                mMisc.onAccountExpired();
                mFSM.goToNext(AppEvent.NotProvisioned);
            }
        });

        // The refresh time is stored when the request is issued, not when it succeeds, so a failed
        // request still delays the next automatic check by a day.
        mStatePreferences.setLastUpdateUserInfoTime(System.currentTimeMillis());
    }

    private void handleLaunchIntent(Intent aIntent)
    {
        // A null action does not match and falls into the refresh branch.
        if ("com.telnedex.boingowifi.LOGOUT".equals(aIntent.getAction()))
        {
            mFSM.goToNext(AppEvent.GoOffline);
        }
        else
        {
            mFSM.refresh();
        }

        // Determine if the activity was launched with a Passpoint path.
        final PasspointPath passpointPath =
            (PasspointPath)aIntent.getSerializableExtra("passpoint_path");

        // If the path is present and not empty, launch the PasspointActivity.
        if (passpointPath != null && !passpointPath.getPath().isEmpty())
        {
            // Remove the extra so the PasspointActivity isn't launched again for this intent.
            aIntent.removeExtra("passpoint_path");
            // PasspointActivity is started without the path extra, and transition animations are
            // disabled for the switch.
            startActivity(new Intent(this, PasspointActivity.class));
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Shows the remaining Day Pass time once as hours plus minutes, then clears the stored value.
     */
    private void showDaypassTimeRemaining()
    {
        final long timeRemaining = mStatePreferences.getDaypassTimeRemaining();
        if (timeRemaining > 0)
        {
            final LayoutInflater inflater =
                (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

            if (inflater != null)
            {
                final View layout = inflater.inflate(R.layout.daypass_time_left, null);

                // Get the hours remaining for the Day Pass.
                final long hours = TimeUnit.SECONDS.toHours(timeRemaining);

                // Set the value.
                String text = String.format(getString(R.string.daypass_time_left_hours_message),
                    Long.valueOf(hours));
                ((TextView)layout.findViewById(R.id.hours)).setText(text);

                // Get the minutes remaining in the current hour.
                final long minutes =
                    TimeUnit.SECONDS.toMinutes(
                        timeRemaining - TimeUnit.HOURS.toSeconds(hours));

                // Set the value.
                text = String.format(getString(R.string.daypass_time_left_minutes_message),
                    Long.valueOf(minutes));
                ((TextView)layout.findViewById(R.id.minutes)).setText(text);

                // Initialize the Toast instance.
                final Toast toast = new Toast(this);

                // Set the duration.
                toast.setDuration(Toast.LENGTH_LONG);

                // Set the view.
                toast.setView(layout);

                // Position the Toast.
                mMisc.positionToast(toast, this, R.id.content_section, 0);

                // Show the toast.
                toast.show();
            }
        }

        // Delete any remaining time remaining in the preferences.
        mStatePreferences.setDaypassTimeRemaining(-1L);
    }

    private void checkLocationServices()
    {
        mLogger.logD(TAG, "checkLocationServices() - Entered.");

        // The engine may not exist yet; the check is then skipped and only a warning is logged.
        final BWCommonEngine bwCommonEngine = BWCommonEngine.instance();
        if (bwCommonEngine != null)
        {
            final LocationTracking.ServicesStatus status = bwCommonEngine.getLocationServicesStatus();
            // Only NOT_ENABLED opens the dialog; a null or any other status shows nothing.
            if (status != null && status == LocationTracking.ServicesStatus.NOT_ENABLED)
            {
                // Open the dialog that tells the user to enable Location services.
                final LocationServicesRequiredDialog dialog = new LocationServicesRequiredDialog();
                dialog.show(BaseFragmentActivity.sFragmentManager, "LocationServicesRequiredDialog");

                mLogger.logD(TAG, "checkLocationServices() - Location service not enabled.");
            }
        }
        else
        {
            mLogger.logW(TAG, "checkLocationServices() - BWCommonEngine.instance() is null.  Failed to check for location services");
        }

        mLogger.logD(TAG, "checkLocationServices() - Exiting.");
    }

    private void checkForMutedApp()
    {
        // For example, with the stored time 31 days ago the difference exceeds 30 days, so the
        // time is reset and the reminder is shown.
        long lastNotReminded = mUIPreferences.getAppMutedDateTime();
        long current = System.currentTimeMillis();
        if (current - lastNotReminded > APP_MUTED_CHECK_TIMER)
        {
            mUIPreferences.resetAppMutedDateTime();
            mMisc.showConfirmationMessage(
                this,
                R.string.ok,
                R.string.notification_off_reminder_title,
                R.string.notification_off_reminder_message);
        }
    }

    /**
     * Cancels all nine background task types through their static cancel methods, including the
     * config tasks that have no callbacks in mTaskActions.
     */
    private void cancelAllTasks()
    {
        mLogger.logD(TAG, "cancelAllTasks() - Entered.");

        BMSContinueTask.cancel();
        CaptchaDownloadTask.cancel();
        CaptchaResponseTask.cancel();
        ConfigResetTask.cancel();
        ConfigUpdateTask.cancel();
        ConnectTask.cancel();
        DisconnectTask.cancel();
        LoginTask.cancel();
        ScanWiFiTask.cancel();

        mLogger.logD(TAG, "cancelAllTasks() - Exiting.");
    }

    /**
     * Returns null before mBAL is available, which the discover actions treat as no network.
     */
    private Signal getAvailableNetwork()
    {
        return (mBAL == null) ? null : mBAL.getNetworkMgmt().getAvailableNetwork();
    }

    private Signal getAssociatedNetwork()
    {
        return (mBAL == null) ? null : mBAL.getNetworkMgmt().getAssociatedNetwork();
    }

    /**
     * Returns 0 before mBAL is available.
     */
    private int getWiFiSuggestionsStatus()
    {
        return (mBAL == null) ? 0 :
            mBAL.getNetworkMgmt().getWiFiSuggestionsStatus();
    }

    /**
     * Works out the next state from the current internet state; it reads network management from
     * mBAL, so mBAL must already be set.
     */
    private void discoverState()
    {
        mLogger.logD(TAG, "discoverState() - Entered.");

        final NetworkMgmt mgmt = mBAL.getNetworkMgmt();
        final int internetState = mgmt.getInternetState();
        // A state with no entry in mDiscoverStateActions leaves the state machine untouched.
        final DiscoverStateAction action = mDiscoverStateActions.get(internetState);
        if (action != null)
        {
            action.execute(mgmt, getAvailableNetwork(), getAssociatedNetwork());
        }

        mLogger.logD(TAG, "discoverState() - Exiting.");
    }

    /**
     * Chooses between available and no-Wi-Fi events from the signal quality; a null signal counts
     * as quality 0.
     */
    private void discoverStateAvailableNetwork(Signal aAvailableSignal)
    {
        mLogger.logD(TAG, "discoverStateAvailableNetwork() - Entered.");

        final int quality = (aAvailableSignal == null) ? 0 :
            aAvailableSignal.getNetworkQuality();

        if (quality == NetworkMgmt.NETWORK_QUALITY_CERTIFIED || quality == NetworkMgmt.NETWORK_QUALITY_POSSIBLE_CERTIFIED)
        {
            mLogger.logD(TAG, "discoverStateAvailableNetwork() - A network is available, evt = WiFiAvailable");

            if (aAvailableSignal.isInFlightNetwork())
            {
                // Unlike the discover actions, this passes the Signal itself as event data, so
                // states handling these events may receive either a Signal or a
                // NetworkAvailableEvent.
                mFSM.goToNext(AppEvent.WiFiAvailableInflight, aAvailableSignal);
            }
            else
            {
                mFSM.goToNext(AppEvent.WiFiAvailable, aAvailableSignal);
            }
        }
        else
        {
            mLogger.logD(TAG, "discoverStateAvailableNetwork() - No networks available, evt = NoWiFiAvailable.");
            mFSM.goToNext(AppEvent.NoWiFiAvailable);
        }

        mLogger.logD(TAG, "discoverStateAvailableNetwork() - Exiting.");
    }

    private void logDisplayMetrics()
    {
    }

    /**
     * Gives a retained Bundle from a configuration change back to the current state's
     * implementation; on a fresh start there is none and nothing happens.
     */
    private void restoreState()
    {
        mLogger.logD(TAG, "restoreState() - Entered.");

        // Check to see if the main activity's state is being restored.
        Bundle b1 = (Bundle)getLastCustomNonConfigurationInstance();

        // State is being restored.
        if (b1 != null)
        {
            mLogger.logD(TAG, "restoreState() - Restoring saved main activity state.");

            // If the retained Bundle was saved without a state bundle, getBundle returns null and
            // that null is handed to the state.
            mStateFactory.getState(mFSM.getCurrentState(), this, mFSM).
                onRestoreCustomNonConfigurationInstance(b1.getBundle("state_implementation"));
        }

        mLogger.logD(TAG, "restoreState() - Exiting.");
    }

    /**
     * Runs the network check on a new worker thread so the UI thread is not blocked, then runs the
     * optional callback on the UI thread.
     */
    private void scanWiFi(final Runnable aCallback)
    {
        new Thread(
            () ->
            {
                mLogger.logD(TAG, "scanWiFi() - Entered.");

                // The cast requires network management to be a NetworkMgr.
                final NetworkMgr networkMgr = (NetworkMgr)mBAL.getNetworkMgmt();
                try
                {
                    networkMgr.checkNetworkState(CheckNetwork.EVENT_CLIENT_REQUEST);
                }
                catch (final Exception e)
                {
                    // An exception is logged and swallowed so the callback still runs and the UI
                    // is not left waiting.
                    mLogger.logE("SWF", "scanWiFi() - checkNetworkState() threw exception.", e);
                }

                if (aCallback != null)
                {
                    runOnUiThread(aCallback);
                }

                mLogger.logD(TAG, "scanWiFi() - Exiting.");
            }).start();
    }

    /**
     * Stops the pending available-network notifier timer and removes any notification already
     * shown.
     */
    private void clearNotifier()
    {
        mNotifier.clearAvailableNotifierTimer();
        mNotifier.removeAvailableNotification();
    }

    /**
     * Reports a Passpoint connection with location, username, SSID and BSSID; every missing value
     * is sent as an empty string.
     */
    private void performPasspointConnectedCheck()
    {
        // If connected to Passpoint...
        if (mBAL.getNetworkMgmt().getIsConnectedToPasspoint())
        {
            // ... post a Passpoint connect event.
            final Location location = BWCommonEngine.instance().getLocation();
            final String latitude, longitude;
            if (location != null)
            {
                latitude = Double.toString(location.getLatitude());
                longitude = Double.toString(location.getLongitude());
            }
            else
            {
                latitude = EMPTY_STRING;
                longitude = EMPTY_STRING;
            }

            // Get the username if the account info is available.
            String username = EMPTY_STRING;
            Customer customer = mCredentialsMgr.getTelnedexAccountInfo();
            if (customer != null)
            {
                username = customer.getUsername();
            }

            final NetworkMgmt networkMgmt = mBAL.getNetworkMgmt();
            final String SSID = networkMgmt.getAssociatedSSID() == null ?
                EMPTY_STRING : networkMgmt.getAssociatedSSID();
            final String BSSID = networkMgmt.getAssociatedBSSID() == null ?
                EMPTY_STRING : networkMgmt.getAssociatedBSSID();

            mEventManager.onPasspointConnect(username, SSID, BSSID, latitude, longitude);
        }
    }

    /**
     * Sets the status subtitle for a connectivity type; before mBAL is available, or for any other
     * type, the text is left as it is.
     */
    private void setNetworkText(int aConnectType)
    {
        if (null == mBAL)
        {
            return;
        }

        switch (aConnectType)
        {
            case NetworkMgmt.CONNECTIVITY_WIFI:
            {
                final String ssid = mBAL.getNetworkMgmt().getAssociatedSSID();
                if (ssid != null && !ssid.isEmpty())
                {
                    // Show the associated SSID.
                    mBinding.statusSectionSubtitle.setText(
                        String.format(mStatusSectionSubtitleFormat, ssid));
                }
                else
                {
                    mBinding.statusSectionSubtitle.setText(EMPTY_STRING);
                }
                break;
            }
            case NetworkMgmt.CONNECTIVITY_MOBILE:
            {
                mBinding.statusSectionSubtitle.setText(getString(R.string.status_section_subtitle_cellular));
                break;
            }
            case NetworkMgmt.CONNECTIVITY_NOT_CONNECTED:
            {
                mBinding.statusSectionSubtitle.setText(getString(R.string.status_section_subtitle_none));
                break;
            }
        }
    }

    // Return the current connection type.
    private int getConnectivityType()
    {
        if (mBAL != null)
        {
            if (mBAL.getNetworkMgmt().getIsConnectedViaWiFi())
            {
                return NetworkMgmt.CONNECTIVITY_WIFI;
            }
            else if (mBAL.getNetworkMgmt().getIsConnectedViaMobile())
            {
                return NetworkMgmt.CONNECTIVITY_MOBILE;
            }
        }

        return NetworkMgmt.CONNECTIVITY_NOT_CONNECTED;
    }

    /**
     * Refreshes the account from the server at most once a day, and only while the internet state
     * is one of the four online states.
     */
    private void performDailyUpdateCheck(int internetState)
    {
        if (internetState == NetworkMgmt.INTERNET_STATE_ONLINE_FREE ||
            internetState == NetworkMgmt.INTERNET_STATE_ONLINE_TELNEDEX ||
            internetState == NetworkMgmt.INTERNET_STATE_ONLINE_CELLULAR ||
            internetState == NetworkMgmt.INTERNET_STATE_ONLINE_ETHERNET)
        {
            final Customer customer = mCredentialsMgr.getTelnedexAccountInfo();
            // With no stored account nothing is recorded, so the check runs again on the next
            // connection change.
            if (customer == null)
            {
                mLogger.logD(TAG, "performDailyUpdateCheck() -  TelnedexAccountInfo is null! " +
                    "Skipping this check until TelnedexAccountInfo gets initialized");
                return;
            }

            final long currentTime = System.currentTimeMillis();
            final long lastUpdatedTime = mStatePreferences.getLastUpdateUserInfoTime();
            long timePassedSinceLastUpdate = currentTime - lastUpdatedTime;

            mLogger.logD(TAG, "performDailyUpdateCheck() - timePassedSinceLastUpdate: %d, currentTime: %d, lastUpdatedTime: %d",timePassedSinceLastUpdate, currentTime, lastUpdatedTime);

            // For example, a last update 25 hours ago gives 90,000,000 ms, above the 86,400,000 ms
            // limit, so the account is fetched.
            if (timePassedSinceLastUpdate > DAILY_UPDATE_CHECK_TIMER)
            {
                TelnedexAPICustomers api = new TelnedexAPICustomers(this);
                api.getCustomer(
                    Objects.requireNonNull(customer.getCustomerId()),
                    new TelnedexAPICustomers.GetCustomerResult()
                {
                    @Override
                    public void onSuccess(Customer updateCustomer)
                    {
                        mEventManager.onUpdateUserInfo(updateCustomer);
                    }

                    @Override
                    public void onFailure(int status)
                    {
                        // A failed fetch of any status is treated as an expired account and moves
                        // the state machine to NotProvisioned.
                        mMisc.onAccountExpired();
                        mFSM.goToNext(AppEvent.NotProvisioned);
                    }
                });
                // The stored time is the time read before the request, recorded whether or not the
                // request later succeeds.
                mStatePreferences.setLastUpdateUserInfoTime(currentTime);
            }
        }
    }
}
