/*
 * Parses a map of item id to "quantity/chance" strings into entries that each hold a running
 * chance total, then checks the first entry's id against DataRegistry. An empty list reports true
 * from both checks.
 */
package com.belrivio.sow.common.model.item;

import com.belrivio.sow.common.model.DataRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ItemTierList {
	// Each entry is {itemId, quantity, cumulative chance}
	private ArrayList<int[]> entries = new ArrayList<>();

	public static ItemTierList parse(HashMap<String, String> data) {
		ItemTierList itemTierList = new ItemTierList();

		int chanceTotal = 0;
		// The running total follows the map's iteration order. E.g. "5"->"10/30" followed by
		// "7"->"1/70" gives {5,10,30} and {7,1,100}, so the last entry holds the full total.
		for (Map.Entry<String, String> entry : data.entrySet()) {
			int itemId = Integer.parseInt(entry.getKey());
			String[] parts = entry.getValue().split("/");
			int quantity = Integer.parseInt(parts[0]);
			chanceTotal += Integer.parseInt(parts[1]);

			itemTierList.addEntry(new int[] {itemId, quantity, chanceTotal});
		}

		return itemTierList;
	}

	private ItemTierList() {
	}

	private void addEntry(int[] entry) {
		entries.add(entry);
	}

	public boolean isAvailable() {
		return entries.isEmpty() ? true : DataRegistry.isItemId(entries.get(0)[0]);
	}

	public boolean isLocked() {
		return entries.isEmpty() ? true : DataRegistry.isFieldId(entries.get(0)[0]);
	}

	public ArrayList<int[]> getEntries() {
		return entries;
	}
}
