/*
 * Supplies one list row per EquipmentType, in declaration order, for the forge's equipment type
 * list. createRow builds each row from a layout template with an icon, a title and a craftable
 * count. The count is read from the owning page's craftCounts map. bindActor later moves the count
 * label to sit just after the title's drawn text.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.detail.UiHelper;

class EquipmentTypeListAdapter extends ObjectList {
    final EquipmentTypeListPage owner;

    @Override
    public UiNode createRow(int index, Object item) {
        return buildItemView(index, (EquipmentType) item);
    }

    public UiNode buildItemView(int position, EquipmentType item) {
        // The stored Integer is turned into an int here; the craftable label below is shown only
        // when this count is above zero.
        int count = CommonUtils.unboxInt(owner.craftCounts.get(item));
        ContainerElement itemContainer = UiHelper.getGroup("ui/forge/equipmentTypeListItem.json");
        itemContainer.findJoint("icon").file = item.getIconPath();
        itemContainer.findSwitch("title").setText(item.getTitle());
        itemContainer.findSwitch("craftable").visible = (count > 0);
        itemContainer.findSwitch("craftable").text = TextManager.getText("ui", "forge.equipment.recipe.list.craftable.count", count);
        // Hides the divider under the last row. With 13 types, rows 0 to 11 get one and row 12
        // does not.
        itemContainer.findChild("separator").visible = (position + 1 < EquipmentType.values().length);
        return itemContainer;
    }

    @Override
    public void bindActor(int index, Actor actor) {
        Group item = (Group) actor;
        StyledTextImage name = (StyledTextImage) item.findActor("title");
        Actor craftable = item.findActor("craftable");
        float nameX = name.getX();
        // Places the label 10 scaled units to the right of the title's drawn width, so it follows
        // titles of any length.
        float x = nameX + name.getImageWidth() + 10 * ScreenScale.getMinScale();
        craftable.setX(x);
    }

    public EquipmentType getType(int position) {
        return EquipmentType.values()[position];
    }

    @Override
    public Object getItem(int position) {
        return getType(position);
    }

    @Override
    public int getCount() {
        return EquipmentType.values().length;
    }

    EquipmentTypeListAdapter(EquipmentTypeListPage owner) {
        this.owner = owner;
    }
}
