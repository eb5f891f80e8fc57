/*
 * Runs a fixed list of child tasks one after another. run starts the first child, and each child's
 * finish call reaches onChildFinished here, which starts the next child or, after the last,
 * finishes this task. Progress is counted in weight units: the weights of finished children plus
 * the current child's own progress.
 */
package com.belrivio.sow.error;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;

import java.util.HashMap;

public class SequentialTask extends Task {

    private Task[]   children;
    private Task     current;
    private int      nextIndex;
    private int      completedWeight;
    private int      totalWeight;
    /**
     * Records which children have reported finishing, so a second report from the same child
     * throws.
     */
    private HashMap<Task, Boolean> loaded;

    SequentialTask(Task... children) {
        this.children = children;
        loaded = new HashMap<>();
        for (Task t : children) {
            loaded.put(t, false);
            totalWeight += t.getWeight();
        }
    }

    @Override
    public void onChildFinished(Task child) {
        if (loaded.get(child)) throw new GameException(String.format("it's already loaded: %s",child.getLabel()));
        loaded.put(child, true);
        // nextIndex already points past the child that just finished, so equality means the last
        // child is done.
        if (nextIndex == children.length) {
            finish();
        } else {
            completedWeight += current.getWeight();
            startNext();
        }
    }

    @Override
    public void run() {
        startNext();
    }

    private void startNext() {
        current = children[nextIndex++];
        current.setParent(this);
        current.start();
    }

    @Override
    public int getProgress() {
        return current != null
               ? completedWeight + current.getProgress()
               : completedWeight;
    }

    @Override
    public int getWeight() {
        return totalWeight;
    }

    public float getFraction() {
        // With child weights 2 and 3 the total is 5; after the first finishes and the second
        // reports progress 1, this gives 3/5 = 0.6.
        return (float) getProgress() / (float) getWeight();
    }

    @Override
    public String getLabel() {
        return nextIndex < children.length && current != null ? current.getLabel() :
               TextManager.getText("ui", "loading.finish");
    }
}
