package com.telnedex.common;

import java.io.Serializable;

/**
 * A simple Hotspot class with getters.
 */
public final class Hotspot implements Serializable {
	/**
	 * Version for serialization
	 */
	private static final long serialVersionUID = 1L;
	
	private final int mId;

	private final String mName;

	private final String mCategory;
	
	private final String mAddress;

	private final String mCity;

	private final String mState;

	private final String mCountry;

	private final String mZipcode;

	/**
	 * Latitude and longitude are stored as ints, so equals and hashCode compare them exactly, with
	 * no tolerance.
	 */
	private final int mLatitude;

	private final int mLongitude;
	
	private final String mDistance;

	private final String mPhoneNumber;

	private final String mPricing;

	private final String mWebSite;

	private final String mSSID;

	private final String mSource;

	/**
	 * A simple constructor that takes values for all fields of an
	 * instance of Hotspot.
	 * 
	 * @param id				locationId of the Hotspot.
	 * @param name				name of the Hotspot.
	 * @param category			category of the Hotspot.
	 * @param address			address of the Hotspot.
	 * @param city				city of the Hotspot.
	 * @param state				state of the Hotspot.
	 * @param country			country of the Hotspot.
	 * @param zipcode			zipcode of the Hotspot, if it has a zipcode.
	 * @param latitude			latitude value of the Hotspot location.
	 * @param longitude			longitude value of the Hotspot location.
	 * @param distance			distance from this Hotspot to a fixed location.
	 * @param phoneNumber		phone number of the Hotspot, if it has a phone number.
	 * @param pricing			pricing of the Hotspot.
	 * @param webSite			webSite of the Hotspot.
	 * @param SSID				SSID of the Hotspot.
	 * @param source			source of the Hotspot.
	 */
	public Hotspot (final int id,
			final String name, final String category, final String address, final String city,
			final String state, final String country, final String zipcode,
			final int latitude, final int longitude, final String distance,
			final String phoneNumber, final String pricing, final String webSite,
			final String SSID, final String source){
		// Values are stored as given with no checks. A null field is allowed, and equals treats
		// two nulls as a match.
		mId = id;
		mName = name;
		mCategory = category;
		mAddress = address;

		mCity = city;
		mState = state;
		mCountry = country;
		mZipcode = zipcode;

		mLatitude = latitude;
		mLongitude = longitude;
		mDistance = distance;

		mPhoneNumber = phoneNumber;
		mPricing = pricing;
		mWebSite = webSite;
		mSSID = SSID;
		mSource = source;
	}

	/**
	 * Overrides the equals method with an implementation to check
	 * every data member except the distance of this object against the
	 * corresponding data member of another object.
	 * 
	 * @param o		the other object for which to compare data.
	 */
	@Override
	public boolean equals (Object o) {
		// Identity shortcut; it also makes an object equal to itself without comparing any fields.
		if (this == o) return true;
		// instanceof is false for null, so equals(null) returns false. Because the class is final,
		// only Hotspot instances get past this check.
		if (!(o instanceof Hotspot))
			return false;
		final Hotspot hotspot = (Hotspot) o;

		// The int fields are compared directly. Each string check below counts two nulls as equal,
		// a null and a non-null as unequal, and otherwise uses String.equals.
		if (hotspot.mId != mId)
			return false;
		else if ((hotspot.mName == null && mName != null) ||
				(hotspot.mName != null && mName == null) ||
				(hotspot.mName != null && mName != null && !hotspot.mName.equals (mName)))
			return false;
		else if ((hotspot.mCategory == null && mCategory != null) ||
				(hotspot.mCategory != null && mCategory == null) ||
				(hotspot.mCategory != null && mCategory != null && !hotspot.mCategory.equals (mCategory)))
			return false;
		else if ((hotspot.mAddress == null && mAddress != null) ||
				(hotspot.mAddress != null && mAddress == null) ||
				(hotspot.mAddress != null && mAddress != null && !hotspot.mAddress.equals (mAddress)))
			return false;
		else if ((hotspot.mCity == null && mCity != null) ||
				(hotspot.mCity != null && mCity == null) ||
				(hotspot.mCity != null && mCity != null && !hotspot.mCity.equals (mCity)))
			return false;
		else if ((hotspot.mState == null && mState != null) ||
				(hotspot.mState != null && mState == null) ||
				(hotspot.mState != null && mState != null && !hotspot.mState.equals (mState)))
			return false;
		else if ((hotspot.mCountry == null && mCountry != null) ||
				(hotspot.mCountry != null && mCountry == null) ||
				(hotspot.mCountry != null && mCountry != null && !hotspot.mCountry.equals (mCountry)))
			return false;
		else if ((hotspot.mZipcode == null && mZipcode != null) ||
				(hotspot.mZipcode != null && mZipcode == null) ||
				(hotspot.mZipcode != null && mZipcode != null && !hotspot.mZipcode.equals (mZipcode)))
			return false;
		else if (hotspot.mLatitude != mLatitude)
			return false;
		else if (hotspot.mLongitude != mLongitude)
			return false;
		else if ((hotspot.mPhoneNumber == null && mPhoneNumber != null) ||
				(hotspot.mPhoneNumber != null && mPhoneNumber == null) ||
				(hotspot.mPhoneNumber != null && mPhoneNumber != null && !hotspot.mPhoneNumber.equals (mPhoneNumber)))
			return false;
		else if ((hotspot.mPricing == null && mPricing != null) ||
				(hotspot.mPricing != null && mPricing == null) ||
				(hotspot.mPricing != null && mPricing != null && !hotspot.mPricing.equals (mPricing)))
			return false;
		else if ((hotspot.mWebSite == null && mWebSite != null) ||
				(hotspot.mWebSite != null && mWebSite == null) ||
				(hotspot.mWebSite != null && mWebSite != null && !hotspot.mWebSite.equals (mWebSite)))
			return false;
		else if ((hotspot.mSSID == null && mSSID != null) ||
				(hotspot.mSSID != null && mSSID == null) ||
				(hotspot.mSSID != null && mSSID != null && !hotspot.mSSID.equals (mSSID)))
			return false;
		else if ((hotspot.mSource == null && mSource != null) ||
				(hotspot.mSource != null && mSource == null) ||
				(hotspot.mSource != null && mSource != null && !hotspot.mSource.equals (mSource)))
			return false;
		else
			return true;
	}

	/**
	 * @return The address value of this Hotspot instance.
	 */
	public String getAddress () {
		return mAddress;
	}

	/**
	 * @return The category value of this Hotspot instance.
	 */
	public String getCategory () {
		return mCategory;
	}

	/**
	 * @return The city value of this Hotspot instance.
	 */
	public String getCity () {
		return mCity;
	}

	/**
	 * @return The country value of this Hotspot instance.
	 */
	public String getCountry () {
		return mCountry;
	}

	/**
	 * @return The distance value of this Hotspot instance.
	 */
	public String getDistance () {
		return mDistance;
	}

	/**
	 * @return The latitude value of this Hotspot instance.
	 */
	public int getLatitude () {
		return mLatitude;
	}

	/**
	 * @return The locationId value of this Hotspot instance.
	 */
	public int getLocationId () {
		return mId;
	}

	/**
	 * @return The longitude value of this Hotspot instance.
	 */
	public int getLongitude () {
		return mLongitude;
	}

	/**
	 * @return The name value of this Hotspot instance.
	 */
	public String getName () {
		return mName;
	}

	/**
	 * @return The phoneNumber value of this Hotspot instance.
	 */
	public String getPhoneNumber () {
		return mPhoneNumber;
	}

	/**
	 * @return The pricing value of this Hotspot instance.
	 */
	public String getPricing () {
		return mPricing;
	}

	/**
	 * @return The SSID value of this Hotspot instance.
	 */
	public String getSSID () {
		return mSSID;
	}

	/**
	 * @return The source value of this Hotspot instance.
	 */
	public String getSource () {
		return mSource;
	}

	/**
	 * @return The state value of this Hotspot instance.
	 */
	public String getState () {
		return mState;
	}

	/**
	 * @return The webSite value of this Hotspot instance.
	 */
	public String getWebSite () {
		return mWebSite;
	}

	/**
	 * @return The zipcode value of this Hotspot instance.
	 */
	public String getZipcode () {
		return mZipcode;
	}

	/**
	 * Combines the hash codes of the data members that equals compares (all
	 * but the distance), starting at 17 and multiplying by 31 for each member.
	 */
	@Override
	public int hashCode () {
		// Null strings add 0 to the hash. Each step multiplies by 31, and int overflow wraps
		// silently, which Java defines. Example: with id 1 and every other field null or 0, the
		// first two steps give 17 and then 31 * 17 + 1 = 528.
		int result = 17;
		result = 31 * result + mId;
		result = 31 * result + (mName == null ? 0 : mName.hashCode ());
		result = 31 * result + (mCategory == null ? 0 : mCategory.hashCode ());
		result = 31 * result + (mAddress == null ? 0 : mAddress.hashCode ());
		result = 31 * result + (mCity == null ? 0 : mCity.hashCode ());
		result = 31 * result + (mState == null ? 0 : mState.hashCode ());
		result = 31 * result + (mCountry == null ? 0 : mCountry.hashCode ());
		result = 31 * result + (mZipcode == null ? 0 : mZipcode.hashCode ());
		result = 31 * result + mLatitude;
		result = 31 * result + mLongitude;
		result = 31 * result + (mPhoneNumber == null ? 0 : mPhoneNumber.hashCode ());
		result = 31 * result + (mPricing == null ? 0 : mPricing.hashCode ());
		result = 31 * result + (mWebSite == null ? 0 : mWebSite.hashCode ());
		result = 31 * result + (mSSID == null ? 0 : mSSID.hashCode ());
		result = 31 * result + (mSource == null ? 0 : mSource.hashCode ());
		return result;
	}

	/**
	 * Overrides the toString method to display the values of all data members
	 * of this object
	 */
	@Override
	public String toString () {
		// StringBuffer.append prints null fields as "null", so toString never throws on missing
		// values.
		final StringBuffer sb = new StringBuffer ("mId = ");
		sb.append (mId);

		sb.append (" mName = ");
		sb.append (mName);

		sb.append (" mCategory = ");
		sb.append (mCategory);

		sb.append (" mAddress = ");
		sb.append (mAddress);

		sb.append (" mCity = ");
		sb.append (mCity);

		sb.append (" mState = ");
		sb.append (mState);

		sb.append (" mCountry = ");
		sb.append (mCountry);

		sb.append (" mZipcode = ");
		sb.append (mZipcode);

		sb.append (" mLatitude = ");
		sb.append (mLatitude);

		sb.append (" mLongitude = ");
		sb.append (mLongitude);

		sb.append (" mDistance = ");
		sb.append (mDistance);

		sb.append (" mPhoneNumber = ");
		sb.append (mPhoneNumber);

		sb.append (" mPricing = ");
		sb.append (mPricing);

		sb.append (" mWebSite = ");
		sb.append (mWebSite);

		sb.append (" mSSID = ");
		sb.append (mSSID);

		sb.append (" mSource = ");
		sb.append (mSource);

		return sb.toString ();
	}
}
