package com.dalvodex.loterie.louisiana.core.model.game;

/**
 * Money breakdown with four independent double fields; the setters do not check that the parts add
 * up.
 */
public class Amount
{
   /**
    * All four values default to 0.0 until set.
    */
   private double gross;
   private double net;
   private double refund;
   private double tax;

   /**
    * @return the gross
    */
   public double getGross ()
   {
      return gross;
   }

   /**
    * @return the net
    */
   public double getNet ()
   {
      return net;
   }

   /**
    * @return the refund
    */
   public double getRefund ()
   {
      return refund;
   }

   /**
    * @return the tax
    */
   public double getTax ()
   {
      return tax;
   }

   /**
    * @param gross
    *           the gross to set
    */
   public void setGross (double gross)
   {
      this.gross = gross;
   }

   /**
    * @param net
    *           the net to set
    */
   public void setNet (double net)
   {
      this.net = net;
   }

   /**
    * @param refund
    *           the refund to set
    */
   public void setRefund (double refund)
   {
      this.refund = refund;
   }

   /**
    * @param tax
    *           the tax to set
    */
   public void setTax (double tax)
   {
      this.tax = tax;
   }
}
