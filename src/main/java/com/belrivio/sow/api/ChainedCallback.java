/*
 * Callback wrapper that does its own handling first and then forwards each event to an optional
 * next callback.
 */
package com.belrivio.sow.api;

import com.belrivio.sow.common.ErrorCodeException;

public class ChainedCallback<T> extends NetCallback<T> {
    private NetCallback<T> next;

    public ChainedCallback(NetCallback<T> next) {
        this.next = next;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (next != null) {
            next.onStart();
        }
    }

    /**
     * Reached from the inherited onSuccess(T), which afterwards still runs this callback's own
     * onSuccess(); forwarding as next.onSuccess(result) lets next store the result and run its
     * success hook.
     */
    @Override
    public void setResult(T result) {
        super.setResult(result);
        if (next != null) {
            next.onSuccess(result);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (next != null) {
            next.onComplete();
        }
    }

    @Override
    public boolean onError(ErrorCodeException error) {
        // next gets the first chance, and this callback's handler is skipped when next returns
        // true; the error counts as handled if either returns true.
        return (next != null && next.onError(error)) || super.onError(error);
    }
}
