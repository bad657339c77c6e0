package com.telnedex.bal;

import com.telnedex.bal.wifi.internal.TelnedexAlarmManager;
import com.telnedex.bal.wifi.internal.CheckNetwork;
import com.telnedex.bal.wifi.internal.NetworkControl;
import com.telnedex.bal.wifi.internal.NetworkEventManager;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Interface modeled after a regular Dagger Component in which
 * classes are injected proactively.
 */
@Singleton
@Component(modules = {
        BESModule.class
})
public interface BESComponent {

    // Each inject method only sets the instance's mBus field to the component's shared EventBus.
    void inject(TelnedexAlarmManager bam);

    void inject(CheckNetwork cn);

    void inject(NetworkControl nc);

    void inject(NetworkEventManager nem);

}
