/*
 * A named HandlerThread whose Handler is created on demand, so other code can post work to run on
 * this thread's looper.
 */
package com.d.b.events;

import android.os.Handler;
import android.os.HandlerThread;

import com.synovan.adapter.errors.ThreadExceptionHandler;

class EventHandlerThread extends HandlerThread {

    final EventThread owner;
    private Handler handler;

    public EventHandlerThread(EventThread owner, String name) {
        super(name);
        this.owner = owner;
        setUncaughtExceptionHandler(new ThreadExceptionHandler());
    }

    /**
     * Must run after start(); before it is called, getHandler returns null.
     */
    public void initHandler() {
        handler = new Handler(getLooper());
    }

    public Handler getHandler() {
        return handler;
    }

}
