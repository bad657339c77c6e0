/*
 * Builds the attribute maps for analytics device events. Each static builder fills a HashMap under
 * a shared set of keys: kingdom and phylum name the event, class, order, family and genus carry
 * strings, float1 holds a number and variant holds a nested map. The builders read fields from
 * EventManager or EventMgmt event objects. The connect builder may attach a log file's text
 * through readFile, and the speed-test builder flattens Jackson-converted result objects through
 * mergeResults.
 */
package com.telnedex.boingowifi.eventmanager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.core.app.ActivityCompat;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class DeviceEventHelpers {
    /**
     * Create a DeviceEvent for when crash reporting opt-in / opt-out is made.
     */
    static Map<String, Serializable> makeDeviceEventCrashReportingOptIn(EventMgmt.CrashReportingOptInDecision decision) {
        Map<String, Serializable> map = new HashMap<>();
        map.put("kingdom", "session");
        map.put("phylum", "crash_reporting_opt_in");
        // The decision is stored as its enum ordinal, so the reported number depends on the
        // declaration order of CrashReportingOptInDecision; reordering its constants changes the
        // values sent.
        map.put("float1", decision.ordinal());
        return map;
    }

    /**
     * Create a DeviceEvent for when the user changes their crash reporting opt-in decision.
     */
    static Map<String, Serializable> makeDeviceEventCrashReportingOptInChange(EventMgmt.CrashReportingOptInDecision decision) {
        Map<String, Serializable> map = new HashMap<>();
        map.put("kingdom", "session");
        map.put("phylum", "crash_reporting_opt_in_change");
        map.put("float1", decision.ordinal());
        return map;
    }

    static Map<String, Serializable> makeDeviceEventViewChange(String view) {
        Map<String, Serializable> map = new HashMap<>();
        map.put("kingdom", "session");
        map.put("phylum", "view_change");
        map.put("class", view);
        return map;
    }

    /* Device manufacturer, model, screen geometry and, when permitted and not suppressed,
      the SIM serial number.
    */
    @SuppressWarnings("ConstantConditions")
    static Map<String, Serializable> makeDeviceEventDevice(Context context, boolean noImei) {
        Map<String, Serializable> map = new HashMap<>();
        map.put("kingdom", "system");
        map.put("phylum", "device");
        map.put("class", Build.MANUFACTURER);
        map.put("order", Build.MODEL);
        // The SIM serial goes into family only when READ_PHONE_STATE is granted, a
        // TelephonyManager exists, noImei is false and the serial is non-null; otherwise the key
        // is absent.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager !=  null) {
                if (!noImei) {
                    String iccid = manager.getSimSerialNumber();
                    if (iccid != null) {
                        map.put("family", iccid);
                    }
                }
            }
        }
        // Geometry comes from the system resources rather than the context, giving for example
        // w=1080,h=2340 for a 1080 by 2340 pixel display.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        String geometry = "w=" + metrics.widthPixels + ",h=" + metrics.heightPixels;
        map.put("genus", geometry);
        return map;
    }

    static Map<String, Serializable> makeConnectEvent(EventManager.ConnectEvent event) {
        Map<String, Serializable> map = new HashMap<>();
        // Success and failure share kingdom, order and family but differ in phylum and in what
        // variant holds: a session id on success, a failure log on failure.
        String phylum = event.mSuccess ? "connect_success" : "connect_failure";
        map.put("kingdom", "network");
        map.put("phylum", phylum);
        map.put("order", event.mSSID);
        map.put("family", event.mBSSID);
        Map<String, Serializable> variant = new HashMap<>();
        if (event.mSuccess) {
            variant.put("sessionid", event.mConnectUUID);
        } else {
            String genus;
            // Only the probe-failed and timed-out status codes get their own genus; every other
            // code is reported as other_failure.
            switch (event.mError) {
                case TelnedexAppLayerExceptions.STATUS_PROBE_FAILED:
                    genus = "probe_failure";
                    break;
                case TelnedexAppLayerExceptions.STATUS_TIMED_OUT:
                    genus = "timeout_failure";
                    break;
                default:
                    genus = "other_failure";
            }
            map.put("genus", genus);
            // The whole log file text is embedded in the event, or a failure string from readFile
            // when the file cannot be read.
            variant.put("failurelog", readFile(event.mRemoteLoggingFile));
        }
        // The cast is needed because the value is declared as Map; the HashMap behind it is
        // Serializable.
        map.put("variant", (Serializable) variant);
        return map;
    }

    static Map<String, Serializable> makeConnectRatingEvent(EventManager.ConnectRatingEvent event) {
        Map<String, Serializable> map = new HashMap<>();
        map.put("kingdom", "network");
        map.put("phylum", "first_connect_rating");
        map.put("order", event.mSSID);
        map.put("family", event.mBSSID);
        map.put("float1", event.mRating);
        return map;
    }

    static Map<String, Serializable> makeDayPassBurnEvent(EventManager.DayPassBurnEvent event) {
        Map<String, Serializable> map = new HashMap<>();
        map.put("kingdom", "network");
        map.put("phylum", "day_pass_burn");
        map.put("order", event.mSSID);
        map.put("family", event.mBSSID);
        map.put("float1", event.mResult);
        return map;
    }

    static Map<String, Serializable> makeSpeedTestResultEvent(EventManager.SpeedTestFinishEvent event) {
        ObjectMapper mapper = new ObjectMapper();
        TypeReference<HashMap<String, Object>> typeRef = new TypeReference<HashMap<String, Object>>() {};
        // convertValue turns each result object into a map of its properties; the device info map
        // becomes the base of variant and receives everything else.
        HashMap<String, Object> variant = mapper.convertValue(event.mDeviceInfo, typeRef);
        HashMap<String, Object> download = mapper.convertValue(event.mDownloadSpeedTestResult, typeRef);
        HashMap<String, Object> upload = mapper.convertValue(event.mUploadSpeedTestResult, typeRef);
        variant.putAll(mergeResults(download, upload));
        // Added after the merge, so the rating replaces any rating key taken from the device info;
        // merged keys carry prefixes and cannot clash with it.
        variant.put("rating", event.mRating);
        Map<String, Serializable> map = new HashMap<>();
        map.put("kingdom", "network");
        map.put("phylum", "speedtest_result");
        map.put("variant", variant);
        return map;
    }

    /**
     * Returns the file text, or one of three marker strings: one for an empty path, one for a
     * missing file, and the default one, kept when an IOException interrupts reading.
     */
    private static String readFile(String path) {
        if (path.isEmpty()) {
            return "--Failure: log file path is empty!--";
        } else {
            String response = "--Failure: Couldn't read log file!--";
            File logFile = new File(path);
            if (logFile.exists()) {
                try (FileInputStream inputStream = new FileInputStream(logFile)) {
                    // The buffer is sized from the file length and decoded with the platform
                    // default charset. Reads repeat until the buffer is filled or the file ends.
                    byte[] buffer = new byte[(int) logFile.length()];
                    int bytesRead = 0;
                    int n;
                    while (bytesRead < buffer.length && (n = inputStream.read(buffer, bytesRead, buffer.length - bytesRead)) != -1)
                        bytesRead += n;
                    // Only the bytes actually read are decoded, so a file that shrank after its
                    // length was taken yields a shorter string rather than trailing zero bytes.
                    response = new String(buffer, 0, bytesRead);
                } catch (IOException ignored) {
                   //NOP
                }
            } else {
                response =  "--Failure: Log file doesn't exist!--";
            }

            return response;
        }
    }

    /**
     * Prefixes keep same-named fields apart: download {speed=5} and upload {speed=2} merge into
     * {download_speed=5, upload_speed=2}.
     */
    private static HashMap<String,Object> mergeResults(HashMap<String,Object> download, HashMap<String, Object> upload) {
        HashMap<String, Object> merge = new HashMap<>();
        for (Map.Entry<String, Object> entry : download.entrySet()) {
            merge.put("download_" + entry.getKey(), entry.getValue());
        }

        for (Map.Entry<String, Object> entry : upload.entrySet()) {
            merge.put("upload_" + entry.getKey(), entry.getValue());
        }
        return merge;
    }

    static Map<String, Serializable> makeDeviceEventAppMute(EventManager.AppMuteStateChange appMuteStateChange) {
        Map<String, Serializable> map = new HashMap<>();
        map.put("kingdom", "session");
        map.put("phylum", "mute_state_change");
        // The mute state is sent as a number in float1, 1 for muted and 0 for unmuted.
        map.put("float1", appMuteStateChange.mMuted ? 1 : 0);
        return map;
    }
}
