/*
 * Supplies a table's title, cell text, column and row counts and sizes. The base class returns an
 * empty title and empty text, zero columns and rows, rows 64 high and columns 360 wide.
 */
package com.belrivio.sow.widgets;

public class TableModel {

    public String getTitle() {
        return "";
    }

    public String getCellText(int column, int row) {
        return "";
    }

    public int getColumnCount() {
        return 0;
    }

    public int getRowCount() {
        return 0;
    }

    public int getRowHeight() {
        return 64;
    }

    public int getColumnWidth(int index) {
        return 360;
    }

}
