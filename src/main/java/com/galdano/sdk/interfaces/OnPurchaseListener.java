/*
 * Purchase outcome callback; success delivers the GaldanoBundle with its Transaction, errors only
 * a message.
 */
package com.galdano.sdk.interfaces;

import com.galdano.sdk.models.Transaction;
import com.galdano.sdk.models.GaldanoBundle;

public interface OnPurchaseListener {

    void onSuccess(GaldanoBundle bundle, Transaction transaction);

    void onCancel();

    void onError(String message);
}
