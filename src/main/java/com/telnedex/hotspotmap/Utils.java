package com.telnedex.hotspotmap;

import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.dialogs.LocationServicesRequiredDialog;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.concurrent.TimeUnit;

/**
 * Static helpers of the map screens.
 */
final class Utils
{
    /**
     * An offline map lives this many days from its download.
     */
    private static final long OFFLINE_MAP_LIFETIME_DAYS = 30;

    private Utils()
    {
    }

    /**
     * Shows a dialog with the given title and message and an OK button that only closes it.
     */
    static void showAlertDialog(Context context, int titleId, int messageId)
    {
        new AlertDialog.Builder(context)
            .setTitle(titleId)
            .setMessage(messageId)
            .setPositiveButton(R.string.button_ok, null)
            .show();
    }

    /**
     * Offers to open the system location settings.
     */
    static void showSettingsEnableLocationServices(FragmentActivity activity)
    {
        new LocationServicesRequiredDialog().show(activity.getSupportFragmentManager(),
            LocationServicesRequiredDialog.DIALOG_TAG_LOCATION_SERVICES_REQUIRED);
    }

    /**
     * The camera zoom rounded to the nearest whole level.
     */
    static double getRoundedZoom(MapboxMap map)
    {
        return Math.round(map.getCameraPosition().zoom);
    }

    /**
     * Whole days from the given time (milliseconds since the epoch) until now.
     */
    static long getDaysPassed(long time)
    {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - time);
    }

    static boolean hasOfflineMapExpired(long downloadTime)
    {
        return getDaysPassed(downloadTime) >= OFFLINE_MAP_LIFETIME_DAYS;
    }
}
