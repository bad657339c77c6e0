package com.telnedex.lib.http;

/**
 * Constants shared by the HTTP classes. Timeouts are in seconds, and HTTPManager writes
 * HTTP_TIMEOUT into requests whose timeout is zero or negative.
 */
public interface HTTPConstants
{
	/**
	 * Module tag passed with every HTTPManager trace line.
	 */
	String MODULE_NAME = "HTP";

    String DEFAULT_CONTENT_TYPE = "application/x-www-form-urlencoded";

	int HTTP_TIMEOUT				= 30;	//callback HTTP timeout
	/**
	 * Derived from HTTP_TIMEOUT: 30 - 10 = 20 seconds, so it moves if HTTP_TIMEOUT changes.
	 */
	int HTTP_GATEWAYCHECK_SAFE_TIMEOUT = HTTP_TIMEOUT - 10;	//make indirect gateway check at most this much before callback HTTP timeout
	int HTTP_GATEWAYCHECK_TIMEOUT	= 15;	//HTTP timeout in case of gateway check

	// Request Types
	int REQ_IDLE = 1;
	/**
	 * HTTPManager keeps one of these in mRequestInProgress. Any value other than REQ_IDLE refuses
	 * new requests.
	 */
	int REQ_GET = 2;
	int REQ_POST = 3;

	// Response Codes
	int HTTP_SUCCESS = 200;
	int HTTP_NOT_MODIFIED = 304;
	int HTTP_BAD_REQUEST = 400;
	int HTTP_UNAUTHORIZED = 401;
	int HTTP_NOT_FOUND = 404;

	// Redirect codes
	int HTTP_REDIRECT_REGULAR = 302;
	int HTTP_REDIRECT_PERMANENT = 301;
	int HTTP_REDIRECT_TEMPORARY = 307;

	// Content types
	String JSON_CONTENT_TYPE = "application/vnd.telnedex-com.ber+json; version=1.0";

	// Error codes
	public enum HttpErrorCodes
	{
		HttpErrorNone,
		HttpErrorUnknown, // generic error
		HttpErrorSecExpiredCert, // expired certificate
		HttpErrorSecNotyetValid, // certificate not yet valid
		HttpErrorSecCertError; // certificate is not trusted
	}
}
