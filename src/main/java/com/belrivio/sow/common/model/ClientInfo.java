/*
 * Plain holder for client device and session details, with public fields mapped to short JSON keys
 * such as em, os and app.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.JsonName;

public class ClientInfo {
  @JsonName( name = "em") public String email;
  @JsonName( name = "tt") public String timeToken;
  @JsonName( name = "msg") public String message;
  @JsonName( name = "dv") public String deviceModel;
  @JsonName( name = "os") public String osVersion;
  @JsonName( name = "mkt") public String marketCode;
  @JsonName( name = "app") public String appVersion;
}
