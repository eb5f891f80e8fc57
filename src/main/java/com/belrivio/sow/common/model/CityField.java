/*
 * Describes a numbered building slot in a city with its tile type, position and level, registered
 * through its loader when the class loads. findFreeField chooses a slot for placing a building of
 * a given tile type, checking which slots the city has built on and which one its progress flags
 * mark as in work. Most map-object methods return null or false, since a slot has no cost, art or
 * text of its own.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.model.city.City;

public class CityField implements MapObject {
    static {
        DataRegistry.register(new CityFieldLoader());
    }

    // returns the requested field if it is free and of the given type, otherwise the closest free field of that type
    public static CityField findFreeField(City city, TileType type, int fieldId) {
        CityField field = null;
        // A fieldId of 0, or one already built on, triggers a search of every slot for the closest
        // free one of the requested type.
        if (fieldId == 0 || city.getBuilding(fieldId) != null) {
            for (CityField otherField : cityFields) {
                // A slot whose id the city's flagged progress holds counts as taken.
                if (otherField.type != type ||
                        city.getBuilding(otherField.getId()) != null ||
                        (city.progressFlags.isFlagged() && city.progressFlags.getProgress() == otherField.getId())) {

                    continue;
                }
                // Keeps the smallest id distance, ties keeping the earlier slot in array order,
                // e.g. asking for 5 with free slots 3 and 8 picks 3; with fieldId 0 the lowest
                // free id wins.
                if (field == null || Math.abs(field.getId() - fieldId) > Math.abs(otherField.getId() - fieldId)) {
                    field = otherField;
                }
            }
        } else {
            // The requested slot is free, so it is returned only if its type matches; no other
            // slot is tried.
            CityField otherField = getById(fieldId);
            if (otherField.type == type) {
                field = otherField;
            }
        }
        return field;
    }

    static CityField[] cityFields;

    public static CityField[] getCityFields() {
        return cityFields;
    }

    public static CityField getById(int id) {
        return DataRegistry.getById(id);
    }

    public int id;

    public TileType type;

    public float x;

    public float y;

    public int level;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return String.format("Field #%d", id);
    }

    @Override
    public String getDescText() {
        return null;
    }

    @Override
    public String getImagePath() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public ResearchRequirement getRequirement() {
        return null;
    }

    @Override
    public ResourceCost getCost() {
        return null;
    }

    @Override
    public boolean isAvailableFor(City city) {
        return false;
    }

    public float getAngleRange() {
        // Fortress slots turn a full circle in 180 degree steps; others a half circle in 90 degree
        // steps.
        return type == TileType.FORTRESS ? 360.0f : 180.0f;
    }

    public float getAngleStep() {
        return type == TileType.FORTRESS ? 180.0f : 90.0f;
    }
}
