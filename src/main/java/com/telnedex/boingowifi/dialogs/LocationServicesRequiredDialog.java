/*
 * Tells the user that location services are required and offers a button that opens the system
 * location settings; cancel just closes the dialog. The overridden show looks for a fragment
 * already registered under the same tag and dismisses it. It then adds this instance under that
 * tag in its own transaction.
 */
package com.telnedex.boingowifi.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telnedex.boingowifi.R;

/**
 * Lets the user know that Location Services are required and offers the option
 * to open the system settings.
 */
public final class LocationServicesRequiredDialog extends DialogBase
{
    public static final String DIALOG_TAG_LOCATION_SERVICES_REQUIRED = "LocationServicesRequiredDialog";

    @Override public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Context context = requireContext();

        // Let the user decide if they want to go to settings, no auto kick-off here
        return new AlertDialog.Builder(context)
            .setTitle(R.string.wifi_location_service_required)
            .setMessage(R.string.wifi_enable_location_source)
            .setPositiveButton(R.string.button_goto_settings, (dialog, which) -> {
                // ACTION_LOCATION_SOURCE_SETTINGS opens the system location screen, and the dialog
                // is dismissed after that activity is started.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                dialog.dismiss();
            })
            .setNegativeButton(R.string.button_cancel, null)
            .create();
    }

    @Override
    public void show(final FragmentManager fm, final String tag)
    {
        final FragmentTransaction transaction = fm.beginTransaction();

        final Fragment prev = fm.findFragmentByTag(tag);
        if(prev != null)
        {
            ((LocationServicesRequiredDialog)prev).dismiss();
            transaction.remove(prev);
        }

        transaction.addToBackStack(null);

        final FragmentTransaction transaction2 = fm.beginTransaction();
        // commitAllowingStateLoss lets the add go through even after the host has saved its state,
        // where a plain commit would throw.
        transaction2.add(LocationServicesRequiredDialog.this, tag);
        transaction2.commitAllowingStateLoss();
    }
}
