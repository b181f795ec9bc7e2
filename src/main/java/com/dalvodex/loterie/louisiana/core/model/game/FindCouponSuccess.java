/*
 * Represents a coupon-check result and converts it to and from org.json objects. fromJSONObject
 * accepts two shapes: one with a nested "winnings" object, which Gson parses into Winning, and a
 * flat instant-ticket shape whose status code goes through
 * FindCouponSuccessInstant.getIntaTicketsStatus. toJSONObject writes only the nested shape.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.dalvodex.loterie.louisiana.core.util.Statics;
import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FindCouponSuccess implements Serializable {
	private static final long	serialVersionUID	= -8103353412774700279L;

	private String				barcode;

	private long				date;

	private Winning				winnings;

	private int					game;

	private int					subgameId;

	public int getGame() {
		return game;
	}

	public void setGame(int game) {
		this.game = game;
	}

	public int getSubgameId() {
		return subgameId;
	}

	public Winning getWinnings() {
		return winnings;
	}

	public String getBarcode() {
		return barcode;
	}

	public long getDate() {
		return date;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;

	}

	public void setDate(long date) {
		this.date = date;

	}

	/**
	 * Writes nothing when winnings is null, and never writes barcode or date, so those two values
	 * do not survive a round trip through fromJSONObject. winnings.getAmounts() must be non-null,
	 * because only JSONException is caught here.
	 */
	public JSONObject toJSONObject() {
		JSONObject jObject = new JSONObject();
		try {
			if (winnings != null) {
				jObject.put("game", game);
				jObject.put("subgameId", subgameId);

				JSONObject winningsObject = new JSONObject();
				winningsObject.put("status", winnings.getStatus());
				winningsObject.put("rDraw", winnings.getrDraw());
				winningsObject.put("startDraw", winnings.getStartDraw());
				winningsObject.put("endDraw", winnings.getEndDraw());

				JSONObject amounts = new JSONObject();

				amounts.put("gross", winnings.getAmounts().getGross());
				amounts.put("net", winnings.getAmounts().getNet());
				amounts.put("refund", winnings.getAmounts().getRefund());
				amounts.put("tax", winnings.getAmounts().getTax());

				winningsObject.put("amounts", amounts);
				winningsObject.put("cost", winnings.getCost());

				jObject.put("winnings", winningsObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObject;
	}

	public static FindCouponSuccess fromJSONObject(JSONObject jObject) {
		FindCouponSuccess instance = new FindCouponSuccess();
		Gson gson;
		try {
			instance.game = jObject.optInt("game");
			instance.subgameId = jObject.optInt("subgameId");
			gson = new Gson();
			// If the "winnings" value is not an object, optJSONObject returns null and the
			// toString call throws. The catch prints the error and winnings stays null.
			if (jObject.has("winnings")) {
				JSONObject winnings = jObject.optJSONObject("winnings");

				instance.winnings = gson.fromJson(winnings.toString(), Winning.class);
			} else {
				// The flat shape is the one FindCouponSuccessInstant.toJSONObject writes. A status
				// of 11 comes back from optString as "11" and maps to "NoWin". A missing status
				// gives empty text and a NumberFormatException, which leaves game set to INSTANT
				// and winnings null.
				instance.game = Statics.INSTANT;

				JSONObject winningsObject = new JSONObject();

				winningsObject.put("amounts", jObject.optJSONObject("amounts"));
				winningsObject.put("rDraw", 0);
				winningsObject.put("status", FindCouponSuccessInstant.getIntaTicketsStatus(Integer.parseInt(jObject.optString("status"))));

				instance.winnings = gson.fromJson(winningsObject.toString(), Winning.class);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return instance;
	}
}
