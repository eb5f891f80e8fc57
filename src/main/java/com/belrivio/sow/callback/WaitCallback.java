/*
 * setResult stores the server's answer, and onComplete wakes the thread waiting on lock in
 * BlockingRequester.authorize. That thread holds lock while sending the request and releases it in
 * wait, so this callback can acquire it. Without a setResult call the waiter gets null.
 */
package com.belrivio.sow.callback;

import com.belrivio.sow.api.NetCallback;

class WaitCallback extends NetCallback<String> {
    final BlockingRequester outer;
    final ResultHolder holder;
    final Object lock;

    WaitCallback(BlockingRequester outer, ResultHolder holder, Object lock) {
        this.outer = outer;
        this.holder = holder;
        this.lock = lock;
    }

    @Override
    public void setResult(String result) {
        holder.value = result;
    }

    @Override
    public void onComplete() {
        synchronized (lock) {
            lock.notify();
        }
    }
}
