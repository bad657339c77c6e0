package com.telnedex.pal.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Misc
{
    // PUBLIC METHODS

    /**
     * Checks the interrupted status of the current thread. The status is cleared as per default 'Thread.interrupted()' method behavior.
     *
     * @return Returns 'true' if interrupted, 'false' otherwise.
     */
    public static boolean isThreadInterrupted()
    {
        // Clears the flag, so a second call returns false unless the thread is interrupted again.
        // Call interruptThread() to keep the interrupt visible.
        return Thread.interrupted();
    }

    /**
     * Marks current thread as interrupted.
     */
    public static void interruptThread()
    {
        interruptThread(Thread.currentThread());
    }

    /**
     * Marks specified thread as interrupted.
     *
     * @param thread Target thread.
     */
    public static void interruptThread(Thread thread)
    {
        thread.interrupt();
    }

    /**
     * Computes SHA-256 hash for the specified input.
     *
     * @param input String containing a key to compute hash for.
     * @return String containing the hash.
     */
    public static String computeSHA256Hash(final String input)
    {
        // A null encoding uses the platform default charset, so results for non-ASCII input can
        // differ between devices.
        return computeHash("SHA-256", input, null);
    }

    /**
     * Computes SHA-1 hash for the specified input.
     *
     * @param input         String containing a key to compute hash for.
     * @param charEncording String containing the string character encoding to use.
     * @return String containing the hash.
     */
    public static String computeSHA1Hash(final String input, final String charEncording)
    {
        // An unsupported encoding name makes this return null.
        return computeHash("SHA-1", input, charEncording);
    }

    /**
     * Computes hash for the specified input.
     *
     * @param algorithm     String containing a message digest algorithm name.
     * @param input         String containing a key to compute hash for.
     * @param charEncording String containing the string character encoding to use or null for default system encoding.
     * @return String containing the hash.
     */
    private static String computeHash(final String algorithm, final String input, final String charEncording)
    {
        final MessageDigest digest;
        final byte[] hash;
        try
        {
            digest = MessageDigest.getInstance(algorithm);
        }
        catch (NoSuchAlgorithmException e)
        {
            return null;
        }

        // Returns null for an unknown algorithm or unsupported encoding. A null input throws
        // NullPointerException.
        if (charEncording == null)
        {
            digest.update(input.getBytes());
        }
        else
        {
            try
            {
                digest.update(input.getBytes(charEncording));
            }
            catch (UnsupportedEncodingException e)
            {
                return null;
            }
        }

        hash = digest.digest();
        StringBuffer hexString = new StringBuffer();

        for (int i = 0; i < hash.length; ++i)
        {
            // toHexString drops the leading zero, so 0x0A becomes "a" and is padded to "0a".
            // SHA-256 yields 64 hex characters and SHA-1 yields 40.
            String template = Integer.toHexString(0xFF & hash[i]);
            if (template.length() == 1)
            {
                hexString.append('0');
            }
            hexString.append(template);
        }

        return hexString.toString();
    }
}
