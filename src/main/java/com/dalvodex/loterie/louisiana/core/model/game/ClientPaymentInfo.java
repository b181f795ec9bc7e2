package com.dalvodex.loterie.louisiana.core.model.game;

public class ClientPaymentInfo
{
   /**
    * Typed as Object, so any value can be stored and callers must cast.
    */
   private Object ClientPaymentInfo;

   /**
    * @return the clientPaymentInfo
    */
   public Object getClientPaymentInfo ()
   {
      return ClientPaymentInfo;
   }

   /**
    * @param clientPaymentInfo
    *           the clientPaymentInfo to set
    */
   public void setClientPaymentInfo (Object clientPaymentInfo)
   {
      ClientPaymentInfo = clientPaymentInfo;
   }
}
