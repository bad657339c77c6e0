package com.telnedex.hotspotmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.telnedex.boingowifi.AppStart;
import com.telnedex.boingowifi.R;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * While the user chooses an area to save, the map's search box opens and a search moves the map
 * to the place the local geocoding service finds.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineAreaSearchTest
{
    @After
    public void clearSetting()
    {
        System.clearProperty("keyhandler.mapboxStyle");
        System.clearProperty("keyhandler.mapboxAccessToken");
    }

    @Test
    public void searchWhileChoosingAnAreaFindsBoston() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            OfflineMapsActivity list = OfflineMapsListTest.offlineMaps();
            list.findViewById(R.id.textViewSelectMap).performClick();
            HotspotMap activity = (HotspotMap) AppStart.back(list);
            MapboxMap[] map = new MapboxMap[1];
            ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(mapboxMap -> map[0] = mapboxMap);
            AppStart.loop(() -> map[0] != null, 10);

            // The search box opens on a tap and takes the place
            EditText input = activity.findViewById(R.id.search_bar_text);
            long now = SystemClock.uptimeMillis();
            input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            input.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            assertTrue(input.isFocused());
            input.setText("Boston");
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            AppStart.loop(() -> Math.abs(map[0].getCameraPosition().target.getLatitude() - 42.3601) < 1e-3, 30);
            // Boston's point in the local data (choosing an area centres the place, not its box)
            assertEquals(42.3601, map[0].getCameraPosition().target.getLatitude(), 1e-3);
            assertEquals(-71.0589, map[0].getCameraPosition().target.getLongitude(), 1e-3);
        }
        finally
        {
            server.stop();
        }
    }
}
