/*
 * Builds a table layout as a ContainerElement from a TableModel and applies it to this group.
 * buildTable loads the title and cell templates and fills the cell template column by column,
 * adding a copy for each cell. It then sizes the result with or without the title. setModel clears
 * existing children and applies the newly built container together with the given data node.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;

public class TableWidget extends Group {

    private static float cellSpacing = 4;
    private static float headerSpacing = 3;
    private static float marginX = 1;
    private static float titleExtraWidth = 1;

    public static ContainerElement buildTable(TableModel model) {
        ContainerElement result = new ContainerElement();
        ContainerElement title = UiHelper.getGroup("ui/widget/tableTitle.json");
        ContainerElement cell = UiHelper.getGroup("ui/widget/tableCell.json");

        // One cell template is changed in place, and a copy() of it is added for each cell.
        cell.height = model.getRowHeight();

        float x = marginX;
        float y;
        for (int col = 0; col < model.getColumnCount(); col++) {
            cell.x = x;
            cell.width = model.getColumnWidth(col);
            // Rows start below the title plus headerSpacing whenever the title is non-null; the
            // base model's "" counts as non-null.
            y = model.getTitle() != null ? title.height + headerSpacing : 0;

            for (int row = 0; row < model.getRowCount(); row++) {
                String cellText = model.getCellText(col, row);
                cell.y = y;
                cell.findSwitch("text").setText(cellText);
                cell.findSwitch("text").maxWidth = (int) cell.width;
                result.addChild(cell.copy());
                y += cell.height + cellSpacing;
            }
            x += cell.width + cellSpacing;
        }

        // With two columns 360 wide, x = 1 + 364 + 364 = 729 and tableWidth = 729 - 4 - 1 = 724,
        // which is 360 + 4 + 360.
        float tableWidth = x - cellSpacing - marginX;

        if (model.getTitle() != null) {
            // Continuing the example, the title width is 724 + 1 + 1 = 726.
            title.width = tableWidth + marginX + titleExtraWidth;
            title.findSwitch("title").maxWidth = (int)title.width;
            title.findSwitch("title").setText(model.getTitle());
            result.addChild(title);
            result.width = title.width;
            // With 3 rows of 64, the height is title.height + 3 + 68 * 3 - 4, that is title.height
            // + 203.
            result.height = title.height + headerSpacing + (model.getRowHeight() + cellSpacing) * model.getRowCount() - cellSpacing;
        } else {
            // Without a title the width is x, which includes the left margin and the trailing
            // spacing.
            result.width = x;
            result.height = (model.getRowHeight() + cellSpacing) * model.getRowCount() - cellSpacing;
        }

        return result;
    }

    public TableWidget setModel(UiNode data, TableModel model) {
        if(hasChildren()) {
            clear();
        }
        buildTable(model).applyToContainer(data, this);
        return this;
    }

}
