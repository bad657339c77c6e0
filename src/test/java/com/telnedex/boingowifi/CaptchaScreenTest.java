/*
 * Drives a signed-in app at a captcha hotspot served by the local server. It joins, taps Connect
 * and waits for the captcha picture, then sends a wrong answer to get a fresh picture and the
 * error text. Finally it reads the digits off the bitmap by sampling block centres and submits
 * them until the state machine reaches Online. The shared AppStart steps hold the activity
 * lifecycles and run the main looper between actions.
 */
package com.telnedex.boingowifi;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telnedex.bal.BundledLayer;
import com.telnedex.boingowifi.states.AppState;

import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * At the captcha hotspot, Connect shows the Captcha screen with the portal's picture; a
 * wrong answer shows a new one with the error text, and the code read from it logs in and goes online.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptchaScreenTest
{
    @Test
    public void portalCaptchaIsShownAndAnswered() throws Exception
    {
        // The finally block stops the server even when an assertion or a loop throws.
        LocalServer server = LocalServer.start();
        try
        {
            MainActivity main = AppStart.joined(AppStart.signedIn(BundledLayer.scanResult("Hotspot Captcha", "02:00:5e:10:00:04"),
                    "alice", "alice-pass", null), R.string.connect_button_text);
            main.findViewById(R.id.connectButton).performClick();
            ImageView[] image = new ImageView[1];
            // The lambda stores the view in the array so the steps below reuse it; the loop ends
            // once the view exists and has a drawable, or after 60 seconds.
            AppStart.loop(() -> (image[0] = main.findViewById(R.id.image_captcha)) != null && image[0].getDrawable() != null, 60);
            assertEquals(AppState.Captcha, main.mFSM.getCurrentState());

            // A wrong answer brings a new captcha with the screen's error text
            Drawable first = image[0].getDrawable();
            ((EditText) main.findViewById(R.id.captcha_response)).setText("wrong");
            main.findViewById(R.id.connectButton).performClick();
            // Comparing by identity with the first drawable tells the new picture from the one
            // still shown.
            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.Captcha && (image[0] = main.findViewById(R.id.image_captcha)) != null
                    && image[0].getDrawable() != null && image[0].getDrawable() != first, 60);
            assertEquals(View.VISIBLE, main.findViewById(R.id.error_text).getVisibility());

            // The user reads the digits of the portal's picture (its 3x5 block font, 6 pixels a block)
            Bitmap picture = ((BitmapDrawable) image[0].getDrawable()).getBitmap();
            List<String> font = Arrays.asList("111101101101111", "010110010010111", "111001111100111", "111001111001111",
                    "101101111001001", "111100111001111", "111100111101111", "111001010010010", "111101111101111",
                    "111101111001111");
            StringBuilder code = new StringBuilder();
            // The digit count is the width in 6-pixel blocks, less one margin block, over 4 blocks
            // a digit (3 columns and a gap): a 150-pixel picture gives (25 - 1) / 4 = 6 digits.
            for (int digit = 0; digit < (picture.getWidth() / 6 - 1) / 4; digit++)
            {
                StringBuilder glyph = new StringBuilder();
                for (int bit = 0; bit < 15; bit++)
                {
                    // Bit b sits at column b % 3 and row b / 3 of the glyph, shifted one block for
                    // the margin, and +3 samples the middle of each 6-pixel block: for digit 1,
                    // bit 4 reads pixel (39, 15). White counts as 0 and any other colour as 1.
                    glyph.append(picture.getPixel((digit * 4 + 1 + bit % 3) * 6 + 3, (1 + bit / 3) * 6 + 3) == Color.WHITE ? '0' : '1');
                }
                // The glyph's index in the list is its digit; a pattern not in the list appends
                // -1.
                code.append(font.indexOf(glyph.toString()));
            }
            ((EditText) main.findViewById(R.id.captcha_response)).setText(code);
            main.findViewById(R.id.connectButton).performClick();
            AppStart.loop(() -> main.mFSM.getCurrentState() == AppState.Online, 60);
            assertEquals(AppState.Online, main.mFSM.getCurrentState());
        }
        finally
        {
            server.stop();
        }
    }
}
