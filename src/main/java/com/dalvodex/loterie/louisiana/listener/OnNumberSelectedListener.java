package com.dalvodex.loterie.louisiana.listener;

import com.dalvodex.loterie.louisiana.core.model.game.Number;

/**
 * Callback for a number chosen on a play board.
 */
public interface OnNumberSelectedListener {

	/**
	 * Called when a number is selected.
	 * 
	 * @param _number The selected number.
	 */
	public void onNumberSelected(Number _number);
}
