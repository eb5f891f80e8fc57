/*
 * Feeds the alliance shop's log entries to a ScrollList. loadItems reads them from the alliance
 * shop using the player's getSecond value, and createRow fills one row template per entry.
 * notifyChanged reloads before notifying, so the list sees fresh entries.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.alliance.AllianceItem;
import com.belrivio.sow.common.model.alliance.AllianceShopLog;
import com.belrivio.sow.common.model.alliance.AllianceShopLogType;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.ObjectList;

import java.text.MessageFormat;
import java.util.ArrayList;

class ShopLogAdapter extends ObjectList<AllianceShopLog> {
    final ShopLogPanel owner;
    private ArrayList<AllianceShopLog> entries;


    public ShopLogAdapter(ShopLogPanel shopLogPanel) {
        owner = shopLogPanel;
        loadItems();
    }

    private void loadItems() {
        entries = owner.allianceData.getShop().getLogs(owner.player.getSecond());
    }

    /**
     * Falls back to the monster.awards.dialog.no.member text when the alliance has no member with
     * this user id.
     */
    private String nameOf(int userId) {
        if(owner.allianceData.getMember(userId) == null) {
            return TextManager.getText("ui" , "monster.awards.dialog.no.member");
        } else {
            return owner.allianceData.getMember(userId).getName();
        }
    }


    public UiNode createRow(int index, AllianceShopLog entry) {
        AllianceItem item = AllianceItem.findById(entry.getItemId());

        ContainerElement container = UiHelper.getGroup("ui/alliance/allianceShopLogItem.json");
        container.findSwitch("user").text = nameOf(entry.getUserId());
        container.findSwitch("item").text = item.getItemType().getTitle();
        // The type label is wrapped in brackets, so a label X shows as [X].
        container.findSwitch("type").text = String.format("[%s]", entry.getType().getLabel());
        container.findSwitch("time").text = TextFormatter.formatDateTime(GameClock.getMillisAt(entry.getTime()));
        // Only procure entries reveal the procurePrice group. honor shows the item's total honor
        // with a minus sign through MessageFormat, which formats a number with locale grouping, so
        // 1500 can read as -1,500.
        if (entry.getType() == AllianceShopLogType.PROCURE) {
            container.findChild("procurePrice").visible = true;
            container.findSwitch("honor").text = MessageFormat.format("-{0}", item.getTotalHonor());
        }

        return container;
    }

    @Override
    public void notifyChanged() {
        loadItems();
        super.notifyChanged();
    }

    @Override
    public AllianceShopLog getItem(int index) {
        return entries.get(index);
    }

    @Override
    public int getCount() {
        return entries.size();
    }
}
