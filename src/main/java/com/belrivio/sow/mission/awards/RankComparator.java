/*
 * Orders MissionReward entries ascending by their reward field for the awarding panel's rank list.
 * As a raw Comparator, any other element type fails with ClassCastException.
 */
package com.belrivio.sow.mission.awards;

import com.belrivio.sow.common.model.mission.MissionReward;

import java.util.Comparator;

class RankComparator implements Comparator {
    final AwardingMissionPanel owner;

    RankComparator(AwardingMissionPanel owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareRank((MissionReward) o1, (MissionReward) o2);
    }

    public int compareRank(MissionReward a, MissionReward b) {
        return Integer.compare(a.reward, b.reward);
    }
}
