/*
 * Table model over a flat string array, read row by row in label and value pairs. It has two
 * columns of widths 204 and 402, and rows 64 high.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.widgets.TableModel;

final class ListTableModel extends TableModel {
    final String title;
    final String[] cells;

    ListTableModel(String title, String[] cells) {
        this.title = title;
        this.cells = cells;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getCellText(int column, int row) {
        // Row-major index: row 2, column 1 reads cells[5].
        return cells[row * getColumnCount() + column];
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public int getRowCount() {
        // Integer division, so an odd trailing cell is never shown.
        return cells.length / getColumnCount();
    }

    @Override
    public int getRowHeight() {
        return 64;
    }

    @Override
    public int getColumnWidth(int columnIndex) {
        return (columnIndex == 0 ? 204 : 402);
    }
}
