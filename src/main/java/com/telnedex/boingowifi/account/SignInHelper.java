/*
 * Signs a user in through two chained asynchronous requests: signIn trades the username and
 * password for a customer token, and on success getAccountInfo fetches the customer record for the
 * token's customer id. Success stores the credentials, token and account details, starts a
 * passpoint task, records the update time, notifies the event manager and opens MainActivity. A
 * failure at either step reports a sign-in failure event and shows an error dialog. On each path
 * the caller's handler is completed once, before that follow-up work.
 */
package com.telnedex.boingowifi.account;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.telnedex.boingowifi.networking.boingoapi.authenticate.TelnedexAPIAuth;
import com.telnedex.boingowifi.networking.boingoapi.authenticate.models.CustomerToken;
import com.telnedex.boingowifi.networking.boingoapi.customers.TelnedexAPICustomers;
import com.telnedex.boingowifi.networking.boingoapi.customers.models.Customer;
import com.telnedex.boingowifi.preferences.AppStatePreferences;
import com.telnedex.boingowifi.tasks.PasspointCheckTask;
import com.telnedex.boingowifi.tasks.PasspointTask;

import java.net.HttpURLConnection;

import retrofit2.HttpException;

final class SignInHelper {
    // Sign In Handler
    interface SignInHandler{
        /**
         * Invoked once per signIn, on success or on failure, before the error dialog is shown or
         * MainActivity is started.
         */
        void onCompleted();
    }

    // Tracks if this is the first time signing in
    private final boolean mFirstSignIn;

    // Dependencies
    private final Context mContext;
    /**
     * Receives the username and password only once the token request succeeds, and the customer
     * record only once the lookup does.
     */
    private final CredentialsMgr mCredentialsMgr;
    private final AppStatePreferences mStatePrefs;
    private final EventMgmt mEventManager;

    /**
     * firstSignIn selects which passpoint task runs after a successful lookup: PasspointTask on a
     * first sign-in, PasspointCheckTask otherwise.
     */
    SignInHelper(boolean firstSignIn, Context context, CredentialsMgr credentialsMgr, AppStatePreferences statePrefs, EventMgmt eventManager) {
        mFirstSignIn = firstSignIn;
        mContext = context;
        mCredentialsMgr = credentialsMgr;
        mStatePrefs = statePrefs;
        mEventManager = eventManager;
    }

    // ********************************************************************************************
    // * Sign In Action
    // *
    // ********************************************************************************************
    void signIn(String userName, String password, SignInHandler handler){
        // Get the customer token for the account (login)
        new TelnedexAPIAuth(mContext).getCustomerToken(userName, password, new TelnedexAPIAuth.CustomerTokenResponse() {
            // Credentials and token are saved before the customer lookup starts, so they stay
            // saved even if that lookup then fails.
            @Override
            public void onSuccess(CustomerToken customerToken) {
                // Save the user credentials
                mCredentialsMgr.setCredentials(userName, password);

                // Save the customer token
                mStatePrefs.setCustomerToken(customerToken.getToken());

                // grab the remaining customer account information
                getAccountInfo(customerToken.getCustomerId(), handler);
            }

            @Override
            public void onFailure(Throwable t) {
                handler.onCompleted();
                // A Retrofit HttpException carries the HTTP status; any other error, such as no
                // network, maps to -1, which later selects the default message without a code.
                int errorCode = (t instanceof HttpException) ? ((HttpException) t).code() : -1;
                onSignInFailure(errorCode);
            }
        });
    }

    // ********************************************************************************************
    // * Account Information
    // *
    // ********************************************************************************************
    private void getAccountInfo(String customerId, SignInHandler handler){
        // Get all the customer information for the logged in account
        (new TelnedexAPICustomers(mContext)).getCustomer(customerId, new TelnedexAPICustomers.GetCustomerResult() {
            @Override
            public void onSuccess(Customer customer) {
                // The handler completes before the account data is stored and MainActivity is
                // launched.
                handler.onCompleted();

                // save out the account information
                mCredentialsMgr.setTelnedexAccountInfo(customer);

                // execute the passpoint task
                if(mFirstSignIn){
                    PasspointTask.execute(mContext, true);
                }else {
                    PasspointCheckTask.execute(mContext);
                }

                // Save the last time the user information was updated
                mStatePrefs.setLastUpdateUserInfoTime(System.currentTimeMillis());

                // clear cached expired account warning
                mStatePrefs.setAccountExpiredPlanType(null);
                
                // notify the event manager of successful sign in
                mEventManager.onTelnedexSignInSuccess(customer.getUsername(), customer);
                
                // launch the main activity
                Intent mainActIntent = new Intent(mContext, MainActivity.class);
                mContext.startActivity(mainActIntent);
            }

            @Override
            public void onFailure(int errorCode) {
                // The customer request's int code goes straight to the shared failure path, which
                // handles it the same way as the token request's code.
                handler.onCompleted();
                onSignInFailure(errorCode);
            }
        });
    }

    // ********************************************************************************************
    // * Failure
    // *
    // ********************************************************************************************
    private void onSignInFailure(int responseCode){
        // The failure event fires even when no Context is available for the dialog.
        mEventManager.onTelnedexSignInFailure();

        if (mContext != null) {
            // Set the dialog message
            String message = null;

            // 403 gets the authentication message; any other real code gets the default message
            // with the code appended, e.g. 500 gives the default text plus " (Error Code: 500)";
            // -1 gives the default text alone.
            if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                message = mContext.getString(R.string.sign_in_failure_dialog_message_auth);
            } else if (responseCode != -1){
                message = mContext.getString(R.string.sign_in_failure_dialog_message_default)
                        + " (Error Code: " + responseCode + ")";
            } else {
                message = mContext.getString(R.string.sign_in_failure_dialog_message_default);
            }

            // Show the dialog
            showAlertDialog(message);
        }
    }

    private void showAlertDialog(String message) {
        // The positive button has no listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.sign_in_failure_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.sign_in_failure_dialog_positive_button, null)
                .show();
    }
}
