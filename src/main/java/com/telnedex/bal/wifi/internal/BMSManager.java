/*
 * Builds requests to a BMS server and turns its replies into app-level response objects.
 * getBMSLoadTagResponse and getBMSV3Response read a URL from function control, or fall back to a
 * built-in default, and constructBMSInput assembles the query string, timeout and optional post
 * variables from engine, device and SDK data. The load-tag path POSTs and parses an XML reply with
 * buildLoadTagResponse. The v3 path sends a GET, or a POST when the caller passes post data, and
 * parses a JSON reply with buildBMSV3Response. A non-success HTTP status, or an exception while
 * sending or parsing, is reported as BMSRequestFailedException; the static tag constants and
 * lookup maps are shared and only read.
 */
package com.telnedex.bal.wifi.internal;

import android.text.Html;
import android.util.Log;

import com.telnedex.bal.base.external.TelnedexAppLayerExceptions;
import com.telnedex.bal.base.external.DeviceSupportInfo;
import com.telnedex.bal.base.external.SDKSupportInfo;
import com.telnedex.bal.wifi.external.BMSResponseLoadTag;
import com.telnedex.bal.wifi.external.BMSV3Response;
import com.telnedex.bal.wifi.external.BMSV3Response.Action;
import com.telnedex.bal.wifi.external.BMSV3Response.ButtonSpec;
import com.telnedex.bal.wifi.external.BMSV3Response.LinkSpec;
import com.telnedex.lib.ConfigUpdater.ConfigUpdater;
import com.telnedex.lib.NetworkUsageReporter.NetworkUsageReporter;
import com.telnedex.lib.engine.BWCommonEngine;
import com.telnedex.lib.engine.DataManager;
import com.telnedex.lib.http.HTTPConstants;
import com.telnedex.lib.http.HTTPManager;
import com.telnedex.lib.util.Conversions;
import com.telnedex.lib.util.TraceLogger;
import com.telnedex.lib.util.TraceLogging;
import com.telnedex.lib.xml.XmlTag;
import com.telnedex.lib.xml.XmlToken;
import com.telnedex.lib.xml.XmlTokenType;
import com.telnedex.lib.xml.XmlTokenizer;
import com.telnedex.lib.xml.XmlTokenizerExceptions;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interface to access BMS data
 */
public final class BMSManager {
    /**
     * Logger module
     */
    private static final String MODULE = "BMS";
    /**
     * All tags used in JSON responses
     */
    private final static String TAG_ERROR = "error";
    private final static String TAG_TYPE = "type";
    private final static String TAG_TITLE = "title";
    private final static String TAG_MSG = "msg";
    private final static String TAG_LINK = "link";
    private final static String TAG_LINK_URL = "link_url";
    private final static String TAG_OPTION1 = "option1";
    private final static String TAG_OPTION2 = "option2";
    private final static String TAG_OPTION1_URL = "option1_url";
    private final static String TAG_OPTION2_URL = "option2_url";
    private final static String TAG_OPTION1_ACTION = "option1_action";
    private final static String TAG_OPTION2_ACTION = "option2_action";
    private final static String TAG_OPTION1_POSTDATA = "option1_postdata";
    private final static String TAG_OPTION2_POSTDATA = "option2_postdata";
    /**
     * Map string type to Type enums.
     */
    private final static Map<String, BMSV3Response.Type> TYPES = new HashMap<String, BMSV3Response.Type>() {{
        put("msg", BMSV3Response.Type.MESSAGE);
        put("nomsg", BMSV3Response.Type.NO_MESSAGE);
        put("web", BMSV3Response.Type.WEB);
    }};
    /**
     * Maps an option's action string to an Action; an unknown string gives a ButtonSpec with a
     * null Action rather than an error.
     */
    private final static Map<String, BMSV3Response.Action> ACTIONS = new HashMap<String, BMSV3Response.Action>() {{
        put("login", BMSV3Response.Action.LOGIN);
        put("cancel", BMSV3Response.Action.CANCEL);
        put("url", BMSV3Response.Action.URL);
        put("popup", BMSV3Response.Action.POPUP);
    }};

    /**
     * Prevent construction of this utility class.
     */
    private BMSManager() {
    }

    /**
     * Holds the result of constructBMSInput: the full request URL with its query string, the
     * timeout passed to HTTPManager, and post variables, which are non-null only when the URL does
     * not contain "v3".
     */
    private static class BMSRequestInput {
        private final String mUrl;
        private final int mTimeout;
        private final Map<String, String> mPostVars;

        BMSRequestInput(String url, int timeout, Map<String, String> postVars) {
            mUrl = url;
            mTimeout = timeout;
            mPostVars = postVars;
        }

        String getUrl() {
            return mUrl;
        }

        int getTimeout() {
            return mTimeout;
        }

        Map<String, String> getPostVars() {
            return mPostVars;
        }
    }

    /**
     * Requests the BMS load tag for the given access point and login credentials.
     *
     * @param bal         Telnedex app layer object.
     * @param pricing     if inflight pricing.
     * @param serviceType inflight or hotspot...
     * @param socksClient Service Set ID
     * @param apMAC       MAC (physical) address of AP
     * @param password    Login password
     * @return the load tag, or null if no message is available.
     */
    public static BMSResponseLoadTag getBMSLoadTagResponse(BAL bal, String pricing, String serviceType,
                                                           String socksClient, String apMAC, String username, String password)
            throws TelnedexAppLayerExceptions.BMSRequestFailedException {
        BWCommonEngine engine = bal.getEngine();
        DataManager MgrDataManager = engine.getDataManager();
        TraceLogging traceLogging = TraceLogger.instance();
        // Status starts at -1, so any path that never completes a successful POST ends in the
        // exception below.
        int status = -1;
        BMSResponseLoadTag response = null;

        // A null result means the key is not configured, which selects the default URL.
        String bmsUrl = bal.getConfigUpdateMgmt().functionControl("/BMS/URL2");
        if (bmsUrl == null) {
            traceLogging.writeInfoTrace(MODULE, "getLoginFailureBMSResponse() - FC_BMS_URL is missing! Using default.");
            bmsUrl = "https://bms.example/bms/bms.htm";
        }
        BMSRequestInput input = constructBMSInput(bal, engine, traceLogging, bmsUrl, pricing, serviceType,
                socksClient, apMAC, username, password);

        HTTPManager httpManager = new HTTPManager();
        try {
            // The post variables come from constructBMSInput and carry the encoded password when
            // the URL is not a v3 URL; no extra headers are sent.
            status = httpManager.PostUrl(input.getUrl(), null, null, MgrDataManager.getUserAgentString(), null,
                    input.getTimeout(), false, false, true, false, input.getPostVars(), null);

            if (status == HTTPConstants.HTTP_SUCCESS) {
                String doc = httpManager.httpResponseData().getDoc();
                // The response stays null when the XML holds the no-message tag; that is a valid
                // result, distinct from the failure thrown below.
                response = buildLoadTagResponse(doc);
            }
        } catch (Exception e) {
            // Parse errors from buildLoadTagResponse land here too, so they are reported by the
            // status check below as request failures.
            status = -1;
        }
        if (status != HTTPConstants.HTTP_SUCCESS) {
            throw new TelnedexAppLayerExceptions.BMSRequestFailedException();
        }
        return response;
    }

    /**
     * Builds a fixed device-limit message locally by running the same JSON parser used for server
     * replies, with no network call; it has one OK button mapped to the cancel action plus an
     * account link.
     */
    public static BMSV3Response getDeviceLimitBMSV3Response() throws TelnedexAppLayerExceptions.LoginFailureBMSRequestFailedException {
        BMSV3Response response = buildBMSV3Response("{" +
                "\"type\":\"msg\"," +
                "\"title\":\"Device Limit Reached\"," +
                "\"msg\":\"You have reached the maximum number of devices for this account. To add or remove " +
                "devices, update your account at account.example.\"," +
                "\"option1\":\"OK\"," +
                "\"option1_action\":\"cancel\"," +
                "\"link\": \"Update my account\"," +
                "\"link_url\": \"https://account.example\"" +
                "}");
        // buildBMSV3Response gives null when the text is not JSON at all or the type is "nomsg";
        // either case is reported as a failure.
        if (response == null) {
            throw new TelnedexAppLayerExceptions.LoginFailureBMSRequestFailedException();
        }
        return response;
    }

    /**
     * Requests a BMS v3 response for the given access point and login credentials.
     *
     * @param bal         Telnedex app layer object.
     * @param pricing     if inflight pricing.
     * @param serviceType inflight or hotspot...
     * @param socksClient Service Set ID
     * @param apMAC       MAC (physical) address of AP
     * @param password    Login password
     * @return response Response to be returned.
     */
    public static BMSV3Response getBMSV3Response(
            BAL bal,
            String pricing,
            String serviceType,
            String socksClient,
            String apMAC,
            String username,
            String password)
            throws TelnedexAppLayerExceptions.BMSRequestFailedException {
        TraceLogging traceLogging = TraceLogger.instance();
        // The default URL contains "v3", so constructBMSInput takes its v3 branch and puts the
        // password in the query string.
        String bmsUrl = bal.getConfigUpdateMgmt().functionControl("/BMS/URL3");
        if (bmsUrl == null) {
            traceLogging.writeInfoTrace(MODULE, "getBMSV3Response() - FC_BMSV3_URL is missing! Using default.");
            bmsUrl = "https://bms.example/clientsvcs/bms/v3";
        }
        // No post data is passed, so combinePostData returns null and the request goes out as a
        // GET.
        return getBMSV3Response(bal, pricing, serviceType, socksClient, apMAC, username, password, bmsUrl, null);
    }

    /**
     * Requests a BMS v3 response for the given access point and login credentials.
     *
     * @param bal         Telnedex app layer object.
     * @param pricing     if inflight pricing.
     * @param serviceType inflight or hotspot...
     * @param socksClient Service Set ID
     * @param apMAC       MAC (physical) address of AP
     * @param password    Login password
     * @param bmsUrl      Full BMS URL to support generic HTTP GET of {url/bms response}.
     * @param postData    Post variables needed during that round of communication
     * @return response Response to be returned.
     */
    public static BMSV3Response getBMSV3Response(
            BAL bal,
            String pricing,
            String serviceType,
            String socksClient,
            String apMAC,
            String username,
            String password,
            String bmsUrl,
            String postData)
            throws TelnedexAppLayerExceptions.BMSRequestFailedException {
        int status = -1;
        BMSV3Response response = null;
        // Starting from an empty string means a successful status with a null body is parsed as
        // "". That fails JSON parsing before an object exists, so the method returns null rather
        // than throwing.
        String doc = "";
        BWCommonEngine engine = bal.getEngine();
        DataManager MgrDataManager = engine.getDataManager();
        TraceLogging traceLogging = TraceLogger.instance();

        BMSRequestInput input = constructBMSInput(bal, engine, traceLogging, bmsUrl, pricing, serviceType, socksClient,
                apMAC, username, password);

        // Both the GET and the POST branch send these headers asking for JSON.
        Map<String, String> httpHeader = new Hashtable<String, String>();
        httpHeader.put("Content-Type", "application/json");
        httpHeader.put("Accept", "application/json");

        HTTPManager httpManager = new HTTPManager();
        try {
            // A null result, which happens exactly when postData is null, selects GET; otherwise
            // the caller's parsed post data is sent as the POST body.
            Map<String, String> postVars = combinePostData(postData, input.getPostVars());

            if (postVars == null) {
                status = httpManager.GetUrl(input.getUrl(), null, null, MgrDataManager.getUserAgentString(), null,
                        input.getTimeout(), false, false, true, false, httpHeader);
            } else {
                traceLogging.writeInfoTrace(MODULE, "getBMSV3Response() - Combined post vars = %s", postVars);
                status = httpManager.PostUrl(input.getUrl(), null, null, MgrDataManager.getUserAgentString(), null,
                        input.getTimeout(), false, false, true, false, postVars, httpHeader);
            }

            // The body is read whatever the status; it is parsed only in the finally block, and
            // only after a success.
            String httpResponse = httpManager.httpResponseData().getDoc();
            if (httpResponse != null) {
                doc = httpResponse;
            }
        } catch (Exception e) {
            // The exception is swallowed and status keeps whatever it last held, -1 if the call
            // itself threw, so the check below decides the outcome.
            traceLogging.writeInfoTrace(MODULE, "getBMSV3Response() - Got generic exception.");
        } finally {
            // This runs even after an exception if status was already set to success, for example
            // when reading the body throws after the request succeeded; doc is then still "".
            if (status == HTTPConstants.HTTP_SUCCESS) {
                try {
                    response = buildBMSV3Response(doc);
                } catch (Exception ex) {
                    traceLogging.writeInfoTrace(MODULE, "getBMSV3Response() - Got exception during buildBMSV3Response().");
                    // A parse failure is downgraded to the same request failure as a bad HTTP
                    // status.
                    status = -1;
                }
            }
        }

        if (status != HTTPConstants.HTTP_SUCCESS) {
            traceLogging.writeInfoTrace(MODULE, "getBMSV3Response() - Not HTTP_SUCCESS, throwing BMSRequestFailedException.");
            throw new TelnedexAppLayerExceptions.BMSRequestFailedException();
        }
        return response;
    }

    /**
     * Returns the parsed caller post data, or null when there is none.
     */
    private static Map<String, String> combinePostData(String postData, Map<String, String> postVar) {
        if (postData == null) {
            return null;
        }
        return parsePostData(postData);
    }

    /**
     * Splits "k=v&k=v" text into a map without any URL decoding. For example "a=1&b=2" gives {a=1,
     * b=2}, and "k=a=b" gives {k=ab} because every '=' after the first is dropped. A pair without
     * '=' maps its key to "", and a repeated key keeps the later value.
     */
    private static Map<String, String> parsePostData(String vars) {
        Map<String, String> pairs = new Hashtable<>();
        StringBuilder key = new StringBuilder(10);
        StringBuilder value = new StringBuilder(10);
        boolean isKey = true;
        int len = vars.length();
        for (int idx = 0; idx < len; idx++) {
            char x = vars.charAt(idx);
            if (x == '=') {
                isKey = false;
            } else if (x == '&') {
                // An empty segment, such as a leading "&", stores an empty key with an empty
                // value.
                pairs.put(key.toString(), value.toString());
                key.delete(0, key.length());
                value.delete(0, value.length());
                isKey = true;
            } else if (isKey) {
                key.append(x);
            } else {
                value.append(x);
            }
        }
        // A final pair not followed by '&' is kept only if it has a key, so "a=1&" adds nothing
        // extra and a trailing "=5" is dropped.
        if (key.length() > 0) {
            pairs.put(key.toString(), value.toString());
        }
        return pairs;
    }

    /**
     * Builds the request URL in one of two shapes. If bmsUrl contains "v3", the path gains
     * "/pricing" or "/loginerror" and the query carries protocol=3, scc and the password.
     * Otherwise the query carries protocol=2 and the raw pricing string, and the password goes
     * into postVars. Example: ".../v3" with pricing "&pricing=true" gives
     * ".../v3/pricing?protocol=3&scc=...&password=...&username=...".
     */
    private static BMSRequestInput constructBMSInput(BAL bal, BWCommonEngine engine, TraceLogging traceLogging,
                                                     String bmsUrl, String pricing, String serviceType,
                                                     String socksClient, String apMAC, String username, String password)
            throws TelnedexAppLayerExceptions.BMSRequestFailedException {
        DataManager MgrDataManager = engine.getDataManager();
        StringBuilder bmsRequest = new StringBuilder(512);
        bmsRequest.append(bmsUrl);

        // Used during bms v2
        Map<String, String> postVars = null;
        String passwordEncoded = null;
        int timeout = 0;
        String regNumber = null;

        // A failed registration number lookup leaves regNumber null, which only omits the regno
        // parameter.
        try {
            regNumber = NetworkUsageReporter.instance().getRegistrationNumber(false, username,
                    ConfigUpdater.instance().getGroupId());
        } catch (Exception e) {
            // ignore exception
        }

        // bms v3 requires password to be present in URL
        if (bmsUrl.contains("v3")) {
            // Pricing is expected as a ready query fragment; only the exact string "&pricing=true"
            // selects the pricing path.
            if ("&pricing=true".equals(pricing)) {
                /* bmsUrl/pricing?username=<>&... */
                bmsRequest.append("/pricing");
            } else {
                bmsRequest.append("/loginerror");
            }

            bmsRequest.append("?protocol=3");

            bmsRequest.append("&scc=");
            bmsRequest.append(Conversions.urlEncode(MgrDataManager.getSCC(), false));
            bmsRequest.append("&password=");
            bmsRequest.append(Conversions.urlEncode(password, false));
        } else {
            /* bmsUrl?username=<>&... */
            bmsRequest.append("?protocol=2");
            // Appended verbatim, so it must already be URL-encoded; a null pricing string appends
            // the text "null".
            bmsRequest.append(pricing);

            /* all the parameters needs to be HTTP encoded appropriately.*/
            passwordEncoded = Conversions.urlEncode(password, false);
            postVars = new Hashtable<>();
            postVars.put("password", passwordEncoded);
        }
        bmsRequest.append("&username=");
        bmsRequest.append(Conversions.urlEncode(username, false));

        // An empty registration number is skipped just like a null one.
        if ((regNumber != null) && (!regNumber.equals(""))) {
            bmsRequest.append("&regno=");
            bmsRequest.append(Conversions.urlEncode(regNumber, false));
        }

        bmsRequest.append("&ssid=");
        bmsRequest.append(Conversions.urlEncode(socksClient, false));
        bmsRequest.append("&apmac=");
        bmsRequest.append(Conversions.urlEncode(apMAC, false));
        String brand = MgrDataManager.getBrand();
        bmsRequest.append("&brand=");
        bmsRequest.append(Conversions.urlEncode(brand, false));

        DeviceSupportInfo deviceSupportInfo = bal.getBaseServicesMgmt().getDeviceSupportInfo();
        String MACAddress = deviceSupportInfo.getCardMAC();
        // The client MAC is sent only when the device reports one; the other device fields are
        // appended unconditionally.
        if (MACAddress != null) {
            bmsRequest.append("&clientmac=");
            bmsRequest.append(Conversions.urlEncode(MACAddress, false));
        }

        final String platform = deviceSupportInfo.getPlatform();
        bmsRequest.append("&platform=");
        bmsRequest.append(Conversions.urlEncode(platform, false));

        SDKSupportInfo sdkSupportInfo = bal.getBaseServicesMgmt().getSDKSupportInfo();
        final String language = sdkSupportInfo.getLanguage();
        bmsRequest.append("&lang=");
        bmsRequest.append(Conversions.urlEncode(language, false));

        // The JVM default locale in its toString form, such as "en_US".
        final String locale = Locale.getDefault().toString();
        bmsRequest.append("&locale=");
        bmsRequest.append(Conversions.urlEncode(locale, false));

        // The timeout stays 0 unless this is a pricing request for the inflight service. In that
        // case it defaults to 15 and can be overridden by function control; a non-numeric override
        // throws NumberFormatException, which no try block around this call catches.
        if (("&pricing=true".equals(pricing)) && ("inflight".equals(serviceType))) {
            timeout = 15;
            if ("inflight".equals(serviceType)) {
                String to = bal.getConfigUpdateMgmt().functionControl("/inflight/pricing/timeout/");
                if (to != null) {
                    timeout = Integer.parseInt(to);
                }
            }
            // Extended parameters are appended raw after "&", with no encoding, and only for
            // inflight pricing requests.
            String bmsExtendedParams = engine.getBMSExtendedParameters();
            traceLogging.writeInfoTrace(MODULE, "constructBMSInput() - Pre-BMS, extParams = %s", bmsExtendedParams);
            if (bmsExtendedParams != null) {
                bmsRequest.append("&");
                bmsRequest.append(bmsExtendedParams);
            }
        }
        return new BMSRequestInput(bmsRequest.toString(), timeout, postVars);
    }

    /**
     * buildLoadTagResponse() parses the XML format
     * string and build a load tag response
     *
     * @param xml An XML format containing the root tag.
     * @return the load tag, or null if no message is available.
     */
    private static BMSResponseLoadTag buildLoadTagResponse(String xml) throws XmlTokenizerExceptions.ParserMemberIsNullException, TelnedexAppLayerExceptions.BMSRequestFailedException {
        BMSResponseLoadTag responseObj = null;
        // getBytes and InputStreamReader both use the platform default charset, so the round trip
        // keeps the characters only while that charset is consistent.
        InputStreamReader isr = new InputStreamReader(new ByteArrayInputStream(xml.getBytes()));

        XmlTokenizer tokenizer = new XmlTokenizer(isr);
        XmlToken token = null;
        boolean exitLoop = false;

        /* Do the XML parsing, fill the msg string in BMSResponseLoadTag */
        do {
            token = tokenizer.getNextToken();
            if (token.type() == XmlTokenType.START_TAG) {
                if (token.tag() == XmlTag.TAG_LOAD) {
                    boolean postCredentials = false;
                    String postCredentialsStr = token.attribute(XmlTag.ATTR_POST_CREDENTIALS);
                    if (postCredentialsStr != null) {
                        // parseBoolean is true only for "true" in any letter case; a missing
                        // attribute also means false.
                        postCredentials = Boolean.parseBoolean(postCredentialsStr);
                    }

                    responseObj = new BMSResponseLoadTag(token.attribute(XmlTag.ATTR_RESPONSE_URL),
                            token.attribute(XmlTag.ATTR_RESPONSE_TYPE),
                            postCredentials);

                    exitLoop = true;
                } else if (token.tag() == XmlTag.TAG_NO_MESSAGE_AVAILABLE) {
                    exitLoop = true;
                }
            }
        } while (!exitLoop && token.type() != XmlTokenType.END_DOCUMENT);

        // exitLoop is still false only when END_DOCUMENT came first, meaning the reply held
        // neither expected tag.
        if (!exitLoop) {
            throw new TelnedexAppLayerExceptions.BMSRequestFailedException();
        }
        return responseObj;
    }

    /**
     * Parses a v3 JSON reply into a response. "msg" needs title, msg and option1, with the link
     * and option2 optional. "web" needs link_url, and "nomsg" returns null. A required field that
     * is missing turns into an error response carrying the server's "error" text, or the exception
     * text when that field is absent too.
     */
    public static BMSV3Response buildBMSV3Response(String json) {
        BMSV3Response response = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            String type = jsonObject.getString(TAG_TYPE);
            if (TYPES.get(type) == null) {
                return BMSV3Response.createErrorResponse("Unknown value for \"type\" object.");
            }
            switch (TYPES.get(type)) {
                case ERROR:
                    response = BMSV3Response.createErrorResponse("Bad server response: \"type\":\"error\".");
                    break;
                case MESSAGE:
                    // Html.fromHtml strips markup and decodes entities, so the title and message
                    // become plain text.
                    String title = Html.fromHtml(jsonObject.getString(TAG_TITLE)).toString();
                    String msg = Html.fromHtml(jsonObject.getString(TAG_MSG)).toString();
                    LinkSpec linkSpec = null;
                    // A link is built only when both link and link_url are present; if either is
                    // missing, there is no link at all.
                    try {
                        String link = jsonObject.getString(TAG_LINK);
                        String linkUrl = jsonObject.getString(TAG_LINK_URL);
                        linkSpec = new LinkSpec(link, linkUrl);
                    } catch (JSONException e) {/*it's OK for the link section to be missing*/}
                    ArrayList<ButtonSpec> options = new ArrayList<ButtonSpec>();
                    ButtonSpec option1 = getButtonSpec(jsonObject, TAG_OPTION1, TAG_OPTION1_ACTION, TAG_OPTION1_URL, TAG_OPTION1_POSTDATA);
                    if (option1 == null) {
                        // The first option is mandatory because a message needs at least one
                        // button.
                        return BMSV3Response.createErrorResponse("Bad server response: missing option values.");
                    }
                    options.add(option1);
                    ButtonSpec option2 = getButtonSpec(jsonObject, TAG_OPTION2, TAG_OPTION2_ACTION, TAG_OPTION2_URL, TAG_OPTION2_POSTDATA);
                    if (option2 != null) {
                        options.add(option2);
                    }
                    response = BMSV3Response.createMessageResponse(title, msg, options, linkSpec);
                    break;
                case NO_MESSAGE:
                    // The response stays null, so callers get null for "nomsg".
                    break;
                case WEB:
                    String url = jsonObject.getString(TAG_LINK_URL);
                    response = BMSV3Response.createWebResponse(url);
                    break;
                default:
                    response = BMSV3Response.createErrorResponse("Unknown \"type\" value: " + TYPES.get(type));
            }
        } catch (JSONException e) {
            // A null jsonObject means the text was not JSON at all; the response then stays null
            // instead of becoming an error response.
            if (jsonObject != null) {
                try {
                    response = BMSV3Response.createErrorResponse(Html.fromHtml(jsonObject.getString(TAG_ERROR)).toString());
                } catch (JSONException e1) {
                    Log.e(MODULE, "buildBMSV3Response() - Exception thrown.", e);
                    response = BMSV3Response.createErrorResponse(e.toString());
                }
            }
        }
        return response;
    }

    /**
     * Builds one button from its text and action fields, both required, or returns null if either
     * is missing. url and postdata default to "". An action string missing from ACTIONS gives a
     * null Action.
     */
    private static ButtonSpec getButtonSpec(JSONObject jsonObject,
                                            String textTag, String actionTag, String urlTag, String postDataTag) {
        ButtonSpec spec = null;
        try {
            String option = Html.fromHtml(jsonObject.getString(textTag)).toString();
            String action = jsonObject.getString(actionTag);
            Action a = ACTIONS.get(action);
            String url = (jsonObject.has(urlTag)) ? jsonObject.getString(urlTag) : "";
            String postData = (jsonObject.has(postDataTag)) ? jsonObject.getString(postDataTag) : "";
            spec = new ButtonSpec(option, a, url, postData);
        } catch (JSONException e) {/*it's ok for the option section to be missing*/}
        return spec;
    }
}
