package com.telnedex.hotspotmap;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.EditText;

import com.telnedex.boingowifi.AppStart;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.TelnedexWiFiApplication;
import com.telnedex.boingowifi.TelnedexWiFiService;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import localserver.LocalServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A search typed in the map screen's search box moves the camera to the place the local
 * geocoding service finds; a place it does not know ends in the search's failure status.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchTest
{
    private volatile LocationSearch.LocationSearchDoneEvent mDone;

    @After
    public void clearSetting()
    {
        System.clearProperty("keyhandler.mapboxStyle");
        System.clearProperty("keyhandler.mapboxAccessToken");
    }

    @Test
    public void searchMovesTheMapOrFails() throws Exception
    {
        System.setProperty("keyhandler.mapboxStyle", getClass().getResource("hotspots-style.json").toString());
        System.setProperty("keyhandler.mapboxAccessToken", "pk.local-token");
        LocalServer server = LocalServer.start();
        try
        {
            TelnedexWiFiApplication app = (TelnedexWiFiApplication) RuntimeEnvironment.getApplication();
            Robolectric.buildService(TelnedexWiFiService.class, new Intent(app, TelnedexWiFiService.class)
                    .putExtra(TelnedexWiFiService.EXTRA_WIFI_SERVICE_REQUEST, TelnedexWiFiService.WIFI_SERVICE_REQUEST_START))
                    .create().startCommand(0, 1);
            AppStart.loop(app::getInitCompleted, 30);
            new MapPreferences(app).saveLocation(new LatLng(47.6065, -122.3315), 16);
            // The OS keeps the last connectivity broadcast and hands it to each new receiver
            app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            HotspotMap activity = Robolectric.buildActivity(HotspotMap.class,
                    new Intent(app, HotspotMap.class).putExtra("GoToMyLocation", false)).setup().get();
            MapboxMap[] map = new MapboxMap[1];
            ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(mapboxMap -> map[0] = mapboxMap);
            AppStart.loop(() -> map[0] != null, 10);

            search(activity, "Boston");
            AppStart.loop(() -> map[0].getCameraPosition().target.getLatitude() < 45, 30);
            // Boston's box in the local data: 42.2279..42.3969 N, 71.1912..70.9860 W
            assertEquals(42.3124, map[0].getCameraPosition().target.getLatitude(), 1e-3);
            assertEquals(-71.0886, map[0].getCameraPosition().target.getLongitude(), 1e-3);

            // On the JVM the geocoding answer arrives on OkHttp's thread (on Android, Retrofit hands
            // it to the main thread), where the failure dialog cannot be built: the status is checked
            activity.mBus.register(this);
            search(activity, "Atlantis");
            AppStart.loop(() -> mDone != null, 30);
            assertEquals(LocationSearch.LocationSearchDoneEvent.STATUS_FAIL, mDone.mStatus);
            assertEquals(42.3124, map[0].getCameraPosition().target.getLatitude(), 1e-3);
        }
        finally
        {
            server.stop();
        }
    }

    @Subscribe
    public void onLocationSearchDone(LocationSearch.LocationSearchDoneEvent event)
    {
        mDone = event;
    }

    /** Types the place into the search box and presses the keyboard's search (Enter) key. */
    private static void search(HotspotMap activity, String place)
    {
        EditText input = activity.findViewById(R.id.search_bar_text);
        input.requestFocus();
        input.setText(place);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }
}
