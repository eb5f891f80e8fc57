/*
 * A minimal Page that hands back the actor and modal flag it was built with. Its four lifecycle
 * callbacks only write a log line tagged "EmptyPage", and it keeps whatever TabbedPane was last
 * passed to setLifecycle.
 */
package com.belrivio.sow.ui.detail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.alliance2.TabbedPane;
import com.belrivio.sow.pane.Page;

final class EmptyPage implements Page {

  final Actor actor;
  final boolean modal;
  private boolean ready;
  private TabbedPane controller;

  EmptyPage(Actor actor, boolean modal) {
    this.actor = actor;
    this.modal = modal;
  }

  @Override public boolean isCreated() {
    return ready;
  }

  @Override public Actor asActor() {
    return actor;
  }

  @Override public boolean isModal() {
    return modal;
  }

  @Override public void onStart() {
    Gdx.app.log("EmptyPage", "onStart");
  }

  @Override public void onStop() {
    Gdx.app.log("EmptyPage", "onStop");
  }

  @Override public void onClose() {
    Gdx.app.log("EmptyPage", "onClose");
  }

  @Override public void onCreate() {
    Gdx.app.log("EmptyPage", "onCreate");

  }

  /**
   * The stored controller is what getLifecycle returns, so it is null until this has been called.
   */
  @Override public void setLifecycle(TabbedPane controller) {
    this.controller = controller;
  }

  @Override public TabbedPane getLifecycle() {
    return controller;
  }

  /**
   * No title is supplied, so callers get null here.
   */
  @Override public String getTitle() {
    return null;
  }
}
