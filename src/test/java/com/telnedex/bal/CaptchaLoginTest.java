package com.telnedex.bal;

import static com.telnedex.bal.BundledLayer.offMainThread;
import static com.telnedex.bal.BundledLayer.scanResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.wifi.external.Signal;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.CaptchaType;

import java.awt.image.BufferedImage;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Issue 14: at "Hotspot Captcha" the login script asks the portal's login page with the
 * network's SSID and BSSID; the portal demands a captcha, and the script ends with the engine's
 * captcha result, carrying the picture's and the prompt's URLs. (Showing them is the app's part.)
 * A wrong answer, sent as the app's CaptchaResponseTask sends it, brings a new captcha; the code
 * read from its picture logs in.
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
            String picture = BWCommonEngine.instance().getCaptchaChallenge(CaptchaType.GRAPHIC);
            assertNotEquals(first, picture);
            assertNotNull(offMainThread(() -> layer.getNetworkMgmt().respondToCaptcha(null, 0, digits(picture))));
        }
        finally
        {
            server.stop();
        }
    }

    /** Reads the digits of the portal's picture (its 3x5 block font, 6 pixels a block). */
    private static String digits(String url) throws Exception
    {
        BufferedImage picture = ImageIO.read(new URL(url));
        StringBuilder code = new StringBuilder();
        for (int digit = 0; digit < (picture.getWidth() / 6 - 1) / 4; digit++)
        {
            StringBuilder glyph = new StringBuilder();
            for (int bit = 0; bit < 15; bit++)
            {
                glyph.append((picture.getRGB((digit * 4 + 1 + bit % 3) * 6 + 3, (1 + bit / 3) * 6 + 3) & 0xFFFFFF) == 0xFFFFFF ? '0' : '1');
            }
            code.append(Arrays.asList("111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                    "111100111001111", "111100111101111", "111001010010010", "111101111101111", "111101111001111").indexOf(glyph.toString()));
        }
        return code.toString();
    }

    private static String contentType(String url) throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        return connection.getContentType();
    }
}
