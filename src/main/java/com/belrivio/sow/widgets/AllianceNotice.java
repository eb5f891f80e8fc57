/*
 * Shows a one-off notice by loading a layout, putting the message into its "message" element and
 * adding the "toast" group to the stage. The group fades in, rises, waits, fades out and then
 * detaches itself. Each call builds a fresh group, so calls share no state.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.ui.detail.UiHelper;

public class AllianceNotice {
    public static void show(Stage stage, String message) {
        RootLayout rootLayout = UiHelper.getLayout("ui/widget/allianceNotice.json");
        rootLayout.findSwitch("message").setText(message);
        Group container = (Group) rootLayout.createGroup().findActor("toast");

        // The group starts dist below vertical centre and moveBy lifts it by dist, so it ends
        // centred; at a vertical scale of 1.0, dist is 60.
        int dist = (int)(60 * ScreenScale.getScaleY());
        container.setY((stage.getHeight() - container.getHeight()) / 2 - dist);

        container.addAction(Actions.sequence(
                 Actions.alpha(0),
                 Actions.alpha(1, 0.7f),
                 Actions.moveBy(0, dist, 0.4f),
                 Actions.delay(0.9f),
                 Actions.alpha(0, 0.7f),
                 Actions.after(new RemoveGroupAction(container))));
        stage.addActor(container);
    }
}
