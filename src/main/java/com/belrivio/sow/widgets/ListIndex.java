/*
 * A flat list position split into a section and a row. A row of -1 marks the section header rather
 * than an item.
 */
package com.belrivio.sow.widgets;

class ListIndex {

    final SectionedList owner;
    public int section;
    public int row;

    ListIndex(SectionedList owner, int section, int row) {
        this.owner = owner;
        this.section = section;
        this.row = row;
    }

    public boolean isSectionHeader() {
        return row == -1;
    }

}
