/*
 * Hosts the Passpoint screen and turns Passpoint task results into either a browser handoff or an
 * error dialog. onCreate inflates the layout, registers on the event bus, sets up the toolbar,
 * logs a content view and places a PasspointFragment in its container. Results then arrive as
 * PasspointTaskExecuteEvent on onPasspointTaskExecute. Bus registration in onCreate is undone in
 * onDestroy, so events reach this activity only between those two calls. The three dialog listener
 * callbacks do nothing.
 */
package com.telnedex.boingowifi.passpoint;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.telnedex.boingowifi.BaseFragmentActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.PasspointBinding;
import com.telnedex.boingowifi.dialogs.DialogBase;
import com.telnedex.boingowifi.dialogs.PasspointErrorDialog;
import com.telnedex.boingowifi.networking.passpoint.models.PasspointReturnCode;
import com.telnedex.boingowifi.tasks.PasspointTaskExecuteEvent;
import com.telnedex.boingowifi.utils.PasspointPath;

import org.greenrobot.eventbus.Subscribe;

public class PasspointActivity extends BaseFragmentActivity implements DialogBase.DialogListener {

    // LIFECYCLE METHOD

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The root view is handed to the base class's onCreate, so the binding must be inflated
        // before that call.
        PasspointBinding binding = PasspointBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState, binding.getRoot());

        // Without this registration onPasspointTaskExecute never runs.
        mBus.register(this);

        initializeToolbarWithDrawer(false);
        setToolbarTitle(R.string.menu_passpoint);

        mEventManager.onContentView("Passpoint");

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.passpoint_fragment_container, new PasspointFragment())
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBus.unregister(this);
    }

    // EVENT-BUS SUBSCRIBERS

    @Subscribe
    public void onPasspointTaskExecute(final PasspointTaskExecuteEvent event) {
        final PasspointPath passpointPath = event.mPasspointPath;

        // if Passpoint process has finished successfully
        if (passpointPath.getCode() == PasspointReturnCode.SUCCESS &&
                !passpointPath.getPath().isEmpty()) {

            // initiate profile install handoff by launching Chrome app
            Intent openBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(passpointPath.getPath()));
            // Pinning the package limits the handoff to Chrome. If Chrome is not installed,
            // startActivity throws ActivityNotFoundException and the catch below shows a NO_CHROME
            // error dialog.
            openBrowser.setPackage("com.android.chrome");  // hoping it exists

            try {
                startActivity(openBrowser);
            } catch (ActivityNotFoundException ex) {
                // commitAllowingStateLoss lets the dialog be added even when the event arrives
                // after the activity's state was saved.
                sFragmentManager.beginTransaction()
                        .add(PasspointErrorDialog.newInstance(PasspointReturnCode.NO_CHROME), "PasspointErrorDialog")
                        .commitAllowingStateLoss();
            }
        } else {
            // Failures from automatic runs stay silent. A SUCCESS code with an empty path also
            // reaches this branch, so a manual run then gets a dialog built from SUCCESS.
            if (!passpointPath.isAutomaticallyCalled()) {    // show dialog only if called manually & error occurred
                sFragmentManager.beginTransaction()
                        .add(PasspointErrorDialog.newInstance(passpointPath.getCode()), "PasspointErrorDialog")
                        .commitAllowingStateLoss();
            }
        }
    }

    // DIALOG INTERACTION METHODS

    @Override
    public void onDialogPositiveClick(final DialogFragment dialog, final Object o) {
        // do nothing
    }

    @Override
    public void onDialogNegativeClick(final DialogFragment dialog) {
        // do nothing
    }

    @Override
    public void onDialogPositiveClick(final DialogFragment dialog) {
        // do nothing
    }
}
