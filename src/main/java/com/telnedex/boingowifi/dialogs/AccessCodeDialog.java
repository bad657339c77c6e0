/*
 * Shows a dialog asking for an access code, blocks the thread that calls show until the user
 * answers or a timeout passes, and leaves any entered text in getResponse. newInstance stores the
 * timeout and a retry flag in the arguments. onCreateDialog reads the retry flag to swap the
 * normal prompt for the whoops text, and show reads the timeout. show and dismiss share the mWait
 * monitor: show waits on it, and each dismiss, whether from Cancel, Connect or the timer, notifies
 * it so show returns.
 */
package com.telnedex.boingowifi.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.telnedex.boingowifi.R;

import java.util.Timer;
import java.util.TimerTask;

public final class AccessCodeDialog extends DialogBase
{
    public static final String DIALOG_TAG_ACCESS_CODE = "AccessCodeDialog";

    private static final String RETRY_BUNDLE_KEY = "retry";
    private static final String TIMEOUT_BUNDLE_KEY = "timeout";

    /**
     * Entered code: null until Connect is pressed, reset to null by Cancel, left untouched by a
     * timeout.
     */
    private String mResponse;
    /**
     * Monitor shared by show and dismiss; each dismiss wakes the waiter in show.
     */
    private final Object mWait = new Object();

    /**
     * timeoutSeconds is how long show waits before dismissing on its own; retry true replaces the
     * normal prompt with the whoops text.
     */
    public static AccessCodeDialog newInstance(final int timeoutSeconds, final boolean retry)
    {
        final AccessCodeDialog dialog = new AccessCodeDialog();

        final Bundle args = new Bundle();
        args.putInt(TIMEOUT_BUNDLE_KEY, timeoutSeconds);
        args.putBoolean(RETRY_BUNDLE_KEY, retry);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState)
    {
        final Activity activity = requireActivity();
        final Bundle args = getArguments();

        final LayoutInflater inflater = activity.getLayoutInflater();
        final View inflatedView = inflater.inflate(R.layout.accesscode_layout, null);

        final Button buttonCancel = inflatedView.findViewById(R.id.accesscode_button_cancel);
        buttonCancel.setOnClickListener(view -> {
            mResponse = null;
            dismiss();
        });

        final Button buttonConnect = inflatedView.findViewById(R.id.accesscode_button_connect);
        buttonConnect.setOnClickListener(view -> {
            // If the dialog is already gone, the response keeps its earlier value; an empty field
            // yields an empty string, not null.
            if (getDialog() != null)
            {
                // Get the access code response field
                final EditText responseText = getDialog().findViewById(R.id.access_code_response);
                mResponse = responseText.getText().toString();
            }
            dismiss();
        });

        // Show whoops text if this is a second attempt to enter access code. ie: this is not
        // the first time this dialog is shown.
        final boolean isRetry = args != null && args.getBoolean(RETRY_BUNDLE_KEY);
        if (isRetry)
        {
            View textView = inflatedView.findViewById(R.id.access_code_text);
            View whoopsTextView = inflatedView.findViewById(R.id.access_code_whoops_text);
            textView.setVisibility(View.GONE);
            whoopsTextView.setVisibility(View.VISIBLE);
        }

        final Context contextThemeWrapper = new ContextThemeWrapper(activity, R.style.AppThemeDark);
        final AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
        builder.setView(inflatedView);
        return builder.create();
    }

    @Override
    public void show(@NonNull final FragmentManager manager, @Nullable final String tag)
    {
        super.show(manager, tag);

        // Wait for user response
        final Bundle args = getArguments();
        // With no arguments the wait defaults to 30 seconds; with arguments but no timeout key,
        // getInt returns 0. A timeout of 30 schedules the timer at 30 * 1000L = 30000 ms, the long
        // literal keeping the product in long arithmetic.
        final int timeoutInSeconds = args == null ? 30 : args.getInt(TIMEOUT_BUNDLE_KEY);
        try
        {
            synchronized(mWait)
            {
                // The timer calls dismiss on its own thread when the delay passes, which notifies
                // mWait and ends the wait.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        dismiss();
                    }
                }, timeoutInSeconds * 1000L);
                mWait.wait();
                // Cancelled after the wait, so a timer still pending does not dismiss again later.
                timer.cancel();
            }
        }
        catch (Exception ignored)
        {
            // Any exception while waiting, such as an interrupt, dismisses the dialog so it is not
            // left open after show returns.
            dismiss();
        }
    }

    @Override
    public void dismiss()
    {
        // The dialog is closed first, then the notify releases show.
        super.dismiss();
        synchronized(mWait)
        {
            mWait.notify();
        }
    }

    /**
     * Meant to be read after show returns; a null result means Cancel was pressed or Connect never
     * was.
     */
    public String getResponse()
    {
        return mResponse;
    }
}
