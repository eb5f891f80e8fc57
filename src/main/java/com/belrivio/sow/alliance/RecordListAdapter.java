/*
 * Pages alliance mail reports, offense or defense, from the network into a growing list and
 * renders each as a record row. loadMore requests reports starting from the last loaded recordId,
 * and RecordListLoadCallback either appends the page or clears hasMore when the page is empty.
 * bindActor calls loadMore when the last row is bound, so scrolling to the end fetches the next
 * page.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.battle.BattleResult;
import com.belrivio.sow.common.model.mail.MailType;
import com.belrivio.sow.common.model.report.MailReport;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.error.MailText;
import com.belrivio.sow.ui.detail.UiHelper;

import java.text.MessageFormat;
import java.util.ArrayList;

class RecordListAdapter extends ObjectList {

    final AllianceRecordPage owner;

    /**
     * Chosen once at construction; it picks which reports are requested and decides whether a won
     * battle shows as a win or a defeat.
     */
    private boolean isOffense;
    /**
     * Package-private so RecordListLoadCallback can clear it when a page comes back empty.
     */
    boolean hasMore;
    ArrayList<MailReport> records;

    @Override
    public UiNode createRow(int pos, Object item) {
        return createRecordRow(pos, (MailReport) item);
    }

    @Override
    public Object getItem(int pos) {
        return getRecord(pos);
    }

    /**
     * hasMore starts true so that the first loadMore call fetches.
     */
    public RecordListAdapter(AllianceRecordPage owner, boolean isOffense) {
        this.owner = owner;
        this.isOffense = isOffense;
        this.hasMore = true;
        records = new ArrayList<>();
    }

    private int lastRecordId() {
        // 0 when nothing has loaded yet, used as the starting point for the first request;
        // otherwise the recordId of the last report, so a list ending with record 57 passes 57.
        return records.size() == 0 ? 0 : records.get(records.size() - 1).recordId;
    }

    public void loadMore() {
        if (hasMore) {
            GameServices.getNetworkClient().getAllianceReports(lastRecordId(),
                    isOffense,
                    new RecordListLoadCallback(this, owner.getStage()));
        }
    }

    public MailReport getRecord(int pos) {
        return records.get(pos);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public void bindActor(int pos, Actor actor) {
        // load the next page once the last row is shown
        if (pos == getCount() - 1) {
            // With 20 records, binding position 19 requests the next page. With no records nothing
            // is bound, so the first page has to come from RecordListView.reload.
            loadMore();
        }
    }

    public UiNode createRecordRow(int pos, MailReport report) {
        // The title shows the record id before the report title, as in "12. " followed by the
        // title text.
        UiNode node = UiHelper.getGroup("ui/alliance/recordItem.json");
        node.findSwitch("title").text = String.format("%d. %s",
                report.recordId, MailText.getReportTitle(report));
        node.findSwitch("time").setText(TextFormatter.formatDateTime(GameClock.getMillisAt(report.time)));
        // Battles show attacker -> defender, and scouting reports show scenarioName -> userName.
        // Any other mail type keeps the message the layout provides.
        if (report.getMailType() == MailType.BATTLE) {
            BattleResult battle = report.getBattleResult();
            // Tile2.fromId may return null, which the check covers; a wonder tile shows its tile
            // title in place of the defender's name.
            Tile2 city = Tile2.fromId(battle.defense.tileIndex);
            if (city != null && city.type == TileType.WONDER) {
                node.findSwitch("message").text = MessageFormat.format(
                        "{0} -> {1}",
                        battle.attack.getDisplayName(),
                        city.getTitle());
            } else {
                node.findSwitch("message").text = MessageFormat.format(
                        "{0} -> {1}",
                        battle.attack.getDisplayName(),
                        battle.defense.getDisplayName());
            }
            node.findChild("resultIcon").visible = true;
            // Exactly one of win and defeat is shown. On the offense tab won=true shows win; on
            // the defense tab won=false shows win.
            node.findChild("win").visible = report.getBattleResult().won == isOffense;
            node.findChild("defeat").visible = report.getBattleResult().won != isOffense;
        } else if (report.getMailType() == MailType.SCOUT) {
            node.findSwitch("message").text = MessageFormat.format(
                    "{0} -> {1}",
                    report.getScoutReport().scenarioName,
                    report.getScoutReport().userName
            );
        } else if (report.getMailType() == MailType.SCOUTED) {
            node.findSwitch("message").text = MessageFormat.format(
                    "{0} -> {1}",
                    report.getScoutedMail().scenarioName,
                    report.getScoutedMail().userName
            );
        }

        // The last row has no separator.
        node.findChild("separator").visible = pos < getCount() - 1;
        return node;
    }

}
