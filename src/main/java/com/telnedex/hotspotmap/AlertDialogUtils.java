package com.telnedex.hotspotmap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnedex.boingowifi.R;

import java.util.Locale;

final class AlertDialogUtils {
    /**
     * These two are plain codes, not string ids. They only reach the listener and must never go to
     * showAlertDialog, which looks the reason up as a string resource.
     */
    static final int OFFLINE_REASON_CANCELLED = 0;
    static final int OFFLINE_REASON_EDIT_TEXT = 1;
    /**
     * From here on each reason is the string id itself, so one value both tags the case and
     * supplies the message.
     */
    static final int OFFLINE_REASON_GENERIC = com.telnedex.boingowifi.R.string.offline_maps_error_generic;
    static final int OFFLINE_REASON_SERVER = R.string.offline_maps_error_server;
    static final int OFFLINE_REASON_CONNECTION = R.string.offline_maps_error_connection;
    static final int OFFLINE_REASON_REGION_ALREADY_EXISTS = R.string.offline_maps_error_region_exists;
    static final int OFFLINE_REASON_REGION_EMPTY = R.string.offline_maps_error_region_empty;
    static final int OFFLINE_REASON_TILE_LIMIT_REACHED = R.string.offline_maps_error_tile_limit_reached;
    static final int OFFLINE_REASON_OUT_OF_MEMORY = R.string.offline_maps_error_out_of_memory;
    static final int OFFLINE_REASON_DELETE_MODE = R.string.offline_maps_delete_map_msg;
    static final int OFFLINE_REASON_REMOVE_CHS = R.string.offline_maps_remove_chs_msg;
    static final int OFFLINE_REASON_UPDATE_MODE = R.string.offline_maps_update_map_msg;

    private String mTextEntered;
    private Context mContext;
    private OnAlertDialogUtilsClickListener mAlertDialogUtilsClickListener;

    /**
     * context must be an Activity, because both show methods cast it to get the inflater.
     */
    AlertDialogUtils(Context context, OnAlertDialogUtilsClickListener dialogClickListener) {
        mContext = context;
        mAlertDialogUtilsClickListener = dialogClickListener;
        // Stays empty until the positive button of the edit-text dialog is pressed.
        mTextEntered = "";
    }

    /**
     * Function to get the information entered in the EditText box.
     *
     * @return the text entered by the user
     */
    String getTextEntered() {
        return mTextEntered;
    }

    /**
     * Function to show an AlertDialog with an option to enter text in the EditText box.
     *
     * @param dialogTitle   Title of the Alert Dialog text
     * @param btnTextSave   Text of the Positive button of the dialog
     * @param btnTextCancel Text of the Negative button of the dialog
     */
    void showAlertDialogWithEditText(final String dialogTitle, final String btnTextSave,
                                     final String btnTextCancel) {
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        FrameLayout frameLayout = new FrameLayout(mContext);
        // With a root given, inflate attaches the layout to frameLayout and returns that root, so
        // the lookups below search inside frameLayout.
        View dialogView = inflater.inflate(R.layout.alert_dialog_edittext, frameLayout);

        TextView textViewTiTle = dialogView.findViewById(R.id.textViewTitle);
        final EditText editTextInput = dialogView.findViewById(R.id.editTextInput);

        textViewTiTle.setText(dialogTitle);

        builder.setView(frameLayout)
               .setPositiveButton(btnTextSave, (dialog, id) -> {
                   // Saved before the listener runs so the listener can read it through
                   // getTextEntered.
                   mTextEntered = editTextInput.getText().toString();
                   mAlertDialogUtilsClickListener.onPositiveButtonClicked(OFFLINE_REASON_EDIT_TEXT);
               })
               .setNegativeButton(btnTextCancel, (dialog, id) -> {
                   mAlertDialogUtilsClickListener.onNegativeButtonClicked();
                   dialog.cancel();
               });

        AlertDialog alertDialog = builder.create();
        // Buttons are looked up only after show(), once the dialog's views exist.
        alertDialog.show();

        // Set the color of the positive button to the main color
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources()
                                                                                    .getColor
                                                                                            (R
                                                                                                     .color
                                                                                                     .telnedex_main_color));

        // Set the color of the negative button to GRAY
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mContext.getResources()
                                                                                    .getColor(R
                                                                                                      .color
                                                                                                      .telnedex_gray));
    }

    /**
     * Function to show an AlertDialog, the messages relevant to the user will be displayed based
     * on the reason received using the parameter 'reason', can also display a custom message by
     * using the parameter 'customMessage'
     *
     * @param dialogTitle   Title of the Alert Dialog text
     * @param btnTextSave   Text of the Positive button of the dialog
     * @param btnTextCancel Text of the Negative button of the dialog
     * @param reason        Reason for the dialog to show
     * @param customMessage Any custom message to be displayed in the message text
     */
    void showAlertDialog(final String dialogTitle, final String btnTextSave,
                         final String btnTextCancel,
                         final int reason, final String customMessage) {
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        FrameLayout frameLayout = new FrameLayout(mContext);
        View dialogView = inflater.inflate(R.layout.alert_dialog_generic, frameLayout);

        TextView textViewTitle = dialogView.findViewById(R.id.textViewTitle);
        TextView textViewMsg = dialogView.findViewById(R.id.textViewMsg);

        textViewTitle.setText(dialogTitle);
        textViewMsg.setText(getErrorMessage(reason, customMessage));

        builder.setView(frameLayout);

        // These two reasons get a single button that just closes the dialog, and the listener is
        // not told.
        if (reason == R.string.offline_maps_error_region_empty ||
                reason == R.string.offline_maps_error_region_exists) {
            builder.setPositiveButton(btnTextSave, (dialog, id) -> dialog.cancel());
        } else {
            builder.setPositiveButton(btnTextSave, (dialog, id) -> mAlertDialogUtilsClickListener
                    .onPositiveButtonClicked(reason))
                   .setNegativeButton(btnTextCancel, (dialog, id) -> {
                       mAlertDialogUtilsClickListener.onNegativeButtonClicked();
                       dialog.cancel();
                   });
        }

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Set the color of the positive button to the main color
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources()
                                                                                    .getColor
                                                                                            (R
                                                                                                     .color
                                                                                                     .telnedex_main_color));

        // Set the color of the negative button to GRAY
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mContext.getResources()
                                                                                    .getColor(R
                                                                                                      .color
                                                                                                      .dark_gray));

    }

    /**
     * Function to get the relevant error message on the basis of reason to show the dialog.
     *
     * @param reason        Reason for showing the dialog
     * @param customMessage Any custom message to display
     * @return Error Message
     */
    private String getErrorMessage(int reason, String customMessage) {
        String message;

        // Only the delete message is a format string that takes customMessage. For every other
        // reason customMessage is ignored.
        if (reason == OFFLINE_REASON_DELETE_MODE) {
            message = String.format(Locale.getDefault(), mContext.getResources().getString(reason),
                                    customMessage);
        } else {
            // reason must be a valid string id; 0 or 1 would make getString throw
            // Resources.NotFoundException.
            message = mContext.getResources().getString(reason);
        }

        return message;
    }

    /**
     * Perform any cleanup for the class
     */
    void onDestroy() {
        // Must be the last call. Afterwards the show methods and the buttons of any dialog still
        // open would hit null fields.
        if (mAlertDialogUtilsClickListener != null) {
            mAlertDialogUtilsClickListener = null;
        }

        if (mContext != null) {
            mContext = null;
        }
    }

    // Interface to pass information of the button clicked
    public interface OnAlertDialogUtilsClickListener {
        /**
         * reason is OFFLINE_REASON_EDIT_TEXT from the edit-text dialog, or the reason that was
         * passed to showAlertDialog.
         */
        void onPositiveButtonClicked(int reason);

        /**
         * Runs before the dialog is cancelled, whichever dialog it comes from.
         */
        void onNegativeButtonClicked();
    }

}
