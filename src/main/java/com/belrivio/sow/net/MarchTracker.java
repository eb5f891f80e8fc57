/*
 * Keeps the latest list of a player's marches and caches whether any of them is an attack or a
 * transport. updateMarches replaces the list and prunes it at once. The query methods prune again
 * only when the player's current second reaches the earliest due time seen, and between arrivals
 * they return the cached flags. setState must be called before a list is set, because pruning
 * reads the player's second.
 */
package com.belrivio.sow.net;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;

import java.util.ArrayList;
import java.util.Collections;

public class MarchTracker {

    private ArrayList<March> marches;
    private Player state;
    /**
     * Earliest due time among the remaining marches, or 0 when there are none; with 0, the next
     * query always prunes.
     */
    private int nextArrivalTime;
    private int lastUpdateTime;
    private boolean attacking;
    private boolean transporting;

    public void setState(Player state) {
        this.state = state;
        // Resetting to 0 makes the next query re-check the list against the new player's clock.
        nextArrivalTime = 0;
    }

    public boolean hasActiveMarches() {
        prune(false);
        return (marches != null && marches.size() > 0);
    }

    public boolean isAttacking() {
        prune(false);
        return attacking;
    }

    public boolean isTransporting() {
        prune(false);
        return transporting;
    }

    public void updateMarches(March[] marches, int serverTime) {
        // updates older than the last applied one are ignored
        if (serverTime >= lastUpdateTime) {
            lastUpdateTime = serverTime;
            // The array goes into a fresh list so that prune can remove entries without touching
            // the caller's array.
            this.marches = new ArrayList<>();
            Collections.addAll(this.marches, marches);
            prune(true);
            SoundManager.updateMusic();
        }
    }

    /**
     * Only sets flags and never clears them; prune clears both before it re-marks. Types other
     * than these three leave the flags unchanged.
     */
    public void markMarchType(MarchType type) {
        switch (type) {
            case ATTACK:
                attacking = true;
                break;
            case TRANSPORT:
            case REINFORCEMENT:
                transporting = true;
                break;
        }
    }

    /**
     * Walks backwards so that removing index i does not shift entries still to be visited.
     * Example: with marches due at 100 and 150 at second 120, the first is removed,
     * nextArrivalTime becomes 150, and only the second march sets the flags. A march due exactly
     * at the current second is also removed.
     */
    private void prune(boolean forceCheck) {
        if (marches != null && (forceCheck || state.getSecond() >= nextArrivalTime)) {
            nextArrivalTime = 0;
            attacking = false;
            transporting = false;
            for (int i = marches.size()-1; i >= 0; i--) {
                March march = marches.get(i);
                // delete expired marches
                if (march.getDueTime() > state.getSecond()) {
                    if (nextArrivalTime == 0 || march.getDueTime() < nextArrivalTime) {
                        nextArrivalTime = march.getDueTime();
                    }
                    markMarchType(march.getState());
                } else {
                    marches.remove(i);
                }
            }
            // An emptied list is set to null, which also skips later prunes until the next update.
            if (marches.size() == 0) {
                marches = null;
                attacking = false;
                transporting = false;
            }
        }
    }
}
