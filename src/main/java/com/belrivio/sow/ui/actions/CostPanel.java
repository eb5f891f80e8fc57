/*
 * Shows a city's progress toward a resource cost as one gauge per resource plus one for
 * population, each found by name under a root group. Each update call resolves the shared resource
 * labels once. It then sets every gauge's completed icon, fill and text from the city's current
 * amount and the required amount.
 */
package com.belrivio.sow.ui.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.widgets.StyledTextImage;

import java.util.HashMap;

public class CostPanel {
    private Group root;
    private HashMap<String, Actor> actorCache;

    public CostPanel(Group root) {
        this.root = root;
        // A name already given by the caller is kept; only an unnamed root is named "cost".
        if (this.root.getName() == null) {
            this.root.setName("cost");
        }
        actorCache = new HashMap<>();
    }

    /**
     * Shared by all panels and filled on the first update, so the text lookups happen once per
     * process.
     */
    private static String[] resourceLabels;

    private void updateGauge(String gaugeRoot, String labelPrefix, String keyOfResource, int current, int required) {
        boolean completed = current >= required;
        Group root = this.root.findActor(gaugeRoot);
        // A missing gauge group is skipped without error, but once the group is found all four
        // named children are expected under it.
        if (root != null) {
            Actor gaugeFull = root.findActor("completeGauge");
            Actor gaugeEmpty = root.findActor("incompleteGauge");
            StyledTextImage label = root.findActor("text");
            Actor completeIcon = root.findActor("completeIcon");

            completeIcon.setVisible(completed);
            gaugeFull.setVisible(completed);
            gaugeEmpty.setVisible(!completed);

            // Only the incomplete gauge is resized, scaled from the full gauge's width. For
            // example, a width of 200 with 30 of 120 gives 50.
            gaugeEmpty.setWidth(gaugeFull.getWidth() * current / required);
            label.setKeyed3("ui", labelPrefix, keyOfResource, current, required);
        }
    }

    public void update(City city, ResourceCost costInfo) {
        loadResourceLabels();
        updateGauge("costFood", "work.condition.resource", resourceLabels[0], city.getFood(), costInfo.food);
        updateGauge("costWood", "work.condition.resource", resourceLabels[1], city.getWood(), costInfo.wood);
        updateGauge("costStone", "work.condition.resource", resourceLabels[2], city.getStone(), costInfo.stone);
        updateGauge("costOre", "work.condition.resource", resourceLabels[3], city.getOre(), costInfo.ore);
        updateGauge("costGold", "work.condition.resource", resourceLabels[4], city.getGold(), costInfo.gold);

        // Population passes no resource label, unlike the five resources above.
        updateGauge("costPopulation", "work.condition.population", null, city.getPopulation(), costInfo.population);
    }

    private void loadResourceLabels() {
        if (resourceLabels == null) {
            resourceLabels = new String[]{
                    TextManager.getText("ui", "resource.food"),
                    TextManager.getText("ui", "resource.wood"),
                    TextManager.getText("ui", "resource.stone"),
                    TextManager.getText("ui", "resource.ore"),
                    TextManager.getText("ui", "resource.gold")
            };
        }
    }
}
