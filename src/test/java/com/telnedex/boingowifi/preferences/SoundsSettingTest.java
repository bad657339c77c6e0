/*
 * Checks that a single tap on Settings' Sounds switch turns it on, stores that in the app's
 * preferences, and that a second Settings screen opened afterwards shows it on. The three
 * assertions rely on the switch starting off.
 */
package com.telnedex.boingowifi.preferences;

import static org.junit.Assert.assertTrue;

import androidx.preference.SwitchPreferenceCompat;

import com.telnedex.boingowifi.AppStart;
import com.telnedex.boingowifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings' "Sounds" switch saves a tap and shows the stored value when Settings opens again. */
@RunWith(RobolectricTestRunner.class)
public class SoundsSettingTest
{
    @Test
    public void aTapIsSavedAndShownOnReopening() throws Exception
    {
        AppStart.device(true);
        AppStart.ranBefore("alice", "alice-pass");
        SwitchPreferenceCompat sounds = sounds();

        sounds.performClick();

        // The value is read back through a new preferences object, so it has to have been stored
        // and not just kept in the tapped switch.
        assertTrue(new AppUIPreferences(RuntimeEnvironment.getApplication()).getSoundsEnabled());
        assertTrue(sounds.isChecked());
        assertTrue(sounds().isChecked());
    }

    /** Opens Settings and returns its Sounds switch. */
    private static SwitchPreferenceCompat sounds() throws Exception
    {
        // Each call builds a new Settings activity, so the second call shows the stored value and
        // not the state of the tapped instance.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The preference is polled for until it appears in the root fragment, because it may not
        // be there right after setup.
        AppStart.loop(() -> settings.mRootFragment.findPreference(settings.getString(R.string.pref_sounds_key)) != null, 10);
        return settings.mRootFragment.findPreference(settings.getString(R.string.pref_sounds_key));
    }
}
