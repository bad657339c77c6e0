/*
 * Shows an error alert for a failed Passpoint operation, with a message chosen by
 * PasspointReturnCode. newInstance stores the code as a serializable argument. onCreateDialog
 * reads it back, falls back to the generic ERROR code when it is absent and maps it to one of five
 * messages. Unlike the other dialogs here it notifies no listener: its OK button just closes it,
 * and it stays cancellable.
 */
package com.telnedex.boingowifi.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.networking.passpoint.models.PasspointReturnCode;

public class PasspointErrorDialog extends DialogBase {
    public static final String DIALOG_TAG_ACCOUNT = "PasspointErrorDialog";

    /**
     * Key shared by newInstance and onCreateDialog for storing and reading the return code.
     */
    private static final String ERROR_CODE_BUNDLE_KEY = "passpoint_error_code";

    /********************************************************************************************************
     * PUBLIC METHODS
     ********************************************************************************************************/

    public static PasspointErrorDialog newInstance(final PasspointReturnCode error) {
        final PasspointErrorDialog dialog = new PasspointErrorDialog();

        // Pass the error code on to the dialog, so it can pick the message to show
        Bundle args = new Bundle();
        args.putSerializable(ERROR_CODE_BUNDLE_KEY, error);
        dialog.setArguments(args);

        return dialog;
    }

    /********************************************************************************************************
     * DialogFragment Methods
     ********************************************************************************************************/

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = requireContext();
        final Bundle arguments = getArguments();
        // The empty click handler is enough because an AlertDialog button closes the dialog after
        // its handler runs.
        final AlertDialog.Builder errorDlgBuilder = new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.passpoint_error_dialog_title))
                .setPositiveButton(context.getResources().getString(R.string.passpoint_error_dialog_button_ok),
                        (dialog, which) -> {
                            // no listener on this dialog.
                        });
        // Missing arguments give ERROR here; a bundle without the key gives null, which the switch
        // below also treats as ERROR.
        final PasspointReturnCode error = arguments == null ? PasspointReturnCode.ERROR :
                                          (PasspointReturnCode)arguments.getSerializable(ERROR_CODE_BUNDLE_KEY);

        // ERROR and any code without its own case fall to default and get the general message.
        switch(error != null ? error : PasspointReturnCode.ERROR) {
            case UNSUPPORTED_DEVICE:
                errorDlgBuilder.setMessage(context.getResources()
                                                    .getString(R.string.passpoint_error_dialog_message_device_not_supported));
                break;
            case UNSUPPORTED_OS:
                errorDlgBuilder.setMessage(context.getResources()
                                                  .getString(R.string.passpoint_error_dialog_message_os_not_supported));
                break;
            case NO_PERMISSION:
                errorDlgBuilder.setMessage(context.getResources()
                                                  .getString(R.string.passpoint_error_dialog_message_no_permission));
                break;
            case NO_CHROME:
                // This message goes through fromHtml, so markup in that string resource is shown
                // formatted rather than as raw tags.
                errorDlgBuilder.setMessage(fromHtml(context.getResources()
                                                           .getString(R.string.passpoint_error_dialog_message_no_chrome)));
                break;
            default:
                errorDlgBuilder.setMessage(context.getResources().getString(R.string.passpoint_error_dialog_message_general));
                break;
        }

        // Build the dialog UI
        return errorDlgBuilder.create();
    }

    /**
     * Picks the overload by SDK level: the flags form from Android N (API 24) on, and the
     * one-argument form, deprecated from that level, on older devices.
     */
    @SuppressWarnings("deprecation")
    private Spanned fromHtml(String text) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }
}
