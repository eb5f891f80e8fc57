/*
 * Handles a successful attachment claim in three steps: it marks the gift as acquired, applies the
 * reward to the player's city, and dispatches item or hero events only for the reward parts that
 * are non-empty.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.visual.GameEvent;

final class MailClaimCallback extends ChainedCallback<Reward> {
    final Mail mail;

    MailClaimCallback(NetCallback delegate, Mail mail) {
        super(delegate);
        this.mail = mail;
    }

    @Override
    public void onSuccess(Reward reward) {
        // The owner id is recorded as an acquired mail gift before the reward is applied to the
        // city.
        MailManager.player.getAcquisition().addMailGift(mail.getId());

        reward.applyTo(MailManager.player.getCity());
        if (reward.items != null && reward.items.size() > 0) {
            GameServices.getResourceManager().dispatch(GameEvent.ItemChanged);
        }
        // Troops in the reward raise the hero event; a null or empty troop list raises nothing.
        if (reward.troops != null && reward.troops.size() > 0) {
            GameServices.getResourceManager().dispatch(GameEvent.HeroChanged);
        }
        super.onSuccess(reward);
    }
}
