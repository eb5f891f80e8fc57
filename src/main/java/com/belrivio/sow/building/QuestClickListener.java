/*
 * Handles clicks on the quest banner's name and icon. It offers the view's current quest to the
 * tutorial, and opens a QuestPanel for that quest on the banner's stage when the tutorial does not
 * take it.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.tutorial.TutorialManager;
import com.belrivio.sow.alliance2.QuestPanel;
import com.belrivio.sow.ui.input.PressDimListener;

class QuestClickListener extends PressDimListener {
    final QuestView view;

    public QuestClickListener(QuestView view, Actor actor) {
        // QuestView hands in questView here, not the name or icon that the listener is attached
        // to.
        super(actor);
        this.view = view;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The tutorial handles the click first. The quest panel opens only when triggerProduction
        // returns false.
        if (!TutorialManager.triggerProduction(view.quest)) {
            QuestPanel questPanel = new QuestPanel();
            // view.quest is read at click time, so after a reveal has refreshed the view the panel
            // opens for the newly chosen quest.
            questPanel.initWithQuest(PlayerActions.getCity(), view.quest);
            view.getStage().addActor(questPanel);
        }
    }
}
