/*
 * Resolves marches arriving at their target. Before the player's first-time experience is
 * completed, applyMarchCommand settles each arrival locally. After that, site attacks, scouts and
 * reinforcements are refreshed from the server through MarchListCallback, while transports and
 * withdrawals are handled locally with toasts and MarchUpdated events.
 */
package com.belrivio.sow.net;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.CityInfo;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchListener;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.widgets.Toast2;

public class MarchEventHandler implements MarchListener {
    /**
     * Local resolution by march state. A resource attack starts mining and stations the march,
     * other attacks as well as scouts, reinforcements and transports turn back, and a withdrawal
     * returns the march to the city.
     */
    private void applyMarchCommand(City city, March march) {
        switch (march.getState()) {
            case ATTACK:
                if (march.getTargetType() == TileType.RESOURCE) {
                    // The tile is fetched or loaded from the march's destination, then its owner
                    // is cleared before mining starts on it.
                    Tile tile = GameServices.getTaskManager().getOrLoadTile(march.getToX(), march.getToY());
                    tile.setOwner((CityInfo) null);
                    tile.getOrCreateResource().startMining(march, march.getDueTime());
                    // Stations the march at rank + 333. The plain rank is what was passed to
                    // startMining().
                    march.stationAt(march.getDueTime() + 333);
                    break;
                }
                // attacks on anything but a resource withdraw like the cases below

            case SCOUT:
            case REINFORCEMENT:
            case TRANSPORT:
                march.withdrawAtEnd();
                break;

            case WITHDRAWAL:
                city.returnMarch(march);
                break;

            default:
        }
        // Music is updated and MarchUpdated is dispatched for every state, including ones with no
        // case.
        SoundManager.updateMusic();
        GameServices.getResourceManager().dispatch(GameEvent.MarchUpdated);

    }

    @Override
    public void onMarchArrived(City city, final March march) {
        // The same preference check decides between purely local handling and the server-backed
        // path below.
        if (!city.getPlayer().getPreferences().isFteCompleted()) {
            applyMarchCommand(city, march);
        } else {
            switch (march.getState()) {
                case ATTACK:
                case SCOUT:
                case REINFORCEMENT:
                    // Only site targets cause a server request. Other attack, scout and
                    // reinforcement arrivals change nothing here.
                    if (march.getTargetType() == TileType.SITE) {
                        GameServices.getNetworkClient().updateMarch(march.getId(), new MarchListCallback(this, city, march));
                    }

                    break;

                case TRANSPORT:
                    {
                        march.withdrawAtEnd();
                        // The carried resources are cleared once the transport has been told to
                        // withdraw.
                        march.getArmy().resources = null;
                        GameServices.getResourceManager().dispatch(GameEvent.MarchUpdated);
                    }
                    break;

                case WITHDRAWAL:
                    // A defeat is recorded only for a withdrawing march that set out as an attack
                    // on a northling, carries more than 0 gold and whose northling type is not yet
                    // marked as defeated.
                    if (march.getOriginalState() == MarchType.ATTACK
                            && march.getTargetType() == TileType.NORTHLING
                            && march.getArmy().resources != null
                            && march.getArmy().resources.gold > 0
                            && !city.getPlayer().getBattle().isNorthlingDefeated(march.getType())) {
                        city.getPlayer().getBattle().recordNorthlingDefeat(march.getType(), march.getDueTime());
                    }
                    // The event and toast follow only when returnMarch reports true.
                    if (city.returnMarch(march)) {
                        GameServices.getResourceManager().dispatch(GameEvent.MarchUpdated);
                        // Toast choice goes by priority. Reinforcement comes first, then
                        // transport, then a named hero, then wonder, then monster, and otherwise a
                        // generic withdrawal text.
                        if (march.getOriginalState() == MarchType.REINFORCEMENT) {
                            Toast2.show(TextManager.getText("ui", "toast.reinforcement"));

                        } else if (march.getOriginalState() == MarchType.TRANSPORT) {
                            Toast2.show(TextManager.getText("ui", "toast.transport"));

                        } else if (march.getArmy().hero != null) {
                            Toast2.show(TextManager.getText("ui", "toast.withdraw", march.getArmy().hero.getName()));

                        } else if (march.getTargetType() == TileType.WONDER) {
                            Toast2.show(TextManager.getText("ui", "toast.withdraw.from.wonder"));

                        } else if (march.getTargetType() == TileType.MONSTER) {
                            Toast2.show(TextManager.getText("ui", "toast.withdraw.from.monster"));

                        } else {
                            Toast2.show(TextManager.getText("ui", "toast.withdraw.from.somewhere"));
                        }
                    }
                    break;

                default:
            }
        }
    }

    @Override
    public void onMarchUpdated(March march) {
    }
}
