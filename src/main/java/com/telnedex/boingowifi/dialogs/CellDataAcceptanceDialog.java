/*
 * Asks the user to accept cellular data use in a dialog that cannot be cancelled, so one of its
 * two buttons must be pressed. OK records the acceptance in the injected UI preferences, turns on
 * cellular use for background tasks when the app layer instance exists, and then reports a
 * positive click. Cancel reports a negative click and changes no setting.
 */
package com.telnedex.boingowifi.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.preferences.AppUIPreferences;

import javax.inject.Inject;

public final class CellDataAcceptanceDialog extends DialogBase
{
    public static final String DIALOG_TAG_CELL_DATA_ACCEPTANCE = "CellDataAcceptanceDialog";

    /**
     * Must be injected before OK is pressed, since that handler dereferences it.
     */
    @Inject
    AppUIPreferences mUIPreferences;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState)
    {
        final Context context = requireContext();
        String title = context.getResources().getString(R.string.pref_signupdialog_cellulardata_warning_title);
        String message = context.getResources().getString(R.string.pref_signupdialog_cellulardata_warning_message);
        String okButtonLabel = context.getResources().getString(R.string.pref_signupdialog_cellulardata_warning_okButton);
        String cancelButtonLabel = context.getResources().getString(R.string.pref_signupdialog_cellulardata_warning_cancelButton);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(okButtonLabel, (dialog, id) -> {
                    // Set the app preference so we have the user's decision
                    mUIPreferences.setAllowCellularData(true);
                    final TelnedexAppLayer instance = TelnedexAppLayerFactory.instance();
                    // When there is no instance, the preference is still saved and the listener is
                    // still called.
                    if (instance != null)
                    {
                        instance.getNetworkMgmt().getSettings().setUseCellularForBackgroundTasks(true);
                    }
                    mListener.onDialogPositiveClick(this);
                })
                .setNegativeButton(cancelButtonLabel, (dialog, id) -> mListener.onDialogNegativeClick(this));
        // DialogFragment applies its own cancelable flag to the dialog it shows, so this call is
        // what stops back presses and outside taps from closing it.
        setCancelable(false);
        return builder.create();
    }
}
