/*
 * Shows the details of one piece of equipment. setEquipment stores it and refreshes. The refresh
 * loads the dialog layout, resizes it for the number of modifiers, fills it through EquipmentViews
 * and lays it into this dialog. Close and dismiss taps are bound after that.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.layout.ButtonElement;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.EquipmentViews;
import com.belrivio.sow.ui.detail.UiHelper;

public class EquipmentDialog extends Dialog {
    private Equipment equipment;
    private RootLayout dialog;

    public EquipmentDialog setEquipment(Equipment equipment) {
        this.equipment = equipment;
        refresh();
        return this;
    }

    private void refresh() {
        buildDialog();
        bindButtons();
    }

    private void buildDialog() {
        dialog = UiHelper.getLayout("ui/equipment/equipmentDialog.json");
        // Size changes must happen before layoutChildren, which builds the actors from these
        // values.
        adjustHeightForSlots();
        fillDetail();
        dialog.layoutChildren(this);
    }

    private void fillDetail() {
        EquipmentViews.bindEquipmentInfo( dialog.findGroup("equipmentInfoDetail"), equipment );
    }

    private void adjustHeightForSlots() {
        ButtonElement dismissButton = dialog.findSlot( "dismiss" );
        ContainerElement detail = dialog.findGroup("equipmentInfoDetail");
        // Extra height depends on the modifier count: 2 to 4 modifiers add 64 and 5 or 6 add 128,
        // while other counts leave the layout unchanged. For example, 5 modifiers grow the dialog
        // by 128 and add 15 to the detail's y.
        switch( equipment.getModifiers().size() ) {
            case 2:
            {
                dialog.height += 64;
                dismissButton.y -= 10;
                detail.y += 20;
                break;
            }
            case 3:
            {
                dialog.height += 64;
                detail.y += 10;
                break;
            }
            case 4: {
                dialog.height += 64;
                detail.y -= 5;
                break;
            }
            case 5: {
                dialog.height += 128;
                detail.y += 15;
                break;
            }
            case 6: {
                dialog.height += 128;
                break;
            }
        }
    }

    private void bindButtons() {
        // Both buttons only close the dialog.
        addDismissListener( findActor( "closeButton" ) );
        addDismissListener( findActor( "dismiss" ) );
    }
}
