package com.dalvodex.loterie.louisiana.core.model.game;

/**
 * Holds the status as text and exposes it as an int.
 */
public class ApprovalStatus
{
   private String status;

   /**
    * @return status, or 0 if it is not a number
    */
   public int getStatus ()
   {
      // A null or non-numeric status makes parseInt throw, and the catch turns that into 0.
      try
      {
         return Integer.parseInt (status);
      }
      catch (Exception ex)
      {
         return 0;
      }

   }

   /**
    * @param status
    *           the status to set
    */
   public void setStatus (String status)
   {
      this.status = status;
   }
}
