package com.telnedex;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The keys come through the native library from this machine's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyHandlerTest
{
    @After
    public void clearSetting()
    {
        System.clearProperty("keyhandler.mapboxStyle");
    }

    @Test
    public void mapStyleIsTheConfiguredValue()
    {
        System.setProperty("keyhandler.mapboxStyle", "file:///tmp/hotspots-style.json");

        assertEquals("file:///tmp/hotspots-style.json", new KeyHandler().getMapboxStyle());
    }
}
