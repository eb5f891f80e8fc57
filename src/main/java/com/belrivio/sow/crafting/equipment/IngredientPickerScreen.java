/*
 * A scroll list of ingredient quality tiers that opens an IngredientListPage for the tier the
 * player taps. configure loads the player, keeps the root view and installs a
 * QualityIngredientListAdapter before handing off to ScrollList. setTemplate goes through
 * configure with this screen as the event listener, and onStart asks the adapter to refresh.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ScrollList;

public class IngredientPickerScreen extends ScrollList implements GameEventListener {

    /* package */ Player model;
    private UiNode view;

    @Override
    public ScrollList setTemplate(UiNode view) {
        return configure(view, this);
    }

    @Override
    public ScrollList configure(UiNode root, GameEventListener l) {
        // model must be set before the adapter is created, because the adapter's bindActor reads
        // screen.model.
        model = PlayerActions.getPlayer();

        this.view = root;

        setAdapter(new QualityIngredientListAdapter(this));

        return super.configure(root, l);
    }

    @Override
    public void onStart() {
        super.onStart();
        getAdapter().notifyChanged();
    }

    @Override
    public void onEvent(GameEvent n) {
        switch(n.getType()) {
            case LIST_ITEM_SELECTED:
                // The chosen item's quality and core flag decide which bucket the next page lists.
                // Other event types are ignored.
                Item ingredient = (Item) n.getPayload();
                int quality = Item.getEquipmentHelper().getQuality(ingredient);
                boolean core = Item.getEquipmentHelper().isCore(ingredient);

                IngredientListPage c = new IngredientListPage();
                c.initialize(core, quality, view);
                getLifecycle().pushPage(c);
                break;
        }
    }
}
