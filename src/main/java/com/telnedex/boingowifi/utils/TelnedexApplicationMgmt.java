package com.telnedex.boingowifi.utils;

import android.app.Activity;

import com.telnedex.bal.wifi.external.TelnedexAppLayer;

/**
 * Application-level hooks for the rest of the app. getCurrentActivity returns null when no
 * activity is in the foreground, so callers must check before using it.
 */
public interface TelnedexApplicationMgmt {

    /**
     * Checks if application has been initialized
     * @return true if initialized, false otherwise
     */
    boolean getInitCompleted();

    /**
     * Gets the TelnedexAppLayer
     * @return TelnedexAppLayer
     */
    TelnedexAppLayer getBAL();

    /**
     * Reposts pending "no subscriber" events
     */
    void repostNoSubscriberEvents();
    
    /**
     * Check to determine if the app is in foreground.
     * @return true if the app is in foreground
     */
    boolean appinForeground();

    /**
     * Returns current Activity in foreground if one exists
     *
     * @return If there is an application Activity in the foreground
     * then this method will return a reference to it, otherwise NULL
     * will be returned.
     */
    Activity getCurrentActivity();

}
