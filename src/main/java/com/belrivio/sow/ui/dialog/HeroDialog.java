/*
 * Builds a dialog from the hero.json layout that shows one hero's details and skills, with an
 * optional second button. The package fields for that button's text and listener must be set
 * before buildDialog runs, and HeroDialogBuilder does this. Layout slots are edited first and then
 * laid out into this dialog. Only after that can actors be looked up by name to place the coin
 * mark and attach listeners.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.TextButtonElement;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.StyledTextImage;

public class HeroDialog extends Dialog {

    private Hero hero;
    String confirmText;
    String dismissText;
    TapGestureListener dismissListener;

    public HeroDialog buildDialog(Hero hero) {
        this.hero = hero;
        RootLayout root = UiHelper.getLayout("ui/dialog/hero.json");
        TextButtonElement confirmButton = root.findSlot("confirm");
        // Without confirmText the label from the layout file stays.
        if (confirmText != null) {
            confirmButton.text = confirmText;
        }
        // Setting dismissText is what makes the dismiss button visible. The two buttons are then
        // placed side by side, at x 69 and x 363.
        if (dismissText != null) {
            TextButtonElement dismissButton = root.findSlot("dismiss");
            dismissButton.visible = true;
            dismissButton.text = dismissText;
            dismissButton.x = 69;
            confirmButton.x = 363;
        }
        UiBinder.bindHeroDetails(root.findChild("heroInfo"), hero, true, true);
        UiBinder.bindHeroSkills(root, hero, false);
        root.layoutChildren(this);

        // Place the coin mark right after the salary text
        Actor coinMark = findActor("coinMark");
        // This runs after layoutChildren, because the salary actor and its measured image width
        // only exist once the layout has been applied.
        StyledTextImage salaryText = (StyledTextImage)findActor("salary");
        float x = salaryText.getX();
        // The gap is 5 units times the minimum screen scale, so it grows and shrinks with the
        // screen.
        coinMark.setX(x + salaryText.getImageWidth() + 5 * ScreenScale.getMinScale());

        Actor confirmButtonActor = findActor("confirm");
        addDismissListener(confirmButtonActor);
        addDismissListener(findActor("closeButton"));
        Actor dismissButton = findActor("dismiss");
        // findActor returns null when the layout has no dismiss actor. The caller's listener is
        // added ahead of the dismiss listener.
        if (dismissButton != null) {
            if (dismissListener != null) {
                dismissButton.addListener(dismissListener);
            }
            addDismissListener(dismissButton);
        }
        return this;
    }
}
