/*
 * Holds a flattened summary of a city and its owning player for JSON under short keys. It is
 * filled in one of three ways: field by field, from a City and its Alliance through
 * updateFromCity, or by copying another instance. updateFromCity reads the player, building
 * levels, might and active item effects, then recomputes the flag bits from scratch. The record is
 * keyed by the owner's user id, which both idOf overloads, getFirst and ownerId return, while
 * getSecond is always 0. Time checks such as isProtectedAt take the current time from the caller
 * and compare it with stored end times.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.analytics.BoundedPair;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.ItemEffect;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.TimedItemUse;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

/**
 * 도시와 소유 유저의 요약 정보.
 */
public class CityInfo implements Identity, BoundedPair {
  public static int idOf(int userId) {
    return userId;
  }

  /**
   * Returns the same player value that updateFromCity stores as userId, so a City and its summary
   * map to one key.
   */
  public static int idOf(City city) {
    return city.getPlayer().getFirst();
  }

  public static int levelOf(int level) {
    return level;
  }

  /**
   * Bit values that updateProtectionFlags ORs into flags; a city carrying both has flags 3.
   */
  public static final int FLAG_PROTECTED = 1;
  public static final int FLAG_WONDER = 2;

  /**
   * Castle artwork indexed by castle level minus one, read by getImageKey and getImagePath.
   */
  private static Tile2[] buildingTypes = Tile2.getCastleMetadata();

  @JsonName( name = "uid") private int userId;   // 유저 Id
  @JsonName( name = "un") private String userName;   // 유저 이름
  @JsonName( name = "ulv") private int userLevel;   // 사용자 레벨.
  @JsonName( name = "cn") private String cityName;
  @JsonName( name = "aid") private int allianceId; // 소속 동맹 Id.
  @JsonName( name = "an") private String allianceName; // 소속 동맹 이름.

  @JsonView
  @JsonName( name = "gcm") private String pushKey;
  @JsonName( name = "cast") private int castleLevel; // 성채 레벨.
  @JsonName( name = "wc") private int wallCount;


  @JsonName( name = "mgt") private int managementLevel;
  @JsonName( name = "prot") private int protectionLevel;
  @JsonName( name = "s_id") private int shieldId;
  @JsonName( name = "s_tm") private int shieldTime;
  @JsonName( name = "u_tm") private int updateTime;

  @JsonName( name = "flag") private int flags;
  @JsonName( name = "b_am") private boolean battleAlarm;            // 전투 알람 on/off

  public CityInfo() { }

  public CityInfo(City city, Alliance alliance) {
    updateFromCity(city, alliance);
  }

  public CityInfo(int userId, String name, int userLevel, String cityName, int allianceId, String allianceName, String pushKey, int castleLevel, int wallCount,
                  int managementLevel, int protectionLevel, int shieldId, int shieldTime, int updateTime, int flags, boolean battleAlarm
                  )
  {
    this.userId = userId;
    this.userName = name;
    this.userLevel = userLevel;
    this.cityName = cityName;
    this.allianceId = allianceId;
    this.allianceName = allianceName;
    this.pushKey = pushKey;
    this.castleLevel = castleLevel;
    this.wallCount = wallCount;
    this.managementLevel = managementLevel;
    this.protectionLevel = protectionLevel;
    this.shieldId = shieldId;
    this.shieldTime = shieldTime;
    this.updateTime = updateTime;
    this.flags = flags;
    this.battleAlarm = battleAlarm;
  }

  @Override public int getFirst() { return userId; }
  public int getUserLevel() { return userLevel; }

  @Override
  public int getSecond() { return 0; }

  @Override
  public int ownerId() { return userId; }

  /**
   * Identity.getWatchtowerLevel() reports the watchtower level stored in wallCount.
   */
  @Override
  public int getWatchtowerLevel() { return wallCount; }

  public String getUserName()
  {
    return userName;
  }
  public int getLevel() { return userLevel; }
  public String getCityName() { return cityName; }
  public boolean hasAlliance() { return allianceId != 0; }
  public int getAllianceId() { return allianceId; }
  public String getAllianceName() { return allianceName; }
  /**
   * A null alliance resets allianceId to 0, which hasAlliance reads as no alliance, and clears the
   * name.
   */
  public void setAlliance(Alliance alliance) {
    if (alliance == null) {
      allianceId = 0;
      allianceName = "";
    } else {
      allianceId = alliance.id;
      allianceName = alliance.getName();
    }
  }
  @Override
  public String pushToken() { return pushKey; }
  public boolean isBattleAlarm() { return battleAlarm; }
  public int getCastleLevel() { return castleLevel; }
  public int getManagementLevel() { return managementLevel; }
  public int getProtectionLevel() { return protectionLevel; }
  public int getUpdateTime() { return updateTime; }

  /**
   * protectionLevel holds the end time of the city-protection effect, so the city counts as
   * protected only while now is strictly before it.
   */
  public boolean isProtectedAt(int now) { return now < protectionLevel; }
  public int getShieldId() { return shieldId; }
  /**
   * Needs both a nonzero shieldId and an unexpired shieldTime; shieldId 0 means no shield whatever
   * the time.
   */
  public boolean isShieldedAt(int now) { return (shieldId != 0) && (now < shieldTime); }

  public void updateFromCity(City city, Alliance alliance) {
    userId = city.getPlayer().getFirst();

    userName = city.getPlayer().getName();
    userLevel = city.getPlayer().getDisplayLevel();
    cityName = city.getName();
    allianceId = city.getPlayer().getAllianceId();
    allianceName = (alliance == null) ? "" : alliance.getName();
    pushKey = city.getPlayer().pushToken();
    castleLevel = city.getBuildingLevel(BuildingType.FORTRESS);
    wallCount = city.getBuildingLevel(BuildingType.WATCHTOWER);
    managementLevel = city.getMight();
    protectionLevel = city.getEffectEndTime(ItemEffect.PROTECT_CITY);

    TimedItemUse timedItemUse = city.getActiveEffect(ItemEffect.WONDER_TITLE);
    if (timedItemUse != null) {
      shieldId = timedItemUse.getItemId();
      shieldTime = timedItemUse.getDueTime();
    }


    updateTime = city.getPlayer().getSecond();

    // The flags are rebuilt from zero here, so a bit for an effect that has ended is dropped.
    updateProtectionFlags(city);

    battleAlarm = city.getPlayer().getPreferences().isConfigEnabled(SoundType.BattleAlarm);
  }

  /**
   * Copies each of the sixteen fields, flags and push key included, so the target matches the
   * source field for field.
   */
  public void copyFrom(CityInfo info) {
    userId = info.userId;
    userName = info.userName;
    userLevel = info.userLevel;
    cityName = info.cityName;
    allianceId = info.allianceId;
    allianceName = info.allianceName;
    pushKey = info.pushKey;
    castleLevel = info.castleLevel;
    wallCount = info.wallCount;
    managementLevel = info.managementLevel;
    protectionLevel = info.protectionLevel;
    shieldId = info.shieldId;
    shieldTime = info.shieldTime;

    updateTime = info.updateTime;
    flags = info.flags;

    battleAlarm = info.battleAlarm;
  }

  /**
   * Levels 0 and 1 both map to the first entry, and level 3 reads entry 2. A level beyond the
   * array's length throws ArrayIndexOutOfBoundsException.
   */
  public String getImageKey() {
    return (castleLevel == 0)
      ? buildingTypes[0].imageKey
      : buildingTypes[castleLevel - 1].imageKey;
  }

  /**
   * Places the same key that getImageKey returns inside the map building folder path with a .png
   * suffix.
   */
  public String getImagePath() {
    return (castleLevel == 0)
      ? String.format("images_ext/map/building/%s.png", buildingTypes[0].imageKey)
      : String.format("images_ext/map/building/%s.png", buildingTypes[castleLevel - 1].imageKey);
  }

  private void updateProtectionFlags(City city) {
    int flag = 0;
    TimedItemUse timedItemUse = city.getActiveEffect(ItemEffect.PROTECT_CITY);
    // Beginner protection is excluded, so FLAG_PROTECTED is set only for other items that grant
    // the city-protection effect.
    if (timedItemUse != null && timedItemUse.getItemId() != Item.ITEM_BEGINNER_PROTECTION.getId()) {
      flag |= FLAG_PROTECTED;
    }
    timedItemUse = city.getActiveEffect(ItemEffect.WONDER_TITLE);
    if (timedItemUse != null) {
      flag |= FLAG_WONDER;
    }
    this.flags = flag;
  }
}
