/*
 * Finishes UserStep once the rankings request succeeds; the returned updates are not read here.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.TimedUpdate;

class UserCallback extends NetCallback<TimedUpdate[]> {
    final UserStep step;

    UserCallback(UserStep step) {
        this.step = step;
    }

    @Override
    public void onSuccess(TimedUpdate[] result) {
        step.finish();
    }
}
