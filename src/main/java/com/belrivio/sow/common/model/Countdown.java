package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.JsonName;

/**
 * The login reward state: the year-month of the streak, the streak and the claim time, under the
 * single-letter keys m, o and t.
 */
public class Countdown {
  @JsonName( name = "m") public int yearMonth;
  @JsonName( name = "o") public int streak;
  @JsonName( name = "t") public int claimedAt;
}
