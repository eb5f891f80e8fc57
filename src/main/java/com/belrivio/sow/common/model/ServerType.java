package com.belrivio.sow.common.model;

public class ServerType {
  public static final int DEFAULT_CODE = 1;
  private int code;
  private String key;
  /**
   * Single-entry table built in the static block below.
   */
  private static ServerType[] entries;

  static {
    ServerType defaultType = new ServerType();
    defaultType.code = DEFAULT_CODE;
    defaultType.key = "PLAY_GAMES_ID_PLACEHOLDER";
    entries = new ServerType[] { defaultType };
  }

  /**
   * 해당 코드에 해당하는 server type을 지원하는 객체를 반환한다.
   * @param code 반환 원하는 server type 코드
   * @return server type을 지원하는 객체. 없으면 null.
   */
  public static ServerType fromCode(int code) {
    // Only DEFAULT_CODE is known; every other code returns null, so callers must check.
    switch (code) {
      case DEFAULT_CODE: return entries[0];
    }
    return null;
  }

  public int getCode() {
    return code;
  }

  public String getKey() {
    return key;
  }
}
