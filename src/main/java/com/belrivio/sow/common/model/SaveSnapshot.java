package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;

import java.util.ArrayList;

public class SaveSnapshot {
  @JsonType (type = Integer.class) @JsonName (name = "r") public ArrayList<Integer> resourceIds;
  @JsonType (type = Integer.class) @JsonName (name = "p") public ArrayList<Integer> pendingIds;
  @JsonName (name = "t") public int timestamp;
  @JsonName (name = "d") public int delay;
  @JsonName (name = "w") public int width;
  @JsonName (name = "a") public int ageLimit;

  /**
   * 해당 id가 pendingIds에 있는지 확인한다.
   * @param id    확인 대상 id.
   * @return      있으면 true.
   */
  public boolean hasPending(int id) {
    // Needs pendingIds to be non-null. indexOf is a linear scan comparing boxed values with
    // equals.
    return pendingIds.indexOf(id) != -1;
  }

  /**
   * 해당 id가 resourceIds에 있는지 확인한다.
   * @param id    확인 대상 id.
   * @return      있으면 true.
   */
  public boolean hasResource(int id) {
    return resourceIds.indexOf(id) != -1;
  }

  /**
   * resourceIds에서 해당 id의 index를 구한다.
   * @param id    확인 대상 id.
   * @return      id의 위치. 없으면 -1.
   */
  public int resourceIndex(int id) {
    return resourceIds.indexOf(id);
  }
}
