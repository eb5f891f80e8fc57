/*
 * Scrolling list of the troops a barracks or wall can train, filled through a TroopListAdapter
 * from what Troop.listBootcampTroops returns for the type. configure must run first: it stores the
 * city, the type and the matching training task, sets the adapter and the actor name, then hands
 * the template and listener to ScrollList. While open, the list listens for its task's update
 * event and for building changes, and asks the adapter to redraw on them.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.BootcampType;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.TrainingTask;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

import java.util.ArrayList;

public class TroopListView extends ScrollList implements GameEventListener {
    City city;
    TrainingTask troopPlan;
    private BootcampType buildingType;
    ArrayList<Troop> troops;

    /**
     * Builds the per-troop name from the id, so id 12 gives troop#12.
     */
    public static String troopLabel(Troop element) {
        return String.format("troop#%d", Integer.valueOf(element.getId()));
    }

    public ScrollList configure(City city, BootcampType type, UiNode template, com.belrivio.sow.gameplay.GameEventListener listener) {
        this.city = city;
        this.buildingType = type;
        this.troops = Troop.listBootcampTroops(type);
        // Same choice as TrainDetailView: the BARRACK type reads city.training, and any other type
        // reads city.wallTraining.
        this.troopPlan = type == BootcampType.BARRACK ? city.training : city.wallTraining;
        setAdapter(new TroopListAdapter(this));
        setName("troopListView");
        return super.configure(template, listener);
    }

    @Override
    public void onClose() {
        super.onClose();
        // Removes the event picked by the same buildingType test used in onCreate, so subscribe
        // and unsubscribe stay paired.
        if (this.buildingType == BootcampType.BARRACK) {
            GameServices.getResourceManager().removeListener(GameEvent.TrainUpdated, this);
        } else {
            GameServices.getResourceManager().removeListener(GameEvent.TrainWallUpdated, this);
        }
        GameServices.getResourceManager().removeListener(GameEvent.BuildingChanged, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (this.buildingType == BootcampType.BARRACK) {
            GameServices.getResourceManager().addListener(GameEvent.TrainUpdated, this);
        } else {
            GameServices.getResourceManager().addListener(GameEvent.TrainWallUpdated, this);
        }
        GameServices.getResourceManager().addListener(GameEvent.BuildingChanged, this);
    }

    @Override
    public void onEvent(GameEvent event, Object object) {
        // Task updates always redraw; a BuildingChanged payload must be a Building, and only a
        // BARRACK building triggers a redraw.
        switch (event) {
            case TrainUpdated:
            case TrainWallUpdated:
                getAdapter().notifyChanged();
                return;
            case BuildingChanged:
                Building b = (Building) object;
                if (b.getType() == BuildingType.BARRACK) {
                    getAdapter().notifyChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
