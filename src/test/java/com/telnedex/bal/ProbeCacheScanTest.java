package com.telnedex.bal;

import static com.telnedex.bal.BundledLayer.scanResult;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.telnedex.bal.wifi.external.NetworkMgmt;
import com.telnedex.bal.wifi.external.Signal;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;

import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The login script of "Hotspot Airport" has a probe, so the scan asks the probe cache
 * service about each access point: the one it knows as the provider's is certified, the other
 * one is possibly certified (probed at connect).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProbeCacheScanTest
{
    @Test
    public void scanAsksTheProbeCache() throws Exception
    {
        // This machine's key of the probe cache service (KeyHandler's setting; see README).
        System.setProperty("keyhandler.wiFinderAPIKeyRelease", "probe-cache-key");
        LocalServer server = LocalServer.start();
        try
        {
            TelnedexAppLayer layer = BundledLayer.start(BundledLayer.freshDataDir(), null);
            // One access point that the service knows and one that it does not (to be probed at connect).
            List<Signal> signals = BundledLayer.scan(layer, Arrays.asList(scanResult("Hotspot Airport", "02:00:5e:10:00:02"),
                    scanResult("Hotspot Airport", "02:00:5e:10:00:99")));
            for (Signal signal : signals)
            {
                assertEquals(signal.getBSSID(), signal.getBSSID().endsWith("02") ? NetworkMgmt.NETWORK_QUALITY_CERTIFIED
                        : NetworkMgmt.NETWORK_QUALITY_POSSIBLE_CERTIFIED, signal.getNetworkQuality());
            }
            assertEquals(2, signals.size());
        }
        finally
        {
            server.stop();
            System.clearProperty("keyhandler.wiFinderAPIKeyRelease");
        }
    }
}
