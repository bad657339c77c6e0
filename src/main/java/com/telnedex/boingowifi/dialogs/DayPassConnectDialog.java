/*
 * Shows a non-cancelable day-pass prompt whose body includes the remaining credit count. On Start
 * it stores the remaining seconds and a burn flag in AppStatePreferences, then sends GoOnline to
 * the injected state machine. Maybe later only dismisses. Callers build it with newInstance, which
 * packs the credit and seconds into the fragment arguments, and onCreateDialog reads them back
 * when the dialog is built.
 */
package com.telnedex.boingowifi.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.states.AppEvent;

import javax.inject.Inject;

public class DayPassConnectDialog extends DialogBase{

    public static final String DIALOG_TAG_DAYPASS_CONNECT = "DayPassConnectDialog";

    private static final String REMAINING_CREDIT_BUNDLE_KEY = "remainingcredit";
    private static final String REMAINING_SECS_BUNDLE_KEY = "remainingsecs";

    /**
     * The values go into the arguments bundle rather than into fields because the fragment
     * framework keeps arguments when it re-creates the fragment, for example after rotation.
     */
    public static DayPassConnectDialog newInstance(int remainingCredit, long remainingSecs)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(REMAINING_CREDIT_BUNDLE_KEY, remainingCredit);
        bundle.putLong(REMAINING_SECS_BUNDLE_KEY, remainingSecs);

        DayPassConnectDialog frag = new DayPassConnectDialog();
        frag.setArguments(bundle);
        return frag;
    }

    @Inject FSM mFSM;
    @Inject AppStatePreferences mAppStatePreferences;

    @Override public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Context context = requireContext();

        // These defaults apply only when there are no arguments at all; a present bundle that
        // lacks a key gives 0 instead.
        long remainingSecs = 1;
        int remainingCredit = 1;

        Bundle callArguments = getArguments();
        if(callArguments == null)
        {
            //No arguments. This shouldn't happen!. Just go with defaults
        }
        else
        {
            remainingCredit =  callArguments.getInt(REMAINING_CREDIT_BUNDLE_KEY);
            remainingSecs =  callArguments.getLong(REMAINING_SECS_BUNDLE_KEY);
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View layout = LayoutInflater.from(context).inflate(R.layout.daypass_connect, null);
        TextView bodyText = layout.findViewById(R.id.body_text);
        // The credit is substituted into the string resource first, and the result is then parsed
        // as HTML, so markup in the resource is rendered.
        bodyText.setText(Html.fromHtml(getString(R.string.daypass_connect_body, remainingCredit)));

        final long finalRemainingSecs = remainingSecs;
        Button startButton = layout.findViewById(R.id.start_button);
        startButton.setOnClickListener(v -> {
            dismiss();
            mAppStatePreferences.setPendingDaypassStart(finalRemainingSecs);
            mAppStatePreferences.setDayPassBurn(true);
            // Both preferences are already stored by the time the GoOnline event is sent.
            mFSM.goToNext(AppEvent.GoOnline);
        });

        Button maybeLaterButton = layout.findViewById(R.id.maybe_later_button);
        maybeLaterButton.setOnClickListener(v -> dismiss());

        builder.setView(layout).setCancelable(false);

        // DialogFragment applies its own cancelable flag to the dialog it shows, so with both
        // flags false, back presses and outside taps don't close it.
        setCancelable(false);
        return builder.create();
    }
}
