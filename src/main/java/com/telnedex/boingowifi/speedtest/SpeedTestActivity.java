package com.telnedex.boingowifi.speedtest;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.telnedex.bal.base.external.SpeedTestResult;
import com.telnedex.boingowifi.BaseFragmentActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.SpeedTestBinding;

/**
 * Hosts the speed test screen. One container swaps between the running, history and result
 * fragments, and the two tab buttons show which one is active.
 */
public class SpeedTestActivity extends BaseFragmentActivity {

    // Declare UI elements
    // ===================

    private SpeedTestBinding mBinding;

    // Constructor
    // ===========

    public SpeedTestActivity() {
        // FragmentManager.OnBackStackChangedListener
        mOnBackStackChangedListener = this::syncActionBarArrowState;
    }

    // BaseFragmentActivity
    // ====================

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inflate view and super.onCreate
        mBinding = SpeedTestBinding.inflate(getLayoutInflater());
        // The binding must be inflated before super.onCreate because the base class is handed its
        // root view.
        super.onCreate(savedInstanceState, mBinding.getRoot());

        // Init toolbar without the drawer feature
        initializeToolbarWithDrawer(false);
        setToolbarTitle(R.string.menu_speed_test);

        // Set listeners
        mBinding.testButton.setOnClickListener(v -> renderTestRunning());
        mBinding.historyButton.setOnClickListener(v -> renderHistory());

        activateTabButtons();

        // Add back stack listener
        getSupportFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);

        // Render test running
        renderTestRunning();
    }

    /**
     * Back never calls super, so it never finishes the activity from here. With an empty back
     * stack it only re-initialises the toolbar.
     */
    @Override
    public void onBackPressed() {
        popBackStack();

        // Init toolbar without the drawer feature
        initializeToolbarWithDrawer(false);
    }

    /**
     * Fragments call this from onCreateView so the toolbar arrow follows the same back handling.
     * The toolbar may not exist yet, hence the null check.
     */
    public void onFragmentStarted() {
        // Sets navigation click action
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener((View v) -> onBackPressed());
        }
    }

    // Public Methods
    // ==============

    void renderTestRunning() {
        // Show test running view
        testButtonOn();
        // Pops a history result that was pushed on top. Pop and replace are queued in this order,
        // so the replace does not leave that result above the new view.
        popBackStack();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.speed_test_fragment_container, new SpeedTestRunningFragment())
                .commit();
    }

    void renderTestHistoryResult(SpeedTestHistoryResult result) {
        // Show test history result view
        historyButtonOn();
        // Uses add with addToBackStack instead of replace, so back pops this result and shows the
        // history list still underneath.
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_out_left)
                .add(R.id.speed_test_fragment_container, SpeedTestResultFragment.newInstance(result))
                .addToBackStack(null)
                .commit();
    }

    void renderTestResult(SpeedTestDeviceInfo speedTestDeviceInfo, SpeedTestResult downloadResult, SpeedTestResult uploadResult) {
        // Show test result view
        testButtonOn();
        // The result can arrive after the activity state is saved, where a plain commit would
        // throw IllegalStateException. Unlike the other render methods, this one does not pop the
        // back stack first.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.speed_test_fragment_container, SpeedTestResultFragment.newInstance(speedTestDeviceInfo, downloadResult, uploadResult))
                .commitAllowingStateLoss();
    }

    // Private Methods
    // ===============

    private void renderHistory() {
        // Show history view
        historyButtonOn();
        popBackStack();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.speed_test_fragment_container, new SpeedTestHistoryFragment())
                .commit();
    }

    private void popBackStack() {
        // Pop fragment out of back stack, if it exists
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Pops only the top entry.
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Exactly one tab is highlighted. This one and historyButtonOn set the same four properties
     * with the colours swapped.
     */
    private void testButtonOn() {
        // Set text color
        mBinding.testButtonText.setTextColor(getResources().getColor(R.color.telnedex_main_color));

        // Set image filter color
        mBinding.testButtonImage.setColorFilter(getResources().getColor(R.color.telnedex_main_color));

        // Set text color
        mBinding.historyButtonText.setTextColor(getResources().getColor(R.color.text_hint_color));

        // Set image filter color
        mBinding.historyButtonImage.setColorFilter(getResources().getColor(R.color.text_hint_color));
    }

    private void historyButtonOn() {
        // Set text color
        mBinding.historyButtonText.setTextColor(getResources().getColor(R.color.telnedex_main_color));

        // Set image filter color
        mBinding.historyButtonImage.setColorFilter(getResources().getColor(R.color.telnedex_main_color));

        mBinding.testButtonText.setTextColor(getResources().getColor(R.color.text_hint_color));

        // Set image filter color
        mBinding.testButtonImage.setColorFilter(getResources().getColor(R.color.text_hint_color));
    }

    /**
     * Dims both tabs to half alpha and stops clicks and focus. activateTabButtons restores exactly
     * these six properties.
     */
    void deactivateTabButtons() {
        // Dim and disable the test button
        mBinding.testButton.setAlpha(0.5f);
        mBinding.testButton.setClickable(false);
        mBinding.testButton.setFocusable(false);

        // Dim and disable the history button
        mBinding.historyButton.setAlpha(0.5f);
        mBinding.historyButton.setClickable(false);
        mBinding.historyButton.setFocusable(false);
    }

    void activateTabButtons() {
        // Show and enable the test button
        mBinding.testButton.setAlpha(1.0f);
        mBinding.testButton.setClickable(true);
        mBinding.testButton.setFocusable(true);

        // Show and enable the history button
        mBinding.historyButton.setAlpha(1.0f);
        mBinding.historyButton.setClickable(true);
        mBinding.historyButton.setFocusable(true);
    }

    // FragmentManager.OnBackStackChangedListener
    // ==========================================

    private final FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener;

}
