/*
 * Lifecycle contract for pages hosted in a TabbedPane: the actor to display, its title and
 * modality, a created flag, and onCreate, onStart, onStop and onClose callbacks.
 */
package com.belrivio.sow.pane;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.alliance2.TabbedPane;

public interface Page {
	public void setLifecycle(TabbedPane lifecycles);
	
	public boolean isCreated();
	
	public Actor asActor();
	
	public boolean isModal();

    public void onCreate();

    public void onStart();

    public void onStop();

    public void onClose();

	public TabbedPane getLifecycle();
	
	public String getTitle();
}
