/*
 * Runs one native TCP speed test per call and turns its outcome into a SpeedTestResult handed to
 * the event handler. runDownloadTest and runUploadTest each start a new thread that calls
 * runSpeedTest. That method initialises the test, opens an audit log, starts the test and polls
 * its status every 200 ms while reporting progress. It then reads either the error details or the
 * measurements, plus the bandwidth line from the audit log. The GalveZa instance and device info
 * are shared by all tests and set up once in the constructor, where licensing is started.
 */
package com.telnedex.bal.base.internal;

import android.content.Context;

import com.telnedex.bal.base.external.SpeedTestEventHandler;
import com.telnedex.bal.base.external.SpeedTestMgmt;
import com.telnedex.bal.base.external.SpeedTestResult;
import com.telnedex.bal.base.external.SpeedTestType;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.util.DeviceInfo;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.galveza.GalveZa;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs TCP speed tests through GalveZa on a background thread. Progress and the final result
 * are delivered to the event handler from that thread, not from the caller's.
 */
final class SpeedTestMgr implements SpeedTestMgmt {
    private static final String  MODULE = "SPTM";
    private static final TraceLogging LOGGER = TraceLogger.instance();
    private static final String  API_URL = "speedtest.example";

    /**
     * Captures the digits and dots after the label and any whitespace, so an audit log line "Max
     * Effective Bandwidth: 12.5" yields group 1 = "12.5".
     */
    private static final String MAX_EFFECTIVE_BANDWIDTH_REGEX = "Max Effective Bandwidth:\\s*([0-9\\.]*)";

    /**
     * Holds only the latest test thread; each run call replaces it, so cancelTest reaches that one
     * thread.
     */
    private Thread mTestThread;
    private GalveZa mNQC;
    private SpeedTestEventHandler mEventHandler;
    private DeviceInfo mDeviceInfo;

    static SpeedTestMgmt newInstance(BALBase base, SpeedTestEventHandler eventHandler) {
        return new SpeedTestMgr(base, eventHandler);
    }

    @Override
    public void runDownloadTest(int inSeconds) {
        // The test runs off the caller's thread because runSpeedTest blocks, sleeping in 200 ms
        // steps until the native status leaves the 1 to 4 range.
        mTestThread = new Thread(new Runnable() {
            public void run() {
                runSpeedTest(SpeedTestType.DOWNLOAD, inSeconds);
            }
        });
        mTestThread.start();
    }

    @Override
    public void runUploadTest(int inSeconds) {
        // Same as runDownloadTest except for the type, which becomes code 1 in TcpSpeedTestInit.
        mTestThread = new Thread(new Runnable() {
            public void run() {
                runSpeedTest(SpeedTestType.UPLOAD, inSeconds);
            }
        });
        mTestThread.start();
    }

    @Override
    public void cancelTest() {
        // Interrupting works because Thread.sleep in the polling loop throws InterruptedException,
        // also when the flag was set before the sleep; the loop then stops the native test and
        // reports it as not completed. Before any test has run the field is null and nothing
        // happens.
        if (mTestThread != null) {
            mTestThread.interrupt();
        }
    }


    /**
     * Every path ends with exactly one onTestFinish call. A start failure returns early; every
     * path closes the audit log and deletes the test first.
     */
    private void runSpeedTest(SpeedTestType type, int inSeconds) {
        // The date is taken when the thread starts, before init, and this one object collects the
        // error or measurement fields on every path.
        SpeedTestResult speedTestResult = new SpeedTestResult().setTestType(type).setDate(new Date());
        // Init the Speed Test (0 = download, 1 = upload)
        long iTestId =
          mNQC.TcpSpeedTestInit( 
            type == SpeedTestType.DOWNLOAD ? 0 : 1, 
            API_URL, inSeconds, 0 );

        mNQC.TcpSpeedTestSetHttpTest( iTestId, 1 );     // always run as an HTTP test


        // Start audit log
        mNQC.OpenAuditLog(0);
        // The log is opened before the test starts so the success path can later find the
        // bandwidth line in GetAuditLog.
        mNQC.StartAuditLog(1, "SpeedTestLog");

        // Start the test
        int iErrorCode = mNQC.TcpSpeedTestStart( iTestId, 0 );
        // Any nonzero start code ends the run here with that code and its native error string; the
        // polling loop is never entered.
        if ( iErrorCode != 0 )
        {
            mNQC.CloseAuditLog();
            mNQC.TcpSpeedTestDelete( iTestId );
            speedTestResult.setSuccess(false).setErrorCode(iErrorCode).setErrorReason(mNQC.GetTestErrorString(iErrorCode));
            mEventHandler.onTestFinish(false, speedTestResult);
            return;
        }

        // Monitor test status; statuses 1 to 4 mean the test has not finished yet
        int iTestStatus = mNQC.TcpSpeedTestGetStatus( iTestId );
        // Starts true and is cleared only by an interrupt, which selects the error branch below.
        boolean bCompleted = true;
        String strErrorReason = "";
        while ( iTestStatus == 4
          || iTestStatus == 2
          || iTestStatus == 3
          || iTestStatus == 1 )
        {
            // Progress and current bandwidth are sent only while the status is 4; the other
            // waiting statuses just poll.
            if ( iTestStatus == 4 ) {
                mEventHandler.onProgressChange(type, mNQC.TcpSpeedTestGetProgress(iTestId), mNQC.TcpSpeedTestGetCurrentBW(iTestId));
            }

            try
            {
                Thread.sleep( 200 );
            }
            catch( InterruptedException e )
            {
                // The status is re-read before stopping, so if it is 8 at that point the final
                // check still takes the status 8 branch, which is tested before the interrupt
                // flag.
                iTestStatus = mNQC.TcpSpeedTestGetStatus( iTestId );
                mNQC.TcpSpeedTestStop( iTestId );
                bCompleted = false;
                strErrorReason = "InterruptedException Thrown";
                break; // out of the while
            }

            iTestStatus = mNQC.TcpSpeedTestGetStatus( iTestId );
        }


        // Test has completed
        // See what the final status is.
        boolean isSuccessful = false;
        // Status 8 is reported as a failure with the code and text of the last test error; any
        // other status outside 1 to 4 falls to the later branches.
        if ( iTestStatus == 8 )
        {
            speedTestResult.setSuccess(false).setErrorCode(mNQC.GetLastTestError());
            speedTestResult.setErrorReason(mNQC.GetTestErrorString(mNQC.GetLastTestError()));
            isSuccessful = false;
        }
        else if ( ! bCompleted )
        {
            // -10 is the code this class reports for an interrupted run, with the reason text set
            // in the catch block.
            speedTestResult.setSuccess(false).setErrorCode(-10).setErrorReason(strErrorReason);
        }
        else
        {
            // A null data-times array, or a device that reports no connection, is reported as a
            // lost network even if the test ended normally.
            int[] pTestDataTimes = mNQC.TcpSpeedTestGetDataTimes(iTestId);

            // check to see if disconnected
            if ( pTestDataTimes == null || !mDeviceInfo.getIsConnected()) {
                speedTestResult.setSuccess(false).setErrorCode(SpeedTestMgmt.NETWORK_DISCONNECTED_ERROR).setErrorReason("Network Disconnected");
            }
            else {
                String auditLog = mNQC.GetAuditLog();

                // pull out string that has the bandwidth
                Pattern pattern = Pattern.compile(MAX_EFFECTIVE_BANDWIDTH_REGEX);
                Matcher matcher = pattern.matcher(auditLog);
                // If the line is absent the max effective bandwidth is reported as 0.0 and the
                // result is still a success.
                if (matcher.find()) {
                    String bandwidth = matcher.group(1);
                    double maxEffectiveBandwidth = Double.parseDouble(bandwidth);
                    speedTestResult.setMaxEffectiveBandwidth(maxEffectiveBandwidth);
                } else {
                    speedTestResult.setMaxEffectiveBandwidth(0.0);
                }

                // finished; get all remaining test data
                speedTestResult.setSuccess(true)
                        .setErrorCode(0)
                        .setErrorReason("")
                        .setActualBandwidth(mNQC.TcpSpeedTestGetActualBandwidthKbps(iTestId))
                        .setQos(mNQC.TcpSpeedTestGetQosX10(iTestId))
                        .setLineSpeed(mNQC.TcpSpeedTestGetLineSpeed(iTestId))
                        .setNumDataTimes(pTestDataTimes.length)
                        .setMaxPause(mNQC.TcpSpeedTestGetMaxPause(iTestId))
                        .setAvPause(mNQC.TcpSpeedTestGetAvPause(iTestId))
                        .setRouteSpeed(mNQC.TcpSpeedTestGetRouteSpeed(iTestId))
                        .setForcedIdle(mNQC.TcpSpeedTestGetForcedIdle(iTestId))
                        .setConcurrentTcp(mNQC.TcpSpeedTestGetConcurrentTcp(iTestId))
                        .setSocketTest(mNQC.TcpSpeedTestGetTestType(iTestId) == 0)
                        .setRttMin(mNQC.TcpSpeedTestGetRttMin(iTestId))
                        .setRttMax(mNQC.TcpSpeedTestGetRttMax(iTestId))
                        .setRttAv(mNQC.TcpSpeedTestGetRttAv(iTestId))

                        .setRttSamples(mNQC.TcpSpeedTestGetRttVals(iTestId));

                // set the final status to success
                isSuccessful = true;
            }
        }

        // Delete the test
        mNQC.CloseAuditLog();
        mNQC.TcpSpeedTestDelete( iTestId );

        // Copy over the final data
        mEventHandler.onTestFinish(isSuccessful, speedTestResult);
    }

    /**
     * Licensing starts with the object from base.getCustomObject(), which must be a Context or the
     * cast throws; the returned string is only logged.
     */
    private SpeedTestMgr(BALBase base, SpeedTestEventHandler eventHandler) {
        this.mEventHandler = eventHandler;
        mNQC = new GalveZa();
        mDeviceInfo = BWCommonEngine.instance().getDeviceInfo();
        String strNQStart = mNQC.startLicensing( (Context)base.getCustomObject(), null, null );
        LOGGER.writeInfoTrace(
                MODULE, "SpeedTestMgr() - startLicensing() returned %s", strNQStart);
    }
}
