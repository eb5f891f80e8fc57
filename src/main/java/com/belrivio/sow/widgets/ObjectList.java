/*
 * Base list adapter whose hooks return empty defaults: zero items, null rows, null items and type
 * 0. Subclasses override getCount, createRow, getItem and getItemType. Every row takes the height
 * of one template row built from item 0 and then cached.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.layout.UiNode;

public class ObjectList<T> extends ListAdapter<T> {
    private UiNode rowWidget;

    public ObjectList() {
    }

    @Override
    float getTotalHeight() {
        // The zero check keeps an empty list from building the template; 5 items with a template
        // actualHeight of 48 give 240.
        return getCount() == 0 ? 0 : getCount() * getTemplate().actualHeight;
    }

    @Override
    float getItemHeight(int itemIndex) {
        return getTemplate().actualHeight;
    }

    @Override
    UiNode getCell(int itemIndex) {
        return createRow(itemIndex, getItem(itemIndex));
    }

    @Override
    protected void bindSelection(int itemIndex, GameEventListener listener) {
        // Selection reports the row's type and item to the listener as LIST_ITEM_SELECTED.
        GameEvent.dispatch(listener, GameEventType.LIST_ITEM_SELECTED, getItemType(itemIndex), getItem(itemIndex));
    }

    @Override
    public int getCount() {
        return 0;
    }

    public UiNode createRow(int itemIndex, T item) {
        return null;
    }

    @Override
    public void bindActor(int itemIndex, Actor actor) {
    }

    public T getItem(int itemIndex) {
        return null;
    }

    public int getItemType(int itemIndex) {
        return 0;
    }

    private UiNode getTemplate() {
        if (rowWidget == null) {
            // Built once from item 0 and kept, so the list needs at least one item and a non-null
            // row. Later changes to item 0 do not change the row height.
            rowWidget = createRow(0, getItem(0));
            rowWidget.createActor(cell);
        }
        return rowWidget;
    }
}
