/*
 * Drives the map screen end to end under Robolectric. A system property points the style at a test
 * resource, and the service is started so the application finishes its initialisation. A saved
 * camera position fixes where the map opens. The activity is then built and the main looper
 * drained so the map and its style load, and a tap is dispatched near one pin's projected screen
 * point. The property is cleared after the test so it does not leak into later tests in the same
 * JVM.
 */
package com.telnedex.hotspotmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.TelnedexWiFiApplication;
import com.telnedex.boingowifi.TelnedexWiFiService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The map screen loads the style that KeyHandler names (a local style whose markers layer holds
 * two hotspots) and a tap on one hotspot's pin shows that hotspot in the details sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotMapTest
{
    @After
    public void clearSetting()
    {
        // System properties live as long as the JVM, so without this the test style would stay set
        // for every later test.
        System.clearProperty("keyhandler.mapboxStyle");
    }

    @Test
    public void tapOnHotspotShowsItsDetails() throws Exception
    {
        // The resource's URL string is set before the service and the activity are built, so both
        // start with it in place.
        System.setProperty("keyhandler.mapboxStyle", getClass().getResource("hotspots-style.json").toString());
        TelnedexWiFiApplication app = (TelnedexWiFiApplication) RuntimeEnvironment.getApplication();
        // The app's start: its service starts the app layer and reports it to the application
        Robolectric.buildService(TelnedexWiFiService.class, new Intent(app, TelnedexWiFiService.class)
                .putExtra(TelnedexWiFiService.EXTRA_WIFI_SERVICE_REQUEST, TelnedexWiFiService.WIFI_SERVICE_REQUEST_START))
                .create().startCommand(0, 1);
        // Polls for up to 300 × 100 ms = 30 s; if initialisation never completes the loop just
        // ends, and the assertion below fails instead of the test hanging.
        for (int i = 0; i < 300 && !app.getInitCompleted(); i++)
        {
            Thread.sleep(100);
        }
        // A null app layer here means the start did not finish within the wait.
        assertNotNull(app.getBAL());
        // The camera at zoom 16 sits just north-east of the pin at 47.6062, -122.3321, so the pin
        // is near the centre when the map opens.
        new MapPreferences(app).saveLocation(new LatLng(47.6065, -122.3315), 16);

        // As BaseFragmentActivity.displayHotspotMap starts it
        HotspotMap activity = Robolectric.buildActivity(HotspotMap.class,
                new Intent(app, HotspotMap.class).putExtra("GoToMyLocation", false)).setup().get();
        // Runs the main-thread work posted during setup so the map view is ready before it is
        // queried.
        shadowOf(Looper.getMainLooper()).idle();

        MapView mapView = activity.findViewById(R.id.mapView);
        // A one-element array lets the lambda store the map, since a lambda can only capture
        // effectively final locals.
        MapboxMap[] map = new MapboxMap[1];
        mapView.getMapAsync(mapboxMap -> map[0] = mapboxMap);
        // Drains the looper again so the getMapAsync callback has run and map[0] is set before it
        // is used.
        shadowOf(Looper.getMainLooper()).idle();
        // Projects the pin's coordinates with the current camera, so the tap follows wherever the
        // camera placed the pin.
        PointF pin = map[0].getProjection().toScreenLocation(new LatLng(47.6062, -122.3321));

        long now = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the same point make a tap, placed 5 px right of and 5 px
        // above the exact projected point.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pin.x + 5, pin.y - 5, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, pin.x + 5, pin.y - 5, 0));
        // Lets the click handling and the sheet's state change run before the assertions read
        // them.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(BottomSheetBehavior.STATE_EXPANDED,
                BottomSheetBehavior.from(activity.findViewById(R.id.hotspotBottomSheet)).getState());
        assertEquals("Pike Street Cafe", text(activity, R.id.hotspotInfoName));
        assertEquals("Telnedex Hotspot", text(activity, R.id.hotspotInfoSSID));
        // The expected address joins street and city with the platform's line separator.
        assertEquals("1 Pike St" + System.lineSeparator() + "Seattle", text(activity, R.id.hotspotInfoAddress));
    }

    private static String text(HotspotMap activity, int id)
    {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
