package com.telnedex.bal;

import static com.telnedex.bal.BundledLayer.offMainThread;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.wifi.external.NetworkMgmt;
import com.telnedex.bal.wifi.internal.NetworkMgr;

import java.io.File;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A wrong password at the bundled hotspot ends in the RADIUS reject that the login
 * script reports for a refused login, and the layer is not online. (A class of its own: the
 * layer is one per JVM.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotspotLoginRefusedTest
{
    @Test
    public void wrongPasswordIsRefused() throws Exception
    {
        LocalServer server = LocalServer.start(new File(System.getProperty("localserver.data", "stubs/localserver/data.txt")),
                LocalServer.DEFAULT_HTTP_PORT, -1);
        try
        {
            NetworkMgr networkMgr = HotspotLoginTest.atHotspot("wrong");
            assertThrows(TelnedexAppLayerExceptions.RadiusRejectException.class,
                    () -> offMainThread(() -> networkMgr.connect(HotspotLoginTest.sHotspot, null)));
            assertNotEquals(NetworkMgmt.INTERNET_STATE_ONLINE_TELNEDEX,
                    (int) offMainThread(() -> networkMgr.checkNetworkState(12)));
        }
        finally
        {
            server.stop();
        }
    }
}
