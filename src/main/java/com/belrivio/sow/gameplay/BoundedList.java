/*
 * Holds items up to a fixed capacity: add refuses further items once the list is full, and padding
 * fills the remaining slots with nulls.
 */
package com.belrivio.sow.gameplay;

import java.util.ArrayList;

public class BoundedList<T> {
	private int capacity;
	private ArrayList<T> items;

	public BoundedList(int max){
		capacity = max;
		items = new ArrayList<T>();
	}
	public boolean add(T item){
		if (capacity <= items.size()){
			return false;
		}

		items.add(item);
		return true;
	}

	/**
	 * Pads the backing list itself and returns it, so later adds fail; capacity 3 with one item
	 * gives [item, null, null].
	 */
	public ArrayList<T> padToCapacity(){
		for(int i = items.size(); i < capacity; ++i){
			items.add(null);
		}
		return items;
	}
}
