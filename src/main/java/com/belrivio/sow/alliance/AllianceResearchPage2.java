/*
 * Shows one alliance research line: current and next effect, contribution gauge, contribute cost,
 * rewards, crystal balance and research-point recharge. setup keeps only the research type. Each
 * refresh looks up the alliance's current level for that type and rebuilds the whole layout, so
 * the page follows level-ups. Between onCreate and onClose the page listens for two events.
 * CrystalChanged redraws only the crystal bar, and AllianceResearchUpdated rebuilds the page and
 * lays it out again. player, nextResearch and jackpot are package-visible and are read by
 * ResearchButtonListener, ResearchDonateRunnable, StudyCallback and JackpotHideAction.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.ResourceType;
import com.belrivio.sow.common.model.MapObject;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceResearch;
import com.belrivio.sow.common.model.alliance.AllianceResearchType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;
import com.belrivio.sow.layout.AnimationElement;
import com.belrivio.sow.layout.ButtonElement;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ImageElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.ProgressBarElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.ConditionListBuilder;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.AnimatedImage;
import com.belrivio.sow.widgets.ProgressBar2;

import java.text.MessageFormat;

public class AllianceResearchPage2 extends PaneGroup implements GameEventListener {
    private City city;
    Player player;
    private Alliance allianceModel;
    private UiNode panel;
    private AllianceResearch research;
    /**
     * Null when the current level is the highest one. Read at tap time by the contribute listener
     * and the donate runnable.
     */
    AllianceResearch nextResearch;
    private AllianceResearchType researchType;
    private ContainerElement page;
    /**
     * Created once by showJackpot and reused on every later refresh and jackpot result.
     */
    AnimatedImage jackpot;

    /**
     * Only the passed research's type is kept. Its level is ignored, because refresh looks up the
     * alliance's actual level.
     */
    public void setup(City data, AllianceResearch research, UiNode panel) {
        city = data;
        player = data.getOwner();
        allianceModel = player.getAlliance();
        this.panel = panel;
        this.researchType = research.getType();
        refresh();
    }

    final void refresh() {
        // The level comes from the alliance's research manager on every call, not from the object
        // that setup received.
        research = AllianceResearch.findByTypeAndLevel(researchType, allianceModel.getResearchManager().getResearchLevel(researchType));
        nextResearch = research.getNextResearch();
        page = UiHelper.getGroup("ui/alliance/allianceResearch.json");
        page.findJoint("icon").file = research.getImagePath();
        page.findSwitch("currentEffect").setText(research.getDescriptionText());
        // Without a next level, the next-effect text is "-".
        if (nextResearch == null) {
            page.findSwitch("nextEffect").setText("-");
        } else {
            page.findSwitch("nextEffect").setText(nextResearch.getDescriptionText());
        }
        ConditionListBuilder.create()
                .setContainer(page)
                .setPlayer(city)
                .setModel((MapObject) nextResearch)
                .setAllianceResearch(nextResearch)
                .setOffsetY(10f)
                .buildAllianceResearch()
                .buildResources();
        // Three cases: max level shows the full-level notice; a met alliance-level requirement
        // shows gauge, cost and rewards; otherwise the unmet-requirement notice is shown.
        if (nextResearch == null) {
            showFullLevelMessage();
        } else if (allianceModel.getResearchManager().meetsAllianceLevel(nextResearch)) {
            updateGauge();
            updateResourceCost();
            updateRewards();
        } else {
            showDissatisfactionMessage();
        }
        // After this the actors exist, so the steps that follow can use findActor.
        page.rebuildGroup(panel, this);
        updateCrystal();
        addRechargeTimer();
        addContributeListener();
        showJackpot();
    }

    private void showJackpot() {
        // Guarded so that repeated refreshes do not create a second animation.
        if (jackpot == null) {
            jackpot = UiHelper.getStyle("ui/alliance/allianceResearchJackpot.json", AnimationElement.class).createAnimationActor(page);
        }
    }

    private void showFullLevelMessage() {
        // Shows the "unable" group with the full-level text and hides the progress group.
        ContainerElement unableGroup = page.findGroup("unable");
        unableGroup.visible = true;
        unableGroup.findSwitch("unableText").text = TextManager.getText("ui", "alliance.research.requirement.full.level");
        page.findGroup("progress").visible = false;
    }

    private void showDissatisfactionMessage() {
        // Same as the full-level case, but with the requirement-not-met text.
        ContainerElement unableGroup = page.findGroup("unable");
        unableGroup.visible = true;
        unableGroup.findSwitch("unableText").text = TextManager.getText("ui", "alliance.research.requirement.dissatisfaction");
        page.findGroup("progress").visible = false;
    }

    private void updateGauge() {
        ProgressBarElement gauge = (ProgressBarElement) page.findChildAs("gauge", ProgressBarElement.class);
        int contributed = allianceModel.getResearchManager().getContribution(nextResearch);
        int contributionBase = nextResearch.contributionBase;
        gauge.setLabelText(MessageFormat.format("{0}/{1}", contributed, contributionBase));
        // Example: 30 contributed toward a base of 120 gives the label "30/120" and progress 0.25.
        gauge.progress = (float)contributed / contributionBase;
    }

    private void updateResourceCost() {
        ButtonElement contributeButton = page.findButton("contributeButton");
        ImageElement resourceIcon = contributeButton.findJoint("resourceIcon");
        LabelElement resourceAmount = contributeButton.findSwitch("resourceAmount");
        // find cost
        int[] resources = new int[]{
                nextResearch.cost.gold,
                nextResearch.cost.food,
                nextResearch.cost.wood,
                nextResearch.cost.stone,
                nextResearch.cost.ore,
                nextResearch.cost.population
        };
        // Only the first resource with a positive cost is shown. With gold 0 and food 500, the
        // button shows the food icon and "500". If every cost is zero, the icon and amount keep
        // their layout defaults.
        for (ResourceType type : ResourceType.values()) {
            if (resources[type.ordinal()] > 0) {
                resourceIcon.file = Resources.iconPath(type);
                resourceAmount.text = MessageFormat.format("{0}", resources[type.ordinal()]);
                break;
            }
        }
        // Disabled unless the player's city can afford the full cost and the alliance level
        // requirement is met.
        contributeButton.isDisabled = !(player.getCity().canAfford(nextResearch.cost) && allianceModel.getResearchManager().meetsAllianceLevel(nextResearch));
    }

    private void updateRewards() {
        page.findSwitch("honorReward").setText(MessageFormat.format("{0}", nextResearch.rewardHonor));
        page.findSwitch("crystalReward").setText(MessageFormat.format("{0}", nextResearch.rewardCrystal));
    }

    private void updateCrystal() {
        int crystals = player.getInventory().getCrystals();
        ProgressBar2 crystalAmount = (ProgressBar2) findActor("crystalAmount");
        // The crystal bar measures against 2000. Holding 500 crystals shows "500/2000" with
        // fraction 0.25.
        crystalAmount.setLabelText(MessageFormat.format("{0}/{1}", crystals, 2000));
        crystalAmount.setFraction(crystals / 2000.0F);
    }

    private void addRechargeTimer() {
        ProgressBar2 studyPoint = (ProgressBar2) findActor("studyPoint");
        // Adds a RechargeTimerAction to the study-point bar, which keeps its label and fraction
        // current.
        studyPoint.addAction(new RechargeTimerAction(studyPoint));
    }

    private void addContributeListener() {
        Button button = (Button) findActor("contributeButton");
        // The listener is attached only if the button is enabled at build time, so a disabled
        // button stays inert until the next refresh.
        if (!button.isDisabled()) {
            button.addListener(new ResearchButtonListener(this));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and removed in onClose, so events stop once the page is closed.
        GameServices.getResourceManager().addListener(GameEvent.CrystalChanged, this);
        GameServices.getResourceManager().addListener(GameEvent.AllianceResearchUpdated, this);
    }

    @Override
    public void onClose() {
        super.onClose();
        GameServices.getResourceManager().removeListener(GameEvent.CrystalChanged, this);
        GameServices.getResourceManager().removeListener(GameEvent.AllianceResearchUpdated, this);
    }

    @Override
    public String getTitle() {
        // Uses the research that the latest refresh found.
        return research.getTitle();
    }

    @Override
    public void onEvent(GameEvent event, Object data) {
        if (event == GameEvent.CrystalChanged) {
            this.updateCrystal();
        } else if (event == GameEvent.AllianceResearchUpdated){
            refresh();
            // A research update rebuilds the page, then lays it out again inside its scroll pane.
            UiHelper.layoutInScrollPane(this, false);
        }
    }

    /**
     * Needs jackpot to be non-null, which showJackpot ensures after refresh. The animation is
     * detached, rewound, played, and then re-added with a JackpotHideAction that removes it when
     * it ends.
     */
    final void showJackpotResult() {
        jackpot.remove();
        jackpot.resetStateTime();
        jackpot.play();
        jackpot.addAction(new JackpotHideAction(this));
        this.addActor(jackpot);
    }
}
