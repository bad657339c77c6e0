package com.telnedex.lib.util;

import android.location.Criteria;
import android.location.Location;

/**
 * Interface that defines an abstract class that has the ability to get location information
 * hidden behind it.
 */
public interface LocationTracking
{
	// The ServicesStatus enumeration is used to determine whether or not basic location
	// information is available to use location data.
	enum ServicesStatus
	{
        /**
         * getLocationServicesStatus reports PERMISSION_DENIED before checking whether any provider
         * is enabled.
         */
        PERMISSION_DENIED,
		NOT_ENABLED,
		AVAILABLE,
	}

	public interface TrackerEvent
	{
		public void newLocation(Location newLocation);
	}

	// The ReverseGeocodedLocation class is used to return location information which has
	// been reverse geocoded from the latitude/longitude information, as well as the
	// latitude and longitude information itself.
	class ReverseGeocodedLocation
	{
		/**
		 * A null location leaves latitude, longitude and HPE null. Address fields start null and
		 * are filled only by a successful geocode.
		 */
		public ReverseGeocodedLocation(Location locInfo)
		{
			mLatitude = null;
			mLongitude = null;
			mHPE = null;

			if (locInfo != null)
			{
				mLatitude = String.valueOf(locInfo.getLatitude());
				mLongitude = String.valueOf(locInfo.getLongitude());
				// HPE carries Location.getAccuracy as text, a radius in meters.
				mHPE = String.valueOf(locInfo.getAccuracy());
			}

			mStreet = null;
			mCity = null;
			mState = null;
			mCntryCode = null;
			mZip = null;
		}

		public String toString()
		{
			return "Status = " + mLocStatus + ", Lat = " + mLatitude + ", Lon = " + mLongitude +
					", HPE = " + mHPE + ", Street = " + mStreet + ", City = " + mCity +
					", State = " + mState + ", CntryCode = " + mCntryCode + ", Zip = " + mZip;
		}

		/**
		 * Stays NO_ADDRESS until the tracker sets SUCCESS or INDETERMINATE.
		 */
		public String mLocStatus = STATUS_NOADDR;
		public String mLatitude = null;
		public String mLongitude = null;
		public String mHPE = null;
		public String mStreet;
		public String mCity;
		public String mState;
		public String mCntryCode;
		public String mZip;
	}

	// Constants for this interface.
	public static final String STATUS_SUCCESS = "SUCCESS";
	public static final String STATUS_NOADDR = "NO_ADDRESS";
	public static final String STATUS_ERROR = "ERROR";
    public static final String STATUS_INDETERMINATE = "INDETERMINATE";

	// Interface methods.
	public ServicesStatus getLocationServicesStatus();
	public void startTracking(TrackerEvent eventHandler);
    public void startTracking(Criteria criteria, long minTime, float minDistance, TrackerEvent eventHandler);
	public void stopTracking();
	public Location getLocation();
	public ReverseGeocodedLocation getReverseGeocodedLocation();
}
