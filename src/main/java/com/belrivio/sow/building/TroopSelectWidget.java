/*
 * Troop count picker that pairs a slider with a text field and with decrease and increase buttons,
 * all built from a layout tree. initialize sets the slider range on the layout element, builds the
 * actors, and looks up the slider and the field. Only then does it bind the four listeners, which
 * all act through countSlider. Every route that moves the slider ends in onCountChanged, which
 * rewrites the field and dispatches TROOP_SELECTED with the troop id and this widget.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.SliderElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.widgets.HintTextField;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

import java.text.MessageFormat;

public class TroopSelectWidget extends Group {

    protected Slider countSlider;
    protected HintTextField trainAmountField;

    private Troop troop;

    /**
     * Upper bound for IncreaseClickListener; setMaxCount keeps it in step with the slider range.
     */
    int maxCount;

    private GameEventListener context;

    public TroopSelectWidget createFromFile(UiNode f, Troop troop, int maxCount, GameEventListener context) {
        ContainerElement cont = UiHelper.getGroup("ui/troopSelectItem.json");
        // Fills the troop card from the current city before the widget is built from it.
        UiBinder.bindTroopCard(cont, PlayerActions.getCity(), troop);
        return initialize(cont, f, troop, maxCount, context);
    }

    public TroopSelectWidget initialize(/* in */ ContainerElement cont,
                                        /* in */ UiNode fact,
                                        /* in */ Troop troop,
                                        /* in */ int maxCount,
                                        /* in */ GameEventListener context) {

        this.troop = troop;
        this.context = context;
        this.maxCount = maxCount;

        SliderElement slider = (SliderElement) cont.findChildAs("countSlider", SliderElement.class);
        slider.min = 0;
        // A maxCount of 0 or less gives a range of 0 to 0.1f, so getCount can only return 0.
        slider.max = maxCount > 0 ? maxCount : 0.1f;

        //==== Create from tree ====
        cont.applyToContainer(fact, this);

        //==== Bind actors ====
        countSlider = (Slider) findActor("countSlider");
        // Like countSlider, this actor can be found only after applyToContainer has added the
        // actors, and bindListeners depends on both.
        trainAmountField = (HintTextField) findActor("trainAmount");

        //==== Bind listeners ====
        bindListeners();

        return this;
    }

    public void attachScrollPane(ScrollPane pane) {
        // Call only after initialize, because countSlider is null before then.
        UiHelper.bindSliderToScroll(countSlider, pane);
    }

    private void bindListeners() {
        /** Update actor state on {@link #countSlider} move */
        countSlider.addListener(new CountSliderListener(this));
        /**Click for the 'decrease' troop count button */
        findActor("decrease").addListener(new DecreaseClickListener(this));
        /**Click for the 'increase' troop count button */
        findActor("increase").addListener(new IncreaseClickListener(this));
        /** Change the troop amount via the text input */
        trainAmountField.setTextInputListener(new TrainAmountFieldListener(this));
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // Applies the same 0.1f floor as initialize when maxCount is 0 or less.
        countSlider.setRange(0, maxCount > 0 ? maxCount : 0.1f);
    }

    public void setCount(int count) {
        countSlider.setValue(count);
    }

    final void onCountChanged(/* in */ int count) {
        // MessageFormat applies the default locale's number format, so 1234 may read as 1,234.
        trainAmountField.setText((CharSequence) MessageFormat.format("{0}", count));
        GameEvent.dispatch(context, GameEventType.TROOP_SELECTED, troop.id, this);
    }

    public int getCount() {
        return (int)countSlider.getValue();
    }

    public Troop getTroopType() {
        return troop;
    }

    public void addCountListener(EventListener l) {
        countSlider.addListener(l);
    }

    public boolean isCountSlider(Actor a) {
        return countSlider == a;
    }
}
