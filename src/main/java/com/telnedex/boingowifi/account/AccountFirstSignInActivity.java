/*
 * Runs the first sign-in screen, where the username field is filtered by the credentials manager's
 * input filter. A tap on sign-in either shows a failure dialog for input that is too short, or
 * locks the form, hides the keyboard and hands the credentials to a SignInHelper, whose completion
 * callback unlocks the form. Other buttons open the forgot-password and sign-up screens through
 * Misc or go straight to the main screen.
 */
package com.telnedex.boingowifi.account;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.telnedex.boingowifi.BaseFragmentActivity;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.FragmentOnboardingSigninBinding;

public class AccountFirstSignInActivity extends BaseFragmentActivity {

    private FragmentOnboardingSigninBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The binding is inflated before super.onCreate because its root view is handed to the
        // base activity's onCreate.
        mBinding = FragmentOnboardingSigninBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState, mBinding.getRoot());

        InputFilter inputFilter = mCredentialsMgr.getUsernameInputFilter();
        mBinding.onboardingUsernameEditText.setFilters(
                new InputFilter[] { inputFilter });

        mBinding.signInProgressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        mBinding.signInButton.setOnClickListener(v -> {
            if (areCredentialsInvalid()) {
                showAlertDialog(getString(R.string.sign_in_failure_dialog_message_auth));
            } else {
                signInStarted();

                // The username is trimmed but the password is sent as typed, while
                // areCredentialsInvalid measures the trimmed password. Seven spaces are rejected
                // because they trim to length 0, while " abcdef " passes and is sent with its
                // spaces.
                String username = mBinding.onboardingUsernameEditText.getText().toString().trim();
                String password = mBinding.onboardingPasswordEditText.getText().toString();

                InputMethodManager imm = (InputMethodManager) getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mBinding.signInButton.getWindowToken(), 0);
                }

                // signInStarted has already disabled the button, so a second tap can't start
                // another attempt until signInEnded enables it again.
                SignInHelper signInHelper = new SignInHelper(true, this, mCredentialsMgr, mStatePreferences, mEventManager);

                // signInEnded is passed as the callback, so the form stays locked with the
                // progress bar showing until the helper calls it back.
                signInHelper.signIn(username, password, this::signInEnded);
            }
        });
        mBinding.forgotUserPassButton.setOnClickListener( v -> mMisc.displayForgotUsernamePassword(this) );
        mBinding.signUpButton.setOnClickListener( v -> mMisc.displaySignUp(this) );

        // skip sign-in and go straight to the main screen
        mBinding.skipButton.setOnClickListener( v -> {
            // MainActivity is started without finishing this activity, so back navigation can
            // return to this screen.
            startActivity(new Intent(this, MainActivity.class));
        });


        mMisc.alignHintTextForRTL(mBinding.onboardingPasswordEditText);


        // The screen is locked to portrait only when the resource flag says so; otherwise rotation
        // follows the system.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mBinding.textHaveAccountLabel.setTypeface(null, Typeface.BOLD);
        mBinding.textViewNoAccountLabel.setTypeface(null, Typeface.BOLD);
    }

    private void showAlertDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sign_in_failure_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.sign_in_failure_dialog_positive_button, null)
                .show();
    }

    private void signInStarted() {
        mBinding.signInButton.setEnabled(false);
        mBinding.signInButton.setAlpha(0.5f);
        mBinding.signInProgressBar.setVisibility(View.VISIBLE);
        mBinding.forgotUserPassButton.setEnabled(false);
        mBinding.signUpButton.setEnabled(false);

        // Unlike the buttons, the text fields stay enabled; hiding cursors and clearing focus only
        // makes them look inactive while the attempt runs.
        mBinding.onboardingUsernameEditText.setCursorVisible(false);
        mBinding.onboardingPasswordEditText.setCursorVisible(false);
        mBinding.onboardingUsernameEditText.clearFocus();
        mBinding.onboardingPasswordEditText.clearFocus();
    }

    /**
     * Reverses each change signInStarted made except the cleared focus, which isn't restored.
     */
    private void signInEnded() {
        mBinding.signInButton.setEnabled(true);
        mBinding.signInButton.setAlpha(1.0f);
        mBinding.signInProgressBar.setVisibility(View.GONE);
        mBinding.onboardingUsernameEditText.setCursorVisible(true);
        mBinding.onboardingPasswordEditText.setCursorVisible(true);
        mBinding.signUpButton.setEnabled(true);
        mBinding.forgotUserPassButton.setEnabled(true);
    }

    private boolean areCredentialsInvalid() {
        String username = mBinding.onboardingUsernameEditText.getText().toString().trim();
        String password = mBinding.onboardingPasswordEditText.getText().toString().trim();

        // Both bounds are minimums. Username "abc" (3) or password "abcde" (5) is rejected, while
        // "abcd" with "abcdef" passes.
        if (username.length() < 4 || password.length() < 6) {
            return true;
        } else {
            return false;
        }
    }

}
