/*
 * Holds a brand code string as a constant; the private constructor prevents creating instances.
 */
package com.telnedex.boingowifi.utils;

/******************************************************************************
 *   Brands
 */
public final class Brands
{

    /**
     * Brand code (vwint)
     */
    public static final String BRAND_VERIZONWIRELESS = "vwint";

    
    private Brands()
    {
    }
    
    
    
}
