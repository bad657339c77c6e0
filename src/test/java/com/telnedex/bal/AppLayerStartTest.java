package com.telnedex.bal;

import static com.telnedex.bal.BundledLayer.HOTSPOT_BSSID;
import static com.telnedex.bal.BundledLayer.HOTSPOT_SSID;
import static com.telnedex.bal.BundledLayer.scan;
import static com.telnedex.bal.BundledLayer.scanResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telnedex.bal.wifi.external.Signal;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app layer starts from the bundled data in a fresh data directory and reports the
 * bundled hotspot as available only while a scan holds it. One test, since the layer is a
 * process-wide singleton bound to the test's Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLayerStartTest
{
    @Test
    public void startsFromBundledDataAndReportsScannedHotspot() throws Exception
    {
        TelnedexAppLayer layer = BundledLayer.start(BundledLayer.freshDataDir(), null);

        // Read from the bundled data store's function controls.
        assertEquals("http://127.0.0.1:8470/bms/v3", layer.getConfigUpdateMgmt().functionControl("/BMS/URL3"));

        List<Signal> networks = scan(layer, Collections.singletonList(scanResult(HOTSPOT_SSID, HOTSPOT_BSSID)));
        assertEquals(1, networks.size());
        assertEquals(HOTSPOT_SSID, networks.get(0).getSSID());

        assertTrue(scan(layer, Collections.singletonList(scanResult("Corner Cafe", "02:00:5e:10:00:05"))).isEmpty());
    }
}
