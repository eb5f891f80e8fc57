/*
 * Supplies the gift rows for the AllianceGiftPage list. It keeps a filtered copy of the alliance's
 * gifts, rebuilt on construction and on every notifyChanged. getCount, getItem, createRow and
 * bindActor all read that copy. Each row shows the remaining time and a description. bindActor
 * starts a RemainTimeAction that keeps the time label counting down.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.alliance.AllianceGift;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.widgets.StyledTextImage;

import java.util.ArrayList;

class GiftListAdapter extends ObjectList {
    final AllianceGiftPage page;
    /**
     * Holds only gifts that passed loadGifts' filters; positions given to getGift index into this
     * list.
     */
    private ArrayList<AllianceGift> gifts = new ArrayList<AllianceGift>();

    GiftListAdapter(AllianceGiftPage page) {
        this.page = page;
        // Runs in the constructor, so page.alliance and page.player must already be set.
        loadGifts();
    }

    @Override
    public UiNode createRow(int position, Object item) {
        return GiftListAdapter.this.buildRow(position, (AllianceGift) item);
    }

    @Override
    public Object getItem(int position) {
        return getGift(position);
    }

    // Keeps the gifts that are available to this member and not yet expired or acquired
    private void loadGifts() {
        gifts.clear();
        AllianceMember member = page.alliance.getMember(page.player.ownerId());
        // The member's getJoinTime value is what each gift's isStarted is checked against.
        int rank = member.getJoinTime();
        for (AllianceGift entry : page.alliance.getGifts()) {
            if (entry.isStarted(rank)) {
                // Expiry is tested against player.getSecond(), the same clock RemainTimeAction
                // counts down with.
                if (!entry.isExpired(page.player.getSecond())) {
                    if (!page.player.getAcquisition().hasAllianceGift(entry.id)) {
                        gifts.add(entry);
                    }
                }
            }
        }
    }


    @Override
    public void notifyChanged() {
        // The gifts are reloaded before super is called, so the list sees the new count and items.
        loadGifts();
        super.notifyChanged();
    }

    public AllianceGift getGift(int index)
    {
        // Throws IndexOutOfBoundsException for positions outside the current filtered list.
        return gifts.get(index);
    }

    @Override
    public int getCount()
    {
        return gifts.size();
    }

    @Override
    public void bindActor(int position, Actor actor) {
        Group group = (Group) actor;
        StyledTextImage timeLabel = (StyledTextImage) group.findActor("time");
        AllianceGift entry = getGift(position);

        // Each bind adds a RemainTimeAction with a 1 second interval, which updates this label
        // until the gift expires.
        timeLabel.addAction(new RemainTimeAction(this, 1f, entry, timeLabel));
    }

    public UiNode buildRow(int entryIndex, AllianceGift entry)
    {
        ContainerElement group = UiHelper.getGroup("ui/alliance/giftRow.json");

        // The initial time is expireTime minus the current second; for example, expireTime 5000 at
        // second 1275 gives 3725 seconds to format.
        group.findSwitch("time").text = TextManager.getText("ui",
                "alliance.gift.remainTime",
                TextFormatter.formatTemplate(entry.expireTime - page.player.getSecond(), "hh:mm:ss"));
        group.findSwitch("message").text = entry.getDescription();

        // The separator is hidden only on the last row. With 3 gifts, rows 0 and 1 show it and row
        // 2 does not.
        group.findChild("separator").visible = entryIndex + 1 < getCount();


        return group;
    }


}
