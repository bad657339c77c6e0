package com.telnedex.boingowifi.dialogs;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import dagger.android.support.AndroidSupportInjection;

/**
 * Base class for Dialog fragments.
 *
 * Defines a listener interface.
 */
public class DialogBase extends DialogFragment
{
    //=============================================================================================
    // Dialog listener interface
    //
    public interface DialogListener
    {
        /**
         * Listener callback for the user selecting the positive/confirm action.
         * @param dialog the dialog fragment posting the callback
         */
        void onDialogPositiveClick(DialogFragment dialog);

        /**
         * Listener callback for the user selecting the negative action.
         * @param dialog the dialog fragment posting the callback
         */
        void onDialogNegativeClick(DialogFragment dialog);

        /**
         * Listener callback for the user selecting the positive/confirm action.
         * @param dialog the dialog fragment posting the callback
         * @param data Any object the selectiong side is expecting to receive
         */
        void onDialogPositiveClick(DialogFragment dialog, Object data);
    }

    /**
     * The host activity, cast in onAttach and cleared in onDestroy.
     */
    DialogListener mListener;

    @Override
    public void onAttach(final Context context)
    {
        // Injection runs before super.onAttach so @Inject fields of subclasses are set before the
        // rest of the attach work.
        AndroidSupportInjection.inject(this); // Dependency injection for this DialogFragment
        super.onAttach(context);

        // Verify that the host activity implements the callback interface
        try {
            // Every subclass therefore needs a host that implements DialogListener; otherwise
            // attaching throws a ClassCastException naming the host.
            mListener = (DialogListener)context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement DialogListener");
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops the activity reference so the fragment does not hold it past its own lifetime.
        mListener = null;
    }

    // MovementMethod for the TextView that displays the main contents of the dialog.
    // "If a spanned text is used and contains click events,
    //  a movement method needs to be set on the TextView for the TextView to handle link events"
    @Override
    public void onStart()
    {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog.
        if (getDialog() != null)
        {
            // This sets the Alert Dialog TextView:
            ((TextView) getDialog().findViewById(android.R.id.message))
                    .setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
