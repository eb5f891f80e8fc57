/*
 * Builds the alliance entry screen for a city and shows either the embassy or the no-embassy
 * message depending on whether the city has an embassy. With an embassy, the "create" and "join"
 * buttons are shown and push an AllianceFoundationPage or an AllianceListPanel, each set up with
 * this panel's layout node. Without one, both buttons stay hidden and no tap listeners are
 * attached.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.ui.detail.UiHelper;

public class AllianceMainPanel extends PaneGroup {

    private City city;
    UiNode layout;

    public AllianceMainPanel setup(City city, UiNode root) {
        this.city = city;
        this.layout = root;
        buildUi();
        return this;
    }

    private void buildUi() {
        final boolean hasEmbassy = city.hasEmbassy();
        ContainerElement content = UiHelper.getGroup("ui/alliance/main.json");
        // Visibility is set on the layout nodes before applyToContainer, so the actors are built
        // already shown or hidden.
        content.findChild("hasEmbassyMessage").visible = hasEmbassy;
        content.findChild("noEmbassyMessage").visible = !hasEmbassy;
        content.findButton("join").visible = hasEmbassy;
        content.findButton("create").visible = hasEmbassy;
        content.applyToContainer(layout, this);
        // Listeners are attached only in the embassy case, which matches the buttons being hidden
        // otherwise.
        if (hasEmbassy) {
            findActor("create").addListener(new TapGestureListener() {
                @Override
                public void onTap(InputEvent e1, float x, float y) {
                    AllianceFoundationPage panel = new AllianceFoundationPage();
                    panel.setup(layout);
                    getLifecycle().pushPage(panel);
                }
            });
            findActor("join").addListener(new TapGestureListener() {
                @Override
                public void onTap(InputEvent e1, float x, float y) {
                    AllianceListPanel listPanel = new AllianceListPanel();
                    listPanel.setup(layout);
                    getLifecycle().pushPage(listPanel);
                }
            });
        }

    }
}
