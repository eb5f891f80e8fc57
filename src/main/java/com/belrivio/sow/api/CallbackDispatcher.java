/*
 * Hands network callback events to the libGDX application thread by wrapping each in a task and
 * posting it with Gdx.app.postRunnable, so callbacks do not run on the network threads.
 */
package com.belrivio.sow.api;

import com.badlogic.gdx.Gdx;
import com.belrivio.sow.common.ErrorCodeException;

class CallbackDispatcher {

    private CallbackDispatcher() {
    }

    public static void dispatchSuccess(final NetCallback callback) {
        if (callback != null) {
            Gdx.app.postRunnable(new SuccessTask(callback));
        }
    }

    public static void dispatchComplete(final NetCallback callback) {
        if (callback != null) {
            Gdx.app.postRunnable(new CompleteTask(callback));
        }
    }

    public static <T> void dispatchResult(final NetCallback<T> callback, T result) {
        if (callback != null) {
            Gdx.app.postRunnable(new ResultTask(callback, result));
        }
    }

    /**
     * Unlike the other dispatchers, this one posts even when the callback is null, because
     * ErrorTask then shows the sync error dialog itself.
     */
    public static void dispatchError(final NetCallback callback, final ErrorCodeException error) {
        Gdx.app.postRunnable(new ErrorTask(callback, error));
    }


}
