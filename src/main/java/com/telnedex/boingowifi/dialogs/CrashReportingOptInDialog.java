package com.telnedex.boingowifi.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import javax.inject.Inject;

public class CrashReportingOptInDialog extends DialogBase
{
    public static final String DIALOG_TAG_CRASH_REPORTING_OPT_IN = "CrashReportingOptInDialog";

    @Inject
    AppStatePreferences mAppStatePreferences;

    @Inject
    AppUIPreferences mAppUIPreferences;

    @Inject
    EventMgmt mEventManager;

    public static CrashReportingOptInDialog newInstance()
    {
        return new CrashReportingOptInDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState)
    {
        final Context context = requireContext();
        // Non-cancellable on both the fragment and the builder, so back presses and outside
        // touches cannot skip the choice.
        setCancelable(false);
        // This gets the dialog layout
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View inflatedView = inflater.inflate(R.layout.crash_reporting_opt_in, null);

        // Show the title and the opt-in request in bold
        final TextView title = inflatedView.findViewById(R.id.title);
        title.setTypeface(null, Typeface.BOLD);

        final TextView optInRequest = inflatedView.findViewById(R.id.opt_in_request);
        optInRequest.setTypeface(null, Typeface.BOLD);

        final Button yesButton = inflatedView.findViewById(R.id.yesButton);
        yesButton.setOnClickListener(view -> {
            // Dismissing first only closes the dialog; the rest of the handler still runs.
            dismiss();

            // Enable Crashlytics from Firebase
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

            // Save decision in the app preferences so we don't ask again
            mAppStatePreferences.setCrashReportingOptInShown(true);
            mAppUIPreferences.setCrashReportingEnabled(true);

            // Report to the event manager that the user has opted in
            mEventManager.onCrashReportingOptIn(EventMgmt.CrashReportingOptInDecision.OPTED_IN);

            // Both answers report through onDialogPositiveClick. The decision itself is carried by
            // the saved preferences and the event, not by which callback fires.
            mListener.onDialogPositiveClick(CrashReportingOptInDialog.this);
        });

        final Button noButton = inflatedView.findViewById(R.id.noButton);
        noButton.setOnClickListener(view -> {
            // Dismissing first only closes the dialog; the rest of the handler still runs.
            dismiss();

            // Turn off automatic crash report collection from Firebase
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);

            // Save the decision in the App preferences so we don't present dialog again
            mAppStatePreferences.setCrashReportingOptInShown(true);
            mAppUIPreferences.setCrashReportingEnabled(false);

            // Report to the event manager that the user has opted out
            mEventManager.onCrashReportingOptIn(EventMgmt.CrashReportingOptInDecision.OPTED_OUT);

            mListener.onDialogPositiveClick(CrashReportingOptInDialog.this);
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(inflatedView)
                .setCancelable(false);

        return builder.create();
    }
}
