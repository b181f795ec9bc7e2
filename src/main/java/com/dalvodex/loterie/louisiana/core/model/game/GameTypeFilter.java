/*
 * One game entry in a filter list, with an id, name, logo and a selected flag that can change,
 * made Parcelable so Android can pass it between components.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import android.os.Parcel;
import android.os.Parcelable;

public class GameTypeFilter implements Parcelable {
	private String mGameId;
	private String gameName;
	private String gameLogo;
	private boolean isSelected;

	public GameTypeFilter(String gameName, String mGameId, String gameLogo, boolean isSelected) {
		this.gameName = gameName;
		this.gameLogo = gameLogo;
		this.isSelected = isSelected;
		this.mGameId = mGameId;
	}

	public String getGameId() {
		return mGameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameLogo() {
		return gameLogo;
	}

	public void setGameLogo(String gameLogo) {
		this.gameLogo = gameLogo;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them: name, logo, selected byte, id.
	 * Changing one side without the other shifts every later value.
	 */
	protected GameTypeFilter(Parcel in) {
		this.gameName = in.readString();
		this.gameLogo = in.readString();
		this.isSelected = in.readByte() != 0;
		this.mGameId = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int i) {
		out.writeString(gameName);
		out.writeString(gameLogo);
		// The flag travels as one byte, 1 or 0, and the reading constructor treats any nonzero
		// byte as true.
		out.writeByte((byte) (isSelected ? 1 : 0));
		out.writeString(mGameId);
	}

	/**
	 * The platform calls this Parcelable creator to rebuild single instances and arrays.
	 */
	public static final Parcelable.Creator<GameTypeFilter> CREATOR = new Parcelable.Creator<GameTypeFilter>() {
		@Override
		public GameTypeFilter createFromParcel(Parcel x) {
			return new GameTypeFilter(x);
		}

		@Override
		public GameTypeFilter[] newArray(int x) {
			return new GameTypeFilter[x];
		}
	};
}
