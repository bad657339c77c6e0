/*
 * Builds the object graph for BESComponent. The builder supplies or creates a BESModule, and
 * initialize wraps that module's EventBus factory in a caching provider. Each inject overload then
 * writes that bus into the target through the matching MembersInjector, so all four target types
 * share one bus per component.
 */
package com.telnedex.bal;

import com.telnedex.bal.wifi.internal.TelnedexAlarmManager;
import com.telnedex.bal.wifi.internal.TelnedexAlarmManager_MembersInjector;
import com.telnedex.bal.wifi.internal.CheckNetwork;
import com.telnedex.bal.wifi.internal.CheckNetwork_MembersInjector;
import com.telnedex.bal.wifi.internal.NetworkControl;
import com.telnedex.bal.wifi.internal.NetworkControl_MembersInjector;
import com.telnedex.bal.wifi.internal.NetworkEventManager;
import com.telnedex.bal.wifi.internal.NetworkEventManager_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DaggerBESComponent implements BESComponent {
  private final DaggerBESComponent bESComponent = this;

  private Provider<EventBus> provideBusProvider;

  private DaggerBESComponent(BESModule bESModuleParam) {

    initialize(bESModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static BESComponent create() {
    return builder().build();
  }

  private void initialize(final BESModule bESModuleParam) {
    // DoubleCheck makes the provider call BESModule.provideBus at most once per component and
    // return the same EventBus afterwards, even across threads. Without it, each injection would
    // call the factory anew.
    this.provideBusProvider =
        DoubleCheck.provider(BESModule_ProvideBusFactory.create(bESModuleParam));
  }

  @Override
  public void inject(TelnedexAlarmManager bam) {
    injectTelnedexAlarmManager(bam);
  }

  @Override
  public void inject(CheckNetwork cn) {
    injectCheckNetwork(cn);
  }

  @Override
  public void inject(NetworkControl nc) {
    injectNetworkControl(nc);
  }

  @Override
  public void inject(NetworkEventManager nem) {
    injectNetworkEventManager(nem);
  }

  private TelnedexAlarmManager injectTelnedexAlarmManager(TelnedexAlarmManager instance) {
    // The bus is fetched at injection time, so the first inject call on this component is what
    // triggers provideBus.
    TelnedexAlarmManager_MembersInjector.injectMBus(instance, provideBusProvider.get());
    return instance;
  }

  private CheckNetwork injectCheckNetwork(CheckNetwork instance) {
    CheckNetwork_MembersInjector.injectMBus(instance, provideBusProvider.get());
    return instance;
  }

  private NetworkControl injectNetworkControl(NetworkControl instance) {
    NetworkControl_MembersInjector.injectMBus(instance, provideBusProvider.get());
    return instance;
  }

  private NetworkEventManager injectNetworkEventManager(NetworkEventManager instance) {
    NetworkEventManager_MembersInjector.injectMBus(instance, provideBusProvider.get());
    return instance;
  }

  public static final class Builder {
    private BESModule bESModule;

    private Builder() {
    }

    public Builder bESModule(BESModule bESModule) {
      // Passing null throws NullPointerException here rather than deferring the failure to build.
      this.bESModule = Preconditions.checkNotNull(bESModule);
      return this;
    }

    public BESComponent build() {
      // Without a module set, build creates a default BESModule, so create() and builder().build()
      // give equivalent components.
      if (bESModule == null) {
        this.bESModule = new BESModule();
      }
      return new DaggerBESComponent(bESModule);
    }
  }
}
