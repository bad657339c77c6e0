package com.telnedex.bal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.boingowifi.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Broken data store files. A broken config store file is not an error: ConfigUpdater
 * reloads def.xml and writes the store again. A broken signal-ratings store ends the layer's
 * creation with RatingsInternalizeFailedException, the error the factory declares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrokenDataStoreTest
{
    @Test
    public void brokenStoreFiles() throws Exception
    {
        File dir = BundledLayer.freshDataDir();
        File store = new File(dir, "datastore");
        File scripts = new File(store, "scripts");
        Files.write(scripts.toPath(), new byte[] { 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 9, 0 });
        // A ratings collection of version 2 (this code reads version 1) with no entries.
        Files.write(new File(store, "ssidratings").toPath(), new byte[] { 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0 });

        assertThrows(TelnedexAppLayerExceptions.RatingsInternalizeFailedException.class,
                () -> BundledLayer.start(dir, null));

        File bundled = new File(dir, "bundled-scripts");
        BundledLayer.copy(R.raw.dscripts, bundled);
        assertArrayEquals(Files.readAllBytes(bundled.toPath()), Files.readAllBytes(scripts.toPath()));
    }
}
