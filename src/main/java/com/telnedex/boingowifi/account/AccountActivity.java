/*
 * Shows the account screen. onCreate builds the base activity around the account layout, sets up
 * the toolbar and title, and reports a content view event. renderView then puts either the account
 * info fragment or the sign-in fragment into the container, depending on whether the user is
 * authenticated.
 */
package com.telnedex.boingowifi.account;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telnedex.boingowifi.BaseFragmentActivity;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.databinding.AccountBinding;

public class AccountActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, AccountBinding.inflate(getLayoutInflater()).getRoot());

        initializeToolbarWithDrawer(false);
        setToolbarTitle(R.string.menu_account);

        mEventManager.onContentView("My Account");

        renderView();
    }

    private void renderView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // renderView is only called from onCreate, so this choice is made once per creation of the
        // activity.
        if (isAuthenticated()) {
            Fragment accountInfoFragment = new AccountInfoFragment();

            fragmentTransaction.replace(R.id.account_fragment_container, accountInfoFragment).commit();
        } else {
            Fragment accountSignInFragment = new AccountSignInFragment();

            fragmentTransaction.replace(R.id.account_fragment_container, accountSignInFragment).commit();
        }
    }

}
