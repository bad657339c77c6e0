/*
 * Builds the Passpoint screen in one of three states, checked in order. When not signed in, a
 * sign-in button leads to AccountActivity. When signed in without a network, a disabled,
 * half-transparent download button appears with a no-internet alert. Otherwise an enabled download
 * button starts PasspointTask. The state is picked once per view creation, so it does not follow
 * connectivity changes until the view is rebuilt. Sign-in and network state come from fields of
 * the hosting PasspointActivity.
 */
package com.telnedex.boingowifi.passpoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.account.AccountActivity;
import com.telnedex.boingowifi.databinding.FragmentPasspointBinding;
import com.telnedex.boingowifi.tasks.PasspointTask;

public class PasspointFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final FragmentPasspointBinding binding =
                FragmentPasspointBinding.inflate(inflater, container, false);
        final ConstraintLayout root = binding.getRoot();
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        final PasspointActivity activity = (PasspointActivity) requireActivity();

        if (!activity.mCredentialsMgr.isAuthenticated()) {
            binding.alertMessage.setVisibility(View.VISIBLE);
            binding.alertMessage.setText(R.string.passpoint_error_alert_no_account);
            binding.signinButton.setVisibility(View.VISIBLE);
            binding.downloadButton.setVisibility(View.GONE);
            binding.signinButton.setOnClickListener(v -> {
                /* open Account */
                activity.startActivity(new Intent(getActivity(), AccountActivity.class));
                // Zero enter and exit animations make the switch to AccountActivity instant.
                activity.overridePendingTransition(0, 0);
            });
        } else if (!activity.mMisc.isNetworkAvailable(requireContext())) {
            /* if there is no internet available, gray out download button */
            binding.alertMessage.setVisibility(View.VISIBLE);
            binding.signinButton.setVisibility(View.GONE);
            binding.downloadButton.setVisibility(View.VISIBLE);
            binding.downloadButton.setEnabled(false);
            // Half alpha together with setEnabled(false) shows the button as greyed out and
            // ignores taps. No click listener is set in this branch.
            binding.downloadButton.setAlpha(.5f);
            binding.alertMessage.setText(R.string.passpoint_error_alert_no_internet);
        } else {
            // otherwise enable the download button and set its listener
            binding.alertMessage.setVisibility(View.GONE);
            binding.signinButton.setVisibility(View.GONE);
            binding.downloadButton.setVisibility(View.VISIBLE);
            binding.downloadButton.setEnabled(true);
            binding.downloadButton.setOnClickListener(v -> {    // go grab a profile
                PasspointTask.execute(requireContext(), false);
            });
        }

        return root;
    }
}
