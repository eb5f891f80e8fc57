/*
 * Holds the alliance and its current research list; ResearchListAdapter reads the list and
 * replaces it on notifyChanged. setup must run before the list is shown, since it sets both
 * fields, installs a new adapter, and then applies the layout data and the listener.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceResearch;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ListAdapter;
import com.belrivio.sow.widgets.ScrollList;

import java.util.ArrayList;

/**
 * Scrolling list of the research entries that AllianceResearch.getCurrentResearches returns for
 * one alliance.
 */
public class ResearchListView extends ScrollList {

    Alliance alliance;
    ArrayList<AllianceResearch> researches;

    public ResearchListView() {
    }

    public ScrollList setup(Alliance alliance, UiNode layoutData, GameEventListener listener) {
        this.alliance = alliance;
        this.researches = AllianceResearch.getCurrentResearches(alliance);
        setAdapter(rebuild());
        configure(layoutData, listener);
        return this;
    }

    private ListAdapter rebuild() {
        return new ResearchListAdapter(this);
    }

}
