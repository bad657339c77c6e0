/*
 * A contract for reporting app events, with one void, fire-and-forget method per event kind and a
 * nested enum for the crash-reporting decision. EventManager implements it by posting matching
 * event objects to an EventBus, mostly from a thread pool, so callers cannot rely on subscribers
 * having run when a method returns.
 */
package com.telnedex.boingowifi.eventmanager;

import com.telnedex.bal.base.external.SpeedTestResult;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.Customer;
import com.telnedex.boingowifi.speedtest.SpeedTestDeviceInfo;

public interface EventMgmt
{
    void onSessionStart();
    void onSessionEnd();
    void onFlush();
    void onFirstAppLaunchEvent();
    void onTelnedexSignInSuccess(String userName, Customer customer);
    void onTelnedexSignInFailure();
    /**
     * EventManager passes these arguments unchanged into ConnectEvent, including the error code on
     * success and the remote logging file and connect UUID strings.
     */
    void onConnect(boolean success, String userName,
                   String ssid, String bssid, String latitude, String longitude,
                   int error, String remoteLoggingFile, String connectUUID);
    void onPasspointConnect(String userName, String ssid, String bssid,
                            String latitude, String longitude);
    void onPasspointProfileResult(boolean success, String error, String model,
                                  String version);
    void onSpeedTestResult(SpeedTestDeviceInfo deviceInfo,
                           SpeedTestResult downloadSpeedTestResult,
                           SpeedTestResult uploadSpeedTestResult,
                           int rating);
    void onOfflineMapsDownloadEvent();
    void onLocationSearch(String query);
    void onContentView(String viewDescription);
    void onUpdateUserInfo(Customer customer);
    void onDevice();
    void onConnectRating(String ssid, String bssid, int rating);
    /**
     * EventManager stores result as the event's mResult.
     */
    void onDayPassBurn(String ssid, String bssid, int result);
    void onAppMuteStateChange(boolean muteAll);

    /**
     * There are exactly two states. The same enum is used for both the first choice and a later
     * change; which one it is follows from the method called.
     */
    enum CrashReportingOptInDecision
    {
        OPTED_OUT,
        OPTED_IN
    }

    void onCrashReportingOptIn(CrashReportingOptInDecision decision);

    void onCrashReportingOptInChange(CrashReportingOptInDecision decision);
}
