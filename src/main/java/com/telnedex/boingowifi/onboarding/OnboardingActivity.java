/*
 * Runs the onboarding slides on top of AppIntro: onCreate injects dependencies, adds four
 * OnboardingPageFragment slides in page order and styles the pager. The last page's button calls
 * done(), which closes the screen and posts OnboardingDoneEvent on the injected EventBus. Pressing
 * back on the first slide before the user is authenticated closes the whole task instead of
 * stepping back.
 */
package com.telnedex.boingowifi.onboarding;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;

import com.telnedex.boingowifi.CredentialsMgr;
import com.telnedex.boingowifi.PostInitEventHandler;
import com.telnedex.boingowifi.R;
import com.telnedex.boingowifi.eventmanager.EventMgmt;
import com.github.paolorotolo.appintro.AppIntro;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the onboarding slides to the user
 */
public class OnboardingActivity extends AppIntro
{
    /**
     * Page ids passed to each fragment as its "page" argument; they must match the cases that
     * OnboardingPageFragment switches on.
     */
    public static final int ONBOARDING_PAGE_MAP = 0;
    public static final int ONBOARDING_PAGE_AIRPORT = 1;
    public static final int ONBOARDING_PAGE_VIP = 2;
    public static final int ONBOARDING_PAGE_ROCKET = 3;

    @Inject
    protected CredentialsMgr mCredentialsMgr;
    @Inject
    EventBus mBus;
    @Inject
    EventMgmt mEventManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Injection comes before super.onCreate so the fields are set before the AppIntro setup
        // runs.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        addFragment(ONBOARDING_PAGE_MAP);
        addFragment(ONBOARDING_PAGE_AIRPORT);
        addFragment(ONBOARDING_PAGE_VIP);
        addFragment(ONBOARDING_PAGE_ROCKET);

        setSeparatorColor(getResources().getColor(R.color.transparent));
        setBarColor(getResources().getColor(R.color.transparent));
        showSkipButton(false);
        setProgressButtonEnabled(false);
        pager.setBackgroundColor(Color.BLACK);

        // A true portrait_only resource locks the screen to portrait; false leaves the orientation
        // as it is.
        boolean allow_portrait = getResources().getBoolean(R.bool.portrait_only);
        if (allow_portrait)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mEventManager.onContentView("On Boarding");
    }

    private void addFragment(final int page)
    {
        OnboardingPageFragment fragment = new OnboardingPageFragment();
        Bundle bundle_frag = new Bundle();

        bundle_frag.putInt("page", page);
        fragment.setArguments(bundle_frag);
        addSlide(fragment);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Set the dot colors
        if (mController != null)
        {
            mController.setSelectedIndicatorColor(getResources().getColor(R.color.telnedex_main_color));
            mController.setUnselectedIndicatorColor(Color.GRAY);
        }
    }

    /**
     * Completes the onboarding activity
     */
    void done()
    {
        finish();
        mBus.post(new PostInitEventHandler.OnboardingDoneEvent());
    }

    @Override
    public void onBackPressed()
    {
        // finishAffinity also finishes the activities below this one in the task that share its
        // affinity.
        if (pager.getCurrentItem() == 0 && !mCredentialsMgr.isAuthenticated())
            finishAffinity();
        else
            super.onBackPressed();
    }
}
