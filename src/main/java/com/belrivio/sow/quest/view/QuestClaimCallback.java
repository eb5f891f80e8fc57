/*
 * Completion callback for a claim made from a row of QuestListView. It plays the quest sound and
 * shows a long toast with the quest title, read from the QuestItemListener, and the formatted
 * reward. It passes false as the toast's third argument and dismisses no page.
 */
package com.belrivio.sow.quest.view;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.net.SoundManager;
import com.belrivio.sow.widgets.Toast2;
import com.belrivio.sow.ui.detail.UiBinder;

class QuestClaimCallback extends OverlayCallback<Reward> {
    final QuestItemListener itemListener;

    QuestClaimCallback(QuestItemListener itemListener, Stage stage) {
        super(stage);
        this.itemListener = itemListener;
    }

    @Override
    public void setResult(Reward result) {
        super.setResult(result);
        SoundManager.playSfxIfEnabled(SoundCue.QUEST);
        Toast2.show(TextManager.getText("ui", "toast.quest", itemListener.quest.getTitle()) + "\n"
                + UiBinder.formatReward(result), Toast2.longDuration, false);
    }
}
