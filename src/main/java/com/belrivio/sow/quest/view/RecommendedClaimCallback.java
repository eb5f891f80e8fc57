/*
 * Completion callback for claims started from MainQuestView, either from the recommendation block
 * or from a list row. It plays the quest sound and shows a long toast with the quest title and
 * formatted reward, passing false as the toast's third argument. The quest is held directly rather
 * than read through a listener.
 */
package com.belrivio.sow.quest.view;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.net.SoundManager;
import com.belrivio.sow.widgets.Toast2;
import com.belrivio.sow.ui.detail.UiBinder;

class RecommendedClaimCallback extends OverlayCallback<Reward> {
    final MainQuestView view;
    final Quest quest;

    RecommendedClaimCallback(MainQuestView view, Stage stage, Quest quest) {
        super(stage);
        this.view = view;
        this.quest = quest;
    }

    @Override
    public void setResult(Reward result) {
        super.setResult(result);
        SoundManager.playSfxIfEnabled(SoundCue.QUEST);
        Toast2.show(TextManager.getText("ui", "toast.quest", quest.getTitle()) + "\n"
                + UiBinder.formatReward(result), Toast2.longDuration, false);
    }
}
