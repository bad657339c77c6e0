/*
 * Supplies a per-installation identifier and the wlan0 hardware address. getDeviceId delegates to
 * the nested SoftInstallationId, which on its first call writes a random UUID to a file in the
 * app's files directory if none exists, then reads it back and caches the text in a static field.
 * Later calls return the cached value without touching the file. getMacAddress scans the network
 * interfaces for wlan0 and formats its bytes as colon-separated hex.
 */
package com.telnedex.boingowifi.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

/**
 * Helper class used for Device ID retrieval.
 */
public class DeviceIdGenerator {
    public static String getDeviceId(final Context context) {
        final String deviceId = SoftInstallationId.id(context);
        Timber.d("getDeviceId() - Returning device ID = %s", deviceId);
        return deviceId;
    }

    public static String getMacAddress() {
        String macString = "";
        try {
            final List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (final NetworkInterface networkInterface : networkInterfaces) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    final byte[] macRawValue = networkInterface.getHardwareAddress();
                    if (macRawValue == null) {
                        return "";
                    }
                    final StringBuilder result = new StringBuilder();
                    for (final byte b : macRawValue) {
                        // Each byte becomes two uppercase hex digits plus a colon, so {0x00, 0x1A}
                        // yields "00:1A:".
                        result.append(String.format("%02X:", b));
                    }
                    // Drops the trailing colon, turning "00:1A:" into "00:1A".
                    if (result.length() > 0) {
                        result.deleteCharAt(result.length() - 1);
                    }
                    macString = result.toString();
                    break;
                }
            }
        } catch (final Exception ignored) {
        }
        // Stays empty when no wlan0 interface exists or any exception is swallowed above.
        return macString;
    }

    private static class SoftInstallationId {
        private static final String INSTALLATION_ID_FILENAME = "INSTALLATION_ID";
        private static final String FILE_MODE_READ_ONLY = "r";
        private static String sID = null;

        /**
         * The class lock keeps concurrent first calls from both creating and reading the file at
         * once.
         */
        synchronized static String id(final Context context) {
            if (sID == null) {
                final File installationFile = new File(context.getFilesDir(), INSTALLATION_ID_FILENAME);
                try {
                    if (!installationFile.exists()) {
                        writeInstallationFile(installationFile);
                    }
                    sID = readInstallationFile(installationFile);
                } catch (final Exception e) {
                    // Any I/O failure becomes unchecked and leaves sID null, so the next call
                    // tries again.
                    throw new RuntimeException(e);
                }
            }
            return sID;
        }

        private static String readInstallationFile(final File installation) throws IOException {
            final RandomAccessFile accessFile = new RandomAccessFile(installation, FILE_MODE_READ_ONLY);
            final byte[] bytes = new byte[(int) accessFile.length()];
            accessFile.readFully(bytes);
            accessFile.close();
            // Decodes with the platform default charset, matching the getBytes call used when
            // writing.
            return new String(bytes);
        }

        private static void writeInstallationFile(final File installation) throws IOException {
            try (final FileOutputStream outputStream = new FileOutputStream(installation)) {
                final String id = UUID.randomUUID().toString();
                outputStream.write(id.getBytes());
            }
        }
    }
}
