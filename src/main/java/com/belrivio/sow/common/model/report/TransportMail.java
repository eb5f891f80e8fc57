/*
 * Describes a transport of resources to a city. The receiving City gives the position, the tile,
 * its player's name and owner id, and the city name. The CityInfo gives the sender's user name and
 * city name. The Resources object is stored as passed in, and the no-argument constructor leaves
 * every field at its default.
 */
package com.belrivio.sow.common.model.report;

import com.belrivio.sow.common.model.CityInfo;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.util.JsonName;

/**
 * Outgoing message on transport march status
 */
public class TransportMail {

    @JsonName(name = "tx")
    public int tileX;

    @JsonName(name = "ty")
    public int tileY;

    @JsonName(name = "tid")
    public int tileId;

    @JsonName(name = "res")
    public Resources resources;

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

    public TransportMail() {
    }

    public TransportMail(City receiverCity, CityInfo info, Resources resources) {
        this.tileX = receiverCity.posX;
        this.tileY = receiverCity.posY;
        this.tileId = receiverCity.tile;
        this.resources = resources;
        // runnerName is the receiving city's player name, while sourceName and scenarioName come
        // from the sender's CityInfo.
        this.runnerName = receiverCity.getPlayer().getName();
        this.receiverName = receiverCity.getName();
        this.receiverId = receiverCity.getPlayer().ownerId();
        this.sourceName = info.getUserName();
        this.scenarioName = info.getCityName();
    }
}
