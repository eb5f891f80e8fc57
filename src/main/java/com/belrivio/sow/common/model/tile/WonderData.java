/*
 * Per-wonder tuning read from JSON and used by Wonder through its tile definition: titles,
 * rewards, honor, conquest and domination durations, and ranking and participation thresholds.
 */
package com.belrivio.sow.common.model.tile;

import com.belrivio.sow.common.model.RawDataStructure;
import com.belrivio.sow.common.model.quest.QuestReward;

public class WonderData implements RawDataStructure {

    public int[] titles;
    public QuestReward reward;
    public int honor;

    public int conquerTime;
    public int dominateTime;

    //ranks 1-N
    public int[] rankerReward;
    public int participateTime;
    //non rank rewards
    public int participateReward;
}
