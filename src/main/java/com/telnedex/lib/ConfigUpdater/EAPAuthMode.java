package com.telnedex.lib.ConfigUpdater;

import java.util.HashMap;
import java.util.Map;

/**
* Enum to hold EAP Auth Mode
*
* Use getEAPAuthMode() to convert integer value into enum
* Use getValue() to convert enum into integer value
*/
enum EAPAuthMode 
{
   NONE(0),
   GUEST(1),
   COMPUTER(2);
    
   // cache
   private static final Map<Integer, EAPAuthMode>sMap = new HashMap<Integer, EAPAuthMode>();

   private final int mValue;

   //Initialize map
   static
   {
      EAPAuthMode types[] = EAPAuthMode.values();
      for (EAPAuthMode type : types)
      {
         // Values must be unique, since a repeated value would overwrite the earlier entry in the
         // map.
         sMap.put(type.getValue(), type);
      }
   }

   /**
* Retrieve the enum type that corresponds to value
@param type the type value to retrieve
   */
   public static EAPAuthMode getEAPAuthMode(int type)
   {
      // Unknown values fall back to NONE, so getEAPAuthMode(7) returns NONE.
      EAPAuthMode mode = sMap.get(type);
      if (mode == null){ mode = NONE; };

      return mode;
   }

   private EAPAuthMode(int type)
   {
      mValue = type;
   }
   
   public int getValue()
   {
      return (mValue);
   }  
}
