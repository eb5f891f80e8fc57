/*
 * Non-modal pane listing hospitalized troops. setupData stores the city and UI context and builds
 * the list; rebuildList reloads the layout, fills the status text, clears and re-applies the
 * pane's children and creates a fresh ScrollList with a HospitalTroopListAdapter. Between onCreate
 * and onClose the pane listens for TreatmentUpdated and HospitalizationsChanged and rebuilds on
 * either; row taps go through HospitalTroopSelectListener.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.CityStats;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.detail.UiHelper;

public class HospitalScreen extends PaneGroup implements GameEventListener {
    City player;
    private ScrollList troopList;
    UiNode uiContext;
    /**
     * Row taps use this gameplay-package listener, separate from the visual-package interface the
     * screen itself implements.
     */
    private com.belrivio.sow.gameplay.GameEventListener troopSelectListener = new HospitalTroopSelectListener(this);

    @Override
    public boolean isModal() {
        return false;
    }

    public HospitalScreen setupData(City player, UiNode uiContext) {
        this.player = player;
        this.uiContext = uiContext;
        rebuildList();
        return this;
    }

    private void rebuildList() {
        ContainerElement container = UiHelper.getGroup("ui/hospital/hospitalizedTroopList.json");
        UiNode listContainer = container.findChild("hospitalizedTroopListContainer");

        // Hospitalized total, capacity and fill percent: 30 of 120 gives 25.0.
        container.findSwitch("hospitalization").text =
                TextManager.getText("ui", "hospital.status",
                        CommonUtils.sumValues(player.getHospitalized()),
                        CityStats.getHospitalCapacity(player),
                        CommonUtils.sumValues(player.getHospitalized()) * 100f / CityStats.getHospitalCapacity(player));

        // Clearing removes the previous build's actors so a rebuild replaces the content instead
        // of adding to it.
        clear();
        container.applyToContainer(uiContext, this);

        Actor status = findActor("status");
        StyledTextImage hospitalization = (StyledTextImage) findActor("hospitalization");
        // Places the status actor left of the hospitalization image's width plus a margin of 100
        // scaled by the minimum screen scale.
        status.setX(getWidth() - hospitalization.getImageWidth() -
                ScreenScale.getMinScale()*100);

        // A new list and adapter on each rebuild, so the adapter reloads ids from the city.
        troopList = new ScrollList();
        troopList.setAdapter(new HospitalTroopListAdapter(this));
        troopList.configure(listContainer,
                troopSelectListener
        );
        ((Group)findActor("hospitalizedTroopListContainer")).addActor(troopList);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and removed in onClose, so event-driven rebuilds happen only while the
        // pane is open.
        GameServices.getResourceManager().addListener(GameEvent.TreatmentUpdated, this);
        GameServices.getResourceManager().addListener(GameEvent.HospitalizationsChanged, this);
    }

    @Override
    public void onClose() {
        super.onClose();
        GameServices.getResourceManager().removeListener(GameEvent.TreatmentUpdated, this);
        GameServices.getResourceManager().removeListener(GameEvent.HospitalizationsChanged, this);
    }

    @Override
    public void onEvent(GameEvent event, Object payload) {
        switch (event) {
            case TreatmentUpdated:
            case HospitalizationsChanged:
                rebuildList();
                break;
        }
    }
}
