/*
 * Represents one playable line: a list of Number picks, per-line copies of add-on and multiplier
 * options, a game type, a multiplier and a comma-separated additional-games flag string. The rules
 * constructor deep-copies options from a GameRulesConfiguration, picks a random game type from the
 * first panel and presets the multiplier. The add and remove methods edit the numbers list,
 * matching entries by id, isSpecial, index or boardId. That same list feeds the JSON helpers, the
 * family-one combination count and the per-board export. setCouponAdditionalGamesMap merges a
 * coupon's flags with whatever options this column holds when it is called.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.google.gson.Gson;
import com.dalvodex.loterie.louisiana.core.enumeration.ColumnOriginType;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.AvailableGameType;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Board;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.GameRulesConfiguration;
import com.dalvodex.loterie.louisiana.core.model.configuration.gameRules.Panel;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.CompositeMultiplierChildItem;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.MultiplierOption;
import com.dalvodex.loterie.louisiana.core.model.configuration.guiFormat.Option;
import com.dalvodex.loterie.louisiana.core.model.setup.Content;
import com.dalvodex.loterie.louisiana.core.util.Statics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;
import java.util.UUID;

import org.apache.commons.math3.util.ArithmeticUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class Column
{
   public static final int GAME_TYPE_MUTLIPLE_CHOICES_VALUE = -100;

   public static final String COLUMN_ID_EXTRA = "column_id";

   public static final String COLUMN_NAME_EXTRA = "column_name";

   public static final int GAME_TYPE_DEFAULT_VALUE = -1;

   public static final int GAME_TYPE_SYSTEM_DEFAULT_VALUE = 0;

   public static final int SEQUENTIAL_NUMBERS_DEFAULT_VALUE = 1;

   /**
    * Every constructor passes through the no-arg one, which assigns a random UUID. Gson also uses
    * that constructor, so a deserialized column keeps its UUID only when the JSON has no id.
    */
   public String id;

   public String name;

   public ColumnOriginType origin;

   /**
    * Picks are kept in insertion order, and the JSON and pretty-string helpers keep that order.
    * The plain addNumber only appends, so any duplicates come from callers.
    */
   public ArrayList<Number> numbers = new ArrayList<Number> ();

   private ArrayList<Option> options = new ArrayList<> ();

   private ArrayList<MultiplierOption> multiplierOptions = new ArrayList<> ();

   /**
    * Working 0/1 flags indexed by optionId - 1. Only setCouponAdditionalGamesMap fills this list,
    * and it then builds additionalGamesMap from it.
    */
   private ArrayList<Integer> optionsMap = new ArrayList<> ();

   /**
    * Set to 1 by the no-arg constructor. The rules constructor sets 2 for the Pick 3, 4 and 5
    * games and 1 for every other game.
    */
   public int multiplier;

   public AvailableGameType availableGameType;

   /**
    * Comma-separated flags, one per option slot. Empty after construction and rebuilt by
    * setCouponAdditionalGamesMap.
    */
   private String additionalGamesMap;

   /**
    * @return additionalGamesMap
    */
   public String getAdditionalGamesMap ()
   {
      return additionalGamesMap;
   }

   /**
    * @param additionalGamesMap
    *           the additionalGamesMap to set
    */
   public void setAdditionalGamesMap (String additionalGamesMap)
   {
      this.additionalGamesMap = additionalGamesMap;
   }

   public void initAdditionalGamesMap ()
   {
      // Marks all five additional-game slots as on.
      additionalGamesMap = "1,1,1,1,1";
   }

   public Column ()
   {
      this.multiplier = 1;
      additionalGamesMap = "";
      this.id = UUID.randomUUID ().toString ();
   }

   /**
    * Instance ctor initializing the desired values, such as the
    * {@link AvailableGameType}, {@link MultiplierOption}, {@link Option}s
    * 
    * @param gameRles
    * @param columnOrigin
    */
   public Column (GameRulesConfiguration gameRles, ColumnOriginType columnOrigin)
   {
      // Runs the no-arg constructor first so the id is set. Its multiplier of 1 is replaced at the
      // end of this constructor.
      this ();
      origin = columnOrigin;
      int presetMultiplier = 1;

      // at first populate available additional games for current column conf
      ArrayList<Option> options = new ArrayList<> ();
      // Copies each rules option into a new Option, turning cost and id into strings. Selecting
      // options on this column therefore leaves the rules objects unchanged.
      for (int i = 0; i < gameRles.getOptions ().size (); i++)
      {
         Option option = new Option ();
         option.setCost ("" + gameRles.getOptions ().get (i).getCost ());
         option.setEnabled (gameRles.getOptions ().get (i).getEnabled ());
         option.setOptionId ("" + gameRles.getOptions ().get (i).getOptionId ());
         option.setOptionTitle (gameRles.getOptions ().get (i).getOptionTitle ());
         option.setSelected (gameRles.getOptions ().get (i).getSelected ());
         options.add (option);

      }
      this.options = options;
      ArrayList<MultiplierOption> multiplierOptions = new ArrayList<> ();
      // Copies each multiplier option the same way and rebuilds its composite child items from
      // their selected flag and cost value.
      for (int i = 0; i < gameRles.getMultiplierOptions ().size (); i++)
      {
         MultiplierOption multiOptions = new MultiplierOption ();
         multiOptions.setCost (gameRles.getMultiplierOptions ().get (i).getCost ());
         multiOptions.setEnabled (gameRles.getMultiplierOptions ().get (i).isEnabled ());
         multiOptions.setOptionId (gameRles.getMultiplierOptions ().get (i).getOptionId ());
         multiOptions.setOptionName (gameRles.getMultiplierOptions ().get (i).getOptionName ());

         ArrayList<CompositeMultiplierChildItem> compositeMultiplierChildItems = new ArrayList<> ();
         for (int j = 0; j < gameRles.getMultiplierOptions ().get (i).getCompositeMultiplierChildItems ().size (); j++)
         {
            CompositeMultiplierChildItem compositeMultiplierChildItem =
                     new CompositeMultiplierChildItem (gameRles.getMultiplierOptions ().get (i).getCompositeMultiplierChildItems ().get (j).isSelected (),
                              gameRles.getMultiplierOptions ().get (i).getCompositeMultiplierChildItems ().get (j).getCostValue ());
            compositeMultiplierChildItems.add (compositeMultiplierChildItem);
         }
         multiOptions.setCompositeMultiplierChildItems (compositeMultiplierChildItems);

         multiplierOptions.add (multiOptions);
      }
      this.multiplierOptions = multiplierOptions;
      // pick a random game type of the first panel, leaving out game type 2
      ArrayList<AvailableGameType> gTypes = gameRles.getPanels ().get (0).getAvailableGameTypes ();
      // With a null or empty list, availableGameType stays null.
      if (gTypes != null && gTypes.size () > 0)
      {
         ArrayList<AvailableGameType> list = new ArrayList<> ();
         for (int i = 0; i < gTypes.size (); i++)
         {
            if (gTypes.get (i).getGameType () != 2)
            {
               list.add (gTypes.get (i));
            }
         }
         gTypes = list;
         Random random = new Random ();
         int startIndexOne = 0;
         int startIndexTwo = gTypes.size ();
         // nextInt(size) yields 0 to size - 1, so with three remaining types each of indexes 0, 1
         // and 2 is equally likely. Because startIndexOne is 0, the added offset shifts nothing.
         int randomNumber = random.nextInt ((startIndexTwo - startIndexOne)) + startIndexOne;
         this.availableGameType = gTypes.get (randomNumber);
      }
      // Pick 3, 4 and 5 start at multiplier 2; every other game keeps 1.
      if (gameRles.getGameId () == Statics.PICK_3 || gameRles.getGameId () == Statics.PICK_4 || gameRles.getGameId () == Statics.PICK_5)
      {
         presetMultiplier = 2;
      }
      multiplier = presetMultiplier;
   }

   /**
    * Returns whenever a {@link Number} belongs to a {@link Column}
    * 
    * @param number
    * @return
    */
   public boolean containsNumber (Number number)
   {
      // Matches on id, isSpecial and index but ignores boardId, so the same id at a different
      // index is not found.
      for (Number num : numbers)
      {
         if (num.id == number.id && num.isSpecial == number.isSpecial && num.index == number.index)
         {
            return true;
         }
      }
      return false;
   }

   /**
    * Returns a reference of {@link Number} in the Column of Numbers
    * 
    * @param number
    *           the id of the number being searched
    * @return the Number if found; null otherwise
    */
   public Number containsNumberAndReturnNumber (Long number, int boardId)
   {
      // Matches on id and boardId only and returns the first hit. The number argument is unboxed
      // for the comparison, so it must not be null.
      for (Number num : numbers)
      {
         if (num.id == number && num.boardId == boardId)
         {
            return num;
         }
      }
      return null;
   }

   /**
    * Returns the list of Numbers' IDs
    * 
    * @return
    */
   public ArrayList<Integer> getNumbersId ()
   {
      ArrayList<Integer> ids = new ArrayList<Integer> ();
      for (Number number : numbers)
      {
         // Narrowing cast from the long id; ids are assumed to fit in an int.
         ids.add ((int) number.id);
      }
      return ids;
   }

   /**
    * Like containsNumber but ignores index, so an id of the same kind counts at any position.
    */
   public boolean containsQPNumber (Number number)
   {
      for (Number num : numbers)
      {
         if (num.id == number.id && num.isSpecial == number.isSpecial)
         {
            return true;
         }
      }
      return false;
   }

   /**
    * @return the JSON string representing a {@link Column}
    */
   public String toJSONObject ()
   {
      // Gson writes every non-transient field, including the private options, multiplierOptions
      // and optionsMap.
      Gson gson = new Gson ();
      return gson.toJson (this);
   }

   /**
    * @param serialized
    *           the JSONObject representing a Column
    * @return a new Column
    */
   public static Column fromJSONObject (String serialized)
   {
      Gson gson = new Gson ();
      // Fields missing from the JSON keep the values set by the no-arg constructor.
      return gson.fromJson (serialized, Column.class);
   }

   /**
    * @return the numbers JSONArray
    */
   public JSONArray stringifyNumbers ()
   {
      JSONArray array = new JSONArray ();
      for (Number number : numbers)
      {
         // Each entry is the Number's own JSON form, in list order.
         array.put (number.toJSONObject ());
      }
      return array;
   }

   public ArrayList<Integer> getNumbersValue ()
   {
      ArrayList<Integer> nums = new ArrayList<> ();
      for (Number number : numbers)
      {
         if (number.value != null)
         {
            // Null values are skipped, while a non-numeric value throws NumberFormatException out
            // of this method.
            nums.add (Integer.parseInt (number.value));
         }
      }
      return nums;
   }

   /**
    * @param numbers
    *           the numbers JSONArray as String
    * @return a list of {@link Number}s
    */
   public static ArrayList<Number> destringifyNumbers (String numbers)
   {
      ArrayList<Number> nums = new ArrayList<Number> ();
      JSONArray jsonNumbers;
      // On malformed JSON the stack trace is printed and the numbers parsed before the error are
      // returned, so the result may be empty or partial.
      try
      {
         jsonNumbers = new JSONArray (numbers);
         for (int i = 0; i < jsonNumbers.length (); i++)
         {
            nums.add (Number.fromJSONObject (jsonNumbers.getJSONObject (i)));
         }
      }
      catch (JSONException e)
      {
         e.printStackTrace ();
      }
      return nums;
   }

   /**
    * Prettified string of {@link Column#numbers}
    * 
    * @return numbers
    */
   public String toPrettyString ()
   {
      String str = "";
      for (Number number : numbers)
      {
         // A tab follows every id, including the last, so ids 3 and 17 give "3\t17\t".
         str += number.id + "\t";
      }
      return str;
   }

   public void addNumber (Number number)
   {
      // Appends without a duplicate check; the Content overload handles per-index replacement.
      numbers.add (number);
   }

   public void removeNumber (Number number)
   {
      // Removes every entry equal on id, isSpecial and index, duplicates included. Using
      // iterator.remove avoids a ConcurrentModificationException during the loop.
      Iterator<Number> iterator = numbers.iterator ();
      while (iterator.hasNext ())
      {
         Number itrNum = iterator.next ();
         if (itrNum.id == number.id && itrNum.isSpecial == number.isSpecial && itrNum.index == number.index)
         {
            iterator.remove ();
         }
      }
   }

   public void addNumber (Content content, Number number)
   {
      // For family TWO, adding 8 as a normal pick at index 0 first drops whatever normal pick sat
      // there, such as 5, and then appends 8. Other families just append.
      switch (content.gameFamily)
      {
         case TWO:
         {
            // keep only one number per index and kind
            Iterator<Number> iterator = numbers.iterator ();
            while (iterator.hasNext ())
            {
               Number itrNum = iterator.next ();
               if (itrNum.isSpecial == number.isSpecial && itrNum.index == number.index)
               {
                  iterator.remove ();
               }
            }
            break;
         }
         default:
            break;
      }
      numbers.add (number);
   }

   public void removeNumber (Content content, Number number)
   {
      // Uses the same matching as removeNumber(Number); content is never read.
      Iterator<Number> iterator = numbers.iterator ();
      while (iterator.hasNext ())
      {
         Number itrNum = iterator.next ();
         if (itrNum.id == number.id && itrNum.isSpecial == number.isSpecial && itrNum.index == number.index)
         {
            iterator.remove ();
         }
      }
   }

   public ArrayList<Number> getNumbersForBoardId (int boardId)
   {
      // Returns a new list of the same Number objects whose boardId matches, or an empty list if
      // none do.
      ArrayList<Number> boardIdNumbers = new ArrayList<Number> ();
      for (Number n : numbers)
      {
         if (n.boardId == boardId)
         {
            boardIdNumbers.add (n);
         }
      }
      return boardIdNumbers;
   }

   public int getNumberOfColumnsForFamilyOne (int normalNumberPicks, int specialNumberPicks)
   {

      // Counts combinations for a family-one system play: C(normal picked, normalNumberPicks)
      // multiplied by the number of specials picked.
      int columns = 0;
      int normalNumCount = 0;
      int specialNumCount = 0;

      for (Number n : numbers)
      {
         if (!n.isSpecial)
         {
            normalNumCount++;
         }
         else
         {
            specialNumCount++;
         }
      }
      // Stays 0 unless enough normal numbers are picked and normalNumberPicks is positive. The
      // long binomial result is cast to int.
      if (normalNumCount >= normalNumberPicks && normalNumberPicks > 0)
      {
         columns = (int) ArithmeticUtils.binomialCoefficient (normalNumCount, normalNumberPicks);
      }
      // Specials multiply by their count, not by a binomial, and by 0 when too few are picked. For
      // example, 7 normals with 5 picks give C(7,5) = 21, and 2 specials make that 42.
      if (specialNumberPicks > 0)
      {
         columns = columns * (specialNumCount >= specialNumberPicks ? specialNumCount : 0);
      }
      else if (normalNumberPicks > 0)
      {
         columns = columns * 1;
      }
      else
      {
         // A rule that requires no picks of either kind yields 0.
         columns = 0;
      }
      return columns;
   }

   /**
    * Get Column's Numbers which are enabled on the given {@link Board}.
    * 
    * @param board
    * @return JSONArrays of numbers
    */
   public Object getNummbersForBoardIdAsJSONArray (Board board)
   {
      // Exports only numbers on the given board, and the result is always a JSONArray despite the
      // Object return type.
      JSONArray columnNumbers = new JSONArray ();
      for (Number n : numbers)
      {
         if (n.boardId == board.getBoardId ())
         {
            // HiLow boards encode the value Hi as 1 and Lo as 2, ignoring case, and drop any other
            // value. Other boards export the number's id.
            if ("HiLow".equalsIgnoreCase (board.getBoardType ()))
            {
               if ("Hi".equalsIgnoreCase (n.value))
               {
                  columnNumbers.put (1);
               }
               else if ("Lo".equalsIgnoreCase (n.value))
               {
                  columnNumbers.put (2);
               }
            }
            else
            {
               columnNumbers.put (n.id);
            }
         }
      }
      return columnNumbers;
   }

   /**
    * @return the options
    */
   public ArrayList<Option> getOptions ()
   {
      return options;
   }

   /**
    * @param options
    *           the options to set
    */
   public void setOptions (ArrayList<Option> options)
   {
      this.options = options;
   }

   /**
    * @return the multiplierOptions
    */
   public ArrayList<MultiplierOption> getMultiplierOptions ()
   {
      return multiplierOptions;
   }

   public MultiplierOption getMultiplierOptionsByName (String name)
   {
      // Returns the first option whose name matches ignoring case, or null when none does.
      for (MultiplierOption multi : multiplierOptions)
      {
         if (multi.getOptionName ().equalsIgnoreCase (name))
         {
            return multi;
         }
      }
      return null;
   }

   /**
    * @param multiplierOptions
    *           the multiplierOptions to set
    */
   public void setMultiplierOptions (ArrayList<MultiplierOption> multiplierOptions)
   {
      this.multiplierOptions = multiplierOptions;
   }

   /**
    * @return cloned numbers
    */
   public ArrayList<Number> cloneNumbers ()
   {
      ArrayList<Number> clonedNumbers = new ArrayList<Number> ();
      for (Number number : this.numbers)
      {
         // Copies only these six fields into new Number objects, so changing a clone leaves this
         // column's numbers untouched.
         Number newNumber = new Number ();
         newNumber.boardId = number.boardId;
         newNumber.index = number.index;
         newNumber.isSelected = number.isSelected;
         newNumber.isSpecial = number.isSpecial;
         newNumber.id = number.id;
         newNumber.value = number.value;
         clonedNumbers.add (newNumber);
      }
      return clonedNumbers;
   }

   public void setCouponAdditionalGamesMap (Coupon coupon)
   {
      // A null coupon leaves optionsMap and additionalGamesMap unchanged.
      if (coupon != null)
      {
         String[] optionsIdentifiers = coupon.getAdditionalGamesMap ().split (",");
         // A map with two or more entries is parsed into flags. A non-numeric entry stops parsing
         // there, keeping the entries read before it.
         if (optionsIdentifiers.length > 1)
         {
            optionsMap = new ArrayList<> ();
            try
            {
               for (String optionsIdentifier : optionsIdentifiers)
               {
                  optionsMap.add (Integer.parseInt (optionsIdentifier));
               }
            }
            catch (Exception ex)
            {
               ex.printStackTrace ();
            }
         }
         else
         {
            // A single entry, such as an empty map, becomes five zero flags.
            optionsMap = new ArrayList<> (Arrays.asList (0, 0, 0, 0, 0));
         }
         // The string is rebuilt from scratch in the loop below.
         setAdditionalGamesMap ("");
         for (int i = 0; i < getOptions ().size (); i++)
         {
            // Removing and then inserting at optionId - 1 replaces that slot with the option's
            // selected state without changing the list length. For example, coupon "0,0,0,0,0"
            // with options 1 to 5 and only option 2 selected gives [0,1,0,0,0] and the string
            // "0,1,0,0,0".
            optionsMap.remove (getOptions ().get (i).getOptionId () - 1);
            if (getOptions ().get (i).getSelected ())
            {
               optionsMap.add (getOptions ().get (i).getOptionId () - 1, 1);
            }
            else
            {
               optionsMap.add (getOptions ().get (i).getOptionId () - 1, 0);
            }

            // Appends the flag at position i, with no comma after the last slot of optionsMap.
            String sep = i == (optionsMap.size () - 1) ? "" : ",";
            setAdditionalGamesMap (getAdditionalGamesMap () + String.valueOf (optionsMap.get (i)) + sep);
         }

      }
   }
}
