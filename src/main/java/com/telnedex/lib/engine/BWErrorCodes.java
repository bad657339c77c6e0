package com.telnedex.lib.engine;

/**
 * This package error codes interface defines the valid return codes from the script blocks.
 * 
 */
public interface BWErrorCodes
{

	static final int DEFAULT_SUCCESS = 0;

	/**
	 * Success codes are zero or positive, but not every positive code is a success.
	 */
	static final int OPERATION_SUCCESS = 50;

	static final int LOGIN_SUCCESS = 150;

	static final int CLICK_THROUGH_SUCCESS = 160;

	/**
	 * This timeout and the RADIUS reject below are positive failures, so the sign alone cannot
	 * tell success from error.
	 */
	static final int ERROR_LOGIN_TIMEOUT = 102;

	static final int ERROR_RADIUS_REJECT = 100;

	static final int ERROR_DEFAULT_FAILURE = -1;

	/**
	 * Its magnitude matches ERROR_LOGIN_TIMEOUT (102); only the sign tells them apart.
	 */
	static final int ERROR_AUTHENTICATION_FAILED = -102;

	static final int ERROR_AUTHENTICATION_REQUIRED = -101;

	static final int ERROR_ASSOCIATION_FAILED = -103;

	static final int ERROR_IPCONFIG_FAILED = -111;

	static final int ERROR_LOGIN_FAILED = -121;

	static final int ERROR_PROBE_FAILED = -131;

	static final int ERROR_PROBE_INCONCLUSIVE = -132;

	static final int ERROR_PROBE_INCONCLUSIVE_NEGATIVE = -133;

	static final int ERROR_GATEWAYPING_FAILED = -141;

	static final int ERROR_INTERNET_UNREACHEABLE = -142;

	static final int ERROR_IPCONFIG_NOTRELEASED = -153;

	static final int ERROR_LOGOUT_FAILED = -151;

	static final int ERROR_DISASSOCIATION_FAILED = -154;

	static final int ERROR_FATAL_SCRIPTERROR = -256;

	/**
	 * Mirrors CLICK_THROUGH_SUCCESS with the opposite sign.
	 */
	static final int CLICK_THROUGH_FAILED = -160;

	static final int ERROR_AUTHENTICATION_PENDING = 201; // Click through page - waiting for provider
															// to
															// authenticate

	static final int ERROR_NETWORKGATEWAY_ERROR = 255; // network error

	static final int NOT_RESPONDING = -161; // Web automation did not respond
	static final int CLOSED = -162; // Web browser was closed after the completion of web automation.

	static final int NET_EXCLUDED_XML = -163; // Do not perform web automation on this network.

	static final int NET_EXCLUDED_IPDNS = -164; // Do not perform web automation on this network.

	static final int NET_EXCLUDED_SSID = -165; // Do not perform web automation on this network.

	static final int NET_EXCLUDED_BSSID = -166; // Do not perform web automation on this network.

	static final int NET_CAPTCHA_REQUIRED = -170;
	static final int NET_CAPTCHA_PROXY = -173;
	static final int INPUT_SINGLEFIELD_REQUIRED = -171;
	static final int INPUT_MULTIPLEFIELDS_REQUIRED = -172;

	/* Error codes defined for fatal errors */
	static final int ERROR_CANCELLED = 0x6004;

	/**
	 * The fatal codes are hex values in the 0x6001 to 0x6018 range; for example 0x6001 is 24577,
	 * far from every script code above.
	 */
	static final int ERROR_INITIALIZE = 0x6001;
	static final int ERROR_DEFAULTXML_NOTFOUND = 0x6002;
	static final int ERROR_NOT_INITIALIZED = 0x6003;
	static final int ERROR_DEFAULTCONFIG = 0x6015;
	static final int ERROR_INVALIDCONFIG = 0x6014;
	static final int ERROR_SERVERBUSY = 0x6017;
	static final int ERROR_DOWNLOAD = 0x6016;
	static final int ERROR_CONFIGFILENOTFOUND = 0x6018;
}
