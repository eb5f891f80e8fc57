package com.belrivio.sow.callback;

import com.b.a.a.g;

/**
 * <p>
 * No-op implementation of {@link g}.
 */
public class NoOpListener implements g {
    /**
     * Subclasses override only the callbacks they need; the rest do nothing.
     */
    @Override
    public void a(String errorCode) {
    }

    @Override
    public void a(String url, String status, String path) {
    }

    @Override
    public void a(String url, Exception exception) {
    }
}
