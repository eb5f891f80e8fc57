/*
 * Records which player acted on which alliance research and at what game second, as a tracked
 * object whose fields carry short JSON names. create builds a fresh record through setFrom, which
 * fills all three fields from the research and the player and marks them all as tracked.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.util.JsonName;

public class AllianceResearchRecord extends TrackedObject {
  @JsonName(name = "u") private int userId;
  @JsonName(name = "r") private int researchId;
  @JsonName(name = "ut") private int updateTime;

  public int ownerId() { return userId; }
  public int getResearchId() { return researchId; }
  public int getUpdateTime() { return updateTime; }

  public static AllianceResearchRecord create(AllianceResearch research, Player player) {
    AllianceResearchRecord rr = new AllianceResearchRecord();
    rr.setFrom(research, player);
    return rr;
  }

  public void setFrom(AllianceResearch research, Player player) {
    userId = player.ownerId();
    researchId = research.id;
    updateTime = player.getSecond();
    trackAll(UserField.userID, UserField.allianceResearchID, UserField.updateTime);
  }

}
