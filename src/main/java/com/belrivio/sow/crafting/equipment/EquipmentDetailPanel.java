/*
 * Shows the details of one piece of equipment, with sell and disassemble buttons. show() stores
 * the item and root, then refresh() runs three steps in order: it fills the layout data and builds
 * the actors, shifts the button row, and attaches listeners. The later steps look up actors that
 * the build creates. The listeners read the equipment field back from this panel.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.detail.EquipmentViews;
import com.belrivio.sow.ui.detail.UiHelper;

import java.text.MessageFormat;

public class EquipmentDetailPanel extends PaneGroup {

    private UiNode root;

    Equipment equipment;

    public void show(Equipment equipment, UiNode root) {
        this.equipment = equipment;
        this.root = root;
        refresh();
    }

    private void refresh() {
        fillDetails();
        adjustButtonPosition();
        bindButtons();
    }

    private void fillDetails() {
        ContainerElement container = UiHelper.getGroup("ui/equipment/equipment.json");
        ContainerElement eqInfo = container.findGroup("equipmentInfoDetail");
        EquipmentViews.bindEquipmentInfo(eqInfo, equipment);
        // The sell price is the item's value formatted through MessageFormat with no other text
        // around it.
        container.findSwitch("sellPrice").text = MessageFormat.format("{0}", equipment.getValue());
        container.rebuildGroup(root, this);
    }

    private void adjustButtonPosition() {
        StyledTextImage mods = (StyledTextImage) findActor("mods");
        Group buttonContainer = (Group) findActor("buttonContainer");
        // Lowers the button row by the height of the mods image so the buttons sit below that
        // text.
        buttonContainer.setY(buttonContainer.getY() - mods.getImageHeight());
    }

    private void bindButtons() {
        findActor("sell").addListener(new SellClickListener(this));
        findActor("disassemble").addListener(new DisassembleClickListener(this));
    }


}
