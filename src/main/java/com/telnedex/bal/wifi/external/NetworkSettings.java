/*
 * Reads and sets two flags, Telnedex auto-connect and cellular use for background tasks, and
 * reports whether auto-connect is supported.
 */
package com.telnedex.bal.wifi.external;

public interface NetworkSettings {

    void setAutoConnectTelnedexEnabled(boolean enable);

    boolean getAutoConnectTelnedexEnabled();
    boolean getAutoConnectTelnedexSupported();

    void setUseCellularForBackgroundTasks(boolean enable);

    boolean getUseCellularForBackgroundTasks();
}
