/*
 * Support phone subscreen. It maps each phone preference key, read from string resources, to its
 * number and shows each number as that preference's summary. On a tap it opens the dialer with the
 * summary, but only if the host activity has phone features enabled. The map is filled in
 * onCreateView, which runs after onCreatePreferences has inflated the screen; both the summaries
 * and the click lookup depend on that order.
 */
package com.telnedex.boingowifi.preferences;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.telnedex.boingowifi.R;

import java.util.HashMap;
import java.util.Map;

public class SettingCallUsFragment extends AppPreferenceFragment {
    // Resources
    private final Map<String, String> mTelephoneMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If onCreateView runs again, the same keys are put again and overwrite the old entries
        // instead of adding new ones.
        mTelephoneMap.put(getResources().getString(R.string.pref_northamerica_key), getResources().getString(R.string.pref_northamerica_phone));
        mTelephoneMap.put(getResources().getString(R.string.pref_UK_local_key), getResources().getString(R.string.pref_UK_local_phone));
        mTelephoneMap.put(getResources().getString(R.string.pref_UK_freephone_key), getResources().getString(R.string.pref_UK_freephone_phone));
        mTelephoneMap.put(getResources().getString(R.string.pref_UK_usbased_key), getResources().getString(R.string.pref_UK_usbased_phone));
        mTelephoneMap.put(getResources().getString(R.string.pref_japan_softbank_key), getResources().getString(R.string.pref_japan_softbank_phone));
        mTelephoneMap.put(getResources().getString(R.string.pref_japan_kdd_key), getResources().getString(R.string.pref_japan_kdd_phone));
        mTelephoneMap.put(getResources().getString(R.string.pref_japan_ntt_key), getResources().getString(R.string.pref_japan_ntt_phone));
        mTelephoneMap.put(getResources().getString(R.string.pref_japan_usbased_key), getResources().getString(R.string.pref_japan_usbased_phone));
        mTelephoneMap.put(getResources().getString(R.string.pref_india_key), getResources().getString(R.string.pref_india_phone));
        mTelephoneMap.put(getResources().getString(R.string.pref_other_key), getResources().getString(R.string.pref_other_phone));
        mTelephoneMap.put(getResources().getString(R.string.pref_italy_key), getResources().getString(R.string.pref_italy_phone));
        mTelephoneMap.put(getResources().getString(R.string.pref_thai_domestic_key), getResources().getString(R.string.pref_thaidomestic_phone));
        mTelephoneMap.put(getResources().getString(R.string.pref_thai_shared_key), getResources().getString(R.string.pref_thaishared_phone));
        mTelephoneMap.put(getResources().getString(R.string.pref_china_key), getResources().getString(R.string.pref_china_phone));
        mTelephoneMap.put(getResources().getString(R.string.pref_portugal_key), getResources().getString(R.string.pref_portugal_phone));
        mTelephoneMap.put(getResources().getString(R.string.pref_germany_key), getResources().getString(R.string.pref_germany_phone));

        // The numbers sit on a nested screen found by its key. If that screen is missing, no
        // summaries are set, but the map is still filled.
        PreferenceScreen telSupportScreen = (PreferenceScreen) findPreference(getResources().getString(R.string.pref_telsupport_screen_key));

        if (telSupportScreen != null) {
            for (Map.Entry<String, String> entry : mTelephoneMap.entrySet()) {
                Preference pref = telSupportScreen.findPreference(entry.getKey());

                // Skips keys that have no matching preference in this screen.
                if (pref != null) {
                    pref.setSummary(entry.getValue());
                }
            }
        }

        // Makes the toolbar arrow act as back and sets the support title.
        SettingActivity activity = (SettingActivity) getActivity();
        if (activity != null) {
            activity.onFragmentStarted();
            activity.setToolbarTitle(R.string.pref_telsupport_title);
        }

        return super.onCreateView(inflater, container, savedInstanceState);


    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.app_preferences, rootKey);
    }


    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // handle clicking on the Preferences
        String prefKey = preference.getKey();
        // A null result means the tapped preference is not one of the phone entries.
        String telephoneNum = mTelephoneMap.get(prefKey);

        // If the host's phone flag is off, the tap gets only the default handling.
        if (getActivity() != null && ((SettingActivity) getActivity()).mIsPhoneEnabled) {
            if (telephoneNum != null) {
                // onCreateView set this summary to the same number held in the map, so either one
                // can build the tel: URI.
                String summary = (String) preference.getSummary();

                // ACTION_DIAL only fills in the number in the dialer for the user to confirm, so
                // no call permission is needed.
                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + summary));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }

        // The tap goes to the superclass whether or not the dialer opened, and its result is
        // returned.
        return super.onPreferenceTreeClick(preference);
    }
}
