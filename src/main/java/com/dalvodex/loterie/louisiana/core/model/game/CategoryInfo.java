/*
 * WinnerInfo subtype that adds two public int fields, ctg and sctg.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class CategoryInfo extends WinnerInfo
{
   private static final long serialVersionUID = -3476477339152570209L;

   public int ctg;

   public int sctg;

}
