/*
 * Defines the SDK's fixed value sets as classes holding shared static instances, each with an int
 * code in mValue. The static lookup methods turn an int code back into the matching shared
 * instance, and == can then compare it with the constants. AssocMode falls back to MODE_UNKNOWN
 * for an unmatched code, while EncryptionType, IPSetMode and CaptchaType throw
 * IllegalArgumentException. ConnectionState and VpnConnectionState have no lookup. LogCategory
 * codes are bit flags that combine with |.
 */
package com.telnedex.lib.engine;

/**
 * 
 * Enumarated types used by the SDK
 *
 */
public interface BWEnums {

	/**
	 * Association mode codes skip 3, so a lookup of 3 yields MODE_UNKNOWN.
	 */
	public static final class AssocMode {
		public static final AssocMode MODE_UNKNOWN = new AssocMode(0);
		public static final AssocMode MODE_OPEN = new AssocMode(1);
		public static final AssocMode MODE_WEP = new AssocMode(2);
		public static final AssocMode MODE_WPA = new AssocMode(4);
		public static final AssocMode MODE_WPA_PSK = new AssocMode(5);
		public static final AssocMode MODE_WPA2 = new AssocMode(6);
		public static final AssocMode MODE_WPA2_PSK = new AssocMode(7);
		public static final AssocMode MODE_WPA_EAP = new AssocMode(8);
		public static final AssocMode MODE_WPA2_EAP = new AssocMode(9);

		public final int mValue;

		/**
		 * The constructor is public, so callers can make extra instances. Such an instance is
		 * never == to a constant, and toString reports it as UNKNOWN even when mValue matches,
		 * e.g. toString(new AssocMode(1)).
		 */
		public AssocMode( final int value ) {

			mValue = value;
		}

		/**
		 * Compares the code with each constant's mValue in turn and returns the first match; any
		 * other code, including 0 and 3, returns MODE_UNKNOWN rather than throwing.
		 */
		public static final AssocMode assocMode( final int value ) { 
			
			return ( value == MODE_OPEN.mValue ? MODE_OPEN :                                
                    ( value == MODE_WEP.mValue ? MODE_WEP :
                    ( value == MODE_WPA.mValue ? MODE_WPA :
                    ( value == MODE_WPA_PSK.mValue ? MODE_WPA_PSK : 
                    ( value == MODE_WPA2.mValue ? MODE_WPA2 :
              		( value == MODE_WPA2_PSK.mValue ? MODE_WPA2_PSK :
                    ( value == MODE_WPA_EAP.mValue ? MODE_WPA_EAP : 
                    ( value == MODE_WPA2_EAP.mValue ? MODE_WPA2_EAP :
                    MODE_UNKNOWN ) ) ) ) ) ) ) ); }

		/**
		 * Matches by reference against the shared constants, so pass a constant or a result of
		 * assocMode. For the EAP modes the names differ from the field names: MODE_WPA_EAP gives
		 * WPA8021X and MODE_WPA2_EAP gives WPA28021X. Null or any other instance gives UNKNOWN.
		 */
		public static final String toString( final AssocMode assocMode ) { 
			
			return ( assocMode == MODE_OPEN ? "OPEN" : ( assocMode == MODE_WEP ? "WEP" : ( assocMode == MODE_WPA ? "WPA" : 
               ( assocMode == MODE_WPA_PSK ? "WPAPSK" : ( assocMode == MODE_WPA2 ? "WPA2" : ( assocMode == MODE_WPA2_PSK ? "WPA2PSK" : 
               ( assocMode == MODE_WPA_EAP ? "WPA8021X" : ( assocMode == MODE_WPA2_EAP ? "WPA28021X" : "UNKNOWN" ) ) ) ) ) ) ) ); }
	}

	/**
	 * Codes run from 1 to 20 without gaps. The private constructor makes these twenty the only
	 * instances, so == is enough to compare states; there is no int lookup.
	 */
	public static final class ConnectionState {
		public static final ConnectionState CONN_AUTHENTICATING = new ConnectionState(1);
		public static final ConnectionState CONN_AUTHENTICATED = new ConnectionState(2);
		public static final ConnectionState CONN_ASSOCIATING = new ConnectionState(3);
		public static final ConnectionState CONN_ASSOCIATED = new ConnectionState(4);
		public static final ConnectionState CONN_EAP_AUTHENTICATING = new ConnectionState(5);
		public static final ConnectionState CONN_EAP_USERINPUT = new ConnectionState(6);
		public static final ConnectionState CONN_EAP_AUTHENTICATED = new ConnectionState(7);
		public static final ConnectionState CONN_CONFIGURINGIP = new ConnectionState(8);
		public static final ConnectionState CONN_CONFIGUREDIP = new ConnectionState(9);
		public static final ConnectionState CONN_LOGGINGIN = new ConnectionState(10);
		public static final ConnectionState CONN_CONNECTED = new ConnectionState(11);
		public static final ConnectionState CONN_LOGGINGOUT = new ConnectionState(12);
		public static final ConnectionState CONN_RELEASINGIP = new ConnectionState(13);
		public static final ConnectionState CONN_RELEASEDIP = new ConnectionState(14);
		public static final ConnectionState CONN_LOGGEDOUT = new ConnectionState(15);
		public static final ConnectionState CONN_DEAUTHENTICATING = new ConnectionState(16);
		public static final ConnectionState CONN_DEAUTHENTICATED = new ConnectionState(17);
		public static final ConnectionState CONN_DISASSOCIATING = new ConnectionState(18);
		public static final ConnectionState CONN_DISCONNECTED = new ConnectionState(19);
		public static final ConnectionState CONN_POWEREDOFF = new ConnectionState(20);

		public final int mValue;

		private ConnectionState( final int value ) {

			mValue = value;
		}
	}

	/**
	 * Codes run from 1 to 6 with a private constructor and no lookup, so these six are the only
	 * instances and == compares them.
	 */
	public static final class VpnConnectionState {

		public static final VpnConnectionState IDLE = new VpnConnectionState(1);
		public static final VpnConnectionState CONNECTING = new VpnConnectionState(2);
		public static final VpnConnectionState CONNECTED = new VpnConnectionState(3);
		public static final VpnConnectionState DISCONNECTING = new VpnConnectionState(4);
		public static final VpnConnectionState CANCELLED = new VpnConnectionState(5);
		public static final VpnConnectionState CHECKING_STATUS = new VpnConnectionState(6);

		public final int mValue; 
		private VpnConnectionState( final int value ) { 

			mValue = value; 
		} 
	} 

	public static final class EncryptionType {

		public static final EncryptionType TYPE_NONE = new EncryptionType(0);
		public static final EncryptionType TYPE_WEP = new EncryptionType(1);
		public static final EncryptionType TYPE_TKIP = new EncryptionType(2);
		public static final EncryptionType TYPE_AES = new EncryptionType(3);
		public static final EncryptionType TYPE_CCMP = new EncryptionType(4);

		public final int mValue;

		public EncryptionType( final int value ) {

			mValue = value;
		}

		/**
		 * Checks codes 0 through 4 in order; any other code throws an IllegalArgumentException
		 * with no message, so callers must catch it or pass a known code.
		 */
		public static final EncryptionType encryptionType( final int value ) throws IllegalArgumentException {

			EncryptionType type;

			if ( value == TYPE_NONE.mValue ) {

				type = TYPE_NONE;
			}
			else if ( value == TYPE_WEP.mValue ) {

				type = TYPE_WEP;
			}
			else if ( value == TYPE_TKIP.mValue ) {

				type = TYPE_TKIP;
			}
			else if ( value == TYPE_AES.mValue ) {

				type = TYPE_AES;
			}
			else if ( value == TYPE_CCMP.mValue ) {

				type = TYPE_CCMP;
			}
			else {

				throw new IllegalArgumentException();
			}

			return type;
		}
	}

	/**
	 * Each mode carries both an int code and a display string, and can be looked up by either.
	 */
	public static final class IPSetMode {

		public static final IPSetMode MODE_DHCP = new IPSetMode(0, "DHCP");
		public static final IPSetMode MODE_STATIC = new IPSetMode(1, "Static");
		public static final IPSetMode MODE_PRIVATE = new IPSetMode(2, "AdHoc");

		public final int mValue;
		public final String mValueString;

		private IPSetMode( final int value, final String valueString ) {

			mValue = value;
			mValueString = valueString;
		}

		/**
		 * Codes 0 to 2 map to the DHCP, static and private modes; any other code throws.
		 */
		public static final IPSetMode ipSetMode( final int value ) throws IllegalArgumentException {

			IPSetMode mode;

			if ( value == MODE_DHCP.mValue ) {

				mode = MODE_DHCP;
			}
			else if ( value == MODE_STATIC.mValue ) {

				mode = MODE_STATIC;
			}
			else if ( value == MODE_PRIVATE.mValue ) {

				mode = MODE_PRIVATE;
			}
			else {

				throw new IllegalArgumentException();
			}

			return mode;
		}

		/**
		 * Uses an exact, case-sensitive match on mValueString, so "adhoc" throws while "AdHoc"
		 * returns MODE_PRIVATE. A null argument fails with NullPointerException on the first
		 * equals call.
		 */
		public static final IPSetMode ipSetMode( final String valueString ) throws IllegalArgumentException {

			IPSetMode mode;

			if ( valueString.equals( MODE_DHCP.mValueString ) ) {

				mode = MODE_DHCP;
			}
			else if ( valueString.equals( MODE_STATIC.mValueString ) ) {

				mode = MODE_STATIC;
			}
			else if ( valueString.equals( MODE_PRIVATE.mValueString ) ) {

				mode = MODE_PRIVATE;
			}
			else {

				throw new IllegalArgumentException();
			}

			return mode;
		}
	}

	/**
	 * Each flag is a single bit so flags can be combined and tested with &: WARNING is 1,
	 * INFORMATIONAL is 2, ERROR is 4, and OFF is 0 for none.
	 */
	public static final class LogCategory {

		public static final LogCategory OFF = new LogCategory(0);
		public static final LogCategory WARNING = new LogCategory(1);
		public static final LogCategory INFORMATIONAL = new LogCategory(2);
		public static final LogCategory ERROR = new LogCategory(4);
		/**
		 * 1 | 2 | 4 = 7, every category.
		 */
		public static final LogCategory ALL = new LogCategory( WARNING.mValue | INFORMATIONAL.mValue | ERROR.mValue );
		/**
		 * 1 | 2 = 3, every category except errors.
		 */
		public static final LogCategory NON_ERROR = new LogCategory( WARNING.mValue | INFORMATIONAL.mValue );

		public final int mValue;

		/**
		 * The constructor is public so other flag combinations can be built, e.g. new
		 * LogCategory(WARNING.mValue | ERROR.mValue) gives 5. Such instances match the constants
		 * only by mValue, not by ==.
		 */
		public LogCategory( final int value ) {

			mValue = value;
		}
	}

	public static final class CaptchaType {

		public static final CaptchaType CAPTCHATYPE_GRAPHIC = new CaptchaType(0);
		public static final CaptchaType CAPTCHATYPE_AUDIO = new CaptchaType(1);
		public static final CaptchaType CAPTCHATYPE_TEXT = new CaptchaType(2);

		public final int mValue;

		public CaptchaType( final int value ) {

			mValue = value;
		}

		/**
		 * Codes 0 to 2 return the shared instances; anything else throws IllegalArgumentException.
		 */
		public static final CaptchaType captchaType( final int value ) throws IllegalArgumentException {

			CaptchaType type;

			if ( value == CAPTCHATYPE_GRAPHIC.mValue ) {

				type = CAPTCHATYPE_GRAPHIC;
			}
			else if ( value == CAPTCHATYPE_AUDIO.mValue ) {

				type = CAPTCHATYPE_AUDIO;
			}
			else if ( value == CAPTCHATYPE_TEXT.mValue ) {

				type = CAPTCHATYPE_TEXT;
			}
			else {

				throw new IllegalArgumentException();
			}

			return type;
		}
	}
}
