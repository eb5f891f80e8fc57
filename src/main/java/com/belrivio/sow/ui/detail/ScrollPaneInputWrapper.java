/*
 * Forwards every touch event to a wrapped InputListener. While a touch is held it also switches
 * off the given ScrollPane's touch-focus cancelling, and it switches it back on when the touch is
 * released.
 */
package com.belrivio.sow.ui.detail;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

final class ScrollPaneInputWrapper extends InputListener {
  final ScrollPane scrollPane;
  final InputListener delegate;

  ScrollPaneInputWrapper(ScrollPane scrollPane, InputListener delegate) {
    this.scrollPane = scrollPane;
    this.delegate = delegate;
  }

  @Override
  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    // Switched off before forwarding, so that a drag the scroll pane starts does not take touch
    // focus away from the wrapped listener.
    scrollPane.setCancelTouchFocus(false);
    return delegate.touchDown(event, x, y, pointer, button);
  }

  @Override
  public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    // Turned back on here, so if no touchUp arrives the pane keeps its non-cancelling state.
    scrollPane.setCancelTouchFocus(true);
    delegate.touchUp(event, x, y, pointer, button);
  }

  @Override
  public void touchDragged(InputEvent event, float x, float y, int pointer) {
    delegate.touchDragged(event, x, y, pointer);
  }
}
