/*
 * Unchained callback that passes the returned quest store to restoreDaily for the slot given at
 * construction; it never calls super.setResult.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.quest.QuestStore;

final class ProgressCallback extends NetCallback<QuestStore> {
    final int slot;

    ProgressCallback(int slot) {
        this.slot = slot;
    }

    @Override public void setResult(QuestStore value) {
        PlayerActions.player.getQuests().restoreDaily(slot, value);
    }
}
