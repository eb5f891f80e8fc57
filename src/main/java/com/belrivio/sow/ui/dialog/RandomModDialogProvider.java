package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.common.model.equipment.EquipmentRecipe;

public class RandomModDialogProvider {

    /**
     * One dialog is reused across calls. Each call binds it to the given equipment and level,
     * which builds it, because loadMods reads equipment.
     */
    private RandomModDialog dialog = new RandomModDialog();

    public RandomModDialog getDialog(EquipmentRecipe equipment, int level) {
        dialog.bind(equipment, level);
        return dialog;
    }
}
