/*
 * Orders numbers so that every non-special number comes before every special one, and within the
 * same kind sorts ascending by id or by index.
 */
package com.dalvodex.loterie.louisiana.util.comparator;

import com.dalvodex.loterie.louisiana.core.model.game.Number;

import java.util.Comparator;

public class NumberComparator implements Comparator<Number> {

	public NumberComparator() {
		super();
	}

	@Override
    public int compare(Number number1, Number number2) {
        // The first number's index alone picks the key: -1 means ids are compared and any other
        // value means indexes are, so ids 5 and 3 give 1.
        if(number1.index==-1) {
        	if(number1.isSpecial == number2.isSpecial){
        		if(number1.id < number2.id)
        			return -1;
        		else if(number1.id == number2.id)
        			return 0;
        		else
        			return 1;
        	} else if(number1.isSpecial == false)
        		return -1;
        	else if(number2.isSpecial == false)
        		return 1;
        	else
        		return 0;
        } else {
        	if(number1.isSpecial == number2.isSpecial){
        		if(number1.index < number2.index)
        			return -1;
        		else if(number1.index == number2.index)
        			return 0;
        		else
        			return 1;
        	} else if(number1.isSpecial == false)
        		return -1;
        	else if(number2.isSpecial == false)
        		return 1;
        	else
        		return 0;
        }
    }

}
