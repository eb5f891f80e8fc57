package com.belrivio.sow.tutorial.sequences;

import com.belrivio.sow.tutorial.conditions.Condition;
import com.belrivio.sow.tutorial.steps.Task;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Combines tasks together and starts them in provided sequence
 */
public class Sequence {
    private ArrayList<Task> tasks = new ArrayList<Task>();
    /**
     * -1 means not started; the first advance starts index 0, and an index equal to tasks.size()
     * means every task has finished.
     */
    private int currentIndex = -1;
    private Condition condition = null;

    public Sequence() {}

    public Sequence(Condition condition, Task... tasks) {
        this();
        Collections.addAll(this.tasks, tasks);
        this.condition = condition;
    }

    public Sequence(Task... tasks) {
        this(null, tasks);
    }

    /**
     * Each call while not done moves to the next task and starts it, without polling or ending the
     * current one; step is what does that.
     */
    public void update() {
        if (!isDone()) {
            advance();
        }
    }

    /**
     * Needs a prior update so currentIndex is not -1, since step never starts the first task
     * itself; returns true once the last task has ended.
     */
    public boolean step() {
        if (currentIndex < tasks.size()) {
            tasks.get(currentIndex).update();
            if (tasks.get(currentIndex).isFinished()) {
                tasks.get(currentIndex).end();
                advance();
            }
        }
        return currentIndex == tasks.size();
    }

    public boolean isDone() {
        // The condition can finish the sequence early regardless of the remaining tasks.
        return (condition != null && condition.isMet()) || currentIndex == tasks.size();
    }

    public void addTask(Task task) {
        tasks.add(task);
    }

    public void addTasks(Task... tasks) {
        Collections.addAll(this.tasks, tasks);
    }

    protected void setCondition(Condition condition) {
        this.condition = condition;
    }

    private void advance() {
        if (++currentIndex < tasks.size()) {
            tasks.get(currentIndex).start();
        }
    }
}
