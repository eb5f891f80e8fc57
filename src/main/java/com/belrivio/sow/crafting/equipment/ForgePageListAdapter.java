/*
 * Supplies one list row per ForgePage constant, in declaration order, for the forge main page.
 * Each row shows the page's icon, title and description plus a status line computed from the
 * owner's model. This status is how the craft-equipment row names an active craft.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.ui.detail.UiHelper;

class ForgePageListAdapter extends ObjectList {

    final ForgeMainPage owner;

    ForgePageListAdapter(ForgeMainPage owner) {
        this.owner = owner;
    }

    @Override
    public UiNode createRow(int position, Object data) {
        return buildItemView(position, (ForgePage) data);
    }

    public UiNode buildItemView(int position, ForgePage page) {
        ContainerElement item = UiHelper.getGroup("ui/forge/equipmentPageListItem.json");
        item.findJoint("icon").file = page.getIconPath();
        item.findSwitch("name").setText(page.getTitle());
        item.findSwitch("state").setText(page.getCraftingMessage(owner.model));
        item.findSwitch("desc").setText(page.getDescription());
        // The last row gets no separator: with four pages, only positions 0 to 2 show one.
        item.findChild("separator").visible = (position + 1 < getCount());
        return item;
    }

    @Override
    public Object getItem(int position) {
        return getPage(position);
    }

    public ForgePage getPage(int position) {
        return ForgePage.values()[position];
    }

    @Override
    public int getCount() {
        return ForgePage.values().length;
    }
}
