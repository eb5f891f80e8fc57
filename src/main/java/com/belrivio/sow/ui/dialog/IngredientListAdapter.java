/*
 * Feeds the ingredient scroll list. The dialog's available ingredient ids are sorted by quality
 * and split into rows of four, and each row is one list entry. createRow builds the layout nodes
 * for a row, with a cell for every slot including empty ones. bindActor then finds the built
 * actors by name, adds their buttons to one ButtonGroup and wires selection back to the dialog.
 * notifyChanged clears that group and rebuilds the rows from the dialog's current counts.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.gameplay.BoundedList;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.ObjectList;

import java.util.ArrayList;
import java.util.Collections;

class IngredientListAdapter extends ObjectList {

    final IngredientSelectDialog dialog;
    /**
     * Rows of up to four ingredient ids; a list position is an index into this list.
     */
    private ArrayList<BoundedList<Integer>> pages = new ArrayList<>();
    private ButtonGroup buttonGroup = new ButtonGroup();

    public IngredientListAdapter(IngredientSelectDialog dialog) {
        this.dialog = dialog;
        populatePages();
    }

    @Override
    public void notifyChanged() {
        super.notifyChanged();
        buttonGroup.clear();
        populatePages();
    }

    private void populatePages() {
        pages.clear();
        // With no ingredients there are no rows at all, so getCount is 0 rather than one empty
        // row.
        if (dialog.ingredientCounts.size() == 0) {
            return;
        }
        ArrayList<Integer> ingredientIds = new ArrayList<>();
        ingredientIds.addAll(dialog.ingredientCounts.keySet());
        Collections.sort(ingredientIds, new IngredientComparator(this));
        // Split the sorted ids into rows of four
        BoundedList<Integer> page = new BoundedList<>(4);
        for (Integer itemId : ingredientIds) {
            // add is treated as failing once the row already holds four ids, and the rejected id
            // then starts a new row. For example, 9 ids give rows of 4, 4 and 1.
            if (!page.add(itemId)) {
                pages.add(page);
                page = new BoundedList<>(4);
                page.add(itemId);
            }
        }
        // Adds the last, possibly partial row. It holds at least one id because the map was not
        // empty.
        pages.add(page);
    }

    @Override
    public UiNode createRow(int position, Object _page) {
        BoundedList<Integer> page = (BoundedList<Integer>) _page;
        return buildPageView(position, page);
    }

    public UiNode buildPageView(int position, BoundedList<Integer> page) {
        UiNode pageView = UiHelper.getGroup("ui/forge/ingredientInventoryListItem.json");
        float x = 0;
        // The loop treats null entries from padToCapacity as empty slots, so a short row still
        // gets a placeholder cell for each unused slot.
        for (Integer ingredientId : page.padToCapacity()) {
            boolean exists = ingredientId != null;
            ContainerElement item = UiHelper.getGroup("ui/equipment/selectableIngredientItem.json");
            item.findChild("exists").visible = exists;
            item.findChild("empty").visible = !exists;
            if (exists) {
                Item ingredient = Item.getItem(ingredientId);
                item.findButton("selectable").checkButton = true;
                // bindActor uses this name to find the cell's actor again, so the two formats must
                // match.
                item.name = String.format("ingredient#%d", ingredientId);
                item.findJoint("icon").file = ingredient.getImagePath();
                item.findSwitch("count").text = String.format("x%d", dialog.ingredientCounts.get(ingredientId));
            }
            item.x = x;
            pageView.addChild(item);
            // Cells run left to right, each followed by a 22-unit gap.
            x += item.width + 22.0f;
        }
        return pageView;
    }

    @Override
    public void bindActor(int position, Actor actor) {
        super.bindActor(position, actor);

        Group slotView = (Group)actor;
        BoundedList<Integer> page = getPageItems(position);
        // The first null is taken as the start of the padding and ends the row.
        for (Integer ingredientId : page.padToCapacity()) {
            if (ingredientId == null) {
                break;
            }

            Group itemView = (Group)slotView.findActor(String.format("ingredient#%d", ingredientId));
            Button selectable = (Button)itemView.findActor("selectable");
            buttonGroup.add(selectable);
            // When nothing is selected yet (0), the first button bound is checked and becomes the
            // selection. After that, only the button whose id equals the selection is checked. The
            // int-to-Integer comparison unboxes, so it compares values.
            if (dialog.selectedIngredient == 0 || dialog.selectedIngredient == ingredientId) {
                selectable.setChecked(true);
                dialog.selectedIngredient = ingredientId;
            }
            selectable.addListener(new IngredientClickListener(this, ingredientId));
        }
    }

    public BoundedList<Integer> getPageItems(int position) {
        return pages.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getPageItems(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

}
