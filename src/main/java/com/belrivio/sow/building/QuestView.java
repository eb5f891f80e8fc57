/*
 * Shows the player's next guidance quest as a banner with a name, an icon and a progress bar, and
 * swaps to the following quest once the current one is completed or claimed. show builds the
 * layout and binds the actors; until then quest is null and act only runs actions. On completion
 * act starts a chain: completedMark pops in, and QuestRevealAction fades questView.
 * RefreshQuestAction then loads the next quest, SlideInAction and EffectFlashAction bring it back,
 * and AnimationDoneAction clears animating. That flag is shared with these actions and keeps the
 * chain from starting twice.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.visual.TextureCache;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

public class QuestView extends Group {
    Quest quest;
    private Image progressBar;
    private Image icon;
    Actor questView;
    private StyledTextImage questName;
    private int lastProgress;
    private TextureRegion progressRegion;
    Actor effectFrame;
    private boolean active;
    private Actor completedMark;
    boolean animating;

    public QuestView show() {
        active = true;
        RootLayout layout = UiHelper.getLayout("ui/questView.json");
        layout.layout(this);

        bindViews();
        bindListeners();
        refresh();
        updateProgress();
        questView.addAction(sequence(
                new SlideInAction(this),
                new EffectFlashAction(this)
        ));
        return this;
    }

    /**
     * pause and resume only gate the progress and completion checks in act; actions already queued
     * keep running.
     */
    public void pause() {
        active = false;
    }

    public void resume() {
        active = true;
    }

    private void bindViews() {
        icon = (Image) findActor("icon");
        questView = findActor("questView");
        questName = (StyledTextImage) findActor("questName");
        progressBar = (Image) findActor("progress");
        effectFrame = findActor("effectFrame");
        completedMark = findActor("completedMark");
        // getRegion gives the drawable's own region object, so updateProgress can crop the bar's
        // texture in place by resizing it.
        progressRegion = ((TextureRegionDrawable)progressBar.getDrawable()).getRegion();

        questName.setTouchable(Touchable.enabled);
        icon.setTouchable(Touchable.enabled);

        // childrenOnly makes the group, questView and effectFrame ignore hits on themselves while
        // their children can still receive them; frame takes no touches at all.
        setTouchable(Touchable.childrenOnly);
        questView.setTouchable(Touchable.childrenOnly);
        effectFrame.setTouchable(Touchable.childrenOnly);
        findActor("frame").setTouchable(Touchable.disabled);
    }

    private void bindListeners() {
        QuestClickListener l = new QuestClickListener(this, questView);
        questName.addListener(l);
        icon.addListener(l);
    }

    private void updateProgress() {
        if(hasQuest()) {
            int progress = PlayerActions.getPlayer().getQuests().getProgressValue(quest);
            // The bar is redrawn only when the integer progress value changes. It spans 110
            // texture pixels: ratio 0.5 crops the region to 55 by 51 and sets the image width to
            // 55 times the minimum screen scale. The int cast drops fractions, so ratio 0.999
            // gives 109.
            if(progress != lastProgress) {
                float pc = PlayerActions.getPlayer().getQuests().getProgressRatio(quest);
                progressRegion.setRegion(0, 0, (int) (110*pc), 51);
                progressBar.setWidth((int) (110 * pc) * ScreenScale.getMinScale());
                lastProgress = progress;
            }
        }
    }

    final void refresh() {
        quest = PlayerActions.getPlayer().getQuests().getNextGuidance();
        // Resetting lastProgress forces the next updateProgress to redraw the bar for the new
        // quest instead of keeping the old quest's width.
        lastProgress = -1;
        if(hasQuest()) {
            questName.setText((CharSequence) quest.getTitle());
            TextureRegion highlightRegion = new TextureRegion(TextureCache.getTexture(quest.getHighlightIconPath()));
            icon.setDrawable(new TextureRegionDrawable(highlightRegion));
            // Hides the mark that playEffect made visible, ready for the next completion.
            completedMark.setVisible(false);
        } else {
            // With no next quest the whole banner is hidden, and since quest is now null act stops
            // checking progress and completion.
            setVisible(false);
        }
    }

    private void playEffect() {
        // act calls this every frame while the quest stays completed or claimed. The flag allows
        // one chain until AnimationDoneAction clears it, which happens after refresh has loaded
        // the next quest.
        if(!animating) {
            Action action = createEntryAction();
            completedMark.addAction(action);
            animating = true;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (hasQuest() && active) {
            updateProgress();
            Player p = PlayerActions.getPlayer();
            // Either state starts the swap to the next quest.
            if (p.getQuests().isCompleted(quest) || p.getQuests().isClaimed(quest)) {
                playEffect();
            }
        }
    }

    private boolean hasQuest() {
        return quest != null;
    }

    private Action createEntryAction() {
        // completedMark is set to 80% scale before it becomes visible and then springs to full
        // size over 0.3 seconds; after a 0.1 second pause QuestRevealAction starts the swap on
        // questView.
        Action action = sequence(
                scaleTo(0.8f, 0.8f),
                visible(true),
                scaleTo(1, 1, 0.3f, Interpolation.swingOut),
                delay(0.1f),
                new QuestRevealAction(this)
        );
        return action;
    }
}
