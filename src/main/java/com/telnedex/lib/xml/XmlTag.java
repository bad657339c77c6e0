/*
 * Gives every label the enum knows a constant of its own: tags, predefined variable and function
 * names, configuration elements, attribute names and '#'- or '_'-prefixed environment names. Each
 * constant keeps its exact text as a label. Once all constants exist, the static block at the end
 * fills a HashMap from label to constant. fromString looks a string up in that map, and toString
 * returns the label, so code can turn text into a constant and back again. Matching is exact:
 * upper or lower case and any leading '_', '@' or '#' all count as part of the label.
 */
package com.telnedex.lib.xml;

import java.util.HashMap;
import java.util.Map;

/**
* Enumerates the XML tags of the Script Language.
*/
public enum XmlTag {

   /**
    * fromString falls back to this constant when a string has no match. Its "?" label is also
    * placed in the map, so fromString("?") finds it by an ordinary lookup too. A caller cannot
    * tell an unknown string from a literal "?" by the result alone.
    */
   TAG_UNKNOWN                            ("?"),

   // keyword tags

   TAG_PRINT                              ("PRINT"),
   /**
    * The label is lower case and lookups are case-sensitive, so fromString("SCRIPT") returns
    * TAG_UNKNOWN, not this constant.
    */
   TAG_LC_SCRIPT                          ("script"),
   /**
    * "FUNCTION" and TAG_C_FUNCTION's "Function" differ only in case, so they map to two separate
    * constants.
    */
   TAG_FUNCTION                           ("FUNCTION"),

   // predefined variables (prefixed by '_')

   PREDEF_SVAR__REGNUMBER           ("_REGNUMBER"),
   /**
    * The leading underscore is part of each label here. fromString("_USERNAME") gives
    * PREDEF_SVAR__USERNAME, while fromString("USERNAME") gives TAG_USERNAME and
    * fromString("Username") gives TAG_C_USERNAME.
    */
   PREDEF_SVAR__PROVISIONED         ("_PROVISIONED"),
   PREDEF_SVAR__USERNAME            ("_USERNAME"),
   PREDEF_SVAR__PREFIX              ("_PREFIX"),
   PREDEF_SVAR__REALM               ("_REALM"),
   PREDEF_SVAR__PASSWORD            ("_PASSWORD"),
   PREDEF_SVAR__CERT                ("_CERT"),
   PREDEF_SVAR__LANG                ("_LANG"),
   PREDEF_SVAR__CAPTCHA_RESULT      ("_CAPTCHA_RESULT"),
   PREDEF_SVAR__CAPTCHA_RESULT_TYPE ("_CAPTCHA_RESULT_TYPE"),
   PREDEF_SVAR__REPLY_MESSAGE       ("_REPLY_MESSAGE"),
   PREDEF_SVAR__ERRCODE             ("_ERRCODE"),
   PREDEF_SVAR__ERRMESSAGE          ("_ERRMESSAGE"),
   PREDEF_SVAR__SECURITYERR         ("_SECURITYERR"),
   PREDEF_SVAR__STATUSCODE          ("_STATUSCODE"),
   PREDEF_SVAR__STATUSMESSAGE       ("_STATUSMESSAGE"),

   PREDEF_EVAR__POSTAUTHURL               ("_POSTAUTHURL"),
   PREDEF_EVAR__LOGINURL                  ("_LOGINURL"),
   PREDEF_EVAR__FORMNAMEINT               ("@FORMNAME"),
   PREDEF_EVAR__FORMACTIONURLINT          ("@FORMACTIONURL"),
   PREDEF_EVAR__FORMMETHODINT             ("@FORMMETHOD"),
   PREDEF_EVAR__DEVICE                    ("_DEVICE"),    // device identification string
   PREDEF_EVAR__LOGINURLINT               ("@LOGINURL"),
   PREDEF_EVAR__LOGOUTURL                 ("_LOGOUTURL"),
   PREDEF_EVAR__RMAC                      ("_RMAC"),

   /**
    * These labels are mixed case, so a lookup must match exactly. fromString("_PROBE") returns
    * TAG_UNKNOWN, and "_Status" stays apart from TAG_STATUS's "STATUS".
    */
   PREDEF_FUNCNAME__PROBE           ("_Probe"),   // Function names predefined in script
   PREDEF_FUNCNAME__CONNECT         ("_Connect"),
   PREDEF_FUNCNAME__EAPCONNECT      ("_EAPConnect"),
   PREDEF_FUNCNAME__CHECK           ("_Check"),
   PREDEF_FUNCNAME__STATUS          ("_Status"),
   PREDEF_FUNCNAME__DISCONNECT      ("_Disconnect"),

   /**
    * The statement labels from here to TAG_EXIT are all upper case. Writing one in lower case in a
    * lookup gives TAG_UNKNOWN, because no lower-case twin exists among them.
    */
   TAG_VAR                                ("VAR"),
   TAG_SET                                ("SET"),
   TAG_ISVAR                              ("ISVAR"),
   TAG_DROP                               ("DROP"),
   TAG_ISENV                              ("ISENV"),
   TAG_SETENV                             ("SETENV"),
   TAG_GETENV                             ("GETENV"),
   TAG_DROPENV                            ("DROPENV"),
   TAG_STRLEN                             ("STRLEN"),
   TAG_STRSTR                             ("STRSTR"),
   TAG_STRARGCNT                          ("STRARGCNT"),
   TAG_STRARGGET                          ("STRARGGET"),
   TAG_STRTOK                             ("STRTOK"),
   TAG_STRCAT                             ("STRCAT"),
   TAG_STRSUB                             ("STRSUB"),
   TAG_STRSUBST                           ("STRSUBST"),
   TAG_URLENC                             ("URLENC"),
   TAG_URLDEC                             ("URLDEC"),
   TAG_TRIM                               ("TRIM"),
   TAG_UC                                 ("UC"),
   TAG_LC                                 ("LC"),
   TAG_B64ENC                             ("B64ENC"),
   TAG_B64DEC                             ("B64DEC"),
   TAG_ADD                                ("ADD"),
   TAG_SUBTRACT                           ("SUBTRACT"),
   TAG_MULTIPLY                           ("MULTIPLY"),
   TAG_DIV                                ("DIV"),
   TAG_MOD                                ("MOD"),
   TAG_RANDOM                             ("RANDOM"),
   TAG_IF                                 ("IF"),
   TAG_ELSE                               ("ELSE"),
   TAG_EXITIF                             ("EXITIF"),
   TAG_SWITCH                             ("SWITCH"),
   TAG_CASE                               ("CASE"),
   TAG_EXITSWITCH                         ("EXITSWITCH"),
   TAG_FOR                                ("FOR"),
   TAG_EXITFOR                            ("EXITFOR"),
   TAG_FORNEXT                            ("FORNEXT"),
   TAG_WHILE                              ("WHILE"),
   TAG_EXITWHILE                          ("EXITWHILE"),
   TAG_JUMP                               ("JUMP"),
   /**
    * Java adds nothing to these labels. A lookup needs the exact text "CALL" or "RETURN", with
    * nothing before or after it.
    */
   TAG_CALL                               ("CALL"),   // call a function
   TAG_RETURN                             ("RETURN"), // return from a function
   TAG_EXIT                               ("EXIT"),

   /**
    * Inserting or moving constants anywhere in this list changes the ordinal() and compareTo
    * results of every constant declared after the change.
    */
   TAG_SLEEP                              ("SLEEP"),
   TAG_GET_SECONDS                        ("GET_SECONDS"),
   TAG_STATUS                             ("STATUS"),
   TAG_ASK                                ("ASK"),
   TAG_TELL                               ("TELL"),

   // WIFI

   TAG_WIFIGETSSID                        ("WIFIGETSSID"),
   /**
    * The WIFI group starts on the line above. Like the groups around it, its labels are plain
    * upper case with no prefix.
    */
   TAG_WIFIGETBSSID                       ("WIFIGETBSSID"),
   TAG_CONNSTATUS                         ("CONNSTATUS"),
   TAG_WIFIASSOCIATE                      ("WIFIASSOCIATE"),
   TAG_WIFIDISASSOCIATE                   ("WIFIDISASSOCIATE"),

   // IP

   TAG_IPSET                              ("IPSET"),
   /**
    * fromString("IPSET"), fromString("_IPSET") and fromString("ipset") each resolve to a different
    * constant: this group's TAG_IPSET, TAG__IPSET and ATTR_IPSET.
    */
   TAG_IPGETADDR                          ("IPGETADDR"),
   TAG_IPGETGW                            ("IPGETGW"),
   TAG_IPGETMASK                          ("IPGETMASK"),
   TAG_IPGETDHCP                          ("IPGETDHCP"),
   TAG_IPGETTYPE                          ("IPGETTYPE"),
   TAG_IPGETDNS                           ("IPGETDNS"),
   TAG_IPDNS                              ("IPDNS"),
   TAG_IPPING                             ("IPPING"),
   TAG_IPDROP                             ("IPDROP"),

   // Http Scripting

   TAG_HGET                               ("HGET"),
   /**
    * The HTTP group runs to TAG_GETCAP. Its labels match the constant names with the TAG_ prefix
    * removed.
    */
   TAG_HSETHEADER                         ("HSETHEADER"),
   TAG_HPOST                              ("HPOST"),
   TAG_HHEADER                            ("HHEADER"),
   TAG_HDOCSIZE                           ("HDOCSIZE"),
   TAG_HDOC                               ("HDOC"),
   TAG_HCNTELAT                           ("HCNTELAT"),
   TAG_HGETATTR                           ("HGETATTR"),
   TAG_HISFORM                            ("HISFORM"),
   TAG_HGETEL                             ("HGETEL"),
   TAG_HSETFORM                           ("HSETFORM"),
   TAG_HGETFORM                           ("HGETFORM"),
   TAG_HDROPFORM                          ("HDROPFORM"),
   TAG_HISPOST                            ("HISPOST"),
   TAG_HSETPOST                           ("HSETPOST"),
   TAG_HGETPOST                           ("HGETPOST"),
   TAG_HGETPOSTVARSSTR                    ("HGETPOSTVARSSTR"),
   TAG_HSETPOSTVARSFROMSTR                ("HSETPOSTVARSFROMSTR"),
   TAG_HDROPPOST                          ("HDROPPOST"),
   TAG_HGETPOSTURL                        ("HGETPOSTURL"),
   TAG_ISTOKEN                            ("ISTOKEN"),
   TAG_GETTOKEN                           ("GETTOKEN"),
   TAG_GETCAP                             ("GETCAP"),


   // general                  

   TAG_C_SWCONFIG                         ("SwConfig"),       //  Tag for the root.
   /**
    * From here the labels turn to CamelCase element names. "SwConfig", "Function" and similar
    * names must be looked up with exactly this capitalisation.
    */
   TAG_C_INVALIDREQUEST                   ("InvalidRequest"),
   TAG_C_NOUPDATE                         ("NoUpdate"),
   TAG_C_AUTOUPDATE                       ("AutoUpdate"),
   TAG_SERIALNUMBER                       ("SERIALNUMBER"),
   TAG_C_FUNCTIONS                        ("Functions"),
   TAG_C_FUNCTION                         ("Function"),
   TAG_C_ALLOWMODE                        ("AllowMode"),

   // credentials

   TAG_C_CREDENTIALS                      ("Credentials"),
   /**
    * "Remove" maps here, but the attribute label "remove" maps to ATTR_REMOVE, so an element name
    * and an attribute name of the same word stay apart.
    */
   TAG_C_REMOVE                           ("Remove"),
   TAG_C_REMOVEALL                        ("RemoveAll"),
   /**
    * "Add" maps to this constant and "ADD" maps to TAG_ADD, so case alone separates the two.
    */
   TAG_C_ADD                              ("Add"),
   TAG_C_CREDENTIAL                       ("Credential"),
   TAG_C_USERNAME                         ("Username"),
   TAG_C_PASSWORD                         ("Password"),
   TAG_C_CERTIFICATE                      ("Certificate"),
   TAG_C_PREFIX                           ("Prefix"),
   TAG_C_REALM                            ("Realm"),

   // scripts & profiles

   TAG_C_SCRIPTS                          ("Scripts"),
   /**
    * "Profile" and "Profiles" are distinct whole-string keys. A lookup never matches on a prefix
    * or on a trailing 's'.
    */
   TAG_C_PROFILES                         ("Profiles"),
   TAG_C_PROFILE                          ("Profile"),
   /**
    * A double underscore in the constant name marks a label that starts with '_'.
    * TAG__DISPLAYNAME's label is "_DISPLAYNAME", and the constant name itself is never used as a
    * key.
    */
   TAG__DISPLAYNAME                       ("_DISPLAYNAME"),
   TAG__USEDISPLAYNAME                    ("_USEDISPLAYNAME"),
   TAG__PROTECTED                         ("_PROTECTED"),
   TAG__AUTOCONN                          ("_AUTOCONN"),
   TAG__CONNORDINAL                       ("_CONNORDINAL"),
   TAG__NETTYPE                           ("_NETTYPE"),
   TAG__NONBC                             ("_NONBC"),
   TAG__VALIDCONNECTMODES                 ("_VALIDCONNECTMODES"),
   TAG__EDITFLAGS                         ("_EDITFLAGS"),
   TAG__IPSET                             ("_IPSET"),
   TAG__STATICIPADDR                      ("_STATICIPADDR"),
   TAG__STATICIPSNET                      ("_STATICIPSNET"),
   TAG__STATICIPGWAY                      ("_STATICIPGWAY"),
   TAG__STATICIPDNS                       ("_STATICIPDNS"),

   // network configuration

   TAG_SSID                               ("SSID"),
   /**
    * Network settings often come in pairs such as "ENCTYPE" here and "enctype" for ATTR_ENCTYPE.
    * Only the case of the text decides which constant a lookup returns.
    */
   TAG_ASSOCMODE                          ("ASSOCMODE"),
   TAG_ENCTYPE                            ("ENCTYPE"),
   TAG__WLSNETTYPE                        ("_WLSNETTYPE"),
   TAG_CCHNUM                             ("CCHNUM"),
   TAG_CHMODE                             ("CHMODE"),
   /**
    * The label ends in a lower-case 'x' even though the constant name ends in 'X'.
    * fromString("USE8021X") therefore returns TAG_UNKNOWN.
    */
   TAG_USE8021X                           ("USE8021x"),
   TAG_KEYSTATIC                          ("KEYSTATIC"),
   TAG__KEYINDEX                          ("_KEYINDEX"),
   TAG_KEYVALUE                           ("KEYVALUE"),
   TAG_KEYTYPE                            ("KEYTYPE"),
   TAG_KEYSIZE                            ("KEYSIZE"),
   TAG__AGGREGATE                         ("_AGGREGATE"),
   TAG__GROUPTYPE                         ("_GROUPTYPE"),
   TAG__SPECIALNETWORK                    ("_SPECIALNETWORK"),
   TAG_EAPAUTHMODE                        ("EAPAUTHMODE"),
   TAG_EAPTYPE                            ("EAPTYPE"),
   TAG_TTLSINNEREAPTYPE                   ("TTLSINNEREAPTYPE"),
   TAG_TTLSINNERAUTHPROTOCOL              ("TTLSINNERAUTHPROTOCOL"),
   TAG_PEAPINNEREAPTYPE                   ("PEAPINNEREAPTYPE"),
   TAG_VALIDATESERVERCERT                 ("VALIDATESERVERCERT"),
   TAG_SERVER_CERT                        ("SERVER_CERT"),
   TAG_CONNECTTOSERVER                    ("CONNECTTOSERVER"),
   TAG_SERVER                             ("SERVER"),
   TAG_CERT_CA                            ("CERT_CA"),
   TAG_USERNAME                           ("USERNAME"),
   TAG_PASSWORD                           ("PASSWORD"),
   TAG_DOMAIN                             ("DOMAIN"),
   TAG_CERTIFICATE_BLOB                   ("CERTIFICATE_BLOB"),
   TAG_CERTIFICATE_PRINCIPAL_NAME         ("CERTIFICATE_PRINCIPAL_NAME"),
   TAG_SMART_CARD_PIN                     ("SMART_CARD_PIN"),
   /**
    * "NetworkLists", "NetworkList" and "Network" are separate keys that nest by name only. The map
    * keeps no parent-child link between them.
    */
   TAG_C_NETWORKLISTS                     ("NetworkLists"),
   TAG_C_NETWORKLIST                      ("NetworkList"),
   TAG_C_NETWORK                          ("Network"),
   TAG_C_DEFAULTCONFIG                    ("DefaultConfig"),
   TAG_C_LOADDEFAULTCONFIG                ("LoadDefaultConfig"),
   /**
    * These two labels are lower case, unlike the CamelCase element labels just before them.
    * "Capabilities" would not match.
    */
   TAG_LC_CAPABILITIES                    ("capabilities"),
   TAG_LC_CAPABILITY                      ("capability"),
   TAG_C_HTTP_FORM_NAME                   ("HttpFormName"),
   TAG_C_HTTP_FORM_URL                    ("HttpFormUrl"),

   // Locator/Cluster

   TAG_SERVICETYPE                        ("SERVICETYPE"),
   /**
    * The locator and cluster labels from here to TAG_LOAD are lower case. "locations" and
    * "location" are separate keys.
    */
   TAG_LOCATIONS                          ("locations"),
   TAG_LOCATION                           ("location"),
   TAG_CLUSTERS                           ("clusters"),
   TAG_CLUSTER                            ("cluster"),
   TAG_NO_MESSAGE_AVAILABLE               ("NoMessageAvailable"),
   TAG_LOAD                               ("load"),

   // attributes
   ATTR_DEFAULT_SCRIPT                     ("_Default"),
   /**
    * Attribute labels are mostly lower case. They are stored in the same map as tag labels, so an
    * attribute and a tag are told apart only by their text.
    */
   ATTR_ADDR                              ("addr"),
   ATTR_ASSOCTYPE                         ("assoctype"),
   ATTR_ATNAME                            ("atname"),
   ATTR_ATVALUE                           ("atvalue"),
   ATTR_AUTH                              ("auth"),
   ATTR_CAP                               ("cap"),
   ATTR_CHANGEABLE                        ("changeable"),
   ATTR_CHECKCERT                         ("checkcert"),
   ATTR_CHMODE                            ("chmode"),
   ATTR_CHNUM                             ("chnum"),
   ATTR_CONTAINS                          ("contains"),
   ATTR_CODE                              ("code"),
   /**
    * This attribute label is upper case, unlike nearly all the others. A lookup of "dbgbreak"
    * returns TAG_UNKNOWN.
    */
   ATTR_DBGBREAK                          ("DBGBREAK"),
   ATTR_DEN                               ("den"),
   ATTR_DNS                               ("dsn"),
   ATTR_EAPTYPE                           ("eaptype"),
   ATTR_EL                                ("el"),
   ATTR_ENCTYPE                           ("enctype"),
   ATTR_ERROR                             ("error"),
   ATTR_FMT                               ("fmt"),
   ATTR_FROM                              ("from"),
   ATTR_GROUPID                           ("groupid"),
   ATTR_GW                                ("gw"),
   ATTR_ID                                ("id"),
   ATTR_INNEREAPTYPE                      ("innereaptype"),
   ATTR_INST                              ("inst"),
   ATTR_INTERVAL                          ("interval"),
   ATTR_IPSET                             ("ipset"),
   ATTR_KEY                               ("key"),
   ATTR_KEYVALUE                          ("keyvalue"),
   ATTR_KEYINDEX                          ("keyindex"),
   ATTR_KEYSIZE                           ("keysize"),
   ATTR_KEYTYPE                           ("keytype"),
   ATTR_LEN                               ("len"),
   ATTR_MASK                              ("mask"),
   ATTR_MAX                               ("max"),
   ATTR_MESSAGE                           ("message"),
   ATTR_MINRETRY                          ("minretry"),
   ATTR_MODE                              ("mode"),
   ATTR_MSG                               ("msg"),
   ATTR_NAME                              ("name"),
   ATTR_NETTYPE                           ("nettype"),
   ATTR_NUM                               ("num"),
   ATTR_OFFSET                            ("offset"),
   ATTR_OBEY302                           ("obey302"),
   ATTR_OP                                ("op"),
   ATTR_PASS                              ("pass"),
   ATTR_PROFILEID                         ("profileid"),
   ATTR_PROTO                             ("proto"),
   ATTR_PROTOCOL                          ("protocol"),
   ATTR_RANK                              ("rank"),
   ATTR_REF                               ("ref"),
   ATTR_REMOVE                            ("remove"),
   ATTR_RES                               ("res"),
   ATTR_SCRIPTID                          ("scriptid"),
   ATTR_SECURITY                          ("security"),
   ATTR_SEP                               ("sep"),
   ATTR_SIZE                              ("size"),
   ATTR_SOUGHT                            ("sought"),
   ATTR_SOURCE                            ("source"),
   ATTR_SSID                              ("ssid"),
   ATTR_SSLERROR                          ("sslerror"),
   ATTR_START                             ("start"),
   ATTR_SUBWS                             ("subws"),
   ATTR_TIME                              ("time"),
   ATTR_TIMEOUT                           ("timeout"),
   ATTR_TO                                ("to"),
   ATTR_TYPE                              ("type"),
   ATTR_UAS                               ("uas"),
   ATTR_UNCOMMENT                         ("uncomment"),
   ATTR_URL                               ("url"),
   ATTR_USER                              ("user"),
   ATTR_VAL                               ("val"),
   ATTR_VALID                             ("valid"),
   ATTR_VALUE                             ("value"),
   ATTR_VAR                               ("var"),
   ATTR_VER                               ("ver"),
   ATTR_VERSION                           ("version"),
   ATTR_VISIBLE                           ("visible"),
   ATTR_V1                                ("v1"),
   ATTR_V2                                ("v2"),
   ATTR_WLSNETTYPE                        ("wlsnettype"),
   ATTR_CAT                               ("cat"),
   ATTR_CITY                              ("city"),
   ATTR_ST                                ("st"),
   ATTR_ZIP                               ("zip"),
   ATTR_CC                                ("cc"),
   ATTR_LAT                               ("lat"),
   /**
    * Mixed case is kept, so "latE6" matches and "late6" does not. ATTR_LAT's "lat" is a separate
    * key.
    */
   ATTR_LATE6                             ("latE6"),
   ATTR_LON                               ("lon"),
   ATTR_LONE6                             ("lonE6"),
   ATTR_DIST                              ("dist"),
   ATTR_PHONE                             ("phone"),
   ATTR_PRICING                           ("pricing"),
   ATTR_WWW                               ("www"),
   ATTR_N                                 ("n"),
   ATTR_R                                 ("r"),
   ATTR_PAID                              ("paid"),
   ATTR_FREE                              ("free"),
   /**
    * CamelCase attribute labels must be passed exactly. "responseurl" yields TAG_UNKNOWN.
    */
   ATTR_RESPONSE_URL                      ("responseUrl"),
   ATTR_RESPONSE_TYPE                     ("responseType"),
   ATTR_POST_CREDENTIALS                  ("postCredentials"),

   // global string variables (prefixed by '#')

   ENVVAR_DEFAULT_SSID                    ("#Ssid"),
   /**
    * The '#' prefix is part of every global label in this group. fromString("#Ssid") returns this
    * group's ENVVAR_DEFAULT_SSID, while "SSID" and "ssid" return TAG_SSID and ATTR_SSID.
    */
   ENVVAR_DEFAULT_WEPKEY_VALUE            ("#WepKey"),
   ENVVAR_DEFAULT_WEPKEY_INDEX            ("#WepIndex"),
   ENVVAR_DEFAULT_WEPKEY_SIZE             ("#WepKeySize"),
   ENVVAR_DEFAULT_INFRASTRUCTURE_TYPE     ("#InfrastructureType"),

   /**
    * The three Mock labels are ordinary map entries. Nothing in this enum treats them differently
    * from other labels.
    */
   ENVVAR_DEFAULT_MOCK_IP                 ("#Mock_IP"),
   ENVVAR_DEFAULT_MOCK_HTTP               ("#Mock_HTTP"),
   ENVVAR_DEFAULT_MOCK_WIFI               ("#Mock_WIFI"),

   // input configuration (prefixed by '_')

   ENVVAR__BMS_EXTENDED_PARAMETERS        ("_BMS_EXTENDED_PARAMETERS"),

   // captcha-related:
   
   ENVVAR__CAPTCHA_GRAPHIC            ("_CAPTCHA_GRAPHIC"),
   /**
    * Each CAPTCHA label and its REFRESH partner are separate keys. "_CAPTCHA_GRAPHIC" does not
    * match "_CAPTCHA_REFRESH_GRAPHIC".
    */
   ENVVAR__CAPTCHA_REFRESH_GRAPHIC    ("_CAPTCHA_REFRESH_GRAPHIC"),
   ENVVAR__CAPTCHA_AUDIO              ("_CAPTCHA_AUDIO"),
   ENVVAR__CAPTCHA_REFRESH_AUDIO      ("_CAPTCHA_REFRESH_AUDIO"),
   ENVVAR__CAPTCHA_TEXT               ("_CAPTCHA_TEXT"),
   ENVVAR__CAPTCHA_REFRESH_TEXT       ("_CAPTCHA_REFRESH_TEXT"),
   ENVVAR__CAPTCHA_DELAY              ("_CAPTCHA_DELAY"),
   ENVVAR__CAPTCHA_NEXT_URL           ("_CAPTCHA_NEXT_URL"),

   /**
    * The semicolon ends the constant list. Java requires every constant to come before the field,
    * the constructor and the static block that follow.
    */
   ENVVAR_NAI                                   ("_NAI");

   // members

   private final String mLabel;

   /** Constructor that adds the supplied label to the enumeration. */
   XmlTag(String label)
   {
      // The label is fixed for the constant's lifetime. Because toString returns it,
      // TAG_PRINT.toString() is "PRINT" while name() stays "TAG_PRINT". Enum.valueOf("PRINT")
      // throws IllegalArgumentException, so label text has to go through fromString.
      mLabel = label;
   }
   
   /**
    *  Overridden string conversion method, returns the wrapped string
    *  label. 
    */
   @Override
   public String toString() { return mLabel; }

   /**
   *  Converts the passed String to the corresponding XmlTag enumeration.
   *  @return the XmlTag, or TAG_UNKNOWN if no match found for the supplied string
   */
   public static XmlTag fromString(String tagStr)
   {
      // HashMap.get returns null for a missing key, and for null when no null key is stored. No
      // label is null, so fromString(null) and fromString("print") both come back as TAG_UNKNOWN.
      XmlTag r = STRING_TO_VALUE.get(tagStr);
      // Turning null into TAG_UNKNOWN means callers get a constant for every input and never have
      // to null-check the result.
      return (r == null ? TAG_UNKNOWN : r);
   }
   /**
    * The map is a static field, and enum constants are built before static fields are set. The
    * constructor therefore cannot register labels here, because the map is still null while
    * constants are being built.
    */
   private static final Map<String, XmlTag> STRING_TO_VALUE;
   static { STRING_TO_VALUE = new HashMap<String, XmlTag>();
      // values() returns the constants in declaration order, and put overwrites an earlier key. If
      // two constants ever shared a label, fromString would return the one declared later, and the
      // earlier one would no longer round-trip through toString.
      for (XmlTag t : values())
         STRING_TO_VALUE.put(t.mLabel, t);
   }
}
