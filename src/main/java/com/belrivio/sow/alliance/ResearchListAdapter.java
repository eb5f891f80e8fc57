/*
 * Turns the owning ResearchListView's researches list into rows showing an icon, a name, a
 * description and a lock. notifyChanged re-reads that list from the alliance before the base
 * redraw, so the count and the rows match the updated research state.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.common.model.alliance.AllianceResearch;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.ui.detail.UiHelper;

class ResearchListAdapter extends ObjectList {

    final ResearchListView owner;

    ResearchListAdapter(ResearchListView list) {
        this.owner = list;
    }

    @Override
    public UiNode createRow(int pos, Object item) {
        return createResearchRow(pos, (AllianceResearch) item);
    }

    @Override
    public void notifyChanged() {
        owner.researches = AllianceResearch.getCurrentResearches(owner.alliance);
        super.notifyChanged();
    }

    @Override
    public Object getItem(int pos) {
        return getResearch(pos);
    }

    @Override
    public int getCount() {
        return owner.researches.size();
    }

    @Override
    public int getItemType(int pos) {
        // Each research id is used as its own row type.
        return getResearch(pos).getId();
    }

    public AllianceResearch getResearch(int pos) {
        return owner.researches.get(pos);
    }

    public UiNode createResearchRow(int pos, AllianceResearch state) {
        UiNode node = UiHelper.getGroup("ui/gameObjectListItem.json");
        UiHelper.applyTextStyle(node.findSwitch("name"), "blueLarge");
        node.findJoint("icon").file = state.getImagePath();
        node.findSwitch("name").setText(state.getTitle());
        node.findSwitch("desc").setText(state.getDescText());
        // Every row except the last gets a separator.
        node.findChild("separator").visible = pos + 1 < owner.researches.size();
        UiNode lock = node.findChild("lock");
        // The lock shows only when a next research exists and the alliance level does not meet it;
        // a research with no next step is never locked.
        lock.visible = state.getNextResearch() != null
                && !owner.alliance.getResearchManager().meetsAllianceLevel(state.getNextResearch());
        // Rows are named from the research id, for example "research#7".
        node.name = String.format("research#%d", state.getId());
        return node;
    }

}
