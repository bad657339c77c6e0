/*
 * Declares a separate member injector for each listed dialog class, which dagger.android uses to
 * supply that dialog's dependencies. Each abstract method corresponds to a DialogsModule_Bind…
 * module and subcomponent, like the AccessCodeDialog and CellDataAcceptanceDialog ones below.
 * Those put a factory into a map keyed by the dialog's class. The methods are never called; only
 * their annotations and return types matter.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.dialogs.AccessCodeDialog;
import com.telnedex.boingowifi.dialogs.CellDataAcceptanceDialog;
import com.telnedex.boingowifi.dialogs.ConnectRatingDialog;
import com.telnedex.boingowifi.dialogs.CrashReportingOptInDialog;
import com.telnedex.boingowifi.dialogs.DayPassConnectDialog;
import com.telnedex.boingowifi.dialogs.DayPassConnectErrorDialog;
import com.telnedex.boingowifi.dialogs.DayPassNoCreditsDialog;
import com.telnedex.boingowifi.dialogs.EulaDialog;
import com.telnedex.boingowifi.dialogs.EulaUpdateDialog;
import com.telnedex.boingowifi.dialogs.InAppReviewDialog;
import com.telnedex.boingowifi.dialogs.LocationServicesRequiredDialog;
import com.telnedex.boingowifi.dialogs.MapsCellularVetoDialog;
import com.telnedex.boingowifi.dialogs.MapsCellularWarningDialog;
import com.telnedex.boingowifi.dialogs.MapsOnboardingDialog;
import com.telnedex.boingowifi.dialogs.PasspointErrorDialog;

import dagger.android.ContributesAndroidInjector;

/**
 * Holds no state or constructor logic. Dagger reads only its annotations, so these injectors exist
 * only when a component lists this module.
 */
@dagger.Module
public abstract class DialogsModule {
    /**
     * The method name only labels the contribution; the returned class decides which dialog the
     * injector serves. Two methods returning the same class would clash on the map key.
     */
    @ContributesAndroidInjector
    abstract EulaUpdateDialog bindEulaUpdateDialog();

    @ContributesAndroidInjector
    abstract LocationServicesRequiredDialog bindLocationServicesRequiredDialog();

    @ContributesAndroidInjector
    abstract DayPassNoCreditsDialog bindDayPassNoCreditsDialog();

    @ContributesAndroidInjector
    abstract DayPassConnectDialog bindDayPassConnectDialog();

    @ContributesAndroidInjector
    abstract CrashReportingOptInDialog bindCrashReportingOptInDialog();

    @ContributesAndroidInjector
    abstract PasspointErrorDialog bindPasspointErrorDialog();

    @ContributesAndroidInjector
    abstract DayPassConnectErrorDialog bindDayPassConnectErrorDialog();

    @ContributesAndroidInjector
    abstract EulaDialog bindEulaDialog();

    @ContributesAndroidInjector
    abstract ConnectRatingDialog bindConnectRatingDialog();

    @ContributesAndroidInjector
    abstract InAppReviewDialog bindInAppReviewDialog();

    @ContributesAndroidInjector
    abstract CellDataAcceptanceDialog bindCellDataAcceptanceDialog();

    @ContributesAndroidInjector
    abstract MapsOnboardingDialog bindMapsOnboardingDialog();

    @ContributesAndroidInjector
    abstract MapsCellularVetoDialog bindMapsCellularVetoDialog();

    @ContributesAndroidInjector
    abstract MapsCellularWarningDialog bindMapsCellularWarningDialog();

    @ContributesAndroidInjector
    abstract AccessCodeDialog bindAccessCodeDialog();
}
