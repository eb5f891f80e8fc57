/*
 * Callback that March uses to report arrivals from update and map changes from setMap.
 */
package com.belrivio.sow.common.model.march;

import com.belrivio.sow.common.model.city.City;

public interface MarchListener {
    void onMarchArrived(City city, March march);

    void onMarchUpdated(March march);
}
