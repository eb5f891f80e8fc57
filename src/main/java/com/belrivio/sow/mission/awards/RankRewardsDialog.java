/*
 * Builds a dialog of reward views for ranks 1 through Contest.rankCount. show(Contest) takes the
 * contest's rank-to-bag map and builds the layout, and a separate show call with a stage displays
 * it. Rows are stacked in a scroll container, each placed at the container's current height, which
 * then grows.
 */
package com.belrivio.sow.mission.awards;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.mission.Contest;
import com.belrivio.sow.common.model.mission.MissionItemBag;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.HashMap;

/**
 * Lists the reward for each rank from 1 to Contest.rankCount.
 */
public class RankRewardsDialog extends Dialog {

    /**
     * Keyed by rank. It is set by show(Contest) and read only while the content is built, so it
     * must be set before buildDialog.
     */
    private HashMap<Integer, MissionItemBag> rankRewards;

    public RankRewardsDialog show(Contest missionState) {
        rankRewards = missionState.getRankRewardMap();
        buildDialog();
        return this;
    }

    private void buildDialog() {
        RootLayout layout = UiHelper.getLayout("ui/dialog/baseLargeDialog.json");
        layout.findSwitch("title").text = TextManager.getText("ui", "mission.rank.reward.title");

        ContainerElement content = buildRankRewardsContent();
        // The layout must be applied first, because the scroll setup looks up the
        // rankRewardsContainer actor by name.
        layout(layout, content);

        UiHelper.layoutInScrollPane(findActor("rankRewardsContainer"));
    }

    private ContainerElement buildRankRewardsContent() {
        ContainerElement content = UiHelper.getGroup("ui/event/rankRewards.json");
        ContainerElement rankRewardsContainer = content.findGroup("rankRewardsContainer");

        for (int rank = 1; rank <= Contest.rankCount; rank++) {
            MissionItemBag missionReward = rankRewards.get(rank);

            // Missing or empty ranks are skipped, so gaps in the map leave no blank rows. Ranks
            // above rankCount are never shown.
            if (missionReward != null && !missionReward.isEmpty()) {
                ContainerElement rankRewardEntry = UiBinder.createRankRewardView(rank, missionReward);
                rankRewardEntry.y = rankRewardsContainer.height;
                rankRewardsContainer.addChild(rankRewardEntry);
                // Each row adds its height plus 7 of spacing. Starting from 0, two 60-high rows
                // sit at y 0 and 67 and leave a height of 134.
                rankRewardsContainer.height += rankRewardEntry.height + 7;
            }
        }

        return content;
    }
}
