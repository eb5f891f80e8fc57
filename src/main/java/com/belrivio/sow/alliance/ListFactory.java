/*
 * Static helpers for alliance list layouts. They pick list header and item layouts by column count
 * and place the columns left to right, and they build two-column info tables.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.TableWidget;

import java.text.MessageFormat;

public class ListFactory {

    public static ContainerElement createListTable(float... columnWidth) {
        // The layout file depends on the number of widths: three widths load list3.json, which
        // must contain col1 through col3.
        ContainerElement list = UiHelper.getGroup(MessageFormat.format("ui/alliance/list{0}.json", columnWidth.length));
        // adjust column widths
        float x = 0;
        for (int i = 0; i < columnWidth.length; i++) {
            UiNode column = list.findChild(MessageFormat.format("col{0}", (i + 1)));
            column.x = x;
            column.width = columnWidth[i];
            // Columns are packed with a 2-unit gap. Widths 100 and 200 put col1 at x 0 and col2 at
            // x 102.
            x += columnWidth[i] + 2f;
        }
        return list;
    }

    public static ContainerElement createListItemTable(float... columnWidth) {
        // Item rows use the same column placement as the list header, so equal widths keep them
        // aligned.
        ContainerElement listItem = UiHelper.getGroup(MessageFormat.format("ui/alliance/listItem{0}.json", columnWidth.length));
        // adjust column widths
        float x = 0;
        for (int i = 0; i < columnWidth.length; i++) {
            UiNode column = listItem.findChild(MessageFormat.format("col{0}", (i + 1)));
            column.x = x;
            column.width = columnWidth[i];
            x += columnWidth[i] + 2f;
        }
        return listItem;
    }

    public static ContainerElement createInfoTable(String title, String... data) {
        // The data strings are read as label and value pairs by ListTableModel.
        ContainerElement table = TableWidget.buildTable(new ListTableModel(title, data));
        // Info tables always start at x 54.
        table.x = 54f;
        return table;
    }

}
