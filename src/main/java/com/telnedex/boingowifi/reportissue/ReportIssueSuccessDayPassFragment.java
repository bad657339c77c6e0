/*
 * Shows the confirmation screen that ReportIssueActivity swaps in after a successful report whose
 * issue type was the day-pass connection problem, by inflating a static layout.
 */
package com.telnedex.boingowifi.reportissue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telnedex.boingowifi.R;

public class ReportIssueSuccessDayPassFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_report_issue_success_daypass, container, false);
    }
}
