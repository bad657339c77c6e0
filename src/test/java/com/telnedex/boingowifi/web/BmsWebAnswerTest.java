package com.telnedex.boingowifi.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telnedex.bal.BundledLayer;
import com.telnedex.boingowifi.AppStart;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.states.AppState;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * User ingrid's plan (QOS_GRATIS) offers in-flight Wi-Fi at a price, so before the login at
 * "Hotspot Inflight" the BMS server answers with a web page. The app opens it in
 * WebGetPostActivity; the page's Connect calls the app's JavaScript bridge, and the activity
 * hands its result (log in) back to MainActivity, which logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class BmsWebAnswerTest
{
    @Test
    public void webAnswerPageHandsItsResultBack() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            MainActivity main = AppStart.signedIn(BundledLayer.scanResult("Hotspot Inflight", "02:00:5e:10:00:03"),
                    "ingrid", "ingrid-pass", "1004");
            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.WiFiAvailableInflight, 30);
            AppStart.joined(main, R.string.try_inflight_button_text);
            main.findViewById(R.id.connectButton).performClick();

            // The BMS answer opens its page (other activities started meanwhile are passed over)
            ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
            AppStart.loop(() -> {
                ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
                if (next != null && next.intent.getComponent() != null
                        && next.intent.getComponent().getClassName().equals(WebGetPostActivity.class.getName()))
                {
                    opened[0] = next;
                }
                return opened[0] != null;
            }, 60);
            assertNotNull("no BMS page opened, state " + main.mFSM.getCurrentState(), opened[0]);
            assertEquals(2, opened[0].requestCode);
            WebGetPostActivity web = Robolectric.buildActivity(WebGetPostActivity.class, opened[0].intent).setup().get();
            assertEquals(opened[0].intent.getDataString(), shadowOf(web.mWebView).getLastLoadedUrl());

            // The page's Connect button runs its script on the bridge, as the WebView would.
            String page;
            try (Scanner in = new Scanner(new URL(opened[0].intent.getDataString()).openStream(), "UTF-8"))
            {
                page = in.useDelimiter("\\A").next();
            }
            Matcher connect = Pattern.compile("onclick=\"external\\.(\\w+)\\(\\)\">Connect<").matcher(page);
            assertTrue(page, connect.find());
            Object bridge = shadowOf(web.mWebView).getJavascriptInterface("external");
            bridge.getClass().getMethod(connect.group(1)).invoke(bridge);
            assertTrue(web.isFinishing());
            assertEquals(2, shadowOf(web).getResultCode());

            Intent result = shadowOf(web).getResultIntent();
            // The connect ended at the answer; the user reads the page while the app comes back to its screen
            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.WiFiAvailableInflight, 30);
            shadowOf(main).receiveResult(opened[0].intent, shadowOf(web).getResultCode(), result);
            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.Online, 60);
            assertEquals(AppState.Online, main.mFSM.getCurrentState());
        }
        finally
        {
            server.stop();
        }
    }
}
