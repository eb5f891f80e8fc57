/*
 * List adapter that turns a city's effects into buff rows. The effect list is a snapshot, rebuilt
 * in the constructor and in notifyChanged, and every position refers to that snapshot.
 * createItemView fills a row template from the effect and from any active timed use. bindActor
 * then attaches the countdown animation and the tap listener to the built row actor, and
 * RefreshAction and UseBuffListener call back into the adapter by position.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.action.CooldownAction;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemEffect;
import com.belrivio.sow.common.model.item.TimedItemUse;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ProgressBarElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.widgets.ProgressBar2;

import java.util.ArrayList;
import java.util.Collections;

class CityEffectAdapter extends ObjectList {

    final BuffListPanel panel;
    City city;
    /**
     * Every purchasable city effect comes first, in array order, followed by the special effects
     * the city currently has.
     */
    private ArrayList<ItemEffect> effects;

    CityEffectAdapter(BuffListPanel buffListPanel, City city) {
        this.panel = buffListPanel;
        this.city = city;
        // Loaded here so getCount and getEffect are valid before the first row is requested.
        loadEffects();
    }

    @Override
    public UiNode createRow(int index, Object item) {
        return createItemView(index, (ItemEffect) item);
    }

    @Override
    public Object getItem(int position) {
        return getEffect(position);
    }

    @Override
    public void notifyChanged() {
        // The list is reloaded before the base notification so rows are rebuilt from the new
        // snapshot; for example, a special effect the city no longer has drops out.
        loadEffects();
        super.notifyChanged();
    }

    private void loadEffects() {
        effects = new ArrayList<>();
        // Purchasable effects are listed whether or not the city has them.
        Collections.addAll(effects, ItemEffect.PURCHASABLE_CITY_EFFECTS);
        for (ItemEffect p : ItemEffect.SPECIAL_CITY_EFFECTS) {
            if (city.hasEffect(p)) {
                effects.add(p);
            }
        }
    }

    @Override
    public int getCount() {
        return effects.size();
    }

    public ItemEffect getEffect(int position) {
        return effects.get(position);
    }

    public UiNode createItemView(int position, ItemEffect effect) {
        ContainerElement container = UiHelper.getGroup("ui/buff/buffItem.json");
        // With no purchasable item, the effect is treated as a special one: its title, text and
        // icon come from the item of the city's active use, and the use button is hidden.
        Item item = Item.findLatestPurchasable(effect);
        if (item == null) {
            item = city.getActiveEffect(effect).getItem();
            container.findSwitch("name").text = item.getTitle();
            container.findSwitch("desc").text = item.getEffectText();
            container.findJoint("icon").file = item.getImagePath();
            container.findSlot("use").visible = false;
        } else {
            container.findSwitch("name").text = effect.getName();
            container.findSwitch("desc").text = effect.getDescription();
            container.findJoint("icon").file = item.getImagePath();
        }
        // A running timed use disables the use button, sets its score as the bar's progress and
        // labels the bar with the formatted remaining time; otherwise progress is 0 and the button
        // is enabled.
        TimedItemUse timedUse = city.getActiveEffect(effect);
        if (timedUse != null && timedUse.isActive()) {
            container.findSlot("use").isDisabled = true;
            ((ProgressBarElement) container.findChildAs("progress", ProgressBarElement.class))
                    .progress = timedUse.getScore();
            ((ProgressBarElement) container.findChildAs("progress", ProgressBarElement.class))
                    .setLabelText(TextFormatter.formatDuration(timedUse.getRemainingTime()));
        } else {
            container.findSlot("use").isDisabled = false;
            ((ProgressBarElement) container.findChildAs("progress", ProgressBarElement.class))
                    .progress = 0;
        }
        // The separator is hidden on the last row; with 5 effects, position 4 gives 5 < 5, which
        // is false.
        container.findChild("separator").visible = position + 1 < getCount();
        return container;
    }

    @Override
    public void bindActor(int position, Actor actor) {
        // This is the same active-use test as in createItemView, so only rows that show a running
        // use get the animation.
        TimedItemUse timedUse = city.getActiveEffect(getEffect(position));
        if (timedUse != null && timedUse.isActive()) {
            // Animate the remaining time, then rebuild the list once the buff runs out.
            ProgressBar2 progressBar = (ProgressBar2) ((Group) actor).findActor("progress");
            progressBar.addAction(Actions.sequence(new CooldownAction(timedUse, progressBar), new RefreshAction(this)));
        }
        Button button = (Button) ((Group) actor).findActor("use");
        // Disabled buttons, meaning those of effects with a running use, get no listener, so such
        // a row cannot open the buff dialog.
        if (!button.isDisabled()) {
            button.addListener(new UseBuffListener(this, position));
        }
    }
}
