/*
 * A process-wide singleton that owns one EventHandlerThread and queues runnables on its looper.
 * Posted work therefore runs one task at a time, in the order it was posted.
 */
package com.d.b.events;

import android.os.Handler;

class EventThread extends Thread {

    private EventHandlerThread handlerThread;
    private static EventThread instance;

    private EventThread() {
        handlerThread = new EventHandlerThread(this, this.getClass().getSimpleName());
        handlerThread.start();
        // Called after start() so that getLooper returns a live looper; while the handler is null,
        // post skips the runnable without running it.
        handlerThread.initHandler();
    }

    public static synchronized EventThread getInstance() {
        if (instance == null) {
            instance = new EventThread();
        }
        return instance;
    }

    public synchronized void post(Runnable r) {
        if (handlerThread != null) {
            Handler handler = handlerThread.getHandler();
            if (handler != null)
                handler.post(r);
        }
    }
}
