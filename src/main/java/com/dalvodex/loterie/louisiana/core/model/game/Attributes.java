/*
 * Wraps a list of PlayerAttribute entries behind a getter and setter. The field is named like its
 * type and stays null until the setter runs.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

public class Attributes
{
   private ArrayList<PlayerAttribute> PlayerAttribute;

   /**
    * @return the playerAttribute
    */
   public ArrayList<PlayerAttribute> getPlayerAttribute ()
   {
      return PlayerAttribute;
   }

   /**
    * @param playerAttribute
    *           the playerAttribute to set
    */
   public void setPlayerAttribute (ArrayList<PlayerAttribute> playerAttribute)
   {
      PlayerAttribute = playerAttribute;
   }
}
