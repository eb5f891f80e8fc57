package com.belrivio.sow.ui.dialog;

public class RandomModDialogProvider {

    /**
     * One dialog is reused across calls. bind must have been called on it first, because loadMods
     * reads equipment.
     */
    private RandomModDialog dialog = new RandomModDialog();

    public RandomModDialog getDialog() {
        dialog.loadMods();
        return dialog;
    }
}
