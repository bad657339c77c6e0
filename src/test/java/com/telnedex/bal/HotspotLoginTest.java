package com.telnedex.bal;

import static com.telnedex.bal.BundledLayer.HOTSPOT_BSSID;
import static com.telnedex.bal.BundledLayer.HOTSPOT_SSID;
import static com.telnedex.bal.BundledLayer.offMainThread;
import static com.telnedex.bal.BundledLayer.scanResult;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.wifi.external.NetworkMgmt;
import com.telnedex.bal.wifi.external.Signal;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.internal.NetworkMgr;

import java.io.File;
import java.util.Collections;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * At the bundled hotspot the layer logs in through the engine's login script against
 * the local captive portal, and the check script then finds the portal open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotspotLoginTest
{
    private LocalServer mServer;

    @Before
    public void startServer() throws Exception
    {
        mServer = LocalServer.start(new File(System.getProperty("localserver.data", "stubs/localserver/data.txt")),
                LocalServer.DEFAULT_HTTP_PORT, -1);
    }

    @After
    public void stopServer()
    {
        mServer.stop();
    }

    @Test
    public void logsInAtBundledHotspot() throws Exception
    {
        NetworkMgr networkMgr = atHotspot("alice-pass");
        offMainThread(() -> networkMgr.connect(sHotspot, null));
        // The layer's own checks run on its threads too; wait until the state has settled.
        int state = NetworkMgmt.INTERNET_STATE_OFFLINE;
        for (long end = System.currentTimeMillis() + 15000;
             state != NetworkMgmt.INTERNET_STATE_ONLINE_TELNEDEX && System.currentTimeMillis() < end; Thread.sleep(200))
        {
            state = offMainThread(() -> networkMgr.checkNetworkState(12));
        }
        assertEquals(NetworkMgmt.INTERNET_STATE_ONLINE_TELNEDEX, state);
    }

    /** The bundled hotspot, as the layer's scan reports it. */
    static Signal sHotspot;

    /** Starts the layer with alice's credentials and this password, on the hotspot's Wi-Fi, after a scan. */
    static NetworkMgr atHotspot(String password) throws Exception
    {
        TelnedexAppLayer layer = BundledLayer.start(BundledLayer.freshDataDir(),
                () -> new Credentials("alice", password, false));
        BundledLayer.associate(HOTSPOT_SSID, HOTSPOT_BSSID);
        sHotspot = BundledLayer.scan(layer, Collections.singletonList(scanResult(HOTSPOT_SSID, HOTSPOT_BSSID))).get(0);
        return (NetworkMgr) layer.getNetworkMgmt();
    }
}
