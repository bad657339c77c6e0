/*
 * Dagger module that lists each activity given its own dagger.android injector. Through
 * @ContributesAndroidInjector, each abstract method ties the activity class it returns to a
 * subcomponent and factory of the kind the ActivityModule_Bind classes spell out. The injector is
 * keyed by the return type, not the method name, so bindOnboardingSignInActivity serves
 * AccountFirstSignInActivity.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.MainActivity;
import com.telnedex.boingowifi.account.AccountActivity;
import com.telnedex.boingowifi.account.AccountFirstSignInActivity;
import com.telnedex.boingowifi.inflighthelp.InflightHelpActivity;
import com.telnedex.boingowifi.onboarding.OnboardingActivity;
import com.telnedex.boingowifi.passpoint.PasspointActivity;
import com.telnedex.boingowifi.preferences.SettingActivity;
import com.telnedex.boingowifi.reportissue.ReportIssueActivity;
import com.telnedex.boingowifi.speedtest.SpeedTestActivity;
import com.telnedex.boingowifi.web.WebActivity;
import com.telnedex.boingowifi.web.WebFaqActivity;
import com.telnedex.boingowifi.web.WebGetPostActivity;
import com.telnedex.hotspotmap.HotspotMap;
import com.telnedex.hotspotmap.OfflineMapsActivity;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class ActivityModule
    {
    /**
     * These methods are never called; only the annotation and the return type matter, so
     * supporting another activity takes one more abstract method here.
     */
    @ContributesAndroidInjector
    abstract MainActivity bindMainActivity();

    @ContributesAndroidInjector
    abstract OfflineMapsActivity bindOfflineMapsActivity();

    @ContributesAndroidInjector
    abstract OnboardingActivity bindOnboardingActivity();

    @ContributesAndroidInjector
    abstract AccountFirstSignInActivity bindOnboardingSignInActivity();

    @ContributesAndroidInjector
    abstract HotspotMap bindHotspotMap();

    @ContributesAndroidInjector
    abstract AccountActivity bindAccountActivity();

    @ContributesAndroidInjector
    abstract SpeedTestActivity bindSpeedTestActivity();

    @ContributesAndroidInjector
    abstract InflightHelpActivity bindInflightHelpActivity();

    @ContributesAndroidInjector
    abstract ReportIssueActivity bindReportIssueActivity();

    @ContributesAndroidInjector
    abstract WebActivity bindWebActivity();

    @ContributesAndroidInjector
    abstract WebFaqActivity bindWebFaqActivity();

    /**
     * WebActivity and both of its subclasses have their own entries, because dagger.android looks
     * up an injector by the exact class of the activity being injected.
     */
    @ContributesAndroidInjector
    abstract WebGetPostActivity bindWebGetPostActivity();

    @ContributesAndroidInjector
    abstract SettingActivity bindSettingActivity();

    @ContributesAndroidInjector
    abstract PasspointActivity bindPasspointActivity();
    }
