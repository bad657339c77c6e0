/*
 * Declares the Dagger object graph for the engine: a @Singleton-scoped component built from
 * BBSModule that offers only members-injection methods. Code holding an already constructed
 * engine, configuration, HTTP, interpreter, Wi-Fi or utility object passes it to the matching
 * inject overload. The component then fills that object's @Inject fields and methods from
 * BBSModule's bindings. The component instance itself is created and stored by
 * BBSModule.createObjectGraph.
 */
package com.telnedex.di;

import com.telnedex.lib.ConfigUpdater.Capabilities;
import com.telnedex.lib.ConfigUpdater.ConfigUpdater;
import com.telnedex.lib.ConfigUpdater.Credentials;
import com.telnedex.lib.ConfigUpdater.FunctionControls;
import com.telnedex.lib.ConfigUpdater.NetworkLists;
import com.telnedex.lib.ConfigUpdater.Profiles;
import com.telnedex.lib.ConfigUpdater.Scripts;
import com.telnedex.lib.NetworkUsageReporter.NetworkUsageReporter;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.BWEngine;
import com.telnedex.lib.engine.BWWiFiEngine;
import com.telnedex.lib.http.HTTPManager;
import com.telnedex.lib.interpreter.CommandGroupMisc;
import com.telnedex.lib.interpreter.Interpreter;
import com.telnedex.lib.util.LocationTracker;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.wifi.WiFiManager;
import com.telnedex.pal.http.HTTPGetRequestImp;
import com.telnedex.pal.http.HTTPPostRequestImp;
import com.telnedex.pal.http.HTTPRequestImp;
import com.telnedex.pal.util.BWWakeLockImp;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {BBSModule.class})
public interface BBSComponent {

    // The overload is chosen by the static type of the argument, so a subclass passed here gets
    // only the @Inject members of ConfigUpdater and its supertypes filled, not those it declares
    // itself.
    void inject(ConfigUpdater obj);

    void inject(Credentials obj);

    void inject(Profiles obj);

    void inject(Capabilities obj);

    void inject(FunctionControls obj);

    void inject(Scripts obj);

    void inject(NetworkLists obj);

    void inject(NetworkUsageReporter obj);

    void inject(BWCommonEngine obj);

    void inject(BWEngine obj);

    void inject(BWWiFiEngine obj);

    void inject(WiFiManager obj);

    void inject(HTTPManager obj);

    void inject(HTTPGetRequestImp obj);

    void inject(HTTPPostRequestImp obj);

    void inject(HTTPRequestImp obj);

    void inject(Interpreter obj);

    void inject(CommandGroupMisc obj);

    void inject(LocationTracker obj);

    void inject(TraceLogger obj);

    void inject(BWWakeLockImp obj);
}
