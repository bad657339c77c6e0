package com.telnedex.hotspotmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import com.telnedex.boingowifi.AppStart;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.dialogs.CellDataAcceptanceDialog;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The offline maps list, opened from the map's menu, shows its title in the action bar, and the
 * bar's Up brings the map back.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapsListTest
{
    @After
    public void clearSetting()
    {
        System.clearProperty("keyhandler.mapboxStyle");
        System.clearProperty("keyhandler.mapboxAccessToken");
    }

    @Test
    public void listShowsItsTitleAndUpReturnsToTheMap() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            OfflineMapsActivity list = offlineMaps();
            Toolbar bar = list.findViewById(R.id.action_bar);
            assertTrue(bar.isShown());
            assertEquals(list.getString(R.string.offline_maps_title), child(bar, TextView.class).getText().toString());
            // The list lies below the bar
            View content = list.findViewById(R.id.offlineMapActivityConstraintLayout);
            int[] at = new int[2];
            content.getLocationInWindow(at);
            int[] barAt = new int[2];
            bar.getLocationInWindow(barAt);
            assertTrue(at[1] >= barAt[1] + bar.getHeight());

            child(bar, ImageButton.class).performClick();
            assertTrue(list.isFinishing());
            HotspotMap map = (HotspotMap) AppStart.back(list);
            assertSame(Lifecycle.State.RESUMED, map.getLifecycle().getCurrentState());
        }
        finally
        {
            server.stop();
        }
    }

    /**
     * From the start, signed in: the main screen's map action, then Offline maps in the map's menu.
     */
    static OfflineMapsActivity offlineMaps() throws Exception
    {
        System.setProperty("keyhandler.mapboxStyle", OfflineMapsListTest.class.getResource("hotspots-style.json").toString());
        System.setProperty("keyhandler.mapboxAccessToken", "pk.local-token");
        // The OS keeps the last connectivity broadcast and hands it to each new receiver
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainActivity main = AppStart.signedIn(null, "alice", "alice-pass", null);
        // The phone is on mobile data: the user allows the app to use it
        AppStart.loop(() -> cellData(main) != null, 10);
        ((AlertDialog) cellData(main).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.loop(() -> cellData(main) == null, 10);
        // The map action is off while a scan runs
        AppStart.loop(() -> main.findViewById(R.id.action_map).isEnabled(), 10);
        main.findViewById(R.id.action_map).performClick();
        HotspotMap map = (HotspotMap) AppStart.next(main);
        // The map loads its style
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.fabMenu).performClick();
        map.findViewById(R.id.textViewOfflineMaps).performClick();
        return (OfflineMapsActivity) AppStart.next(map);
    }

    private static DialogFragment cellData(MainActivity main)
    {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(CellDataAcceptanceDialog.DIALOG_TAG_CELL_DATA_ACCEPTANCE);
    }

    private static <T extends View> T child(ViewGroup group, Class<T> type)
    {
        for (int i = 0; i < group.getChildCount(); i++)
        {
            if (type.isInstance(group.getChildAt(i)))
            {
                return type.cast(group.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + group);
    }
}
