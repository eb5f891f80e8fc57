/*
 * Describes reinforcement troops arriving at a city. The receiving City supplies the position, the
 * tile, its player's name and owner id, and the city name. The CityInfo supplies the sender's user
 * name and city name. The troop map passed in is stored as given, and the no-argument constructor
 * leaves every field at its default.
 */
package com.belrivio.sow.common.model.report;

import com.belrivio.sow.common.model.CityInfo;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.HashMap;

/**
 * Outgoing message on reinforcement march status
 */
public class ReinforcementMail {

    @JsonName(name = "tx")
    public int tileX;

    @JsonName(name = "ty")
    public int tileY;

    @JsonName(name = "tid")
    public int tileId;

    @JsonName(name = "trp")
    @JsonDictionary(types = {Integer.class, Integer.class})
    public HashMap<Integer, Integer> troops;

    @JsonName(name = "runm")
    public String runnerName;

    @JsonName(name = "rcnm")
    public String receiverName;
    @JsonName(name = "rid")
    public int receiverId;

    @JsonName(name = "sunm")
    public String sourceName;

    @JsonName(name = "scnm")
    public String scenarioName;

    public ReinforcementMail() {
    }

    public ReinforcementMail(City receiverCity, CityInfo info, HashMap<Integer, Integer> troops) {
        this.tileX = receiverCity.posX;
        this.tileY = receiverCity.posY;
        this.tileId = receiverCity.tile;
        this.troops = troops;
        // runnerName holds the receiving city's player name, not the sender's.
        this.runnerName = receiverCity.getPlayer().getName();
        this.receiverName = receiverCity.getName();
        this.receiverId = receiverCity.getPlayer().ownerId();
        // Both sender fields come from the CityInfo, the user name into sourceName and the city
        // name into scenarioName.
        this.sourceName = info.getUserName();
        this.scenarioName = info.getCityName();
    }
}
