package com.belrivio.sow.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.common.ObservableModel;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.UiNode;

/**
 * Heights are in unscaled template units; ScrollList applies the template's actualScale.
 */
public abstract class ListAdapter<T> {
	public ObservableModel changes = new ObservableModel();
	
	/**
	 * Notify all listeners holding a reference to this instance that the underlying data has changed.
	 */
	public void notifyChanged() {
		// Observers registered on changes, such as a ScrollList, are notified through this.
		changes.notifyObservers();
	}
	
	abstract int getCount();
	abstract UiNode getCell(int p);
	abstract float getItemHeight(int p);
	/**
	 * Used as the scrollable content height, so it should equal the sum of all item heights.
	 */
	abstract float getTotalHeight();
	abstract void bindActor(int p, Actor a);
	protected abstract void bindSelection(int p, GameEventListener e);
	public UiNode cell;
	
	void setCell(UiNode cell) {
		this.cell = cell;
	}
}
