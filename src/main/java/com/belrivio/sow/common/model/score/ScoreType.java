/*
 * Defines the ranking score kinds, each with a label key, flags for whether user or alliance
 * rankings may show it, and a reset period. Ids follow declaration order through IdCounter;
 * ScoreEntry stores them as ints and fromTypeId maps them back. getLabelKey builds a text key from
 * a prefix, the label and, for periodic types, a day or week number. getDisplayableTypes caches
 * the filtered lists.
 */
package com.belrivio.sow.common.model.score;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.ArrayList;

/**
 * 랭킹 계산의 기준이 되는 점수 종류를 나타내는 Enum 객체.<br/>
 */
public enum ScoreType {
    MIGHT("mg", true, true, ScoreResetPeriod.NONE),
    MIGHT_WEEKLY("mg_w", true, true, ScoreResetPeriod.WEEKLY),
    KILL_MIGHT("km", true, true, ScoreResetPeriod.NONE),
    KILL_MIGHT_WEEKLY("km_w", true, true, ScoreResetPeriod.WEEKLY),
    DEAD_MIGHT("dm", false, false, ScoreResetPeriod.NONE),
    DEAD_MIGHT_WEEKLY("dm_w", false, false, ScoreResetPeriod.WEEKLY),
    BATTLE_EFFICIENCY("be", true, true, ScoreResetPeriod.NONE),
    BATTLE_EFFICIENCY_WEEKLY("be_w", true, true, ScoreResetPeriod.WEEKLY),
    BATTLE("bc", false, false, ScoreResetPeriod.NONE),
    KILL_NORTHLING_MIGHT("nm", true, true, ScoreResetPeriod.NONE),
    KILL_NORTHLING_MIGHT_WEEKLY("nm_w", true, true, ScoreResetPeriod.WEEKLY),
    CHAT_COUNT("cc", true, false, ScoreResetPeriod.NONE),
    CHAT_COUNT_WEEKLY("cc_w", true, false, ScoreResetPeriod.WEEKLY),
    KILL_DEVELOPERS_COUNT("dc", true, false, ScoreResetPeriod.NONE),
    KILL_DEVELOPERS_COUNT_WEEKLY("dc_w", true, false, ScoreResetPeriod.WEEKLY),
    SUPPORT_COUNT("sc", false, true, ScoreResetPeriod.DAILY),
    ATTENDANCE_RATE("ar", false, true, ScoreResetPeriod.DAILY),
    BATTLE_LOG("bl", true, false, ScoreResetPeriod.NONE),
    BATTLE_LOG_WEEKLY("bl_w", true, false, ScoreResetPeriod.WEEKLY),
    WONDER_DOMINATED_COUNT("wd", false, true, ScoreResetPeriod.NONE),
    ;

    /**
     * 1-based position in declaration order: MIGHT is 1, MIGHT_WEEKLY 2, WONDER_DOMINATED_COUNT
     * 20. Inserting a constant renumbers every later one.
     */
    private int typeId;

    private String labelKey;

    private boolean userDisplayable;
    private boolean allianceDisplayable;

    private ScoreResetPeriod period;

    ScoreType(String labelKey, boolean userDisplayable, boolean allianceDisplayable, ScoreResetPeriod period) {

        // The counter lives in IdCounter because an enum constructor may not read the enum's own
        // non-constant static fields, and constants are built in declaration order.
        this.typeId = IdCounter.nextId++;

        this.labelKey = labelKey;

        this.userDisplayable = userDisplayable;
        this.allianceDisplayable = allianceDisplayable;

        this.period = period;

    }

    public boolean isDisplayable(boolean alliance) {
        return alliance ? allianceDisplayable : userDisplayable;
    }

    /**
     * MIGHT for a user gives lb_mg and ignores time. SUPPORT_COUNT for an alliance gives lb_al_sc,
     * then an underscore and the result of secondsToDays(time).
     */
    public String getLabelKey(boolean alliance, int time){

        String key;
        if(alliance){
            key = String.format("lb_al_%s",labelKey);
        }else{
            key = String.format("lb_%s",labelKey);
        }

        if(period==ScoreResetPeriod.DAILY){
            key = String.format("%s_%d",key,CommonUtils.secondsToDays(time));
        }else if(period == ScoreResetPeriod.WEEKLY){
            key = String.format("%s_%d",key, CommonUtils.secondsToWeeks(time));
        }

        return key;

    }

    public String getLocalizedName(){
        return TextManager.getText("enum", String.format("ScoreType.%s.name", name()), new Object[0]);
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * Scans all constants in turn and returns null for 0 or any id outside 1 to 20, such as the
     * type of a default-constructed ScoreEntry.
     */
    public static ScoreType fromTypeId(int typeId) {
        for(ScoreType type : values()) {
            if(type.typeId == typeId) {
                return type;
            }
        }
        return null;
    }

    private static ScoreType[] userDisplayableScoreTypes;

    private static ScoreType[] allianceDisplayableScoreTypes;

    public static ScoreType[] getDisplayableTypes(boolean alliance) {

        /** 사용할 배열을 돌려준다. */
        ScoreType[] _displayableScoreTypes = alliance ? allianceDisplayableScoreTypes : userDisplayableScoreTypes;

        // Each list is built on the first request for its flag and then kept: the user list has 14
        // types and the alliance list 11, both in declaration order. Callers receive the cached
        // array itself, so writing into it changes later results.
        if(_displayableScoreTypes == null) {

            ArrayList<ScoreType> list = new ArrayList<ScoreType>();

            for(ScoreType type : values()) {
                if(type.isDisplayable(alliance)) {
                    list.add(type);
                }
            }

            if(alliance) {
                _displayableScoreTypes = list.toArray(new ScoreType[list.size()]);
                allianceDisplayableScoreTypes = _displayableScoreTypes;
            }else {
                _displayableScoreTypes = list.toArray(new ScoreType[list.size()]);
                userDisplayableScoreTypes = _displayableScoreTypes;
            }

        }

        return _displayableScoreTypes;
    }

}
