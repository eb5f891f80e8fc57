/*
 * Shows reinforcement marches, either at the player's embassy (showTroops) or stationed at a
 * wonder tile (showWonder). It totals might, troops and food, and shows a count against a cap.
 * Both entry points build the layout and an empty list at once; the data is fetched on onStart and
 * arrives through a callback that calls updateSummary. needsRefresh gates fetching: it is set on
 * entry, on stop and on a send-back event, and cleared by the callbacks. Selecting an item pushes
 * an ArmyDetailPage with this page as its listener.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.battle.Army;
import com.belrivio.sow.common.model.city.CityStats;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.detail.UiHelper;

public class ReinforcementPage extends PaneGroup implements GameEventListener {
    private UiNode dialog;
    /**
     * Package-private so the network callbacks can clear it.
     */
    boolean needsRefresh;
    private boolean isEmbassy;
    private ReinforcementListAdapter listAdapter;
    private Tile wonder;

    public ReinforcementPage showTroops(UiNode cc) {
        dialog = cc;
        isEmbassy = true;
        needsRefresh = true;
        buildReinforceList();
        return this;
    }

    public ReinforcementPage showWonder(Tile wonder, UiNode cc) {
        dialog = cc;
        this.wonder = wonder;
        isEmbassy = false;
        needsRefresh = true;
        buildReinforceList();
        return this;
    }

    private void buildReinforceList() {
        // Each layout builder calls applyToContainer, which must run before the findActor lookup
        // below.
        ContainerElement layout = isEmbassy ? createEmbassyLayout() : createWonderLayout();
        UiNode reinforce = layout.findChild("reinforceListContainer");
        String resPath = isEmbassy ? "ui/embassy/reinforcementListItem.json" : "ui/wonder/wonderReinforcementListItem.json";
        listAdapter = new ReinforcementListAdapter(this, resPath);
        ScrollList list = new ScrollList();
        list.setAdapter(listAdapter);
        list.configure(reinforce, this);
        Group g = (Group) findActor("reinforceListContainer");
        g.addActor(list);

        // Runs with null to show zero totals and an empty list. It needs listAdapter, so it must
        // come after the adapter is created.
        updateSummary(null);
    }

    private ContainerElement createEmbassyLayout() {
        ContainerElement layout = UiHelper.getGroup("ui/embassy/reinforcement.json");
        layout.applyToContainer(dialog, this);
        return layout;
    }

    private ContainerElement createWonderLayout() {
        ContainerElement layout = UiHelper.getGroup("ui/wonder/wonderReinforcement.json");
        layout.applyToContainer(dialog, this);
        return layout;
    }

    private void setLabelText(String labelId, String displayText) {
        StyledTextImage label = (StyledTextImage) findActor(labelId);
        if (label != null) label.setText(displayText);
    }

    void updateSummary(March[] marches) {
        // In the embassy, the cap comes from the city's embassy effect; at a wonder it is a fixed
        // 200000.
        int maxSize = isEmbassy ? CityStats.getEmbassyEffect1(PlayerActions.getCity()) : 200000;
        int size;
        long might;
        int food;
        int count;
        size = 0;
        might = 0;
        count = 0;
        food = 0;

        if (marches != null) {
            for (March march : marches) {
                Army army = march.getArmy();
                might += army.getMight();
                // Might is summed as a long, while food and troop counts are summed as ints.
                food += army.getUpkeep();
                count += army.getTroopCount();
            }
            // The embassy counts marches against the cap, a wonder counts troops. Two marches of
            // 300 and 500 troops show 2 in the embassy and 800 at a wonder.
            size = isEmbassy ? marches.length : count;
        }

        setLabelText("might", TextManager.getText("ui", "reinforce.might", might));
        setLabelText("troops", TextManager.getText("ui", "reinforce.troopCount", count));
        setLabelText("consumeFood", TextManager.getText("ui", "reinforce.consumeFood", food));
        setLabelText("reinforcements", TextManager.getText("ui", "reinforce.count", size, maxSize));

        listAdapter.setItems(marches);
    }

    private void requestReinforcements() {
        // Fetches only when the list is flagged stale; the callbacks clear the flag after a result
        // arrives.
        if (!needsRefresh) return;
        if (isEmbassy) {
            GameServices.getNetworkClient().getReinforcedMarches(new ReinforcementListCallback(this, getStage()));
        } else {
            GameServices.getNetworkClient().getStationedMarches(wonder.getMetaId(), new WonderReinforcementCallback(this, getStage()));
        }
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        requestReinforcements();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping marks the data stale so the next start fetches it again.
        needsRefresh = true;
    }

    @Override
    public void onEvent(GameEvent event) {
        switch (event.getType()) {
            case SEND_BACK_REINFORCEMENT:
                // Both modes set the flag so the next start reloads the list.
                needsRefresh = true;
                break;
            case LIST_ITEM_SELECTED:
                ArmyDetailPage page = new ArmyDetailPage();
                // isEmbassy is passed as requestMode, so embassy entries get the send-back action
                // and wonder entries get withdraw when the player owns them.
                page.setup((March) event.getPayload(), isEmbassy, dialog, this);
                getLifecycle().pushPage(page);
                break;
        }
    }
}
