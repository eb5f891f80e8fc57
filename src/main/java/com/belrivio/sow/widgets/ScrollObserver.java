/*
 * Forwards every change notification from the adapter's observable model to the owning list,
 * ignoring its arguments.
 */
package com.belrivio.sow.widgets;

import java.util.Observable;
import java.util.Observer;

class ScrollObserver implements Observer {
	final ScrollList owner;

	ScrollObserver(ScrollList owner) {
		this.owner = owner;
	}

	@Override
	public void update(Observable observable, Object data) {
		owner.onDataChanged();
	}
}
