/*
 * JSON response type that extends JSONResponse with a numeric date and a CountryResponse payload,
 * each with a plain getter and setter.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.dalvodex.loterie.louisiana.core.io.response.JSONResponse;

public class CountriesResponse extends JSONResponse
{
   private long date;

   private CountryResponse response;

   public long getDate ()
   {
      return date;
   }

   public void setDate (long date)
   {
      this.date = date;
   }

   public CountryResponse getResponse ()
   {
      return response;
   }

   public void setResponse (CountryResponse response)
   {
      this.response = response;
   }
}
