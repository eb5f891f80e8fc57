/*
 * Renders the parent referrer pane: a checklist of conditions, the parent code input and the basic
 * reward button. refresh derives every state from the player's referrer data, rebuilds from the
 * layout file and then attaches listeners. The two callbacks in this package call refresh again
 * after a server answer. Once the reward is received, the input and reward button stay disabled
 * and no listeners are attached.
 */
package com.belrivio.sow.referrer;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.InputElement;
import com.belrivio.sow.layout.TextButtonElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.UiHelper;

public class ParentReferrerPage extends PaneGroup {
    private UiNode rootWidget;
    Player player;

    public ParentReferrerPage setup(Player player, UiNode rootWidget) {
        this.player = player;
        this.rootWidget = rootWidget;
        refresh();
        return this;
    }

    /**
     * Rows stack downward with a 7-unit gap; a completed row uses the white style and shows its
     * check mark, and an open row uses dark red.
     */
    private void addConditionRow(ContainerElement container, String label, boolean completed) {
        UiNode conditionRow = UiHelper.getGroup("ui/referrer/condition.json");
        conditionRow.findSwitch("condition").text = TextManager.getText("ui", label);
        UiHelper.applyTextColor(conditionRow.findSwitch("condition"), completed ? "whiteLarge": "darkRedLarge");

        conditionRow.findChild("complete").visible = completed;

        conditionRow.y = container.height;
        container.addChild(conditionRow);
        container.height += conditionRow.height + 7.0f;
    }

    /**
     * Reads the referrer state once at the start, so the whole layout is built from one consistent
     * set of values.
     */
    final void refresh() {
        boolean rewardReceived = player.getReferrer().isRewardClaimed();
        boolean hasParent = player.getReferrer().getParentId() != null;
        boolean canAcquire = player.getReferrer().canClaimReward();

        ContainerElement root = UiHelper.getGroup("ui/referrer/parentReferrer.json");

        ContainerElement conditionContainer = root.findGroup("conditionContainer");
        addConditionRow(conditionContainer, "referrer.condition.alliance", player.hasAlliance());
        // The level condition is met at a display level of 15 or more.
        addConditionRow(conditionContainer, "referrer.condition.level", player.getDisplayLevel() >= 15);
        addConditionRow(conditionContainer, "referrer.condition.parent", player.getReferrer().getParentId() != null);

        TextButtonElement inputButton = root.findSlot("inputReferrer");
        // After the reward is received the input button is disabled. Its label reads as an update
        // when a parent id already exists.
        inputButton.isDisabled = rewardReceived;
        inputButton.text = hasParent ?
                TextManager.getText("ui", "referrer.parent.update") :
                TextManager.getText("ui", "referrer.input");

        InputElement referrerField = root.findChildAs("referrerID", InputElement.class);
        referrerField.editable = !rewardReceived;
        referrerField.text = player.getReferrer().getParentId();

        TextButtonElement acquireButton = root.findSlot("acquire");
        acquireButton.text = rewardReceived ?
                TextManager.getText("ui", "referrer.receivedBasicReward") :
                TextManager.getText("ui", "referrer.acquireBasicReward");
        // The button is disabled when the claim is not allowed or already done.
        acquireButton.isDisabled = !canAcquire || rewardReceived;

        // Clearing first stops repeated refreshes from stacking old actors and listeners.
        clear();
        root.applyToContainer(rootWidget, this);

        if (!rewardReceived) {
            Button button = (Button) findActor("acquire");
            // A disabled button gets no listener, so it cannot start a claim.
            if (!button.isDisabled()) {
                button.addListener(new ParentAcquireListener(this));
            }
            findActor("inputReferrer").addListener(new ParentInputListener(this));
        }
    }
}
