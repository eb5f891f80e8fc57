/*
 * Runs the wrapped callback if there is one, and afterwards clears TutorialManager's main flow
 * reference.
 */
package com.belrivio.sow.tutorial;

final class TutorialCompletionRunnable implements Runnable {
    final Runnable callback;

    TutorialCompletionRunnable(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if(callback != null) {
            callback.run();
        }
        TutorialManager.sequence = null;
    }
}
