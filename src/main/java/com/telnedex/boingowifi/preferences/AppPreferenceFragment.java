/*
 * Abstract base for the preference-screen fragments. It paints each fragment's view white once the
 * view is created. It also declares two package-private callback interfaces: one for setting up a
 * preference category and one for reacting to a tap on a network setting.
 */
package com.telnedex.boingowifi.preferences;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.telnedex.bal.wifi.external.NetworkSettings;
import com.telnedex.boingowifi.R;

/**
 * Base class for fragments of the preference screen
 */
public abstract class AppPreferenceFragment extends PreferenceFragmentCompat {

    interface CategoryInitHandler {
        PreferenceCategory getCategory();
        boolean isSupported();
        void onPreInit();
        void onPostInit();
    }

    interface SettingClickHandler {
        void onClick(final @NonNull NetworkSettings networkSettings);
    }

    // LIFECYCLE METHODS

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each view creation, so a rebuilt view gets the background again.
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.telnedex_white));
    }
}
