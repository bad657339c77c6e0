package com.telnedex.bal.wifi.internal;

import com.telnedex.bal.wifi.external.NetworkSettings;

/**
 * Network Settings implementation
 */
public final class NetworkSettingsMgr implements NetworkSettings
{
    private final BAL mBAL;
    private final NetworkMgr mNetworkMgr;

    /**
     * Stored preference only. It can hold true while getAutoConnectTelnedexEnabled() returns false
     * because auto-connect is unsupported.
     */
    private boolean mAutoConnectTelnedexEnabled;

    /**
     * Constructor
     *
     * @param bal Telnedex application layer
     * @param nwMgr Network Manager
     * @param autoConnectTelnedexEnabled Auto-connect enabled
     */
    NetworkSettingsMgr(BAL bal, NetworkMgr nwMgr, boolean autoConnectTelnedexEnabled)
    {
        mBAL = bal;
        mNetworkMgr = nwMgr;

        mAutoConnectTelnedexEnabled = autoConnectTelnedexEnabled;
    }

    /**
     * @see com.telnedex.bal.wifi.external.NetworkSettings#getAutoConnectTelnedexSupported()
     */
    @Override
    public boolean getAutoConnectTelnedexSupported()
    {
        // Read on every call, so configuration changes take effect without resetting this object.
        String val = mBAL.getConfigUpdateMgmt().functionControl( "/client/paid-login/auto/" );
        // A null value or anything other than "enable" (case-insensitive) means unsupported.
        return mBAL.getTelnedexAutoConnectSupported() && "enable".equalsIgnoreCase( val );
    }

    /**
     * @see com.telnedex.bal.wifi.external.NetworkSettings#getAutoConnectTelnedexEnabled()
     */
    @Override
    public synchronized boolean getAutoConnectTelnedexEnabled()
    {
        // Synchronization guards only the stored flag. The supported check is re-evaluated each
        // time.
        return getAutoConnectTelnedexSupported() && mAutoConnectTelnedexEnabled;
    }

    /**
     * @see com.telnedex.bal.wifi.external.NetworkSettings#setAutoConnectTelnedexEnabled(boolean)
     */
    @Override
    public synchronized void setAutoConnectTelnedexEnabled(boolean enabled)
    {
        mAutoConnectTelnedexEnabled = enabled;

        // network check reason: auto-connect setting changed
        mNetworkMgr.signalNetworkCheck( 8 );
    }

    /**
     * @see com.telnedex.bal.wifi.external.NetworkSettings#getUseCellularForBackgroundTasks()
     */
    @Override
    public boolean getUseCellularForBackgroundTasks()
    {
        // Not cached here; the engine owns this setting.
        return mBAL.getEngine().useCellularForBackgroundTasks();
    }

    /**
     * @see com.telnedex.bal.wifi.external.NetworkSettings#setUseCellularForBackgroundTasks(boolean)
     */
    @Override
    public void setUseCellularForBackgroundTasks(boolean enable)
    {
        mBAL.getEngine().setUseCellularForBackgroundTasks( enable );
    }
}
