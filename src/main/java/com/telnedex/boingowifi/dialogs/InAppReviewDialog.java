package com.telnedex.boingowifi.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.telnedex.boingowifi.BaseFragmentActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.utils.GooglePlayServicesHelper;

import java.util.Date;

/**
 * An InApp dialog asking the user to review the application in
 * the marketplace.
 */
public final class InAppReviewDialog extends DialogBase
{
    private static final String DIALOG_TAG_INAPP_REVIEW = "InAppReviewDialog";

    public static final int INAPP_REVIEWDIALOG_MAXCOUNT = 3;
    public static final int INAPP_REVIEWDIALOG_UPGRADE_MAXCOUNT = 6;
    /**
     * Three days in milliseconds: 3 × 86,400,000 = 259,200,000. This fits in an int, so the int
     * arithmetic does not overflow.
     */
    private static final long INAPP_REVIEWDIALOG_FIRSTDISPLAY_TIME_MILLIS = 3 * 24 * 60 * 60 * 1000;
    private static final String LAST_DISPLAY_BUNDLE_KEY = "last_display";
    private static final int INAPP_MARKETLAUNCH_COUNT = 5;

    /**
     * Returns early on devices without compatible Google Play services; otherwise it counts the
     * manual connect and hands the stored display count to the trigger check.
     */
    public static void onManualConnect(Context context, AppStatePreferences appStatePrefs)
    {
        //Only show app review for devices with Google Play services.
        if(!GooglePlayServicesHelper.isCompatible(context))
        {
            return;
        }

        appStatePrefs.setInAppManualConnectCount(appStatePrefs.getInAppManualConnectCount() + 1);
        int numDisplays = appStatePrefs.getInAppReviewDialogCount();
        showOnTrigger(numDisplays, appStatePrefs);
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        boolean lastDisplay = true;
        if(getArguments() == null)
        {
            //This should never happen - default to last display behavior if it does.
        }
        else
        {
            // With no arguments this stays true, so the negative button uses the dontshowagain
            // label.
            lastDisplay = getArguments().getBoolean(LAST_DISPLAY_BUNDLE_KEY);
        }

        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
            .setMessage(R.string.inappdialog_message)
            .setTitle(R.string.inappdialog_title)
            .setCancelable(false)
            .setPositiveButton(R.string.inappdialog_button_ok,
                (dialogInterface, i) -> mListener.onDialogPositiveClick(InAppReviewDialog.this))
            .setNegativeButton(
                lastDisplay ? R.string.inappdialog_button_dontshowagain : R.string.inappdialog_button_cancel,
                (dialogInterface, i) -> mListener.onDialogNegativeClick(InAppReviewDialog.this))
            .create();
    }

    /**
     * The first display happens when nothing has been shown yet and credentialing was at least
     * three days ago; a stored time of 0 counts as never. Otherwise it needs at least 5 manual
     * connects plus either fewer than 3 displays, or the upgraded flag with 3 to 5 displays. Once
     * 6 displays are reached and nothing triggers, the upgraded flag is cleared.
     */
    private static void showOnTrigger(int displayCount, AppStatePreferences prefs)
    {
        // First check for launch trigger due to long time since credentialing:
        boolean isFirstLaunch = false;
        if(displayCount == 0)
        {
            long now = new Date().getTime();
            long credentialedTime = prefs.getInAppCredentialedTime();
            if((credentialedTime != 0) &&
               (now - credentialedTime >= INAPP_REVIEWDIALOG_FIRSTDISPLAY_TIME_MILLIS))
            {
                isFirstLaunch = true;
            }
        }

        // Only if not first launch, then check if N manual connects occurred:
        if(isFirstLaunch ||
           ((prefs.getInAppManualConnectCount() >= INAPP_MARKETLAUNCH_COUNT)
               && (displayCount < INAPP_REVIEWDIALOG_MAXCOUNT ||
                   (prefs.getInAppClientUpgraded() &&
                       prefs.getInAppManualConnectCount() >= INAPP_MARKETLAUNCH_COUNT &&
                       displayCount >= INAPP_REVIEWDIALOG_MAXCOUNT &&
                       displayCount < INAPP_REVIEWDIALOG_UPGRADE_MAXCOUNT))))
        {
            //Reset the InApp Review counter:
            prefs.setInAppManualConnectCount(0);

            // Increment the InApp Review dialog display count:
            ++displayCount;
            // Counts go 0→1, 1→2, 2→3. Only the display that reaches 3 gets the last-display
            // label, so upgrade displays 4 to 6 show Cancel.
            prefs.setInAppReviewDialogCount(displayCount);

            //Now show the dialog:
            InAppReviewDialog.newInstance(displayCount == InAppReviewDialog.INAPP_REVIEWDIALOG_MAXCOUNT)
                .show(BaseFragmentActivity.sFragmentManager, InAppReviewDialog.DIALOG_TAG_INAPP_REVIEW);
        }
        else if (displayCount >= INAPP_REVIEWDIALOG_UPGRADE_MAXCOUNT)
        {
            //Set a flag to indicate that we should not display the InAppReviewDialog anymore:
            prefs.setInAppClientUpgraded(false);
        }
    }

    private static InAppReviewDialog newInstance(boolean lastDisplay)
    {
        InAppReviewDialog dialog = new InAppReviewDialog();

        //Create bundle for the dialog, and pass in dialog variations to modify layout.
        Bundle callingArgs = new Bundle();
        callingArgs.putBoolean(LAST_DISPLAY_BUNDLE_KEY, lastDisplay);
        dialog.setArguments(callingArgs);
        return dialog;
    }
}
