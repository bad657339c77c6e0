package com.telnedex.lib.ConfigUpdater;

import java.util.HashMap;
import java.util.Map;

/**
* Enum to hold GroupType
*   
* Use getGroupType() to convert integer value into enum
* Use getValue() to convert enum into integer value
*/
enum GroupType 
{
   USER_DEFINED(0),
   COMMERCIAL_NETWORK(1),
   CUSTOM_PROFILE(2),
   SPECIAL_PROFILE(100);

   // cache
   private static final Map<Integer, GroupType>sMap = new HashMap<Integer, GroupType>();

   private final int mValue;

   //Initialize map
   static
   {
      GroupType types[] = GroupType.values();
      for (GroupType type : types)
      {
         // Values must be unique, or a later constant replaces an earlier one in the map.
         sMap.put(type.getValue(), type);
      }
   }

   /**
* Retrieve the enum type that corresponds to value
@param type the type value to retrieve
   */
   public static GroupType getGroupType (int type)
   {
      GroupType groupType = sMap.get(type);
      // Unknown values fall back to USER_DEFINED rather than raising an error, so getGroupType(3)
      // returns USER_DEFINED while 100 returns SPECIAL_PROFILE.
      if (groupType == null){ groupType = USER_DEFINED; };

      return groupType;
   }

   private GroupType(int type)
   {
      mValue = type;
   }
   
   public int getValue()
   {
      return (mValue);
   }  
}
