/*
 * Holds a segment's name and display name plus ten untyped Object fields. All twelve are private,
 * and this class declares no accessors for them.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class ClientSegment
{
   private String Name;

   private String DisplayName;

   private Object FraudConfN;

   private Object FraudK;

   private Object PlayerSelectedSegment;

   private Object ClientSegmentID;

   private Object IsDefault;

   private Object RangeMax;

   private Object RangeMin;

   private Object FraudMeanKMultiplier;

   private Object WithdrawalIntervalMinutes;

   private Object FraudStdMultiplier;
}
