/*
 * Shows the awards stage of a contest: the player's rank message, a button to claim the rank
 * reward and a scrolling list of ranked entries. setParent marks a load as pending, and onStart
 * then fetches the contest over the network. AwardsLoadTask stores the player and contest and
 * calls refresh, which sorts the entries, builds the rank view into parent and fills the list.
 * onEvent shows a reward dialog for an event payload and sets a flag, so the next onStart skips
 * reloading.
 */
package com.belrivio.sow.mission.awards;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.common.model.mission.Contest;
import com.belrivio.sow.common.model.mission.ContestState;
import com.belrivio.sow.common.model.mission.MissionReward;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.ui.dialog.AcquiredRewardDialog;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.widgets.Toast2;

import java.util.ArrayList;
import java.util.Collections;

public class AwardingMissionPanel extends PaneGroup implements GameEventListener {
    Player player;
    /**
     * Contest returned by the server. When it is null, refresh shows a toast and builds a disabled
     * rank view with no list.
     */
    Contest awards;
    /**
     * Rank log values sorted by RankComparator and read by RankListAdapter by position. They are
     * replaced on each refresh with a loaded contest and left unchanged when awards is null.
     */
    ArrayList<MissionReward> rankedEntries;

    private UiNode parent, rankList;
    /**
     * Package-visible so AwardsLoadTask can set it back to true after a load, letting a later
     * onStart fetch again.
     */
    boolean loadPending;
    private boolean rewardDialogShown;

    public AwardingMissionPanel setParent(UiNode parent) {
        this.parent = parent;
        loadPending = true;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning from the reward dialog does not trigger a reload
        if (rewardDialogShown) {
            rewardDialogShown = false;
        } else if (loadPending) {
            loadPending = false;

            GameServices.getNetworkClient().getRewardingMission(new AwardsLoadTask(this, getStage()));
        }
    }

    /**
     * Order matters. Entries are sorted first. buildRankView then clears this group, applies the
     * layout and records rankList, and buildRankList configures the list against that node.
     */
    final void refresh() {
        populateRanks();
        buildRankView();
        buildRankList();
    }

    private void populateRanks() {
        if (awards == null) {
            Toast2.show(TextManager.getText("ui", "mission.awards.empty"));
        }

        else {
            // The aggregating toast is only a notice; entries are still sorted and shown.
            if (awards.getState() == ContestState.AGGREGATING) {
                Toast2.show(TextManager.getText("ui", "mission.awards.aggregating"));
            }

            rankedEntries = new ArrayList<>(awards.getRankLog().values());
            Collections.sort(rankedEntries, new RankComparator(this));
        }
    }

    private void buildRankView() {
        ContainerElement rankView = UiHelper.getGroup("ui/event/awardingMission.json");

        // A rank of 0 is treated as not ranked, so the claim button is disabled just as when no
        // contest was loaded.
        if (awards == null || awards.getRankPoints(player.getFirst()) == 0) {
            rankView.findSwitch("rankMessage").text = TextManager.getText("ui", "mission.awards.not.ranked");
            rankView.findSlot("acquireRankReward").isDisabled = true;
        }

        else {
            int rank = awards.getRankPoints(player.getFirst());

            // A reward already taken for this rank and contest id switches the message and
            // disables the button.
            if (player.getMissions().isRankRewarded(rank, awards.getContestId())) {
                rankView.findSwitch("rankMessage").text = TextManager.getText(
                        "ui", "mission.awards.ranked.rewarded", rank);
                rankView.findSlot("acquireRankReward").isDisabled = true;
            }

            else {
                rankView.findSwitch("rankMessage").text = TextManager.getText("ui", "mission.awards.ranked", rank);
                rankView.findSlot("acquireRankReward").isDisabled = false;
            }
        }

        rankList = rankView.findChild("rankListContainer");
        // Removes previously built actors so repeated refreshes do not stack layouts.
        clear();
        rankView.applyToContainer(parent, this);
    }

    private void buildRankList() {
        if (awards != null) {
            ScrollList list = new ScrollList(new RankListAdapter(this));
            list.configure(rankList, this);
            this.<Group> findActor("rankListContainer").addActor(list);

            Button button = findActor("acquireRankReward");

            // A listener is attached only to an enabled button. The disabled flag comes from the
            // layout slot set in buildRankView.
            if (!button.isDisabled()) {
                button.addListener(new AcquireRankRewardListener(this));
            }
        }
    }

    @Override
    public void onEvent(GameEvent event) {
        // The payload is cast to MissionReward, and its reward field is the key into the contest's
        // rank rewards. awards is dereferenced here, so a contest must already be loaded.
        MissionReward reward = (MissionReward) event.getPayload();
        Reward acquired =  Reward.fromItems(awards.getRankReward(reward.reward).items);

        AcquiredRewardDialog dialog = new AcquiredRewardDialog();
        dialog.showAcquiredDialog(
                TextManager.getText("ui", "mission.awards.reward.dialog.title", reward.reward),
                TextManager.getText("ui", "mission.awards.reward.dialog.message", reward.unit),
                acquired);
        dialog.setClosable(true);
        dialog.show(getStage());
        // Set after showing the dialog, so that the onStart run when it closes does not re-fetch
        // the contest.
        rewardDialogShown = true;
    }

    @Override
    public boolean isModal() {
        return false;
    }
}
