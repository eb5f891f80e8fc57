/*
 * Wraps a single child node in a ScrollPane with no overscroll and a short fling. It extends child
 * lookup, removal and copying into that child, so it behaves like a container of one element.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class ScrollElement extends UiNode {
    public UiNode widget;

    @Override
    public Actor createActor(UiNode parent) {
        return buildScrollPane(parent);
    }

    public ScrollPane buildScrollPane(UiNode parent) {
        // The pane is laid out first and then given its widget, which is built with this node as
        // parent.
        ScrollPane pane = applyLayout(parent, new ScrollPane(null));
        if (widget != null) {
            pane.setWidget(widget.createActor(this));
        }
        pane.setOverscroll(false, false);
        pane.setFlingTime(0.3f);
        return pane;
    }

    @Override
    public UiNode findChild(String name) {
        // Lookup checks this node and then only the widget; it does not search the inherited
        // children.
        if (name.equals(this.name)) return this;
        if (widget != null) {
            return widget.findChild(name);
        }
        return null;
    }

    @Override
    public boolean removeChild(String name) {
        // Inherited children are tried first, and the widget is searched only if nothing was
        // removed there.
        return super.removeChild(name) || (widget != null && widget.removeChild(name));
    }

    @Override
    public UiNode copy() {
        return copyPane();
    }

    @Override
    public Object clone() {
        return copyPane();
    }

    public ScrollElement copyPane() {
        // The widget is deep-copied so that edits to one copy's content do not affect the other.
        ScrollElement copy = (ScrollElement) super.copy();
        if (widget != null) {
            copy.widget = widget.copy();
        }
        return copy;
    }

}
