/*
 * Keeps a map view and a city; start, update and end have empty bodies and none of them calls
 * finish.
 */
package com.belrivio.sow.tutorial.steps;

import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.map.layer.MapView2;

public class NoOpTask extends Task {
    private MapView2 mapView;
    private City city;

    public NoOpTask(MapView2 mapView, City city) {
        this.mapView = mapView;
        this.city = city;
    }

    @Override
    public void start() {

    }

    @Override
    public void update() {

    }

    @Override
    public void end() {

    }
}
