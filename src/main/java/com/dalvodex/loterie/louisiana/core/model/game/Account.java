/*
 * Plain public holder of an account's id, PIN, username, password and token.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class Account
{
   public long mId;
   public String mPin;
   public String mUsername;
   public String mPassword;
   public String mToken;
}
