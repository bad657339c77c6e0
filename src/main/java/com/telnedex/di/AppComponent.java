/*
 * Root Dagger component for the app: it joins the listed modules under singleton scope and, as an
 * AndroidInjector, injects the TelnedexWiFiApplication instance passed to its inject method, with
 * each singleton created once for the component.
 */
package com.telnedex.di;

import android.app.Application;

import com.telnedex.boingowifi.TelnedexWiFiApplication;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

/**
 * Application component that is resolved by the Dagger annotation processor to inject dependencies
 * to modules.
 */
@Singleton
@Component(modules = {AndroidSupportInjectionModule.class, AppModule.class, ServiceModule.class, ReceiverModule.class,
        ActivityModule.class, DialogsModule.class, FragmentsModule.class, PojoModule.class})
public interface AppComponent extends AndroidInjector<TelnedexWiFiApplication> {

    @Component.Factory
    interface Factory {
        /**
         * The Application passed here becomes a graph binding, and AppModule providers receive it
         * as a parameter.
         */
        AppComponent create(@BindsInstance Application application);
    }
}
