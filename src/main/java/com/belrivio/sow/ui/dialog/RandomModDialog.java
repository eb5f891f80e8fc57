/*
 * Lists the random mods possible for an equipment slot, each with its effect at the equipment's
 * rank, together with how many mods remain for a given level. bind stores the equipment and level
 * and calls loadMods. loadMods fetches the slot's mods, builds the layout and attaches the confirm
 * handler, and equipment must be set before it runs because every step reads it.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.equipment.EquipmentMod;
import com.belrivio.sow.common.model.equipment.EquipmentRecipe;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.List;

public class RandomModDialog extends Dialog {

    private EquipmentRecipe equipment;
    private List<EquipmentMod> mods;
    private int level;

    public RandomModDialog bind(EquipmentRecipe equipment, int level) {
        this.equipment = equipment;
        this.level = level;
        loadMods();
        return this;
    }

    final void loadMods() {
        mods = EquipmentMod.getModsForSlot(equipment.getSlot());
        buildDialog();
        initConfirmButton();
    }

    private void buildDialog() {
        RootLayout root = UiHelper.getLayout("ui/dialog/baseDialog.json");
        root.findSwitch("title").text = equipment.getTitle();
        ContainerElement modDialog = UiHelper.getGroup("ui/dialog/equipmentRandomModDialog.json");
        ContainerElement modContainer = modDialog.findGroup("modContainer");
        // The remaining count uses the level passed to bind, while the effect values below use
        // equipment.getRank().
        modDialog.findSwitch("randomModDesc").text = TextManager.getText("ui",
                "equipment.mod.random.dialog.desc", equipment.getRemainingModCountForRank(level));
        // Stack one description label per mod, 35 units apart
        int offset = 0;
        for (EquipmentMod mod : mods) {
            LabelElement modDesc = UiHelper.getGroup(
                    "ui/equipment/equipmentMod.json").findSwitch("modDesc");
            modDesc.text = mod.describeEffect(mod.getRankValue(equipment.getRank()));
            // Labels sit at y 5, 40, 75 and so on, and the container height ends at 35 times the
            // mod count. With no mods, the container keeps its layout height.
            modDesc.y = 5 + offset;
            offset += 35;
            modContainer.addChild(modDesc);
            modContainer.height = offset;
        }
        layout(root, modDialog);
    }

    private void initConfirmButton() {
        Actor confirm = findActor("confirm");
        addDismissListener(confirm);
    }
}
