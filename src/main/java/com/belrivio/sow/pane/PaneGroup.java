/*
 * Plain Group that implements Page as a modal page. It stores the owning TabbedPane and marks
 * itself created in onCreate. Each lifecycle callback is logged under the runtime class name, but
 * only when running on desktop. getTitle returns null.
 */
package com.belrivio.sow.pane;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.alliance2.TabbedPane;

public class PaneGroup extends Group implements Page {
    private boolean created;
    private TabbedPane lifecycle;
    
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
        // Always modal, unlike ScrollPage, which reports false.
        return true;
    }

    @Override
    public void onStart() {
        // On platforms other than desktop, this callback and the other logging callbacks do
        // nothing.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            Gdx.app.log(getClass().getSimpleName(), "onStart");
        }
    }

    @Override
    public void onStop() {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            Gdx.app.log(getClass().getSimpleName(), "onStop");
        }
    }

    @Override
    public void onClose() {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            Gdx.app.log(getClass().getSimpleName(), "onClose");
        }
    }

    @Override
    public void onCreate() {
        // created is never cleared, so isCreated reports whether onCreate has ever run, even after
        // onClose.
        created = true;
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            Gdx.app.log(getClass().getSimpleName(), "onCreate");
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
