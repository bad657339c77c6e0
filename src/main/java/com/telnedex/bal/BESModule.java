package com.telnedex.bal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public final class BESModule {

    /**
     * Stays null until createObjectGraph runs, so component() returns null if it is called
     * earlier.
     */
    private static BESComponent mComponent;

    @Provides
    @Singleton
    EventBus provideBus() {
        return EventBus.getDefault();
    }

    /*
     *  Creates the object graph that is required to use Dagger component
     *  injection.
     */
    public static void createObjectGraph() {
        // Calling this again replaces the component. The bus stays the same, because provideBus
        // returns the default EventBus.
        mComponent = DaggerBESComponent.builder()
                .bESModule(new BESModule()).build();
    }

    /**
     * Used by all Classes inside BESModule so they can access the Dagger object Graph for their injection.
     * @return the BESComponent
     */
    public static BESComponent component() {
        return mComponent;
    }

}
