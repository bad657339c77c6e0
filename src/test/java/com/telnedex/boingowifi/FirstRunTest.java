/*
 * Plays a fresh install with location denied, from launch through the EULA, opt-in, onboarding,
 * permission and first sign-in steps, checking each hand-off. Android's side is played by hand:
 * each next started activity is taken from the application shadow and built with Robolectric. The
 * permission dialog becomes a grant through the shadow plus a pause and resume of main. The EULA
 * and opt-in dialogs are fragments found by tag on main's fragment manager, and find walks the
 * view tree for the pager.
 */
package com.telnedex.boingowifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.telnedex.boingowifi.account.AccountFirstSignInActivity;
import com.telnedex.boingowifi.dialogs.CrashReportingOptInDialog;
import com.telnedex.boingowifi.dialogs.EulaDialog;
import com.telnedex.boingowifi.onboarding.OnboardingActivity;
import com.telnedex.boingowifi.states.AppState;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A fresh install: the EULA, the crash-reporting opt-in, the onboarding pages, the permission
 * screen and the first sign-in screen, then the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest
{
    /**
     * These are denied before launch and granted later, as the system permission dialog would
     * grant them.
     */
    private static final String[] LOCATION = { Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION };

    @Test
    public void freshInstallRunsTheFirstRunChainToTheMainScreen() throws Exception
    {
        LocalServer server = LocalServer.start();
        try
        {
            Application app = RuntimeEnvironment.getApplication();
            AppStart.device(true);
            // device(true) grants these two, so denying them afterwards overrides that grant.
            shadowOf(app).denyPermissions(LOCATION);
            MainActivity main = AppStart.handOver(AppStart.foreground());
            DialogFragment eula = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(EulaDialog.DIALOG_TAG_EULA);
            assertNotNull(eula);
            assertFalse(main.mStatePreferences.getEULAAccepted());

            eula.getDialog().findViewById(R.id.eulaCheckbox).performClick();
            eula.getDialog().findViewById(R.id.eulaButtonAgree).performClick();
            // The opt-in dialog is looked up by tag only after the agree click has run through the
            // main looper.
            AppStart.loop(() -> main.getSupportFragmentManager()
                    .findFragmentByTag(CrashReportingOptInDialog.DIALOG_TAG_CRASH_REPORTING_OPT_IN) != null, 10);
            assertTrue(main.mStatePreferences.getEULAAccepted());
            DialogFragment optIn = (DialogFragment) main.getSupportFragmentManager()
                    .findFragmentByTag(CrashReportingOptInDialog.DIALOG_TAG_CRASH_REPORTING_OPT_IN);
            optIn.getDialog().findViewById(R.id.noButton).performClick();

            // The onboarding pages: the user swipes to the last one and taps its Next.
            Activity onboarding = next(app, OnboardingActivity.class).setup().get();
            ViewPager pager = find(onboarding.getWindow().getDecorView(), ViewPager.class);
            assertEquals(4, pager.getAdapter().getCount());
            // Index 3 is the last of the 4 pages.
            pager.setCurrentItem(3);
            // A condition that never holds makes loop run the main looper for the full second,
            // letting the pager settle on the last page.
            AppStart.loop(() -> false, 1);
            View nextButton = null;
            for (Fragment page : ((FragmentActivity) onboarding).getSupportFragmentManager().getFragments())
            {
                // Each page fragment carries its page in the "page" argument; if none matches the
                // rocket page, nextButton stays null and the visibility check below throws.
                if (page.getArguments().getInt("page") == OnboardingActivity.ONBOARDING_PAGE_ROCKET)
                {
                    nextButton = page.requireView().findViewById(R.id.buttonNext);
                }
            }
            assertEquals(View.VISIBLE, nextButton.getVisibility());
            nextButton.performClick();
            AppStart.loop(() -> main.findViewById(R.id.grantPermissionsButton) != null, 10);
            assertTrue(onboarding.isFinishing());
            assertEquals(AppState.Permissions, main.mFSM.getCurrentState());

            // The permission screen: grant, as Android's permission dialog does, then back to the app.
            main.findViewById(R.id.grantPermissionsButton).performClick();
            // The grant button starts the system's request-permissions activity; the test consumes
            // that intent and answers it itself.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
            shadowOf(app).grantPermissions(LOCATION);
            // Replays the pause and resume that the system dialog causes around main, after the
            // grant.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
            AppStart.loop(() -> shadowOf(app).peekNextStartedActivity() != null, 10);

            Activity signIn = next(app, AccountFirstSignInActivity.class).setup().get();
            signIn.findViewById(R.id.skipButton).performClick();
            // Robolectric does not launch this intent, so the test only checks that it names
            // MainActivity.
            Intent toMain = shadowOf(signIn).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
            assertTrue(main.mStatePreferences.getOnboardingAcknowledged());
        }
        finally
        {
            server.stop();
        }
    }

    /**
     * Consumes the app's next started activity, asserts its class, and returns an unstarted
     * controller that callers finish with setup; it fails with an AssertionError when none was
     * started.
     */
    private static <T extends Activity> ActivityController<T> next(Application app, Class<T> type)
    {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent);
    }

    /**
     * Depth-first in child order, the root included, it returns the first view of the type, or
     * null when there is none.
     */
    private static <T> T find(View view, Class<T> type)
    {
        if (type.isInstance(view))
        {
            return type.cast(view);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
