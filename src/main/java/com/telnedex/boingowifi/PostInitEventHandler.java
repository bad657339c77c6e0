package com.telnedex.boingowifi;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.DialogFragment;

import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.NetworkSettings;
import com.telnedex.boingowifi.account.AccountFirstSignInActivity;
import com.telnedex.boingowifi.dialogs.CrashReportingOptInDialog;
import com.telnedex.boingowifi.dialogs.EulaDialog;
import com.telnedex.boingowifi.dialogs.EulaUpdateDialog;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.onboarding.OnboardingActivity;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.states.AppEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * PostInitEventHandler handles the modal sequence of events that takes place after initialization, where each
 * step in the sequence is subject to user input: EULA display and acknowledgement, crash reporting opt in,
 * on-boarding and the permissions view. Each step is triggered by an event posted to the EventBus.
 */
public class PostInitEventHandler
{
    /**
     * All three references are supplied by the constructor and never reassigned.
     */
    private final AppStatePreferences mStatePreferences;
    private final FSM mFSM;
    private final Context mContext;

    PostInitEventHandler(AppStatePreferences statePreferences, FSM fsm, Context context)
    {
        mStatePreferences = statePreferences;
        mFSM = fsm;
        mContext = context;
    }

    void register(EventBus eventBus)
    {
        eventBus.register(this);
    }

    /**
     * After this call no further events reach this handler; pair it with register.
     */
    void unregister(EventBus eventBus)
    {
        eventBus.unregister(this);
    }

    @Subscribe
    public void onPostInitStart(PostInitStartEvent postInitStartEvent)
    {
        handlePostInitStart(postInitStartEvent);
    }

    @Subscribe
    public void onEulaDisplayDone(EulaDisplayDoneEvent eulaDisplayDoneEvent)
    {
        handleEulaDisplayDone(eulaDisplayDoneEvent);
    }

    @Subscribe
    public void onCrashReportingOptInDone(CrashReportingOptInDoneEvent optInDoneEvent)
    {
        handleCrashReportingOptInDone(optInDoneEvent);
    }

    @Subscribe
    public void onOnboardingDoneEvent(OnboardingDoneEvent onboardingDoneEvent)
    {
        handleOnboardingDone(onboardingDoneEvent);
    }

    @Subscribe
    public void onPermissionsViewDoneEvent(PermissionsViewDoneEvent permissionsViewDoneEvent)
    {
        handlePermissionsViewDone(permissionsViewDoneEvent);
    }

    /**
     * When both EULAs are already accepted, nothing is displayed and the sequence does not advance
     * from this method.
     */
    private void handlePostInitStart(PostInitStartEvent postInitStartEvent)
    {
        Timber.d("PostInitEventHandler.handlePostInitStart() - Entered.");
        //If the original EULA has not been accepted, it is displayed even if it has been updated.
        //Otherwise the EULA update is displayed if it has not been accepted yet.
        if (!mStatePreferences.getEULAAccepted())
        {
            displayEULA(false);
        }
        else if (!mStatePreferences.getEULAUpdateAccepted())
        {
            displayEULA(true);
        }
    }

    /**
     * Handles the event sent when the modal EULA display widget is acknowledged by the user.
     * @param eulaDisplayDoneEvent the event describing which EULA was accepted.
     */
    private void handleEulaDisplayDone(EulaDisplayDoneEvent eulaDisplayDoneEvent)
    {
        Timber.d("PostInitEventHandler.handleEulaDisplayDone() - Entered.");
        // Both flags are set whichever dialog finished. Accepting the full EULA therefore also
        // counts as accepting the update, so the update dialog is not shown on a later start.
        mStatePreferences.setEULAAccepted(true);
        mStatePreferences.setEULAUpdateAccepted(true);
        if(eulaDisplayDoneEvent.mFullEula)
        {
            // Allow the ConnectRating dialog to be shown.
            mStatePreferences.setShowConnectRatingDialog(true);

            // Ensure that the autoconnect setting is applied after the user accepts the EULA
            // for the first time.
            final NetworkSettings msSettings = eulaDisplayDoneEvent.mBAL.getNetworkMgmt().getSettings();
            // Auto connect is enabled only when the network layer supports it and the UI
            // preference asks for it. It is never disabled here.
            if(msSettings.getAutoConnectTelnedexSupported()
                    && eulaDisplayDoneEvent.mUIPreferences.getAutoConnectEnabled())
            {
                msSettings.setAutoConnectTelnedexEnabled(true);
            }

            // Offer the crash reporting opt in.
            displayCrashReportingOptIn();
        }
        else // User must have accepted the EULA Update.
        {
            // The update path skips crash reporting opt in and onboarding and moves the FSM
            // straight to Discover.
            mFSM.goToNext(AppEvent.Discover);
        }
    }

    private void handleCrashReportingOptInDone(CrashReportingOptInDoneEvent optInDoneEvent)
    {
        Timber.d("PostInitEventHandler.handleCrashReportingOptInDone() - Entered.");
        // Onboarding starts whenever the opt in step reports done; the event carries no data.
        Intent activityIntent = new Intent(mContext, OnboardingActivity.class);
        mContext.startActivity(activityIntent);
    }

    private void handleOnboardingDone(OnboardingDoneEvent onboardingDoneEvent)
    {
        Timber.d("PostInitEventHandler.handleOnboardingDone() - Entered.");
        // Below API 23 no FSM transition happens here.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) // runtime permissions exist only from API 23 on
        {
            mFSM.goToNext(AppEvent.GrantPermissions);
        }
    }


    private void handlePermissionsViewDone(PermissionsViewDoneEvent permissionsViewDoneEvent)
    {
        Timber.d("PostInitEventHandler.handlePermissionsViewDone() - Entered.");
        // The first sign in flow and the Discover transition run only on the first completion. The
        // flag is set afterwards in every case, so a repeated event does not restart them.
        if(!mStatePreferences.getOnboardingAcknowledged())
        {
            // Show the Account first sign in flow.
            Intent activityIntent = new Intent(mContext, AccountFirstSignInActivity.class);
            mContext.startActivity(activityIntent);
            // Discover is requested after the sign in activity has been started.
            mFSM.goToNext(AppEvent.Discover);
        }
        mStatePreferences.setOnboardingAcknowledged(true);
    }

    private void displayEULA(boolean update)
    {
        // Create and display the popup dialog.
        final DialogFragment eulaDialog;
        final String dialogTag;
        if (update)
        {
            eulaDialog = EulaUpdateDialog.newInstance();
            dialogTag = "EulaUpdateDialog";
        }
        else
        {
            eulaDialog = EulaDialog.newInstance();
            dialogTag = "EulaDialog";
        }
        // Not cancelable, so the dialog cannot be dismissed by back or an outside touch; it must
        // be acknowledged.
        eulaDialog.setCancelable(false);
        // The tag tells the two EULA dialogs apart in the shared static fragment manager.
        eulaDialog.show(BaseFragmentActivity.sFragmentManager, dialogTag);
    }

    private void displayCrashReportingOptIn()
    {
        // If the opt in was already shown, no dialog appears and this method takes no further
        // step.
        if (!mStatePreferences.getCrashReportingOptInShown())
        {
            CrashReportingOptInDialog optInDialog = CrashReportingOptInDialog.newInstance();
            optInDialog.show(BaseFragmentActivity.sFragmentManager, "CrashReportingOptInDialog");
        }
    }

    /**
     * An event posted to the Event Bus to start the post-init sequence.
     */
    static class PostInitStartEvent {}

    /**
     * An event posted to the Event Bus whenever any EULA dialog completes.
     */
    static class EulaDisplayDoneEvent
    {
        /**
         * True for the original EULA and false for the update. handleEulaDisplayDone branches on
         * it.
         */
        final boolean mFullEula;
        final TelnedexAppLayer mBAL;
        final AppUIPreferences mUIPreferences;

        EulaDisplayDoneEvent(boolean isFullEula, TelnedexAppLayer bal, AppUIPreferences uiPrefs)
        {
            mFullEula = isFullEula;
            mBAL = bal;
            mUIPreferences = uiPrefs;
        }
    }

    /**
     * An event posted to the Event Bus whenever the Crash Reporting opt in Dialog completes.
     */
    static class CrashReportingOptInDoneEvent {}

    /**
     * An event posted to the Event Bus whenever the On-boarding activity completes.
     */
    public static class OnboardingDoneEvent {}

    /**
     * An event posted to the Event Bus when the permissions view is completed.
     */
    public static class PermissionsViewDoneEvent {}
}
