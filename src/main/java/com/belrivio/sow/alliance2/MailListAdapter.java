/*
 * Feeds one mail category into a scrolling list. It holds the category's mails from MailManager,
 * builds a row per mail from the mailListItem layout, and asks for more mails when the last row is
 * bound. Every reload also refreshes the unread badges of the owning MailTabs.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.common.model.battle.BattleResult;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.common.model.mail.MailCategory;
import com.belrivio.sow.common.model.mail.MailType;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.alliance3.MailManager;
import com.belrivio.sow.error.MailText;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.ObjectList;

import java.util.ArrayList;

class MailListAdapter extends ObjectList {
    final MailTabs tabs;

    private ArrayList<Mail> mails;
    private MailCategory category;
    /**
     * Paging flag shared with MailPageLoadCallback, which sets it back to true only when a
     * returned page is non-empty.
     */
    boolean hasMore = true;

    @Override
    public Object getItem(int i) {
        return mailAt(i);
    }

    @Override
    public UiNode createRow(int i, Object o) {
        return createItemView(i, (Mail) o);
    }

    MailListAdapter(MailTabs tabs, MailCategory category) {
        this.tabs = tabs;
        // Loads the list immediately, which also refreshes the tab badges through tabs.updateBadges.
        setCell(category);
    }

    private void reloadMails() {
        mails = MailManager.getMails(category);
        tabs.updateBadges();
    }

    private void setCell(MailCategory category) {
        this.category = category;
        reloadMails();
    }

    @Override
    public void notifyChanged() {
        // A full reload reopens paging and re-reads the category before the list redraws.
        hasMore = true;
        reloadMails();
        super.notifyChanged();
    }

    @Override
    public void bindActor(int i, Actor actor) {
        // Binding the last row starts at most one load, because hasMore is cleared here. With 20
        // mails, binding index 19 starts it.
        if (i == getCount() - 1 && hasMore) {
            hasMore = false;
            MailManager.loadMails(category, tabs.getStage(), tabs.mailManager, new MailPageLoadCallback(this));
        }
    }

    public UiNode createItemView(int position, Mail model) {
        boolean isWon = true;

        UiNode cell = UiHelper.getGroup("ui/mailListItem.json");

        // Read mails are dimmed to 40% opacity.
        cell.findChild("content").alpha = model.isRead() ? 0.4f : 1;
        cell.findChild("read").visible = model.isRead();
        cell.findChild("unread").visible = !model.isRead();
        cell.findSwitch("title").setText(MailText.getMailListTitle(model));
        cell.findSwitch("message").setText(MailText.getMailPreview(model));
        cell.findSwitch("time").setText(TextFormatter.formatTimeAgo(model.time));
        cell.findJoint("icon").file = model.getIconPath();

        if (model.getType() == MailType.BATTLE) {
            BattleResult result = model.getBattleReport();
            Tile2 targetTile = Tile2.fromId(result.defense.tileIndex);
            // The report counts as the mail owner's own when the owner attacked or the defended
            // tile is a monster tile. Otherwise the owner defended, so the stored result is
            // inverted: won=true from another attacker shows a defeat.
            boolean ownReport = result.attack.getOwnerId() == model.userId || (targetTile != null && targetTile.type == TileType.MONSTER);
            isWon = ownReport ? result.won : !result.won;
            cell.findChild("resultIcon").visible = true;
            cell.findChild("win").visible = isWon;
            cell.findChild("defeat").visible = !isWon;
        }

        // The last row hides its separator: with 5 mails, position 4 gives 5 < 5, which is false.
        cell.findChild("separator").visible = position + 1 < getCount();

        return cell;
    }


    @Override
    public int getCount() {
        return mails.size();
    }

    public Mail mailAt(int position) {
        return mails.get(position);
    }

    @Override
    public int getItemType(int i) {
        return mailAt(i).getId();
    }

    public ArrayList<Mail> getMails() {
        return mails;
    }
}
