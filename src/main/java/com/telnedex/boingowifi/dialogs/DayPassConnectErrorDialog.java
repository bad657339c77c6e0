/*
 * Shows a non-cancelable error prompt for a day-pass connection with two buttons. Try sends
 * GoOnline to the injected state machine and sets the day-pass burn flag, and Cancel only
 * dismisses. It takes no arguments, so newInstance just constructs it, and the injected fields
 * must be set before a button is tapped.
 */
package com.telnedex.boingowifi.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.states.AppEvent;

import javax.inject.Inject;

public class DayPassConnectErrorDialog extends DialogBase
{

    public static final String DIALOG_TAG_DAYPASS_CONNECT_ERROR = "DayPassConnectErrorDialog";

    public static DayPassConnectErrorDialog newInstance()
    {
        return new DayPassConnectErrorDialog();
    }

    @Inject FSM mFSM;
    @Inject AppStatePreferences mAppStatePreferences;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Context context = requireContext();

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View layout = LayoutInflater.from(context).inflate(R.layout.daypass_connect_error, null);

        Button tryButton = layout.findViewById(R.id.try_button);
        // Sends GoOnline first and then sets the burn flag; no pending start time is written on
        // this path.
        tryButton.setOnClickListener(v->{
            dismiss();
            mFSM.goToNext(AppEvent.GoOnline);
            mAppStatePreferences.setDayPassBurn(true);
        });

        Button cancelButton = layout.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(v -> dismiss());

        builder.setView(layout).setCancelable(false);

        setCancelable(false);
        return builder.create();
    }
}
