/*
 * Drives the settings screen under Robolectric to check that clicking the hotspot notification
 * switch flips the stored value in the app's UI preferences, that the activity's own switch field
 * shows the same state, and that a freshly built settings screen reads back the saved value.
 * AppStart sets up the device and a prior signed-in run before any activity is built, and open()
 * only returns once the preference fragment can find its switch.
 */
package com.telnedex.boingowifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import androidx.preference.SwitchPreferenceCompat;

import com.telnedex.boingowifi.preferences.AppUIPreferences;
import com.telnedex.boingowifi.preferences.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings' "Hotspot notifications" switch saves each tap and agrees with the drawer's switch. */
@RunWith(RobolectricTestRunner.class)
public class HotspotNotificationSettingTest
{
    /**
     * Clicking twice checks the toggle in both directions, so the test does not depend on which
     * value the preference starts with.
     */
    @Test
    public void eachTapIsSavedAndShownByTheDrawerAndOnReopening() throws Exception
    {
        AppStart.device(true);
        AppStart.ranBefore("alice", "alice-pass");
        AppUIPreferences preferences = new AppUIPreferences(RuntimeEnvironment.getApplication());
        SettingActivity settings = open();
        SwitchPreferenceCompat hotspotSwitch = hotspotSwitch(settings);
        boolean before = preferences.getHotspotNotify();

        hotspotSwitch.performClick();
        // The condition is never true, so the loop runs its whole bound and the work queued by the
        // click has a chance to finish before the preference is read.
        AppStart.loop(() -> false, 1);

        assertNotEquals(before, preferences.getHotspotNotify());
        assertEquals(hotspotSwitch.isChecked(), settings.mHotspotNotificationSwitch.isChecked());
        // open() builds a second SettingActivity, so its switch can only match if the value was
        // read back from storage.
        assertEquals(hotspotSwitch.isChecked(), hotspotSwitch(open()).isChecked());

        hotspotSwitch.performClick();
        AppStart.loop(() -> false, 1);
        assertEquals(before, preferences.getHotspotNotify());
    }

    private static SettingActivity open() throws Exception
    {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // findPreference returns null until the fragment has inflated its preferences, so open
        // waits for the switch to appear.
        AppStart.loop(() -> hotspotSwitch(settings) != null, 10);
        return settings;
    }

    private static SwitchPreferenceCompat hotspotSwitch(SettingActivity settings)
    {
        return settings.mRootFragment.findPreference(settings.getString(R.string.pref_enablehotspotnotification_key));
    }
}
