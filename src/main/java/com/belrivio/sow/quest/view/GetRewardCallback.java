/*
 * Completion callback for a reward claim started from the quest detail page. When the result
 * arrives it plays the quest sound and shows a long toast with the quest title and the formatted
 * reward. It then asks the detail page's lifecycle to dismiss the page, reaching that page through
 * the GetRewardListener that created it.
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

class GetRewardCallback extends OverlayCallback<Reward> {
    final GetRewardListener listener;

    GetRewardCallback(GetRewardListener listener, Stage stage) {
        super(stage);
        this.listener = listener;
    }

    @Override
    public void setResult(Reward result) {
        super.setResult(result);
        SoundManager.playSfxIfEnabled(SoundCue.QUEST);
        Toast2.show(TextManager.getText("ui", "toast.quest", listener.view.quest.getTitle()) + "\n"
                + UiBinder.formatReward(result), Toast2.longDuration);
        // Dismissal comes last, after the toast has already been shown.
        listener.view.getLifecycle().tryDismiss();
    }
}
