/*
 * Holds the ranking data for one available network and orders such records through a shared
 * comparator. Every field except the probe flag, the cache flag and the service type is fixed at
 * construction, and the flag marking network qualities 1 and 2 is computed once there.
 * SIGNAL_COMPARATOR first compares preferAssociated values when both signals fall on the same side
 * of that quality split. It then falls back through sort weight, network rank, BSSID rating, SSID
 * rating and RSSI, each time taking rhs minus lhs so the larger value gives a positive result.
 */
package com.telnedex.bal.wifi.internal;

import com.telnedex.bal.wifi.external.AvailableNetwork;
import com.telnedex.lib.engine.BWEnums;
import com.telnedex.lib.util.BWArrays;

public class Signal implements AvailableNetwork {
	private final String mSSID;
	private final String mBSSID;

	private final BWEnums.AssocMode mAssocType;
	private final int mPreferAssociatedValue;
	private final int mSortWeight;
	private final int mNetworkRank;
	private final int mNetworkQuality;
	private final int mSSIDRating;
	private final int mBSSIDRating;
	private final int mRSSI;
	private String mServiceType;
	private boolean mRequiresProbe;
	private boolean mCachePositive;
	private final boolean mIsSubjectToBMS;

	/**
	 * Single shared comparator instance; it holds no fields, so one object serves every sort.
	 */
	public static final SignalComparator SIGNAL_COMPARATOR = new SignalComparator();

	/**
	 * Delegates every shared field to the shorter constructor first, then overwrites the two flags
	 * that constructor sets to false and true.
	 */
	public Signal(int preferAssociatedValue, int sortWeight, String ssid, String bssid, BWEnums.AssocMode assocType,
			int networkRank, int networkQuality, boolean requiresProbe, boolean cachePositive, int ssidRating,
			int bssidRating, int rssi, String serviceType) {
		this(preferAssociatedValue, sortWeight, ssid, bssid, assocType, networkRank, networkQuality, ssidRating,
				bssidRating, rssi, serviceType);

		this.mRequiresProbe = requiresProbe;
		this.mCachePositive = cachePositive;
	}

	public Signal(int preferAssociatedValue, int sortWeight, String ssid, String bssid, BWEnums.AssocMode assocType,
			int networkRank, int networkQuality, int ssidRating, int bssidRating, int rssi, String serviceType) {
		mPreferAssociatedValue = preferAssociatedValue;
		mSortWeight = sortWeight;
		mSSID = ssid;
		mBSSID = bssid;
		mAssocType = assocType;
		mNetworkRank = networkRank;
		mNetworkQuality = networkQuality;
		mSSIDRating = ssidRating;
		mBSSIDRating = bssidRating;
		mRSSI = rssi;
		mServiceType = serviceType;

		// With these defaults a signal built by the shorter constructor never needs a probe, so
		// getCachePosNonProbe returns true for it.
		mRequiresProbe = false;
		mCachePositive = true;

		/* network qualities 1 and 2 mark Telnedex networks */
		mIsSubjectToBMS = (mNetworkQuality == 1)
				|| (mNetworkQuality == 2);
	}

	public BWEnums.AssocMode getAssocType() {
		return mAssocType;
	}

	public String getBSSID() {
		return mBSSID;
	}

	public int getBSSIDRating() {
		return mBSSIDRating;
	}

	/**
	 * False only when a probe is required and no positive cached result exists: requiresProbe true
	 * with cachePositive false gives false, and any other pair gives true.
	 */
	public boolean getCachePosNonProbe() {
		/* if the flag is set then we only check the cached positive result */
		return (!mRequiresProbe || mCachePositive);
	}

	/**
	 * Quality 3 counts here but not in getIsTelnedexSignal, mIsSubjectToBMS or the comparator's
	 * grouping.
	 */
	public boolean getIsTelnedexProfileSignal() {
		if (1 == mNetworkQuality
				|| 2 == mNetworkQuality
				|| 3 == mNetworkQuality) {
			return true;
		} else {
			return false;
		}
	}

	public boolean getIsTelnedexSignal() {
		if (1 == mNetworkQuality
				|| 2 == mNetworkQuality) {
			return true;
		} else {
			return false;
		}
	}

	public boolean getIsSubjectToBMS() {
		return mIsSubjectToBMS;
	}

	public int getNetworkQuality() {
		return mNetworkQuality;
	}

	public int getNetworkRank() {
		return mNetworkRank;
	}

	public int getPreferAssociatedValue() {
		return mPreferAssociatedValue;
	}

	public int getRSSI() {
		return mRSSI;
	}

	public String getSSID() {
		return mSSID;
	}

	public int getSSIDRating() {
		return mSSIDRating;
	}

	public String getServiceType() {
		return mServiceType;
	}

	public int getSortWeight() {
		return mSortWeight;
	}

	public static class SignalComparator implements BWArrays.BWComparator {
		public int compare(Object lhs, Object rhs) {
			Signal sig1 = (Signal)lhs;
			Signal sig2 = (Signal)rhs;

			// Signals are split into two groups by quality 1 or 2; the preferAssociated step runs
			// only when both signals sit in the same group.
			boolean sig1IsTelnedex = ((sig1.getNetworkQuality() == 1)
					|| (sig1.getNetworkQuality() == 2));
			boolean sig2IsTelnedex = ((sig2.getNetworkQuality() == 1)
					|| (sig2.getNetworkQuality() == 2));
			int compare = 0;

			/* use preferAssociated to makes quick comparisons */
			if (!((sig1IsTelnedex && sig2IsTelnedex) || (!sig1IsTelnedex && !sig2IsTelnedex))) {
				/* only compare telnedex to telnedex and non-telnedex to non-telnedex */
			} else {
				// Example: lhs preferAssociated 0 and rhs 1 give 1, the same positive sign every
				// later step gives when rhs holds the larger value; equal values give 0 and fall
				// into the full comparison.
				int prefVar = sig2.getPreferAssociatedValue() - sig1.getPreferAssociatedValue();
				compare = prefVar;
			}

			// Reached when the groups differ or preferAssociated ties; the first nonzero
			// difference in this chain is returned, so earlier keys outrank later ones.
			if (0 == compare) {
				/* if prefer connection wasn't determine make a full comparison */
				int weightVar = sig2.getSortWeight() - sig1.getSortWeight();
				if (0 != weightVar) {
					compare = weightVar;
					return compare;
				}

				int rankVar = sig2.getNetworkRank() - sig1.getNetworkRank();
				if (0 != rankVar) {
					compare = rankVar;
					return compare;
				}

				int bssidRatingVar = sig2.getBSSIDRating() - sig1.getBSSIDRating();
				if (0 != bssidRatingVar) {
					compare = bssidRatingVar;
					return compare;
				}

				int ssidRatingVar = sig2.getSSIDRating() - sig1.getSSIDRating();
				if (0 != ssidRatingVar) {
					compare = ssidRatingVar;
					return compare;
				}

				// RSSI is the last tiebreak; if it also ties, 0 is returned and the two signals
				// count as equal.
				int rssiVar = sig2.getRSSI() - sig1.getRSSI();
				if (0 != rssiVar) {
					compare = rssiVar;
					return compare;
				}
			}
			return compare;
		}
	}
}
