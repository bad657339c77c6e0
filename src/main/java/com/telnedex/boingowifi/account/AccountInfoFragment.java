/*
 * Shows the signed-in customer's account details and lets the user refresh them or sign out.
 * onCreateView reads the cached Customer from CredentialsMgr, wires the sign-out and refresh
 * buttons, then calls configureView. configureView fills in name, username and plan and, for
 * day-pass accounts, starts a day-pass lookup through configureForDayPass. A successful refresh
 * stores the new Customer, then detaches and reattaches the fragment so onCreateView runs again on
 * the updated data. The started/ended helper pairs dim and disable the buttons and the activity's
 * app bar while a request is in flight, and restore them when its callback fires.
 */
package com.telnedex.boingowifi.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.telnedex.bal.base.external.Credentials;
import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.FragmentAccountInfoBinding;
import com.telnedex.boingowifi.fsm.FSM;
import com.telnedex.boingowifi.networking.boingoapi.customers.TelnedexAPICustomers;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.Customer;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.DayPass;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.states.AppEvent;
import com.telnedex.boingowifi.tasks.PasspointCheckTask;
import com.telnedex.boingowifi.utils.Misc;

import dagger.android.support.DaggerFragment;

import java.text.DateFormat;
import java.util.Locale;

import javax.inject.Inject;

public class AccountInfoFragment extends DaggerFragment {

    @Inject
    Misc mMisc;
    @Inject
    FSM mFSM;
    @Inject
    CredentialsMgr mCredentialsMgr;
    @Inject
    AppStatePreferences mStatePreferences;

    FragmentAccountInfoBinding mBinding;
    /**
     * Set in onAttach and cleared in onDetach; the refresh failure callback checks it for null to
     * tell whether the fragment is still attached when the response arrives.
     */
    Context mContext;

    /**
     * Re-read from CredentialsMgr on every onCreateView; its customer id keys both the refresh
     * request and the day-pass request.
     */
    private Customer mCustomer;
    /**
     * Null until the first configureForDayPass call, and that null is how the call knows it is the
     * initial lookup. The instance survives the detach/attach cycle because the fragment object
     * itself is kept.
     */
    private TelnedexAPICustomers mTelnedexAPICustomers;

    public AccountInfoFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentAccountInfoBinding.inflate(inflater, container, false);

        RelativeLayout view = mBinding.getRoot();
        // Captured once per view creation and used later inside the click callbacks; the cast
        // requires the host to be an AccountActivity.
        AccountActivity activity = (AccountActivity) requireActivity();

        mCustomer = mCredentialsMgr.getTelnedexAccountInfo();

        // Sign-out asks for confirmation first; the negative button has no listener, so cancelling
        // only dismisses the dialog.
        mBinding.accountSignOutButton.setOnClickListener(view1 -> new AlertDialog.Builder(mContext).setTitle(R.string.account_info_sign_out_dialog_title).setMessage(R.string.account_info_sign_out_dialog_message).setPositiveButton(R.string.account_info_sign_out_dialog_positive_button, (dialog, id) -> {
            // Stored credentials, the Passpoint support flag and the customer token are all
            // cleared before the activity's FSM moves to Discover and MainActivity opens, so the
            // next screen starts signed out.
            mCredentialsMgr.clearCredentials();
            mStatePreferences.setDeviceSupportsPasspoint(false);
            mStatePreferences.setCustomerToken(null);

            activity.mFSM.goToNext(AppEvent.Discover);

            Intent intent = new Intent(mContext, MainActivity.class);
            startActivity(intent);
        }).setNegativeButton(R.string.account_info_sign_out_dialog_negative_button, null).show());

        // mContext is already set here because onAttach runs before onCreateView; SRC_IN tints the
        // spinner with the secondary color.
        mBinding.refreshAccountProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.telnedex_secondary_color), PorterDuff.Mode.SRC_IN);
        mBinding.refreshAccountButton.setOnClickListener(view2 -> {
            // The buttons and app bar stay disabled until refreshEnded runs from one of the
            // callbacks below.
            refreshStarted();

            // Get the previous credentials in case they are needed to store the new user info
            final Credentials credentials = mCredentialsMgr.getCredentials();

            // A new API instance is made per click, separate from mTelnedexAPICustomers, which
            // serves the day-pass lookup.
            new TelnedexAPICustomers(requireActivity()).getCustomer(mCustomer.getCustomerId(), new TelnedexAPICustomers.GetCustomerResult() {
                @Override
                public void onSuccess(Customer customer) {
                    mBinding.accountInfoErrorText.setVisibility(View.GONE);

                    // Saves the username and password read before the request again, together with
                    // the fresh Customer.
                    mCredentialsMgr.setCredentials(credentials.getUsername(), credentials.getPassword());
                    mCredentialsMgr.setTelnedexAccountInfo(customer);

                    // Update passpoint config
                    PasspointCheckTask.execute(activity);

                    // Records this successful update as milliseconds since the epoch.
                    mStatePreferences.setLastUpdateUserInfoTime(System.currentTimeMillis());

                    // Refresh the page with the user's updated info
                    if (isAdded()) {
                        // Detach then attach recreates the view, so onCreateView reads the newly
                        // stored Customer. The step is skipped when the fragment is no longer
                        // added, since getParentFragmentManager throws without a manager.
                        getParentFragmentManager().beginTransaction().detach(AccountInfoFragment.this).attach(AccountInfoFragment.this).commit();
                    }

                    refreshEnded();
                }

                @Override
                public void onFailure(int errorCode) {
                    if (mContext != null) {
                        // A 403 is handled as an expired account: the app moves to NotProvisioned
                        // and MainActivity opens instead of an error being shown.
                        if (errorCode == 403) {
                            mMisc.onAccountExpired();
                            mFSM.goToNext(AppEvent.NotProvisioned);

                            Intent intent = new Intent(mContext, MainActivity.class);
                            startActivity(intent);
                        } else {
                            String msg;
                            // -1 gets the plain message; any other code is appended, so 500 yields
                            // the message followed by " (Error Code: 500)".
                            if (errorCode == -1) {
                                msg = mContext.getString(R.string.account_info_error_text);
                            } else {
                                msg = mContext.getString(R.string.account_info_error_text) + " (Error Code: " + errorCode + ")";
                            }
                            mBinding.accountInfoErrorText.setText(msg);
                            mBinding.accountInfoErrorText.setVisibility(View.VISIBLE);
                        }
                    }
                    // Posting defers the scroll until the visibility change has been laid out, so
                    // the scroll takes in the newly shown content.
                    mBinding.accountInfoTable.post(() -> {
                        // Scroll to the bottom
                        mBinding.accountInfoTable.fullScroll(View.FOCUS_DOWN);
                    });

                    refreshEnded();
                }
            });
        });

        configureView(mContext);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    private void configureView(Context context) {
        // The day-pass lookup only starts here; its result arrives asynchronously, after the name,
        // username and plan below are already filled in.
        if (mCustomer.isDayPass()) {
            configureForDayPass(context);
        }

        // A null name part would appear as the text "null", because string concatenation renders
        // null that way.
        String displayName = mCustomer.getFirstName() + " " + mCustomer.getLastName();
        mBinding.accountInfoName.setText(displayName);
        mBinding.accountInfoUsername.setText(mCustomer.getUsername());
        mBinding.accountInfoPlanType.setText(mCustomer.getPlanTypeDisplayName(context));
    }

    private void configureForDayPass(final Context context) {
        // True only on the first call for this fragment instance. After a refresh reattaches the
        // fragment, the field is already set, so the lookup's callback ends with refreshEnded
        // instead of entryDayPassGetEnded.
        boolean entryDayPassGet = mTelnedexAPICustomers == null;
        if (entryDayPassGet) {
            mTelnedexAPICustomers = new TelnedexAPICustomers(context);

            entryDayPassGetStarted();
        }

        // The remaining-credit and expiry rows show at once; the time-left row stays hidden unless
        // the lookup reports seconds left.
        mBinding.accountInfoDaypassRemainingRow.setVisibility(View.VISIBLE);
        mBinding.accountInfoDaypassRowRemainingSeparator.setVisibility(View.VISIBLE);
        mBinding.accountInfoDaypassTimeLeftRow.setVisibility(View.GONE);
        mBinding.accountInfoDaypassRowTimeLeftSeparator.setVisibility(View.GONE);
        mBinding.accountInfoDaypassExpireDateRow.setVisibility(View.VISIBLE);
        mBinding.accountInfoDaypassRowExpireDateSeparator.setVisibility(View.VISIBLE);

        // Copied into a final local so the anonymous callback can read it.
        final boolean isOnEntry = entryDayPassGet;
        mTelnedexAPICustomers.getDayPass(mCustomer.getCustomerId(), new TelnedexAPICustomers.DaypassResult() {
            @Override
            public void onSuccess(DayPass daypass) {
                int color =  context.getResources().getColor(R.color.text_typed_color);

                String data = String.format(Locale.getDefault(), context.getResources().getString(R.string.account_info_daypass_remaining_format), daypass.getRemainingCredit(), daypass.getMaxCredit());
                mBinding.accountInfoDaypassRemaining.setText(data);
                mBinding.accountInfoDaypassRemaining.setTextColor(color);

                DateFormat dateFormat = DateFormat.getDateInstance();
                mBinding.accountInfoDaypassExpireDate.setText(dateFormat.format(daypass.getExpirationDate()));
                mBinding.accountInfoDaypassExpireDate.setTextColor(color);

                long remainingSecs = daypass.getRemainingSeconds();
                // formatElapsedTime includes hours only when needed; for example, 3725 seconds
                // becomes 1:02:05.
                data = DateUtils.formatElapsedTime(remainingSecs);
                mBinding.accountInfoDaypassTimeLeft.setText(data);
                mBinding.accountInfoDaypassTimeLeft.setTextColor(color);
                // With zero or negative seconds the row keeps the GONE state it was given before
                // the request.
                if (remainingSecs > 0) {
                    mBinding.accountInfoDaypassTimeLeftRow.setVisibility(View.VISIBLE);
                    mBinding.accountInfoDaypassRowTimeLeftSeparator.setVisibility(View.VISIBLE);
                }

                mBinding.accountInfoErrorText.setVisibility(View.GONE);

                // Controls are released only inside the posted block, after the scroll, using the
                // helper pair that matches how the lookup began.
                mBinding.accountInfoTable.post(() -> {
                    // Scroll to the top
                    mBinding.accountInfoTable.fullScroll(View.FOCUS_UP);
                    if (isOnEntry) {
                        entryDayPassGetEnded();
                    } else {
                        refreshEnded();
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure every day-pass value becomes a red em dash; the time-left row stays
                // hidden as it was set before the request.
                int color =  context.getResources().getColor(R.color.red);

                mBinding.accountInfoDaypassRemaining.setText(R.string.em_dash);
                mBinding.accountInfoDaypassRemaining.setTextColor(color);

                mBinding.accountInfoDaypassTimeLeft.setText(R.string.em_dash);
                mBinding.accountInfoDaypassTimeLeft.setTextColor(color);

                mBinding.accountInfoDaypassExpireDate.setText(R.string.em_dash);
                mBinding.accountInfoDaypassExpireDate.setTextColor(color);

                mBinding.accountInfoErrorText.setText(R.string.account_info_daypass_error_text);
                mBinding.accountInfoErrorText.setVisibility(View.VISIBLE);

                mBinding.accountInfoTable.post(() -> {
                    // Scroll to the bottom
                    mBinding.accountInfoTable.fullScroll(View.FOCUS_DOWN);
                    if (isOnEntry) {
                        entryDayPassGetEnded();
                    } else {
                        refreshEnded();
                    }
                });
            }
        });
    }

    /**
     * Dims the controls while the first day pass lookup runs. The refresh button is dimmed and
     * disabled as well.
     */
    private void entryDayPassGetStarted() {
        AccountActivity activity = (AccountActivity) requireActivity();

        mBinding.entryProgressBar.setVisibility(View.VISIBLE);

        activity.enableAppBar(false);

        mBinding.refreshAccountButton.setEnabled(false);
        mBinding.refreshAccountButton.setAlpha(.5f);
        mBinding.accountSignOutButton.setEnabled(false);
        mBinding.accountSignOutButton.setAlpha(.5f);
    }

    /**
     * Reverses entryDayPassGetStarted and hides the entry spinner. The fragment must still be
     * attached when this runs, because requireActivity throws otherwise.
     */
    private void entryDayPassGetEnded() {
        AccountActivity activity = (AccountActivity) requireActivity();

        activity.enableAppBar(true);

        mBinding.refreshAccountButton.setEnabled(true);
        mBinding.refreshAccountButton.setAlpha(1f);
        mBinding.accountSignOutButton.setEnabled(true);
        mBinding.accountSignOutButton.setAlpha(1f);

        mBinding.entryProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows refreshAccountProgressBar, which is a separate spinner from the one used on entry.
     */
    private void refreshStarted() {
        AccountActivity activity = (AccountActivity) requireActivity();

        mBinding.refreshAccountProgressBar.setVisibility(View.VISIBLE);
        activity.enableAppBar(false);
        mBinding.refreshAccountButton.setEnabled(false);
        mBinding.refreshAccountButton.setAlpha(.5f);
        mBinding.accountSignOutButton.setEnabled(false);
        mBinding.accountSignOutButton.setAlpha(.5f);
    }

    /**
     * Returns without touching any view when the fragment has no activity, so a callback that
     * arrives after detach does nothing.
     */
    final void refreshEnded() {
        AccountActivity activity = (AccountActivity) getActivity();
        if (activity == null) {
            return;
        }

        activity.enableAppBar(true);
        mBinding.refreshAccountButton.setEnabled(true);
        mBinding.refreshAccountButton.setAlpha(1f);
        mBinding.accountSignOutButton.setEnabled(true);
        mBinding.accountSignOutButton.setAlpha(1f);
        mBinding.refreshAccountProgressBar.setVisibility(View.INVISIBLE);
    }

}
