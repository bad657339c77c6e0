package com.telnedex.lib.ConfigUpdater;

import java.util.HashMap;
import java.util.Map;

/**
* The EAP type
* 
*/
public interface EAPTypes 
{
   /**
    * The enums below share these integers, so a given number means the same type in EAPType and in
    * the inner-type enums.
    */
   public static final int NONE_VALUE = 0;
   public static final int MD5_VALUE = 4;
   public static final int TLS_VALUE = 13;
   public static final int LEAP_VALUE = 17;
   public static final int TTLS_VALUE = 21;
   public static final int PEAP_VALUE = 25;
   public static final int MSCHAPv2_VALUE = 26;

   /**
   * Enum to hold EAPType
   *
   * Use getEAPType() to convert integer value into enum
   * Use getValue() to convert enum into integer value
   */
   public enum EAPType
   {
      NONE(NONE_VALUE),
      MD5(MD5_VALUE),
      TLS(TLS_VALUE),
      LEAP(LEAP_VALUE),
      TTLS(TTLS_VALUE),
      PEAP(PEAP_VALUE),
      MSCHAPv2(MSCHAPv2_VALUE);
    
      // cache
      private static final Map<Integer, EAPType>sMap = new HashMap<Integer, EAPType>();

      private final int mValue;

      //Initialize map
      static
      {
         // The lookup map is built once, when the enum class loads. Values must be unique, or a
         // later constant overwrites an earlier one.
         EAPType types[] = EAPType.values();
         for (EAPType type : types)
         {
            sMap.put(type.getValue(), type);
         }
      }

      /**
* Retrieve the enum type that corresponds to value
@param type the type to retrieve
      */
      public static EAPType getEAPType(int type)
      {
         // Unlisted values become NONE, so getEAPType(13) returns TLS but getEAPType(5) returns
         // NONE.
         EAPType enEAP = sMap.get(type);
         if (enEAP == null){ enEAP = NONE; };

         return enEAP;
      }

      private EAPType(int type)
      {
         mValue = type;
      }
   
      public int getValue()
      {
         return (mValue);
      }        
   }

   /**
   * Enum to hold PEAPInnerEAPType
   *
   * Use getPEAPInnerEAPType() to convert integer value into enum
   * Use getValue() to convert enum into integer value
   */
   public enum PEAPInnerEAPType
   {
      NONE(NONE_VALUE),
      TLS(TLS_VALUE),
      MSCHAPv2(MSCHAPv2_VALUE);
    
      // cache
      private static final Map<Integer, PEAPInnerEAPType>sMap = new HashMap<Integer, PEAPInnerEAPType>();

      private final int mValue;

      //Initialize map
      static
      {
         PEAPInnerEAPType types[] = PEAPInnerEAPType.values();
         for (PEAPInnerEAPType type : types)
         {
            sMap.put(type.getValue(), type);
         }
      }

      /**
* Retrieve the enum type that corresponds to value
@param type the type to retrieve
      */
      static PEAPInnerEAPType getPEAPInnerEAPType(int type)
      {
         // Only NONE, TLS and MSCHAPv2 are known here, so getPEAPInnerEAPType(4) returns NONE even
         // though 4 is MD5 in EAPType.
         PEAPInnerEAPType enPEAP = sMap.get(type);
         if (enPEAP == null){ enPEAP = NONE; };

         return enPEAP;
      }

      private PEAPInnerEAPType(int type)
      {
         mValue = type;
      }
   
      public int getValue()
      {
         return (mValue);
      }        
   }

   /**
   * Enum to hold TLSInnerEAPType
   *
   * Use getTLSInnerEAPType() to convert integer value into enum
   * Use getValue() to convert enum into integer value
   */
   public enum TLSInnerEAPType
   {
      NONE(NONE_VALUE),
      MD5(MD5_VALUE),
      MSCHAPv2(MSCHAPv2_VALUE);
    
      // cache
      private static final Map<Integer, TLSInnerEAPType>sMap = new HashMap<Integer, TLSInnerEAPType>();

      private final int mValue;

      //Initialize map
      static
      {
         TLSInnerEAPType types[] = TLSInnerEAPType.values();
         for (TLSInnerEAPType type : types)
         {
            sMap.put(type.getValue(), type);
         }
      }

      /**
* Retrieve the enum type that corresponds to value
@param type the type to retrieve
      */
      static TLSInnerEAPType getTLSInnerEAPType(int type)
      {
         // Likewise, getTLSInnerEAPType(13) returns NONE, because TLS is not one of the listed
         // inner types.
         TLSInnerEAPType enTLS = sMap.get(type);
         if (enTLS == null){ enTLS = NONE; };

         return enTLS;
      }

      private TLSInnerEAPType(int type)
      {
         mValue = type;
      }
   
      public int getValue()
      {
         return (mValue);
      }        
   }
}
