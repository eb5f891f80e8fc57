/*
 * Declares what every map object reports: whether it is available to a given city, its title,
 * description text, image path and URL, research requirement and cost.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.model.city.City;

public interface MapObject extends DataRecord
{
    boolean isAvailableFor(City city);
    
    String getTitle();
    
    String getDescText();
    
    String getImagePath();

    String getImageUrl();
    
    ResearchRequirement getRequirement();
    
    ResourceCost getCost();
}
