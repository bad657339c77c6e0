/*
 * Starts the layer on a fresh bundled data directory, asks for the speed-test management object
 * with a handler, starts a download test and then blocks on a latch until onTestFinish has run.
 * The handler copies the completion flag and the result into one-element arrays. The latch's
 * countDown and await make those writes visible to the test thread before the assertions read
 * them. The assertions need a failed, incomplete download result whose error code and reason are
 * GalveZa's ETESTLICENCEEXPIRED and its matching error string.
 */
package com.telnedex.bal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galveza.GalveZa;
import com.telnedex.bal.base.external.DefaultBaseEventHandler;
import com.telnedex.bal.base.external.SpeedTestEventHandler;
import com.telnedex.bal.base.external.SpeedTestResult;
import com.telnedex.bal.base.external.SpeedTestType;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The speed test as the speed-test screen runs it: through the started app layer's
 * getSpeedTestMgmt. The speed-test library's licence is refused, so the test must end in the
 * start-failure path with the licence error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeedTestMgrTest
{
    @Test
    public void refusedLicenceFinishesTheTestAsFailed() throws Exception
    {
        // BundledLayer.start waits up to 5 s (250 polls of 20 ms) for the engine's Wi-Fi receiver
        // before returning.
        TelnedexAppLayer layer = BundledLayer.start(BundledLayer.freshDataDir(), new DefaultBaseEventHandler());

        final CountDownLatch finished = new CountDownLatch(1);
        // One-element arrays let the anonymous handler write results while the captured locals
        // stay final.
        final boolean[] finishedTest = new boolean[1];
        final SpeedTestResult[] result = new SpeedTestResult[1];
        layer.getSpeedTestMgmt(new SpeedTestEventHandler()
        {
            @Override
            public void onProgressChange(SpeedTestType testType, int progress, int bandwidth)
            {
            }

            @Override
            public void onTestFinish(boolean completed, SpeedTestResult results)
            {
                finishedTest[0] = completed;
                result[0] = results;
                finished.countDown();
            }
        }).runDownloadTest(10 * 1000);

        // If onTestFinish never runs, await returns false after 10 s and the test fails instead of
        // hanging.
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertFalse(finishedTest[0]);
        assertFalse(result[0].isSuccess());
        assertEquals(SpeedTestType.DOWNLOAD, result[0].getTestType());
        // The expected code and message are read from GalveZa itself, so the test holds no copy of
        // either.
        assertEquals(new GalveZa().ETESTLICENCEEXPIRED, result[0].getErrorCode());
        assertEquals(new GalveZa().GetTestErrorString(result[0].getErrorCode()), result[0].getErrorReason());
    }
}
