package com.telnedex.di;

import com.telnedex.boingowifi.web.WebGetPostActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module is eventually bound to a {@link dagger.multibindings.IntoMap} dependency of {@link dagger.android.AndroidInjector.Factory}. The
 * {@link AndroidInjector.Factory} is later handled by {@link dagger.android.DispatchingAndroidInjector} allowing DI for @Injected services
 * and such during the {@link WebGetPostActivity} lifecycle.
 */
@dagger.Module(subcomponents = ActivityModule_BindWebGetPostActivity.WebGetPostActivitySubcomponent.class)
public abstract class ActivityModule_BindWebGetPostActivity {

    /**
     * Subcomponent for android injection in {@link WebGetPostActivity}
     */
    @Subcomponent
    public interface WebGetPostActivitySubcomponent extends AndroidInjector<WebGetPostActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WebGetPostActivity> {}
    }

    /**
     * Dagger only reads this module and never creates an instance of it.
     */
    private ActivityModule_BindWebGetPostActivity() {}

    /**
     * Adds the factory to the map under WebGetPostActivity.class. DispatchingAndroidInjector looks
     * factories up by the activity's class, so without this entry injecting a WebGetPostActivity
     * throws at runtime.
     */
    @Binds
    @IntoMap
    @ClassKey(WebGetPostActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WebGetPostActivitySubcomponent.Factory builder);
}
