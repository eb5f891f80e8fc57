package com.belrivio.sow.api;

import com.belrivio.sow.common.ErrorCodeException;

public class NetCallback<T> {
    private T result;

    public void onStart() {
    }

    public void onSuccess() {
    }

    /**
     * The network client hands the decoded response here, after onStart and before onComplete.
     * By default the result is stored and onSuccess() is called.
     */
    public void onSuccess(T result) {
        setResult(result);
        onSuccess();
    }

    public void setResult(T result) {
        this.result = result;
    }

    public boolean onError(ErrorCodeException error) {
        return false;
    }

    public void onComplete() {
    }

    public T getResult() {
        return result;
    }
}
