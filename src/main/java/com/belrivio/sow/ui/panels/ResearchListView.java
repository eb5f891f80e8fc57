/*
 * Scrolling list with one Research entry per ResearchType at the city's current level, sorted by
 * ResearchComparator and rendered through ResearchListAdapter. initWithResearch must run first: it
 * stores the city and builds the list, then sets the adapter and configures the ScrollList. From
 * onCreate it listens on the resource manager for study, research and building change events. On
 * any of them it rebuilds the list in place and notifies the adapter, and onClose removes the same
 * three listeners.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.Research;
import com.belrivio.sow.common.model.ResearchType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ListAdapter;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

import java.util.ArrayList;
import java.util.Collections;

public class ResearchListView extends ScrollList implements GameEventListener {
    City city;
    ArrayList<Research> researchList;


    /**
     * The listener parameter is the gameplay GameEventListener, not the visual one this class
     * implements.
     */
    public ScrollList initWithResearch(City city, UiNode container, com.belrivio.sow.gameplay.GameEventListener listener) {
        this.city = city;
        // The list is built before the adapter is set, so the adapter starts with populated data.
        rebuild();
        setAdapter(createAdapter());
        super.configure(container, listener);

        setName("researchListView");
        measureAll();

        return this;
    }


    @Override
    public void onClose() {
        super.onClose();
        GameServices.getResourceManager().removeListener(GameEvent.StudyUpdated, this);
        GameServices.getResourceManager().removeListener(GameEvent.ResearchChanged, this);
        GameServices.getResourceManager().removeListener(GameEvent.BuildingChanged, this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameServices.getResourceManager().addListener(GameEvent.StudyUpdated, this);
        GameServices.getResourceManager().addListener(GameEvent.ResearchChanged, this);
        GameServices.getResourceManager().addListener(GameEvent.BuildingChanged, this);

    }

    private void rebuild() {
        if (researchList == null) {
            researchList = new ArrayList<Research>();
        } else {
            // The same list object is cleared and reused, so anything holding the researchList
            // reference sees the new contents.
            researchList.clear();
        }
        // one entry per research type, at the city's current level
        for (ResearchType type : ResearchType.values()) {
            int level = city.getResearchLevel(type);
            researchList.add(Research.getByTypeAndLevel(type, level));
        }
        Collections.sort(researchList, new ResearchComparator(this));
    }

    private <T extends Research> ListAdapter createAdapter() {
        return new ResearchListAdapter(this);
    }

    @Override
    public void onEvent(GameEvent event, Object payload) {
        // The event type and payload are ignored; every event triggers a full rebuild.
        rebuild();
        getAdapter().notifyChanged();
    }
}
