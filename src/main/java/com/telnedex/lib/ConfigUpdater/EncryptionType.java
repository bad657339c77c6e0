/*
 * Maps integer codes 0 to 4 to encryption constants through a static HashMap that is filled once
 * from values() when the enum loads.
 */
package com.telnedex.lib.ConfigUpdater;

import java.util.HashMap;
import java.util.Map;

public enum EncryptionType
{
   NONE(0),
   WEP(1),
   TKIP(2),
   AES(3),
   CCMP(4);

   // cache
   private static final Map<Integer, EncryptionType> sMap =
         new HashMap<Integer, EncryptionType>();

   private final int mValue;

   // Initialize map
   static
   {
      EncryptionType types[] = EncryptionType.values();
      for (EncryptionType type : types)
      {
         sMap.put(type.getValue(), type);
      }
   }

   /**
    * Any code without a constant, such as 7 or -1, falls back to NONE instead of returning null.
    */
   public static EncryptionType getType(int type)
   {
      EncryptionType encryptionType = sMap.get(type);
      if (encryptionType == null)
      {
         encryptionType = NONE;
      }
      ;

      return encryptionType;
   }

   private EncryptionType(int type)
   {
      mValue = type;
   }

   public int getValue()
   {
      return mValue;
   }

}
