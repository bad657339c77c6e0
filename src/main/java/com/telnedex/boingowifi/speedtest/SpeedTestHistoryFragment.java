/*
 * Lists saved speed test results and opens a tapped entry in the activity's result view.
 * onCreateView reads the history from the host activity's preferences, reverses it, and gives it
 * to a private ArrayAdapter that fills each row with a connection icon, the date, both speeds and
 * the ping. Each accepted tap passes its item to SpeedTestActivity.renderTestHistoryResult, which
 * adds a result fragment on the back stack. The host must be a SpeedTestActivity, because
 * requireActivity() is cast to it directly.
 */
package com.telnedex.boingowifi.speedtest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.FragmentSpeedTestHistoryBinding;
import com.telnedex.lib.util.DeviceInfo;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SpeedTestHistoryFragment extends Fragment {

    // Variables
    // =========

    private long mLastClickTime = 0;

    // Fragment
    // ========

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate view
        FragmentSpeedTestHistoryBinding binding = FragmentSpeedTestHistoryBinding.inflate(inflater, container, false);
        RelativeLayout view = binding.getRoot();

        // Get speed test activity
        SpeedTestActivity activity = (SpeedTestActivity) requireActivity();

        // Create history adapter
        List<SpeedTestHistoryResult> history = activity.mUIPreferences.getSpeedTestHistory();
        // Reverses the list object in place rather than a copy, so the last stored entry is shown
        // at the top.
        Collections.reverse(history);
        SpeedTestHistoryAdapter historyAdapter = new SpeedTestHistoryAdapter(activity, history);

        // Set list view adapter and click listener
        binding.historyListView.setAdapter(historyAdapter);
        // Taps are debounced on SystemClock.elapsedRealtime(), which ignores wall-clock changes.
        // For example, after an accepted tap at 5000 ms, a tap at 5600 ms is dropped and one at
        // 6100 ms goes through.
        binding.historyListView.setOnItemClickListener((AdapterView<?> parent, View view1, int position, long id) -> {
            // Prevent double-clicking / double-launching of a fragment
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            // The timestamp changes only for accepted taps, so a burst of quick taps does not keep
            // extending the lockout.
            mLastClickTime = SystemClock.elapsedRealtime();

            // Send callback to speed test: open history result fragment
            activity.renderTestHistoryResult((SpeedTestHistoryResult) parent.getItemAtPosition(position));
        });

        // Notify the activity that the fragment has started
        activity.onFragmentStarted();

        // Before returning, onFragmentStarted has wired the toolbar navigation click to the
        // activity's onBackPressed.
        return view;
    }

    // Speed Test History Adapter
    // ==========================

    private static class SpeedTestHistoryAdapter extends ArrayAdapter<SpeedTestHistoryResult> {

        // Variables
        // =========

        private static final int RESOURCE = R.layout.speed_test_history_result_item;

        // Constructor
        // ===========

        SpeedTestHistoryAdapter(Context context, List<SpeedTestHistoryResult> history) {
            // The adapter reads the history list it is given and inflates RESOURCE for each row.
            super(context, RESOURCE, history);
        }

        // ArrayAdapter
        // ============

        @SuppressLint("DefaultLocale")
        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // Inflate convert view
            View view = convertView;
            // A recycled row is reused as it is; a new one is inflated only when none is offered.
            // attachToRoot is false because the ListView adds the row itself.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(RESOURCE, parent, false);
            }

            // Init references to views
            ImageView typeImageView = view.findViewById(R.id.type_image_view);
            TextView dateTextView = view.findViewById(R.id.date_text_view);
            TextView downloadSpeedTextView = view.findViewById(R.id.download_speed_text_view);
            TextView uploadSpeedTextView = view.findViewById(R.id.upload_speed_text_view);
            TextView pingTextView = view.findViewById(R.id.ping_text_view);

            // Get the history result
            SpeedTestHistoryResult result = getItem(position);
            // A null item returns the row without filling it, so its contents stay as they were
            // inflated or recycled.
            if (result == null) {
                return view;
            }

            // Adjust UI elements
            // type: wi-fi/cellular
            typeImageView.setImageResource((result.getConnectionType() == DeviceInfo.ConnectionType.TYPE_CELLULAR) ? CELLULAR_RESOURCE_ID : WIFI_RESOURCE_ID);
            // date
            dateTextView.setText(DateFormat.format("M/d/yy\nh:mm a", result.getDate()));
            // download speed
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            // CEILING rounds up at the first decimal, so 12.31 shows as "12.4", 12.30 as "12.3"
            // and 0.04 as "0.1".
            decimalFormat.setRoundingMode(RoundingMode.CEILING);
            downloadSpeedTextView.setText(String.valueOf(decimalFormat.format(result.getDownSpeed())));
            // upload speed
            uploadSpeedTextView.setText(String.valueOf(decimalFormat.format(result.getUpSpeed())));
            // ping
            pingTextView.setText(String.format(Locale.getDefault(), "%dms", result.getPing()));

            // The returned row has every field set from this position's result.
            return view;
        }

    }

    // Resources
    // =========

    private static final int WIFI_RESOURCE_ID = R.drawable.speed_test_history_wifi;
    /**
     * Only TYPE_CELLULAR gets this icon; every other connection type, including Ethernet and none,
     * shows the Wi-Fi icon.
     */
    private static final int CELLULAR_RESOURCE_ID = R.drawable.speed_test_history_cellular;

}
