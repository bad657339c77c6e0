/*
 * Lists the plan types a customer record can carry, and ties each one to its wire string, an FAQ
 * HTML file name and a display-name string resource. A static map built from values() turns a wire
 * string back into its constant, and any string not found gives UNKNOWN. Customer uses that lookup
 * for every plan-based answer it gives. Text for display comes from Android resources, so those
 * methods need a Context.
 */
package com.telnedex.boingowifi.networking.boingoapi.customers.models;

import android.content.Context;

import com.telnedex.boingowifi.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum TelnedexPlanType {

    /**
     * Wire strings are mixed: many are upper-case with underscores and others are capitalized
     * words like "AsYouGo", so a response value must match exactly. Several constants share
     * faq.html and a display resource; all six broadband variants show plan_type_military.
     */
    BROADBAND_FHL_FAMILY("BROADBAND_FHL_FAMILY", "faq.html", R.string.plan_type_military),
    BROADBAND_FHL("BROADBAND_FHL", "faq.html", R.string.plan_type_military),
    BROADBAND("BROADBAND", "faq.html", R.string.plan_type_military),
    BROADBAND_GRATIS("BROADBAND_GRATIS", "faq.html", R.string.plan_type_military),
    BROADBAND_FHL_GRATIS("BROADBAND_FHL_GRATIS", "faq.html", R.string.plan_type_military),
    BROADBAND_FHL_FAMILY_GRATIS("BROADBAND_FHL_FAMILY_GRATIS", "faq.html", R.string.plan_type_military),
    AMAZON_GRATIS("AMAZON_GRATIS", "faq.html", R.string.plan_type_amazon),
    MASTERCARD_GRATIS("MASTERCARD_GRATIS", "faq_mastercard.html", R.string.plan_type_mastercard_gratis),
    AMEX_GRATIS("AMEX_GRATIS", "faq_amex.html", R.string.plan_type_amex_gratis),
    VISA_CHINA_GRATIS("VISA_CHINA_GRATIS", "faq_visa.html", R.string.plan_type_visa_china_gratis),
    /**
     * Shares its display resource with FLETC, but the two are distinct wire values.
     */
    FLETC_GRATIS("FLETC_GRATIS", "faq.html", R.string.plan_type_government),
    VISA_4_DEVICE_GRATIS("VISA_4_DEVICE_GRATIS", "faq_visa.html", R.string.plan_type_visa_4_device_gratis),
    QOS_GRATIS("QOS_GRATIS", "faq.html", R.string.plan_type_qos_gratis),
    MASTERCARD_PREPAID_GRATIS("MASTERCARD_PREPAID_GRATIS", "faq_mastercard_prepaid.html", R.string.plan_type_mastercard_prepaid_gratis),
    ASYOUGO("AsYouGo", "faq_asyougo.html", R.string.plan_type_asyougo),
    CARRIER("Carrier", "faq.html", R.string.plan_type_carrier),
    GLOBAL("Global", "faq.html", R.string.plan_type_global),
    GRATIS("Gratis", "faq.html", R.string.plan_type_gratis),
    HOURLY("Hourly", "faq.html", R.string.plan_type_hourly),
    MEMBER("Member", "faq.html", R.string.plan_type_member),
    MOBILE("Mobile", "faq.html", R.string.plan_type_mobile),
    MONTHLY("Monthly", "faq.html", R.string.plan_type_monthly),
    PARTNER("Partner", "faq.html", R.string.plan_type_partner),
    PREPAID("Prepaid", "faq.html", R.string.plan_type_prepaid),
    ENTERPRISE("Enterprise", "faq.html", R.string.plan_type_enterprise),
    BOUNTY("Bounty", "faq.html", R.string.plan_type_bounty),
    UNIVERSAL("Universal", "faq.html", R.string.plan_type_universal),
    TENANT("Tenant", "faq.html", R.string.plan_type_tenant),
    FLETC("FLETC", "faq.html", R.string.plan_type_government),
    UNLIMITED("Unlimited", "faq_unlimited.html", R.string.plan_type_unlimited),
    MASTERCARD_DAYPASS_GRATIS("MASTERCARD_DAYPASS_GRATIS", "faq_mastercard_daypass.html", R.string.plan_type_mastercard_day_pass),
    MULTI_FAMILY("MULTI_FAMILY", "faq_multifamily.html", R.string.plan_type_multi_family),
    /**
     * Fallback for failed lookups and for a null context; its FAQ file is the default returned by
     * getDefaultFAQsFileName.
     */
    UNKNOWN("Unknown", "faq.html", R.string.plan_type_unknown);

    /**
     * Also the key in the lookup map, so if two constants had the same raw value only the later
     * one could be found.
     */
    private final String mRawValue;
    private final String mFAQsFileName;
    private final int mDisplayNameResId;

    /* Lookup by raw value **********************************************************************/
    private static final Map<String, TelnedexPlanType> mTelnedexPlanTypeMap;
    static {
        Map<String, TelnedexPlanType> telnedexPlanTypeMap = new HashMap<>();
        // Enum static initializers run after every constant is built, so values() is complete
        // here.
        for (TelnedexPlanType planType : TelnedexPlanType.values()) {
            telnedexPlanTypeMap.put(planType.getRawValue(), planType);
        }
        mTelnedexPlanTypeMap = Collections.unmodifiableMap(telnedexPlanTypeMap);
    }

    /* Constructors *****************************************************************************/
    TelnedexPlanType(String value, String fileName, int resId) {
        mRawValue = value;
        mFAQsFileName = fileName;
        mDisplayNameResId = resId;
    }

    /* Public Methods ***************************************************************************/
    public String getRawValue() {
        return mRawValue;
    }

    public String getFAQsFileName() {
        return mFAQsFileName;
    }

    /**
     * Lets callers with no plan still get an FAQ file name; it returns faq.html.
     */
    public static String getDefaultFAQsFileName() {
        return UNKNOWN.mFAQsFileName;
    }

    public String getDisplayName(Context context) {
        // With no Context no resource can be loaded, so "Unknown" is returned whatever this
        // constant is.
        if (context == null) {
            return UNKNOWN.getRawValue();
        }
        return context.getResources().getString(mDisplayNameResId);
    }

    /*
     * Unrecognized or null plan types fall back to UNKNOWN.
     */
    public static TelnedexPlanType getPlanType(String planType) {
        // Example: "Monthly" returns MONTHLY, while "MONTHLY" finds no key and returns UNKNOWN.
        TelnedexPlanType result = mTelnedexPlanTypeMap.get(planType);
        if (result == null) {
            return UNKNOWN;
        }
        return result;
    }

    /*
     * MASTERCARD_GRATIS gets the "no charges" text; every other plan type gets the
     * "charges may apply" text.
     */
    public static String getInflightConnectedActionDescriptionText(Context context, String planType) {
        // Unlike getDisplayName there is no null check here; context is used directly, and the
        // charges text is the default kept when there is no match.
        String result = context.getResources().getString(R.string.action_desc_wifiavailable_charges);
        if (getPlanType(planType) == MASTERCARD_GRATIS) {
            result = context.getResources().getString(R.string.action_desc_wifiavailable_no_charges);
        }
        return result;
    }

}
