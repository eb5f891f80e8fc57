/*
 * Carries the outcome of an attack on a player's city under short JSON keys and applies it to that
 * city's state. applyTo removes dead troops, refreshes the matching hero, adds hospitalized
 * troops, and then deducts resources.
 */
package com.belrivio.sow.common.model.event;

import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.equipment.Hero;

import java.util.HashMap;

public class BattleReport
{
    @JsonName(name = "time")
    public int time;
    
    @JsonName(name = "hero")
    public Hero hero;
    
    @JsonDictionary(types = {Integer.class, Integer.class})
    @JsonName(name = "dead")
    public HashMap<Integer, Integer> deadTroops;
    
    @JsonDictionary(types = {Integer.class, Integer.class})
    @JsonName(name = "hosp")
    public HashMap<Integer, Integer> hospitalizedTroops;
    
    @JsonName(name = "def")
    public boolean defended;
    
    @JsonName(name = "res")
    public Resources resources;

    public void applyTo(Player player)
    {
        final City city = player.getCity();
        // A null map is skipped rather than passed on, so a report without losses changes no
        // troops.
        if (deadTroops != null)
            city.removeTroops(deadTroops);

        // Stats are copied only onto a hero the city already holds with the same id; an id the
        // city lacks is ignored.
        if (hero != null) {
            Hero destHero = city.getHero(hero.getId());
            if (destHero != null)
                destHero.copyFrom(hero);
        }

        if (hospitalizedTroops != null)
            city.addHospitalized(hospitalizedTroops);
        
        city.removeResources(resources);
    }
}
