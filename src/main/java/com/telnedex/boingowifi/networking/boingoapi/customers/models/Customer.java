/*
 * Customer record parsed by Gson whose getters never return null: a missing string becomes empty,
 * and a missing plan type becomes the raw value of TelnedexPlanType.UNKNOWN. The plan-type string
 * is resolved through TelnedexPlanType.getPlanType for the enum, the display name, the FAQ file
 * and the two plan checks, so an unrecognized value behaves like UNKNOWN.
 */
package com.telnedex.boingowifi.networking.boingoapi.customers.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public class Customer {
    @SerializedName("customer_id")
    private String mCustomerId;

    @SerializedName("username")
    private String mUsername;

    @SerializedName("first_name")
    private String mFirstName;

    @SerializedName("last_name")
    private String mLastName;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("plan_type")
    private String mPlanType;

    @SerializedName("status")
    private String mStatus;

    /* Constructors **************************************************************************/

    public Customer() {
        // reflection
    }

    /* Public methods ************************************************************************/

    public String getUsername() {
        return (mUsername == null) ? "" : mUsername;
    }

    public String getCustomerId() {
        return (mCustomerId == null) ? "" : mCustomerId;
    }

    public String getStatus() {
        return (mStatus == null) ? "" : mStatus;
    }

    public String getPlanType() {
        // Example: an absent plan_type returns "Unknown", which getPlanType maps back to UNKNOWN.
        return (mPlanType == null) ? TelnedexPlanType.UNKNOWN.getRawValue() : mPlanType;
    }

    public TelnedexPlanType getPlanTypeEnum() {
        return TelnedexPlanType.getPlanType(getPlanType());
    }

    /**
     * Needs a Context to load the string resource; a null context makes getDisplayName return the
     * raw value of UNKNOWN instead.
     */
    public String getPlanTypeDisplayName(Context context) {
        TelnedexPlanType planType = TelnedexPlanType.getPlanType(getPlanType());
        return planType.getDisplayName(context);
    }

    public String getFAQsFileName() {
        TelnedexPlanType planType = TelnedexPlanType.getPlanType(getPlanType());
        return planType.getFAQsFileName();
    }

    public String getFirstName() {
        return (mFirstName == null) ? "" : mFirstName;
    }

    public String getLastName() {
        return (mLastName == null) ? "" : mLastName;
    }

    public String getEmail() {
        return (mEmail == null) ? "" : mEmail;
    }

    public boolean isDayPass() {
        TelnedexPlanType planType = TelnedexPlanType.getPlanType(getPlanType());
        // True only for the day-pass plan constant; any other plan, recognized or not, gives
        // false.
        return planType == TelnedexPlanType.MASTERCARD_DAYPASS_GRATIS;
    }

    public boolean getIncludesInflight() {
        TelnedexPlanType planType = TelnedexPlanType.getPlanType(getPlanType());
        // True for exactly the two constants compared; matching is exact and case-sensitive, so
        // for example "qos_gratis" resolves to UNKNOWN and returns false.
        return (planType == TelnedexPlanType.MASTERCARD_GRATIS) || (planType == TelnedexPlanType.QOS_GRATIS);
    }
}
