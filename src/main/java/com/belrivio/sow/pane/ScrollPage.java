/*
 * ScrollPane that implements Page as a non-modal page around the given widget, following the same
 * pattern as PaneGroup. It stores the TabbedPane, sets created once onCreate runs, and logs
 * lifecycle callbacks under the fixed tag ScrollPage only on desktop. getTitle returns null.
 */
package com.belrivio.sow.pane;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.belrivio.sow.alliance2.TabbedPane;

public class ScrollPage extends ScrollPane implements Page {
    private boolean created;
    private TabbedPane lifecycle;
    
	/**
	 * The widget becomes the scrolled content.
	 */
	public ScrollPage(Actor widget) {
		super(widget);
	}

	@Override
	public boolean isCreated() {
		return created;
	}

	@Override
	public Actor asActor() {
		return this;
	}

	@Override
	public boolean isModal() {
		// Non-modal, unlike PaneGroup.
		return false;
	}

	@Override
	public void onCreate() {
        // Never cleared, so a closed page still reports isCreated as true.
        created = true;
        
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            Gdx.app.log("ScrollPage", "onCreate");
        }
	}

	@Override
	public void onStart() {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            Gdx.app.log("ScrollPage", "onStart");
        }
	}

	@Override
	public void onStop() {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            Gdx.app.log("ScrollPage", "onStop");
        }
	}

	@Override
	public void onClose() {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            Gdx.app.log("ScrollPage", "onClose");
        }
	}

	@Override
	public void setLifecycle(TabbedPane lifecycle) {
		this.lifecycle = lifecycle;
	}

	@Override
	public TabbedPane getLifecycle() {
		return lifecycle;
	}

	@Override
	public String getTitle() {
		return null;
	}

}
