/*
 * Turns a server reply for one request into callback events. succeed decodes the JSON into the
 * response type and dispatches a result, and fail parses an ErrorCodeException and dispatches an
 * error. Both post onComplete last through finally, and because posted tasks run in order,
 * completion follows the result or error on the render thread even when parsing throws.
 */
package com.belrivio.sow.api;

import com.badlogic.gdx.Gdx;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.util.JsonMapper;

public class ResponseHandler<T> {
    private boolean logging;
    private NetCallback<T> callback;
    private Class<T> responseType;

    public ResponseHandler(Class<T> responseType, NetCallback<T> callback) {
        this.responseType = responseType;
        this.callback = callback;
    }

    @SuppressWarnings("unused")
    private void scheduleRelease() {
        Gdx.app.postRunnable(new ReleaseTask(this));
    }

    public void fail(String responseText) {
        try {
            ErrorCodeException error = ErrorCodeException.fromJson(responseText);
            CallbackDispatcher.dispatchError(callback, error);
        } finally {
            CallbackDispatcher.dispatchComplete(callback);
        }
    }

    public void succeed(String responseText) {
        try {
            if (logging) {
                Gdx.app.log("response", responseText);
            }
            // With no response type, the callback receives null as its result.
            T result = null;
            if (responseType != null) {
                // A decode failure becomes an error event instead of a result; the return still
                // passes through finally, so completion is still posted.
                try {
                    result = (T)JsonMapper.fromJson(responseText, responseType);
                } catch (Exception e) {
                    e.printStackTrace();
                    CallbackDispatcher.dispatchError(callback, new ErrorCodeException(e));
                    return;
                }
            }
            CallbackDispatcher.dispatchResult(callback, result);
        } finally {
            CallbackDispatcher.dispatchComplete(callback);
        }
    }

}
