package com.telnedex.boingowifi;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.telnedex.KeyHandler;
import com.telnedex.bal.base.external.BALFeatures;
import com.telnedex.bal.base.external.TelnedexAppLayerInitData;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.bal.wifi.external.DefaultWiFiEventHandler;
import com.telnedex.boingowifi.preferences.AppInitPreferences;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.utils.DeviceIdGenerator;
import com.telnedex.boingowifi.utils.Misc;
import com.telnedex.boingowifi.utils.Notifier;
import com.telnedex.boingowifi.utils.UILogging;

import dagger.android.DaggerService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * The TelnedexWiFi background service.  This service is the main thread of execution for the Telnedex
 * TelnedexWiFi SDK in the Android client.
 */

@SuppressWarnings("WeakerAccess")
public final class TelnedexWiFiService extends DaggerService {

    /**
     * Intent extra for the Wi-Fi service request.  The start command handler for this service
     * checks the intent extras for a matching WiFi service request constant.
     */
    public static final String EXTRA_WIFI_SERVICE_REQUEST =
            "com.telnedex.boingowifi.EXTRA_WIFI_SERVICE_REQUEST";

    /**
     * Start WiFi service request constant.  Request that the service start.
     */
    public static final int WIFI_SERVICE_REQUEST_START = 1;

    /**
     * Successful Wi-Fi service response status.
     */
    public static final int WIFI_SERVICE_RESPONSE_STATUS_SUCCESS = 0;

    /**
     * Failed Wi-Fi service response status.
     */
    private static final int WIFI_SERVICE_RESPONSE_STATUS_FAIL = 1;

    /**
     * No Wi-Fi service request constant.  Default for service handler.
     */
    private static final int WIFI_SERVICE_REQUEST_NONE = 0;

    /**
     * Log tag letters.
     */
    private static final String TAG = "BWS";

    /**
     * Updateable localizable content file names.
     */
    private static final String[] UPDATEABLE_CONTENT_LOC =
            {"additional_charges_aircell_android.html",
             "pricing_chart_aircell_android.html"};

    /**
     * Updateable non-localizable content file names.
     */
    private static final String[] UPDATEABLE_CONTENT_NONLOC =
            {"cdot.gif", "logo-bar-lndscp.png", "logo-bar-prtrt.png", "logo-lndscp.png",
             "logo-prtrt.png", "m-android-horiz-button-sprite.png", "m-med-device-button-sprite.png",
             "membership-android-lrg.css", "membership-android-lrg2.css",
             "membership-android-med.css"};

    /**
     * Name for the datastore within the data directory.
     */
    private static final String DATASTORE_NAME = "datastore";

    /**
     * Datastore CAPS file name.
     */
    private static final String DATSTORE_CAPS = "caps";

    /**
     * Datastore config file name.
     */
    private static final String DATSTORE_CONFIG = "config";

    /**
     * Datastore credentials file name.
     */
    private static final String DATSTORE_CREDS = "creds";

    /**
     * Datastore functions file name.
     */
    private static final String DATSTORE_FUNCTIONS = "functions";

    /**
     * Datastore networks file name.
     */
    private static final String DATSTORE_NETWORKS = "networks";

    /**
     * Datastore profiles file name.
     */
    private static final String DATSTORE_PROFILES = "profiles";

    /**
     * Datastore scripts file name.
     */
    private static final String DATSTORE_SCRIPTS = "scripts";

    /**
     * CAPS XML file name.
     */
    private static final String CAPS_XML = "caps.xml";

    /**
     * Default XML file name.
     */
    private static final String DEF_XML = "def.xml";

    /**
     * SDK run-time properties file name.
     */
    private static final String SDK_PROPERTIES = "sdk.properties";

    /**
     * BAL run-time properties file name.
     */
    private static final String BAL_PROPERTIES = "bal.properties";

    /**
     * Miscellaneous methods used by the service class.
     */
    @Inject
    Misc mMisc;

    /**
     * API key handler used by the TelnedexWiFi service class.
     */
    @Inject
    KeyHandler mKeyHandler;

    /**
     * Logger used by the TelnedexWiFi application.
     */
    @Inject
    UILogging mLogger;

    /**
     * TelnedexWiFi application preferences file used by the TelnedexWiFi service class.
     */
    @Inject
    AppInitPreferences mInitPreferences;

    /**
     * TelnedexWiFi application static state preferences file used by the TelnedexWiFi service class.
     */
    @Inject
    AppStatePreferences mStatePreferences;

    /**
     * TelnedexWiFi application dynamic state preferences file used by the TelnedexWiFi service class.
     */
    @Inject
    AppUIPreferences mUIPreferences;

    /**
     * Event bus used for posting events.
     */
    @Inject
    EventBus mBus;

    /**
     * TelnedexWiFi SDK event handler instance.
     */
    @Inject
    DefaultWiFiEventHandler mSDKEventHandler;

    /**
     * Provides the foreground service notification.
     */
    @Inject
    Notifier mNotifier;

    /**
     * Handler running on the service's worker thread.
     */
    private ServiceHandler mServiceHandler;

    /**
     * Application context.
     */
    private Context mContext;

    /**
     * Wi-Fi service started flag.
     */
    private boolean mStarted;

    /**
     * These counters are only changed by lifecycle callbacks. mOnStartCommandCount also counts
     * onStart calls, because both paths go through handleCommand.
     */
    private int mOnCreateCount;
    private int mOnDestroyCount;
    private int mOnStartCommandCount;

    /**
     * Class containing the Android main service handler thread logic.
     */
    private final class ServiceHandler extends Handler {

        /**
         * Constructor for the service handler.
         *
         * @param looper Service's handler looper.
         */
        ServiceHandler(Looper looper) {
            super(looper);
        }

        /**
         * The ServiceHandler.handleMessage() method for processing service intents passed to the
         * service.
         *
         * @param message Intent message received and dispatched to the service.
         */
        @Override
        public void handleMessage(Message message) {
            // This runs on the HandlerThread looper, so requests are handled one at a time.
            // mStarted is only read and written here.
            boolean postEvent = true;
            int response = WIFI_SERVICE_RESPONSE_STATUS_SUCCESS;

            switch (message.what) {

                // A missing or null intent gives code 0. This happens, for example, when a
                // START_STICKY restart delivers a null intent. Code 0 still starts the SDK but
                // posts no ServiceEvent.
                case WIFI_SERVICE_REQUEST_NONE:
                    // No event is posted for a request without an explicit request code
                    postEvent = false;
                    // Fall-through
                case WIFI_SERVICE_REQUEST_START:
                    mLogger.logI(TAG, "handleMessage() - Start requested, started = %b", mStarted);

                    // Once started, a repeated start skips startService, and the response stays
                    // SUCCESS.
                    if (! mStarted) {
                        response = startService();
                    }

                    // A failed start clears mStarted, so the next request tries startService
                    // again.
                    mStarted = (response == WIFI_SERVICE_RESPONSE_STATUS_SUCCESS);

                    if (! mStarted) {

                        // From API 26 this only leaves the foreground state and removes the
                        // notification. Below that, the service stops itself.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            stopForeground(true);
                        }
                        else {
                            stopSelf();
                        }

                        mLogger.logWTF(TAG, "handleMessage() - Service start failed, stopping " +
                            "service.");
                    }

                    break;

                // Any other request code does nothing here, but it still posts an event with a
                // SUCCESS response.
                default:
                    break;
            }

            if (postEvent) {
                mBus.post(new ServiceEvent(message.what, response));
            }
        }
    }

    /**
     * Binder class for communication with this bound service.
     */
    class LocalBinder extends Binder {

        /**
         * Get the service instance.
         *
         * @return Service instance
         */
        TelnedexWiFiService getService() {
            // The binder hands out the service object itself, so only clients in the same process
            // can use it. Each onBind returns a new binder.
            return TelnedexWiFiService.this;
        }
    }

    /**
     * Service event class for passing service return status back to clients.
     */
    static class ServiceEvent {

        /**
         * Request requested from the service.
         */
        final int mRequest;

        /**
         * Response status from the service.  Values can be WIFI_SERVICE_RESPONSE_STATUS_SUCCESS on
         * success or WIFI_SERVICE_RESPONSE_STATUS_FAIL on failure.
         */
        final int mResponse;

        /**
         * Class constructor.
         */
        ServiceEvent(int request, int response) {
            // mRequest is the raw code from the intent extra, so it can be any int, not only a
            // known request constant.
            mRequest = request;
            mResponse = response;
        }
    }

    /**
     * Service creation callback method.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // On API 26 and above, the notification is posted both at creation and on every start
        // command. This keeps the service in the foreground from the first callback.
        startForegroundNotification();

        // Create and start a handler thread
        HandlerThread thread = new HandlerThread("TelnedexWiFiService");
        // All start work runs on this thread, including the SD card wait of up to about seven
        // seconds and the file copying. The main thread is never blocked by it.
        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        mServiceHandler = new ServiceHandler(thread.getLooper());

        mOnCreateCount++;
    }

    /**
     * Service destruction callback method.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mServiceHandler.getLooper().quit();

        mOnDestroyCount++;
    }

    /**
     * Service start command callback method.  If the service is started from Activity.startService
     * or other component, this method always gets called for every call to startService.  If the
     * service is started via a bind operation, this method is only called once.
     *
     * @param intent the very first argument passed to Context.startService()
     *               Context.startService(Intent).
     * @param flags Additional data about this start request.  Currently either 0,
     *              START_FLAG_REDELIVERY, or START_FLAG_RETRY.
     * @param startId A unique integer representing this specific request to start.  Use with
     *                stopSelfResult(int).
     * @return START_STICKY - The service is left in the started state and the onStartCommand
     * method gets called sometime after resources become available, with a null Intent. May require
     * implementing the onStartCommand method to handle a null Intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification is posted again on each start command, before the request is queued.
        // Queuing does not wait for the start to finish.
        startForegroundNotification();

        handleCommand(intent);

        // START_STICKY restarts come back with a null intent. handleCommand maps that to the
        // no-request code.
        return Service.START_STICKY;
    }

    /**
     * Service start callback method.  Note: onStart methods continue to get called unless the
     * onStartCommand method was also implemented for the service.
     *
     * @param intent the same intent object as passed to startService(Intent).
     * @param startId A unique integer representing this specific request to start.  Use with
     *                stopSelfResult(int).
     */
    @Override
    public void onStart(Intent intent, int startId) {
        handleCommand(intent);
    }

    /**
     * Bind event callback method.
     *
     * @param intent Intent passed to the bind method.
     * @return Binder to the service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /**
     * Get the number of times onCreate was called for the service.
     *
     * @return onCreate count.
     */
    public int getOnCreateCount() {
        return mOnCreateCount;
    }

    /**
     * Get the number of times onStartCommand was called for the service.
     *
     * @return onStartCommand count.
     */
    public int getOnStartCommandCount() {
        return mOnStartCommandCount;
    }

    /**
     * Handle service commands.
     *
     * @param intent Command intent.
     */
    private void handleCommand(Intent intent) {
        // This runs on the main thread. It only queues the request; startService runs later on the
        // worker thread.
        mOnStartCommandCount++;

        // For each start request, send a message carrying the request code to the worker thread
        Message message = mServiceHandler.obtainMessage();
        // A missing extra gives WIFI_SERVICE_REQUEST_NONE, the same as a null intent.
        message.what = (intent != null)
                       ? intent.getIntExtra(EXTRA_WIFI_SERVICE_REQUEST, WIFI_SERVICE_REQUEST_NONE)
                       : WIFI_SERVICE_REQUEST_NONE;

        mServiceHandler.sendMessage(message);
    }

    /**
     * Start the Telnedex WiFi service by setting up the service preferences, resources, then
     * instantiating the BAL.
     *
     * @return WIFI_SERVICE_RESPONSE_STATUS_SUCCESS on success or WIFI_SERVICE_RESPONSE_STATUS_FAIL
     * on failure.
     */
    private int startService() {
        int response = WIFI_SERVICE_RESPONSE_STATUS_SUCCESS;

        mLogger.logI(TAG, "startService() - Entered.");

        TelnedexAppLayer appLayer = null;

        // Any exception from setup or BAL creation leaves appLayer null, and the start is then
        // reported as FAIL.
        try {
            // Create and initialize resources for the TelnedexWiFi SDK
            initializeDataDirectory(mContext);

            // Instantiate and start the BAL
            appLayer = instantiateBAL();

            // Response back to the BAL with client specific information
            if (appLayer != null) {
                // By this point appLayer is already set. An exception thrown from here is only
                // logged and does not turn the result into FAIL.
                communicateClientSettings(appLayer);
            }
        }
        catch (Exception e) {
            mLogger.logE(TAG, "startService() - Caught IOException.", e);
        }

        if (appLayer == null) {
            // Fail to start SDK
            response = WIFI_SERVICE_RESPONSE_STATUS_FAIL;
        }

        mLogger.logI(TAG, "startService() - Exiting, success = %b",
                (appLayer != null));

        return response;
    }

    /**
     * Create/recreate the application's data directory.  This method checks for the app first run
     * and will set up the application's new data directory.
     *
     * @param ctx Application context.
     * @throws IOException Throws if it is unable to setup application resources.
     */
    private void initializeDataDirectory(Context ctx)
            throws IOException {

        // Check if SD card is mounted and wait if it is not.
        waitForSDCardMount();

        // CONFIGURE/INITIALIZE APP DIRECTORIES

        String logDir = getAppLogDir();
        // Stored on every start, even when the resources are not recopied. The value is null when
        // external storage did not mount within the wait.
        mInitPreferences.setLogDir(logDir);

        String dataDir = getAppDataDir(ctx);

        // CREATE NEW/UPDATE CURRENT APPLICATION RESOURCES

        String currentVersion = mMisc.applicationVersion(ctx);
        // The comparison ignores case. A null previous version always forces a recopy.
        String previousVersion = mInitPreferences.getPreviousAppVersion();

        // Check and create the app resources if required
        boolean appResourcesExist = mInitPreferences.getAppDirsCreated();

        // Check if we've already created the app resources from a previous
        // run. If not or the version has changed then create the app
        // resources from XML.
        if (! appResourcesExist ||
                previousVersion == null ||
                (! previousVersion.equalsIgnoreCase(currentVersion))) {

            // The data directory path is only stored when resources are copied. instantiateBAL
            // later reads this stored value.
            mInitPreferences.setDataDir(dataDir);

            // Set the previous app version to be the current
            mInitPreferences.setPreviousAppVersion(currentVersion);

            // Know that the EULA no longer is relevant after an update
            mStatePreferences.setEULAUpdateAccepted(false);

            copyResources(ctx, dataDir);
            // This flag is set only after every copy succeeds. On a first run, a copy that throws
            // is tried again on the next start.
            mInitPreferences.setAppDirsCreated(true);
        }
    }

    /**
     * Get the application log directory on external storage.
     *
     * @return Absolute path to the log directory, or null if external storage is not mounted.
     */
    private String getAppLogDir() {
        // Returns null unless external storage is mounted. Example: with log dir name "logs", the
        // path is <external files dir>/logs.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
               ? new File(getExternalFilesDir(null) +
                       File.separator + mInitPreferences.getLogDirName()).getAbsolutePath()
               : null;
    }

    /**
     * Get the application data directory.
     *
     * @param ctx Application context.
     * @return Absolute path to the data directory that the Telnedex SDK will use.
     */
    private String getAppDataDir(Context ctx) {
        // Context.getDir creates the private directory if it is missing, so the copies below have
        // an existing parent.
        return ctx.getDir(mInitPreferences.getDataDirBaseName(), Context.MODE_PRIVATE)
                .getAbsolutePath();
    }

    /**
     * Copy application resources to the run-time data directory - This method will create and
     * copy all of the resources that the application needs to run.
     *
     * @param ctx Application context.
     * @param dataDir App data directory path.
     * @throws IOException this event can occur due to file read, write, or file not found
     * exceptions.
     */
    private void copyResources(Context ctx, String dataDir)
            throws IOException {

        String dsDir = dataDir + File.separator + DATASTORE_NAME;

        File dsFile = new File(dsDir);

        // The offline content goes into its own subdirectories of dataDir, and each file's parent
        // folders are created first.
        copyUpdateableOfflineContentLoc(ctx, dataDir);
        copyUpdateableOfflineContentNonLoc(ctx, dataDir);

        // The datastore folder must exist before the datastore files are written. If it is
        // missing, opening those files throws, and the whole start fails.
        dsFile.mkdir();

        // Copy XMLs to the data directory

        copyResourceToFile(ctx, R.raw.def, dataDir, DEF_XML);
        copyResourceToFile(ctx, R.raw.caps, dataDir, CAPS_XML);
        copyResourceToFile(ctx, R.raw.sdk, dataDir, SDK_PROPERTIES);
        copyResourceToFile(ctx, R.raw.bal, dataDir, BAL_PROPERTIES);

        // Copy Datastore XMLs

        copyResourceToFile(ctx, R.raw.dcaps, dsDir, DATSTORE_CAPS);
        copyResourceToFile(ctx, R.raw.dconfig, dsDir, DATSTORE_CONFIG);
        copyResourceToFile(ctx, R.raw.dcreds, dsDir, DATSTORE_CREDS);
        copyResourceToFile(ctx, R.raw.dfunctions, dsDir, DATSTORE_FUNCTIONS);
        copyResourceToFile(ctx, R.raw.dnetworks, dsDir, DATSTORE_NETWORKS);
        copyResourceToFile(ctx, R.raw.dprofiles, dsDir, DATSTORE_PROFILES);
        copyResourceToFile(ctx, R.raw.dscripts, dsDir, DATSTORE_SCRIPTS);
    }

    /**
     * Copy the localizable updateable offline content HTML to the run-time data directory. After
     * an upgrade, the html must be replaced by default html data source.
     *
     * @param ctx                           Application context.
     * @param dataDir                       App data directory path.
     * @throws IOException this event can occur due to file read, write, or file not found
     * exceptions
     */
    private void copyUpdateableOfflineContentLoc(Context ctx, String dataDir)
            throws IOException {
        String offlineContentLocDir = null;

        offlineContentLocDir = dataDir + File.separator +
                mInitPreferences.getUpdateableOfflineContentLocDirName();

        // An asset that is missing for the locale is skipped, so the loop continues with the next
        // file. Any other IOException stops the copy and fails the start.
        for (String str : UPDATEABLE_CONTENT_LOC) {

            try (InputStream inputFile = mMisc.getLocaleAssetFileStream(ctx, str)) {

                // Parent folders are created for each file, since a name can contain
                // subdirectories.
                new File(offlineContentLocDir + File.separatorChar + str).getParentFile().mkdirs();

                try (OutputStream outputFile = new FileOutputStream(offlineContentLocDir +
                        File.separatorChar + str)) {

                    byte[] buffer = new byte[1024];
                    int length;

                    while ((length = inputFile.read(buffer)) != -1) {
                        outputFile.write(buffer, 0, length);
                    }

                    outputFile.flush();
                }
            }
            catch (FileNotFoundException e) {
                continue;
            }
        }
    }

    /**
     * Copy the updateable offline content HTML to the run-time data directory. After an upgrade,
     * the html must be replaced by default html data source.
     *
     * @param ctx                           Application context.
     * @param dataDir                       App data directory path.
     * @throws IOException this event can occur due to file read, write, or file not found
     * exceptions
     */
    private void copyUpdateableOfflineContentNonLoc(Context ctx, String dataDir)
            throws IOException {

        String offlineContentNonLocDir = null;
        AssetManager assetManager = ctx.getAssets();

        offlineContentNonLocDir = dataDir + File.separator +
                mInitPreferences.getUpdateableOfflineContentNonLocDirName();

        // A missing asset is skipped here too. Other read or write errors propagate to the caller.
        for (String str : UPDATEABLE_CONTENT_NONLOC) {

            try (InputStream inputFile = assetManager.open(str)) {

                new File(offlineContentNonLocDir + File.separatorChar + str).getParentFile()
                        .mkdirs();

                try (OutputStream outputFile = new FileOutputStream(offlineContentNonLocDir +
                        File.separatorChar + str)) {

                    byte[] buffer = new byte[1024];
                    int length;

                    while ((length = inputFile.read(buffer)) != -1) {
                        outputFile.write(buffer, 0, length);
                    }

                    outputFile.flush();
                }
            }
            catch (FileNotFoundException e) {
                continue;
            }
        }
    }

    /**
     * Copy a raw resource file from the application resources to a file in the specified local
     * directory.
     *
     * @param ctx Application context.
     * @param resource Resource ID for the resource file to copy.
     * @param dir Path to place the destination file.
     * @param fname File name for the destination file.
     * @throws IOException This method may cause an IOException if can't read resource, can't find
     * directory, or can't find destination.
     */
    private void copyResourceToFile(Context ctx, int resource, String dir, String fname)
            throws IOException {

        // dir is not created here, so it must already exist.
        File file = new File(dir, fname);
        copyResourceToFile(ctx, resource, file);
    }

    /**
     * Copy a raw resource file from the application resources to a file in the specified local
     * directory.
     *
     * @param ctx Application context.
     * @param resource Resource ID for the resource file to copy.
     * @param dest Resource destination file on the device.
     * @throws IOException This method may cause an IOException if can't read resource, can't find
     * directory, or can't find destination.
     */
    private void copyResourceToFile(Context ctx, int resource, File dest)
            throws IOException {

        try (BufferedInputStream stream =
                new BufferedInputStream(ctx.getResources().openRawResource(resource));
             // FileOutputStream truncates an existing destination file, so it is fully replaced.
             BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(dest))) {

            byte[] buffer = new byte[2000];
            int bytesRead;

            while ((bytesRead = stream.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }

            output.flush();
        }
    }

    /**
     * Wait for the external SD card to mount, if needed.
     */
    private void waitForSDCardMount() {

        // The state is checked up to seven more times, one second apart. That is about seven
        // seconds at most, after which the method continues even if storage is still not mounted.
        int waitTime = 0;
        int sleepTime = 1000;
        int timeout = 7000;

        String state = Environment.getExternalStorageState();
        mLogger.logI(TAG, "waitForSDCardMount() - SD card state = %s", state);

        while (! state.equals(Environment.MEDIA_MOUNTED) && waitTime < timeout) {
            mLogger.logI(TAG, "waitForSDCardMount() - SD card not mounted, waiting, " +
                    "state = %s", state);

            // An interrupt only cuts the current sleep short. The loop still counts a full second
            // and keeps waiting.
            try {
                Thread.sleep(sleepTime);
            }
            catch (InterruptedException e) {
                /* ignored */
            }

            state = Environment.getExternalStorageState();
            waitTime += sleepTime;
        }

        mLogger.logI(TAG, "waitForSDCardMount() - Exiting, SD card state = %s",
                state);
    }

    /**
     * Instantiate the services BAL and start it.
     */
    private TelnedexAppLayer instantiateBAL() {
        // BAL feature bits; bit 2 is only set when auto-connect is enabled in the UI preferences
        int uiFeatures = (mUIPreferences.getAutoConnectEnabled() ? BALFeatures.FEATURE_AUTOCONNECT_TELNEDEX : 0) | BALFeatures.FEATURE_TRACE_LOGGING | BALFeatures.FEATURE_DEVICE_EVENT_REPORTING;

        // Check for first time running and disable features until alternative behavior implemented
        if (! mStatePreferences.getEULAAccepted()) {
            mUIPreferences.setHotspotNotify(true);
            // Before the EULA is accepted, the feature value is always 5, whatever the
            // auto-connect setting. Hotspot notifications are switched on as well.
            uiFeatures = BALFeatures.FEATURE_TRACE_LOGGING | BALFeatures.FEATURE_DEVICE_EVENT_REPORTING;
        }

        // Worked values: with auto-connect on, the features are 2|1|4 = 7; with it off, they are
        // 5.
        BALFeatures features = new BALFeatures(uiFeatures);
        TelnedexAppLayer appLayer;
        TelnedexAppLayerInitData initData;
        Locale locale = mContext.getResources().getConfiguration().locale;

        String deviceId = DeviceIdGenerator.getDeviceId(mContext);
        String version = mMisc.applicationVersion(mContext);
        String bundleID = mMisc.appPackageName(mContext);

        // A null version or bundle ID is passed to the BAL as an empty string instead.
        version = version == null ? "" : version;

        // Set up the initialization preferences for the BAL
        initData = new TelnedexAppLayerInitData(
                mInitPreferences.getDataDir(),
                mInitPreferences.getLogDir(),
                mContext.getResources().getString(R.string.app_name),
                version,
                locale.getLanguage(),
                locale.getCountry(),
                deviceId,
                bundleID == null ? "" : bundleID,
                features,
                mContext,
                mKeyHandler.getWiFinderAPIKeyRelease(),
                mSDKEventHandler,
                mSDKEventHandler);

        // If creating or starting the BAL throws, null is returned, and startService reports that
        // as FAIL.
        try {
            appLayer = TelnedexAppLayerFactory.instance(initData);
            appLayer.start();
        }
        catch (Exception e) {
            mLogger.logE(TAG, "instantiateBAL() - BAL instantiation exception", e);
            appLayer = null;
        }

        return appLayer;
    }

    /**
     * Send client settings to the BAL - currently whether cellular data may be used for
     * background tasks.
     *
     * @param bal Currently active BAL.
     */
    private void communicateClientSettings(TelnedexAppLayer bal) {
        boolean allowCellularData;

        // Only a missing preference resource is caught here. Other exceptions propagate to
        // startService.
        try {
            allowCellularData = mUIPreferences.getAllowCellularData();
            bal.getNetworkMgmt().getSettings().setUseCellularForBackgroundTasks(allowCellularData);
        }
        catch (Resources.NotFoundException e) {
            mLogger.logI(TAG, "communicateClientSettings() - Celldata toggle key " +
                    "exception, no such key");
        }
    }

    /**
     * From API 26, a started service must enter the foreground soon after it starts. The
     * notification ID must be non-zero, which is why 1 is used.
     */
    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification note = mNotifier.createForegroundNotification();
            startForeground(TelnedexNotifier.FOREGROUND_SERVICE_NOTIFICATION_ID, note);
        }
    }
}
