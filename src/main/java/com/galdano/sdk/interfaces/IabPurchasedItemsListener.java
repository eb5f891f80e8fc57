package com.galdano.sdk.interfaces;

import com.galdano.sdk.models.IabBundle;

import java.util.List;

/**
 * Items the store reports as already purchased.
 */
public interface IabPurchasedItemsListener {
    void onSuccess(List<IabBundle> iabBundleItems);

    void onError(String error);
}
