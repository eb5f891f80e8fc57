/*
 * Shows the daily login reward grid with the player's login streak and markers for claimed and
 * claimable rewards. show stores the day and the reward list and calls rebuild. rebuild clears the
 * dialog, builds the layout nodes in buildDialog, and then in bindRewardItems finds the created
 * actors by name to set icons, animate the claimable cell and attach tap handlers. Both steps
 * compare each reward's index with the login streak: lower indices are shown as acquired, and the
 * equal index is marked claimable when canClaimLoginReward allows it.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrivio.sow.action.PopInAction;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.TechRef;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.TextElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.TextureCache;

public class LoginRewardDialog extends Dialog {

    int rewardDay;
    /**
     * One reward per grid cell, in cell order.
     */
    private TechRef[] rewards;

    public LoginRewardDialog show(int rewardDay, TechRef[] techRef) {
        this.rewardDay = rewardDay;
        this.rewards = techRef;
        rebuild();
        return this;
    }

    final void rebuild() {
        clear();
        buildDialog();
        bindRewardItems();
    }

    private void buildDialog() {
        Player player = PlayerActions.getPlayer();
        RootLayout root = UiHelper.getLayout("ui/reward/loginRewardDialog.json");
        root.findSwitch("title").text = TextManager.getText("ui","login.reward.title");

        TextElement loginCountText = root.findChildAs("loginCount", TextElement.class);
        int loginCount = player.getAcquisition().getLoginStreak();
        loginCountText.text = String.valueOf(loginCount);


        UiNode midFrame = root.findChild("midFrame");
        UiNode bottomFrame = root.findChild("bottomFrame");

        // Grid of six items per row; unused cells are hidden
        ContainerElement rewardFrame = root.findGroup("rewardFrame");
        // The row count is ceilDiv of the reward count by 6. With ceiling division, 14 rewards
        // give 3 rows, or 18 cells, and cells 14 to 17 stay blank.
        for (int i = 0, rewardIndex = 0; i < CommonUtils.ceilDiv(rewards.length, 6); i++) {
            for (int j = 0; j < 6; j++, rewardIndex++) {
                UiNode itemView = UiHelper.getGroup("ui/reward/loginItem.json");

                // Cells are 110 units apart across a row and 112 units apart down the grid.
                itemView.x = j * 110;
                itemView.y = i * 112;
                if (rewardIndex < rewards.length) {
                    TechRef techRef = rewards[rewardIndex];
                    itemView.name = String.format("rewardItem#%d", rewardIndex);
                    itemView.findSwitch("count").text = String.format("x%d", techRef.amount);

                    // The cell at the streak index is the next reward. It is marked acquirable
                    // only when canClaimLoginReward accepts player.getSecond(); otherwise it has
                    // no marker.
                    if (rewardIndex == loginCount) {
                        if (player.getAcquisition().canClaimLoginReward(player.getSecond())) {
                            itemView.findChild("acquirable").visible = true;
                        }
                    } else if (rewardIndex < loginCount) {
                        itemView.findChild("acquired").visible = true;
                    }
                } else {
                    // Padding cells hide their content and get no name, so bindRewardItems never
                    // looks them up.
                    itemView.findChild("exists").visible = false;
                }

                rewardFrame.addChild(itemView);
            }
            // The frame grows by one row height per row, starting from its height in the layout
            // file.
            rewardFrame.height += 112;
        }

        // midFrame grows by the whole reward frame height and bottomFrame moves below it. The root
        // height then adds a 40-unit margin (10 * 4).
        midFrame.height += rewardFrame.height;
        bottomFrame.y = midFrame.y + midFrame.height;
        root.height = bottomFrame.y + bottomFrame.height + 10 * 4;
        root.layoutChildren(this);

    }

    // Square crop from the center of the texture
    private TextureRegionDrawable createIconDrawable(TechRef techRef) {
        Texture tex = TextureCache.getTexture(techRef.displayName());
        // This crops a square from the center of the texture. For example, a 128x96 texture gives
        // size 96 and a region starting at (16, 0).
        int size = Math.min(tex.getWidth(), tex.getHeight());
        return new TextureRegionDrawable(new TextureRegion(tex,
                (tex.getWidth() - size) / 2, (tex.getHeight() - size) / 2,
                size, size));

    }

    private void bindRewardItems() {
        Player player = PlayerActions.getPlayer();
        int loginCount = player.getAcquisition().getLoginStreak();
        for (int i = 0; i < rewards.length; i++) {
            TechRef techRef = rewards[i];
            // buildDialog set these names only on real reward cells, which is why this loop runs
            // over rewards.length.
            Group actor = this.<Group>findActor(String.format("rewardItem#%d", i));
            Image image = actor.findActor("itemImage");
            image.setDrawable(createIconDrawable(techRef));

            // This is the same claim test as in buildDialog, so the pulsing flare and the claim
            // handler go only to the cell shown as acquirable.
            if (player.getAcquisition().canClaimLoginReward(player.getSecond()) && i == loginCount) {
                Image flare = actor.findActor("acquirable");
                // The flare pulses forever, fading to alpha 0.3 over 0.7 s and back to 1.0 over
                // 0.6 s.
                flare.addAction(Actions.forever(Actions.sequence(
                        Actions.alpha(0.3f, 0.7f),
                        Actions.alpha(1.0f, 0.6f)
                )));

                actor.addListener(new LoginRewardClickListener(this, loginCount));
            } else {
                actor.addListener(new MapObjectClickListener(this, techRef));
            }
        }
        Actor closeButton = findActor("closeButton");
        addDismissListener(closeButton);

    }

    @Override
    public void show(Stage stage) {
        // The pop-in action is added before the superclass show puts the dialog on the stage.
        addAction(new PopInAction());
        super.show(stage);
    }
}
