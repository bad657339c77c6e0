package com.telnedex.lib.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.telnedex.di.BBSModule;
import com.telnedex.lib.engine.DataManager;

import java.util.List;

import timber.log.Timber;

/**
 * Facade over a Worker thread. Every getter returns null until startTracking has run, and again
 * after stopTracking, because they all go through mWorker.
 */
@SuppressWarnings("WeakerAccess")
public class LocationTracker implements LocationTracking
{
	// Object instantiation/destruction methods.

	public LocationTracker(DataManager dataManager, DeviceInfo deviceInfo, Context appContext)
	{
		BBSModule.component().inject(this);

		mDataManager = dataManager;
		mDeviceInfo = deviceInfo;
		mAppContext = appContext;
	}

    // Supporting interfaces/classes for the parent.
    private static class StartTrackingRequest
    {
        /**
         * Immutable holder carried as Message.obj from the calling thread to the worker thread, so
         * its fields need no locking.
         */
        public StartTrackingRequest(Criteria criteria, long minTime, float minDistance)
        {
            mCriteria = criteria;
            mMinTime = minTime;
            mMinDistance = minDistance;
        }

        public Criteria getCriteria() { return mCriteria; }
        public long getMinTime() { return mMinTime; }
        public float getMinDistance() { return mMinDistance; }

        private final Criteria mCriteria;
        private final long mMinTime;
        private final float mMinDistance;
    }

	// Stubs to delegate to the members worker class. Do this so all of the
	// methods on LocationTracking are carried through.
	public ServicesStatus getLocationServicesStatus()
	{
		return (mWorker == null) ? null : mWorker.getLocationServicesStatus();
	}

	/**
	 * A fresh Worker is built on each call because a thread can be started only once.
	 */
	public void startTracking(TrackerEvent eventHandler)
	{
		// Stop any previous worker, then create a new worker and start tracking with it.
		stopTracking();
		mWorker = new Worker(mAppContext, mDataManager, mDeviceInfo);
		mWorker.startTracking(eventHandler);
	}

	@Override
    public void startTracking(Criteria criteria, long minTime, float minDistance,
                              TrackerEvent eventHandler)
    {
        // Stop any previous worker, then create a new worker and start tracking with it.
        stopTracking();
        mWorker = new Worker(mAppContext, mDataManager, mDeviceInfo);
        mWorker.startTracking(criteria, minTime, minDistance, eventHandler);
    }

	public Location getLocation()
	{
	    return (mWorker == null) ? null : mWorker.getLocation();
	}

	public ReverseGeocodedLocation getReverseGeocodedLocation()
    {
        return (mWorker == null) ? null : mWorker.getReverseGeocodedLocation();
    }

	public void stopTracking()
	{
		if (mWorker == null) return;

		// Posts MSG_STOP_TRACKING, which removes the listener and quits the worker's looper so its
		// run loop can return.
		mWorker.stopTracking();
		try
		{
		    // Stop the worker thread, and wait until it has stopped.
			mWorker.interrupt();
			// Blocks the caller until the worker thread ends. If this thread is interrupted while
			// waiting, the interrupt flag is restored and mWorker is still cleared; the worker
			// has already been told to stop and ends on its own.
			mWorker.join();
		}
		catch (InterruptedException ex)
		{
			Thread.currentThread().interrupt();
		}
		finally
		{
			// No longer have a worker reference.
			mWorker = null;
		}
	}

	// Constants for this class.
	private static final String MODULE = "LOCT";

	// Member data.
	private final DataManager mDataManager;
	private final DeviceInfo mDeviceInfo;
	private final Context mAppContext;
	private Worker mWorker = null;

	/**
	 * Worker thread for getting location data.
	 */
	private static class Worker extends HandlerThread implements LocationTracking, Handler.Callback,
																LocationListener
	{
		// Constants for this class.
		private static final long DEFAULT_MIN_TIME_INTERVAL_MILLISECONDS = 0;
		/**
		 * With a zero minimum time, only this 100 m distance limits how often updates arrive.
		 */
		private static final float DEFAULT_MIN_DISTANCE_METERS = 100;
		/**
		 * 1000 * 60 * 2 = 120000 ms. Fixes further apart than this are judged by age alone.
		 */
		private static final int FIX_AGE_DELTA_MILLISECONDS = 1000 * 60 * 2;
		/**
		 * Tolerance for a newer fix from the same provider that is less accurate; see
		 * isBetterLocation.
		 */
		private static final int ACCURACY_DELTA_METERS = 200;

		// Constructor/destructor;
        public Worker(Context appContext, DataManager dataManager, DeviceInfo deviceInfo)
		{
			super("TelnedexLocationTracker");
			mAppContext = appContext;
			mDataManager = dataManager;
			mDeviceInfo = deviceInfo;
			mLocationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
			mLogger = TraceLogger.instance();
		}

		// LocationTracking methods.

		public ServicesStatus getLocationServicesStatus()
		{
		    ServicesStatus status;
		    // Permission is checked first so no provider query is made without it. Either coarse
		    // or fine permission is enough.
		    if (haveLocationPermission())
		    {
                Criteria locCriteria = new Criteria();
                locCriteria.setAccuracy(Criteria.ACCURACY_COARSE);
                locCriteria.setAltitudeRequired(false);
                locCriteria.setBearingRequired(false);
                locCriteria.setCostAllowed(false);
                locCriteria.setPowerRequirement(Criteria.NO_REQUIREMENT);

                // If location servicing is not enabled, then return the proper error
                // code out.
                String locProvider = mLocationManager.getBestProvider(locCriteria, true);
                // getBestProvider with enabledOnly true gives null when no enabled provider fits
                // the criteria.
                if (locProvider == null)
                {
                    status = ServicesStatus.NOT_ENABLED;
                }
                else
                {
                    // A provider alone is not enough; the LOCATION_MODE secure setting must also
                    // be other than off.
                    status = isLocationServicesAvailable(mAppContext) ? ServicesStatus.AVAILABLE :
                                                                        ServicesStatus.NOT_ENABLED;
                }
            }
            else
            {
                status = ServicesStatus.PERMISSION_DENIED;
            }

            return status;
		}

		/**
		 * Call at most once per Worker, since a second start throws IllegalThreadStateException.
		 */
		public void startTracking(TrackerEvent eventHandler)
		{
			// Start this worker thread here.
			super.start();

			// Wait here until the Worker thread is ready to accept messages.
			waitUntilReady();

			// Save the event handler.
			mEventHandler = eventHandler;

			// Send a message over to the worker thread to start tracking the location.
			Criteria locationCriteria = new Criteria();

			// No overall accuracy is set here; only horizontal accuracy, low power and the no-cost
			// flags shape provider choice.
			locationCriteria.setAltitudeRequired(false);
			locationCriteria.setBearingRequired(false);
			locationCriteria.setCostAllowed(false);
			locationCriteria.setPowerRequirement(Criteria.POWER_LOW);
			locationCriteria.setHorizontalAccuracy(Criteria.ACCURACY_MEDIUM);

			// The request is handled on the worker thread in handleMessage, which then registers
			// for updates.
			mHandler.sendMessage(
				Message.obtain(mHandler, MSG_START_TRACKING,
					new StartTrackingRequest(locationCriteria,
											 DEFAULT_MIN_TIME_INTERVAL_MILLISECONDS,
											 DEFAULT_MIN_DISTANCE_METERS)));
		}

        @Override
        public void startTracking(Criteria criteria, long minTime, float minDistance, TrackerEvent eventHandler)
        {
            // Start this thread, and then wait until it's ready to accept messages.
            super.start();
            // Returns only once the looper exists, so mHandler is non-null before the message
            // below is sent.
            waitUntilReady();

            // Save off the event handler.
            mEventHandler = eventHandler;

            // Now start location notifications with the parameters given.
            mHandler.sendMessage(
                    Message.obtain(mHandler, MSG_START_TRACKING,
                            new StartTrackingRequest(criteria, minTime, minDistance)));
        }

        public Location getLocation()
		{
			Location retLocation;

			// Make sure the location and reverse geocoded location fields are updated
			// as a single operation.
			synchronized(this)
			{
				// Same monitor as onLocationChanged, so a caller never sees a fix while it is
				// being replaced.
				retLocation = mCurrentLocation;

			}

			// Write a debugging message, and return the value out.
			Timber.d("getLocation() - Returning %s", retLocation);
			mLogger.writeInfoTrace(MODULE, "getLocation() - Returning %s", retLocation);
			return retLocation;
		}

		public ReverseGeocodedLocation getReverseGeocodedLocation()
        {
			ReverseGeocodedLocation retRGLoc;

			// Make sure the location and reverse geocoding fields stay consistent
			// through this method.
			synchronized(this)
			{
				retRGLoc = mRGCurrentLocation;
			}

            // Write a debugging message, and return this out.
            mLogger.writeInfoTrace(MODULE, "getReverseGeocodedLocation() - Returning %s",
								   retRGLoc);
            return retRGLoc;
        }

		/**
		 * Needs startTracking to have run first, since mHandler is only assigned in
		 * waitUntilReady. Updates handled after this point find mEventHandler null and notify
		 * nobody.
		 */
		public void stopTracking()
		{
			// Send a message to stop tracking.
			mHandler.sendMessage(Message.obtain(mHandler, MSG_STOP_TRACKING));

			// Clear out the event handler.
			mEventHandler = null;
		}

		// Handler callback methods for messages from other threads.
		public boolean handleMessage(Message msg)
		{
			boolean retHandled = false;

			// Unknown message codes return false, so the Handler falls back to its own
			// handleMessage.
			switch (msg.what)
			{
				case MSG_START_TRACKING:
					// Start getting periodic location updates.
					mStartTrackingRequest = (StartTrackingRequest) msg.obj;
					requestLocationUpdates();
					retHandled = true;
					break;

				case MSG_STOP_TRACKING:
					// Stop tracking the location here.
					try
					{
						// Listener removal comes before quitting, so no further callbacks are sent
						// to a looper that has stopped.
						mLocationManager.removeUpdates(this);
					}
					catch (Exception ex)
					{
						// Don't do anything with this.
					}

					// Quit the message loop for this worker thread.
					getLooper().quit();
					// Once the looper quits, the thread's run returns, which is what the outer
					// join waits for.
					retHandled = true;
					break;
			}

			return retHandled;
		}

		// LocationListener methods.
		public void onLocationChanged(Location location)
		{
			// Write out the location data that was just received.
			mLogger.writeInfoTrace(MODULE, "onLocationChanged() - Entered, location = %s", location);

			// Determine whether this location is better than what's already been
			// received, holding the same lock as getLocation/getReverseGeocodedLocation.
			synchronized(this)
			{
				// The reverse geocode below runs inside this lock, so getLocation and
				// getReverseGeocodedLocation callers wait for the lookup to finish.
				if (isBetterLocation(location, mCurrentLocation) == true)
				{
					// Update the current location information.
					synchronized(this)
					{
						mLogger.writeInfoTrace(MODULE, "onLocationChanged() - location is better than previous, updating.");
						mCurrentLocation = location;
						mRGCurrentLocation = getReverseGeocode(mCurrentLocation);

						// Notify the event handler of the new location.
						TrackerEvent eventHandler = mEventHandler;
						// The handler is called on the worker thread while the lock is still held.
						if (eventHandler != null) eventHandler.newLocation(mCurrentLocation);
					}
				}
			}
		}

		public void onStatusChanged(String provider, int status, Bundle extras)
		{
			// For now, don't do anything here.
		}

		public void onProviderEnabled(String provider)
		{
			// For now, don't do anything here.
		}

		public void onProviderDisabled(String provider)
		{
			// For now, don't do anything here.
		}

		// Private methods for this class.
		private boolean isLocationServicesAvailable(Context context)
		{
			// A missing setting is treated the same as location mode off.
			int locationServiceMode = Settings.Secure.LOCATION_MODE_OFF;
			try
			{
				locationServiceMode = Settings.Secure.getInt(context.getContentResolver(),
						Settings.Secure.LOCATION_MODE);
			}
			catch (Settings.SettingNotFoundException e)
			{
				locationServiceMode = Settings.Secure.LOCATION_MODE_OFF;
			}
			return (locationServiceMode != Settings.Secure.LOCATION_MODE_OFF);
		}

		private synchronized void waitUntilReady()
		{
			// HandlerThread.getLooper blocks until the thread has prepared its looper, which is
			// what makes this a wait.
			mHandler = new Handler(getLooper(), this);
		}

		/**
		 * Determine whether the location data passed in is better than the location
		 * currently being used by the worker thread.
		 *
		 * @param location			The new location data that was just passed in by
		 *							the location manager.
		 * @param currentLocation	The current best location data that we have.
		 * @return true if the new location is better, and false otherwise.
		 */
		private boolean isBetterLocation(Location location, Location currentLocation)
		{
			boolean retBetter = false;

			// If this is the first location received, then it's automatically better.
			if (currentLocation == null)
			{
				return true;
			}

			// Determine whether the fix is from a new one, significantly older, or
			// around the same as the current fix.
			long timeDelta = location.getTime() - currentLocation.getTime();
			// Example: a current fix at t = 0 and a new fix at t = 150000 ms give a delta of
			// 150000 > 120000, so the new fix wins whatever its accuracy.
			boolean isSignificantlyNewer = timeDelta > FIX_AGE_DELTA_MILLISECONDS;
			boolean isSignificantlyOlder = timeDelta < -FIX_AGE_DELTA_MILLISECONDS;
			boolean isNewer = timeDelta > 0;

			// If the location is significantly newer, then use it. If it's
			// significantly older, don't use it.
			if (isSignificantlyNewer)
			{
				return true;
			}
			else if (isSignificantlyOlder)
			{
				return false;
			}

			// Determining the positional accuracy for the fix is next, as well determining
			// whether the accuracy is significantly different.
			int accuracyDelta = (int) (location.getAccuracy() - currentLocation.getAccuracy());
			boolean isLessAccurate = accuracyDelta > 0;
			boolean isMoreAccurate = accuracyDelta < 0;
			// Example: 250 m against 20 m gives 230 > 200, so even a newer fix from the same
			// provider is rejected.
			boolean isSignificantlyLessAccurate = accuracyDelta > ACCURACY_DELTA_METERS;

			// Check to see whether the the location was obtained from the same provider.
			boolean isFromSameProvider = isSameProvider(location.getProvider(),
														currentLocation.getProvider());

			// Determine whether the location fix should be used or not.
			if (isMoreAccurate)
			{
				// If the fix is more accurate, then just use it. At this point,
				// it's probably better than the fix that is currently in use.
				retBetter = true;
			}
			else if (isNewer && !isLessAccurate)
			{
				// If the fix is newer and no less accurate than what is being used,
				// then also use the new fix.
				retBetter = true;
			}
			else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider)
			{
				// Could be that it might not be quite as accurate as what was there
				// before, but not that much less. Go with it.
				retBetter = true;
			}

			// A fix up to two minutes older is still taken if it is more accurate. One with the
			// same time and equal accuracy is not.
			return retBetter;
		}

		/**
		 * Null-safe string equality; two null providers count as the same.
		 */
		private boolean isSameProvider(String provider1, String provider2)
		{
			// If the first provider string is null, then determine whether the second
			// provider is null.
			if (provider1 == null)
			{
				return provider2 == null;
			}

			// Since the first provider is not null, check to see if they're equal.
			return provider1.equals(provider2);
		}

        /**
         * Method that will take the location data that's passed in, and reverse geocode it
         * and return the resulting address back to the caller.
         *
         * @param currentLocation	The current location object that the address should be retrieved
         *							for.
         * @return A reverse geocoded location for the given location, with its status set to
         * success, indeterminate, or left at no address. If the location is null, null will be
         * returned to the caller.
         */
        private ReverseGeocodedLocation getReverseGeocode(Location currentLocation)
		{
			// Constants and objects used in this method.
			final int MAX_GEOCODE_RESULTS = 1;
			ReverseGeocodedLocation retAddress = null;

			// If there's no location, then bail out now.
			if (currentLocation == null)
			{
				return null;
			}

			// Status starts as STATUS_NOADDR from the field initializer and stays there if the
			// geocoder throws or finds nothing.
			retAddress = new ReverseGeocodedLocation(currentLocation);

			// Depending on whether or not we're connected to Wi-Fi, there's a limited
			// amount of actions to be able to take.
			if ((mDataManager.getLoginFailed()) ||
					((mDataManager.getHttpWiFiOnlySupport() == true) &&
					 (mDeviceInfo.getIsConnectedViaWiFi() == false)))
			{
				// Mark it as indeterminate out.
				retAddress.mLocStatus = STATUS_INDETERMINATE;
			}
			else
			{
				// Reached only when login has not failed and either Wi-Fi-only HTTP support is off
				// or the device is on Wi-Fi. Otherwise no lookup is tried and the status is
				// INDETERMINATE.
				List<Address> addresses = null;
				Address tempAddress = null;
				Geocoder locGeocoder = new Geocoder(mAppContext);

				// Get a set of possible addresses for the particular location.
				try
				{
					// Blocking lookup on the worker thread; only one result is requested.
					addresses = locGeocoder.getFromLocation(currentLocation.getLatitude(),
															currentLocation.getLongitude(),
															MAX_GEOCODE_RESULTS);
				}
				catch (Exception ex)
				{
					// An exception was thrown while reverse geocoding the address. Log this
					// particular message to the trace logger.
					mLogger.writeErrorTrace(ex, MODULE, "getReverseGeocode() - Reverse gecode exception thrown and caught.");
				}

				// Determine whether any geocoded information was returned.
				if ((addresses != null) && (addresses.isEmpty() == false))
				{
					retAddress.mLocStatus = STATUS_SUCCESS;

					// Get the default returned address, and extract the pertinent fields.
					tempAddress = addresses.get(0);

					// Copy all of the geocoded fields over to the reverse geocoded location
					// object. They're the same, but the types are different, so slightly different
					// method calls are made.
					retAddress.mStreet = tempAddress.getThoroughfare();
					// Any of these can be null when the returned address lacks that part.
					retAddress.mState = tempAddress.getAdminArea();
					retAddress.mCity = tempAddress.getLocality();
					retAddress.mCntryCode = tempAddress.getCountryCode();
					retAddress.mZip = tempAddress.getPostalCode();
				}
			}

			return retAddress;
		}

		private void requestLocationUpdates()
		{
			// If the user hasn't granted permission for location data, then just return
			// now; there's nothing that can be done here.
			if (haveLocationPermission() == false)
			{
				return;
			}

			// Get the best provider based on the location tracking criteria constructed above,
			// and be sure to handle the case where there isn't anyone out there.
			String locProvider = mLocationManager.getBestProvider(mStartTrackingRequest.getCriteria(), false);
			if (locProvider != null)
			{
				// Get the last known location, and reverse geocode it. If the operation failed,
				// no big deal, as it should probably fail right now anyway.
				synchronized(this)
				{
					try
					{
						// Replaces the stored fix directly, without isBetterLocation. A null
						// last-known fix leaves both fields null.
						mCurrentLocation = mLocationManager.getLastKnownLocation(locProvider);
						mRGCurrentLocation = getReverseGeocode(mCurrentLocation);
					}
					catch (Exception ex)
					{
						// Do nothing here.
					}
				}

				// Set up updates using the "best" criteria, and this thread for the
				// callbacks.
				try
				{
					// Passing this thread's looper makes onLocationChanged run on the worker
					// thread. A thrown error leaves tracking with no updates.
					mLocationManager.requestLocationUpdates(
							locProvider,
							mStartTrackingRequest.getMinTime(),
							mStartTrackingRequest.getMinDistance(),
							this,
							getLooper());
				}
				catch (Exception ex)
				{
					// Do nothing with the error here; no way location services is going
					// to be working here right now.
				}
			}
		}

		/**
		 * Either coarse or fine permission counts as granted.
		 */
		private boolean haveLocationPermission()
		{
		    // Check to see if we have been granted permission to use location data.
			return (ContextCompat.checkSelfPermission(mAppContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
						PackageManager.PERMISSION_GRANTED) ||
				(ContextCompat.checkSelfPermission(mAppContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
						PackageManager.PERMISSION_GRANTED);
		}

		// Member data.
		private final Context mAppContext;
		private final DataManager mDataManager;
		private final DeviceInfo mDeviceInfo;
		private final LocationManager mLocationManager;
        private final TraceLogging mLogger;
		private TrackerEvent mEventHandler;
		/**
		 * Volatile because it is assigned in waitUntilReady on the caller's thread and read later
		 * by whichever thread calls stopTracking.
		 */
		private volatile Handler mHandler;
		/**
		 * This field and the next are guarded by the Worker's own monitor.
		 */
		private Location mCurrentLocation;
		private ReverseGeocodedLocation mRGCurrentLocation;
        /**
         * Written and read only on the worker thread, from handleMessage.
         */
        private StartTrackingRequest mStartTrackingRequest;

		// Const data members.
		private static final int MSG_START_TRACKING = 0;
		private static final int MSG_STOP_TRACKING = 1;
	}
}
