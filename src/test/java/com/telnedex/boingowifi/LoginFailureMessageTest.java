package com.telnedex.boingowifi;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.TextView;

import com.telnedex.boingowifi.states.AppState;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Signed in with a wrong stored password, Connect at the bundled hotspot shows the
 * server's login failure message until the user taps OK, which leads on as its action (cancel) says.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFailureMessageTest
{
    @Test
    public void wrongPasswordShowsTheServersMessageUntilOk() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            MainActivity main = AppStart.joined(AppStart.signedIn(null, "alice", "wrong", null), R.string.connect_button_text);
            main.findViewById(R.id.connectButton).performClick();
            AppStart.loop(() -> main.findViewById(R.id.messageText) != null, 60);

            // The message stays while the layer's checks go on
            AppStart.loop(() -> false, 3);
            assertEquals(AppState.Bms, main.mFSM.getCurrentState());
            assertEquals("The password for alice is not correct.",
                    ((TextView) main.findViewById(R.id.messageText)).getText().toString());
            Button ok = main.findViewById(R.id.rightButton);
            assertEquals("OK", ok.getText().toString());
            ok.performClick();
            assertEquals(AppState.Discover, main.mFSM.getCurrentState());
        }
        finally
        {
            server.stop();
        }
    }
}
