/*
 * Checks, under Robolectric against a local server, that the day-pass no-credits dialog shown over
 * a signed-in main screen fills in its title, its date-formatted body, a customer-care link and
 * its image. The test shows the dialog itself through the shared fragment manager and polls until
 * the fragment and its Dialog both exist. It then reads each view from the dialog's window.
 */
package com.telnedex.boingowifi.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telnedex.boingowifi.AppStart;
import com.telnedex.boingowifi.BaseFragmentActivity;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.R;

import java.text.DateFormat;
import java.util.Date;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A day-pass user with no passes left: the main screen shows the "no credits" dialog as the
 * Wi-Fi-available state does, and the dialog says so, with the date its body is formatted with.
 */
@RunWith(RobolectricTestRunner.class)
public class DayPassNoCreditsDialogTest
{
    @Test
    public void noCreditsDialogShowsItsWordsWithTheDate() throws Exception
    {
        // The server is started before signing in and stopped in the finally block, so a failed
        // assertion does not leave it running.
        LocalServer server = LocalServer.start();
        try
        {
            MainActivity main = AppStart.signedIn(null, "patty", "patty-pass", null);

            // The date is formatted once in the default locale, and the same string is passed both
            // to the dialog and to the expected body resource, so the comparison does not depend
            // on the locale.
            String date = DateFormat.getDateInstance().format(new Date(2082758399000L));
            DayPassNoCreditsDialog.newInstance(date).show(BaseFragmentActivity.sFragmentManager, "DayPassNoCreditsDialog");
            // show() commits asynchronously, so the test waits until the fragment is found and has
            // created its Dialog before it reads any views.
            AppStart.loop(() -> dialog(main) != null && dialog(main).getDialog() != null, 10);
            DialogFragment dialog = dialog(main);
            assertNotNull("no dialog", dialog);

            assertEquals(main.getString(R.string.daypass_no_credits_title),
                    ((TextView) dialog.getDialog().findViewById(R.id.title_text)).getText().toString());
            assertEquals(main.getString(R.string.daypass_no_credits_body, date),
                    ((TextView) dialog.getDialog().findViewById(R.id.body_text)).getText().toString());
            CharSequence link = ((TextView) dialog.getDialog().findViewById(R.id.customer_care_link)).getText();
            // The link text has to be a Spanned that carries exactly one URLSpan across its
            // length; a plain string would fail the cast.
            assertEquals(1, ((Spanned) link).getSpans(0, link.length(), URLSpan.class).length);
            assertNotNull(((ImageView) dialog.getDialog().findViewById(R.id.image_view)).getDrawable());
        }
        finally
        {
            server.stop();
        }
    }

    /**
     * This returns null until a fragment with the dialog class's tag constant is in the main
     * activity's fragment manager. For the lookup to find it, the tag passed to show() must equal
     * that constant and the dialog must be added to this same manager.
     */
    private static DialogFragment dialog(MainActivity main)
    {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(DayPassNoCreditsDialog.DIALOG_TAG_DAYPASS_NO_CREDITS);
    }
}
