/*
 * Immutable, serializable record of one finished speed test: connection type, date, SSID, download
 * and upload speed, and ping. All values are set once in the package-private constructor and only
 * read afterwards. Serializable lets SpeedTestResultFragment.newInstance store a record in its
 * arguments Bundle.
 */
package com.telnedex.boingowifi.speedtest;

import com.telnedex.lib.util.DeviceInfo;

import java.io.Serializable;
import java.util.Date;

public class SpeedTestHistoryResult implements Serializable {

    // Constructor
    // ===========

    SpeedTestHistoryResult(DeviceInfo.ConnectionType type, Date date, String ssid, double downSpeedMbps, double upSpeedMbps, int ping) {
        mConnectionType = type;
        mDate = date;
        mSsid = ssid;
        mDownSpeed = downSpeedMbps;
        mUpSpeed = upSpeedMbps;
        // Ping is a whole number that both fragments print with the "%dms" pattern.
        mPing = ping;
    }

    // Public Methods
    // ==============

    public DeviceInfo.ConnectionType getConnectionType() {
        return mConnectionType;
    }

    public Date getDate() {
        return mDate;
    }

    public String getSsid() {
        return mSsid;
    }

    public double getDownSpeed() {
        return mDownSpeed;
    }

    public double getUpSpeed() {
        return mUpSpeed;
    }

    public int getPing() {
        return mPing;
    }

    // Private Fields
    // ==============

    private final DeviceInfo.ConnectionType mConnectionType;
    /**
     * The history list renders this date in the pattern "M/d/yy h:mm a", for example "3/5/24" over
     * "9:07 PM".
     */
    private final Date mDate;
    private final String mSsid;
    private final double mDownSpeed;
    private final double mUpSpeed;
    private final int mPing;

}
