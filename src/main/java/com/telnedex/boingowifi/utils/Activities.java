package com.telnedex.boingowifi.utils;

/******************************************************************************
 *   Activities
 */
public final class Activities
{
    
    /**
     * Misc activity
     */
    public static final int ACTIVITY_ID_WEB_PAGE_VIEW = 1;
    /**
     * Misc activity
     */
    public static final int ACTIVITY_ID_BMS_WEB_PAGE_VIEW = 2;
    /**
     * Misc activity
     */
    public static final int ACTIVITY_ID_ONBOARDING = 4;
    
    
    /**
     * Web activity result code
     * User no action on web page 
     */
    public static final int WEB_ACTIVITY_RESULT_NO_ACTION = 0;
    
    /**
     * Web activity result code
     * User requests connect 
     */
    public static final int WEB_ACTIVITY_RESULT_CONNECT   = 1;
    
    /**
     * Web activity result code
     * User requests login 
     */
    public static final int WEB_ACTIVITY_RESULT_LOGIN     = 2;
  
    /**
     * Web activity result code
     * User cancels
     */
    public static final int WEB_ACTIVITY_RESULT_CANCEL    = 3;
    
    
    
    /**
     * Holds only constants: activity IDs and web activity result codes. The private constructor
     * means no instance is ever created; refer to the values through the class name.
     */
    private Activities()
    {
    }
    
    

}
