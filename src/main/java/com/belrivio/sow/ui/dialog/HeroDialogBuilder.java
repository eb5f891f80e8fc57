/*
 * Fluent builder that writes optional confirm text, dismiss text and a dismiss listener into a
 * single HeroDialog instance. build then calls buildDialog with the hero. Setters must come before
 * build, and every build reuses that same dialog.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.ui.input.TapGestureListener;

public class HeroDialogBuilder {

    private HeroDialog dialog = new HeroDialog();

    public HeroDialogBuilder setConfirmText(String confirmText) {
        dialog.confirmText = confirmText;
        return this;
    }

    public HeroDialogBuilder setDismissText(String dismissText) {
        dialog.dismissText = dismissText;
        return this;
    }

    public HeroDialogBuilder setDismissListener(TapGestureListener listener) {
        dialog.dismissListener = listener;
        return this;
    }

    public HeroDialog build(Hero hero) {
        return dialog.buildDialog(hero);
    }
}
