/*
 * Presents the wounded troops of one type in a city as an action that is already complete:
 * progress is 1 and the duration is the largest int. It stays active only while the city's
 * hospitalized count for that type is above zero. It cannot be cancelled or shortened, and
 * shorten, attachTo and getType throw BaseException. The description and the key are built from
 * the troop type.
 */
package com.belrivio.sow.gameplay.action;

import com.belrivio.sow.common.BaseException;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.SpeedupType;

public class HospitalizationAction extends BuildingAction {
    private Troop troopType;
    private City city;

    /**
     * The int argument is a troop id, turned into a Troop through Troop.byId.
     */
    public HospitalizationAction(City city, int troopType) {
        this.city = city;
        // The troop is resolved once here. Hospitalized counts are read live from the city on each call.
        this.troopType = Troop.byId(troopType);
    }

    @Override
    public String describe() {
        // The troop title and the current hospitalized count fill the "treatment.troop.ready"
        // text, so the number shown tracks the city at the moment of the call.
        return TextManager.getText("ui", "treatment.troop.ready", troopType.getTitle(), city.getHospitalizedCount(troopType.getId()));
    }

    @Override
    public int getDuration() {
        return Integer.MAX_VALUE;
    }

    @Override
    public float getProgress() {
        // Progress is fixed at 1 because these troops are waiting, not running on a timer.
        return 1;
    }

    @Override
    public boolean isActive() {
        // The action counts as active only while at least one troop of this type is hospitalized.
        return city.getHospitalizedCount(troopType.getId()) > 0;
    }

    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public boolean isShortenable() {
        return false;
    }

    @Override
    public void shorten() {
        throw new BaseException();
    }

    @Override
    public void attachTo(Item item) {
        throw new BaseException();
    }

    @Override
    public SpeedupType getType() {
        throw new BaseException();
    }

    public Troop getTroopType() {
        return troopType;
    }

    @Override
    public String getKey() {
        // Keyed by troop id rather than by object hash, so any two instances for the same troop
        // type share a key; for example, id 3 gives "hospitalization_3".
        return String.format("hospitalization_%d", troopType.getId());
    }
}
