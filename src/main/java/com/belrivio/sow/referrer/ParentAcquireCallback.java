/*
 * Result handler for the parent reward check; it rebuilds the parent referrer page only when the
 * result is true.
 */
package com.belrivio.sow.referrer;

import com.belrivio.sow.api.NetCallback;

class ParentAcquireCallback extends NetCallback<Boolean> {
    final ParentAcquireListener listener;

    ParentAcquireCallback(ParentAcquireListener listener) {
        this.listener = listener;
    }

    @Override
    public void setResult(Boolean success) {
        if (success) {
            listener.page.refresh();
        }
    }
}
