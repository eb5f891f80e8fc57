/*
 * Single-method callback; implementers supply the action run by proceed().
 */
package com.galdano.sdk.interfaces;

public interface ProceedDialogListener {
    void proceed();
}
