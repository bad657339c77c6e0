/*
 * Holds the outcome of a connection: the Signal involved, a post-authentication URL and whether
 * the association is flagged as BAL. All three are final and set only by the constructor.
 */
package com.telnedex.bal.wifi.external;

public final class ConnectInfo {

    public ConnectInfo(Signal network, String postAuthUrl, boolean isBALAssociated) {
        this.mNetwork = network;
        this.mPostAuthUrl = postAuthUrl;
        this.mBALAssociated = isBALAssociated;
    }

    public Signal getNetwork() {
        return mNetwork;
    }

    public String getPostAuthUrl() {
        return this.mPostAuthUrl;
    }

    public boolean isBALAssociated() {
        return this.mBALAssociated;
    }

    private final Signal mNetwork;
    private final String mPostAuthUrl;
    private final boolean mBALAssociated;
}
