/*
 * Callback that CraftTask.update invokes with the city when an active craft is due.
 */
package com.belrivio.sow.common.model.city;

public interface CraftListener {
    void onCraftFinished(City city);
}
