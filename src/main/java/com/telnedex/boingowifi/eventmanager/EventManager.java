/*
 * Implements EventMgmt by wrapping each call in an event object and posting it to the injected
 * EventBus. The subscriber managers created in the constructor pick these events up. Most methods
 * hand the post to a cached thread pool, so the caller returns at once and subscribers run on a
 * pool thread. The two crash-reporting methods post directly on the caller's thread. Because
 * separate pool tasks can run in any order, two calls made back to back may reach subscribers in
 * either order. The nested classes are the events themselves: EventBus dispatches by class, so
 * each class is its own channel.
 */
package com.telnedex.boingowifi.eventmanager;

import android.content.Context;

import com.telnedex.bal.base.external.SpeedTestResult;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.Customer;
import com.telnedex.boingowifi.speedtest.SpeedTestDeviceInfo;
import com.telnedex.di.PojoInjection;

import dagger.android.HasAndroidInjector;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementation class to handle event communications
 */
@SuppressWarnings("unused")
public final class EventManager implements EventMgmt
{
    /**
     * Package-private so the members injector can assign it. It is null until injection runs in
     * the constructor, and every on* method dereferences it.
     */
    @Inject
    EventBus mBus;

    /**
     * Held here so the subscriber manager lives as long as this object. It is constructed only
     * after this object's own injection.
     */
    private final AppboyEventManager mAppBoyEventManager;

    private final DeviceEventManager mDeviceEventManager;

    /**
     * A cached pool: each submitted post reuses an idle thread or starts a new one. There is no
     * queue and no limit on concurrent posts, and idle threads are reclaimed after sixty seconds.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Constructor
     *
     * @param context       The application context
     */
    public EventManager(Context context)
    {
        // Must run before anything else here and before any on* call, because every method uses
        // mBus. The context must implement HasAndroidInjector, or the cast throws
        // ClassCastException.
        PojoInjection.inject(this, (HasAndroidInjector) context);

        // DeviceEventManager registers its handler with the bus during its own construction, so
        // events posted after this constructor returns can reach it.
        mAppBoyEventManager = new AppboyEventManager(context);
        mDeviceEventManager = new DeviceEventManager(context);
    }


    @Override
    public void onSessionStart()
    {
        // The event object is created inside the task, on a pool thread. The method returns before
        // any subscriber runs, so the caller cannot observe the outcome.
        executor.execute(() -> mBus.post(new SessionStartEvent()));
    }

    @Override
    public void onSessionEnd()
    {
        executor.execute(() -> mBus.post(new SessionEndEvent()));
    }

    @Override
    public void onFlush()
    {
        executor.execute(() -> mBus.post(new FlushEvent()));
    }

    @Override
    public void onFirstAppLaunchEvent()
    {
        executor.execute(() -> mBus.post(new FirstLaunchEvent()));
    }

    /**
     * @param userEmail Whom is the user signing up?
     * @param customer Details from which we can retrieve user details
     */
    @Override
    public void onTelnedexSignInSuccess(final String userEmail, final Customer customer)
    {
        // The arguments are captured by the lambda. The Customer reference is stored in the event
        // as is, with no copy made in this class.
        executor.execute(() -> mBus.post(new TelnedexSignInSuccessEvent(userEmail, customer)));
    }

    @Override
    public void onTelnedexSignInFailure()
    {
        executor.execute(() -> mBus.post(new TelnedexSignInFailureEvent()));
    }

    /**
     * @param success: Has connection been made?
     * @param userName: The user name
     * @param ssid: The current connected SSID
     * @param bssid: This points to the access point's BSSID
     * @param latitude: latitude
     * @param longitude: longitude
     * @param error: The connect failure code
     */
    @Override
    public void onConnect(final boolean success, final String userName,
                          final String ssid, final String bssid, final String latitude, final String longitude, final int error, final String remoteLoggingFile, final String connectUUID)
    {
        // All nine arguments go into ConnectEvent in the same order. error is the connect failure
        // code and is stored whatever the success flag says.
        executor.execute(() -> mBus.post(new ConnectEvent(success, userName, ssid, bssid, latitude, longitude, error, remoteLoggingFile, connectUUID)));
    }

    /**
     * @param userName: The user name
     * @param ssid: The current connected SSID
     * @param bssid: This points to the access point's BSSID
     * @param latitude: latitude
     * @param longitude: longitude
     */
    @Override
    public void onPasspointConnect(final String userName, final String ssid, final String bssid,
                                   final String latitude, final String longitude)
    {
        executor.execute(() -> mBus.post(new PasspointConnectEvent(userName, ssid, bssid, latitude, longitude)));
    }

    /**
     * @param success: Has the profile been installed?
     * @param error:  If not, what was the error?
     * @param model: The device model
     * @param version: The version
     */
    @Override
    public void onPasspointProfileResult(final boolean success, final String error, final String model, final String version)
    {
        executor.execute(() -> mBus.post(new PasspointProfileResultEvent(success, error, model, version)));
    }

    @Override
    public void onLocationSearch(final String query)
    {
        executor.execute(() -> mBus.post(new LocationSearchEvent(query)));
    }

    @Override
    public void onContentView(final String viewDescription)
    {
        executor.execute(() -> mBus.post(new ContentViewEvent(viewDescription)));
    }

    @Override
    public void onUpdateUserInfo(final Customer customer)
    {
        executor.execute(() -> mBus.post(new UpdateUserInfoEvent(customer)));
    }

    @Override
    public void onCrashReportingOptIn(CrashReportingOptInDecision decision)
    {
        // Posted on the calling thread rather than the pool, so DeviceEventManager's postSync
        // handler runs before this method returns.
        mBus.post(new CrashReportingOptInDecisionEvent(decision));
    }

    @Override
    public void onCrashReportingOptInChange(CrashReportingOptInDecision decision)
    {
        // Takes the same synchronous path as onCrashReportingOptIn. A distinct event class lets
        // subscribers tell a later change apart from the first decision.
        mBus.post(new CrashReportingOptInDecisionChangeEvent(decision));
    }

    @Override
    public void onDevice()
    {
        // Carries no data, because DeviceEventManager gathers the device details itself when it
        // handles the event.
        executor.execute(() -> mBus.post(new DeviceEvent()));
    }

    @Override
    public void onSpeedTestResult(final SpeedTestDeviceInfo deviceInfo,
                                  final SpeedTestResult downloadSpeedTestResult,
                                  final SpeedTestResult uploadSpeedTestResult,
                                  final int rating)
    {
        // Device info, both speed test results and the rating travel together in a single event,
        // so a subscriber sees them as one unit.
        executor.execute(() -> mBus.post(new SpeedTestFinishEvent(deviceInfo,
                                                                  downloadSpeedTestResult,
                                                                  uploadSpeedTestResult,
                                                                  rating)));
    }

    @Override
    public void onOfflineMapsDownloadEvent()
    {
        executor.execute(() -> mBus.post(new OfflineMapsDownloadEvent()));
    }

    @Override
    public void onConnectRating(final String ssid, final String bssid, final int rating)
    {
        executor.execute(() -> mBus.post(new ConnectRatingEvent(ssid, bssid, rating)));
    }

    @Override
    public void onDayPassBurn(final String ssid, final String bssid, final int state)
    {
        executor.execute(() -> mBus.post(new DayPassBurnEvent(ssid, bssid, state)));
    }

    @Override
    public void onAppMuteStateChange(final boolean muteAll) { executor.execute(() -> mBus.post(new AppMuteStateChange(muteAll))); }

    // region EventBus events
    static final String EVENT_FIRST_LAUNCH = "First App Launch";
    static final String EVENT_TELNEDEX_SIGN_IN_SUCCESS = "Telnedex Sign In Success";
    static final String EVENT_TELNEDEX_SIGN_IN_FAILURE = "Telnedex Sign In Failure";
    static final String EVENT_CONNECT_SUCCESS = "Connect Success";
    static final String EVENT_CONNECT_SUCCESS_UER = "connect_success";
    static final String EVENT_CONNECT_FAILURE = "Connect Failure";
    static final String EVENT_CONNECT_FAILURE_UER = "connect_failure";
    static final String EVENT_PASSPOINT_CONNECT = "Connect Result";
    static final String EVENT_PASSPOINT_PROFILE_RESULT = "Passpoint Profile Result";
    static final String EVENT_LOCATION_SEARCH = "Location Search";
    static final String EVENT_SPEED_TEST_RESULT = "Speed Test Result";
    static final String EVENT_OFFLINE_MAPS_DOWNLOAD = "Offline Maps Download";
    static final String EVENT_CONNECT_RATING_UER = "first_connect_rating";
    static final String EVENT_DAY_PASS_BURN_UER = "day_pass_burn";

    /**
     * Empty marker events. EventBus matches subscribers by event class, so the type alone is the
     * message.
     */
    static final class SessionStartEvent {}
    static final class SessionEndEvent {}
    static final class FlushEvent {}
    static final class FirstLaunchEvent {}
    /**
     * onTelnedexSignInSuccess passes its userEmail argument in as userName, so mUserName holds
     * that string.
     */
    static final class TelnedexSignInSuccessEvent
    {
        final String mUserName;
        final Customer mCustomer;

        TelnedexSignInSuccessEvent(final String userName, final Customer customer)
        {
            mUserName = userName;
            mCustomer = customer;
        }
    }
    static final class TelnedexSignInFailureEvent {}
    /**
     * Built by onConnect and consumed by DeviceEventManager.onConnectEvent. All fields are final,
     * so once constructed the event can be read safely from whichever thread a subscriber runs on.
     */
    static final class ConnectEvent
    {
        final boolean mSuccess;
        final String mUserName;
        final String mSSID;
        final String mBSSID;
        final String mLatitude;
        final String mLongitude;
        final int mError;
        final String mRemoteLoggingFile;
        final String mConnectUUID;

        ConnectEvent(final boolean success,
                     final String userName,
                     final String ssid,
                     final String bssid,
                     final String latitude,
                     final String longitude,
                     final int error,
                     final String remoteLoggingFile,
                     final String connectUUID)
        {
            mSuccess = success;
            mUserName = userName;
            mSSID = ssid;
            mBSSID = bssid;
            mLatitude = latitude;
            mLongitude = longitude;
            mError = error;
            mRemoteLoggingFile = remoteLoggingFile;
            mConnectUUID = connectUUID;
        }
    }
    /**
     * Posted by onConnectRating. The int rating is stored without any range check.
     */
    static final class ConnectRatingEvent
    {
        final String mSSID;
        final String mBSSID;
        final int mRating;

        ConnectRatingEvent(final String ssid, final String bssid, final int rating)
        {
            mSSID = ssid;
            mBSSID = bssid;
            mRating = rating;
        }
    }
    /**
     * mResult is filled from the state argument of onDayPassBurn.
     */
    static final class DayPassBurnEvent
    {
        final String mSSID;
        final String mBSSID;
        final int mResult;

        DayPassBurnEvent(final String ssid, final String bssid, final int result)
        {
            mSSID = ssid;
            mBSSID = bssid;
            mResult = result;
        }
    }
    static final class PasspointConnectEvent
    {
        final String mUserName;
        final String mSSID;
        final String mBSSID;
        final String mLatitude;
        final String mLongitude;

        PasspointConnectEvent(final String userName,
                              final String ssid,
                              final String bssid,
                              final String latitude,
                              final String longitude)
        {
            mUserName = userName;
            mSSID = ssid;
            mBSSID = bssid;
            mLatitude = latitude;
            mLongitude = longitude;
        }
    }
    static final class PasspointProfileResultEvent
    {
        final boolean mSuccess;
        final String mError;
        final String mModel;
        final String mVersion;

        PasspointProfileResultEvent(final boolean success,
                                    final String error,
                                    final String model,
                                    final String version)
        {
            mSuccess = success;
            mError = error;
            mModel = model;
            mVersion = version;
        }
    }
    static final class LocationSearchEvent
    {
        final String mQuery;

        LocationSearchEvent(final String query)
        {
            mQuery = query;
        }
    }
    static final class ContentViewEvent
    {
        final String mView;

        ContentViewEvent(final String view)
        {
            mView = view;
        }
    }
    static final class UpdateUserInfoEvent
    {
        final Customer mCustomer;

        UpdateUserInfoEvent(final Customer customer)
        {
            mCustomer = customer;
        }
    }
    /**
     * Together with the change event below, this has the same shape. Because dispatch is by class,
     * subscribers can separate the first opt-in decision from later changes.
     */
    static final class CrashReportingOptInDecisionEvent
    {
        final CrashReportingOptInDecision mDecision;

        CrashReportingOptInDecisionEvent(final CrashReportingOptInDecision decision)
        {
            mDecision = decision;
        }
    }

    static final class CrashReportingOptInDecisionChangeEvent
    {
        final CrashReportingOptInDecision mDecision;

        CrashReportingOptInDecisionChangeEvent(final CrashReportingOptInDecision decision)
        {
            mDecision = decision;
        }
    }

    static final class DeviceEvent {}
    /**
     * Holds the download and upload results side by side. The rating comes from the caller
     * unchecked.
     */
    static final class SpeedTestFinishEvent {
        final SpeedTestDeviceInfo mDeviceInfo;
        final SpeedTestResult mDownloadSpeedTestResult;
        final SpeedTestResult mUploadSpeedTestResult;
        final int mRating;

        SpeedTestFinishEvent(final SpeedTestDeviceInfo deviceInfo,
                             final SpeedTestResult downloadSpeedTestResult,
                             final SpeedTestResult uploadSpeedTestResult,
                             final int rating)
        {
            mDeviceInfo = deviceInfo;
            mDownloadSpeedTestResult = downloadSpeedTestResult;
            mUploadSpeedTestResult = uploadSpeedTestResult;
            mRating = rating;
        }
    }
    static final class OfflineMapsDownloadEvent {}
    /**
     * Carries the muteAll flag from onAppMuteStateChange as mMuted.
     */
    static final class AppMuteStateChange
    {
        final boolean mMuted;

        AppMuteStateChange(final boolean muted) { mMuted = muted; }
    }
    // endregion
    private static final class TonnageEvent {}
}
