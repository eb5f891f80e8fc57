/*
 * Shows the reward for reaching a level: resource amounts in a titled section, plus at most one
 * item. showLevelUp fills the levelUp.json layout, shrinks it when there is no item, lays it out
 * into this dialog and then starts a fade-and-grow animation. The dialog is marked not closable.
 * tryDismiss removes it from the ScreenStack only while it is on a stage.
 */
package com.belrivio.sow.ui.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.ResourceData;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.ExperienceTable;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.net.ScreenStack;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.Map;

public class LevelUpDialog extends Dialog {

    public LevelUpDialog showLevelUp(int level) {
        ResourceData data = ExperienceTable.getReward(level);
        Resources resource = data.toResources();
        Item item = null;
        int amount = 0;
        // Only the first item reward is shown
        if (data.item != null && data.item.size() > 0) {
            // The map's iteration order decides which item is shown.
            Map.Entry<Integer, Integer> entry = data.item.entrySet().iterator().next();
            item =  Item.getItem(entry.getKey());
            amount = entry.getValue();
        }
        RootLayout root = UiHelper.getLayout("ui/dialog/levelUp.json");
        ContainerElement info = UiBinder.createResourceDetail(resource);
        ContainerElement section = UiBinder.createTitledSection(
                TextManager.getText("ui", "levelUpDialog.resource"), info);
        // Fixed offsets place the resource section inside contentView.
        section.x = 45.0f;
        section.y = 185.0f;
        UiNode contentView = root.findChild("contentView");
        contentView.addChild(section);

        root.findSwitch("message").text = TextManager.getText("ui", "levelUpDialog.message", level);
        if (item != null) {
            root.findJoint("itemIcon").file = item.getImagePath();
            root.findSwitch("itemName").text = String.format("%s x %d", item.getTitle(), amount);
        } else {
            // With no item, the item row's 128 units are taken off both the root and contentView,
            // and itemReward is removed so no blank slot remains.
            root.height -= 128;
            root.findChild("contentView").height -= 128;
            root.removeChild("itemReward");
        }
        root.layoutChildren(this);

        Actor ok = findActor("ok");
        addDismissListener(ok);

        // The origin is set to the center so the scale animation grows from the middle rather than
        // from a corner.
        setOrigin(getWidth() / 2, getHeight() / 2);
        // The dialog fades in over 0.4 s while it scales from 30% to full size over 0.6 s with a
        // swing-out overshoot.
        addAction(Actions.parallel(
                sequence(alpha(0.0f), alpha(1.0f, 0.4f)),
                sequence(
                        scaleTo(0.3f, 0.3f),
                        scaleTo(1.0f, 1.0f, 0.6f, Interpolation.swingOut)
                )
        ));
        setClosable(false);
        return this;

    }

    @Override
    public boolean tryDismiss() {
        // If the dialog is not on a stage there is nothing to remove, and false reports that
        // nothing was dismissed.
        if (getStage() == null) {
            return false;
        }
        ScreenStack.getInstance().removeScreen(this);
        return true;
    }
}
