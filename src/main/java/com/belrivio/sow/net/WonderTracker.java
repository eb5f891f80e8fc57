/*
 * Holds the world's wonder tiles for the client. requestWonderList asks the network client for
 * them, and WonderLoadCallback fills wonders, sorted by getFirst, and sets loaded; push events
 * then update single entries in place by binary search. reset empties the list and clears loaded,
 * so a new request is needed to fill it again.
 */
package com.belrivio.sow.net;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.event.PushEvent;
import com.belrivio.sow.common.model.event.PushEventType;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.model.tile.Wonder;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.alliance3.PlayerActions;

import java.util.ArrayList;

public class WonderTracker {
    /**
     * Set by WonderLoadCallback, cleared by reset.
     */
    boolean loaded;
    ArrayList<Tile> wonders = new ArrayList<>();

    public void requestWonderList() {
        GameServices.getNetworkClient().getWorldWonderStatus(new WonderLoadCallback(this));
    }

    public void reset() {
        loaded = false;
        wonders.clear();
    }

    /**
     * Only contest opened, conquered and dominated events are handled; others are ignored.
     */
    public void onWonderEvent(PushEvent evt) {
        switch (evt.getEventType()) {
        case WONDER_CONTEST_OPENED:
        case WONDER_CONQUERED:
        case WONDER_DOMINATED:
            // For these events getUserID carries the tile id, which is later split into x and y
            // with Tile.unpackX and Tile.unpackY.
            int id = evt.getUserID();
            Wonder wonder = evt.getWonderData();
            updateWonder(id, wonder);
            if (evt.getEventType() == PushEventType.WONDER_DOMINATED) {
                Player player = PlayerActions.getPlayer();
                // Only a domination by the player's own alliance is recorded on that alliance,
                // with the map tile at those coordinates and the wonder's next event time.
                if (player.getAllianceId() == wonder.getConqueringAllianceId()) {
                    player.getAlliance().setWonder(GameServices.getTaskManager().getMap()
                            .resolveTile(Tile.unpackX(id), Tile.unpackY(id)), wonder.getNextEventTime());
                }
            }
            break;
        }
    }

    /**
     * An id not in the list, including every event before the list loads, is ignored.
     */
    private void updateWonder(int id, Wonder wonder) {
        int index = CommonUtils.binarySearchList(wonders, id, new WonderIdComparator(this));
        if (index >= 0) {
            wonders.get(index).replaceWonder(wonder);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getWonderCount() {
        return wonders.size();
    }

    /**
     * Returns null when the list is empty; an out-of-range index on a non-empty list throws.
     */
    public Tile getWonder(int index) {
        return wonders.size() == 0 ? null : wonders.get(index);
    }

    /**
     * Returns null when the list is empty, otherwise the definition of the tile at index.
     */
    public Tile2 getWonderDetail(int index) {
        return wonders.size() == 0 ? null : wonders.get(index).getDefinition();
    }
}
