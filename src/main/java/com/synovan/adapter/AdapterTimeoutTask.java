package com.synovan.adapter;

import com.synovan.adapter.core.ResultCallback;

import java.util.TimerTask;

/**
 * Reports a failed result for the adapter once the timeout elapses
 */
class AdapterTimeoutTask extends TimerTask {

    final AdapterBase adapter;
    final ResultCallback listener;

    AdapterTimeoutTask(AdapterBase adapter, ResultCallback listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * Runs on the Timer's thread, reporting failure unless cancelTimeout() ran first.
     */
    @Override
    public void run() {
        listener.onResult(false, adapter);
    }
}
