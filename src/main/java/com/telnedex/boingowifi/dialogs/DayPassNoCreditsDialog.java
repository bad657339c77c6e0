/*
 * Shows a non-cancelable notice that no day-pass credits remain, filling the refresh date passed
 * to newInstance into the layout's body text. The date travels in the fragment arguments.
 * onCreateDialog reads it, formats it into the text, and wires the customer-care link and OK so
 * that both close the dialog. Nothing is injected, and no listener is called.
 */
package com.telnedex.boingowifi.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnedex.boingowifi.R;

public class DayPassNoCreditsDialog extends DialogBase
{

    public static final String DIALOG_TAG_DAYPASS_NO_CREDITS = "DayPassNoCreditsDialog";

    private static final String REFRESH_DATE_BUNDLE_KEY = "refreshdate";

    public static DayPassNoCreditsDialog newInstance(String refreshDate)
    {
        Bundle bundle = new Bundle();
        bundle.putString(REFRESH_DATE_BUNDLE_KEY, refreshDate);

        DayPassNoCreditsDialog frag = new DayPassNoCreditsDialog();
        frag.setArguments(bundle);
        return frag;
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Context context = requireContext();

        String refreshDate = "01/01/1972";

        Bundle callArguments = getArguments();
        if(callArguments == null)
        {
            //No arguments. This shouldn't happen!. Just go with defaults
        }
        else
        {
            refreshDate =  callArguments.getString(REFRESH_DATE_BUNDLE_KEY);
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View layout = LayoutInflater.from(context).inflate(R.layout.daypass_no_credits, null);
        TextView bodyText = layout.findViewById(R.id.body_text);
        // The text already in the layout serves as the format pattern. For example, a body of
        // "Credits refresh on %s" and a date string of "Friday" end up showing "Credits refresh on
        // Friday".
        String textWithTokens = bodyText.getText().toString();
        String processedBodyText = String.format(textWithTokens, refreshDate);
        bodyText.setText(processedBodyText);

        TextView customerCareLink = layout.findViewById(R.id.customer_care_link);
        // Links in the text only respond to taps once a movement method is set; the click listener
        // then also closes the dialog.
        customerCareLink.setMovementMethod(LinkMovementMethod.getInstance());
        customerCareLink.setOnClickListener(v -> {
            // Dismiss the dialog when the link is tapped
            dismiss();
        });

        Button okButton = layout.findViewById(R.id.ok_button);
        okButton.setOnClickListener(v->dismiss());

        builder.setView(layout).setCancelable(false);

        setCancelable(false);
        return builder.create();
    }
}
