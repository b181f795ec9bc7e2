/*
 * Models one selectable lottery number with special, selected and quick-pick flags, a position and
 * a board id. It converts a subset of its fields to and from org.json, and NumberComparator sorts
 * by id.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.io.Serializable;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class Number implements Serializable {
	
	private static final long serialVersionUID = -8471475420219440681L;
	public long id;
	public boolean isSpecial;
	public boolean isSelected;
	public boolean isQP;
	public boolean isQPAndX = false;
	public int index;
	public int boardId;
	public String value;
	
	
	

	/**
	 * @return the isQPAndX
	 */
	public boolean isQPAndX() {
		return isQPAndX;
	}

	/**
	 * @param isQPAndX the isQPAndX to set
	 */
	public void setQPAndX(boolean isQPAndX) {
		this.isQPAndX = isQPAndX;
	}

	public Number() {
		// Index -1 marks a number with no position; all constructors but the six-argument one set
		// it.
		index = -1;
	}

	public Number(long _id) {
		index = -1;
		id = _id;
	}
	
	public Number(long id, int boardId) {
		index = -1;
		this.boardId = boardId;
		this.id = id;
	}

	public Number (long _id, int _boardId, boolean _isSpecial, boolean _isSelected) {
		
		id = _id;
		boardId = _boardId;
		isSpecial = _isSpecial;
		isSelected = _isSelected;
		index = -1;

	}
	
	public Number (long _id, boolean _isSpecial, boolean _isSelected) {
		id = _id;
		isSpecial = _isSpecial;
		isSelected = _isSelected;
		index = -1;
	}
	
	public Number (String _value) {
		index = -1;
		value = _value;
	}

	/**
	 * The only constructor taking index from the caller, who must pass -1 for an unplaced number.
	 */
	public Number (String _value, long _id, boolean _isSpecial, boolean _isSelected, int _index, int _boardId) {
		
		value = _value;
		id = _id;
		isSpecial = _isSpecial;
		isSelected = _isSelected;
		index = _index;
		boardId = _boardId;
		
	}

	/**
	 * isQP and isQPAndX are not written. A null value leaves out the value key, because org.json
	 * drops a key put with null.
	 */
	public JSONObject toJSONObject() {

		JSONObject numberJsonObject = new JSONObject();

		try {
		
			numberJsonObject.put("id", id);
			numberJsonObject.put("isSpecial", isSpecial);
			numberJsonObject.put("isSelected", isSelected);
			numberJsonObject.put("index", index);
			numberJsonObject.put("boardId", boardId);
			numberJsonObject.put("value", value);
		
		} catch (JSONException e) {
			
			e.printStackTrace();
		
		}

		return numberJsonObject;

	}

	public static Number fromJSONObject (JSONObject numberJsonObject) {
		
		Number number = new Number();
		
		try {
			
			// Strict getters read keys in order, so a missing key stops filling there and the
			// partial Number is still returned.
			number.id = numberJsonObject.getLong("id");
			number.isSpecial = numberJsonObject.getBoolean("isSpecial");
			number.isSelected = numberJsonObject.getBoolean("isSelected");
			number.index = numberJsonObject.getInt("index");
			number.boardId = numberJsonObject.getInt("boardId");
			number.value = numberJsonObject.optString("value");
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return number;
		
	}

	public static class NumberComparator implements Comparator<Number>{

		@Override
		public int compare(Number lhs, Number rhs) {
			// Explicit comparisons instead of subtraction avoid int overflow on long ids; ids 3
			// and 7 give -1, so order is ascending.
			if (lhs.id==rhs.id){
				return 0;
			}
			else if (lhs.id<rhs.id){
				return -1;
			}
			else{
				return 1;
			}
		}
		
	}

}
