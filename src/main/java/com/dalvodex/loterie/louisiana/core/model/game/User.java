/*
 * Aggregates a user id with profile, address, account, loyalty, social and wallet parts. The
 * constructor creates each part so none starts null, while mId starts at 0.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class User {
	public long mId;
	public Profile mProfile;
	public Address mAddress;
	public Account mAccount;
	public Loyalty mLoyalty;
	public Social mSocial;
	public Wallet mWallet;

	public User() {
		mProfile = new Profile();
		mAddress = new Address();
	    mAccount = new Account();
		mLoyalty = new Loyalty();
		mSocial = new Social();
		mWallet = new Wallet();
	}
}
