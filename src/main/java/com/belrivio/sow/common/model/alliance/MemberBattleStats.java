/*
 * Accumulates one member's battle and resource tallies for the date given at construction.
 * recordBattle credits a battle from the attacker side, the defender side or both, depending on
 * which user ids belong to the alliance. The add methods raise transport, reinforcement and
 * attendance totals and mark each through track. getWinRate and getNetResources derive figures
 * from the raw counters.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.battle.BattleResult;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

public class MemberBattleStats extends TrackedObject {

    @JsonName(name = "gf")
    private int gatheredFood;

    @JsonName(name = "gw")
    private int gatheredWood;

    @JsonName(name = "gs")
    private int gatheredStone;

    @JsonName(name = "go")
    private int gatheredOre;

    @JsonName(name = "gg")
    private int gatheredGold;

    @JsonName(name = "lf")
    private int lostFood;

    @JsonName(name = "lw")
    private int lostWood;

    @JsonName(name = "ls")
    private int lostStone;

    @JsonName(name = "lo")
    private int lostOre;

    @JsonName(name = "lg")
    private int lostGold;

    @JsonName(name = "alc")
    private int attackLoseCount;
    @JsonName(name = "awc")
    private int attackWinCount;
    @JsonName(name = "dlc")
    private int defenseLoseCount;
    @JsonName(name = "dwc")
    private int defenseWinCount;

    @JsonName(name = "wmi")
    private long winMight;

    @JsonName(name = "lmi")
    private long lostMight;

    @JsonName(name = "tres")
    private int transportResources;

    @JsonName(name = "rres")
    private int reinforceResources;

    @JsonName(name = "atte")
    private int attendance;

    /**
     * Cache filled by the first getNetResources call.
     */
    @JsonView
    private Resources netResources;

    @JsonName(name = "date")
    private int date;

    public MemberBattleStats() {
    }

    /**
     * The date passed here is also what getDate returns.
     */
    public MemberBattleStats(int date) {
        this.date = date;
    }

    public void recordBattle(Alliance alliance, BattleResult result) {
        // Both branches run when attacker and defender are both members, so one battle can count
        // once as an attack and once as a defense.
        if (alliance.hasMember(result.getAttackUserId())) {
            // Resources are optional on a result; a null leaves the resource totals unchanged but
            // still counts the win or loss.
            if (result.resources != null) {
                gatheredFood += result.resources.food;
                gatheredWood += result.resources.wood;
                gatheredStone += result.resources.stone;
                gatheredOre += result.resources.ore;
                gatheredGold += result.resources.gold;
            }

            // result.won is from the attacker's view: true counts an attack win here and a defense
            // loss below.
            if (result.won) {
                ++attackWinCount;
            } else {
                ++attackLoseCount;
            }

            // The attack side's lost might goes to winMight and the defense side's to lostMight;
            // the defense branch below swaps the two sides.
            winMight += result.attack.getLostMight();
            lostMight += result.defense.getLostMight();
        }

        if (alliance.hasMember(result.getDefenseUserId())) {
            if (result.resources != null) {
                lostFood += result.resources.food;
                lostWood += result.resources.wood;
                lostStone += result.resources.stone;
                lostOre += result.resources.ore;
                lostGold += result.resources.gold;
            }

            if (result.won) {
                ++defenseLoseCount;
            } else {
                ++defenseWinCount;
            }

            winMight += result.defense.getLostMight();
            lostMight += result.attack.getLostMight();
        }
    }

    public int getDate() {
        return date;
    }

    public int getGatheredFood() {
        return gatheredFood;
    }

    public int getGatheredWood() {
        return gatheredWood;
    }

    public int getGatheredStone() {
        return gatheredStone;
    }

    public int getGatheredOre() {
        return gatheredOre;
    }

    public int getGatheredGold() {
        return gatheredGold;
    }

    public int getLostFood() {
        return lostFood;
    }

    public int getLostWood() {
        return lostWood;
    }

    public int getLostStone() {
        return lostStone;
    }

    public int getLostOre() {
        return lostOre;
    }

    public int getLostGold() {
        return lostGold;
    }

    public int getAttackLoseCount() {
        return attackLoseCount;
    }

    public int getAttackWinCount() {
        return attackWinCount;
    }

    public int getDefenseLoseCount() {
        return defenseLoseCount;
    }

    public int getDefenseWinCount() {
        return defenseWinCount;
    }

    public long getWinMight() {
        return winMight;
    }

    public float getWinRate() {
        // With no lost might the rate is winMight times 100; otherwise it is the ratio as a
        // percent, e.g. 300 over 200 gives 150.0.
        return lostMight == 0 ? winMight * 100 : (winMight / (float) lostMight) * 100;
    }

    public long getLostMight() {
        return lostMight;
    }

    public int getTransportResources() {
        return transportResources;
    }

    public void addTransportResources(int amount) {
        // The amount is added as given, and the change is tracked under transportCount.
        transportResources += amount;

        track(UserField.transportCount);
    }

    public int getReinforceResources() {
        return reinforceResources;
    }

    public void addReinforceResources(int amount) {
        // Tracked under reinforceCount.
        reinforceResources += amount;

        track(UserField.reinforceCount);
    }

    public int getAttendance() {
        return attendance;
    }

    public void addAttendance(int amount) {
        attendance += amount;

        track(UserField.attendance);
    }

    public Resources getNetResources() {
        // Computed once as gathered minus lost for each resource and then reused, so counters
        // changed after the first call are not reflected; e.g. 500 food gathered and 200 lost
        // gives 300.
        if (netResources == null) {
            netResources = new Resources();

            netResources.food = gatheredFood - lostFood;
            netResources.wood = gatheredWood - lostWood;
            netResources.stone = gatheredStone - lostStone;
            netResources.ore = gatheredOre - lostOre;
            netResources.gold = gatheredGold - lostGold;
        }

        return netResources;
    }
}
