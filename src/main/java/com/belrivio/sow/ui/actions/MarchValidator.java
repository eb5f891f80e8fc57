/*
 * Decides whether the player's city may start a march and shows a warning for the first unmet
 * condition. The checks run in a fixed order: a built muster field, then a free march slot, then
 * at least one hero reporting recovered. At most one dialog is shown per call, and true is
 * returned only when all three checks pass.
 */
package com.belrivio.sow.ui.actions;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.pane.Dialog;

public class MarchValidator {

    public static boolean tryMarch(MarchType type, Player player, Tile target, Stage stage) {
        return tryMarch(type, player, target.getX(), target.getY(), stage);
    }

    public static boolean tryMarch(MarchType type, Player player, int targetX, int targetY, Stage stage) {
        boolean tryMarch = false;

        City city = player.getCity();
        // Level 0 means the muster field is not built. This warning goes to the stage set in
        // Navigator.init, not to the stage argument.
        if (city.getBuildingLevel(BuildingType.MUSTER_FIELD) == 0) {
            Navigator.showBuildingNotExist(BuildingType.MUSTER_FIELD);
        } else if (city.isMarchSlotsFull()) {
            String content = TextManager.getText(
                    "ui", "march.queueFullWarning", BuildingType.MUSTER_FIELD.getDisplayName());
            Dialog.info(TextManager.getText("ui", "dialog.warning"), content).show(stage);
        } else if (!hasBusyUnit(city)) {
            Navigator.showIdleHeroNotExist(city);
        } else {
            // Both preference branches yield true, so reaching this point always allows the march.
            if (!player.getPreferences().isFteCompleted()) {
                tryMarch = true;
            } else {
                tryMarch = true;
            }
        }
        return tryMarch;
    }

    /**
     * Stops at the first hero whose isRecovered returns true; an empty hero list gives false.
     */
    public static boolean hasBusyUnit(City city) {
        boolean hasBusyUnit = false;
        for (Hero hero : city.getHeroes()) {
            if (hero.isRecovered()) {
                hasBusyUnit = true;
                break;
            }
        }
        return hasBusyUnit;
    }
}
