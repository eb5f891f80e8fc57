/*
 * Feeds the awarding panel's ScrollList. The count and items come from the panel's sorted
 * rankedEntries, read live by position. Each row is built from a JSON layout showing the entry's
 * reward value as the rank and its unit as the name.
 */
package com.belrivio.sow.mission.awards;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.mission.MissionReward;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.ObjectList;

class RankListAdapter extends ObjectList {

    final AwardingMissionPanel owner;

    RankListAdapter(AwardingMissionPanel owner) {
        this.owner = owner;
    }

    @Override
    public UiNode createRow(int p, Object item) {
        return createRankRow(p, (MissionReward) item);
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    public MissionReward getEntry(int position) {
        // Reads the panel's current list on each call, so positions must stay below getCount and a
        // refresh that replaces the list changes later rows.
        return owner.rankedEntries.get(position);
    }

    @Override
    public int getCount() {
        return owner.rankedEntries.size();
    }

    public UiNode createRankRow(int p, MissionReward entry) {
        UiNode rankRow = UiHelper.getGroup("ui/event/missionRank.json");

        rankRow.findSwitch("rank").text = TextManager.getText("ui", "mission.awards.rank", entry.reward);
        rankRow.findSwitch("name").text = entry.unit;
        return rankRow;
    }
}
