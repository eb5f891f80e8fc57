/*
 * Base unit of work. start clears the finished flag and calls run, and a subclass calls finish
 * when it is done, which sets the flag and reports to any parent set by a sequence. By default a
 * task has weight 1, progress 0 and an empty label.
 */
package com.belrivio.sow.error;

public abstract class Task {

    private boolean finished;
    private Task    parent;

    public abstract void run();

    public void start() {
        finished = false;
        run();
    }

    public int getProgress() {
        return 0;
    }

    public int getWeight() {
        return 1;
    }

    public void onChildFinished(Task task) { }

    public boolean isFinished() {
        return finished;
    }

    public String getLabel() {
        return "";
    }

    void setParent(Task parent) {
        this.parent = parent;
    }

    public void finish() {
        finished = true;
        if (parent != null) parent.onChildFinished(this);
    }

    public static SequentialTask sequence(Task... children) {
        return new SequentialTask(children);
    }
}
