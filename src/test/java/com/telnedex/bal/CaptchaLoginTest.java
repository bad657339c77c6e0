package com.telnedex.bal;

import static com.telnedex.bal.BundledLayer.offMainThread;
import static com.telnedex.bal.BundledLayer.scanResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.wifi.external.Signal;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.CaptchaType;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * At "Hotspot Captcha" the login script asks the portal's login page with the
 * network's SSID and BSSID; the portal demands a captcha, and the script ends with the engine's
 * captcha result, carrying the picture's and the prompt's URLs. (Showing them is the app's part.)
 * A wrong answer, sent as the app's CaptchaResponseTask sends it, brings a new captcha (the right
 * one is CaptchaScreenTest's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptchaLoginTest
{
    @Test
    public void portalCaptchaEndsInTheCaptchaResult() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            TelnedexAppLayer layer = BundledLayer.start(BundledLayer.freshDataDir(),
                    () -> new Credentials("alice", "alice-pass", false));
            BundledLayer.associate("Hotspot Captcha", "02:00:5e:10:00:04");
            Signal captcha = BundledLayer.scan(layer,
                    Collections.singletonList(scanResult("Hotspot Captcha", "02:00:5e:10:00:04"))).get(0);

            assertThrows(TelnedexAppLayerExceptions.CaptchaRequiredException.class,
                    () -> offMainThread(() -> layer.getNetworkMgmt().connect(captcha, null)));
            assertEquals("image/png", contentType(BWCommonEngine.instance().getCaptchaChallenge(CaptchaType.GRAPHIC)));
            assertEquals("text/plain; charset=utf-8", contentType(BWCommonEngine.instance().getCaptchaChallenge(CaptchaType.TEXT)));

            String first = BWCommonEngine.instance().getCaptchaChallenge(CaptchaType.GRAPHIC);
            assertThrows(TelnedexAppLayerExceptions.CaptchaRequiredException.class,
                    () -> offMainThread(() -> layer.getNetworkMgmt().respondToCaptcha(null, 0, "wrong")));
            assertNotEquals(first, BWCommonEngine.instance().getCaptchaChallenge(CaptchaType.GRAPHIC));
        }
        finally
        {
            server.stop();
        }
    }

    private static String contentType(String url) throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        return connection.getContentType();
    }
}
