/*
 * Holds per-quest QuestCheckpoint entries keyed by Integer, written as a JSON dictionary under the
 * key "q" with those key and value types.
 */
package com.belrivio.sow.common.model.quest;

import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.HashMap;

/**
 * Holds quest status data
 */
public class QuestStore {

    @JsonName(name = "q")
    @JsonDictionary(types = {Integer.class, QuestCheckpoint.class})
    public HashMap<Integer, QuestCheckpoint> quests;

}
