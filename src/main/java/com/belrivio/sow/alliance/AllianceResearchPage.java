/*
 * Shows an alliance's research list with a crystal bar and a study-point bar, and opens a detail
 * page for a chosen research. show stores the player, the alliance and the layout data, then
 * builds the layout, the list, the bar animation and the crystal text. The page listens on two
 * channels: resource-manager events, registered in onCreate and removed in onClose, refresh the
 * crystal bar and the list, while list-selection events push an AllianceResearchPage2 onto the
 * page lifecycle.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceResearch;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.ui.detail.UiHelper;

import java.text.MessageFormat;

public class AllianceResearchPage extends PaneGroup
    implements com.belrivio.sow.visual.GameEventListener, GameEventListener {

    private Player player;
    private Alliance alliance;
    private ResearchListView researchList;
    private UiNode layoutData;
    private ContainerElement listLayout;

    public AllianceResearchPage() {

    }

    public AllianceResearchPage show(Alliance alliance, UiNode layoutData) {
        this.player = PlayerActions.getPlayer();
        this.alliance = alliance;
        this.layoutData = layoutData;
        buildLayout();
        return this;
    }

    private void buildLayout() {
        listLayout = UiHelper.getGroup("ui/alliance/allianceResearchList.json");
        // The container element is taken from the layout before rebuildGroup and passed to setup
        // as the list's layout data; the actor of the same name, present after the rebuild,
        // receives the list.
        ContainerElement researchListContainer = listLayout.findGroup("researchListContainer");
        listLayout.rebuildGroup(layoutData, this);

        researchList = new ResearchListView();
        researchList.setup(alliance, researchListContainer, this);
        ((Group) findActor("researchListContainer")).addActor(researchList);

        // Both steps look actors up by name, so they must run after rebuildGroup.
        startStudyAnimation();
        refreshCrystals();
    }

    private void refreshCrystals() {
        int crystals = player.getInventory().getCrystals();
        ProgressBar2 crystalAmount = (ProgressBar2) findActor("crystalAmount");
        // The count is shown against a fixed cap of 2000. MessageFormat formats the numbers with
        // locale grouping, so 500 crystals read "500/2,000" in an English locale, with a fraction
        // of 0.25. No clamping is done here: 3000 crystals give 1.5.
        crystalAmount.setLabelText(MessageFormat.format("{0}/{1}",
                crystals, 2000));
        crystalAmount.setFraction(crystals / 2000f);
    }

    private void startStudyAnimation() {
        ProgressBar2 studyPointBar = (ProgressBar2) findActor("studyPoint");
        // The action is attached to the bar itself, so it runs as the stage acts on that bar.
        studyPointBar.addAction(new RechargeTimerAction(studyPointBar));
    }

    @Override
    public void onClose() {
        // Removes both registrations made in onCreate, so a closed page is no longer refreshed by
        // resource events.
        super.onClose();
        GameServices.getResourceManager().removeListener(
                com.belrivio.sow.visual.GameEvent.CrystalChanged, this);
        GameServices.getResourceManager().removeListener(
                com.belrivio.sow.visual.GameEvent.AllianceResearchUpdated, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameServices.getResourceManager().addListener(
                com.belrivio.sow.visual.GameEvent.CrystalChanged, this);
        GameServices.getResourceManager().addListener(
                com.belrivio.sow.visual.GameEvent.AllianceResearchUpdated, this);
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public void onEvent(com.belrivio.sow.visual.GameEvent event, Object payload) {
        // A crystal change only updates the bar. A research update also calls notifyChanged, which
        // in ResearchListAdapter re-reads the research list from the alliance before redrawing.
        if (event == com.belrivio.sow.visual.GameEvent.CrystalChanged) {
            refreshCrystals();
        } else if (event == com.belrivio.sow.visual.GameEvent.AllianceResearchUpdated) {
            refreshCrystals();
            researchList.getAdapter().notifyChanged();
        }
    }

    @Override
    public String getTitle() {
        return TextManager.getText("ui", "alliance.page.research");
    }

    @Override
    public void onEvent(GameEvent event) {
        // Only LIST_ITEM_SELECTED is handled and other types are ignored. Its payload is cast to
        // AllianceResearch, and the pushed page gets the same layout data.
        switch (event.getType()) {
            case LIST_ITEM_SELECTED:
                AllianceResearch research = (AllianceResearch) event.getPayload();
                AllianceResearchPage2 researchPage = new AllianceResearchPage2();
                researchPage.setup(PlayerActions.getCity(), research, layoutData);
                getLifecycle().pushPage(researchPage);
                break;
        }
    }

}
