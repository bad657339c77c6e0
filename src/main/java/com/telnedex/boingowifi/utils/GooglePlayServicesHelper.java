package com.telnedex.boingowifi.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * A class used to help requesting and checking Google Play Services' components.
 */
public final class GooglePlayServicesHelper {

    /**
     * Check compatibility with Google Play Services installed on the device.
     * @param context the application's environment
     * @return true if component can work with Google Play Services installed on device else false
     */
    public static boolean isCompatible(final Context context) {
        // If the Play Store package is absent, this returns false without querying Play Services.
        boolean bCompatible = isGooglePlayInstalled(context);
        if (bCompatible) {
            final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            final int iConnectionStatusCode = googleApiAvailability.isGooglePlayServicesAvailable(context);

            // A non-success status still counts as compatible when the error is user-resolvable,
            // so callers may have to show a resolution dialog before use.
            if (iConnectionStatusCode != ConnectionResult.SUCCESS) {
                bCompatible = googleApiAvailability.isUserResolvableError(iConnectionStatusCode);
            }
        }

        return bCompatible;
    }

    /**
     * A nested class ErrorDialogFragment for use in Activity.onCreateDialog() callback method
     */
    public static final class ErrorDialogFragment extends DialogFragment {
        private Dialog mDialog = null;

        /**
         * Setter for Dialog resource
         * @param dialog to be displayed
         */
        public void setDialog(final Dialog dialog) {
            mDialog = dialog;
        }

        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            // Returns only what setDialog stored; call setDialog before showing the fragment or
            // this is null.
            return mDialog;
        }
    }

    /**
     * Constructor
     */
    private GooglePlayServicesHelper() {
    }

    /**
     * Check if PlayServices is installed
     * @param context the application's environment
     * @return true if installed otherwise false
     */
    private static boolean isGooglePlayInstalled(final Context context) {
        final PackageManager packageManager = context.getPackageManager();

        boolean bInstalled = false;
        try {
            final String sPLAY_STORE_PACKAGE_NAME = "com.android.vending";
            // Throws NameNotFoundException when the package is absent. Flags 0 request no extra
            // package details.
            packageManager.getPackageInfo(sPLAY_STORE_PACKAGE_NAME, 0);
            bInstalled = true;
        } catch (final PackageManager.NameNotFoundException exception) {
            bInstalled = false;
        }

        return bInstalled;
    }
}
