package com.telnedex.boingowifi.dialogs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import java.util.Arrays;

import com.telnedex.bal.BundledLayer;
import com.telnedex.boingowifi.AppStart;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.states.AppState;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login script of "Hotspot Lounge" asks for the venue's access code (ASK): the app
 * shows its access-code dialog, and the script posts what the user types with the credentials.
 * The portal refuses a wrong code and logs the right one in.
 * A refused code makes the script ask again within the same connect: the dialog comes
 * back with its retry text.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessCodeDialogLoginTest
{
    @Test
    public void askedAccessCodeIsCheckedByThePortal() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            MainActivity main = AppStart.joined(AppStart.signedIn(BundledLayer.scanResult("Hotspot Lounge", "02:00:5e:10:00:06"),
                    "alice", "alice-pass", null), R.string.connect_button_text);
            main.findViewById(R.id.connectButton).performClick();
            answer(main, "1234");
            // The portal refuses it: the script asks again within the same connect, the dialog with its retry text
            AppStart.loop(() -> retryText(main) == View.VISIBLE, 60);
            assertEquals(View.VISIBLE, retryText(main));
            // The code the venue shows (stubs/localserver/data.txt)
            answer(main, "4711");
            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.Online, 60);
            assertEquals(AppState.Online, main.mFSM.getCurrentState());
        }
        finally
        {
            server.stop();
        }
    }

    /**
     * Types the code into the access-code dialog when it shows and the layer's thread waits in its
     * show() (a tap before that wait would only be seen at the dialog's timeout), and taps Connect.
     */
    private static void answer(MainActivity main, String code) throws Exception
    {
        AppStart.loop(() -> dialog(main) != null && dialog(main).getDialog() != null && Thread.getAllStackTraces().entrySet().stream()
                .anyMatch(thread -> thread.getKey().getState() == Thread.State.WAITING && Arrays.stream(thread.getValue())
                        .anyMatch(frame -> frame.getClassName().equals(AccessCodeDialog.class.getName()) && frame.getMethodName().equals("show"))), 30);
        ((EditText) dialog(main).getDialog().findViewById(R.id.access_code_response)).setText(code);
        dialog(main).getDialog().findViewById(R.id.accesscode_button_connect).performClick();
    }

    /** The visibility of the dialog's retry text ("That code did not work…"); GONE while no dialog shows. */
    private static int retryText(MainActivity main)
    {
        return dialog(main) == null || dialog(main).getDialog() == null ? View.GONE
                : dialog(main).getDialog().findViewById(R.id.access_code_whoops_text).getVisibility();
    }

    private static DialogFragment dialog(MainActivity main)
    {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(AccessCodeDialog.DIALOG_TAG_ACCESS_CODE);
    }
}
