/*
 * Static UI helpers. Layout and style JSON is loaded once, cached by name and handed out as
 * copies. Content is laid out inside a scroll pane, and nested scroll panes and sliders keep touch
 * focus while dragged. Text colors and sizes are copied from named styles, and actor positions are
 * converted to stage coordinates across scrolled panes.
 */
package com.belrivio.sow.ui.detail;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.widgets.StyledTextImage;

import java.text.MessageFormat;
import java.util.HashMap;

public class UiHelper {

  /**
   * Keyed by resource name only, so the class passed on the first load of a name decides what is
   * cached for every later request for that name.
   */
  private static HashMap<String, UiNode> styleCache = new HashMap<String, UiNode>();
  private static HashMap<String,UiNode> jsonStyleCache = new HashMap<String, UiNode>();

  private static <T extends UiNode> T resolveStyle(String name, Class<T> clazz) {
    UiNode t = styleCache.get(name);
    if (t == null) {
      t = TextFormatter.loadJson(clazz, name);
      styleCache.put(name, t);
    }

    // A copy is returned so callers can change their layout without altering the cached template.
    return (T) t.copy();
  }

  /**
   * Drops both caches, so the next request for any name loads it from JSON again.
   */
  public static void clearCache() {
    styleCache.clear();
    jsonStyleCache.clear();
  }

  public static RootLayout getLayout(String name) {
    return resolveStyle(name, RootLayout.class);
  }

  public static ContainerElement getGroup(String name) {
    return resolveStyle(name, ContainerElement.class);
  }

  public static <T extends UiNode> T getStyle(String name, Class<T> clazz) {
    return resolveStyle(name, clazz);
  }

  public static UiNode getJsonStyle(String name) {
    UiNode t = jsonStyleCache.get(name);
    if (t == null) {
      // Slashes become underscores, so "UIText/title" loads "ui/style/UIText_title.json".
      t = TextFormatter.loadJson(null,
          MessageFormat.format("ui/style/{0}.json", name.replace("/", "_")));
      jsonStyleCache.put(name, t);
    }

    return t.copy();
  }

  public static void layoutInScrollPane(Actor content) {
    layoutInScrollPane(content, true);
  }

  /**
   * Expects the hierarchy content → widget → ScrollPane. It returns early if content has no parent
   * or grandparent, and the cast below fails if the grandparent is not a ScrollPane.
   */
  public static void layoutInScrollPane(Actor content, boolean stackFromTop) {

    Actor widget = content.getParent();
    if (widget == null || widget.getParent() == null) {
      //not placed inside a scroll pane
      return;
    }

    ScrollPane scrollPane = (ScrollPane) widget.getParent();
    if (content.getHeight() < 0) {
      widget.setY(scrollPane.getHeight());
      widget.setHeight(content.getHeight());

      content.setY(widget.getHeight());
    } else {
      // The widget is made at least as tall as the pane, and shorter content is raised to its top.
      // With a pane 400 high, content 150 high goes at y 250 in a widget 400 high; content 600
      // high goes at y 0 in a widget 600 high.
      widget.setY(0);
      widget.setHeight(Math.max(scrollPane.getHeight(), content.getHeight()));

      content.setY(Math.max(scrollPane.getHeight() - content.getHeight(), 0));
    }
    // Layout runs before scrollTo so the pane works from the widget's new height.
    scrollPane.layout();
    if (!stackFromTop) {
      // Scrolling happens only when the widget is taller than the pane. The requested region is
      // the pane-sized band ending at the widget's top edge.
      if (widget.getHeight() > scrollPane.getHeight()) {
        scrollPane.scrollTo(0, widget.getHeight() - scrollPane.getHeight(), scrollPane.getWidth(),
            scrollPane.getHeight());
      }
    }
  }

  public static void applyTextStyle(LabelElement element, String name) {
    UiNode uiText = getJsonStyle(String.format("UIText/%s", name));
    // Only color and size are copied, and only when the named style is a LabelElement.
    if (uiText != null && uiText instanceof LabelElement) {
      element.color = ((LabelElement) uiText).color;
      element.size = ((LabelElement) uiText).size;
    }
  }

  public static void applyTextColor(LabelElement element, String name) {
    UiNode uiText = getJsonStyle(String.format("UIText/%s", name));
    if (uiText != null && uiText instanceof LabelElement) {
      element.color = ((LabelElement) uiText).color;
    }
  }

  public static void applyColor(StyledTextImage styledText, String name) {
    UiNode uiText = getJsonStyle(String.format("UIText/%s", name));
    if (uiText != null && uiText instanceof LabelElement) {
      styledText.setTintName(((LabelElement) uiText).color);
    }
  }

  /**
   * Any touch held in the parent stops the child pane from cancelling touch focus until the touch
   * is released.
   */
  public static void linkScrollPanes(ScrollPane parent, ScrollPane child) {
    parent.addListener(new ScrollTouchListener(child));
  }

  /**
   * Only sliders with a non-empty range are rebound. Their first listener is taken as the slider's
   * own input listener and replaced by a wrapper that keeps touch focus while inside the scroll
   * pane; the wrapper is added last in the listener order.
   */
  public static void bindSliderToScroll(Slider slider, ScrollPane scrollPane) {
    if (slider.getMaxValue() - slider.getMinValue() > 0) {
      InputListener listener = (InputListener) slider.getListeners().get(0);
      slider.removeListener(listener);
      slider.addListener(new ScrollPaneInputWrapper(scrollPane, listener));
    }
  }

  /**
   * Walks up the parents, mutating and returning coords. Under a ScrollPane it subtracts the
   * scroll offset instead of applying the pane's local transform. The y term turns the top-based
   * scrollY into a bottom offset: with a widget 1000 high, a pane 300 high and scrollY 200, it
   * subtracts 500. The root actor's own position is added at the end.
   */
  public static Vector2 toStageCoordinates(Actor actor, Vector2 coords) {
    while (actor.getParent() != null) {
      if (actor.getParent() instanceof ScrollPane) {
        ScrollPane sp = (ScrollPane) actor.getParent();
        coords.x -= sp.getScrollX();
        coords.y -= (sp.getWidget().getHeight()-sp.getScrollY()-sp.getHeight());
      } else {
        actor.localToParentCoordinates(coords);
      }
      actor = actor.getParent();
    }
    coords.set(coords.x + actor.getX(), coords.y + actor.getY());

    return coords;
  }
  /**
   * Returns the stage position of the actor's local origin.
   */
  public static Vector2 toStageCoordinates(Actor actor) {
    return toStageCoordinates(actor, new Vector2());
  }

  public static Page createEmptyPage(final Actor actor, final boolean modal) {
    return new EmptyPage(actor, modal);
  }

}
