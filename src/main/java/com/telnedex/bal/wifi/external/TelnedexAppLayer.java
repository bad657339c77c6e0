/*
 * Adds start, stop and access to NetworkMgmt onto TelnedexAppLayerBase; TelnedexAppLayerFactory
 * hands out the instance.
 */
package com.telnedex.bal.wifi.external;

import com.telnedex.bal.base.external.TelnedexAppLayerBase;

public interface TelnedexAppLayer extends TelnedexAppLayerBase {

    public void start();

    public void stop() throws InterruptedException;

    public NetworkMgmt getNetworkMgmt();
}
