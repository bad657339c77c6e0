package com.telnedex.hotspotmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Location search against the local geocoding service, driven as HotspotMap drives it (the map
 * screen needs the app's full start): the search's done event carries the place to move the
 * map to.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchTest
{
    private final LinkedBlockingQueue<LocationSearch.LocationSearchDoneEvent> mDone = new LinkedBlockingQueue<>();
    private LocalServer mServer;
    private LocationSearch mSearch;

    @Before
    public void startSearch() throws Exception
    {
        System.setProperty("keyhandler.mapboxAccessToken", "pk.local-token");
        mServer = LocalServer.start();
        mSearch = new LocationSearch(RuntimeEnvironment.getApplication());
        mSearch.mBus.register(this);
    }

    @After
    public void stopServer()
    {
        mSearch.mBus.unregister(this);
        mServer.stop();
    }

    @Subscribe
    public void onLocationSearchDone(LocationSearch.LocationSearchDoneEvent event)
    {
        mDone.add(event);
    }

    private LocationSearch.LocationSearchDoneEvent search(String place) throws InterruptedException
    {
        mSearch.searchForLocation(place);
        LocationSearch.LocationSearchDoneEvent event = null;
        for (int i = 0; i < 200 && event == null; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            event = mDone.poll(50, TimeUnit.MILLISECONDS);
        }
        return event;
    }

    @Test
    public void aKnownPlaceGivesItsCenterAndBounds() throws Exception
    {
        LocationSearch.LocationSearchDoneEvent event = search("Boston");

        assertEquals(LocationSearch.LocationSearchDoneEvent.STATUS_SUCCESS, event.mStatus);
        assertEquals(42.3601, event.mSearchHistoryItem.getSearchLatLng().getLatitude(), 1e-6);
        assertEquals(-71.0589, event.mSearchHistoryItem.getSearchLatLng().getLongitude(), 1e-6);
        assertEquals(42.3969, event.mSearchHistoryItem.getSearchLatLngBounds().getNorthEast().getLatitude(), 1e-6);
    }

    @Test
    public void anUnknownPlaceFails() throws Exception
    {
        LocationSearch.LocationSearchDoneEvent event = search("Atlantis");

        assertEquals(LocationSearch.LocationSearchDoneEvent.STATUS_FAIL, event.mStatus);
        assertNull(event.mSearchHistoryItem);
    }
}
