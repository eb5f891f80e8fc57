/*
 * Serializable reward entry holding a unit string, a reward amount and points; Contest's
 * getRankPoints reads its reward field.
 */
package com.belrivio.sow.common.model.mission;

import com.belrivio.sow.common.util.JsonName;

public class MissionReward {
  @JsonName(name = "u")
  public String unit;
  @JsonName(name = "r")
  public int reward;
  @JsonName(name = "p")
  public int points;

  public static MissionReward create(String unit, int reward, int points) {
    MissionReward rewardInfo = new MissionReward();
    rewardInfo.unit = unit;
    rewardInfo.reward = reward;
    rewardInfo.points = points;
    return rewardInfo;
  }
}
