package com.galdano.sdk.interfaces;

/**
 * Called when the bundle payment dialog closes.
 */
public interface OnDialogClosedListener {
    void onClosed();
}
