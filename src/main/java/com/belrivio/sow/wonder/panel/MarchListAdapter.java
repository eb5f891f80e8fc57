/*
 * Supplies the rows of the wonder march list from a sorted list of marches still on their way.
 * setMarches drops marches already due, sorts the rest by arrival, resets the countdown's labels
 * and notifies the list. Each row is built from a layout file, and when a row is bound its
 * remaining-time label is registered with the panel's countdown action.
 */
package com.belrivio.sow.wonder.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.CityInfo;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.widgets.StyledTextImage;

import java.util.ArrayList;
import java.util.Collections;

class MarchListAdapter extends ObjectList {
    final WonderMarchPanel panel;

    private ArrayList<March> marches = new ArrayList<>();

    @Override
    public UiNode createRow(int index, Object item) {
        return createView(index, (March) item);
    }

    @Override
    public Object getItem(int index) {
        return getMarch(index);
    }

    MarchListAdapter(WonderMarchPanel panel) {
        this.panel = panel;
    }

    public void setMarches(March[] list) {
        marches.clear();
        // On a null array the list is emptied without calling notifyChanged or clearing the
        // countdown labels.
        if(list != null) {
            Player p = PlayerActions.getPlayer();
            int now = p.getSecond();
            for(March m : list) {
                // Keeps only marches due strictly after now. A march due exactly now is dropped,
                // which is how a march whose countdown reached zero leaves the list after the
                // refetch.
                if(m.getDueTime() > now) marches.add(m);
            }
            Collections.sort(marches, new MarchArrivalComparator(this));

            // Labels are cleared before notifyChanged, so the rows bound afterwards register fresh
            // labels and the old entries stop being updated.
            panel.countdown.clearLabels();
            notifyChanged();
        }
    }

    @Override
    public void bindActor(int i, Actor actor) {
        super.bindActor(i, actor);

        March m = getMarch(i);
        StyledTextImage remainTime = ((StyledTextImage) ((Group) actor).findActor("marchRemainTime"));
        // Tracks the due time, not the remaining time, so the countdown can recompute the value
        // each second.
        panel.countdown.track(remainTime, m.getDueTime());
    }

    @Override
    public int getCount() {
        return marches.size();
    }

    public UiNode createView(int position, March m) {
        Player owner = PlayerActions.getPlayer();
        CityInfo city = m.getOwner();
        // Remaining seconds for the first render, clamped at zero. Later updates come from the
        // countdown action.
        int r = Math.max(0, m.getDueTime() - owner.getSecond());

        boolean sameAlliance = owner.getAllianceId() == m.getOwner().getAllianceId();

        ContainerElement item = UiHelper.getGroup("ui/wonder/wonderIncomingMarchItem.json");
        item.findChild("sameAllianceMark").visible = sameAlliance;
        item.findChild("differentAllianceMark").visible = !sameAlliance;
        item.findSwitch("marchOwnerName").text = TextManager.getText("ui", "wonder.incoming.march.owner", city.getUserLevel(), city.getUserName());
        item.findSwitch("marchOwnerAllianceName").text = TextManager.getText("ui", "wonder.incoming.march.alliance", city.getAllianceName());
        item.findSwitch("marchRemainTime").text = TextManager.getText("ui", "wonder.incoming.march.remainTime", TextFormatter.formatTemplate(r, "hh:mm:ss"));

        item.findChild("selectable").visible = sameAlliance;
        item.findChild("detailMark").visible = sameAlliance;
        // The last row gets no separator, e.g. with 3 marches position 2 gives 3 < 3, which is
        // false.
        item.findChild("separator").visible = position + 1 < getCount();
        return item;
    }

    public March getMarch(int position) {
        return marches.get(position);
    }

}
