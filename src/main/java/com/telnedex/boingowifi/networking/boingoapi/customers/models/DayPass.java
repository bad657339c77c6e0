/*
 * Day-pass response parsed by Gson into a nested session object and credit object, with public
 * getters that read through to them. A status string is mapped to a two-value enum, and any
 * unrecognized status counts as INACTIVE. The credit expiration string is parsed as ISO 8601 into
 * a java.util.Date via Joda-Time. The getters dereference the nested objects directly, so both
 * "session" and "credit" must be present in the JSON or a NullPointerException follows.
 */
package com.telnedex.boingowifi.networking.boingoapi.customers.models;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.format.ISODateTimeFormat;

public class DayPass {

    @SerializedName("session")
    private Session mSession;

    @SerializedName("credit")
    private Credit mCredit;

    // status
    public enum DaypassStatus {
        ACTIVE("ACTIVE"),
        INACTIVE("INACTIVE"),;

        private String mStatus;
        DaypassStatus(String status) {
            this.mStatus = status;
        }

        private String getStatus() {
            return mStatus;
        }

        /**
         * Built once from values(), so lookup by wire string stays in step with the constants.
         */
        private static final Map<String, DaypassStatus> mStatusMap;
        static {
            Map<String, DaypassStatus> statusMap = new HashMap<>();
            for (DaypassStatus value : DaypassStatus.values()) {
                statusMap.put(value.getStatus(), value);
            }
            mStatusMap = Collections.unmodifiableMap(statusMap);
        }

        /* Methods ************************************************************************************/
        private static DaypassStatus getStatus(String status) {
            // Exact, case-sensitive lookup: "ACTIVE" gives ACTIVE, while "active", a missing
            // status or any other string gives INACTIVE.
            DaypassStatus result = mStatusMap.get(status);
            if (result == null) {
                return INACTIVE;
            }
            return result;
        }
    }

    public DaypassStatus getStatus() {
        return DaypassStatus.getStatus(mSession.getStatus());
    }

    // remaining_seconds
    public long getRemainingSeconds() {
        return mSession.getRemainingSeconds();
    }

    // max_credit
    public int getMaxCredit() {
        return mCredit.getMaxCredit();
    }

    // remaining_credit
    public int getRemainingCredit() {
        return mCredit.getRemainingCredit();
    }

    // expiration_date
    public Date getExpirationDate() {
        // A missing expiration_date is turned into an empty string, which the ISO parser rejects
        // with IllegalArgumentException.
        return ISODateTimeFormat.dateTimeParser().parseDateTime(mCredit.getExpirationDate()).toDate();
    }

    @Override
    public String toString() {
        // Debug text made of the two nested toString outputs, each followed by a newline; an
        // absent part prints as "null".
        return mSession + "\n" + mCredit + "\n";
    }


    /* Private Classes ***************************************************************************/
    private static class Session {
        @SerializedName("status")
        private String mStatus;

        @SerializedName("start_date")
        private String mStartDate;

        @SerializedName("end_date")
        private String mEndDate;

        /**
         * A primitive, so an absent remaining_seconds reads as 0 rather than null.
         */
        @SerializedName("remaining_seconds")
        private long mRemainingSeconds;

        Session() {
            // reflection
        }

        String getStatus() {
            return (mStatus == null) ? "" : mStatus;
        }

        String getStartDate() {
            return (mStartDate == null) ? "" : mStartDate;
        }

        String getEndDate() {
            return (mEndDate == null) ? "" : mEndDate;
        }

        long getRemainingSeconds() {
            return mRemainingSeconds;
        }

        @Override
        public String toString() {
            // Prints the raw fields, so a missing value shows as "null" rather than the empty
            // string the getters return.
            return "status = " + mStatus + "\nstart_date = " + mStartDate + "\nend_date = " + mEndDate + "\nremaining_seconds = " + mRemainingSeconds;
        }
    }

    private static class Credit {
        /**
         * Primitive like remaining_seconds, so an absent count reads as 0.
         */
        @SerializedName("max_credit")
        private int mMaxCredit;

        @SerializedName("remaining_credit")
        private int mRemainingCredit;

        @SerializedName("expiration_date")
        private String mExpirationDate;

        Credit() {
            // reflection
        }

        int getMaxCredit() {
            return mMaxCredit;
        }

        int getRemainingCredit() {
            return mRemainingCredit;
        }

        String getExpirationDate() {
            return (mExpirationDate == null) ? "" : mExpirationDate;
        }

        @Override
        public String toString() {
            return "max_credit = " + mMaxCredit + "\nremaining_credit = " + mRemainingCredit + "\nexpiration_date = " + mExpirationDate;
        }
    }
}
