/*
 * Single-method callback that receives the Player and the TimedUpdate passed to onChanged.
 */
package com.belrivio.sow.common.model;

public interface ModelListener {
    void onChanged(Player player, TimedUpdate update);
}
