/*
 * Renders the player's own referral code, referral count and the full reward ladder, then wires
 * the input and claim buttons. refresh rebuilds everything from the layout files and clears the
 * old actors. The callbacks in this package call it again after each server answer or claim. Every
 * reward the referral count reaches uses the satisfied layout, with an acquire button named
 * acquire#index or a rewarded mark. Listeners can only be attached after applyToContainer has
 * created the actors.
 */
package com.belrivio.sow.referrer;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.ReferralReward;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.UiHelper;

public class MyReferrerPage extends PaneGroup {

    private UiNode rootWidget;
    private Player player;

    public MyReferrerPage setup(Player player, UiNode rootWidget) {
        this.player = player;
        this.rootWidget = rootWidget;
        refresh();
        return this;
    }

    final void refresh() {
        // The code input shows only while the player has no id; once one exists, the display
        // replaces it.
        boolean hasReferrer = player.getReferrer().getMyId() != null;

        ContainerElement root = UiHelper.getGroup("ui/referrer/myReferrer.json");

        root.findChild("referrerInput").visible = !hasReferrer;
        root.findChild("referrerDisplay").visible = hasReferrer;

        root.findSwitch("myReferrerID").text = TextManager.getText("ui", "referrer.ID", player.getReferrer().getMyId());
        root.findSwitch("referredCount").text = TextManager.getText("ui", "referrer.count", player.getReferrer().getReferralCount());

        ContainerElement rewardContainer = root.findGroup("rewardContainer");
        for (ReferralReward reward : ReferralReward.getAll()) {
            UiNode rewardWidget;
            // Example: with 3 referrals, rewards needing 1 or 3 use the satisfied layout and a
            // reward needing 5 uses the plain one.
            if (player.getReferrer().getReferralCount() >= reward.referredCount) {
                int rewardIndex = ReferralReward.indexOf(reward);
                boolean rewarded = player.getReferrer().isRewardReceived(rewardIndex);

                rewardWidget = UiHelper.getGroup("ui/referrer/satisfiedReward.json");
                rewardWidget.findChild("acquire").visible = !rewarded;
                // The index-based name is what the listener loop below looks up.
                rewardWidget.findChild("acquire").name = String.format("acquire#%d", rewardIndex);
                rewardWidget.findChild("rewarded").visible = rewarded;
            } else {
                rewardWidget = UiHelper.getGroup("ui/referrer/reward.json");
            }
            rewardWidget.findSwitch("desc").text = reward.describe();
            rewardWidget.findJoint("icon").file = reward.getItemImage();

            rewardContainer.addChild(rewardWidget);
            // Rows stack downward by current height plus a 5-unit gap; rows 40 high land at y 0,
            // 45, 90.
            rewardWidget.y = rewardContainer.height;
            rewardContainer.height += rewardWidget.height + 5;
        }

        // Old actors are cleared first, so repeated refreshes do not pile up listeners or widgets.
        clear();
        root.applyToContainer(rootWidget, this);

        findActor("inputReferrer").addListener(new ReferrerInputListener(this));
        for (int i = 0; i < ReferralReward.getAll().length; i++) {
            // Only reached rewards got an acquire#index name above; a missing actor is skipped.
            Actor actor = findActor(String.format("acquire#%d", i));
            if (actor != null) {
                actor.addListener(new RewardAcquireListener(this, i));
            }
        }
    }
}
