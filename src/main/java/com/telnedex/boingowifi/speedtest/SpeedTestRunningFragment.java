/*
 * Runs a two-phase network speed test, download then upload, and keeps the screen in step with it.
 * Pressing start takes a snapshot of the device and network and starts the download phase. A
 * finished download result starts the upload phase from inside onTestFinish. A finished upload
 * result either shows an error dialog or saves a capped history entry and passes both results to
 * the host activity. Cancelling sets a flag that onTestFinish reads to throw results away.
 * Connectivity changes arrive on the activity's event bus while the view exists and update the
 * title and start button.
 */
package com.telnedex.boingowifi.speedtest;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.telnedex.bal.base.external.BaseServicesMgmt;
import com.telnedex.bal.base.external.DeviceSupportInfo;
import com.telnedex.bal.base.external.SDKSupportInfo;
import com.telnedex.bal.base.external.SpeedTestEventHandler;
import com.telnedex.bal.base.external.SpeedTestMgmt;
import com.telnedex.bal.base.external.SpeedTestResult;
import com.telnedex.bal.base.external.SpeedTestType;
import com.telnedex.bal.base.internal.Utils;
import com.telnedex.bal.wifi.external.NetworkMgmt;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.SDKEventHandler;
import com.telnedex.boingowifi.databinding.FragmentSpeedTestRunningBinding;
import com.telnedex.boingowifi.utils.DeviceIdGenerator;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.util.DeviceInfo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SpeedTestRunningFragment extends Fragment {
    /**
     * Test lengths in milliseconds, so each phase runs for 10 seconds.
     */
    private static final int DOWNLOAD_SPEED_TEST_DURATION = 10 * 1000;
    private static final int UPLOAD_SPEED_TEST_DURATION = 10 * 1000;
    /**
     * Upper bound on saved history entries; the trim loop below drops entries from the front of
     * the list.
     */
    private static final int SPEED_TEST_HISTORY_SIZE = 20;

    /**
     * Non-null only between onAttach and onDetach; onTestFinish ignores every result while it is
     * null, so a result that arrives after detach never touches the UI.
     */
    private Context mContext;
    private FragmentSpeedTestRunningBinding mBinding;
    private SpeedTestMgmt mSpeedTestMgmt;
    private SpeedTestActivity mActivity;
    /**
     * Set by cancelTest and cleared on each start; onTestFinish reads it before looking at the
     * result.
     */
    private boolean mTestCancelled;
    /**
     * Taken once when start is pressed and reused for both the history entry and the rendered
     * result, so both phases report the same network state.
     */
    private SpeedTestDeviceInfo mDeviceInfo;
    /**
     * Held between the two phases; the upload phase is only started after this field is set, and
     * the upload branch reads it.
     */
    private SpeedTestResult mDownloadSpeedTestResult;
    private SpeedTestResult mUploadSpeedTestResult;


    /**
     * Kept in a field so that the instance unregistered in onDestroyView is the same one
     * registered in onCreateView.
     */
    private final Object mBusEventHandler = new BusEventHandler();
    private final ConnectivityChangedSEI mSDKEventImplementation = new ConnectivityChangedSEI();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle icicle) {
        mBinding = FragmentSpeedTestRunningBinding.inflate(inflater, container, false);
        View myView = mBinding.getRoot();
        // The host must be a SpeedTestActivity; any other activity makes this cast throw.
        mActivity = (SpeedTestActivity) requireActivity();

        // The device snapshot is taken before startTest, so mDeviceInfo is already set when the
        // first result comes back.
        mBinding.startTestButton.setOnClickListener(v -> {
            mActivity.enableAppBar(false);
            mTestCancelled = false;
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mDeviceInfo = getDeviceInfo();
            startTest(true);
            enableCancelButton(true);
        });

        mBinding.cancelTestButton.setOnClickListener(v-> {
            cancelTest();
        });

        // Paired with the unregister call in onDestroyView.
        mActivity.mBus.register(mBusEventHandler);
        // Sets the initial title and start-button state from current connectivity; later changes
        // arrive through BusEventHandler.
        int networkType = getConnectivityType();
        setNetworkTitle(networkType);
        enableTestButton(isValidConnection(networkType));

        // Every callback wraps its view changes in runOnUiThread, so they run on the UI thread
        // whatever thread the callback comes from.
        mSpeedTestMgmt = mActivity.mBAL.getSpeedTestMgmt(new SpeedTestEventHandler() {
            @Override
            public void onProgressChange(SpeedTestType testType, int elapsedTimeMillis, int totalTimeMillis) {
                if (testType == SpeedTestType.DOWNLOAD) {
                    mActivity.runOnUiThread( () -> {
                        // Under 10 ms of elapsed download time shows the ping label. For example,
                        // 5 ms shows ping, and 10 ms or more shows download.
                        if (elapsedTimeMillis < 10) {
                            mBinding.speedTestProgressTextView.setText(R.string.speed_test_progress_ping);
                        } else {
                            mBinding.speedTestProgressTextView.setText(R.string.speed_test_progress_download);
                        }
                    });
                } else {
                    mActivity.runOnUiThread(() -> {
                        mBinding.speedTestProgressTextView.setText(R.string.speed_test_progress_upload);
                    });
                }
            }

            @Override
            public void onTestFinish(boolean success, SpeedTestResult result) {

                if (mContext != null) {
                    // On a cancelled run both results are dropped, no upload starts, no history is
                    // saved and the idle layout returns.
                    if (mTestCancelled) {
                        mDownloadSpeedTestResult = null;
                        mUploadSpeedTestResult = null;
                        mActivity.runOnUiThread(() -> {
                            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            mActivity.enableAppBar(true);
                            updateUI(false);
                        });
                    } else if (result != null) {
                        // The disconnect error is checked before the test type, so it ends the run
                        // in either phase with a dialog and nothing saved.
                        if (result.getErrorCode() == SpeedTestMgmt.NETWORK_DISCONNECTED_ERROR) {
                            // device disconnected from the network, show an error dialog
                            mActivity.runOnUiThread(() -> {
                                stopTest();
                                new AlertDialog.Builder(mContext)
                                        .setTitle(R.string.speed_test_error_title)
                                        .setMessage(R.string.speed_test_error_disconnect_message)
                                        .setPositiveButton(R.string.speed_test_error_dialog_positive_button, null)
                                        .show();
                            });
                        } else if (result.getTestType() == SpeedTestType.DOWNLOAD) {
                            // Storing the download result and starting upload here chains the
                            // phases; the progress bars are swapped to show the upload stage.
                            mDownloadSpeedTestResult = result;
                            startTest(false);
                            mActivity.runOnUiThread(() -> {
                                mBinding.speedTestDownloadProgressBar.setVisibility(View.INVISIBLE);
                                mBinding.speedTestUploadProgressBar.setVisibility(View.VISIBLE);
                            });
                        } else {
                            mUploadSpeedTestResult = result;
                            // If either phase's maximum bandwidth is zero or negative, the run
                            // counts as failed. For example, download 0 with upload 5 shows the
                            // generic error and saves no history.
                            if (mDownloadSpeedTestResult.getMaxEffectiveBandwidth() <= 0 || mUploadSpeedTestResult.getMaxEffectiveBandwidth() <= 0) {
                                mActivity.runOnUiThread(() -> {
                                    stopTest();
                                    new AlertDialog.Builder(mActivity)
                                            .setTitle(R.string.speed_test_error_title)
                                            .setMessage(R.string.speed_test_error_generic_message)
                                            .setPositiveButton(R.string.speed_test_error_dialog_positive_button, null)
                                            .show();
                                });
                            } else {
                                // The entry takes its date from the download result and the lower
                                // RTT of the two phases. For example, 20 and 25 give 20.
                                List<SpeedTestHistoryResult> speedTestHistory = mActivity.mUIPreferences.getSpeedTestHistory();
                                speedTestHistory.add(new SpeedTestHistoryResult(
                                        mDeviceInfo.getConnectionType(),
                                        mDownloadSpeedTestResult.getDate(),
                                        mDeviceInfo.getSsid(),
                                        mDownloadSpeedTestResult.getMaxEffectiveBandwidth(),
                                        mUploadSpeedTestResult.getMaxEffectiveBandwidth(),
                                        Math.min(mDownloadSpeedTestResult.getRttMin(), mUploadSpeedTestResult.getRttMin())));
                                // New entries go on the end, so removing index 0 drops the oldest.
                                // For example, 21 entries lose the first and keep the newest 20.
                                while (speedTestHistory.size() > SPEED_TEST_HISTORY_SIZE) {
                                    speedTestHistory.remove(0);
                                }
                                // The trimmed list is written back, so the saved history never
                                // holds more than SPEED_TEST_HISTORY_SIZE entries.
                                mActivity.mUIPreferences.setSpeedTestHistory(speedTestHistory);
                                mActivity.runOnUiThread(() -> {
                                    stopTest();
                                    // stopTest runs before rendering, so the idle layout is back
                                    // when the results are shown.
                                    mActivity.renderTestResult(mDeviceInfo, mDownloadSpeedTestResult, mUploadSpeedTestResult);
                                });
                            }
                        }
                    }
                }
            }
        });

        return myView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Uses the mActivity set in onCreateView, which is still set at this point.
        mActivity.mBus.unregister(mBusEventHandler);
    }

    /**
     * Only the download start switches the UI to the running layout; the upload start comes
     * mid-run, when that layout is already showing.
     */
    private void startTest(boolean startingDownloadTest) {
        if (startingDownloadTest) {
            mSpeedTestMgmt.runDownloadTest(DOWNLOAD_SPEED_TEST_DURATION);
            updateUI(true);
        } else {
            mSpeedTestMgmt.runUploadTest(UPLOAD_SPEED_TEST_DURATION);
        }
    }

    /**
     * Shared exit for the disconnect, failure and success paths; it touches views and the window,
     * so callers run it on the UI thread.
     */
    private void stopTest() {
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mActivity.enableAppBar(true);
        updateUI(false);
    }

    /**
     * The flag is set before asking the manager to cancel, so onTestFinish sees it when the
     * cancelled result arrives. Disabling the cancel button stops repeat taps.
     */
    private void cancelTest() {
        mTestCancelled = true;
        enableCancelButton(false);
        mBinding.speedTestProgressTextView.setText(R.string.speed_test_progress_cancel);
        mSpeedTestMgmt.cancelTest();
    }

    /**
     * Switches between the running layout (true) and the idle layout (false). Visibility, focus
     * and clickability change together, so a hidden button cannot be activated from the keyboard.
     */
    private void updateUI(boolean speedTestStart) {
        if (speedTestStart) {
            mBinding.speedTestDownloadProgressBar.setVisibility(View.VISIBLE);
            mBinding.startTestButton.setVisibility(View.INVISIBLE);
            mBinding.startTestButton.setFocusable(false);
            mBinding.startTestButton.setClickable(false);
            mBinding.cancelTestButton.setVisibility(View.VISIBLE);
            mBinding.cancelTestButton.setFocusable(true);
            mBinding.cancelTestButton.setClickable(true);
            mBinding.speedTestProgressTextView.setVisibility(View.VISIBLE);
            mActivity.deactivateTabButtons();
        }  else {
            mBinding.speedTestDownloadProgressBar.setVisibility(View.INVISIBLE);
            mBinding.speedTestUploadProgressBar.setVisibility(View.INVISIBLE);
            mBinding.startTestButton.setVisibility(View.VISIBLE);
            mBinding.startTestButton.setFocusable(true);
            mBinding.startTestButton.setClickable(true);

            mBinding.cancelTestButton.setVisibility(View.INVISIBLE);
            mBinding.cancelTestButton.setFocusable(false);
            mBinding.cancelTestButton.setClickable(false);
            // Clears the progress text, so the next run does not start with a stale stage label.
            mBinding.speedTestProgressTextView.setText("");
            mBinding.speedTestProgressTextView.setVisibility(View.INVISIBLE);
            mActivity.activateTabButtons();
        }
    }

    // connectionType: 0 = Wi-Fi, 1 = cellular, 2 = none
    private void setNetworkTitle(int connectionType) {
        // The format string is filled with the SSID in the Wi-Fi case.
        String statusSubtitle = getString(R.string.status_section_subtitle_format);
        switch (connectionType) {
            case NetworkMgmt.CONNECTIVITY_WIFI:
                String ssid = mActivity.mBAL.getNetworkMgmt().getAssociatedSSID();
                // A null or empty SSID leaves the title blank instead of showing an empty format.
                if (ssid != null && !ssid.isEmpty()) {
                    mBinding.speedTestNetworkTitle.setText(String.format(statusSubtitle, ssid));
                } else {
                    mBinding.speedTestNetworkTitle.setText("");
                }
                break;
            case NetworkMgmt.CONNECTIVITY_MOBILE:
                mBinding.speedTestNetworkTitle.setText(getString(R.string.status_section_subtitle_cellular));
                break;
            case NetworkMgmt.CONNECTIVITY_NOT_CONNECTED:
                mBinding.speedTestNetworkTitle.setText(getString(R.string.status_section_subtitle_none));
            default:
                break;
        }
    }

    /**
     * Wi-Fi is checked before mobile, so Wi-Fi wins when both report connected. A null mBAL counts
     * as not connected.
     */
    private int getConnectivityType() {
        if (mActivity.mBAL != null) {
            if (mActivity.mBAL.getNetworkMgmt().getIsConnectedViaWiFi()) {
                return NetworkMgmt.CONNECTIVITY_WIFI;
            } else if (mActivity.mBAL.getNetworkMgmt().getIsConnectedViaMobile()) {
                return NetworkMgmt.CONNECTIVITY_MOBILE;
            }
        }
        return NetworkMgmt.CONNECTIVITY_NOT_CONNECTED;
    }

    /**
     * Only Wi-Fi or mobile connections allow a test to start.
     */
    private boolean isValidConnection(int connectionType) {
        return connectionType == NetworkMgmt.CONNECTIVITY_WIFI || connectionType == NetworkMgmt.CONNECTIVITY_MOBILE;
    }

    /**
     * A disabled button stays visible but drawn at half opacity and ignores taps and focus.
     */
    private void enableTestButton(boolean enable) {
        mBinding.startTestButton.setClickable(enable);
        mBinding.startTestButton.setFocusable(enable);
        mBinding.startTestButton.setAlpha(enable? 1 : 0.5f);
    }

    private void enableCancelButton(boolean enable) {
        mBinding.cancelTestButton.setClickable(enable);
        mBinding.cancelTestButton.setFocusable(enable);
        mBinding.cancelTestButton.setAlpha(enable? 1 : 0.5f);
    }

    /**
     * Builds the snapshot from the base services manager. Location is added only when one is
     * available. Wi-Fi connections add SSID, BSSID and DHCP addressing, cellular connections add
     * the network class, and any other type gets only the common fields.
     */
    private SpeedTestDeviceInfo getDeviceInfo() {
        BaseServicesMgmt baseMgmt = mActivity.mBAL.getBaseServicesMgmt();
        DeviceInfo devInfo = baseMgmt.getDeviceInfo();
        SDKSupportInfo sdkInfo = baseMgmt.getSDKSupportInfo();
        DeviceSupportInfo devSupportInfo = baseMgmt.getDeviceSupportInfo();
        Location currentLocation = BWCommonEngine.instance().getLocation();
        SpeedTestDeviceInfo deviceInfo = new SpeedTestDeviceInfo();
        deviceInfo
                .setUsername(sdkInfo.getUsername())
                .setModelNumber(devInfo.getMakeAndModel())
                .setSCC(sdkInfo.getSCC())
                .setConfigServerVersion(sdkInfo.getConfigServerVersion())
                .setSDKVersion(sdkInfo.getSDKVersion())
                .setClientVersion(sdkInfo.getClientVersion())
                .setRegNumber(sdkInfo.getRegNumber())
                .setBrand(sdkInfo.getBrand())
                .setLanguage(sdkInfo.getLanguage())
                .setCountry(sdkInfo.getCountry())
                .setFirmwareVersion(devInfo.getFirmwareVersion())
                .setAPMac(devInfo.getAPMAC())
                .setSignalStrength(devInfo.getSignalStrength())
                .setNetworkOperatorName(devInfo.getNetworkOperatorName())
                .setConnectionType(devInfo.getConnectionType())
                .setDeviceId(DeviceIdGenerator.getDeviceId(mActivity));
        if (currentLocation != null) {
            deviceInfo
                    .setLatitude(currentLocation.getLatitude())
                    .setLongitude(currentLocation.getLongitude());
        }
        // Branches on the connection type reported by DeviceInfo, not on the code from
        // getConnectivityType.
        if (deviceInfo.getConnectionType() == DeviceInfo.ConnectionType.TYPE_WIFI) {
            deviceInfo
                    .setSsid(devSupportInfo.getSSID())
                    .setBssid(devSupportInfo.getBSSID())
                    .setTelnedexNetwork(devSupportInfo.getAssociatedToTelnedex())
                    .setIp(devInfo.getIPDHCPInfo().mIpAddr)
                    .setNetMask(devInfo.getIPDHCPInfo().mNetMask)
                    .setDhcp(devInfo.getIPDHCPInfo().mDHCPAddr)
                    .setGateway(devInfo.getIPDHCPInfo().mGateway)
                    .setDns1(devInfo.getIPDHCPInfo().mDNS1)
                    .setDns2(devInfo.getIPDHCPInfo().mDNS2);
        } else if (deviceInfo.getConnectionType() == DeviceInfo.ConnectionType.TYPE_CELLULAR) {
            deviceInfo.setNetworkClass(Utils.getNetworkClass(mActivity));
        }
        return deviceInfo;
    }

    /**
     * Applies a connectivity change to the title and start button. It is skipped when the event
     * carries no data or the fragment is not added, and mData is read as an int connection code.
     */
    private final class ConnectivityChangedSEI {
        void execute(SDKEventHandler.SDKEvent event) {
            if (event.mData != null && isAdded())
                mActivity.runOnUiThread(() -> {
                    int connectionType = (int) event.mData;
                    setNetworkTitle(connectionType);
                    enableTestButton(isValidConnection(connectionType));
                });
        }
    }

    private final class BusEventHandler {
        /**
         * EventBus subscriber; only connectivity-changed events are handled, and every other event
         * id is ignored.
         */
        @Subscribe
        public void onSDKEvent(SDKEventHandler.SDKEvent event) {
            switch (event.mId) {
                // connectivity changed
                case SDKEventHandler.UI_MESSAGE_CONNECTIVITY_CHANGED:
                    mSDKEventImplementation.execute(event);
                    break;
            }
        }
    }
}
