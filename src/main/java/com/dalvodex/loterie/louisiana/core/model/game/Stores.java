/*
 * Wrapper around a mutable list of Store entries, which is empty when constructed.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

import java.util.ArrayList;

public class Stores {
	 public ArrayList<Store> stores;
	 
	
	 public Stores() {
		stores = new ArrayList<Store>();
	}
}
