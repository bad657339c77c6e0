package com.telnedex.lib.ConfigUpdater;

import java.util.HashMap;
import java.util.Map;

/**
 * Codes are not contiguous: 3 has no literal, so getType(3) gives UNKNOWN. Codes must stay unique,
 * because the lookup map is keyed on them.
 */
public enum AuthenticationType {

	UNKNOWN(0),
	OPEN(1),
	WEP(2),
	WPA(4),
	WPA_PSK(5),
	WPA2(6),
	WPA2_PSK(7),
	WPA_EAP(8),
	WPA2_EAP(9);
	
	// Well known map of ints to Authentication types
	private static final Map<Integer, AuthenticationType> sMap = new HashMap<Integer, AuthenticationType>();
	
	// Fill the lookup map in the static block
	static {
		// A duplicate code would overwrite the earlier literal's map entry, and getType would then
		// return only the later literal.
		for (AuthenticationType authType : AuthenticationType.values()) {
			sMap.put(authType.getValue(), authType);
		}
	}
	
	private final int mValue;
	
	AuthenticationType(int value) {
		mValue = value;
 	}
	
	/**
	 * Returns the int value of each literal
	 * 
	 * @return int enum value
	 */
	public int getValue() {
		return mValue;
	}
	
	/**
	 * Returns an enumerated Authentication Type for the given int
	 * 
	 * @param authentication int to be converted to enum
	 * @return Authentication Type enum, UNKNOWN if there is no match
	 */
	public static AuthenticationType getType(int authentication) {
	
		AuthenticationType authType = sMap.get(authentication);
				
		if (authType == null){
			authType = UNKNOWN;
		}
		
		return authType;
	}
	
	/**
	 * Returns whether this authentication type needs a key
	 * 
	 * @return false for OPEN and UNKNOWN, true otherwise
	 */
	public boolean getRequiresKey() {		
		// Any code not in the map comes back from getType as UNKNOWN, so it never requires a key.
		return ((this != OPEN) && (this != UNKNOWN));
	}
	
	/**
     * Converts an AuthenticationType to a string
     * 
     * @param authType type to convert
     * @return name of the type
     */
    public static String toString(AuthenticationType authType) {
        String returnString = "UNKNOWN";
               
         // A null argument throws NullPointerException from the switch rather than returning
         // "UNKNOWN".
         switch (authType){
         
             case OPEN:      returnString = "OPEN";      break;
             case WEP:       returnString = "WEP";       break;
             case WPA:       returnString = "WPA";       break;
             case WPA_PSK:   returnString = "WPA_PSK";   break;
             case WPA2:      returnString = "WPA2";      break;
             case WPA2_PSK:  returnString = "WPA2_PSK";  break;
             case WPA_EAP:   returnString = "WPA_EAP";   break;
             case WPA2_EAP:  returnString = "WPA2_EAP";  break;
             case UNKNOWN:
             default:      
                     returnString = "UNKNOWN";
                     break;
         }
         
         return returnString;
     }
}
