package com.belrivio.sow.api;

import com.belrivio.sow.common.ErrorCodeException;

public class NetCallback<T> {
    private T result;

    public void onStart() {
    }

    public void onSuccess() {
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
