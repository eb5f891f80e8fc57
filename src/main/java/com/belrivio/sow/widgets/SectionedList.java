/*
 * Maps sectioned data onto ListAdapter's flat positions, where each section takes one header
 * position followed by its rows. Subclasses override the data and view methods, whose defaults
 * return zero or null or do nothing. resolveIndex turns a flat position into a ListIndex. getCount
 * caches its total in totalRowCount until notifyChanged or setCell clears it. Heights come from
 * template views that are built once and reused.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.layout.UiNode;

public class SectionedList<T> extends ListAdapter<T> {

    private UiNode sectionTemplate;
    private UiNode itemTemplate;

    /**
     * -1 means the count has not been computed yet.
     */
    private int totalRowCount = -1;

    @Override
    public void notifyChanged() {
        totalRowCount = -1;
        super.notifyChanged();
    }

    @Override
    int getCount() {
        if(totalRowCount == -1) {
            // Headers are counted along with rows: two sections with 3 and 1 rows give 2 + 4 = 6.
            totalRowCount = getSectionCount();
            for(int i=0; i<getSectionCount(); i++) {
                totalRowCount+=getRowCount(i);
            }
        }
        return totalRowCount;
    }

    @Override
    float getTotalHeight() {
        float height = 0;
        if(getItemTemplate() != null){
            // Item positions are the count minus the headers, each as tall as the template; with
            // the example above, (6 - 2) * itemHeight.
            height += (getCount() - getSectionCount())*getItemTemplate().actualHeight;
        }
        if(getSectionTemplate() != null){
            height += getSectionCount()*getSectionTemplate().actualHeight;
        }
        return height;
    }

    @Override
    float getItemHeight(int position) {
        // Every header and every item is assumed to be as tall as its template.
        return resolveIndex(position).isSectionHeader() ? getSectionTemplate().actualHeight : getItemTemplate().actualHeight;
    }

    @Override
    void setCell(UiNode cell) {
        super.setCell(cell);
        totalRowCount = -1;
    }

    @Override
    UiNode getCell(int position) {
        ListIndex index = resolveIndex(position);
        // A new view is created for each call.
        return index.isSectionHeader() ? createSectionView(index.section) : createItemView(index.section, index.row, getItemData(index.section, index.row));
    }

    @Override
    protected void bindSelection(int position, GameEventListener listener) {
        ListIndex index = resolveIndex(position);
        if (index.isSectionHeader()) {
            GameEvent.dispatch(listener, GameEventType.LIST_SECTION_SELECTED, index.section, 0);
        } else {
            // Items dispatch their view type and data, while headers dispatch the section index
            // and 0.
            GameEvent.dispatch(listener, GameEventType.LIST_ITEM_SELECTED, getItemViewType(index.section, index.row), getItemData(index.section, index.row));
        }
    }

    @Override
    void bindActor(int position, Actor actor) {
        ListIndex index = resolveIndex(position);
        if (index.isSectionHeader()) {
            bindSectionView(index.section, actor);
        } else {
            bindItemView(index.section, index.row, actor);
        }
    }

    private ListIndex resolveIndex(int position) {
        int section = 0;
        int totalRows = 0;
        // With rows 3 and 1, position 4 passes section 0 (0 + 3 + 1 <= 4), so totalRows becomes 4.
        // Section 1 then fails (4 + 2 <= 4 is false), which gives row 4 - 4 - 1 = -1, the header.
        // Position 2 stays in section 0 as row 1.
        while (section < getSectionCount() && totalRows + getRowCount(section) + 1 <= position) {
            totalRows += getRowCount(section) + 1;
            section++;
        }
        return new ListIndex(this, section, position - totalRows - 1);
    }

    public int getSectionCount() {
        return 0;
    }

    public int getRowCount(int section) {
        return 0;
    }

    public UiNode createItemView(int section, int row, T item) {
        return null;
    }

    public UiNode createSectionView(int section) {
        return null;
    }

    public T getItemData(int section, int row) {
        return null;
    }

    public int getItemViewType(int section, int row) {
        return 0;
    }

    private UiNode getSectionTemplate() {
        // The template is built from section 0 only when sections exist. It gets an actor for the
        // current cell before its actualHeight is read.
        if (sectionTemplate == null && getSectionCount() > 0) {
            sectionTemplate = createSectionView(0);
            sectionTemplate.createActor(cell);
        }
        return sectionTemplate;
    }

    private UiNode getItemTemplate() {
        if (itemTemplate == null) {
            // The loop does not stop at the first match, so every non-empty section builds a view
            // and the last one is kept.
            for (int section = 0; section < getSectionCount(); section++) {
                if(getRowCount(section) > 0) {
                    itemTemplate = createItemView(section, 0, getItemData(section, 0));
                    itemTemplate.createActor(cell);
                }
            }
        }
        return itemTemplate;
    }

    public void bindItemView(int section, int row, Actor view) {
    }

    public void bindSectionView(int section, Actor view) {
    }

}
