/*
 * Switches off the given ScrollPane's touch-focus cancelling for as long as a touch is held on the
 * actor this listener is attached to. It handles no other input itself.
 */
package com.belrivio.sow.ui.detail;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

final class ScrollTouchListener extends InputListener {
  final ScrollPane scrollPane;

  ScrollTouchListener(ScrollPane scrollPane) {
    this.scrollPane = scrollPane;
  }

  @Override
  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    scrollPane.setCancelTouchFocus(false);
    super.touchDown(event, x, y, pointer, button);
    // Returning true claims the touch, so this listener also receives the matching touchUp;
    // without that, cancelling would never be switched back on.
    return true;
  }

  @Override
  public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    scrollPane.setCancelTouchFocus(true);
    super.touchUp(event, x, y, pointer, button);
  }

  @Override
  public void touchDragged(InputEvent event, float x, float y, int pointer) {
    super.touchDragged(event, x, y, pointer);
  }
}
