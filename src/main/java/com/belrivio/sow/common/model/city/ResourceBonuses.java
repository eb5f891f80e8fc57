/*
 * Holds a base yield and its separate bonus parts for the five resources. sumBonuses adds the base
 * and all bonus parts into total, while the apply methods write percent shares of the base into a
 * given Resources.
 */
package com.belrivio.sow.common.model.city;

import com.belrivio.sow.common.model.Resources;

public class ResourceBonuses {
    public Resources base = new Resources();
    public Resources tierBonus = new Resources();
    public Resources techBonus = new Resources();
    public Resources allianceBonus = new Resources();
    public Resources heroBonus = new Resources();
    public Resources itemBonus = new Resources();
    public Resources total = new Resources();

    public void sumBonuses() {
        // Adds onto whatever total already holds, so running this twice counts everything twice.
        this.total.add(this.base);
        this.total.add(this.tierBonus);
        this.total.add(this.techBonus);
        this.total.add(this.allianceBonus);
        this.total.add(this.heroBonus);
        this.total.add(this.itemBonus);
    }

    public void applyRatio(Resources out, Resources ratio) {
        // Percents apply to base only: base food 1000 with ratio 15 gives 150.
        out.food = (this.base.food * ratio.food) / 100;
        out.wood = (this.base.wood * ratio.wood) / 100;
        out.stone = (this.base.stone * ratio.stone) / 100;
        out.ore = (this.base.ore * ratio.ore) / 100;
        out.gold = (this.base.gold * ratio.gold) / 100;
    }

    public void applyPercents(Resources out, int food, int wood, int stone, int ore, int gold) {
        // Same as applyRatio, with the five percents passed separately.
        out.food = (this.base.food * food) / 100;
        out.wood = (this.base.wood * wood) / 100;
        out.stone = (this.base.stone * stone) / 100;
        out.ore = (this.base.ore * ore) / 100;
        out.gold = (this.base.gold * gold) / 100;
    }
}
