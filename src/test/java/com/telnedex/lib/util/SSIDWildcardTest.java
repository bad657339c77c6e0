/*
 * Checks SSIDWildcard.matches(ssid, pattern) with the SSID first and the pattern second. A plain
 * pattern must equal the SSID exactly, case included. In a pattern framed by ! and ~, * spans any
 * run of characters, each . covers at most one character, and a backslash makes the next character
 * literal.
 */
package com.telnedex.lib.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The network list matches beaconed SSIDs against its profiles' SSID wildcards. */
public class SSIDWildcardTest
{
    @Test
    public void plainSsidMatchesExactlyAndCaseSensitive()
    {
        assertTrue(SSIDWildcard.matches("Airport", "Airport"));
        assertFalse(SSIDWildcard.matches("airport", "Airport"));
    }

    @Test
    public void starMatchesAnyMiddle()
    {
        assertTrue(SSIDWildcard.matches("Airport Free WiFi", "!Airport*WiFi~"));
        assertTrue(SSIDWildcard.matches("AirportWiFi", "!Airport*WiFi~"));
        assertFalse(SSIDWildcard.matches("Airport Free", "!Airport*WiFi~"));
        // This fails because the pattern is anchored at the start: text before Airport is not
        // allowed even though * could absorb it elsewhere.
        assertFalse(SSIDWildcard.matches("My Airport WiFi", "!Airport*WiFi~"));
    }

    @Test
    public void eachDotSkipsAtMostOneCharacter()
    {
        assertTrue(SSIDWildcard.matches("Gate12WiFi", "!Gate..WiFi~"));
        assertTrue(SSIDWildcard.matches("Gate7WiFi", "!Gate..WiFi~"));
        // Three digits need three skipped characters, but the two dots cover two at most, so the
        // match fails.
        assertFalse(SSIDWildcard.matches("Gate123WiFi", "!Gate..WiFi~"));
    }

    @Test
    public void escapedStarIsALiteral()
    {
        assertTrue(SSIDWildcard.matches("Hot*Spot", "!Hot\\*Spot~"));
        assertFalse(SSIDWildcard.matches("HotXSpot", "!Hot\\*Spot~"));
    }
}
