/*
 * Shows a timed item effect (a buff) for a city: its name, description and icon, a list of items
 * that carry the same effect, and, while the effect is running, a progress bar. bind stores the
 * city and effect and builds the view through refresh, which tears down and rebuilds the whole
 * dialog each time. BuffItemListener calls refresh after an item is used or bought, and
 * BuffRefreshAction calls it once the cooldown bar finishes, so the view follows the effect's
 * state.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrivio.sow.action.CooldownAction;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemEffect;
import com.belrivio.sow.common.model.item.TimedItemUse;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.building.ItemListView;
import com.belrivio.sow.building.ItemMode;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.ui.detail.UiHelper;

public class BuffDialog extends Dialog {
    private City player;
    private ItemEffect buff;
    private ItemListView itemListView;
    private GameEventListener itemListener = new BuffItemListener(this);

    /**
     * Both fields must be set before refresh runs, because refresh reads the effect's name and the
     * city's active effect; returns this so calls can be chained.
     */
    public BuffDialog bind(City p, ItemEffect e) {
        player = p;
        buff = e;
        refresh();
        return this;
    }

    final void refresh() {
        // Removes what the previous build left, so repeated refreshes do not stack layouts.
        clear();
        RootLayout rootLayout = UiHelper.getLayout("ui/dialog/buff.json");

        rootLayout.findSwitch("title").text = buff.getName();

        rootLayout.findSwitch("name").text = buff.getName();

        rootLayout.findSwitch("desc").text = buff.getDescription();

        // The icon comes from whatever Item.findLatestPurchasable returns for this effect, not
        // from the effect itself.
        rootLayout.findJoint("icon").file = Item.findLatestPurchasable(buff).getImagePath();

        ContainerElement container = (ContainerElement) rootLayout.findChildAs("itemListContainer",
            ContainerElement.class);
        // Creates the actors from the layout, so findActor can only locate "itemListContainer",
        // "closeButton" and "progress" after this call.
        rootLayout.layoutChildren(this);

        itemListView = new ItemListView();
        itemListView.setName("speedUpItemListView");
        itemListView.init(Item.getStore().getByEffect(buff), container, itemListener, ItemMode.USE_OR_BUY);
        ((Group) findActor("itemListContainer")).addActor(itemListView);
        addDismissListener(findActor("closeButton"));

        // bind cooldown action
        TimedItemUse use = player.getActiveEffect(buff);
        if (use != null) {
            // An effect that exists but is no longer active gets no cooldown action, so the
            // progress bar is left as the layout built it.
            if (!use.isActive()) {
                return;
            }
            ProgressBar2 bar = (ProgressBar2) findActor("progress");
            // The refresh action runs only after the cooldown action finishes, so the dialog
            // rebuilds itself when the timer ends.
            findActor("progress").addAction(Actions.sequence(
                new CooldownAction(use, bar),
                new BuffRefreshAction(this)
            ));
        }
    }
}
