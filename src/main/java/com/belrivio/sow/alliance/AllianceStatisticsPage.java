/*
 * Builds a read-only statistics page from the alliance's current MemberBattleStats. It has three
 * parts: a net-resource section, a battle table and an activity table. The two tables are stacked
 * vertically inside one container, and the container and page heights are then recomputed from the
 * lowest child so the page fits its content. Everything is built once in setup, and nothing
 * refreshes it afterwards.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.MemberBattleStats;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.pane.PaneGroup;

import java.text.MessageFormat;

public class AllianceStatisticsPage extends PaneGroup {
    private City city;
    private Player player;
    private Alliance allianceModel;
    private UiNode panel;

    public AllianceStatisticsPage setup(City city, UiNode panel) {
        this.city = city;
        player = city.getOwner();
        this.allianceModel = player.getAlliance();
        this.panel = panel;
        buildLayout();
        return this;
    }

    private void buildLayout() {
        MemberBattleStats statistics = allianceModel.getCurrentStatistics();
        ContainerElement allianceStatistics = UiHelper.getGroup("ui/alliance/statistics.json");

        // build resource section
        ContainerElement resourceContainer = (ContainerElement)allianceStatistics.findChildAs("resourceContainer", ContainerElement.class);
        // Adds the net-resource detail under its title into the layout's resource container.
        resourceContainer.addChild(UiBinder.createTitleSection(
                TextManager.getText("ui", "alliance.statistics.resourceTitle"),
                UiBinder.createResourceDetail(statistics.getNetResources()),
                3f));

        ContainerElement resourceStatsTable = (ContainerElement) allianceStatistics.findChildAs("container", ContainerElement.class);
        // After the title, createInfoTable takes label and value strings in pairs, one pair per
        // row, giving five rows here: defense record, attack record, lost might, won might and
        // efficiency.
        ContainerElement battleStatistics = ListFactory.createInfoTable(
                TextManager.getText("ui", "alliance.statistics.battleTitle"),
                TextManager.getText("ui", "alliance.statistics.defenseCountTitle"),
                TextManager.getText("ui", "alliance.statistics.battleRecord", statistics.getDefenseWinCount(), statistics.getDefenseLoseCount()),
                TextManager.getText("ui", "alliance.statistics.attackCountTitle"),
                TextManager.getText("ui", "alliance.statistics.battleRecord", statistics.getAttackWinCount(), statistics.getAttackLoseCount()),
                TextManager.getText("ui", "alliance.statistics.lostMight"),
                MessageFormat.format("{0}", statistics.getLostMight()),
                TextManager.getText("ui", "alliance.statistics.winMight"),
                MessageFormat.format("{0}", statistics.getWinMight()),
                TextManager.getText("ui", "alliance.statistics.battleEfficiency"),
                MessageFormat.format("{0,number,#.##}%", statistics.getWinRate()));

        // Three rows: transport count, reinforce count and attendance.
        ContainerElement activityStatistics = ListFactory.createInfoTable(
                TextManager.getText("ui", "alliance.statistics.activityTitle"),
                TextManager.getText("ui", "alliance.statistics.transportCount"),
                TextManager.getText("ui", "alliance.statistics.count", statistics.getTransportResources()),
                TextManager.getText("ui", "alliance.statistics.reinforceCount"),
                TextManager.getText("ui", "alliance.statistics.count", statistics.getReinforceResources()),
                TextManager.getText("ui", "alliance.statistics.attendanceRate"),
                TextManager.getText("ui", "alliance.statistics.rate", statistics.getAttendance(), allianceModel.getCachedMemberCount(),
                        statistics.getAttendance() * 100 / allianceModel.getCachedMemberCount()));
        // Places the activity table 4 units past the end of the battle table. A battle table at y
        // 0 with height 320 puts the activity table at 324.
        activityStatistics.y = battleStatistics.y + battleStatistics.height + 4f;

        resourceStatsTable.addChild(battleStatistics);
        resourceStatsTable.addChild(activityStatistics);
        // Both heights are taken from the lowest child's far edge, so the container and the page
        // grow with the tables.
        resourceStatsTable.height = activityStatistics.y + activityStatistics.height;
        allianceStatistics.height = resourceStatsTable.y + resourceStatsTable.height;
        allianceStatistics.applyToContainer(panel, this);
    }

}
