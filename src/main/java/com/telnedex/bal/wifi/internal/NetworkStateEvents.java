/*
 * Defines small immutable event objects used within the package to report network state changes.
 * Each nested class holds one or two values in public final fields that only its constructor sets,
 * so an event cannot change after it is created.
 */
package com.telnedex.bal.wifi.internal;

/**
 * Interface for package to notify network state events
 */
interface NetworkStateEvents
{
    /**
     * Carries both the previous and the new NetworkState, so a receiver can react to the
     * transition itself and not only to the current state.
     */
    final public class NetworkStateChangeEvent
    {
        public final NetworkState mOldState;
        public final NetworkState mNewState;
        
        public NetworkStateChangeEvent(NetworkState oldState, NetworkState newState)
        {
            mOldState = oldState;
            mNewState = newState;
        }
    }
    
    final public class WaitingForUserInputEvent
    {
        public final boolean mWaiting;
        
        public WaitingForUserInputEvent(boolean wfinput)
        {
            mWaiting = wfinput;
        }
    }
    
    final public class UserConnectDisconnectEvent
    {
        public final boolean mConnected;
        
        public UserConnectDisconnectEvent(boolean connectDisconnect)
        {
            mConnected = connectDisconnect;
        }
    }
    
    /**
     * Classes nested in an interface are implicitly public and static, so this one and the ones
     * below can be created without an enclosing instance, like the public ones above.
     */
    final class ScreenStateChangeEvent
    {
        public final boolean mScreenOn;
        
        public ScreenStateChangeEvent(boolean screenOn)
        {
            mScreenOn = screenOn;
        }
    }
    
    /**
     * The WiFi power state change event
     */
    final class WiFiPowerStateChangeEvent
    {
        public final boolean mPowerOn;
        
        public WiFiPowerStateChangeEvent(boolean powerOn)
        {
            mPowerOn = powerOn;
        }
    }
    
    /**
     * The connectivity state change event
     */
    final class ConnectivityChangeEvent
    {
        public final int mConnectivity;
        
        public ConnectivityChangeEvent(int connectivity)
        {
            mConnectivity = connectivity;
        }
    }
}
