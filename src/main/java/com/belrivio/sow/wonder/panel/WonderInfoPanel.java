/*
 * Builds the wonder information layout from the tile's wonder data and the player state, applies
 * it to the container, then wires its buttons and timer actions. buildLayout reads all of this
 * state each time it runs and clears the panel first, so a claimed reward or an expired countdown
 * is shown by calling it again. While the wonder is contesting, the ranking appears only once
 * loadRanking has created rankEntries. remainingTime is shared by the ranking rows, the rank sort
 * order and the live progress action. A change-of-conquering-alliance event clears running actions
 * and reloads the world detail for the tile.
 */
package com.belrivio.sow.wonder.panel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.EventRecord;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Wonder;
import com.belrivio.sow.common.model.tile.WonderState;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ProgressBarElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.widgets.StyledTextImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Displays the information about a wonder.
 *
 * The panel consists of three areas:
 * <ol>
 *     <li>King's name and the conquering alliance</li>
 *     <li>The reward for the conquering alliance</li>
 *     <li>The wonder titles to be granted</li>
 * </ol>
 * While the wonder is contested, a ranking of the competing alliances is shown instead of the last two.
 */
public class WonderInfoPanel extends PaneGroup implements GameEventListener {

    // The rank of the alliances that participated in conquering the wonder
    HashMap<Integer, EventRecord> rankEntries;
    /**
     * The tile this panel describes. Its coordinates, description and definition feed the layout
     * and the reload request.
     */
    Tile march;
    /**
     * Wonder state taken from the tile at init. The reward check, the sections and remainingTime
     * all read it.
     */
    Wonder wonder;
    /**
     * Container the built layout is applied to on each rebuild.
     */
    private UiNode container;

    /**
     * Must run before the panel is used, since buildLayout relies on the tile, wonder and
     * container set here. It builds once and returns this so calls can be chained.
     */
    public WonderInfoPanel init(Tile march, UiNode container) {
        this.march = march;
        this.wonder = march.getOrCreateWonder();
        this.container = container;
        buildLayout();
        return this;
    }

    final void buildLayout() {
        // Gather essential data
        Player p = PlayerActions.getPlayer();
        String kingName = wonder.getAllianceMasterName();
        int kingLevel = wonder.getAllianceMasterLevel();
        String allianceName = wonder.getAllianceName();

        String reward = march.getDescription();

        ContainerElement e = UiHelper.getGroup("ui/wonder/wonderInfo.json");
        // A null king name leaves the line empty. A null alliance name shows the not-conquered
        // text instead.
        e.findSwitch("masterName").text = kingName != null? TextManager.getText("ui", "wonder.info.kingName", kingLevel, kingName) : "";
        e.findSwitch("conqueredAlliance").text = allianceName != null? TextManager.getText("ui", "wonder.info.conqueredAlliance", allianceName) : TextManager.getText("ui", "wonder.info.not.conquered");
        e.findSwitch("conqueredReward").text = reward;

        // conquerReward is fetched before it may be removed, because its y is reused for
        // listContainer when the reward box is hidden.
        ContainerElement conquerReward = e.findGroup("conquerReward"),
            listContainer = e.findGroup("listContainer");

        // Check for reward collection condition
        boolean convertible = p.hasAlliance() && !GameServices.getTaskManager().isRemote()
            // Must be the alliance that conquered the wonder
            && wonder.getConqueringAllianceId() == p.getAllianceId()
            && wonder.getState() == WonderState.DOMINATED
            && p.getAlliance().getMember(p.ownerId()).getJoinTime() < p.getAlliance().getWonderTime();

        // A reward can be collected only if the player is in the conquering alliance, the map is
        // not showing another kingdom, the wonder is DOMINATED, and the member joined before the
        // alliance took the wonder.
        if(convertible) {
            // The next reward is due 43200 seconds after the recorded reward time. This value only
            // feeds the label.
            int rewardTime = 12*3600 + p.getAcquisition().getWonderRewardTime();
            // The button state comes from canClaimWonderReward, while the label text below uses rewardTime.
            boolean disabled = !p.getAcquisition().canClaimWonderReward(p.getAlliance(), p.getSecond());
            e.findSlot("acquireReward").isDisabled = disabled;

            if(disabled) {
                // The label shows the time until rewardTime, e.g. rewardTime 50000 at second 46400
                // shows 01:00:00.
                String t = TextFormatter.formatTemplate((int) (rewardTime - p.getSecond()), "hh:mm:ss");
                e.findSwitch("nextRewardTime").text = TextManager.getText("ui", "wonder.info.nextRewardTime", t);
            }
            else {
                e.findSwitch("nextRewardTime").text = TextManager.getText("ui", "wonder.info.availableReward");
            }
        }
        else {
            // Hide if the alliance is not qualified for reward collection
            e.removeChild("conquerReward");
            // Moves the list up into the removed box's position so no gap is left.
            listContainer.y = conquerReward.y;
        }

        // The reward and title sections need the layout heights that are already set, and each one
        // updates e.height for the final size.
        if(wonder.getState() != WonderState.CONTESTING) {
            addRewardSection(e, listContainer);
            addTitleSection(e, listContainer);
        }
        else {
            // Show the ranking of the competing alliances once it has been requested
            if(rankEntries != null) addRanking(e, listContainer);
        }

        // Old children are removed before the new layout is applied, so a rebuild replaces the
        // content instead of stacking it.
        clear();
        e.applyToContainer(container, this);

        // Buttons and timer actions are bound after the layout exists, because bindButtons looks
        // up actors by name.
        bindButtons();

        UiHelper.layoutInScrollPane(this);
    }

    /**
     * For the conquering alliance the value is computed live: conquer time minus the seconds left
     * until the wonder's next event. For example, conquerTime 3600 with the next event 600 s away
     * gives 3000. Other alliances use their stored conquered time.
     */
    int remainingTime(int allianceId) {
        return allianceId == wonder.getConqueringAllianceId() ?
            (int) (march.getDefinition().wonder.conquerTime - (wonder.getNextEventTime() - GameClock.getServerSeconds()))
            : CommonUtils.unboxInt(wonder.getConqueredTime().get(allianceId));
    }

    private void addRanking(ContainerElement e, ContainerElement listContainer) {
        // The keys are copied into a list so they can be sorted. RankComparator puts the largest
        // remaining time first.
        ArrayList<Integer> infoIds = new ArrayList<>();

        for (Integer id : rankEntries.keySet())
            infoIds.add(id);

        Collections.sort(infoIds, new RankComparator(this));

        e.findSwitch("listTitle").text = TextManager.getText("ui", "wonder.info.conquered.rank");

        ContainerElement layout = e.findGroup("list");

        for(int id : infoIds) {
            int remaining = remainingTime(id);
            addRankEntry(layout, id, rankEntries.get(id).getName(), remaining);
        }

        // The list container grows by the height of the stacked entries, and the panel ends 20
        // units below the list.
        listContainer.height += layout.height;
        e.height = listContainer.y + listContainer.height + 20;
    }

    private void addRankEntry(UiNode layout, int id, String name, int remaining) {
        ContainerElement rankEntry = UiHelper.getGroup("ui/wonder/conqueredTimeListItem.json");
        rankEntry.findSwitch("allianceName").text = TextManager.getText("ui", "wonder.info.conquered.alliance", name);
        rankEntry.findSwitch("conqueredTime").text = TextManager.getText("ui", "wonder.info.conquered.time");

        ProgressBarElement progress = (ProgressBarElement) rankEntry.findChildAs("progress", ProgressBarElement.class);
        // Uses the same ratio as ConquerProgressAction, e.g. 900 of 3600 gives 0.25.
        progress.progress = remaining / (float) march.getDefinition().wonder.conquerTime;
        progress.setLabelText(TextFormatter.formatTemplate(remaining, "hh:mm:ss"));
        // bindButtons finds the conquering alliance's progress bar through this name.
        rankEntry.name = String.format("conquerStatus#%d", id);
        // Entries stack downward. Each one starts at the current list height, which then grows by
        // the entry height plus a 5-unit gap.
        rankEntry.y = layout.height;
        layout.addChild(rankEntry);

        layout.height += rankEntry.height + 5;
    }

    private void addRewardSection(ContainerElement e, ContainerElement listContainer) {
        // Reward list
        int honorReward = march.getDefinition().wonder.honor;
        int crystalReward = march.getDefinition().wonder.reward.crystal;

        ContainerElement group = listContainer.findGroup("rewardGroup");
        group.visible = true;

        ContainerElement honorLayout = group.findGroup("honorLayout");
        honorLayout.findSwitch("name").text = TextManager.getText("ui", "wonder.reward.alliance.honor", honorReward);
        honorLayout.findJoint("icon").file = "images/icon/mark_honor003.png";

        ContainerElement l = group.findGroup("crystalLayout");
        l.findSwitch("name").text = TextManager.getText("ui", "wonder.reward.alliance.crystal", crystalReward);
        l.findJoint("icon").file = "images/icon/mark_blueorb003.png";
        // The crystal row sits 10 units below the honor row, and the group height ends at the
        // crystal row's bottom.
        l.y = honorLayout.y + honorLayout.height + 10;

        group.height = l.y + l.height;

        for(Map.Entry<Integer, Integer> item : march.getDefinition().wonder.reward.item.entrySet()) {
            ContainerElement layout = UiHelper.getGroup("ui/reward/rewardNoOrderItem.json");

            Item art = Item.getItem(item.getKey());
            layout.findSwitch("name").text = TextManager.getText("ui", "wonder.reward.alliance.item", art.getTitle(), item.getValue());
            layout.findJoint("icon").file = art.getImagePath();

            // Each item row goes 10 units below the group's current bottom and extends it by its
            // own height plus 10. For example, group height 120 and row height 40 give y 130 and a
            // new height of 170.
            layout.y = group.height + 10;
            group.addChild(layout);

            group.height += layout.height + 10;
        }

        // Fix layout
        int delta = 50;
        // The title group is placed 50 units below the reward group, and listContainer's height is
        // set to that offset. addTitleSection adds the title group's height on top of it, so this
        // must run first.
        listContainer.findChild("listGroup").y = group.height + delta;
        listContainer.height = listContainer.findChild("listGroup").y ;
        e.height = listContainer.y + listContainer.height;
    }

    private void addTitleSection(ContainerElement e, ContainerElement listContainer) {
        // Without titles, the title group is removed and the heights set by the reward section
        // stay as they are.
        if(march.getDefinition().wonder.titles == null) {
            listContainer.removeChild("listGroup");
        }
        else {
            ContainerElement group = listContainer.findGroup("listGroup");
            group.findSwitch("listTitle").text = TextManager.getText("ui", "wonder.info.grantTitle");
            ContainerElement layout = group.findGroup("list");

            for(int titleId : march.getDefinition().wonder.titles) {
                // Get title for the title item
                addTitleEntry(layout, Item.getItem(titleId), wonder.getWonderTitle(titleId));
            }

            // Add an appropriate margin
            group.height += layout.height + 100;
            // The group height now includes the stacked title entries plus a 100-unit margin. It
            // is added to listContainer before the panel height is recomputed.
            listContainer.height += group.height;
            e.height = listContainer.y + listContainer.height;
        }
    }

    private void addTitleEntry(UiNode layout, Item titleItem, String wonderTitle) {
        // A wonder title entry
        ContainerElement titleLayout = UiHelper.getGroup("ui/wonder/titleLayout.json");
        titleLayout.findSwitch("titleDesc").text = titleItem.getDescText();
        titleLayout.findJoint("titleIcon").file = titleItem.getTitleImagePath();

        // With no granted title, only the item title is shown, in the blackMedium style. Otherwise
        // the granted title is appended after a dash.
        if (wonderTitle == null) {
            titleLayout.findSwitch("titleName").text = titleItem.getTitle();
            UiHelper.applyTextStyle(titleLayout.findSwitch("titleName"), "blackMedium");
        } else {
            titleLayout.findSwitch("titleName").text = String.format("%s - %s", titleItem.getTitle(), wonderTitle);
        }
        titleLayout.y = layout.height;
        layout.addChild(titleLayout);

        layout.height += titleLayout.height + 5;
    }

    private void bindButtons() {
        // The button exists only when the reward box was kept. Otherwise findActor returns null
        // and both reward branches are skipped.
        Button acquire = (Button) findActor("acquireReward");
        if(acquire != null) {
            // An enabled button gets the claim listener. A disabled one instead gets a countdown
            // on the next-reward label, updated every second.
            if(!acquire.isDisabled()) {
                acquire.addListener(new AcquireRewardListener(this));
            }
            else {
                StyledTextImage remainTime = (StyledTextImage) findActor("nextRewardTime");;
                addAction(new RewardCountdownAction(this, 1f, remainTime));
            }
        }

        // Set up conquer remaining time counter
        if(wonder.getConqueringAllianceId() != 0 && rankEntries != null) {
            // Runs only once loadRanking has created rankEntries and an alliance is conquering. If
            // no ranking row carries that id, for example when the wonder is not contesting, no
            // progress action is added.
            int id = wonder.getConqueringAllianceId();
            Group g = (Group) findActor(String.format("conquerStatus#%d", id));
            if(g == null) return;
            ProgressBar2 progress = (ProgressBar2) g.findActor("progress");

            // Update the conquer progress of the conquering alliance every second
            addAction(new ConquerProgressAction(this, 1f, id, progress));
        }
    }

    /**
     * Requests alliance info once per contest: it returns if the wonder is not contesting or
     * rankEntries already exists. rankEntries is created before the request is sent, so a second
     * call returns early even while the request is still pending.
     */
    final void loadRanking() {
        // Read the event status
        if(wonder.getState() != WonderState.CONTESTING || rankEntries != null) return;

        ArrayList<Integer> allianceList = new ArrayList<>();
        for(Integer a : wonder.getConqueredTime().keySet()) allianceList.add(a);
        // The list holds every alliance with a stored conquered time, plus the conquering alliance
        // if it is not already there, with no duplicate.
        if(wonder.getConqueringAllianceId() != 0 && !allianceList.contains(wonder.getConqueringAllianceId()))
            allianceList.add(wonder.getConqueringAllianceId());

        rankEntries = new HashMap<>();

        AllianceController.fetchAllianceInfos(allianceList, new ItemListCallback(this, getStage()));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The ranking is requested when the panel is created. The listener registered here is
        // removed again in onClose.
        loadRanking();
        GameServices.getResourceManager().addListener(GameEvent.WonderConqueringAllianceChanged, this);
    }

    @Override
    public void onClose() {
        super.onClose();
        GameServices.getResourceManager().removeListener(GameEvent.WonderConqueringAllianceChanged, this);
    }

    @Override
    public void onEvent(GameEvent event, Object data) {
        switch(event) {
            case WonderConqueringAllianceChanged:
                refresh();
                break;
        }
    }

    private void refresh() {
        // Reload the region and the wonder information
        clearActions();
        // Running countdown and progress actions are cleared first, so they stop updating the old
        // layout while the world detail for the tile's coordinates is reloaded.
        GameServices.getNetworkClient().getWorldDetail(march.getX(), march.getY(), new SessionLoader(this));
    }
}
