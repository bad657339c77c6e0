/*
 * Preference fragment for the About subscreen. When its view is built, it makes the
 * SettingActivity toolbar arrow act as back. It inflates only the part of app_preferences whose
 * key arrives as rootKey, then sets the About title.
 */
package com.telnedex.boingowifi.preferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnedex.boingowifi.R;

public class SettingAboutFragment extends AppPreferenceFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SettingActivity activity = (SettingActivity) getActivity();
        if (activity != null) {
            activity.onFragmentStarted();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.app_preferences, rootKey);

        SettingActivity activity = (SettingActivity) requireActivity();
        activity.setToolbarTitle(R.string.pref_about_title);
    }
}
