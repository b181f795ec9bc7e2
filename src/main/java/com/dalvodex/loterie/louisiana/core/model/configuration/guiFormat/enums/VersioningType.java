/*
 * Versioning levels OFF, LOW and HIGH, each holding the numeric code 0, 1 or 2 that getTypeCode
 * returns.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.enums;

public enum VersioningType
{
   OFF(0),
   LOW(1),
   HIGH(2);

   int mTypeCode;

   private VersioningType(int typeCode)
   {
      this.mTypeCode = typeCode;
   }

   /**
    * @return the type code
    */
   public int getTypeCode()
   {
      return mTypeCode;
   }

}
