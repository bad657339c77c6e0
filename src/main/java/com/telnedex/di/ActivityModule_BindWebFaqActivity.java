package com.telnedex.di;

import com.telnedex.boingowifi.web.WebFaqActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module is eventually bound to a {@link dagger.multibindings.IntoMap} dependency of {@link dagger.android.AndroidInjector.Factory}. The
 * {@link AndroidInjector.Factory} is later handled by {@link dagger.android.DispatchingAndroidInjector} allowing DI for @Injected services
 * and such during the {@link WebFaqActivity} lifecycle.
 */
@dagger.Module(subcomponents = ActivityModule_BindWebFaqActivity.WebFaqActivitySubcomponent.class)
public abstract class ActivityModule_BindWebFaqActivity {

    /**
     * Subcomponent for android injection in {@link WebFaqActivity}
     */
    @Subcomponent
    public interface WebFaqActivitySubcomponent extends AndroidInjector<WebFaqActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WebFaqActivity> {}
    }

    /**
     * Dagger only reads this module and never creates an instance of it.
     */
    private ActivityModule_BindWebFaqActivity() {}

    /**
     * Puts the subcomponent factory into the multibound map under WebFaqActivity.class.
     * DispatchingAndroidInjector finds factories only through this map, so without this entry
     * injecting a WebFaqActivity throws instead of injecting.
     */
    @Binds
    @IntoMap
    @ClassKey(WebFaqActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WebFaqActivitySubcomponent.Factory builder);
}
