package com.telnedex.bal;

import static com.telnedex.bal.BundledLayer.HOTSPOT_BSSID;
import static com.telnedex.bal.BundledLayer.HOTSPOT_SSID;
import static com.telnedex.bal.BundledLayer.offMainThread;
import static com.telnedex.bal.BundledLayer.scanResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.telnedex.bal.base.external.Credentials;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Issue 10: at the bundled hotspot the layer logs in through the engine's login script against
 * the local captive portal, and the check script then finds the portal open. A wrong password
 * first ends in the RADIUS reject that the login script reports for a refused login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotspotLoginTest
{
    private LocalServer mServer;
    private String mPassword;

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
        TelnedexAppLayer layer = BundledLayer.start(BundledLayer.freshDataDir(),
                () -> new Credentials("alice", mPassword, false));
        associate();
        Signal hotspot = BundledLayer.scan(layer, Collections.singletonList(scanResult(HOTSPOT_SSID, HOTSPOT_BSSID))).get(0);
        NetworkMgr networkMgr = (NetworkMgr) layer.getNetworkMgmt();

        mPassword = "wrong";
        assertThrows(TelnedexAppLayerExceptions.RadiusRejectException.class,
                () -> offMainThread(() -> networkMgr.connect(hotspot, null)));
        // Not online: closed at the hotspot, or, once the engine has dropped the refused network, none.
        int refused = offMainThread(() -> networkMgr.checkNetworkState(12));
        assertTrue(refused == NetworkMgmt.INTERNET_STATE_OFFLINE || refused == NetworkMgmt.INTERNET_STATE_NO_NETWORKS);

        mPassword = "alice-pass";
        // The device joins the hotspot again (Robolectric's Wi-Fi does not associate by itself).
        associate();
        offMainThread(() -> networkMgr.connect(hotspot, null));
        // The layer's own checks run on its threads too; wait until the state has settled.
        int state = NetworkMgmt.INTERNET_STATE_OFFLINE;
        for (long end = System.currentTimeMillis() + 15000;
             state != NetworkMgmt.INTERNET_STATE_ONLINE_TELNEDEX && System.currentTimeMillis() < end; Thread.sleep(200))
        {
            state = offMainThread(() -> networkMgr.checkNetworkState(12));
        }
        assertEquals(NetworkMgmt.INTERNET_STATE_ONLINE_TELNEDEX, state);
    }

    /** The device is on the hotspot's Wi-Fi, before any login. */
    private static void associate()
    {
        Context context = BundledLayer.context();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(HOTSPOT_SSID);
        shadowOf(info).setBSSID(HOTSPOT_BSSID);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }
}
