/*
 * Immutable value for one cluster: an int id, a float radius, int latitude and longitude, and a
 * location count and client distance kept as strings. The constructor sets every field once, and
 * the getters read them back.
 */
package com.telnedex.common;

public final class Cluster {
	private final int mId;

	private final String mLocationCount;

	private final float mRadius;

	private final int mLatitude;

	private final int mLongitude;

	private final String mDistanceFromClient;

	/**
	 * Arguments are stored without checks, so null strings are kept and later returned as null.
	 */
	public Cluster (final int id, final String locationCount, final float radius, final int latitude, final int longitude, final String distance) {
		mId = id;
		mLocationCount = locationCount;
		mRadius = radius;
		mLatitude = latitude;
		mLongitude = longitude;
		mDistanceFromClient = distance;
	}

	public String getDistanceFromClient () {
		return mDistanceFromClient;
	}

	public int getId () {
		return mId;
	}

	public int getLatitude () {
		return mLatitude;
	}

	public String getLocationCount () {
		return mLocationCount;
	}

	public int getLongitude () {
		return mLongitude;
	}

	public float getRadius () {
		return mRadius;
	}

	@Override
	public String toString () {
		// Lists each field as "name = value", separated by spaces; a null string field appears as
		// the text null.
		final StringBuffer sb = new StringBuffer ("mId = ");
		sb.append (mId);

		sb.append (" mLocationCount = ");
		sb.append (mLocationCount);

		sb.append (" mRadius = ");
		sb.append (mRadius);

		sb.append (" mLatitude = ");
		sb.append (mLatitude);

		sb.append (" mLongitude = ");
		sb.append (mLongitude);

		sb.append (" mDistanceFromClient = ");
		sb.append (mDistanceFromClient);

		return sb.toString ();
	}
}
