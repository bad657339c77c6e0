/*
 * Gathers the action names, bundle and preference keys, result codes, file and directory names,
 * offline asset paths, screen metrics and feature switches used across the package. No state or
 * logic lives here: the class can neither be instantiated nor extended, every field is public
 * static final, and the nested DialogType enum is the only type. Primitive and String fields set
 * from literals or constant expressions are compile-time constants, so the Java compiler copies
 * their values into each class that reads them, and changing one requires recompiling those
 * readers too. The three Double fields at the end are boxed objects instead and are read at
 * runtime.
 */
package com.telnedex.boingowifi;

/**
 * Definition of constants
 */
public final class TelnedexWiFiConstants {
	/**
	 * Private so no instance can be created from outside; with final on the class, only the static
	 * members remain usable. The semicolon after the empty body is a stray empty declaration with
	 * no effect.
	 */
	private TelnedexWiFiConstants() {};
	/**
	 * TELNEDEX Application Services Actions
	 */
	public static final String ACTION_TELNEDEX_AVAILABLE      =	"com.telnedex.boingowifi.TELNEDEX_AVAILABLE";
	/**
	 * Each action string is the package name plus an upper-case suffix; following that pattern for
	 * new actions keeps them in one namespace with the existing ones.
	 */
	public static final String ACTION_FREE_AVAILABLE        =	"com.telnedex.boingowifi.FREE_AVAILABLE";
	public static final String ACTION_NONETWORKS_AVAILABLE  =	"com.telnedex.boingowifi.NONETWORKS_AVAILABLE";
	public static final String ACTION_PRE_BMS               =  	"com.telnedex.boingowifi.PRE_BMS";
	public static final String ACTION_LOGIN_FAILURE_BMS     =  	"com.telnedex.boingowifi.LOGIN_FAILURE_BMS";
	public static final String ACTION_FREE_CONNECTED        =	"com.telnedex.boingowifi.FREE_CONNECTED";
	public static final String ACTION_TELNEDEX_CONNECTED      =   "com.telnedex.boingowifi.TELNEDEX_CONNECTED";
	public static final String ACTION_SERVICE_STARTED       =   "com.telnedex.boingowifi.SERVICE_STARTED";
	public static final String ACTION_WIFIOFF_COMPLETED     =   "com.telnedex.boingowifi.WIFIOFF_COMPLETED";
	public static final String ACTION_WIFION_COMPLETED      =   "com.telnedex.boingowifi.WIFION_COMPLETED";
	public static final String ACTION_LOGOUT_COMPLETED      =   "com.telnedex.boingowifi.LOGOUT_COMPLETED";
	public static final String ACTION_ONSCREEN_STARTUPDATE  =   "com.telnedex.boingowifi.ONSCREEN_STARTUPDATE";
	public static final String ACTION_ONSCREEN_ENDUPDATE    =   "com.telnedex.boingowifi.ONSCREEN_ENDUPDATE";
	public static final String ACTION_LOGOUT                =   "com.telnedex.boingowifi.LOGOUT";
	public static final String ACTION_NONE                  =   "com.telnedex.boingowifi.NONE";
	public static final String ACTION_FINISH_ACCESSCODE_ACTIVITY = "com.telnedex.boingowifi.FINISH_ACCESSCODE_ACTIVITY";
	public static final String ACTION_CAPTCHA_REQUIRED      =   "com.telnedex.boingowifi.CAPTCHA_REQUIRED";
	/**
	 * The suffix here is BALINIT_FAILED, without the underscore the field name has between BAL and
	 * INIT, so a text search for the emitted value must use that spelling.
	 */
	public static final String ACTION_BAL_INIT_FAILED       =   "com.telnedex.boingowifi.BALINIT_FAILED";
	public static final String ACTION_ASK_COMMAND           =	"com.telnedex.boingowifi.ASK_COMMAND";
	public static final String ACTION_CONNECT_FAILED        =	"com.telnedex.boingowifi.CONNECT_FAILED";
	public static final String ACTION_AUTOCONNECT_FAILED    =	"com.telnedex.boingowifi.AUTOCONNECT_FAILED";
	public static final String ACTION_AUTO_CONNECT_STARTED  =   "com.telnedex.boingowifi.AUTO_CONNECT_STARTED";
	public static final String ACTION_CONNECT_PROGRESS      =   "com.telnedex.boingowifi.CONNECT_PROGRESS";

	public static final String CATEGORY_TELNEDEX_MAIN         =   "com.telnedex.boingowifi.TELNEDEX_MAIN";

	/**
	 * Result codes stay disjoint across screens: web 0 to 3, just-checking 4 and 5, captcha 6 and
	 * 7, access code 8 and 9. Any new result code should take 10 or above so each value still
	 * names exactly one outcome.
	 */
	public static final int ACCESSCODE_ACTIVITY_RESULT_CONNECT = 8;
	public static final int ACCESSCODE_ACTIVITY_RESULT_CANCEL  = 9;
	
	/**
	 * Holds the same string as BUNDLE_EXTRA_ACCESSCODE_NUMBER, so a value stored under either key
	 * is read back under the other; changing one of the two strings separates them.
	 */
	public static final String INT_EXTRA_AUTOCONNECT_ERROR     =   "autoconnect_error";
	public static final String INT_EXTRA_ACCESSCODE_DATA       =   "accesscode_number";

	/**
	 * Flags for auto starting the Activity
	 */
	public static final int WEB_ACTIVITY_RESULT_NO_ACTION    = 0; // btn press or back press
	public static final int WEB_ACTIVITY_RESULT_LOGIN        = 1; // automatic after signin
	public static final int WEB_ACTIVITY_RESULT_CONNECT      = 2; // login
	public static final int WEB_ACTIVITY_RESULT_EULA_ACCEPTED= 3; // after eula accepted

	public static final int CAPTCHA_ACTIVITY_RESULT_CONNECT  = 6;
	public static final int CAPTCHA_ACTIVITY_RESULT_CANCEL   = 7;
	public static final int JUSTCHECKING_ACTIVITY_RESULT_ACCEPT   = 4;
	public static final int JUSTCHECKING_ACTIVITY_RESULT_DECLINE  = 5;

	/**
	 * Bundle extra keys are short lower-case words without the package prefix the actions carry;
	 * they only need to differ from the other keys placed in the same bundle.
	 */
	public static final String BUNDLE_EXTRA_PRE_BMS          = "pre_bms";
	public static final String BUNDLE_EXTRA_LOGIN_FAILURE_BMS = "login_failure_bms";
	public static final String BUNDLE_EXTRA_CAPTCHA_DATA     = "captcha_data";
	public static final String BUNDLE_EXTRA_CAPTCHA_WHOOPS     = "captcha_whoops";
	public static final String BUNDLE_EXTRA_ACCESSCODE_DATA     = "accesscode_data"; 
	public static final String BUNDLE_EXTRA_ACCESSCODE_NUMBER   = "accesscode_number";
	public static final String BUNDLE_EXTRA_ACCESSCODE_WHOOPS     = "accesscode_whoops";
	/**
	 * Paired with the two LAUNCH_TYPE_ values that follow, which differ only in their final word.
	 */
	public static final String ACTIVITY_LAUNCH_TYPE         = "launch_type";
	public static final String LAUNCH_TYPE_EULA             = "launch_type_eula";
	public static final String LAUNCH_TYPE_TERMS_SERVICE             = "launch_type_terms";

	public static final String BMS_EXTRA_KEY_POST_CREDENTIALS = "postCredentials";

	/**
	 * Preferences store name, built with the same package prefix as the action strings.
	 */
	public static final String PREFS_NAME              = "com.telnedex.boingowifi.TelnedexWiFiSettings";

	public static final String KEY_DATA_DIR            = "data_dir";
	public static final String KEY_LOG_DIR             = "log_dir";
	public static final String KEY_APP_VERSION         = "app_version";
	public static final String KEY_APP_PREVIOUS_VERSION         = "app_previous_version";
	public static final String KEY_APP_DIRS_CREATED    = "app_dirs_created";
	public static final String KEY_TERMS_ACCEPTED      = "terms_accepted";
	public static final String KEY_UI_ACTIVATED        = "ui_activated";
	public static final String KEY_EULA_ACCEPTED       = "eula_accepted";
	public static final String KEY_WIFI_IS_OFF         = "wifi_is_off";
	public static final String KEY_CAPTCHA_RESPONSETYPE         = "captcha_responsetype";
	public static final String KEY_CAPTCHA_RESPONSETEXT         = "captcha_responsetext";
	public static final String KEY_CAPTCHA_WHOOPS_DISPLAYED     = "captcha_whoops_displayed";
	public static final String KEY_ACCESSCODE_RESPONSETEXT      = "accesscode_responsetext";
	public static final String KEY_ACCESSCODE_WHOOPS_DISPLAYED  = "accesscode_whoops_displayed";
	public static final String KEY_CAPTCHA_WEBVIEW              = "captcha_webview";
	public static final String KEY_BAL_OBJECT                   = "bal_object";
	public static final String KEY_AUTOSTART_DISABLED           = "autostart_disabled";
	public static final String KEY_CELLDATAWARNING_MAPSDEPENDENCY_DIALOG_OKBUTTON       = "mapsdependency_dialog_okbutton";
	public static final String KEY_MAPSWARNINGDIALOG_GOTOLOCATION_VALUE     = "mapswarningdialog_gotolocation";
	public static final String KEY_MAPSWARNINGDIALOG_MAPSVIEW_VALUE         = "mapswarningdialog_mapsview";


	/*
	 * BundleID Elements to be passed to Service for processing
	 */
	public static final String  STATE_KEY_BUTTON_COMMAND    =  "button_command";
	public static final String  STATE_KEY_ORIENTATION_CHANGE = "orientation_change";
	public static final String  STATE_KEY_JC_ORIENTATION_CHANGE = "jc_orientation_change";
	public static final String  STATE_KEY_CONNECT_COMPLETED  = "connect_started";
	public static final String  STATE_KEY_LOGIN_STARTED      = "login_started";
	public static final String  STATE_KEY_TOS_CHECKED        = "tos_checked";
	public static final String  STATE_KEY_ACCOUNT_DIALOG     = "account_dialog";
	/**
	 * These connect extras and the STATE_KEY_NETWORK_ pair below use different strings
	 * (connect_network_count versus network_count), so a value written under one name is not found
	 * under the other.
	 */
	public static final String  INT_EXTRA_CONNECT_NETWORK_COUNT = "connect_network_count";
	public static final String  INT_EXTRA_CONNECT_NETWORK_INDEX = "connect_network_index";
	public static final String  STATE_KEY_NETWORK_COUNT    =  "network_count";
	public static final String  STATE_KEY_NETWORK_INDEX    =  "network_index";
	public static final String  STATE_KEY_BALPERFORMED_ASSOCIATE    =  "bal_performed_associate";
	public static final String  STATE_KEY_POSTAUTH_URL       = "postauth_url";
	public static final String  STATE_KEY_POSTLOGIN_BROWSER_LAUNCHED = "postlogin_browser_launched";
	public static final String  STATE_KEY_ACCESSCODE_LAUNCHED = "accesscode_launched";
	public static final String  STATE_KEY_REVIEW_DIALOG      = "review_dialog";
	public static final String  STATE_KEY_CELLDATADIALOG_INDISPLAY         = "celldatadialog_indisplay";
	public static final String  STATE_KEY_CELLDATAMAPSDIALOG_INDISPLAY         = "celldatadialog_maps_indisplay";
	public static final String  STATE_KEY_CONNECT_INPROGRESS     = "connect_inprogress";
	public static final String  STATE_KEY_SECURESTOREDIALOG_INDISPLAY = "securestore_warning_indisplay";
	public static final String  STATE_KEY_KEYSTORE_LOCKED         = "keystore.locked";
	public static final String  STATE_KEY_AUTO_CONNECT_STARTED           = "auto_connect_started";


	/**
	 * 86400 = 24 * 60 * 60, a count of seconds; INAPP_REVIEWDIALOG_FIRSTDISPLAY_TIME is derived
	 * from it and is therefore also in seconds.
	 */
	public static final int SECONDS_IN_ONE_DAY         =  86400;
	public static final int SCREENON_PROGRESS_TIMEOUT  =  15000;

	/*
	 * DropDown menu options
	 */

	public static final String DEFAULT_SIGNUP_URL            = "https://c01.client.telnedex.com/shared/membership/?";
	public static final String DEFAULT_CUSTOMER_SUPPORT_URL  = "https://c01.client.telnedex.com/shared/contact/?";
	/*
	 * Future Connect Console Keys
	 * Key Value pairs are to be downloaded from the Console.
	 */
	public static final String FC_SIGNUP_URL                     = "/client/signup/url/";
	public static final String FC_CUSTOMER_SUPPORT_URL           = "/client/phone-contact/url/";
	public static final String FC_LAUNCH_BROWSER_URL             = "/client/launch-browser/url/";

	/*
	 *  Brand names for client.properties 
	 */
	public static final String BRAND_BOINGOMOBILE = "boingomobile";
	public static final String BRAND_KT = "koreatelecommobile";
	public static final String BRAND_VERIZONWIRELESS = "vwint";

	/*
	 * Sounds to be played for BCA auto login
	 */
	public static final String SOUND_LOGIN_FILE = "telnedex_connect.wav";
	public static final String SOUND_LOGOUT_FILE = "telnedex_disconnect.wav";

	/*
	 * Milisecond
	 */
	public static final int MILLISECOND = 1000;

	/*
	 * OfflinePageURLs
	 */
	public static final String OFFLINE_PAGE_SIGNUP = "file:///android_asset/offline/signup.html";
	public static final String OFFLINE_PAGE_BCA = "file:///android_asset/offline/bca.html";
	/**
	 * Same asset as OFFLINE_PAGE_BCA, so both names load one page; editing that file changes what
	 * each name shows.
	 */
	public static final String OFFLINE_PAGE_EULA = "file:///android_asset/offline/bca.html";
	public static final String OFFLINE_PAGE_SUPPORT = "file:///android_asset/offline/support.html";
	/**
	 * The {0} is a java.text.MessageFormat placeholder: formatting with "true" or Boolean.TRUE
	 * gives .../offline/infofreetrue.html, exactly the path of OFFLINE_PAGE_AUTO_CONNECT_HELP, and
	 * "false" gives infofreefalse.html. Used unformatted, the braces stay in the path.
	 */
	public static final String OFFLINE_PAGE_INFO = "file:///android_asset/offline/infofree{0}.html";
	public static final String OFFLINE_PAGE_AUTO_CONNECT_HELP = "file:///android_asset/offline/infofreetrue.html";
	/**
	 * Same file as OFFLINE_PAGE_AUTO_CONNECT_HELP, so the two help names show one page.
	 */
	public static final String OFFLINE_PAGE_HOTSPOT_TERMS_HELP = "file:///android_asset/offline/infofreetrue.html";
	/**
	 * Matches the offline folder segment inside the asset URLs above; renaming this value alone
	 * would leave those URLs pointing at the old folder.
	 */
	public static final String OFFLINE_CONTENT_DIR = "offline";
	public static final String UPDATEABLE_OFFLINE_CONTENT_DIR = "updateable";

	public static final String MAP_EXTRA_KEY_VIEW_NAME = "view_name";
	public static final String MAP_EXTRA_KEY_GO_TO_MY_LOCATION = "GoToMyLocation";

	/**
	 * The two MAP_EXTRA_VALUE_VIEW_NAME_ strings are the values that go with
	 * MAP_EXTRA_KEY_VIEW_NAME; GoToMyLocation is a separate key with no value constant here.
	 */
	public static final String MAP_EXTRA_VALUE_VIEW_NAME_MAP = "map_view";
	public static final String MAP_EXTRA_VALUE_VIEW_NAME_LIST = "list_view";
	
	public static final String KEY_CELLDATAWARNINGDIALOG_DISPLAYED = "celldatawarning_displayed";
	public static final String KEY_CELLDATAWARNINGMAPSDIALOG_DISPLAYED = "celldatawarning_maps_displayed";

	/*
	 * Button_Panel_Scrolling
	 */
	public static final int BUBBLE_TEXT_HDPI_TOP_DELTA = 20;
	public static final int BUTTONS_HDPI_LEFT_DELTA = 40;

	/*
	 * HDPI Land Property
	 */
	public static final int HDPI_LAND_WIDTH_MIN_PIXELS = 800;
	/**
	 * Two landscape widths, 800 and 854, share the single height of 480 below, so a match on this
	 * layout involves either width with that one height.
	 */
	public static final int HDPI_LAND_WIDTH_MIN_PIXELS2 = 854;
	public static final int HDPI_LAND_HEIGHT_PIXELS = 480;

	/*
	 * HTC Hero Land Property
	 */
	public static final int HTC_HERO_LAND_WIDTH_PIXELS = 480;
	public static final int HTC_HERO_LAND_HEIGHT_PIXELS = 320;
	
	/*
	 * HTC Sensation screen resolution
	 */
	public static final int HTC_SENSATION_PORT_WIDTH  = 540;
	public static final int HTC_SENSATION_PORT_HEIGHT = 960;

	/*
	 * Standard size screen height and MDPI screen ydpi.
	 */
	public static final int STANDARD_DPI_SCREEN_HEIGHT = 480;
	public static final int STANDARD_MDPISCREEN_YDPI = 180;

	/*
	 * InAppReviewDialog Constants
	 */
	public static final String INAPP_REVIEWDIALOG_COUNT     = "inapp_reviewdialog_count";
	/**
	 * Two ceilings for the review dialog count, 6 after an upgrade and 3 otherwise; the count
	 * itself is stored under the INAPP_REVIEWDIALOG_COUNT key above.
	 */
	public static final int INAPP_REVIEWDIALOG_UPGRADE_MAXCOUNT = 6;
	public static final int INAPP_REVIEWDIALOG_MAXCOUNT     = 3;
	/**
	 * A constant expression the compiler folds to 3 * 86400 = 259200 seconds; it stays inlined
	 * only while SECONDS_IN_ONE_DAY remains a compile-time constant.
	 */
	public static final int INAPP_REVIEWDIALOG_FIRSTDISPLAY_TIME = (3 * SECONDS_IN_ONE_DAY);
	
	/*
	 * MarketLaunch Constants
	 */
	public static final int INAPP_MARKETLAUNCH_COUNT = 5;
	/**
	 * A preferences key string, unlike INAPP_MARKETLAUNCH_COUNT just above, which is a plain int.
	 */
	public static final String INAPP_MANUALCONNECT_COUNT = "inapp_manualconnect_count";
	
	/*
	 * InApplication Constants
	 */
	public static final String INAPP_CREDENTIALED_TIME    = "inapp_credentialed_time";
	public static final String INAPP_CLIENT_UPGRADED      = "inapp_client_upgraded";
	public static final String KEY_CROWDSOURCE_UPGRADED   = "crowdsource_upgraded";

	/*
	 * Recommendation Flag
	 */
	public static final int FLAG_AUTOCONNECT_HELP_FREE = 16;
	/**
	 * The flag values 16 and 17 lie outside the 0 to 9 range taken by the result codes.
	 */
	public static final int FLAG_AUTOCONNECT_HELP_PREMIUM = 17;

	/*
	 * Map and List View feature switch
	 */
	public static final boolean MAP_LIST_VIEW_ENABLED = true;
	
	/*
	 * Gateway Check Timeout
	 */
	public static final int GATEWAY_CHECK_TIMEOUT = 30000;
	
	
	/*
	 * Different DialogTypes
	 */
	public enum DialogType
	{
		/**
		 * Six dialog kinds; ordinal() and compareTo follow this declaration order, so adding new
		 * kinds at the end keeps existing ordinals unchanged.
		 */
		DIALOG_TYPE_ACCOUNT,
		DIALOG_TYPE_INAPPREVIEW,
		DIALOG_TYPE_CELLDATAPERMISSION,
		DIALOG_TYPE_MAPSCELLDATA_WARNING,
		DIALOG_TYPE_SECURESTORE_WARNING,
		DIALOG_TYPE_SECURESTORE_LOCKED
	}

	/*
	 * DEBUG and PROFILING
	 */
	public static final boolean DEBUG_BUILD     = false;
	/**
	 * The value is a whole key=value pair, debugging.state and enabled joined by '=', so it
	 * matches a complete line of text instead of a key looked up alone.
	 */
	public static final String DEBUG_PROPERTY_KEY = "debugging.state=enabled";

	/*	 * Telnedex debug configuration file
	 */
	public static final String DEF_XML = "def.xml";
	public static final String CAPS_XML = "caps.xml";

	/*
	 * SDK Configuration file
	 */
	public static final String SDK_PROPERTIES = "sdk.properties";
	
	/*
	 * Offline configuration file
	 */
	public static final String BAL_PROPERTIES = "bal.properties";

	/*
	 * Data files
	 */
	public static final String FREE_EXCL_DAT = "freeexclusions.dat";

	/*
	 * Reserved constants
	 */
	public static final String BOINGOVPNCERT = "boingovpncert.p12";
	/**
	 * Directory and datastore names are bare names with no path separators, so each one names a
	 * single path segment.
	 */
	public static final String LOG_DIR_NAME =  "boingologs";
	public static final String DATA_DIR_NAME = "boingodata";
	public static final String DATA_DIR_BASENAME = "telnedex";
	public static final String DATASTORE_NAME = "datastore";
	public static final String DATSTORE_CONFIG = "config";
	public static final String DATSTORE_SCRIPTS = "scripts";
	public static final String DATSTORE_FUNCTIONS = "functions";
	public static final String DATSTORE_PROFILES = "profiles";
	public static final String DATSTORE_CREDS = "creds";
	public static final String DATSTORE_NETWORKS = "networks";
	public static final String DATSTORE_CAPS = "caps";
	public static final String CONFIGOPERATION_REQ_COUNT = "config_reqcount";

	/*
	 * Free in-flight content file
	 */
	public static final String INFLIGHT_ADDITIONAL_CHARGES = "additional_charges_aircell_android.html";

	 /*
 	  * ActivityCodes
 	  */
	 public static final int ACTIVITY_ID_EULA 		  = 0;
	 /**
	  * Activity codes run 0 to 5, one value each, and the next free code is 6. They reuse numbers
	  * that the result codes above also take, so a value alone does not tell the two sets apart.
	  */
	 public static final int ACTIVITY_SIGNUP_WEB_VIEW = 1;
	 public static final int ACTIVITY_BMS_WEB_VIEW 	  = 2;
	 public static final int ACTIVITY_JUSTCHECKING    = 3;
	 public static final int ACTIVITY_CAPTCHA         = 4;
	 public static final int ACTIVITY_ACCESSCODE = 5;
	
	/*
	 * UI event names
	 */
	public static final String UI_EVENT_LOGOUT_CANCEL		             = "LOGOUT_CANCEL";
	public static final String UI_EVENT_LOGOUT_START		             = "LOGOUT_START";
	public static final String UI_EVENT_CAPTCHA_CANCEL		             = "CAPTCHA_CANCEL";
	public static final String UI_EVENT_PREBMS_CANCEL		             = "PREBMS_CANCEL";
	public static final String UI_EVENT_ALERT_TELNEDEX_SUCCESS	         = "ALERT_TELNEDEX_SUCCESS";
	/**
	 * Both OPEN events carry FREE in their value, ALERT_FREE_SUCCESS here and ALERT_FREE_AVAILABLE
	 * below, so a search by emitted value needs that spelling.
	 */
	public static final String UI_EVENT_ALERT_OPEN_SUCCESS	             = "ALERT_FREE_SUCCESS";
	public static final String UI_EVENT_ALERT_TELNEDEX_AVAILABLE	         = "ALERT_TELNEDEX_AVAILABLE";
	public static final String UI_EVENT_ALERT_OPEN_AVAILABLE	         = "ALERT_FREE_AVAILABLE";
	public static final String UI_EVENT_ALERT_VPNCONNECTION_LOST	     = "ALERT_VPNCONNECTION_LOST ";
	public static final String UI_EVENT_CAPTCHA_IMAGE_FAILURE	         = "CAPTCHA_IMAGE_FAILURE";
	public static final String UI_EVENT_CAPTCHA_TEXT_FAILURE             = "CAPTCHA_TEXT_FAILURE";
	public static final String UI_EVENT_CONNECT_VPN_START                = "CONNECT_VPN_START";
	public static final String UI_EVENT_DISCONNECT_VPN_START             = "DISCONNECT_VPN_START";
	public static final String UI_EVENT_CONNECT_FREE_CANCEL              = "CONNECT_FREE_CANCEL";      
	public static final String UI_EVENT_CONNECT_TELNEDEX_CANCEL            = "CONNECT_TELNEDEX_CANCEL";
	public static final String UI_EVENT_MANUAL_POP                       = "MANUAL_POP";
	public static final String UI_EVENT_POP_WINDOW                       = "POP_WINDOW";
    public static final String UI_EVENT_WIFI_ON                          = "WIFI_ON";
    public static final String UI_EVENT_WIFI_OFF                         = "WIFI_OFF";

    /*
     * Version Constants
     */
    public static final Double CUPCAKE_VERSION = 1.5;
    /**
     * These are boxed Double objects, not compile-time constants, so they are read at runtime;
     * comparing them needs compareTo or doubleValue, because == on two Double references tests
     * identity. Their order is 1.5 < 2.1 < 2.2.
     */
    public static final Double FROYO_VERSION = 2.2;
    public static final Double SAFE_TYPEFACE_VERSION = 2.1;
}
