/*
 * Builds the alliance founding page. A player with no alliance gets a creation form. A player who
 * already has one gets an edit form, with the name locked and the name and description filled in.
 * setup stores the panel and the current player, then build loads the layout, adjusts it, turns it
 * into actors inside this group, restores the open toggle and attaches the tap listener.
 * restoreOpenToggle and bindActions look actors up by name, so they must run after
 * applyToContainer has created them.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.AllianceValidator;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.InputElement;
import com.belrivio.sow.layout.TextButtonElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.LabelHolder;

public class AllianceFoundationPage extends PaneGroup {
    /**
     * Package-visible so FoundationActionListener can read it and choose between a create request
     * and an update request.
     */
    Player player;
    private UiNode panel;
    private ContainerElement foundationWidget;

    public AllianceFoundationPage setup(UiNode panel) {
        this.panel = panel;
        player = PlayerActions.getPlayer();
        build();
        return this;
    }

    private void build() {
        // The layout node tree is edited in place below (text, visibility, positions, height),
        // before applyToContainer turns it into actors.
        foundationWidget = UiHelper.getGroup("ui/alliance/foundation.json");
        if (!player.hasAlliance()) {
            // form for foundation
            buildNewAllianceForm();
        } else {
            buildUpdateForm();
        }
        foundationWidget.applyToContainer(panel, this);
        restoreOpenToggle();
        bindActions();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UiHelper.linkScrollPanes(
                (ScrollPane) findActor("descScrollPane"),
                getLifecycle().getScrollPane());
    }

    private void buildNewAllianceForm() {
        TextButtonElement action = foundationWidget.findSlot("action");
        action.text = TextManager.getText("ui", "alliance.found");
        foundationWidget.findSwitch("message").text = TextManager.getText("ui", "alliance.foundationMessage");
        // Uses the current position and player.getSecond() to decide whether the founding cooltime
        // has passed.
        boolean canApply = AllianceValidator.isCooltimeOver(PlayerActions.getPosition(), player.getSecond());
        if (canApply) {
            // conditions satisfied, hide condition unit
            UiNode condition = foundationWidget.findChild("condition");
            // When the condition is already met, its block is hidden. The button and the whole
            // widget then move up by the block's height so no gap is left: a block 120 high lowers
            // both action.y and the widget height by 120.
            condition.visible = false;
            action.y -= condition.height;
            foundationWidget.height -= condition.height;
        }
        // Enabled when validation passes. Also enabled when the player has no alliance, display
        // level is 15 or above, and city gold is at least 50000.
        action.isDisabled = !(canApply || (!player.hasAlliance() && player.getDisplayLevel() >= 15 && player.getCity().getGold() >= 50000));
    }

    private void buildUpdateForm() {
        // hide condition
        foundationWidget.findChild("condition").visible = false;
        foundationWidget.findSlot("action").text = TextManager.getText("ui", "alliance.update");
        foundationWidget.findSwitch("message").text = TextManager.getText("ui", "alliance.updateInfoMessage");
        ((InputElement)foundationWidget.findChildAs("allianceName", InputElement.class)).editable = false;
        ((InputElement)foundationWidget.findChildAs("allianceName", InputElement.class)).text = player.getAlliance().getName();
        ((InputElement)foundationWidget.findChildAs("allianceDescription", InputElement.class)).text = player.getAlliance().getDesc();
        // Moves the button and shrinks the widget by a fixed 140, instead of by the condition
        // node's measured height as the creation form does.
        foundationWidget.findSlot("action").y -= 140f;
        foundationWidget.height -= 140f;
    }

    private void restoreOpenToggle() {
        Button button = findActor("open");
        // The layout may lack an "open" toggle, in which case nothing is restored.
        if (button != null) {
            // Cleared first, so a player without an alliance always starts with the toggle
            // unchecked.
            button.setChecked(false);
            if (player.getAlliance() != null) {
                button.setChecked(player.getAlliance().isOpen());
            }
        }
    }

    private void bindActions() {
        // The button is handed to the listener so that its disabled state is checked at tap time.
        final LabelHolder button = findActor("action");
        button.addListener(new FoundationActionListener(this, button));
    }
}
