/*
 * Hosts the issue-report flow in a single fragment container. A fresh start shows the form
 * fragment. The form later calls renderSuccess to swap in one of two confirmation screens, chosen
 * by whether the reported issue was the day-pass connection problem.
 */
package com.telnedex.boingowifi.reportissue;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.telnedex.boingowifi.BaseFragmentActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.ReportIssueBinding;

public class ReportIssueActivity extends BaseFragmentActivity {

    // Methods
    // ----------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ReportIssueBinding binding = ReportIssueBinding.inflate(getLayoutInflater());

        // The binding is inflated before the base call because its root view is handed to the base
        // class as the content view.
        super.onCreate(savedInstanceState, binding.getRoot());

        initializeToolbarWithDrawer(false);
        setToolbarTitle(R.string.menu_report_an_issue);

        // After recreation, the fragment manager restores the existing form fragment with its
        // saved input, so replacing it here would throw that state away.
        if (savedInstanceState == null) {
            renderForm();
        }

        mEventManager.onContentView("Report an Issue");
    }

    private void renderForm() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.report_issue_fragment_container, new ReportIssueFormFragment())
                .commit();
    }

    void renderSuccess(boolean dayPassCase) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if(dayPassCase) {
            transaction.replace(R.id.report_issue_fragment_container, new ReportIssueSuccessDayPassFragment())
                       .commit();
        } else {
            transaction.replace(R.id.report_issue_fragment_container, new ReportIssueSuccessFragment())
                       .commit();
        }
    }
}
