/*
 * Represents one ranking row: rank, numeric type id, name, value and optional extra text, each
 * with a short JSON key. The score type is kept both as the int type and as a cached enum.
 * Constructors and fromScoreType set both, and getScoreType rebuilds the enum from type when only
 * the int is present.
 */
package com.belrivio.sow.common.model.score;

import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

public class ScoreEntry {

    @JsonName(name="rank") public int rank;

    @JsonName(name="type") public int type;

    @JsonName(name="name") public String name;

    @JsonName(name="val") public double value;

    @JsonName(name="ext") public String extra;

    @JsonView private ScoreType scoreType;

    public ScoreEntry() {
    }


    /**
     * A null scoreType throws NullPointerException here and in the other factories, since
     * getTypeId is called on it.
     */
    public ScoreEntry(String name, ScoreType scoreType, double value, int rank) {
        this.name = name;
        this.scoreType = scoreType;
        this.type = scoreType.getTypeId();
        this.value = value;
        this.rank = rank;
    }

    public ScoreEntry(String name, ScoreType scoreType, double value, int rank, String extra) {
        this.name = name;
        this.scoreType = scoreType;
        this.type = scoreType.getTypeId();
        this.value = value;
        this.rank = rank;
        this.extra = extra;
    }

    public static ScoreEntry fromScoreType(ScoreType scoreType) {
        ScoreEntry scoreEntry = new ScoreEntry();

        scoreEntry.scoreType = scoreType;
        scoreEntry.type = scoreType.getTypeId();

        return scoreEntry;
    }

    /**
     * Ranks 1 to 3 each map to a medal icon path; any other rank, including 0 on an unset entry,
     * returns null.
     */
    public String getMedalImagePath() {

        String path = null;

        switch(rank) {
            case 1:
                path = "images/icon/mark_gmedal.png";
                break;

            case 2:
                path = "images/icon/mark_smedal.png";
                break;

            case 3:
                path = "images/icon/mark_bmedal.png";
                break;

        }

        return path;
    }

    /**
     * fromTypeId returns null for an unknown id; the field then stays null, so each call scans
     * again.
     */
    public ScoreType getScoreType() {
        if(scoreType == null) {
            scoreType = ScoreType.fromTypeId(type);
        }
        return scoreType;
    }
}
