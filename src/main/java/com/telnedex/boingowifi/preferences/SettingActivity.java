/*
 * Hosts the settings screen. It places SettingRootFragment in a container, and when a nested
 * preference screen is tapped it stacks a SettingAboutFragment or SettingCallUsFragment on top,
 * using the screen's key as the back stack entry. Back presses and the toolbar arrow pop that
 * stack and restore the settings title. A back stack listener keeps the toolbar arrow in step, and
 * SettingCallUsFragment reads mIsPhoneEnabled to decide whether taps open the dialer.
 */
package com.telnedex.boingowifi.preferences;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.telnedex.boingowifi.BaseFragmentActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.SettingBinding;

public class SettingActivity extends BaseFragmentActivity implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    // Fragments
    public SettingRootFragment mRootFragment;

    // Misc
    boolean mIsPhoneEnabled;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, SettingBinding.inflate(getLayoutInflater()).getRoot());

        mIsPhoneEnabled = mMisc.isPhoneFeatureEnabled(this);

        initializeToolbarWithDrawer(false);
        setToolbarTitle(R.string.menu_settings);

        mEventManager.onContentView("App Settings");

        // Set the Preferences
        if (savedInstanceState == null) {
            mRootFragment = (SettingRootFragment) getSupportFragmentManager()
                    .findFragmentByTag("setting_fragment");

            if (mRootFragment == null) {
                mRootFragment = new SettingRootFragment();
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.setting_fragment_container, mRootFragment, "setting_fragment");
            transaction.commit();
        }

        // This listener updates the arrow on every push and pop. It is removed in onDestroy so it
        // does not outlive the activity.
        getSupportFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);
    }

    private final FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener =
            this::syncActionBarArrowState;

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().removeOnBackStackChangedListener(mOnBackStackChangedListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Pops only when a subscreen is on the stack; with nothing stacked, only the toolbar is
        // set up again.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            setToolbarTitle(R.string.menu_settings);
        }
        initializeToolbarWithDrawer(false);
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat preferenceFragmentCompat, PreferenceScreen preferenceScreen) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        AppPreferenceFragment fragment;

        String about = getResources().getString(R.string.pref_about_screen_key);

        // Any key other than the About key opens the call-us fragment, including keys this code
        // does not know.
        if (preferenceScreen.getKey().equals(about)) {
            fragment = new SettingAboutFragment();

        }
        else { // support screen
            fragment = new SettingCallUsFragment();
        }

        Bundle args = new Bundle();
        // Passing the screen key as the preference root makes the new fragment inflate just that
        // nested screen from the shared XML.
        args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, preferenceScreen.getKey());
        fragment.setArguments(args);

        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_out_left);
        // Uses add rather than replace so the root fragment stays underneath, and one pop returns
        // to it.
        transaction.add(R.id.setting_fragment_container, fragment, preferenceScreen.getKey());
        transaction.addToBackStack(preferenceScreen.getKey());
        transaction.commit();
        return true;
    }

    /**
     * Subscreen fragments call this so the toolbar arrow closes them through onBackPressed.
     */
    public void onFragmentStarted() {
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        }
    }
}
