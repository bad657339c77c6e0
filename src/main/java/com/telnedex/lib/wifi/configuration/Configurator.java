/*
 * Builds a WifiConfiguration for joining an SDKNetwork. The SSID and security scheme come from its
 * scan result, and the key, key type and WEP index come from its configured network. The
 * constructor fills the configuration once, and getConfiguration returns that same object.
 */
package com.telnedex.lib.wifi.configuration;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.telnedex.lib.ConfigUpdater.AuthenticationType;
import com.telnedex.lib.ConfigUpdater.KeyType;
import com.telnedex.lib.engine.BWNetworkInterface;
import com.telnedex.lib.wifi.SDKNetwork;

/**
 * Builds the platform WifiConfiguration for associating with an SDKNetwork: the security found in
 * its scan result, with the key of its configured network.
 */
public final class Configurator {
    private final WifiConfiguration mConfiguration = new WifiConfiguration();

    /**
     * The wifiManager argument is not read, so the result depends only on the network.
     */
    public static Configurator newInstance(WifiManager wifiManager, SDKNetwork network) {
        return new Configurator(network);
    }

    private Configurator(SDKNetwork network) {
        final BWNetworkInterface configNetwork = network.getConfigNetwork();
        final String key = configNetwork.getKeyValue();
        final KeyType keyType = configNetwork.getKeyType();
        // Framework SSID fields take the name in double quotes, so Cafe is stored as "Cafe".
        mConfiguration.SSID = quoted(network.getScanResult().SSID);

        final AuthenticationType auth = network.getParsedScanResult().getAuthenticationType();
        if (auth == AuthenticationType.WEP) {
            final int index = configNetwork.getKeyIndex();
            mConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            // Setting both OPEN and SHARED lets the platform use either WEP authentication
            // algorithm.
            mConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            mConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            if (key != null) {
                // A hex WEP key is given as it is, any other key as an ASCII string.
                mConfiguration.wepKeys[index] = (keyType == KeyType.WEP_HEX) ? key : quoted(key);
            }
            mConfiguration.wepTxKeyIndex = index;
        } else if ((auth == AuthenticationType.WPA_PSK) || (auth == AuthenticationType.WPA2_PSK)) {
            mConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            if (key != null) {
                // A raw PSK is 64 hex digits; a passphrase is quoted.
                final boolean rawKey = (keyType == KeyType.PSK_HEX) && key.matches("[0-9a-fA-F]{64}");
                // Only a PSK_HEX key of exactly 64 hex digits goes in unquoted. A PSK_HEX key of
                // 63 characters, or a passphrase such as secret1, is quoted.
                mConfiguration.preSharedKey = rawKey ? key : quoted(key);
            }
        } else if ((auth == AuthenticationType.WPA) || (auth == AuthenticationType.WPA2)
                || (auth == AuthenticationType.WPA_EAP) || (auth == AuthenticationType.WPA2_EAP)) {
            // EAP networks get only the key-management bits here; no identity or credential is
            // set.
            mConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            mConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
        } else {
            // Any other scan result, including an open network, is configured with no key
            // management.
            mConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
    }

    public WifiConfiguration getConfiguration() {
        return mConfiguration;
    }

    private static String quoted(String value) {
        return "\"" + value + "\"";
    }
}
