/*
 * Wraps an SDKNetwork scan entry together with ranking data fixed at construction: the association
 * flag, prefer-associated value, sort weight, network quality, cache result, and SSID and BSSID
 * ratings. SSID, BSSID, RSSI, auth type, rank and service type are not stored; each call reads
 * them from the wrapped SDKNetwork. SIGNAL_COMPARATOR orders signals best first by a chain of
 * these values, so changing what a rating means also shifts the sort order.
 */
package com.telnedex.bal.wifi.external;

import com.telnedex.lib.ConfigUpdater.AuthenticationType;
import com.telnedex.lib.engine.EngineExceptions;
import com.telnedex.lib.wifi.SDKNetwork;

import java.util.Comparator;

public final class Signal {

    /**
     * A networkQuality other than CERTIFIED (1) or POSSIBLE_CERTIFIED (2), including NONE (0),
     * makes the signal non-Telnedex and not subject to BMS.
     */
    public Signal(SDKNetwork network,
                           boolean isAssociated,
                           int preferAssociatedValue,
                           int sortWeight,
                           int networkQuality,
                           boolean cachePositive,
                           int ssidRating,
                           int bssidRating) {
        this.mNetwork = network;
        this.mIsAssociated = isAssociated;
        this.mPreferAssociatedValue = preferAssociatedValue;
        this.mSortWeight = sortWeight;
        this.mNetworkQuality = networkQuality;
        this.mCachePositive = cachePositive;
        this.mSSIDRating = ssidRating;
        this.mBSSIDRating = bssidRating;

        // Computed once with the same test as getIsTelnedexSignal, so the two always agree.
        mIsSubjectToBMS = (networkQuality == NetworkMgmt.NETWORK_QUALITY_CERTIFIED)
                || (networkQuality == NetworkMgmt.NETWORK_QUALITY_POSSIBLE_CERTIFIED);
    }

    public SDKNetwork getNetwork() {
        return this.mNetwork;
    }

    /**
     * Comes from the scan result, whereas getConfigSSID reads the configured network; the two
     * values come from different objects.
     */
    public String getSSID() {
        return mNetwork.getScanResult().SSID;
    }

    public String getConfigSSID() {
        return mNetwork.getConfigNetwork().getSSID();
    }

    public boolean isAssociated() {
        return mIsAssociated;
    }

    public boolean isInFlightNetwork() {
        return mNetwork.getConfigNetwork().isInflightNetwork();
    }


    public int getPreferAssociatedValue() {
        return mPreferAssociatedValue;
    }

    public int getSortWeight() {
        return mSortWeight;
    }

    public String getBSSID() {
        return mNetwork.getScanResult().BSSID;
    }

    public int getNetworkQuality() {
        return mNetworkQuality;
    }

    public AuthenticationType getAuthType() {
        return mNetwork.getParsedScanResult().getAuthenticationType();
    }

    public int getNetworkRank() {
        return mNetwork.getConfigNetwork().getRank();
    }

    public int getBSSIDRating() {
        return mBSSIDRating;
    }

    public int getSSIDRating() {
        return mSSIDRating;
    }

    public int getRSSI() {
        return mNetwork.getScanResult().level;
    }

    public String getServiceType() {
        return mNetwork.getConfigNetwork().getProfile().getServiceType();
    }

    /**
     * True whenever the configured network has no probe, whatever the stored cache result is. With
     * a probe, the stored result decides.
     */
    public boolean getCachePosNonProbe() {
        try {
            return !mNetwork.getConfigNetwork().hasProbe() || mCachePositive;
        } catch (EngineExceptions.InvalidConfigurationException e) {
            return true;    // If this config info isn't available, assume a positive cache result.
        }
    }

    /**
     * Gives the same answer as getIsSubjectToBMS: true for quality 1 or 2 and false for 0 or any
     * other value.
     */
    public boolean getIsTelnedexSignal() {
        return (mNetworkQuality == NetworkMgmt.NETWORK_QUALITY_CERTIFIED)
                || (mNetworkQuality == NetworkMgmt.NETWORK_QUALITY_POSSIBLE_CERTIFIED);
    }

    public boolean getIsSubjectToBMS() {
        return mIsSubjectToBMS;
    }

    private final SDKNetwork mNetwork;
    private final boolean mIsAssociated;
    private final int mPreferAssociatedValue;
    private final int mSortWeight;
    private final int mNetworkQuality;
    private final boolean mCachePositive;
    private final int mSSIDRating;
    private final int mBSSIDRating;

    private final boolean mIsSubjectToBMS;


    /**
     * compare keeps no state, so this single shared instance can serve any number of sorts.
     */
    public static final SignalComparator SIGNAL_COMPARATOR = new SignalComparator();

    /**
     * Sorts in descending order: each step subtracts o1's value from o2's, so a positive result
     * puts o2 first. Ties fall through sort weight, network rank, BSSID rating, SSID rating and
     * finally RSSI, with prefer-associated value first for same-kind pairs; the result is 0 only
     * when every step ties.
     */
    public static final class SignalComparator implements Comparator<Signal> {

        @Override
        public int compare(Signal o1, Signal o2) {
            int compare = 0;

            // Prefer-associated values are compared only when both or neither signal is a Telnedex
            // one. For a mixed pair that step is skipped and sort weight decides first.
            boolean o1TelnedexSignal =
                    o1.getNetworkQuality() == NetworkMgmt.NETWORK_QUALITY_CERTIFIED
                    || o1.getNetworkQuality() == NetworkMgmt.NETWORK_QUALITY_POSSIBLE_CERTIFIED;
            boolean o2TelnedexSignal =
                    o2.getNetworkQuality() == NetworkMgmt.NETWORK_QUALITY_CERTIFIED
                    || o2.getNetworkQuality() == NetworkMgmt.NETWORK_QUALITY_POSSIBLE_CERTIFIED;
            if (o1TelnedexSignal && o2TelnedexSignal || !o1TelnedexSignal && !o2TelnedexSignal) {
                // For example, o1 with prefer value 2 and o2 with 5 gives 3, so o2 sorts ahead of
                // o1.
                compare = o2.getPreferAssociatedValue() - o1.getPreferAssociatedValue();
            }

            if (compare == 0) {
                // For example, a Telnedex o1 with weight 10 and a non-Telnedex o2 with weight 4
                // give -6, so o1 comes first whatever their prefer-associated values are.
                compare = o2.getSortWeight() - o1.getSortWeight();
                if (compare == 0) {
                    // The rank is read live from the configured network, and the higher rank sorts
                    // first.
                    compare = o2.getNetworkRank() - o1.getNetworkRank();
                    if (compare == 0) {
                        compare = o2.getBSSIDRating() - o1.getBSSIDRating();
                        if (compare == 0) {
                            compare = o2.getSSIDRating() - o1.getSSIDRating();
                            if (compare == 0) {
                                // For example, o1 at -70 and o2 at -50 give 20, so the stronger o2
                                // comes first.
                                compare = o2.getRSSI() - o1.getRSSI();
                            }
                        }
                    }
                }
            }
            return compare;
        }
    }
}
