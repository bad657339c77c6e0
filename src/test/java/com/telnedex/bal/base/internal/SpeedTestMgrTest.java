package com.telnedex.bal.base.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.galveza.GalveZa;
import com.telnedex.bal.base.external.BALFeatures;
import com.telnedex.bal.base.external.DefaultBaseEventHandler;
import com.telnedex.bal.base.external.SpeedTestEventHandler;
import com.telnedex.bal.base.external.SpeedTestResult;
import com.telnedex.bal.base.external.SpeedTestType;
import com.telnedex.bal.base.external.TelnedexAppLayerInitData;
import com.telnedex.bal.wifi.external.TelnedexAppLayer;
import com.telnedex.bal.wifi.external.TelnedexAppLayerFactory;
import com.telnedex.boingowifi.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    /** Bundled data, copied as the service copies it: resource, then its path in the data directory. */
    private static final Object[] DATA = {R.raw.def, "def.xml", R.raw.caps, "caps.xml", R.raw.sdk, "sdk.properties",
            R.raw.bal, "bal.properties", R.raw.dcaps, "datastore/caps", R.raw.dconfig, "datastore/config",
            R.raw.dcreds, "datastore/creds", R.raw.dfunctions, "datastore/functions", R.raw.dnetworks, "datastore/networks",
            R.raw.dprofiles, "datastore/profiles", R.raw.dscripts, "datastore/scripts"};

    @Test
    public void refusedLicenceFinishesTheTestAsFailed() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "data");
        assertTrue(new File(dir, "datastore").mkdirs() && new File(dir, "log").mkdirs());
        for (int i = 0; i < DATA.length; i += 2)
        {
            try (InputStream in = context.getResources().openRawResource((Integer) DATA[i]))
            {
                Files.copy(in, new File(dir, (String) DATA[i + 1]).toPath());
            }
        }
        TelnedexAppLayer layer = TelnedexAppLayerFactory.instance(new TelnedexAppLayerInitData(dir.getAbsolutePath(),
                new File(dir, "log").getAbsolutePath(), "test", "1.0", "en", "US", "install-id", context.getPackageName(), new BALFeatures(1), context,
                "", new DefaultBaseEventHandler(), null));
        layer.start();

        final CountDownLatch finished = new CountDownLatch(1);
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

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertFalse(finishedTest[0]);
        assertFalse(result[0].isSuccess());
        assertEquals(SpeedTestType.DOWNLOAD, result[0].getTestType());
        assertEquals(new GalveZa().ETESTLICENCEEXPIRED, result[0].getErrorCode());
        assertEquals(new GalveZa().GetTestErrorString(result[0].getErrorCode()), result[0].getErrorReason());
    }
}
