/*
 * Supplies the five rows of the resource dialog, one per resource in the order food, wood, stone,
 * ore, gold, each holding a slider with levels 1 to 5. createRow builds a row's layout node and
 * caps its slider at the level the city's stock reaches. bindActor then sets the starting level
 * from the dialog's current selection and attaches a SliderChangeListener. applySelection turns a
 * level into an amount, writes it into the dialog's Resources and updates the row label; both the
 * initial binding and later slider moves go through it.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.SliderElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.detail.UiHelper;

class ResourceSliderItemFactory extends ObjectList {

    @Override
    protected void bindSelection(int i, GameEventListener context) {

    }

    @Override
    public void bindActor(final int index, Actor a) {
        final StyledTextImage amountLabel = ((StyledTextImage) ((Group)a).findActor("amount"));
        final Slider slider = ((Slider) ((Group)a).findActor("slider"));

        //==== Set the slider initial value ====
        for (int i = 1; i <= 5; i++) {
            // Picks the lowest level whose threshold covers the current amount, rounding up: 0
            // gives level 1 (threshold 0), 200000 gives level 3 (300000), and an amount above
            // 1000000 matches no level, which leaves the slider and the selection untouched.
            if (thresholdFor(i) >= resourceAmount(index, parent.resources)) {
                // Slider.setValue clamps to the slider's range, so on a row capped at level 2 a
                // wanted level 3 becomes 2, and applySelection records 100000.
                slider.setValue(i);
                applySelection(index, slider, amountLabel);
                break;
            }
        }

        UiHelper.bindSliderToScroll(slider, parent);
        // The listener is added after the initial setValue, so setting the starting level does not
        // dispatch RESOURCE_SELECTED.
        slider.addListener(new SliderChangeListener(this, index, slider, amountLabel));
    }

    final void applySelection(// in
                              final int index,
                              final Slider slider,
                              // ui
                              final StyledTextImage amountLabel) {
        int value = (int) slider.getValue();
        int threshold = thresholdFor(value);
        // The index picks the resource field in row order; the stored amount is the level's
        // threshold, not the city's stock.
        if (index == 0) parent.resources.food = threshold;
        else if (index == 1) parent.resources.wood = threshold;
        else if (index == 2) parent.resources.stone = threshold;
        else if (index == 3) parent.resources.ore = threshold;
        else if (index == 4) parent.resources.gold = threshold;
        // A value outside 1 to 5 leaves the label text as it was.
        if (value == 1) amountLabel.setKeyed("ui", "transport.resourceValue1");
        else if (value == 2) amountLabel.setKeyed("ui", "transport.resourceValue2");
        else if (value == 3) amountLabel.setKeyed("ui", "transport.resourceValue3");
        else if (value == 4) amountLabel.setKeyed("ui", "transport.resourceValue4");
        else if (value == 5) amountLabel.setKeyed("ui", "transport.resourceValue5");
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public UiNode createRow(int index, Object obj) {

        UiNode item = UiHelper.getGroup("ui/resourceSelectItem.json");
        SliderElement slider = (SliderElement) item.findChildAs("slider", SliderElement.class);

        // The level cap follows the city's stock of this resource, and each added level widens the
        // slider by about 81 pixels.
        int maxLevel = maxLevel(index);
        slider.max = maxLevel;
        slider.width = sliderWidth(maxLevel);

        //=== Set main text fields ===
        item.findSwitch("resourceName").text = resourceLabel(index);
        item.findJoint("icon").file = iconPath(index);
        // Only the last row, index 4, hides its separator.
        item.findChild("separator").visible = index + 1 < getCount();

        //=== Mark the values above the slider maximum ===
        for (int i = (int)(slider.max + 1); i <= 5; i++) {
            UiHelper.applyTextColor(item.findSwitch(String.format("value#%d", i)), "redMedium");
        }

        return item;
    }

    private String iconPath(int index) {
        // Returns null for an index outside 0 to 4; resourceLabel below does the same.
        String res = null;
        switch (index) {
            case 0:
                res = "images/item_icon/food.jpg";
                break;
            case 1:
                res = "images/item_icon/wood.jpg";
                break;
            case 2:
                res = "images/item_icon/stone.jpg";
                break;
            case 3:
                res = "images/item_icon/ore.jpg";
                break;
            case 4:
                res = "images/item_icon/gold.jpg";
                break;
        }
        return res;
    }

    private String resourceLabel(int index) {
        String res = null;
        switch (index) {
            case 0:
                res = TextManager.getText("ui", "resource.food", new Object[0]);
                break;
            case 1:
                res = TextManager.getText("ui", "resource.wood", new Object[0]);
                break;
            case 2:
                res = TextManager.getText("ui", "resource.stone", new Object[0]);
                break;
            case 3:
                res = TextManager.getText("ui", "resource.ore", new Object[0]);
                break;
            case 4:
                res = TextManager.getText("ui", "resource.gold", new Object[0]);
                break;
        }
        return res;
    }

    private int resourceAmount(int index, Resources resources) {
        int res = 0;
        switch (index) {
            case 0:
                res = resources.food;
                break;
            case 1:
                res = resources.wood;
                break;
            case 2:
                res = resources.stone;
                break;
            case 3:
                res = resources.ore;
                break;
            case 4:
                res = resources.gold;
                break;
        }
        return res;
    }

    private int maxLevel(int index) {
        // Without city stats the stock is taken as 1000000, which gives level 5.
        int cityStat = 1000000;
        if (parent.cityStats != null) {
            switch (index) {
                case 0:
                    cityStat = parent.cityStats.getFood();
                    break;
                case 1:
                    cityStat = parent.cityStats.getWood();
                    break;
                case 2:
                    cityStat = parent.cityStats.getStone();
                    break;
                case 3:
                    cityStat = parent.cityStats.getOre();
                    break;
                case 4:
                    cityStat = parent.cityStats.getGold();
                    break;
            }
        }

        // Stock maps to a level by the same thresholds as thresholdFor: 350000 wood gives 3, 99999
        // gives 1, and 1000000 or more gives 5.
        return cityStat >= 1000000 ? 5 : cityStat >= 500000 ? 4 : cityStat >= 300000 ? 3 : cityStat >= 100000 ? 2 : 1;
    }

    private int sliderWidth(int level) {
        // Widths for levels 1 to 4; any other level, including 5, gets 366.
        return level == 1 ? 40 : level == 2 ? 122 : level == 3 ? 202 : level == 4 ? 284 : 366;
    }

    /**
     * Level 1 and any value outside 2 to 5 yield 0; levels 2 to 5 map to 100000, 300000, 500000
     * and 1000000.
     */
    private int thresholdFor(int value) {
        int threshold = 0;
        switch (value) {
            case 2:
                threshold = 100000;
                break;
            case 3:
                threshold = 300000;
                break;
            case 4:
                threshold = 500000;
                break;
            case 5:
                threshold = 1000000;
                break;
        }
        return threshold;
    }

    /**
     * Dialog whose resources this factory mutates and whose cityStats and context it reads.
     */
    final ResourceSelectDialog parent;

    ResourceSliderItemFactory(/* in */ ResourceSelectDialog parent) {
        this.parent = parent;
    }
}
