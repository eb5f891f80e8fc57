package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.quest.QuestProgress;

final class ProgressCallback extends NetCallback<QuestProgress> {
    final int slot;

    ProgressCallback(int slot) {
        this.slot = slot;
    }

    @Override public void setResult(QuestProgress value) {
        PlayerActions.player.getJournal().updateProgress(slot, value);
    }
}
