/*
 * Holds the result of a coupon lookup: an identifier and barcode, cost, status and date values,
 * and the list of MLGame entries on the coupon. Most fields are typed Object and returned exactly
 * as stored, so callers must check their runtime type. Only the cost is converted from its stored
 * text, by two getters that parse it differently.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import com.dalvodex.loterie.louisiana.core.util.Statics;

import java.util.ArrayList;

public class CouponVerifyInformation {
	private Object  id;
	private Object  barcode;
	private String  couponCost;
	private Object  discount;
	private Object  couponStatus;
	private Object  couponDate;
	private Object  cancelDate;
	private ArrayList<MLGame> games;
	private Object  promotions;
	private Object  favoriteDescription;
	private Object drawBasedGame;

	public Object getDrawBasedGame() {
		return drawBasedGame;
	}

	public void setDrawBasedGame(Object drawBasedGame) {
		this.drawBasedGame = drawBasedGame;
	}

	public Object getId() {
		return id;
	}
	
	public void setId(Object id) {
		this.id = id;
	}
	
	public Object getBarcode() {
		return barcode;
	}
	
	public void setBarcode(Object barcode) {
		this.barcode = barcode;
	}
	
	/**
	 * Parses the cost as a double, so decimal text works: "12.5" gives 12.5 divided by
	 * Statics.DIVIDENT_INT. Any failure prints a stack trace and returns 0.
	 */
	public double getDoubleCouponCost() {
		try{
			return Double.parseDouble(couponCost)/Statics.DIVIDENT_INT;
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}

	public double getCouponCost() {
		try{
			// Long.parseLong rejects decimal text, so for the same "12.5" this getter prints a
			// stack trace and returns 0 while getDoubleCouponCost succeeds. The divisor here is
			// Statics.DIVIDENT, not DIVIDENT_INT.
			return Long.parseLong(couponCost)/Statics.DIVIDENT;
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}
	
	public void setCouponCost(String couponCost) {
		this.couponCost = couponCost;
	}
	
	public Object getDiscount() {
		return discount;
	}
	
	public void setDiscount(Object discount) {
		this.discount = discount;
	}
	
	public Object getCouponStatus() {
		return couponStatus;
	}
	
	public void setCouponStatus(Object couponStatus) {
		this.couponStatus = couponStatus;
	}
	
	public Object getCouponDate() {
		return couponDate;
	}
	
	public void setCouponDate(Object couponDate) {
		this.couponDate = couponDate;
	}
	
	public Object getCancelDate() {
		return cancelDate;
	}
	
	public void setCancelDate(Object cancelDate) {
		this.cancelDate = cancelDate;
	}

	public ArrayList<MLGame> getGames() {
		return games;
	}

	public void setGames(ArrayList<MLGame> games) {
		this.games = games;
	}
	
	public Object getPromotions() {
		return promotions;
	}

	public void setPromotions(Object promotions) {
		this.promotions = promotions;
	}

	public Object getFavoriteDescription() {
		return favoriteDescription;
	}

	public void setFavoriteDescription(Object favoriteDescription) {
		this.favoriteDescription = favoriteDescription;
	}
}
