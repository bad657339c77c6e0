package com.telnedex.bal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.telnedex.bal.base.external.ConfigUpdateMgmt;
import com.telnedex.bal.base.external.Credentials;
import com.telnedex.lib.ConfigUpdater.ConfigUpdater;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The layer's automatic config update at start replaces the bundled config (version 2
 * becomes the served 101); the next update sends the ETag back and gets 304. The server's data
 * here sets a 1 s update interval so that the second update is allowed (the automatic update
 * then repeats each second, so either of the two may make the second request). Then the server
 * serves version 102 with a 30-day interval (2,592,000 s, more milliseconds than an int holds):
 * once that is applied, an update right after it is refused as too early and sends no request.
 * (The layer is a process-wide singleton that cannot be restarted, so this runs in the same test.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigUpdateTest
{
    private LocalServer mServer;

    @After
    public void stopServer()
    {
        if (mServer != null)
        {
            mServer.stop();
        }
    }

    @Test
    public void updateReplacesBundledConfigThenNotModified() throws Exception
    {
        File data = new File(System.getProperty("localserver.data", "stubs/localserver/data.txt"));
        File dir = Files.createTempDirectory("config").toFile();
        Files.write(new File(dir, "data.txt").toPath(), new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)
                .replace("config|101|86400|", "config|101|1|").getBytes(StandardCharsets.UTF_8));
        Files.copy(new File(data.getParentFile(), "swconfig.xml").toPath(), new File(dir, "swconfig.xml").toPath());
        mServer = LocalServer.start(new File(dir, "data.txt"), LocalServer.DEFAULT_HTTP_PORT, -1);

        ConfigUpdateMgmt updates = BundledLayer.start(BundledLayer.freshDataDir(),
                () -> new Credentials("alice", "alice-pass", false)).getConfigUpdateMgmt();
        // The layer's own automatic update at start replaces the bundled config.
        for (int i = 0; i < 300 && ConfigUpdater.instance().getConfigVersion() != 101; i++)
        {
            Thread.sleep(100);
        }
        assertEquals(101, ConfigUpdater.instance().getConfigVersion());

        Thread.sleep(1100);
        assertFalse(updates.updateConfiguration(percent -> { }));
        assertEquals(Arrays.asList(200, 304), mServer.data().configReplies().subList(0, 2));
        assertEquals(101, ConfigUpdater.instance().getConfigVersion());

        // A 30-day interval: the automatic update (still each second) applies version 102 ...
        mServer.stop();
        Files.write(new File(dir, "data.txt").toPath(), new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)
                .replace("config|101|86400|", "config|102|2592000|").getBytes(StandardCharsets.UTF_8));
        mServer = LocalServer.start(new File(dir, "data.txt"), LocalServer.DEFAULT_HTTP_PORT, -1);
        for (int i = 0; i < 300 && ConfigUpdater.instance().getConfigVersion() != 102; i++)
        {
            Thread.sleep(100);
        }
        assertEquals(102, ConfigUpdater.instance().getConfigVersion());
        // ... and the next update is too early: no request reaches the server.
        assertFalse(updates.updateConfiguration(percent -> { }));
        assertEquals(Arrays.asList(200), mServer.data().configReplies());
    }
}
