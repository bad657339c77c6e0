package com.telnedex.boingowifi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import com.telnedex.boingowifi.networking.boingoapi.customers.TelnedexAPICustomers;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.Customer;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.states.AppState;
import com.telnedex.lib.wifi.monitoring.ConnectivityCallbackCellular;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The start command (README, "Start"; `mvn -B -Pstart test`): Robolectric is the host. The
 * Application comes from the manifest; this class gives the device its state, brings the app to
 * the foreground, runs the service it starts and the launcher activity, and runs the main looper
 * until the state machine shows its first screen. Each screen's texts are printed and its PNG is
 * saved under target/screens. The static helpers are the host's steps, shared with the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
    /** The bundled hotspot's SSID (res/raw/def.xml). */
    static final String HOTSPOT_SSID = "Telnedex Hotspot";

    /** The app's service, created by the first start request and kept, as Android keeps it. */
    private static ServiceController<TelnedexWiFiService> sService;

    /** The activities started through these steps, each with its lifecycle. */
    private static final Map<Activity, ActivityController<? extends Activity>> sActivities = new LinkedHashMap<>();

    @Test
    public void start() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            device(true);
            Activity splash = foreground();
            show("splash", splash.getWindow().getDecorView());
            MainActivity main = handOver(splash);
            show("main-" + main.mFSM.getCurrentState().getName(), main.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing())
            {
                show("dialog", dialog.getWindow().getDecorView());
            }
        }
        finally
        {
            server.stop();
        }
    }

    /**
     * Device state: Wi-Fi on or off, the bundled hotspot in the scan results, location on and
     * allowed, free space on external storage, the clock at today's date.
     */
    public static void device(boolean wifiOn)
    {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(wifiOn);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 16 GB of 4 KiB blocks, half of it free, as a phone's storage has
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4000000, 2000000, 2000000);
        // The clock at today's date (the instrumented clock starts in 1970)
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = HOTSPOT_SSID;
        hotspot.BSSID = "02:00:00:00:01:00";
        hotspot.capabilities = "[ESS]";
        hotspot.level = -45;
        hotspot.frequency = 2437;
        shadowOf(wifi).setScanResults(wifiOn ? Collections.singletonList(hotspot) : Collections.emptyList());
    }

    /**
     * Android's side of a join while the app runs (the user picked the hotspot of the scan results
     * in the Wi-Fi panel): the connection info, the active Wi-Fi network, onAvailable to the Wi-Fi
     * and default network callbacks, and the network-state and connectivity broadcasts.
     */
    public static void join()
    {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(wifi.getScanResults().get(0).SSID);
        shadowOf(info).setBSSID(wifi.getScanResults().get(0).BSSID);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks())
        {
            if (!(callback instanceof ConnectivityCallbackCellular))
            {
                callback.onAvailable(connectivity.getActiveNetwork());
            }
        }
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network).putExtra(WifiManager.EXTRA_BSSID, info.getBSSID()));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, ConnectivityManager.TYPE_WIFI));
    }

    /**
     * Installs the manifest's content providers (Robolectric leaves that to the host), starts the
     * launcher activity, which brings the app to the foreground, and runs the service that the app
     * then starts until the app layer is up.
     */
    public static Activity foreground() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers)
        {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                    .create(provider);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = create(SplashActivity.class, launch);
        Intent service = Objects.requireNonNull(shadowOf(app).getNextStartedService(), "the app started no service");
        if (sService == null)
        {
            sService = Robolectric.buildService(TelnedexWiFiService.class, service).create();
        }
        sService.withIntent(service).startCommand(0, 1);
        loop(() -> ((TelnedexWiFiApplication) app).getInitCompleted(), 60);
        return splash;
    }

    /**
     * An earlier run of the app: its service copied the bundled data and is still running with
     * the app layer up, and the user accepted the EULA and signed in (a user of the local server's data).
     */
    static void ranBefore() throws Exception
    {
        ranBefore("alice", "alice-pass");
    }

    public static void ranBefore(String username, String password) throws Exception
    {
        TelnedexWiFiApplication app = (TelnedexWiFiApplication) RuntimeEnvironment.getApplication();
        sService = Robolectric.buildService(TelnedexWiFiService.class, new Intent(app, TelnedexWiFiService.class)
                .putExtra(TelnedexWiFiService.EXTRA_WIFI_SERVICE_REQUEST, TelnedexWiFiService.WIFI_SERVICE_REQUEST_START))
                .create().startCommand(0, 1);
        loop(app::getInitCompleted, 60);
        app.mAppStatePreferences.setEULAAccepted(true);
        app.mAppStatePreferences.setEULAUpdateAccepted(true);
        app.mAppUIPreferences.setUsername(username);
        app.mAppUIPreferences.setPassword(password);
    }

    /**
     * The app started after an earlier sign-in at the hotspot of the scan results (null: the bundled
     * one); the sign-in also stored the customer record (from the customer API) when one is given.
     */
    public static MainActivity signedIn(ScanResult hotspot, String username, String password, String customerId) throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        device(true);
        if (hotspot != null)
        {
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(hotspot));
        }
        ranBefore(username, password);
        if (customerId != null)
        {
            Customer[] customer = new Customer[1];
            new TelnedexAPICustomers(app).getCustomer(customerId, new TelnedexAPICustomers.GetCustomerResult() {
                @Override public void onSuccess(Customer c) { customer[0] = c; }
                @Override public void onFailure(int status) { }
            });
            loop(() -> customer[0] != null, 30);
            new CredentialsMgr(new AppUIPreferences(app)).setTelnedexAccountInfo(customer[0]);
        }
        return handOver(foreground());
    }

    /** The user joins the hotspot once the connect button shows; returns main once the button reads the text. */
    public static MainActivity joined(MainActivity main, int text) throws Exception
    {
        loop(() -> main.findViewById(R.id.connectButton) != null, 30);
        join();
        loop(reads(main, text), 30);
        return main;
    }

    /** The connect button shows and reads the text. */
    public static BooleanSupplier reads(MainActivity main, int text)
    {
        return () -> main.findViewById(R.id.connectButton) != null
                && main.getString(text).contentEquals(((TextView) main.findViewById(R.id.connectButton)).getText());
    }

    /**
     * Runs the main looper until the splash starts the main activity, then runs that activity to its
     * first screen; the splash pauses, and the new task clears it: it stops and is destroyed.
     */
    public static MainActivity handOver(Activity splash) throws Exception
    {
        loop(() -> shadowOf(splash).peekNextStartedActivity() != null, 10);
        Intent next = Objects.requireNonNull(shadowOf(splash).getNextStartedActivity(), "the splash started no activity");
        ActivityController<? extends Activity> cleared = sActivities.remove(splash).pause();
        MainActivity main = create(MainActivity.class, next);
        cleared.stop().destroy();
        loop(() -> !EnumSet.of(AppState.Initial, AppState.Discover, AppState.ScanStart, AppState.Scanning)
                .contains(main.mFSM.getCurrentState()) || ShadowDialog.getLatestDialog() != null, 30);
        return main;
    }

    /**
     * Android's side of the activity that the app started last, from the resumed activity from:
     * from pauses; a singleTask activity that is running gets the intent and comes back to the
     * front (from itself resumes), and from, above it, is finished; any other activity is created;
     * from stops.
     */
    public static Activity next(Activity from) throws Exception
    {
        Intent intent = Objects.requireNonNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(),
                "the app started no activity");
        ActivityController<? extends Activity> current = sActivities.get(from);
        current.pause();
        for (ActivityController<? extends Activity> running : sActivities.values())
        {
            ActivityInfo info = running.get().getPackageManager().getActivityInfo(running.get().getComponentName(), 0);
            if (running.get().getComponentName().equals(intent.getComponent()) && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK)
            {
                if (running == current)
                {
                    current.newIntent(intent).resume();
                    return from;
                }
                running.newIntent(intent).restart().resume();
                current.stop().destroy();
                sActivities.remove(from);
                return running.get();
            }
        }
        Activity started = create(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        current.stop();
        return started;
    }

    /** Android's side of the Home key: the resumed activity pauses and stops. */
    public static void background(Activity from)
    {
        sActivities.get(from).pause().stop();
    }

    /**
     * Android's side of an activity that finished itself: it pauses, the activity below it comes
     * back to the front, and the finished one stops and is destroyed.
     */
    public static Activity back(Activity finished)
    {
        ActivityController<? extends Activity> current = sActivities.remove(finished);
        current.pause();
        ActivityController<? extends Activity> below = new ArrayList<>(sActivities.values()).get(sActivities.size() - 1);
        below.restart().resume();
        current.stop().destroy();
        return below.get();
    }

    private static <T extends Activity> T create(Class<T> type, Intent intent)
    {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        sActivities.put(controller.get(), controller);
        return controller.get();
    }

    /** Runs the main looper (advancing its clock) until the condition holds or the seconds pass. */
    public static void loop(BooleanSupplier condition, int seconds) throws Exception
    {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Prints the texts of a screen and saves its PNG under target/screens. */
    static void show(String name, View root) throws Exception
    {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        System.out.println("== " + name + ": " + texts);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png")))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void texts(View view, List<String> texts)
    {
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
