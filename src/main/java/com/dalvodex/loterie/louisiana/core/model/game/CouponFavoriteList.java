package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

/**
 * Holds favorites as three separate lists, each null until set.
 */
public class CouponFavoriteList
{
   private ArrayList<Object> loterieGameNumbers;

   private ArrayList<LoterieNumber> loterieNumbers;

   private ArrayList<MLCoupon> coupons;

   /**
    * @return the loterieNumbers
    */
   public ArrayList<LoterieNumber> getLoterieNumbers ()
   {
      return loterieNumbers;
   }

   /**
    * @param loterieNumbers
    *           the loterieNumbers to set
    */
   public void setLoterieNumbers (ArrayList<LoterieNumber> loterieNumbers)
   {
      this.loterieNumbers = loterieNumbers;
   }

   /**
    * @return the loterieGameNumbers
    */
   public ArrayList<Object> getLoterieGameNumbers ()
   {
      return loterieGameNumbers;
   }

   /**
    * @param loterieGameNumbers
    *           the loterieGameNumbers to set
    */
   public void setLoterieGameNumbers (ArrayList<Object> loterieGameNumbers)
   {
      this.loterieGameNumbers = loterieGameNumbers;
   }

   /**
    * @return the coupons
    */
   public ArrayList<MLCoupon> getCoupons ()
   {
      return coupons;
   }

   /**
    * @param coupons
    *           the coupons to set
    */
   public void setCoupons (ArrayList<MLCoupon> coupons)
   {
      this.coupons = coupons;
   }
}
