/*
 * Declares a Dagger injector for TelnedexWiFiService, adding a subcomponent and a class-keyed
 * factory binding for the service.
 */
package com.telnedex.di;

import com.telnedex.boingowifi.TelnedexWiFiService;

import dagger.android.ContributesAndroidInjector;

/**
 * To support injection into Services.
 */
@dagger.Module
public abstract class ServiceModule {

    @ContributesAndroidInjector
    abstract public TelnedexWiFiService telnedexService();

}
