/*
 * Runs several scene2d actions on the same actor during each act call and finishes once every
 * child has finished. Instances come from the Actions pool through the of factories. A child that
 * finishes is removed from the list and detached from the actor, so later frames act only on the
 * rest. The actor given to this action is passed to every child, both when it is set and when a
 * child is added afterwards.
 */
package com.belrivio.sow.battle.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

/** Automatically pools. */
public class ParallelAction2 extends Action {
    /**
     * Children in the order they were added; initial capacity 4.
     */
    Array<Action> actions = new Array<>(4);
    /**
     * Set once all children have finished, and makes later act calls return true at once until
     * restart clears it.
     */
    private boolean complete;

    public static ParallelAction2 of(Action a1) {
        ParallelAction2 action1 = Actions.action(ParallelAction2.class);
        action1.addAction(a1);
        return action1;
    }

    public static ParallelAction2 of(Action a1, Action a2) {
        ParallelAction2 action2 = Actions.action(ParallelAction2.class);
        action2.addAction(a1);
        action2.addAction(a2);
        return action2;
    }

    public static ParallelAction2 of(Action a1, Action a2, Action a3) {
        ParallelAction2 action3 = Actions.action(ParallelAction2.class);
        action3.addAction(a1);
        action3.addAction(a2);
        action3.addAction(a3);
        return action3;
    }

    public static ParallelAction2 of(Action a1, Action a2, Action a3, Action a4) {
        ParallelAction2 action4 = Actions.action(ParallelAction2.class);
        action4.addAction(a1);
        action4.addAction(a2);
        action4.addAction(a3);
        action4.addAction(a4);
        return action4;
    }

    public static ParallelAction2 of(Action a1, Action a2, Action a3, Action a4, Action a5) {
        ParallelAction2 action5 = Actions.action(ParallelAction2.class);
        action5.addAction(a1);
        action5.addAction(a2);
        action5.addAction(a3);
        action5.addAction(a4);
        action5.addAction(a5);
        return action5;
    }

    /**
     * Varargs form for any number of children, including none, which finishes on its first act.
     */
    public static ParallelAction2 of(Action... actions) {
        ParallelAction2 action = Actions.action(ParallelAction2.class);
        for (Action act : actions) {
            action.addAction(act);
        }
        return action;
    }

    public boolean act(float delta) {
        if (complete) return true;
        // Starts by assuming the action is done; any child that returns false clears the flag.
        complete = true;
        // If a child removes this action from its actor, Action.setActor(null) would free it to
        // its pool and reset it mid-loop. Detaching the pool here prevents that, and the finally
        // block puts it back.
        Pool pool = getPool();
        setPool(null);
        try {
            Array<Action> actions = this.actions;
            for (int i = 0; i < actions.size && actor != null; i++) {
                Action action = actions.get(i);
                if (action.act(delta)) {
                    actions.removeIndex(i);
                    action.setActor(null);
                    // Steps back because removeIndex shifts the next child into slot i, e.g. in
                    // [a, b, c], once a finishes, b moves to index 0.
                    i--;
                } else
                    complete = false;
                // This action was removed from its actor during the child's act, so it stops at
                // once.
                if (actor == null) return true;
            }
            return complete;
        } finally {
            setPool(pool);
        }
    }

    /**
     * Children that already finished were removed from the list, so only those still pending are
     * restarted.
     */
    public void restart() {
        complete = false;
        Array<Action> actions = this.actions;
        for (int i = 0, n = actions.size; i < n; i++)
            actions.get(i).restart();
    }

    public void reset() {
        super.reset();
        // Only the list is emptied; the children themselves are not freed here.
        actions.clear();
    }

    public void addAction(Action action) {
        actions.add(action);
        // A child added after this action is attached gets the actor at once.
        if (actor != null) action.setActor(actor);
    }

    public void setActor(Actor actor) {
        Array<Action> actions = this.actions;
        for (int i = 0, n = actions.size; i < n; i++)
            actions.get(i).setActor(actor);
        // Children get the actor before this action does, so they are ready before this action
        // next acts.
        super.setActor(actor);
    }

    public Array<Action> getActions() {
        // Returns the live list, so any change to it changes which children run.
        return actions;
    }

    public String toString() {
        StringBuilder buffer = new StringBuilder(64);
        buffer.append(super.toString());
        buffer.append('(');
        Array<Action> actions = this.actions;
        for (int i = 0, n = actions.size; i < n; i++) {
            if (i > 0) buffer.append(", ");
            buffer.append(actions.get(i));
        }
        buffer.append(')');
        return buffer.toString();
    }
}
