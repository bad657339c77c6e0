/*
 * Runs the layer against a local server to check that connecting to a priced hotspot depends on
 * the user's plan. The credentials supplier reads a shared array, so changing its entries between
 * the two connects switches the user on the same layer and Signal. The server is stopped in
 * finally, even when an assertion fails.
 */
package com.telnedex.bal;

import static com.telnedex.bal.BundledLayer.offMainThread;
import static com.telnedex.bal.BundledLayer.scanResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.wifi.external.BMSV3Response;
import com.telnedex.bal.wifi.external.Signal;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;

import java.util.Collections;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * "Hotspot Airport" is priced. Before the login the layer asks the BMS server: dave,
 * whose plan leaves it out, gets the server's price message; alice, whose plan covers it, gets
 * none and logs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AirportPriceTest
{
    @Test
    public void priceMessageOutsideThePlanLoginInside() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            // This is an array, not two locals, because the lambda may only capture effectively
            // final variables but still sees later writes to the entries.
            String[] user = {"dave", "dave-pass"};
            TelnedexAppLayer layer = BundledLayer.start(BundledLayer.freshDataDir(),
                    () -> new Credentials(user[0], user[1], false));
            BundledLayer.associate("Hotspot Airport", "02:00:5e:10:00:02");
            Signal airport = BundledLayer.scan(layer,
                    Collections.singletonList(scanResult("Hotspot Airport", "02:00:5e:10:00:02"))).get(0);

            BundledLayer.Events dave = new BundledLayer.Events();
            // The connect ends at the message: the user's answer goes on
            assertThrows(TelnedexAppLayerExceptions.PreBMSResponseException.class,
                    () -> offMainThread(() -> layer.getNetworkMgmt().connect(airport, dave)));
            // The refused connect must still have passed the server's MESSAGE response to the
            // events object. The message text is used as the assertion's failure message.
            assertEquals(BMSV3Response.Type.MESSAGE, dave.mPreBMS.getType());
            assertTrue(dave.mPreBMS.getMessage(), dave.mPreBMS.getMessage().contains("$7.99"));

            user[0] = "alice";
            user[1] = "alice-pass";
            BundledLayer.Events alice = new BundledLayer.Events();
            offMainThread(() -> layer.getNetworkMgmt().connect(airport, alice));
            // With no pre-BMS response and no error recorded, the second user's connect went
            // through without a price prompt.
            assertNull(alice.mPreBMS);
            assertNull(alice.mError);
        }
        finally
        {
            server.stop();
        }
    }
}
