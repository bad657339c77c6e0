/*
 * Collects a username and password and signs the user in. Input passes through CredentialsMgr's
 * username filter and a minimum-length check before anything is sent. A failed check shows an
 * alert; a passing one disables the controls, hides the keyboard and hands the credentials to
 * SignInHelper. SignInHelper's completion callback re-enables the controls through signInEnded.
 * Two more buttons open the forgot-credentials and sign-up screens via Misc.
 */
package com.telnedex.boingowifi.account;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.FragmentAccountSigninBinding;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.utils.Misc;

import dagger.android.support.DaggerFragment;

import javax.inject.Inject;

public class AccountSignInFragment extends DaggerFragment {

    @Inject
    CredentialsMgr mCredentialsMgr;
    @Inject
    AppStatePreferences mStatePreferences;
    @Inject
    EventMgmt mEventManager;
    @Inject
    Misc mMisc;

    /**
     * Holds the application context from onAttach; the forgot-password and sign-up buttons use it,
     * but it cannot host a dialog.
     */
    private Context mContext;

    private FragmentAccountSigninBinding mBinding;

    public AccountSignInFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentAccountSigninBinding.inflate(inflater, container, false);

        LinearLayout view = mBinding.getRoot();
        AccountActivity activity = (AccountActivity) requireActivity();

        InputFilter inputFilter = mCredentialsMgr.getUsernameInputFilter();
        // Replaces any filters set in the layout with the single filter from CredentialsMgr.
        mBinding.accountUsernameEditText.setFilters(new InputFilter[]{inputFilter});
        mBinding.signInProgressBar.getIndeterminateDrawable().setColorFilter(android.graphics.Color.WHITE, PorterDuff.Mode.SRC_IN);
        mBinding.signInButton.setOnClickListener(view1 -> {
            // Nothing is sent and the controls stay enabled when the length check fails.
            if (!checkFields()) {
                showAlertDialog(getString(R.string.sign_in_failure_dialog_message_auth));
                return;
            }

            signInStarted();

            // hide keyboard
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mBinding.signInButton.getWindowToken(), 0);
            }

            // The username is trimmed before sending; the password is sent exactly as typed,
            // although checkFields measured it trimmed.
            String username = mBinding.accountUsernameEditText.getText().toString().trim();
            String password = mBinding.accountPasswordEditText.getText().toString();
            // A new helper is built per click, and signInEnded is passed as its completion
            // callback.
            new SignInHelper(false, requireContext(), mCredentialsMgr, mStatePreferences, mEventManager).signIn(username, password, this::signInEnded);
        });

        mBinding.forgotUserPassButton.setOnClickListener(view3 -> mMisc.displayForgotUsernamePassword(mContext));

        // Sign-up goes through the activity's Misc instance rather than this fragment's injected
        // one.
        mBinding.signUpButton.setOnClickListener(view4 -> activity.mMisc.displaySignUp(mContext));

        mMisc.alignHintTextForRTL(mBinding.accountPasswordEditText);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application context outlives the activity, so holding it here does not keep the
        // activity alive.
        mContext = context.getApplicationContext();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    private void signInStarted() {
        AccountActivity activity = (AccountActivity) requireActivity();
        activity.enableAppBar(false);
        mBinding.signInButton.setEnabled(false);
        mBinding.signInButton.setAlpha(.5f);
        mBinding.signUpButton.setEnabled(false);
        mBinding.signUpButton.setAlpha(.5f);
        mBinding.signInProgressBar.setVisibility(View.VISIBLE);
        // Hiding cursors and clearing focus keeps the fields from looking editable while the
        // request runs.
        mBinding.accountUsernameEditText.setCursorVisible(false);
        mBinding.accountUsernameEditText.clearFocus();
        mBinding.accountPasswordEditText.setCursorVisible(false);
        mBinding.accountPasswordEditText.clearFocus();
    }

    private void signInEnded() {
        // getActivity with a null check lets a completion that arrives after detach return quietly
        // instead of throwing.
        AccountActivity activity = (AccountActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.enableAppBar(true);
        mBinding.signInButton.setEnabled(true);
        mBinding.signInButton.setAlpha(1f);
        mBinding.signUpButton.setEnabled(true);
        mBinding.signUpButton.setAlpha(1f);
        mBinding.signInProgressBar.setVisibility(View.GONE);
        mBinding.accountUsernameEditText.setCursorVisible(true);
        mBinding.accountPasswordEditText.setCursorVisible(true);
    }

    private void showAlertDialog(String message) {
        // A dialog needs an activity context; the application context has no window token
        new AlertDialog.Builder(requireContext()).setTitle(R.string.sign_in_failure_dialog_title).setMessage(message).setPositiveButton(R.string.sign_in_failure_dialog_positive_button, null).show();
    }

    private boolean checkFields() {
        String username = mBinding.accountUsernameEditText.getText().toString();
        String password = mBinding.accountPasswordEditText.getText().toString();

        // Both lengths are counted after trimming. For example, the username "  abc " counts 3 and
        // fails, and a password of "abcde " counts 5 and fails.
        return username.trim().length() >= 4 && password.trim().length() >= 6;
    }

}
