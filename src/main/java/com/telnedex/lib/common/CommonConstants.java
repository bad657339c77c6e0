package com.telnedex.lib.common;

/**
 * Holds constant values that are used by all classes.
 * 
 */
public final class CommonConstants {

    // Instantiation not allowed
    private CommonConstants() {
    }

    // General Constants
    /** An empty string. (Used often enough to define.) */
    public static final String EMPTY_STRING = "";

    /** Name of folder where we store all TelnedexLib data */
    public static final String BOINGODATA_FOLDER = "boingodata";

    /** Starting index for XmlTokenizerException ids. */
    public static final int XmlTokenizerExceptionErrorBase = 12288;

    /** Starting index for HTTPException ids. */
    public static final int HTTPExceptionErrorBase = 4096;

    /** Starting index for ConfigUpdaterException ids. */
    public static final int ConfigUpdaterExceptionErrorBase = 8192;

    /** Starting index for XmlException ids. */
    public static final int XmlExceptionErrorBase = 32768;

    /** Starting index for XmlParserException ids. */
    public static final int XmlParserExceptionErrorBase = 16384;

    /** Base error code for engine exceptions */
    public static final int EngineExceptionErrorBase = 28672;

    /** Base error code for BWErrors */
    public static final int BWErrorCodesBase = 24576;

    /** Base error code for interpreter exceptions. */
    public static final int InterpreterExceptionErrorBase = 20480;

    /** Base error code for general Exceptions. */
    public static final int ExceptionErrorBase = 0;

    /** Maximum number of characters allowed in a property name or value. */
    public static final int PROPERTY_MAX_CHARS = 100;

    /** The root tag to identify this as a CDATA segment of bytes. */
    public static final String CDATA_PREFIX = "<![CDATA[";

    /** The root tag to mark the end of this CDATA segment of bytes. */
    public static final String CDATA_SUFFIX = "]]>";

    /**
     * The number of milliseconds per second, since we have timing in ms typically but IO is usually
     * in seconds.
     */
    public static final int MILLISECOND = 1000;

    /** The number of bytes in a megabyte. */
    public static final int MEGABYTE = 1024 * 1024;

    /** Number of levels between the weakest and strongest signal. */
    public static final int RSSI_NUMLEVELS = 40;

    /**
     * 60 * 60 * 24 = 86400 seconds. Times MILLISECOND this gives 86,400,000 ms, which still fits
     * in an int.
     */
    public static final int SECONDS_IN_DAY = 60 * 60 * 24;

    /** Captcha result types for external use */
    public static final String[] CAPTCHA_RESULT_TYPES = {
            "image", "audio", "text"
    };

    /** Brand specific builds */
    public static final String BRAND_BOINGOMOBILE = "boingomobile";

    public static final String BRAND_TMOBILE = "tmobile";

    public static final String BRAND_KT = "koreatelecommobile";

    public static final String BRAND_VERIZONWIRELESS = "vwint";

    /** App Names */
    public static final String _CONNECT = "_Connect";

    /**
     * Every app name value starts with an underscore except _RMAC.
     */
    public static final String _EAPCONNECT = "_EAPConnect";

    public static final String _DISCONNECT = "_Disconnect";

    public static final String _PROBE = "_Probe";

    public static final String _CHECK = "_Check";

    /**
     * The constant name and its value differ; stored and compared text is the value.
     */
    public static final String _RMAC = "TelnedexReservedRMac";

    // Settings
    /** Preference file name */
    public static final String PREFS_NAME = "com.telnedex.lib.TelnedexLibSettings";

    /** Phone Number key */
    public static final String PREFS_KEY_PHONE_NUMBER = "phone_number";

    /** EAP Request key */
    public static final String PREFS_KEY_EAP_REQUEST = "eap_request";
}
