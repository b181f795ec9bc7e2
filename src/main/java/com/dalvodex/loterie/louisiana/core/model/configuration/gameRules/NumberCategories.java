/*
 * Holds five lists of NumberCategoriesNumber entries: one for main numbers and four under the
 * field names PB, PP, MP and MB, each null until its setter runs.
 */
package com.dalvodex.loterie.louisiana.core.model.configuration.gameRules;

import java.util.ArrayList;

public class NumberCategories {
	private ArrayList<NumberCategoriesNumber> mainNumbers;
	private ArrayList<NumberCategoriesNumber> PB;
	private ArrayList<NumberCategoriesNumber> PP;
	private ArrayList<NumberCategoriesNumber> MP;
	private ArrayList<NumberCategoriesNumber> MB;

	public ArrayList<NumberCategoriesNumber> getMainNumbers() {
		return mainNumbers;
	}

	public void setMainNumbers(ArrayList<NumberCategoriesNumber> mainNumbers) {
		this.mainNumbers = mainNumbers;
	}

	public ArrayList<NumberCategoriesNumber> getPB() {
		return PB;
	}

	/**
	 * The setter parameters start with a lowercase letter, so the unqualified assignment targets
	 * the uppercase field and not the parameter itself.
	 */
	public void setPB(ArrayList<NumberCategoriesNumber> pB) {
		PB = pB;
	}

	public ArrayList<NumberCategoriesNumber> getPP() {
		return PP;
	}

	public void setPP(ArrayList<NumberCategoriesNumber> pP) {
		PP = pP;
	}

	public ArrayList<NumberCategoriesNumber> getMP() {
		return MP;
	}

	public void setMP(ArrayList<NumberCategoriesNumber> mP) {
		MP = mP;
	}

	public ArrayList<NumberCategoriesNumber> getMB() {
		return MB;
	}

	public void setMB(ArrayList<NumberCategoriesNumber> mB) {
		MB = mB;
	}

}
