/*
 * Checks that two hotspots built from the same arguments, except one string given as "0.2" in one
 * and "3.5" in the other, compare equal and return the same hash code.
 */
package com.telnedex.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HotspotTest
{
    @Test
    public void theSamePlaceSeenFromElsewhereIsEqualWithTheSameHash()
    {
        Hotspot near = new Hotspot(7, "Cafe", "1", "1 Main St", "Springfield", "IL", "US", "62701",
                39800000, -89600000, "0.2", null, "free", null, "Cafe WiFi", "db");
        Hotspot far = new Hotspot(7, "Cafe", "1", "1 Main St", "Springfield", "IL", "US", "62701",
                39800000, -89600000, "3.5", null, "free", null, "Cafe WiFi", "db");

        assertEquals(near, far);
        assertEquals(near.hashCode(), far.hashCode());
    }
}
