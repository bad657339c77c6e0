/*
 * Request body for the Case endpoint: SalesforceCases hands an instance to Retrofit, whose Gson
 * converter writes each field under the JSON key named in its annotation. Every setter stores its
 * value and returns the same object, so a request can be built in one chained expression and
 * passed straight to createCase. String fields left null are omitted from the JSON under Gson's
 * default settings.
 */
package com.telnedex.boingowifi.networking.salesforce.cases.models;

import com.google.gson.annotations.SerializedName;

/*
 * Request body for creating a Salesforce Case.
 */

@SuppressWarnings("unused")
public class CreateCaseRequest
{
    /**
     * The annotation value, not the Java field name, is the key sent to the server, so renaming
     * the field is harmless but changing the annotation changes the request.
     */
    @SerializedName("Origin")
    private String mOrigin;

    @SerializedName("Subject")
    private String mSubject;

    @SerializedName("Description")
    private String mDescription;

    @SerializedName("SuppliedEmail")
    private String mSuppliedEmail;

    @SerializedName("Customer_Name__c")
    private String mCustomerName;

    @SerializedName("BRMPlanType__c")
    private String mPlanType;

    @SerializedName("Platform_Type__c")
    private String mPlatformType;

    /**
     * Sent exactly as the caller's string, with no format check; the same holds for every String
     * field here.
     */
    @SerializedName("MAC_Address__c")
    private String mMacAddress;

    @SerializedName("Device_Type__c")
    private String mDeviceType;

    @SerializedName("Connection_Type__c")
    private String mConnectionType;

    @SerializedName("Case_Support__c")
    private String mCaseSupport;

    @SerializedName("Case_Type__c")
    private String mCaseType;

    @SerializedName("SSID__c")
    private String mSsid;

    @SerializedName("AP_MAC_Address__c")
    private String mApMacAddress;

    @SerializedName("Carrier__c")
    private String mCarrier;

    /**
     * Primitive, so it is never omitted: if setLastError is never called, the body still carries
     * Last_Error__c with 0, and the server cannot tell this apart from an explicit 0.
     */
    @SerializedName("Last_Error__c")
    private int mLastError;

    /**
     * Also primitive: an unset latitude is sent as 0.0, so a request with no location still
     * reports the point 0.0, 0.0 together with the longitude below.
     */
    @SerializedName("Customer_Geolocation__Latitude__s")
    private double mLatitude;

    /**
     * Paired with the latitude, but the two setters are independent, so setting only one sends the
     * other as 0.0.
     */
    @SerializedName("Customer_Geolocation__Longitude__s")
    private double mLongitude;

    @SerializedName("Config_Version__c")
    private String mConfigVersion;

    @SerializedName("Telnedex_User_Name__c")
    private String mTelnedexUserName;

    @SerializedName("Case_Purpose__c")
    private String mCasePurpose;

    /**
     * Getters return stored values unchanged; a String that was never set returns null.
     */
    public String getOrigin()
    {
        return mOrigin;
    }

    /**
     * Example chain: new CreateCaseRequest().setOrigin(o).setSubject(s) sets both fields on one
     * instance, because each setter returns this.
     */
    public CreateCaseRequest setOrigin(String origin)
    {
        mOrigin = origin;
        return this;
    }

    public String getSubject()
    {
        return mSubject;
    }

    public CreateCaseRequest setSubject(String subject)
    {
        mSubject = subject;
        return this;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public CreateCaseRequest setDescription(String description)
    {
        mDescription = description;
        return this;
    }

    public String getSuppliedEmail()
    {
        return mSuppliedEmail;
    }

    public CreateCaseRequest setSuppliedEmail(String suppliedEmail)
    {
        mSuppliedEmail = suppliedEmail;
        return this;
    }

    public String getCustomerName()
    {
        return mCustomerName;
    }

    public CreateCaseRequest setCustomerName(String customerName)
    {
        mCustomerName = customerName;
        return this;
    }

    public String getPlanType()
    {
        return mPlanType;
    }

    public CreateCaseRequest setPlanType(String planType)
    {
        mPlanType = planType;
        return this;
    }

    public String getPlatformType()
    {
        return mPlatformType;
    }

    public CreateCaseRequest setPlatformType(String platformType)
    {
        mPlatformType = platformType;
        return this;
    }

    public String getMacAddress()
    {
        return mMacAddress;
    }

    public CreateCaseRequest setMacAddress(String macAddress)
    {
        mMacAddress = macAddress;
        return this;
    }

    public String getDeviceType()
    {
        return mDeviceType;
    }

    public CreateCaseRequest setDeviceType(String deviceType)
    {
        mDeviceType = deviceType;
        return this;
    }

    public String getConnectionType()
    {
        return mConnectionType;
    }

    public CreateCaseRequest setConnectionType(String connectionType)
    {
        mConnectionType = connectionType;
        return this;
    }

    public String getCaseSupport()
    {
        return mCaseSupport;
    }

    public CreateCaseRequest setCaseSupport(String caseSupport)
    {
        mCaseSupport = caseSupport;
        return this;
    }

    public String getCaseType()
    {
        return mCaseType;
    }

    public CreateCaseRequest setCaseType(String caseType)
    {
        mCaseType = caseType;
        return this;
    }

    public String getSsid()
    {
        return mSsid;
    }

    public CreateCaseRequest setSsid(String ssid)
    {
        mSsid = ssid;
        return this;
    }

    public String getApMacAddress()
    {
        return mApMacAddress;
    }

    public CreateCaseRequest setApMacAddress(String apMacAddress)
    {
        mApMacAddress = apMacAddress;
        return this;
    }

    public String getCarrier()
    {
        return mCarrier;
    }

    public CreateCaseRequest setCarrier(String carrier)
    {
        mCarrier = carrier;
        return this;
    }

    public int getLastError()
    {
        return mLastError;
    }

    /**
     * Any int is accepted and sent as a JSON number.
     */
    public CreateCaseRequest setLastError(int lastError)
    {
        mLastError = lastError;
        return this;
    }

    public double getLatitude()
    {
        return mLatitude;
    }

    /**
     * No range check is done; Gson's default settings throw an IllegalArgumentException for NaN or
     * an infinite value when the body is serialized, while other out-of-range values are sent as
     * given.
     */
    public CreateCaseRequest setLatitude(double latitude)
    {
        mLatitude = latitude;
        return this;
    }

    public double getLongitude()
    {
        return mLongitude;
    }

    /**
     * NaN, infinity and out-of-range values are handled the same way as in setLatitude.
     */
    public CreateCaseRequest setLongitude(double longitude)
    {
        mLongitude = longitude;
        return this;
    }

    public String getConfigVersion()
    {
        return mConfigVersion;
    }

    public CreateCaseRequest setConfigVersion(String configVersion)
    {
        this.mConfigVersion = configVersion;
        return this;
    }

    public String getTelnedexUserName()
    {
        return mTelnedexUserName;
    }

    public CreateCaseRequest setTelnedexUserName(String telnedexUserName)
    {
        this.mTelnedexUserName = telnedexUserName;
        return this;
    }

    public String getCasePurpose()
    {
        return mCasePurpose;
    }

    /**
     * Like every setter here, it overwrites any earlier value, so calling it twice keeps only the
     * second.
     */
    public CreateCaseRequest setCasePurpose(String casePurpose)
    {
        this.mCasePurpose = casePurpose;
        return this;
    }
}
