/*
 * Records a march's mining at a map tile. The private constructor fills the shared fields:
 * position and meta id from the Tile, and the march id, hero and troop map from the March. Each
 * public constructor sets the mail's kind. One is for mining still in progress, with energy left
 * and finished false. The other is for a completed run, with the collected Resources and finished
 * true.
 */
package com.belrivio.sow.common.model.report;

import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.HashMap;

/**
 * Outgoing message on mining status
 */
public class MiningMail {

    @JsonName(name = "tx")
    public int tileX;

    @JsonName(name = "ty")
    public int tileY;

    @JsonName(name = "tile")
    public int tileId;

    @JsonName(name = "mid")
    public long mapId;

    @JsonName(name = "hero")
    public Hero hero;

    @JsonName(name = "trp")
    @JsonDictionary(types = {Integer.class, Integer.class})
    public HashMap<Integer, Integer> troops;

    @JsonName(name = "e")
    public int energy;

    @JsonName(name = "fns")
    public boolean finished;

    @JsonName(name = "res")
    public Resources resources;

    public MiningMail() {
    }

    private MiningMail(Tile targetTile, March march) {
        this.tileX = targetTile.getX();
        this.tileY = targetTile.getY();
        this.tileId = targetTile.getMetaId();
        this.mapId = march.getId();
        this.hero = march.getArmy().hero;
        // The army's troop map is stored by reference, so later changes to that map are seen
        // through this field.
        this.troops = march.getArmy().troops;
    }

    /**
     * Progress variant: resources stays null and only the remaining energy is filled.
     */
    public MiningMail(Tile targetTile, March march, int energyRemaining) {
        this(targetTile, march);
        this.energy = energyRemaining;
        finished = false;
    }

    /**
     * Completion variant: energy stays 0 and the collected resources are attached.
     */
    public MiningMail(Tile targetTile, March march, Resources collected) {
        this(targetTile, march);
        this.resources = collected;
        finished = true;
    }

}
