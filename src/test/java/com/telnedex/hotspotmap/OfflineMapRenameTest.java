/*
 * Saves two offline maps through the real screens, then tries to rename the newer one to the older
 * one's name and checks both the refusal message and that the row keeps its name. save walks from
 * the list to the area chooser, the download name dialog, and back to a new list activity. enter
 * fills whichever name dialog opened last and waits for it to close. row finds a laid-out list row
 * by its visible name. The local server runs for the whole test and is stopped in finally even
 * when an assertion fails.
 */
package com.telnedex.hotspotmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnedex.boingowifi.AppStart;
import com.telnedex.boingowifi.R;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Two saved offline maps: renaming one to the other's name is refused with the app's message,
 * and both keep their names.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapRenameTest
{
    @After
    public void clearSetting()
    {
        // offlineMaps sets both of these JVM-wide properties, so both are cleared.
        System.clearProperty("keyhandler.mapboxStyle");
        System.clearProperty("keyhandler.mapboxAccessToken");
    }

    @Test
    public void renameToAnExistingNameIsRefused() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            // save returns the list shown after saving, so the calls nest: Boston center is saved
            // first, then Pike Place.
            OfflineMapsActivity list = save(save(OfflineMapsListTest.offlineMaps(), "Boston center"), "Pike Place");
            // The newest map is on top
            RecyclerView rows = list.findViewById(R.id.offlineMapsRecyclerView);
            // The row's popup button opens a menu that Robolectric records as the latest popup,
            // and the rename item is then triggered by its id.
            row(rows, "Pike Place").findViewById(R.id.buttonDeletePopup).performClick();
            ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.offline_maps_menu_option_rename, 0);
            // Offers the other map's existing name through the same name dialog used when saving.
            enter("Boston center");

            // The refusal opens after the name dialog, so it is now the latest dialog.
            AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(list.getString(R.string.offline_maps_error_region_exists),
                    ((TextView) refused.findViewById(R.id.textViewMsg)).getText().toString());
            // With a condition that never holds, this call serves only to let a short span pass
            // before the row is checked again.
            AppStart.loop(() -> false, 1);
            // row throws if no row shows that name, so this confirms the map was not renamed.
            assertNotNull(row(rows, "Pike Place"));
        }
        finally
        {
            server.stop();
        }
    }

    /** Choose an area to save, Download, the map's name, Save; the list shows again once it is saved. */
    private static OfflineMapsActivity save(OfflineMapsActivity list, String name) throws Exception
    {
        // Opens the area chooser from the list.
        list.findViewById(R.id.textViewSelectMap).performClick();
        HotspotMap map = (HotspotMap) AppStart.back(list);
        map.findViewById(R.id.downloadButton).performClick();
        enter(name);
        // Saving starts the list again, and Robolectric's record of the next started activity
        // stays null until that happens; the wait allows up to 30.
        AppStart.loop(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30);
        // The list comes back as a new activity, which is why each call returns it and callers
        // must use the returned one.
        return (OfflineMapsActivity) AppStart.next(map);
    }

    /** Types the name into the open name dialog and taps its Save button. */
    private static void enter(String name) throws Exception
    {
        // Takes whichever dialog was shown last, so this must run right after the name dialog
        // appears.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextInput)).setText(name);
        // Presses the dialog's positive button, which is Save here.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.loop(() -> !dialog.isShowing(), 10);
    }

    private static View row(RecyclerView rows, String name)
    {
        // Searches only the rows the RecyclerView has laid out, so a name scrolled out of view
        // counts as missing.
        for (int i = 0; i < rows.getChildCount(); i++)
        {
            // contentEquals compares directly with the CharSequence the TextView holds.
            if (name.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.textMapName)).getText()))
            {
                return rows.getChildAt(i);
            }
        }
        // A missing row fails the test with the name that was sought.
        throw new AssertionError("no row " + name);
    }
}
