/*
 * List adapter behind the reinforcement scroll list. It holds an ordered copy of the marches and
 * builds one row per march from the layout path it is given. setItems replaces the contents and
 * notifies the list, and createRow and getItem delegate to createItemView and getItemAt. Each row
 * shows the owner name, might, troop count and food upkeep.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.battle.Army;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayList;
import java.util.Collections;

class ReinforcementListAdapter extends ObjectList {
    final ReinforcementPage owner;
    private String itemLayout;
    private ArrayList<March> items;

    @Override
    public UiNode createRow(int position, Object data) {
        return createItemView(position, (March) data);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    ReinforcementListAdapter(ReinforcementPage page, String layout) {
        this.owner = page;
        this.itemLayout = layout;
        this.items = new ArrayList<>();
    }

    public void setItems(March... items) {
        this.items.clear();
        // A null varargs array, as passed by updateSummary(null), leaves the list empty.
        if (items != null) {
            Collections.addAll(this.items, items);
        }
        notifyChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public March getItemAt(int position) {
        return items.get(position);
    }

    public UiNode createItemView(int position, March march) {
        Army army = march.getArmy();
        UiNode n = UiHelper.getGroup(itemLayout);
        // The separator is hidden on the last row only; with 3 items, rows 0 and 1 show it and row
        // 2 does not.
        n.findChild("separator").visible = position + 1 < getCount();
        // The username label is set only when the march has an owner; otherwise it keeps the
        // layout's text.
        if (march.getOwner() != null) {
            setItemLabel(n, "username", march.getOwnerName());
        }

        setItemLabel(n, "might", TextManager.getText("ui", "reinforce.might", army.getMight()));
        setItemLabel(n, "troops", TextManager.getText("ui", "reinforce.troopCount", army.getTroopCount()));
        setItemLabel(n, "consumeFood", TextManager.getText("ui", "reinforce.consumeFood", army.getUpkeep()));

        return n;
    }

    private void setItemLabel(UiNode container, String prop, String text) {
        LabelElement label = container.findSwitch(prop);
        // A layout without the named label is skipped rather than failing.
        if (label != null) label.setText(text);
    }
}
