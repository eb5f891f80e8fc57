/*
 * Base for tutorials: it wraps a list of sequences into one stage action chain framed by
 * scroll-lock actions.
 */
package com.belrivio.sow.tutorial;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.belrivio.sow.alliance2.MainHud;
import com.belrivio.sow.loading.ScreenStage;
import com.belrivio.sow.tutorial.sequences.Sequence;

public abstract class TutorialScript {
    protected ScreenStage stage;
    /**
     * Set to true and then false by the pair of ScrollLockActions that addSequence places around
     * the sequences.
     */
    protected boolean active;
    protected MainHud screen;

    public TutorialScript(ScreenStage stage, MainHud screen) {
        this.stage = stage;
        this.screen = screen;
    }

    boolean isActive() {
        return active;
    }

    /**
     * Actions run in order: optional start, lock, the sequences, unlock, optional end. Each begins
     * only after the previous one returns true from act. A null start or end action is simply left
     * out.
     */
    protected void addSequence(Sequence[] sequences, Action startAction, Action endAction) {
        SequenceAction sequenceAction = new SequenceAction();

        if (startAction != null) {
            sequenceAction.addAction(startAction);
        }
        sequenceAction.addAction(new ScrollLockAction(this, true));
        sequenceAction.addAction(new TutorialSequenceAction(sequences));
        sequenceAction.addAction(new ScrollLockAction(this, false));
        if (endAction != null) {
            sequenceAction.addAction(endAction);
        }
        stage.addAction(sequenceAction);
    }
}
