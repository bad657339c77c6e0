/*
 * Creates the engine singleton on a minimal temporary data directory when none exists yet. It then
 * stores a negative probe verdict through one ProbeMgr and checks with a new ProbeMgr that the
 * verdict is seen, and gone again once clearProbeCache has run. Each check after the write uses a
 * new ProbeMgr rather than reusing the one that wrote or cleared the entry.
 */
package com.telnedex.bal.base.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telnedex.lib.engine.BWEngineFactory;
import com.telnedex.lib.engine.EngineTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** Probe results are kept in the engine's data store until the cache is cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProbeMgrTest
{
    @Test
    public void aClearedCacheStaysClearedWhenLoadedAgain() throws Exception
    {
        // The engine is one per JVM, so it is created here only when no earlier test in the same
        // JVM has created it.
        if (BWEngineFactory.getInstance() == null)
        {
            File dir = Files.createTempDirectory("engine").toFile();
            // The config and capabilities written here are version 1 with no entries, so the BSSID
            // below belongs to no configured network.
            Files.write(new File(dir, "def.xml").toPath(), "<SwConfig protocol=\"0\" ver=\"1\"></SwConfig>".getBytes());
            Files.write(new File(dir, "caps.xml").toPath(), "<capabilities ver=\"1\"></capabilities>".getBytes());
            Files.write(new File(dir, "sdk.properties").toPath(), "sdk.version=1.0.0\n".getBytes());
            BWEngineFactory.createInstance(new EngineTypes.InitData(dir.getPath(), dir.getPath(), "1.0",
                    "test", false, "en", "US", "id", RuntimeEnvironment.getApplication()));
        }
        String bssid = "02:00:5e:10:00:42";
        ProbeMgr probes = new ProbeMgr(null, "");
        // A network that the configuration does not hold is cached and stored as not the provider's
        assertFalse(probes.isProbePositive("Corner Cafe", bssid, null));
        assertTrue(new ProbeMgr(null, "").isProbeCacheNegative(bssid, false));

        probes.clearProbeCache();

        // False after clearing, although the verdict was written before the clear.
        assertFalse(new ProbeMgr(null, "").isProbeCacheNegative(bssid, false));
    }
}
