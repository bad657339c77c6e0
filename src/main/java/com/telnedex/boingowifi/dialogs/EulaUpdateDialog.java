/*
 * Shows a non-cancelable notice that the EULA has changed, with linked terms text and a single OK
 * button. OK dismisses the dialog and reports a positive click to mListener, the host set by
 * DialogBase. The dialog needs no arguments or injected fields, so newInstance only constructs it.
 */
package com.telnedex.boingowifi.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnedex.boingowifi.R;

/**
 * Shows the EULA update dialog
 */
public class EulaUpdateDialog extends DialogBase
{
    public static final String DIALOG_TAG_EULA_UPDATE = "EulaUpdateDialog";

    public static EulaUpdateDialog newInstance()
    {
        return new EulaUpdateDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Context context = requireContext();

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View content = LayoutInflater.from(context).inflate(R.layout.eula_update, null);
        final TextView eulaTitle = content.findViewById(R.id.eulaTitle);
        final TextView eulaTac = content.findViewById(R.id.eulaTermsAndConditions);
        final Button okButton = content.findViewById(R.id.eulaButtonOk);

        eulaTitle.setTypeface(null, Typeface.BOLD);
        // The movement method lets links inside the terms text open on tap, and tapping the text
        // also closes the dialog.
        eulaTac.setMovementMethod(LinkMovementMethod.getInstance());
        eulaTac.setOnClickListener(v -> dismiss());

        okButton.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the host sees it already
            // closing.
            dismiss();
            mListener.onDialogPositiveClick(EulaUpdateDialog.this);
        });

        builder.setView(content);
        builder.setCancelable(false);

        setCancelable(false);
        return builder.create();
    }
}
