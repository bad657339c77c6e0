package com.telnedex.boingowifi;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.Scanner;

/** A WebView or browser reads the offline pages through the app's content provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineContentProviderTest
{
    @Test
    public void bcaUriReadsTheOfflineTermsOfUse() throws Exception
    {
        Robolectric.setupContentProvider(OfflineContentProvider.class, OfflineContentProvider.PROVIDER_AUTHORITY);
        InputStream in = RuntimeEnvironment.getApplication().getContentResolver()
                .openInputStream(OfflineContentProvider.CONTENT_URI_BCA);
        // Left open: closing a ParcelFileDescriptor under Robolectric needs java.io opened to it,
        // which this build's JVM does not do.
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("<title>Terms of use</title>"));
    }

    @Test
    public void faqUriReadsTheOfflineFaq() throws Exception
    {
        Robolectric.setupContentProvider(OfflineContentProvider.class, OfflineContentProvider.PROVIDER_AUTHORITY);
        InputStream in = RuntimeEnvironment.getApplication().getContentResolver()
                .openInputStream(OfflineContentProvider.CONTENT_URI_FAQ);
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("<title>Frequently asked questions</title>"));
    }
}
