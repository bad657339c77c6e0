package com.telnedex.bal;

import static com.telnedex.bal.BundledLayer.offMainThread;
import static com.telnedex.bal.BundledLayer.scanResult;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.wifi.external.Signal;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;

import java.util.Collections;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Issue 14: the login script of "Hotspot Lounge" asks for the venue's access code (ASK) and posts
 * the answer with the credentials; the portal refuses a wrong code and logs the right one in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccessCodeLoginTest
{
    @Test
    public void askedAccessCodeIsCheckedByThePortal() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            // The app's handler answers the script's question with what the user types.
            BundledLayer.Events user = new BundledLayer.Events();
            TelnedexAppLayer layer = BundledLayer.start(BundledLayer.freshDataDir(),
                    () -> new Credentials("alice", "alice-pass", false), user);
            BundledLayer.associate("Hotspot Lounge", "02:00:5e:10:00:06");
            Signal lounge = BundledLayer.scan(layer,
                    Collections.singletonList(scanResult("Hotspot Lounge", "02:00:5e:10:00:06"))).get(0);

            user.mAnswer = "1234";
            assertThrows(TelnedexAppLayerExceptions.RadiusRejectException.class,
                    () -> offMainThread(() -> layer.getNetworkMgmt().connect(lounge, null)));
            assertTrue(user.mAsked, user.mAsked.contains("access code"));

            // The code the venue shows (stubs/localserver/data.txt)
            user.mAnswer = "4711";
            BundledLayer.Events right = new BundledLayer.Events();
            offMainThread(() -> layer.getNetworkMgmt().connect(lounge, right));
            assertNull(right.mError);
        }
        finally
        {
            server.stop();
        }
    }
}
