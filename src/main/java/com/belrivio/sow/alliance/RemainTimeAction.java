/*
 * An interval action bound to a gift row's time label. Each update rewrites the remaining time
 * until the gift expires, then rebuilds the gift page and reports itself done.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.common.model.alliance.AllianceGift;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.StyledTextImage;

class RemainTimeAction extends IntervalAction {
    final GiftListAdapter outer;
    final AllianceGift gift;
    final StyledTextImage timeLabel;

    RemainTimeAction(GiftListAdapter adapter, float interval, AllianceGift entry, StyledTextImage timeLabel) {
        super(interval);
        this.outer = adapter;
        this.gift = entry;
        this.timeLabel = timeLabel;
    }

    @Override
    public boolean update(float delta) {
        boolean done = false;
        // The label keeps updating while expireTime is at or above the current second. A gift
        // expiring at 1000 is still shown with 0 seconds left at second 1000, and the rebuild
        // happens at 1001.
        if (gift.expireTime >= outer.page.player.getSecond()) {

            String remainTime = TextFormatter.formatTemplate(gift.expireTime - outer.page.player.getSecond(), "hh:mm:ss");
            timeLabel.setKeyed1("ui", "alliance.gift.remainTime", remainTime);
        } else {
            // On expiry the whole page is rebuilt; buildUi creates a new GiftListAdapter whose
            // loadGifts leaves out expired gifts.
            outer.page.buildUi();
            done = true;
        }
        return done;
    }
}
