package com.telnedex.lib.util;

/**
 * Generates user credentials on builds made with credential generation support. This build has
 * none: isSupported() is false and no generator can be created.
 */
public final class CredentialsGenerator {
    private static final boolean SUPPORTED = false;

    private final String mUsername;
    private final String mPassword;

    public static boolean isSupported() {
        return SUPPORTED;
    }

    public CredentialsGenerator() {
        if (!SUPPORTED) {
            throw new UnsupportedOperationException("Credential generation is not supported");
        }
        mUsername = null;
        mPassword = null;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getPassword() {
        return mPassword;
    }
}
