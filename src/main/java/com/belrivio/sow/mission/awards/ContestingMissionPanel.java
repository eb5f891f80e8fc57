/*
 * Shows a running contest: a countdown gauge, the player's point total and bar, acquirable points
 * per mission, point-threshold reward rows and the top rank reward. setParent takes the player and
 * stored contest, and onCreate calls refresh. refresh loads a contest when there is none,
 * refetches ranking once the phase has ended, and otherwise calls rebuild. rebuild resets
 * per-build state, lays out from JSON into parent, then starts the gauge and attaches tap
 * listeners to buttons recorded by name during layout. A MissionUpdated listener is registered on
 * create and removed on close; each event re-reads the contest and refreshes.
 */
package com.belrivio.sow.mission.awards;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.mission.Contest;
import com.belrivio.sow.common.model.mission.Mission;
import com.belrivio.sow.common.model.mission.MissionItemBag;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.TextButtonElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class ContestingMissionPanel extends PaneGroup implements GameEventListener {
    Player player;
    /**
     * Package-visible so the load and refresh tasks and CountdownGaugeAction can read or replace
     * it. Null selects the empty layout and makes refresh request a contest.
     */
    Contest missionState;

    private UiNode parent;
    /**
     * Set from player.getSecond() in resetState, right before buildLayout runs.
     */
    private int startPoints;
    private String gaugeName;
    /**
     * Built by one of the build*Gauge methods and attached by startGauge to the actor named
     * gaugeName, so layout must run before bindEvents.
     */
    private CountdownGaugeAction gaugeAction;
    /**
     * Names of enabled claim buttons collected during layout. attachListeners looks the actors up
     * by these names once the layout has been applied.
     */
    private ArrayList<String> pointActorNames, rewardActorNames;

    /**
     * The contest is taken from the player's missions receipt and may be null; hero ranking is
     * fetched as a side step.
     */
    public ContestingMissionPanel setParent(UiNode parent) {
        this.parent = parent;
        player = PlayerActions.getPlayer();
        missionState = player.getMissions().getReceipt();
        PlayerActions.fetchHeroRanking();
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        refresh();
        // Registered after the first refresh. onClose removes it, so the panel stops reacting once
        // closed.
        GameServices.getResourceManager().addListener(GameEvent.MissionUpdated, this);
    }

    @Override
    public void onClose() {
        super.onClose();

        GameServices.getResourceManager().removeListener(GameEvent.MissionUpdated, this);
    }

    /**
     * Phase end is compared with player.getSecond(), the same clock the gauges use. Once the phase
     * is over, ranking is refetched, and MissionRefreshTask re-reads the receipt and calls refresh
     * again rather than rebuilding the old state.
     */
    final void refresh() {
        if (missionState == null) {
            GameServices.getNetworkClient().getNextMission(new MissionLoadTask(this, getStage()));
        }

        else if (missionState.getPhaseEnd() <= player.getSecond()) {
            PlayerActions.fetchRanking(new MissionRefreshTask(this));
        }

        else {
            rebuild();
        }
    }

    final void rebuild() {
        // Order matters: resetState empties the name lists before buildLayout fills them, and
        // bindEvents needs the actors that buildLayout applies.
        resetState();
        buildLayout();
        bindEvents();
    }

    private void resetState() {
        startPoints = player.getSecond();
        pointActorNames = new ArrayList<>();
        rewardActorNames = new ArrayList<>();
    }

    private void buildLayout() {
        ContainerElement root = UiHelper.getGroup("ui/event/contestingMission.json");

        // Three cases: no contest, before the start time, or running. For example, with start 100
        // and current second 90, the preparation gauge is built.
        if (missionState == null) {
            buildEmptyGauge(root);
        }

        else if (player.getSecond() < missionState.getStartTime()) {
            buildPreparationGauge(root);
        }

        else {
            buildContestingGauge(root);
        }

        // The summary is filled before fitHeight so the panel height covers the repositioned
        // frames.
        populateSummary(root);
        fitHeight(root);

        // Removes the old actors before the new layout is applied into this group.
        clear();
        root.applyToContainer(parent, this);
    }

    private void bindEvents() {
        startGauge();
        attachListeners();
        UiHelper.layoutInScrollPane(this);
    }

    private void buildEmptyGauge(UiNode panel) {
        gaugeName = "contestingGauge";
        gaugeAction = new CountdownGaugeAction(
                this, "mission.contesting.empty", player.getSecond(), startPoints - player.getSecond());
        panel.findChild("preparationFrame").visible = false;
    }

    private void buildPreparationGauge(UiNode panel) {
        gaugeName = "preparationGauge";
        // Counts down to the start time. The total is the time left at build time, so the bar
        // starts full: with start 500 and now 380, the total is 120 and the fraction is 120/120.
        gaugeAction = new CountdownGaugeAction(
                this, "mission.contesting.startIn", missionState.getStartTime(),
                missionState.getStartTime() - player.getSecond());
        panel.findChild("contestingFrame").visible = false;
        addPointMarkers(panel.findGroup("markerContainer"));
    }

    private void buildContestingGauge(UiNode panel) {
        gaugeName = "contestingGauge";
        // Counts down to the end time over the whole contest span. With start 1000, end 4600 and
        // now 2800, 1800 of 3600 remain, so the bar is half full.
        gaugeAction = new CountdownGaugeAction(
                this, "mission.contesting.endIn", missionState.getEndTime(),
                missionState.getEndTime() - missionState.getStartTime());
        panel.findChild("preparationFrame").visible = false;
        addPointMarkers(panel.findGroup("markerContainer"));
    }

    /**
     * Places one marker per player id value along the container, positioned with
     * CommonUtils.multiplyDivide from the value, the container width and the largest value, then
     * shifted left by half the marker width. An empty id set makes Collections.max throw
     * NoSuchElementException.
     */
    private void addPointMarkers(ContainerElement container) {
        Set<Integer> playerIds = missionState.getPlayerIds();
        int max = Collections.max(playerIds);
        ArrayList<Integer> sorted = new ArrayList<>(playerIds);
        Collections.sort(sorted);

        for (int point : sorted) {
            int position = CommonUtils.multiplyDivide(point, (int) container.width, max);

            ContainerElement marker = UiHelper.getGroup("ui/event/pointMarker.json");
            marker.findSwitch("point").setText(MessageFormat.format("{0}", point));
            marker.x = position - marker.width / 2;
            container.addChild(marker);
        }
    }

    /**
     * Appends a row below earlier rows: y is the container's current height, which then grows by
     * the row height plus 3. A cost of 0 disables the button and keeps its name out of
     * pointActorNames, so no listener is attached.
     */
    private void addAcquirablePoint(ContainerElement container, Mission mission) {
        ContainerElement point = UiHelper.getGroup("ui/event/acquirablePoint.json");

        int cost = this.player.getMissions().previewPoints(mission);
        String costText = TextManager.getText("ui", "mission.contesting.acquirablePointFormat", cost);
        point.findSwitch("acquirablePoint").setText(costText);

        int power = missionState.getTroops(mission.getId());
        String typeText = TextManager.getText("ui", "mission.contesting.missionPointFormat", mission.getDescription(), power);
        point.findSwitch("missionTypeDesc").setText(typeText);

        TextButtonElement button = point.findSlot("acquire");
        button.isDisabled = cost == 0;
        // The mission id follows the prefix; attachListeners parses it back, and
        // AcquirePointListener looks the mission up by it.
        button.name = String.format("acquirePoint#%d", mission.getId());

        if (!button.isDisabled) {
            pointActorNames.add(button.name);
        }

        point.y = container.height;
        container.addChild(point);
        container.height += point.height + 3;
    }

    /**
     * The claim button is hidden once the threshold is rewarded and disabled while the total is
     * below it. For example, a total of 80 against 100 gives a visible disabled button. A rewarded
     * row with enough points keeps a hidden, enabled button whose name is still recorded.
     */
    private void addRewardRow(
            ContainerElement container, int point, int itemId, int count) {
        Item item = Item.getItem(itemId);
        boolean rewarded = this.player.getMissions().isRewarded(point);
        boolean available = this.player.getMissions().getTotalPoint() >= point;

        ContainerElement rewardRow = UiHelper.getGroup("ui/event/pointReward.json");
        rewardRow.findJoint("icon").file = item.getImagePath();
        rewardRow.findSwitch("point").text = TextManager.getText(
                "ui", "mission.contesting.acquirablePointFormat", point);
        rewardRow.findSwitch("reward").text = TextManager.getText(
                "ui", "mission.contesting.acquireRewardFormat", item.getTitle(), count);

        TextButtonElement acquire = rewardRow.findSlot("acquire");
        acquire.visible = !rewarded;
        acquire.isDisabled = !available;
        acquire.name = String.format("acquireReward#%d", point);

        if (!acquire.isDisabled) {
            rewardActorNames.add(acquire.name);
        }

        rewardRow.findChild("rewardedMarker").visible = rewarded;
        rewardRow.y = container.height;
        container.addChild(rewardRow);
        container.height += rewardRow.height + 3;
    }

    private void populateSummary(UiNode panel) {
        if (missionState == null) {
            panel.findSwitch("myPoint").setText("0");
            panel.findChild("rewardFrame").visible = false;
            panel.findChild("rankRewardFrame").visible = false;
            panel.findChild("acquirablePointFrame").visible = false;
        }

        else {
            int myPoints = player.getMissions().getTotalPoint();
            String points = MessageFormat.format("{0}", myPoints);
            panel.findSwitch("myPoint").setText(points);

            int max = Collections.max(missionState.getPlayerIds());
            UiNode myPointBar = panel.findChild("myPointBar");
            float totalWidth = myPointBar.width;
            // Bar width is the share of the largest player-id value reached, clamped to full. With
            // max 200, 50 points and width 400, the bar is 100 wide.
            myPointBar.width = Math.min(max, myPoints) / (float) max * totalWidth;

            // Troop ids are used as mission ids and sorted ascending, so rows appear in id order.
            ArrayList<Integer> sortedPoints = new ArrayList<>(missionState.getTroopIds());
            Collections.sort(sortedPoints);
            ContainerElement acquirablePointContainer = panel.findGroup("acquirablePointContainer");

            for (int point : sortedPoints) {
                addAcquirablePoint(acquirablePointContainer, Mission.findById(point));
            }

            ContainerElement acquirablePointFrame = panel.findGroup("acquirablePointFrame");
            // The frame grows by the stacked rows' height so the later frames can be placed below
            // it.
            acquirablePointFrame.height += acquirablePointContainer.height;

            ArrayList<Integer> sorted = new ArrayList<>(missionState.getPlayerIds());
            Collections.sort(sorted);
            ContainerElement rewards = panel.findGroup("rewardContainer");

            for (int point : sorted) {
                MissionItemBag rankReward = missionState.getPlayerRank(point);
                // Only the first item of each bag is shown; on an empty bag, iterator().next()
                // throws NoSuchElementException.
                Integer item = rankReward.items.keySet().iterator().next();
                addRewardRow(rewards, point, item, rankReward.items.get(item));
            }

            ContainerElement rewardFrame = panel.findGroup("rewardFrame");
            // Frames are stacked by hand with 15 units between them, each using the previous
            // frame's final y and height, so this order must be kept.
            rewardFrame.y = acquirablePointFrame.y + acquirablePointFrame.height + 15;
            rewardFrame.height += rewards.height;

            ContainerElement winnerRewardContainer = panel.findGroup("winnerRewardContainer");
            // Only rank 1's reward is shown inline; MoreRewardsListener opens the full list.
            ContainerElement winnerReward = UiBinder.createRankRewardView(1, missionState.getRankReward(1));
            winnerRewardContainer.addChild(winnerReward);
            winnerRewardContainer.height = winnerReward.height;
            TextButtonElement moreRewardsButton = panel.findSlot("moreRewards");
            moreRewardsButton.y = winnerRewardContainer.y + winnerRewardContainer.height + 19;

            ContainerElement rankRewardFrame = panel.findGroup("rankRewardFrame");
            rankRewardFrame.y = rewardFrame.y + rewardFrame.height + 15;
            rankRewardFrame.height = moreRewardsButton.y + moreRewardsButton.height;
        }
    }

    /**
     * Grows the panel to cover each visible child's bottom plus 20. Hidden frames do not count,
     * and the height is never reduced here.
     */
    private void fitHeight(UiNode panel) {
        for (UiNode child : panel.children) {
            if (child.visible) {
                panel.height = Math.max(panel.height, child.y + child.height + 20);
            }
        }
    }
	
    private void startGauge() {
        findActor(gaugeName).addAction(gaugeAction);
    }

    private void attachListeners() {
        // The point or reward value is encoded in the button name after the prefix
        for (String name : pointActorNames) {
            // Parses the id back out of the name set during layout, so the prefix must match the
            // format used there.
            int point = Integer.parseInt(name.substring("acquirePoint#".length()));
            Actor pointButton = findActor(name);
            pointButton.addListener(new AcquirePointListener(this, point));
        }

        for (String name : rewardActorNames) {
            int rank = Integer.parseInt(name.substring("acquireReward#".length()));
            Actor rewardButton = findActor(name);
            rewardButton.addListener(new RewardClaimListener(this, rank));
        }

        Actor moreRewards = findActor("moreRewards");

        // Skips layouts that have no moreRewards actor.
        if (moreRewards != null) {
            moreRewards.addListener(new MoreRewardsListener(this));
        }
    }

    @Override
    public void onEvent(GameEvent event, Object payload) {
        // The contest is re-read from the player's missions before refreshing, since refresh
        // chooses its path from missionState.
        if (event == GameEvent.MissionUpdated) {
            missionState = player.getMissions().getReceipt();
            refresh();
        }
    }
}
