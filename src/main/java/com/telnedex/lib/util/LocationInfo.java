/*
 * Base for a location provider: a subclass starts and stops a location request and hands back a
 * LocationData record. The constructor gives each instance the shared engine and logger singletons
 * and one empty record. The STATUS_ strings are the values meant for the record's mLocStatus
 * field.
 */
package com.telnedex.lib.util;

import com.telnedex.lib.engine.BWCommonEngine;

public abstract class LocationInfo
{
    public static final String STATUS_SUCCESS       = "SUCCESS";
    public static final String STATUS_NOADDR        = "NO_ADDRESS";
    public static final String STATUS_ERROR         = "ERROR";
    public static final String STATUS_INDETERMINATE = "INDETERMINATE";
    
    public class LocationData
    {
        public String   mLocStatus     = null;
        public String   mLatitude      = null;
        public String   mLongitude     = null;
        public String   mStreet        = null;
        public String   mCity          = null;
        public String   mState         = null;
        public String   mCntryCode     = null;
        public String   mZip           = null;
        public String   mHPE           = null;
    };

    protected BWCommonEngine    mEngInstance = null;
    protected LocationData      mLocData = null;
    protected TraceLogger       mLogger     = null;
    protected LocationInfo()
    {
        mEngInstance = BWCommonEngine.instance();
        // Every field of the new record starts null. LocationData is a non-static inner class, so
        // it can only be created through an enclosing LocationInfo like this one.
        mLocData = new LocationData();
        mLogger = TraceLogger.instance();
    }
    
    abstract public void startLocationRequest();
    abstract public void stopLocationRequest();
    abstract public LocationData getLocationData();
    abstract protected void shutdownSelf();
}
