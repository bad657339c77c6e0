/*
 * Shows the non-cancelable EULA with an agreement checkbox that decides whether Agree is enabled
 * and what color it shows. Agree reports a positive click and Disagree a negative click to
 * mListener, which DialogBase sets from the host. The context is kept from onAttach to onDetach
 * and used to build the view, so onCreateDialog relies on attachment having come first. An EULA
 * content-view event is logged when the dialog is built and again on Agree. onDestroy drops the
 * view references and their listeners.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.eventmanager.EventMgmt;

import javax.inject.Inject;

/**
 * Shows the EULA dialog and allows users to select Agree or Disagree buttons.
 */
public class EulaDialog extends DialogBase
{
    private Button mButtonAgree;
    private Button mButtonDisagree;
    private CheckBox mCheckBox;

    @Inject
    protected EventMgmt mEventManager;

    public static final String DIALOG_TAG_EULA = "EulaDialog";

    public static EulaDialog newInstance()
    {
        return new EulaDialog();
    }

    /**
     * Holds the host context between onAttach and onDetach; both view inflation and the checkbox
     * colors read it.
     */
    private Context mContext;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View v = LayoutInflater.from(mContext).inflate(R.layout.eula, null);
        TextView eulaCheckboxText = (TextView) v.findViewById(R.id.eulaCheckboxText);
        TextView eulaTitle = (TextView) v.findViewById(R.id.eulaTitle);
        mCheckBox = (CheckBox) v.findViewById(R.id.eulaCheckbox);
        mButtonAgree = (Button) v.findViewById(R.id.eulaButtonAgree);
        mButtonDisagree = (Button) v.findViewById(R.id.eulaButtonDisagree);

        eulaTitle.setTypeface(null, Typeface.BOLD);
        eulaCheckboxText.setMovementMethod(LinkMovementMethod.getInstance());
        eulaCheckboxText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enabled state and background follow the checkbox on each tap: checked gives
                // the main color, and unchecked gives the disabled color.
                mButtonAgree.setEnabled(mCheckBox.isChecked());
                mButtonAgree.setBackgroundColor(mCheckBox.isChecked() ? mContext.getResources().getColor(R.color.telnedex_main_color) : mContext.getResources().getColor(R.color.telnedex_main_disabled_color));
            }
        });

        mButtonAgree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The event is skipped when no event manager was injected.
                if (mEventManager != null){
                    mEventManager.onContentView("EULA");
                }
                mListener.onDialogPositiveClick(EulaDialog.this);
            }
        });

        mButtonDisagree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; the listener decides what follows.
                mListener.onDialogNegativeClick(EulaDialog.this);
            }
        });

        builder.setView(v);
        builder.setCancelable(false);

        if (mEventManager != null){
            mEventManager.onContentView("EULA");
        }

        return builder.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing the listeners releases the anonymous listener objects, which each hold a
        // reference to this fragment.
        if (mCheckBox != null) {
            mCheckBox.setOnClickListener(null);
        }
        if (mButtonAgree != null) {
            mButtonAgree.setOnClickListener(null);
        }
        if (mButtonDisagree != null) {
            mButtonDisagree.setOnClickListener(null);
        }
        mCheckBox = null;
        mButtonAgree = null;
        mButtonDisagree = null;
    }

    @Override
    public void onAttach(Context activity)
    {
        // super.onAttach runs DialogBase's injection and listener lookup before the context is
        // stored.
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

}
