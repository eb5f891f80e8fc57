/*
 * Fills an alliance detail layout with the alliance's data through a fluent builder. create()
 * returns an empty panel, setAlliance and setContainer supply the data and the layout root, and
 * each add method finds its named node in that root and hands it to a matching method that takes
 * the node directly. The node-taking methods read only the alliance, so they can also fill nodes
 * from other layouts. Every method reads the alliance, and the add methods also read the
 * container, so both setters must run first. Every method returns this so that calls can be
 * chained.
 */
package com.belrivio.sow.ui.detail;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.alliance.ListFactory;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ImageElement;
import com.belrivio.sow.layout.LabelElement;

import java.text.MessageFormat;

public class AllianceInfoPanel {
    private Alliance alliance;

    private ContainerElement container;

    public static AllianceInfoPanel create() {
        return new AllianceInfoPanel();
    }

    public AllianceInfoPanel setAlliance(Alliance alliance) {
        this.alliance = alliance;
        return this;
    }

    public AllianceInfoPanel setContainer(ContainerElement container) {
        this.container = container;
        return this;
    }

    public AllianceInfoPanel addInfo() {
        // The group named "infoContainer" in the root receives both tables built by addInfoTo.
        ContainerElement infoContainer = container.findGroup("infoContainer");
        addInfoTo(infoContainer);

        return this;
    }

    public AllianceInfoPanel addInfoTo(ContainerElement infoContainer) {
        // Each string array holds flat label/value pairs: a localized label followed by its value.
        // That gives three rows here: name, master, and members shown as current/capacity, such as
        // 12/30.
        ContainerElement infoTable = ListFactory.createInfoTable(
                TextManager.getText("ui", "alliance.info"),
                new String[] {
                        TextManager.getText("ui", "alliance.name"), alliance.getName(),
                        TextManager.getText("ui", "alliance.master"), alliance.getMaster().getName(),
                        TextManager.getText("ui", "alliance.member"), MessageFormat.format("{0}/{1}", alliance.getMemberCount(), alliance.computeCapacity()),
                }
        );

        ContainerElement battleTable = ListFactory.createInfoTable(
                TextManager.getText("ui", "alliance.battle"),
                new String[] {
                        TextManager.getText("ui", "alliance.totalMight"), TextFormatter.formatLongNumber(alliance.getMight()),
                        TextManager.getText("ui", "alliance.totalKill"), TextFormatter.formatLongNumber(alliance.getKillPoint()),
                }
        );
        // Stacks the battle table under the info table with a 14-unit gap; for example, an info
        // table at y 0 with height 120 puts the battle table at y 134.
        battleTable.y = infoTable.y + infoTable.height + 14;

        infoContainer.addChild(infoTable);
        infoContainer.addChild(battleTable);

        return this;
    }

    public AllianceInfoPanel addDescription() {
        LabelElement description = container.findSwitch("description");
        fillDescription(description);

        return this;
    }

    public AllianceInfoPanel fillDescription(LabelElement description) {
        description.setText(alliance.getDesc());
        return this;
    }

    public AllianceInfoPanel addOpenStatus() {
        ContainerElement openContainer = container.findGroup("openContainer");
        addOpenStatusTo(openContainer);

        return this;
    }

    public AllianceInfoPanel addOpenStatusTo(ContainerElement openContainer) {
        // Starts with the closed text and switches to the open text only when the alliance is
        // open.
        String title = TextManager.getText("ui", "alliance.open.off");
        if (alliance.isOpen()) {
            title = TextManager.getText("ui", "alliance.open.on");
        }

        // The same "alliance.open" key serves as both the table title and the label of its single
        // row.
        openContainer.addChild(
                ListFactory.createInfoTable(
                        TextManager.getText("ui", "alliance.open"),
                        new String[] {
                                TextManager.getText("ui", "alliance.open"), title
                        }
                )
        );

        return this;
    }

    public AllianceInfoPanel addOpenButton() {
        ImageElement openIcon = container.findJoint("open");
        setOpenIcon(openIcon);

        return this;
    }

    public AllianceInfoPanel setOpenIcon(ImageElement openIcon) {
        // Chooses one of two button images by the open flag; only the element's file field
        // changes.
        if (alliance.isOpen()) {
            openIcon.file = "images/button/button_d_001.png";
        } else {
            openIcon.file = "images/button/button_d_002.png";
        }
        return this;
    }

    public AllianceInfoPanel setOpenChecked(Button button) {
        // Copies the open flag into the button's checked state so the toggle matches the alliance.
        button.setChecked(alliance.isOpen());
        return this;
    }

}
