/*
 * Acts as the top of a layout tree and places a Group on screen according to its dock mode.
 * layoutChildren derives actualScale, actualWidth, actualHeight and the x/y offset from
 * ScreenScale. It sets the group bounds in screen units and then asks each child to create its
 * actor with this root as parent, so children read the scale just computed. layout clears the
 * group first so it can be rerun, for example after a resize. createGroup builds a fresh group in
 * one call.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.belrivio.sow.ScreenScale;

public class RootLayout extends UiNode {
    /**
     * A shared root at scale 1 with the design size, set up once when the class loads.
     */
    public static RootLayout STANDARD = new RootLayout();

    static {
        STANDARD.actualScale = 1;
        STANDARD.actualWidth = ScreenScale.getDesignWidth();
        STANDARD.actualHeight = ScreenScale.getDesignHeight();
    }

    @Override
    public Actor createActor(UiNode parent) {
        return buildGroup(parent);
    }

    public void layout(Group group) {
        // Clearing first prevents a second layout from adding a duplicate set of child actors.
        group.clear();
        layoutChildren(group);
    }

    // Computes scale, size and offset for the dock mode, then adds the children's actors.
    public void layoutChildren(Group group) {
        // A missing dock is treated as NONE and stored back on the node.
        if (dock == null) {
            dock = Dock.NONE;
        }
        switch (dock) {
            case NONE:
                actualScale = scale * ScreenScale.getMinScale();
                actualWidth = ScreenScale.getDesignWidth();
                actualHeight = ScreenScale.getDesignHeight();
                // Centres the design area in design units. For example, a 1280-wide screen, a 960
                // design width and scale 1 give x = 160.
                x = (ScreenScale.getScreenWidth() - actualWidth * actualScale) / 2 / actualScale;
                y = (ScreenScale.getScreenHeight() - actualHeight * actualScale) / 2 / actualScale;
                break;
            case BOTTOM:
                actualScale = ScreenScale.getScaleX() * scale;
                actualWidth = ScreenScale.getDesignWidth();
                // The height is negative and y is offset by its magnitude. The bounds therefore
                // start at the screen height and extend downward by the full screen height.
                actualHeight = -ScreenScale.getScreenHeight() / actualScale;
                x = 0;
                y = -actualHeight;
                break;
            case LEFT:
                actualScale = ScreenScale.getScaleY() * scale;
                actualWidth = ScreenScale.getScreenWidth() / actualScale;
                actualHeight = ScreenScale.getScreenHeight();
                x = 0;
                y = 0;
                break;
            case RIGHT:
                actualScale = ScreenScale.getScaleY() * scale;
                // Mirrors BOTTOM horizontally: the bounds start at the screen width with a
                // negative width.
                actualWidth = -ScreenScale.getScreenWidth() / actualScale;
                actualHeight = ScreenScale.getScreenHeight();
                x = -actualWidth;
                y = 0;
                break;
            case TOP:
                actualScale = ScreenScale.getScaleX() * scale;
                actualWidth = ScreenScale.getDesignWidth();
                actualHeight = ScreenScale.getScreenHeight() / actualScale;
                x = 0;
                y = 0;
                break;
            case CENTER:
                actualScale = ScreenScale.getScaleX() * scale;
                actualWidth = width + (widthRelative ? ScreenScale.getDesignWidth() : 0);
                actualHeight = height + (heightRelative ? ScreenScale.getDesignHeight() : 0);
                // If the panel is too tall at the width-based scale, it falls back to the minimum
                // scale. For example, height 800 at scaleX 1.2 needs 960 and does not fit a
                // 900-high screen.
                if (ScreenScale.getScreenHeight() < actualHeight * actualScale) {
                    actualScale = ScreenScale.getMinScale();
                    actualWidth = width + (widthRelative ? ScreenScale.getDesignWidth() : 0);
                    actualHeight = height + (heightRelative ? ScreenScale.getDesignHeight() : 0);
                }
                x = (ScreenScale.getScreenWidth() - actualWidth * actualScale) / 2 / actualScale;
                y = (ScreenScale.getScreenHeight() - actualHeight * actualScale) / 2 / actualScale;
                break;
        }
        // The root group itself never takes hits; only its children can receive input.
        group.setTouchable(Touchable.childrenOnly);
        // Bounds convert design units to screen units by multiplying by actualScale.
        group.setBounds(x * actualScale, y * actualScale, actualWidth * actualScale, actualHeight * actualScale);
        for (int i = 0; i < children.size(); i++) {
            group.addActor(children.get(i).createActor(this));
        }
    }

    public Group createGroup() {
        Group group = new Group();
        layoutChildren(group);
        return group;
    }

    public Group buildGroup(UiNode parent) {
        throw new RuntimeException();
    }

}
