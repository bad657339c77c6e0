package com.telnedex.lib.ConfigUpdater;

/**
 * A network of a network list, as read from the configuration.
 */
public class Network extends AbstractNetwork {

    public Network(int id, int type) {
        super(id, type);
    }
}
