/*
 * Shows one speed test's download speed, upload speed, ping and network title, in one of two modes
 * chosen by a flag in the arguments. The three-argument newInstance builds the live-result mode,
 * which also shows a star rating and a button that starts a new test. In that mode, the first
 * onStop reports the results and the rating to the activity's event manager. The
 * newInstance(historyResult) factory builds a read-only history mode with those controls hidden.
 * All input travels in the arguments Bundle, so it comes back when the system recreates the
 * fragment through the public no-argument constructor.
 */
package com.telnedex.boingowifi.speedtest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.telnedex.bal.base.external.SpeedTestResult;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.FragmentSpeedTestResultBinding;
import com.telnedex.lib.util.DeviceInfo;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

public class SpeedTestResultFragment extends Fragment {

    // Fields
    // ======

    private SpeedTestDeviceInfo mSpeedTestDeviceInfo;
    private SpeedTestResult mDownloadResult;
    private SpeedTestResult mUploadResult;

    private FragmentSpeedTestResultBinding mBinding;
    /**
     * Guards the report in onStop so it is sent at most once per instance, because onStop can run
     * again, for example after the app goes to the background and returns.
     */
    private boolean mResultSent = false;
    /**
     * Set in onCreateView and read in onStop, so onStop never reports from a history view.
     */
    private boolean mIsHistoryView = false;

    // Constructor
    // ===========

    public SpeedTestResultFragment() {
        // This must be public and the constructor must have no arguments because this
        // class is instantiated indirectly during a device orientation change, and
        // occasionally during normal flows
    }

    /**
     * Live-result factory: the device info and both SpeedTestResult objects go into the Bundle as
     * Serializable, and the history flag is set to false.
     */
    public static SpeedTestResultFragment newInstance(SpeedTestDeviceInfo deviceInfo, SpeedTestResult downloadResult, SpeedTestResult uploadResult) {
        SpeedTestResultFragment fragment = new SpeedTestResultFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(DEVICE_INFO_KEY, deviceInfo);
        arguments.putSerializable(DOWNLOAD_RESULT_KEY, downloadResult);
        arguments.putSerializable(UPLOAD_RESULT_KEY, uploadResult);
        arguments.putBoolean(IS_HISTORY_VIEW_KEY, false);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static SpeedTestResultFragment newInstance(SpeedTestHistoryResult result) {
        SpeedTestResultFragment fragment = new SpeedTestResultFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(TEST_HISTORY_RESULT_KEY, result);
        // The flag is stored as a boxed Boolean through putSerializable; getBoolean in
        // onCreateView still reads it back as true.
        arguments.putSerializable(IS_HISTORY_VIEW_KEY, true);
        fragment.setArguments(arguments);
        return fragment;
    }

    // Fragment
    // ========

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get binding and view
        mBinding = FragmentSpeedTestResultBinding.inflate(inflater, container, false);
        ConstraintLayout view = mBinding.getRoot();
        Bundle arguments = getArguments();
        // Missing arguments count as live mode, because the && short-circuits to false.
        mIsHistoryView = (arguments != null) && arguments.getBoolean(IS_HISTORY_VIEW_KEY);

        // Set up the number format
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // Rounds up to one decimal, so 45.01 is shown as "45.1".
        decimalFormat.setRoundingMode(RoundingMode.CEILING);

        // Adjust UI based on view type
        if (mIsHistoryView) {
            // If the record is missing, the speed and ping texts keep their layout defaults, but
            // the controls are still hidden.
            SpeedTestHistoryResult result = (SpeedTestHistoryResult) getArguments().getSerializable(TEST_HISTORY_RESULT_KEY);
            if (result != null) {
                // Update download speed
                mBinding.downloadSpeedTextView.setText(decimalFormat.format(result.getDownSpeed()));

                // Update upload speed
                mBinding.uploadSpeedTextView.setText(decimalFormat.format(result.getUpSpeed()));

                // Update ping
                mBinding.pingTextView.setText(String.format(Locale.getDefault(), "%dms", result.getPing()));

                // Set network title
                setNetworkTitle(result.getConnectionType(), result.getSsid());
            }

            // Hide the rating bar, rating title, and start new test button
            mBinding.ratingBar.setVisibility(View.GONE);
            mBinding.ratingTitle.setVisibility(View.GONE);
            mBinding.startNewTestButton.setVisibility(View.GONE);

            // Adjust the guideline to move the upload/download text
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBinding.resultTextMidGuideline.getLayoutParams();
            // guidePercent is a fraction of the parent. 0.5 centres the speed texts while the
            // rating controls are hidden; live mode uses 0.3 to leave room for them.
            layoutParams.guidePercent = 0.5f;
            mBinding.resultTextMidGuideline.setLayoutParams(layoutParams);
        } else {
            // Get results
            mSpeedTestDeviceInfo = (SpeedTestDeviceInfo) getArguments().getSerializable(DEVICE_INFO_KEY);
            mDownloadResult = (SpeedTestResult) getArguments().getSerializable(DOWNLOAD_RESULT_KEY);
            mUploadResult = (SpeedTestResult) getArguments().getSerializable(UPLOAD_RESULT_KEY);

            // The texts are filled only when all three inputs are present. Speeds use the maximum
            // effective bandwidth. Ping is the lower of the two minimum round-trip times, so 18
            // and 22 show "18ms".
            if ((mDownloadResult != null) && (mUploadResult != null) && (mSpeedTestDeviceInfo != null)) {
                // Update download speed
                mBinding.downloadSpeedTextView.setText(decimalFormat.format(mDownloadResult.getMaxEffectiveBandwidth()));

                // Update upload speed
                mBinding.uploadSpeedTextView.setText(decimalFormat.format(mUploadResult.getMaxEffectiveBandwidth()));

                // Update ping
                mBinding.pingTextView.setText(String.format(Locale.getDefault(), "%dms", Math.min(mDownloadResult.getRttMin(), mUploadResult.getRttMin())));

                // Set network title
                setNetworkTitle(mSpeedTestDeviceInfo.getConnectionType(), mSpeedTestDeviceInfo.getSsid());
            }

            // Show the rating bar, rating title, and start new test button
            mBinding.ratingBar.setVisibility(View.VISIBLE);
            mBinding.ratingTitle.setVisibility(View.VISIBLE);
            mBinding.startNewTestButton.setVisibility(View.VISIBLE);

            // Adjust the guideline to move the upload/download text
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBinding.resultTextMidGuideline.getLayoutParams();
            // Moves the guideline back to 0.3, because the rating bar, its title and the start
            // button now take space.
            layoutParams.guidePercent = 0.3f;
            mBinding.resultTextMidGuideline.setLayoutParams(layoutParams);

            // Set the number of stars
            mBinding.ratingBar.setNumStars(0);

            // Snap to full rating
            mBinding.ratingBar.setOnRatingBarChangeListener((view1, rating, fromUser) -> {
                // Only changes made by the user are rounded up to a whole star, for example 2.3
                // becomes 3. The setRating call reports back with fromUser false, so it does not
                // loop.
                if (fromUser) {
                    view1.setRating((int) Math.ceil(rating));
                }
            });

            // Set start button click
            mBinding.startNewTestButton.setOnClickListener((View v) -> {
                // renderTestRunning pops the back stack and replaces this fragment, so this
                // fragment's onStop runs and sends the report.
                SpeedTestActivity activity = (SpeedTestActivity) requireActivity();
                activity.renderTestRunning();
            });
        }

        return view;
    }

    @Override
    public void onStop() {
        // Reports only in live mode, only once, and only when all three inputs are present. The
        // rating is rounded up, so a user who never touches the bar sends 0.
        if (!mIsHistoryView && !mResultSent && (mDownloadResult != null) && (mUploadResult != null) && (mSpeedTestDeviceInfo != null)) {
            // Get speed test activity
            SpeedTestActivity activity = (SpeedTestActivity) requireActivity();
            // Report the speed test result with the rating
            activity.mEventManager.onSpeedTestResult(mSpeedTestDeviceInfo, mDownloadResult, mUploadResult, (int) Math.ceil(mBinding.ratingBar.getRating()));

            // Set after sending, so a later stop of this same instance does not report twice.
            mResultSent = true;
        }

        // The report is sent before super.onStop(), while the binding and the activity are still
        // available.
        super.onStop();
    }

    // Private Methods
    // ===============

    private void setNetworkTitle(DeviceInfo.ConnectionType connectionType, String ssid) {
        // Set the text based on the connection type
        switch (connectionType) {
            // Ethernet and cellular connections get fixed subtitles, while Wi-Fi shows the SSID. A
            // null connection type throws NullPointerException at this switch.
            case TYPE_ETHERNET:
                mBinding.speedTestNetworkTitle.setText(getString(R.string.status_section_subtitle_ethernet));
                break;

            case TYPE_WIFI:
                // A Wi-Fi network without an SSID gets an empty title, not the format string with
                // a blank inserted.
                if ((ssid == null) || ssid.isEmpty()) {
                    mBinding.speedTestNetworkTitle.setText("");
                } else {
                    // The SSID is inserted into the format string resource, for example "Home"
                    // fills its placeholder.
                    mBinding.speedTestNetworkTitle.setText(String.format(getString(R.string.status_section_subtitle_format), ssid));
                }
                break;

            case TYPE_CELLULAR:
                mBinding.speedTestNetworkTitle.setText(getString(R.string.status_section_subtitle_cellular));
                break;

            case TYPE_NONE:
                mBinding.speedTestNetworkTitle.setText(getString(R.string.status_section_subtitle_none));
                break;
        }
    }

    // Fragment Arguments Bundle Key Strings
    // =====================================

    private static final String DEVICE_INFO_KEY = "device_info";
    /**
     * Each key must match between the newInstance factories that write it and onCreateView, which
     * reads it back.
     */
    private static final String IS_HISTORY_VIEW_KEY = "is_history_view";
    private static final String TEST_HISTORY_RESULT_KEY = "test_history_result";
    private static final String DOWNLOAD_RESULT_KEY = "download_result";
    private static final String UPLOAD_RESULT_KEY = "upload_result";

}
