package com.telnedex.lib.util;

import java.util.EmptyStackException;
import java.util.Stack;

public final class SSIDWildcard
{
    private static final char CHAR_ESCAPE = 0x5C;
    private static final char CHAR_DOT = 0x2E;
    private static final char CHAR_WCSTART = 0x21;
    private static final char CHAR_WCEND = 0x7E;
    private static final char CHAR_STAR = 0x2A;

    /**
     * Check whether an SSID profile matches a SSID that was beaconed out.
     *
     * @param ssidToCheck The string to check.
     * @param wildcard    The wildcard string used to see if ssidToCheck matches.
     * @return true if ssidToCheck is matched by wildcard, false otherwise.
     */
    public static boolean matches(String ssidToCheck, String wildcard)
    {
        // wildcard must be non-empty, because charAt(0) throws on an empty string.
        boolean retMatches = false;

        // A wildcard must both begin with a '!' and end with a '~'. If this
        // format isn't used, then just do a simple string check to see whether
        // the strings match.
        if ((wildcard.charAt(0) != CHAR_WCSTART) || (wildcard.charAt(wildcard.length() - 1) != CHAR_WCEND))
        {
            // Without the '!' and '~' markers this is an exact, case-sensitive comparison.
            retMatches = ssidToCheck.equals(wildcard);
        }
        else
        {
            // Private members for this method.
            StringBuffer match = new StringBuffer();
            StringBuffer ssid = new StringBuffer();


            // Protects us against '*' being dealt in reverse.
            boolean inverse = false;
            char prevwc;

            // Start at the first interesting character without clobbering original data.
            match.append(wildcard);
            ssid.append(ssidToCheck);
            Stack wcstk = new Stack<Character>();

            // Current positions in the wildcard and in the SSID.
            int wcidx = 1, ssididx = 0;
            // prevwc 0 means no pending escape. wcidx starts at 1 to skip the leading '!'.
            prevwc = 0;
            while (true)
            {
                char wc = match.charAt(wcidx);

                if (wc == CHAR_WCEND)
                    break;

                // A '.' is only recorded here; the next popAndMatch decides how many characters it
                // may skip.
                if (wc == CHAR_DOT)
                {
                    wcstk.push(wc);
                    wcidx++;
                    prevwc = wc;
                }
                else if (wc != CHAR_STAR)
                {
                    // We are in a word
                    StringBuilder word = new StringBuilder();
                    // Escape characters are dropped, and the character after one is kept even if
                    // it is '*', '.' or '~'.
                    while (true)
                    {
                        wc = match.charAt(wcidx);
                        // Only escape if the escape is not escaped.
                        if ((wc == CHAR_STAR || wc == CHAR_DOT || wc == CHAR_WCEND) && prevwc != CHAR_ESCAPE)
                            break;
                        if (wc != CHAR_ESCAPE)
                            word.append(wc);
                        prevwc = wc;
                        wcidx++;
                    }

                    // ssididx moves past both the skipped characters and the word itself.
                    int ret = popAndMatch(word.toString(), ssid.toString(), wcstk, ssididx, inverse);
                    if (ret < 0)
                        return false;
                    ssididx += word.length() + ret;
                }
                else if (!inverse)
                {
                    // Reverse the rest of the wildcard and the unmatched tail of the SSID,
                    // keeping escapes in front of the characters they escape, and continue
                    // matching backwards.

                    int inlen = match.length();
                    // Example: "!ab*cd~" at the '*' reverses to "~dc*ba!", is cut to "~dc" and
                    // gets a closing '~', so the rest of the pattern is matched from the SSID's
                    // end.
                    match.reverse().delete(inlen - (wcidx + 1), inlen);
                    match.append(CHAR_WCEND);

                    for (int i = 0, n = match.length(); i < n; i++)
                    {
                        if (match.charAt(i) == CHAR_ESCAPE)
                        {
                            match.deleteCharAt(i);
                            // After reversal an escape follows the character it escaped, so it is
                            // moved back in front.
                            match.insert(i - 1, CHAR_ESCAPE);
                        }
                    }

                    inlen = ssid.length();
                    // Only the unmatched tail of the SSID is kept, reversed. For "abXcd" after
                    // "ab", this leaves "dcX".
                    ssid.reverse().delete(inlen - ssididx, inlen);

                    inverse = true;
                    prevwc = 0;
                    wcidx = 1;
                    ssididx = 0;
                    // This '*' stays at the bottom of the stack. In reverse mode popAndMatch never
                    // pops the last entry, so it absorbs the middle of the SSID.
                    wcstk.push(wc);
                }
                else
                {
                    // go ahead an push an asterisk
                    wcstk.push(wc);
                    wcidx++;
                    prevwc = wc;
                }
            }

            // Final popAndMatch -- if it doesn't match, then fail.
            if (wcstk.empty())
            {
                // With no wildcards left, the whole SSID must have been consumed.
                if (ssididx != ssidToCheck.length())
                    return false;
            }
            else
            {
                int ret = popAndMatch(null, ssid.toString(), wcstk, ssididx, inverse);
                if (ret < 0)
                    return false;
            }
            // In reverse mode the leftover '*' has covered the remainder, so it is not counted as
            // unresolved.
            if (inverse)
                wcstk.clear();

            retMatches = wcstk.empty();
        }

        return retMatches;
    }

    /**
     * Method which will pop the topmost value in a stack and match it against a word supplied
     * in ssid.
     *
     * @param word                The word to find in ssid.
     * @param ssid                The string in which to check for the word.
     * @param wcstk               The Stack from which to pop the next value.
     * @param startPosition       The index in ssid to start searching for the word parameter.
     * @param extractTypeFromTail if true, the last remaining entry of the stack is left in place;
     *                            otherwise every entry may be popped
     * @return The number of characters that were skipped over while matching
     * word in the ssid parameter, or -1 if it doesn't match.
     * This value can be cumulatively added together if called iteratively.
     */
    private static int popAndMatch(String word, String ssid, Stack wcstk, int startPosition, boolean extractTypeFromTail)
    {
        char type = 0;

        // In reverse mode the bottom '*' is kept, so a type is popped only when another entry sits
        // above it.
        if (extractTypeFromTail)
        {
            if (wcstk.size() > 1)   // two-stop shop: 1) if stack is not empty, 2) if backwards, save one for word.
                type = (Character) wcstk.pop();
        }
        else
        {
            try
            {
                // An empty stack leaves type 0, meaning the word must start exactly at
                // startPosition.
                type = (Character) wcstk.pop();
            } catch (EmptyStackException ex)
            {
            }      // ignore EmptyStackException with empty stack
        }

        int ccNeeded = 0;
        int last;

        if (word == null)
        {   // means you just want to match anything in this case.  Start position is the end
            // A null word matches up to the end, so skipped becomes the remaining length; a
            // trailing dot needs at least one character.
            last = ssid.length();
            if (type == CHAR_DOT)
                ccNeeded++;
        }
        else
        {
            // indexOf takes the earliest occurrence, and no later one is tried if the rest fails.
            last = ssid.indexOf(word, startPosition);
        }

        int skipped = last - startPosition;

        if (last < 0)
            return -1;

        int stksz = wcstk.size();
        if (extractTypeFromTail)
            stksz--;

        // Iterate over the stack taking stock of its contents
        for (int i = 0; i < stksz; i++)
        {
            char wc = (Character) wcstk.pop();
            if (wc == CHAR_DOT)
                ccNeeded++;
            else if (wc == CHAR_STAR)
            {
                // An asterisk invalidates the dot count.
                ccNeeded = -(stksz + 1);
            }
        }

        // The dot popped as type is counted here as well when a word follows. With "..b", both
        // dots are counted, so at most two characters may be skipped.
        if (word != null && type == CHAR_DOT && ccNeeded > 0)
            ccNeeded++;
        if (ccNeeded > 0)
        {
            if (skipped > ccNeeded)
                skipped = -1;
        }
        else if (type == CHAR_DOT)
        {
            // A single '.' allows zero or one skipped character.
            if ((skipped != 0) && (skipped != 1))
            {
                skipped = -1;
            }
        }
        else if (type != CHAR_STAR)
        {
            if (word == null)
            {
                return skipped;
            }
            else if (skipped != 0)
            {
                // A word with no wildcard before it must begin exactly at startPosition.
                skipped = -1;
            }
        }
        return skipped;
    }
}
