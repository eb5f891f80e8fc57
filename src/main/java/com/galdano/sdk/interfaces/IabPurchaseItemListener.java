/*
 * Callback for an item purchase outcome: success, cancel, or error message.
 */
package com.galdano.sdk.interfaces;

public interface IabPurchaseItemListener {

    void onSuccess();

    void onCancel();

    void onError(String message);

}
