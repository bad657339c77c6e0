package com.telnedex.bal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.telnedex.KeyHandler;
import com.telnedex.bal.base.external.BALFeatures;
import com.telnedex.bal.base.external.CredentialsEvents;
import com.telnedex.bal.base.external.TelnedexAppLayerInitData;
import com.telnedex.bal.wifi.external.BMSV3Response;
import com.telnedex.bal.wifi.external.ConnectInfo;
import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;
import com.telnedex.bal.wifi.external.Signal;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.bal.wifi.internal.NetworkMgr;
import com.telnedex.boingowifi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Test helper: the app layer on the bundled config data, copied into a fresh data directory the
 * way TelnedexWiFiService.copyResources copies it. The layer and the engine are process-wide
 * singletons and Robolectric gives each test a new Application, so each test class that starts a
 * layer runs one test (one JVM per test class).
 */
public final class BundledLayer
{
    static final String HOTSPOT_SSID = "Telnedex Hotspot";
    static final String HOTSPOT_BSSID = "02:00:5e:10:00:01";

    private BundledLayer() { }

    static Application context()
    {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return app;
    }

    static TelnedexAppLayer start(File dataDir, CredentialsEvents credentials) throws Exception
    {
        TelnedexAppLayer layer = TelnedexAppLayerFactory.instance(new TelnedexAppLayerInitData(dataDir.getAbsolutePath(),
                null, "test", "1.0", "en", "US", "install-id", context().getPackageName(), new BALFeatures(1),
                context(), new KeyHandler().getWiFinderAPIKeyRelease(), credentials, null));
        layer.start();
        // The engine registers its Wi-Fi receiver from its own thread; scans before that are lost.
        for (int i = 0; i < 250 && shadowOf(context()).getRegisteredReceivers().isEmpty(); i++)
        {
            Thread.sleep(20);
        }
        return layer;
    }

    /** Copies the bundled data like TelnedexWiFiService.copyResources. */
    static File freshDataDir() throws Exception
    {
        File dir = new File(context().getFilesDir(), "data" + System.nanoTime());
        File store = new File(dir, "datastore");
        assertTrue(store.mkdirs());
        copy(R.raw.def, new File(dir, "def.xml"));
        copy(R.raw.caps, new File(dir, "caps.xml"));
        copy(R.raw.sdk, new File(dir, "sdk.properties"));
        copy(R.raw.bal, new File(dir, "bal.properties"));
        copy(R.raw.dcaps, new File(store, "caps"));
        copy(R.raw.dconfig, new File(store, "config"));
        copy(R.raw.dcreds, new File(store, "creds"));
        copy(R.raw.dfunctions, new File(store, "functions"));
        copy(R.raw.dnetworks, new File(store, "networks"));
        copy(R.raw.dprofiles, new File(store, "profiles"));
        copy(R.raw.dscripts, new File(store, "scripts"));
        return dir;
    }

    static void copy(int resource, File dest) throws Exception
    {
        try (InputStream in = context().getResources().openRawResource(resource);
             OutputStream out = new FileOutputStream(dest))
        {
            byte[] buffer = new byte[2000];
            int read;
            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }
        }
    }

    /** Runs a state check over a scan of the given results and returns the available networks. */
    static List<Signal> scan(TelnedexAppLayer layer, List<ScanResult> results) throws Exception
    {
        WifiManager wifiManager = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(results);
        offMainThread(() -> ((NetworkMgr) layer.getNetworkMgmt()).checkNetworkState(12));
        return layer.getNetworkMgmt().getAvailableNetworks();
    }

    /** Runs a blocking layer call on another thread, idling the main looper that delivers its events. */
    static <T> T offMainThread(Callable<T> call) throws Exception
    {
        final Object[] result = new Object[1];
        final Exception[] error = new Exception[1];
        Thread thread = new Thread(() -> {
            try
            {
                result[0] = call.call();
            }
            catch (Exception e)
            {
                error[0] = e;
            }
        });
        thread.start();
        while (thread.isAlive())
        {
            shadowOf(Looper.getMainLooper()).idle();
            thread.join(50);
        }
        if (error[0] != null)
        {
            throw error[0];
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    public static ScanResult scanResult(String ssid, String bssid)
    {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = "[ESS]";
        result.level = -45;
        result.frequency = 2437;
        return result;
    }

    /** The device is on this network's Wi-Fi, before any login. */
    static void associate(String ssid, String bssid)
    {
        Context context = context();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    /** Connect events as the layer gives them: the pre-login BMS answer and the outcome. */
    static class Events extends DefaultWiFiEventHandler
    {
        volatile BMSV3Response mPreBMS;
        volatile Exception mError;

        @Override
        public void onPreBMSResponse(BMSV3Response response)
        {
            mPreBMS = response;
        }

        @Override
        public void onConnectComplete(Exception error, ConnectInfo info)
        {
            mError = error;
        }
    }
}
