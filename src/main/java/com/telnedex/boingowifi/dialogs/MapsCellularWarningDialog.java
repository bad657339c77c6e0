/*
 * Non-cancellable alert that shows a cellular-data warning for maps with a single OK button.
 * newInstance stores the MapLaunchAttributes in the fragment arguments and onCreateDialog reads
 * them back. The OK click hands those same attributes to the listener inherited from DialogBase,
 * so the caller can continue with them.
 */
package com.telnedex.boingowifi.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.utils.MapLaunchAttributes;

public final class MapsCellularWarningDialog extends DialogBase {
    public static final String DIALOG_TAG_MAPS_CELL_DATA_WARNING = "MapsCellDataWarningDialog";

    /**
     * Argument key shared by newInstance and onCreateDialog; both must use the same string or the
     * attributes are lost.
     */
    private static final String MAP_ATTRIBUTES_BUNDLE_KEY = "map_attributes";

    /********************************************************************************************************
     * PUBLIC METHODS
     ********************************************************************************************************/

    public static MapsCellularWarningDialog newInstance(MapLaunchAttributes attributes) {
        MapsCellularWarningDialog dialog = new MapsCellularWarningDialog();

        // Pass the attributes on to the dialog, so it can send them back when the user chooses
        Bundle args = new Bundle();
        args.putParcelable(MAP_ATTRIBUTES_BUNDLE_KEY, attributes);
        dialog.setArguments(args);

        return dialog;
    }

    /********************************************************************************************************
     * DialogFragment Methods
     ********************************************************************************************************/

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle arguments = getArguments();
        // If the fragment has no arguments, a MapLaunchAttributes built with false is used
        // instead, so the button still has something to pass on.
        MapLaunchAttributes attributes = arguments != null ? (MapLaunchAttributes) arguments.getParcelable(MAP_ATTRIBUTES_BUNDLE_KEY)
                                                           : new MapLaunchAttributes(false);

        String message = context.getResources().getString(R.string.pref_mapsdialog_cellulardata_warning_message);
        String buttonText = context.getResources().getString(R.string.button_default_ok);

        // Cancelling is turned off on the fragment as well as on the builder, so back presses and
        // outside touches do not close the dialog and the OK button ends it; the click passes this
        // fragment and the attributes to mListener.
        setCancelable(false);
        // Build the dialog UI
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setTitle(R.string.pref_mapsdialog_cellulardata_warning_title)
                .setCancelable(false)
                .setPositiveButton(buttonText, (dialog, which) -> mListener.onDialogPositiveClick(this, attributes))
                .create();
    }
}
