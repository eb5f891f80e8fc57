/*
 * Sound categories whose ordinals serve as indexes; fromIndex throws for an out-of-range index.
 */
package com.belrivio.sow.common.model;

public enum SoundType
{
    NONE,
    BGM,
    SoundEffect,
    BattleAlarm,
    CityAlarm,
    NoticeAlarm,
    CashConfirm;

    public static SoundType fromIndex(int i) { return values()[i]; }
    public int getIndex() { return ordinal(); }
};
