/*
 * Supplies the watchtower list rows from the panel's shared march list, revealing each field by
 * the march's flags value. buildRow fills the type, time, owner and army labels, black when shown
 * and red when not. bindActor then starts a countdown on the time label that triggers a refetch
 * once the due time passes, and places each value label after its title. getItemType returns the
 * position itself, which createRow receives as the type and hands to buildRow as pos.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.belrivio.sow.common.model.CityInfo;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.ScreenScale;

class MarchListAdapter extends ObjectList {
    final MarchListPanel panel;
    /**
     * Holds the flags of the row built most recently and is only read inside buildRow.
     */
    private int currentTime;

    MarchListAdapter(MarchListPanel panel) {
        this.panel = panel;
    }

    @Override
    public UiNode createRow(int type, Object data) {
        return buildRow(type, (March) data);
    }

    @Override
    public Object getItem(int pos) {
        return getMarch(pos);
    }

    /**
     * pos must be the row's index in the march list, since it decides whether the separator is
     * drawn.
     */
    public UiNode buildRow(int pos, March item) {
        // Flags of the row being built.
        currentTime = item.getFlags();
        UiNode row = UiHelper.getGroup("ui/watch/watchItem.json");
        // The march type shows from flags 2, the time left from 3, the owner from 4 and the army
        // size from 5.
        if (currentTime >= 2) {
            row.findSwitch("type").setText(item.getState().getName());
            UiHelper.applyTextColor(row.findSwitch("type"), "blackMedium");
        } else {
            row.findSwitch("type").setText(TextManager.getText("ui", "report.notIdentified"));
            UiHelper.applyTextColor(row.findSwitch("type"), "redMedium");
        }
        if (currentTime >= 3) {
            // getDueTime is the target second on the owner's clock. For example, a rank of 1000 at
            // second 940 shows a 60-second duration.
            String remaining = TextFormatter.formatDuration(item.getDueTime() - panel.model.getPlayer().getSecond());
            row.findSwitch("time").setText(remaining);
            UiHelper.applyTextColor(row.findSwitch("time"), "blackMedium");
        } else {
            row.findSwitch("time").setText(TextManager.getText("ui", "report.notIdentified"));
            UiHelper.applyTextColor(row.findSwitch("time"), "redMedium");
        }
        if (currentTime >= 4) {
            CityInfo city = item.getOwner();
            String info;
            // The alliance name is added only from flags 8 and only when the owner's city has one;
            // levels 4 to 7 always use the plain form.
            if (currentTime >= 8) {
                if (city.hasAlliance()) {
                    info = TextManager.getText("ui", "watch.userInfoAlliance", city.getLevel(), city.getUserName(), city.getAllianceName());
                } else {
                    info = TextManager.getText("ui", "watch.userInfo", city.getLevel(), city.getUserName());
                }
            } else {
                info = TextManager.getText("ui", "watch.userInfo", city.getLevel(), city.getUserName());
            }
            row.findSwitch("departure").setText(info);
            UiHelper.applyTextColor(row.findSwitch("departure"), "blackMedium");
        } else {
            row.findSwitch("departure").setText(TextManager.getText("ui", "report.notIdentified"));
            UiHelper.applyTextColor(row.findSwitch("departure"), "redMedium");
        }
        if (currentTime >= 5) {
            String army;
            if (currentTime <= 7) {
                // Levels 5 to 7 show an approximate value read from the troops key 0. Level 8 and
                // above show the exact total.
                army = TextFormatter.formatApprox(item.getArmy().troops.get(0));
            } else {
                army = TextManager.getText("ui", "watch.troopCount", item.getArmy().getTroopCount());
            }
            row.findSwitch("army").setText(army);
            UiHelper.applyTextColor(row.findSwitch("army"), "blackMedium");
        } else {
            row.findSwitch("army").setText(TextManager.getText("ui", "report.notIdentified"));
            UiHelper.applyTextColor(row.findSwitch("army"), "redMedium");
        }
        // Every row but the last gets a separator; with 3 marches, pos 2 gives 3 > 3, which is
        // false, so it is hidden.
        row.findChild("separator").visible = getCount() > (pos + 1);
        return row;
    }

    // Moves the value label right after its title label
    private void alignLabel(Group group, String labelObj, String text) {
        // For example a title at x 10 with an image 80 wide and a min scale of 1 puts the value at
        // x 96.
        StyledTextImage item = (StyledTextImage) group.findActor(text);
        StyledTextImage obj = (StyledTextImage) group.findActor(labelObj);
        float x = obj.getX();
        item.setX(x + obj.getImageWidth() + 6 * ScreenScale.getMinScale());
    }

    @Override
    public void bindActor(int i, Actor actor) {
        // Base binding runs first, then the countdown and alignment act on the bound actor's
        // children.
        super.bindActor(i, actor);
        // The countdown is attached only when the time label holds a real duration; the sequence
        // runs RefreshAction after CountdownAction ends, so the list is fetched again and rebuilt
        // once the march is due.
        if (getMarch(i).getFlags() >= 3) {
            Group group = (Group) actor;
            StyledTextImage timeLabel = (StyledTextImage) group.findActor("time");
            SequenceAction sequence = Actions.sequence(new CountdownAction(panel, getMarch(i).getDueTime()), new RefreshAction(this));
            timeLabel.addAction(sequence);
        }
        Group group = (Group) actor;
        // Each value label is placed after its title's drawn width, so the gap stays at 6 scaled
        // units whatever the title text is.
        alignLabel(group, "typeTitle", "type");
        alignLabel(group, "departureTitle", "departure");
        alignLabel(group, "armyTitle", "army");
        alignLabel(group, "timeTitle", "time");
    }

    public March getMarch(int i) {
        // Reads the panel's list directly, and the loader refills that same list in place.
        return panel.marches.get(i);
    }

    @Override
    public int getCount() {
        return panel.marches.size();
    }

    @Override
    public int getItemType(int pos) {
        // Each position is its own type, so createRow always gets the row index it needs for the
        // separator.
        return pos;
    }
}
