package com.belrivio.sow.common.model.tile;

import com.belrivio.sow.common.model.RawDataStructure;
import com.belrivio.sow.common.model.Resources;

/**
 * Per-definition site values; Tile.isSanctuary reads sanctuary.
 */
public class SiteData implements RawDataStructure {

    /**
     * The buffs provided by this site.
     */
    public Resources buff;

    /**
     * Whether this site is a sanctuary.
     */
    public boolean sanctuary;

}
