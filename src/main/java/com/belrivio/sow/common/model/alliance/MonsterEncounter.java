/*
 * Tracks one monster encounter: origin and target ids, when the monster spawned, how many took
 * part and whether they won. getStateAt works out the monster's phase at a given second from
 * spawnTime and the monster's preparation and reward times. setResult stores the outcome and marks
 * both fields as tracked.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.tile.MonsterState;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.util.JsonName;

public class MonsterEncounter extends TrackedObject {
  @JsonName(name = "o") public int originId;
  @JsonName(name = "t") public int targetId;
  @JsonName(name = "ot") public int spawnTime; // 몬스터 출현시간
  @JsonName(name = "p") public int participants;
  @JsonName(name = "w") public boolean won;
  @JsonName(name = "tm") public int monsterId;

  public static MonsterEncounter create(int targetId, int originId, int spawnTime, int monsterId) {
    MonsterEncounter mr = new MonsterEncounter();
    mr.targetId = targetId;
    mr.originId = originId;
    mr.spawnTime = spawnTime;
    mr.monsterId = monsterId;
    return mr;
  }

  /**
   * Phases run in order: before spawnTime it reports SPAWNED, then PREPARATION, then REWARDING
   * only if won and still inside the reward window, otherwise RAN_AWAY. e.g. spawn 1000,
   * preparation 60 and reward 120 give preparation at 1030, rewarding at 1100 when won, and ran
   * away at 1180 or whenever lost.
   */
  public MonsterState getStateAt(int second) {
    Tile2 tile = Tile2.fromId(monsterId);
    if (second < spawnTime)
      return MonsterState.SPAWNED;
    else if (second < spawnTime + tile.monster.preparationTime)
      return MonsterState.PREPARATION;
    else if (!won || second >= spawnTime + tile.monster.preparationTime + tile.monster.rewardTime)
      return MonsterState.RAN_AWAY;
    else
      return MonsterState.REWARDING;
  }

  public void setResult(int participants, boolean win) {
    this.participants = participants;
    won = win;
    trackPair(UserField.participantCount, UserField.win);
  }
}
