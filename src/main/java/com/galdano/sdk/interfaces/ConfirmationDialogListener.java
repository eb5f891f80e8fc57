package com.galdano.sdk.interfaces;

/**
 * Answer of a confirmation dialog.
 */
public interface ConfirmationDialogListener {
    void proceed();

    void cancel();
}
