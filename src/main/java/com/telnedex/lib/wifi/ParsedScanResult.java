/*
 * Turns an Android ScanResult into an immutable summary: SSID, BSSID, raw RSSI, a scaled signal
 * level, the frequency field, and authentication and encryption types parsed from the capabilities
 * string. The constructor copies the plain fields first, then parseCapabilities fills the two
 * security fields, which otherwise keep their defaults of OPEN and NONE. Only the first bracketed
 * group of the capabilities string is read.
 */
package com.telnedex.lib.wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.telnedex.lib.ConfigUpdater.AuthenticationType;
import com.telnedex.lib.ConfigUpdater.EncryptionType;

/**
 * ParsedScanResult provides the parsed result from android WiFiManager scan
 * result
 * <p>
 * The parsed security capabilities from a {@link android.net.wifi.ScanResult}
 * 
 */
public final class ParsedScanResult {

    private final String            mSSID;
    private final String            mBSSID;
    private final int               mRSSI;
    private final int               mSignalLevel;
    private final int               mDataRate;
    /**
     * These defaults stay when capabilities is null or empty, because parsing then returns without
     * touching them.
     */
    private AuthenticationType      mAuthenticationType         = AuthenticationType.OPEN;
    private EncryptionType          mEncryptionType             = EncryptionType.NONE;

    /**
     * calculateSignalLevel with 40 levels returns 0 to 39, so after the constructor multiplies by
     * 100 the stored level ranges from 0 to 3900.
     */
    private static final int RSSI_NUMLEVELS = 40;

    ParsedScanResult(ScanResult scanResult) {
        mSSID = scanResult.SSID;
        // A null BSSID is stored as an empty string; the SSID is copied as-is.
        mBSSID = (scanResult.BSSID == null ? "" : scanResult.BSSID);
        mRSSI = scanResult.level;
        mSignalLevel = WifiManager.calculateSignalLevel(scanResult.level, RSSI_NUMLEVELS) * 100;
        mDataRate = scanResult.frequency;
        parseCapabilities(scanResult.capabilities);
    }

    public String getSSID() {
        return mSSID;
    }

    public String getBSSID() {
        return mBSSID;
    }

    public int getRSSI() {
        return mRSSI;
    }

    public int getSignalLevel() {
        return mSignalLevel;
    }

    public int getDataRate() {
        return mDataRate;
    }

    public AuthenticationType getAuthenticationType() {
        return mAuthenticationType;
    }

    public EncryptionType getEncryptionType() {
        return mEncryptionType;
    }

    /**
     * Parses the security capabilities from the ScanResult
     * 
     * @param capabilities the capabilities string of the scan result
     */
    private void parseCapabilities(final String capabilities) {

        final int sz = capabilities == null ? 0 : capabilities.length();
        if (sz == 0) {
            return;
        }

        // strBuffer collects the characters of one dash-separated token. build_state counts tokens
        // 1 to 3 (protocol, key manager, cipher), and reaching 4 ends the loop.
        final StringBuilder strBuffer = new StringBuilder(6);
        int build_state = 1;
        // Starts at 1 to skip the opening bracket of the first group.
        int idx = 1;
        while (true) {
            // Keep reading the most of the options formatted as
            // [AAA-BBB-CCC]
            // are comprised of:
            // [Key Mgmt]-[Proto]-[Pair}]
            char c = capabilities.charAt(idx);
            idx++;
            // A dash or closing bracket ends a token. For "[WPA2-PSK-CCMP][ESS]" the tokens are
            // WPA2, PSK and CCMP, giving WPA2_PSK and CCMP; the loop stops at the first ']', so
            // [ESS] is never read.
            if (c == '-' || c == ']') {
                // We have a component of the scan result, convert it to
                // uppercase and see if we can match it to something we
                // know...
                final String str = strBuffer.toString().toUpperCase();
                switch (build_state) {
                case 1:
                    // Build Key-Protocol, begin with protocol
                    build_state++;
                    // WEP is checked first, and WPA2 before WPA, since a WPA2 token also contains
                    // WPA. A lone "[ESS]" group ends at its bracket here and yields OPEN, with
                    // encryption left at NONE.
                    if (str.contains("WEP")) {
                        mAuthenticationType = AuthenticationType.WEP;
                    } else if (str.contains("WPA2")) {
                        mAuthenticationType = AuthenticationType.WPA2;
                    } else if (str.contains("WPA")) {
                        mAuthenticationType = AuthenticationType.WPA;
                    } else if (str.contains("OPEN") || str.contains("ESS")) {
                        mAuthenticationType = AuthenticationType.OPEN;
                    } else {
                        mAuthenticationType = AuthenticationType.UNKNOWN;
                    }
                    break;
                case 2:
                    // Build Key-Protocol, finish with key manager
                    build_state++;
                    // PSK or EAP only refines WPA and WPA2; a WEP, OPEN or UNKNOWN type from the
                    // first token is left unchanged.
                    if (str.contains("PSK")) {
                        if (mAuthenticationType == AuthenticationType.WPA) {
                            mAuthenticationType = AuthenticationType.WPA_PSK;
                        } else if (mAuthenticationType == AuthenticationType.WPA2) {
                            mAuthenticationType = AuthenticationType.WPA2_PSK;
                        }
                    } else if (str.contains("EAP")) {
                        if (mAuthenticationType == AuthenticationType.WPA) {
                            mAuthenticationType = AuthenticationType.WPA_EAP;
                        } else if (mAuthenticationType == AuthenticationType.WPA2) {
                            mAuthenticationType = AuthenticationType.WPA2_EAP;
                        }
                    }
                    break;
                case 3:
                    build_state++;
                    // The first matching cipher name wins, in the order TKIP, AES, CCMP, WEP, so a
                    // token such as "CCMP+TKIP" is recorded as TKIP.
                    if (str.contains("TKIP")) {
                        mEncryptionType = EncryptionType.TKIP;
                    } else if (str.contains("AES")) {
                        mEncryptionType = EncryptionType.AES;
                    } else if (str.contains("CCMP")) {
                        mEncryptionType = EncryptionType.CCMP;
                    } else if (str.contains("WEP")) {
                        mEncryptionType = EncryptionType.WEP;
                    } else {
                        mEncryptionType = EncryptionType.NONE;
                    }
                    break;
                default:
                    break;
                }
                // Clearing the buffer keeps the next token from starting with this token's
                // characters.
                strBuffer.delete(0, strBuffer.length());
                if (c == ']') {
                    break;
                }
            } else {
                strBuffer.append(c);
            }
            // Also stops at the end of the string, so a group with no closing bracket still yields
            // the tokens already ended by a dash.
            if (build_state > 3 || idx >= sz) {
                break;
            }
        }
    }

    /**
     * Always returns true; no field of the scan result is consulted.
     */
    public boolean isIsInfrastructure() {
        return true;
    }
}
