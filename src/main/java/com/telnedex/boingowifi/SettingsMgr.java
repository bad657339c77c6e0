/*
 * Answers fixed feature questions with constants under the class lock: cellular data choice and
 * in-app review are supported, and maps don't depend on that choice.
 */
package com.telnedex.boingowifi;

public final class SettingsMgr {

    public static boolean supportsCellularDataChoice()
    {
        synchronized(SettingsMgr.class)
        {
            return true;
        }
    }

    static boolean mapsDependentonCellularDataChoice()
    {
        synchronized(SettingsMgr.class)
        {
            return false;
        }
    }

    static boolean supportsInAppReview()
    {
        synchronized (SettingsMgr.class)
        {
            return true;
        }
    }


    private SettingsMgr()
    {
        super();
    }

}
