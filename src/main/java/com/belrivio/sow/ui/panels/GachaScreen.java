/*
 * Pane listing gacha rooms and boxes in a scroll list, and swapping two external views as it
 * starts and stops. init() builds the layout and the list and must run before the lifecycle
 * callbacks. Cash and crystal events refresh the list, so counts and button states follow the
 * inventory. openBox sets boxOpening before using the key so that a following onStop leaves the
 * views as they are, and the completion callback clears the flag and refreshes. While the pane is
 * stopped, a translucent backdrop covers it, and onStart removes it.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.dialog.gacha.GachaDialog;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

public class GachaScreen extends PaneGroup implements GameEventListener {
    Player player;
    private City city;
    private GachaListAdapter listAdapter;
    private Actor primaryView;
    private Group secondaryView;
    boolean boxOpening;
    private GachaBackground backdrop;

    public GachaScreen init(City city, Actor primaryView, Group secondaryView, UiNode uiLoader) {
        this.player = city.getPlayer();
        this.city = city;

        this.primaryView = primaryView;
        this.secondaryView = secondaryView;

        ContainerElement layout = UiHelper.getGroup("ui/gacha/gachaList.json");
        ContainerElement gachaList = layout.findChildAs("gachaListContainer", ContainerElement.class);

        // With no external views, the list container is moved to y 20 and given height 0.
        if (primaryView == null && secondaryView == null){
            gachaList.y = 20;
            gachaList.height = 0;
        }

        layout.applyToContainer(uiLoader, this);

        listAdapter = new GachaListAdapter(this);
        Group container = findActor("gachaListContainer");
        // The scroll list takes rows from the adapter and uses the container's layout element as
        // its template.
        container.addActor(new ScrollList(listAdapter).setTemplate(gachaList));
        return this;
    }

    void showRoom(int index) {
        final GachaDialog dialog = new GachaDialog();
        dialog.init(index == 0);
        dialog.show(getStage());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameServices.getResourceManager().addListener(GameEvent.CashChanged, this);
        GameServices.getResourceManager().addListener(GameEvent.CrystalChanged, this);
    }

    @Override
    public void onStart() {
        // Only when both views exist: while this pane runs the primary view is shown and the
        // secondary hidden, and onStop does the reverse.
        if (primaryView != null && secondaryView != null) {
            primaryView.setVisible(true);
            secondaryView.setVisible(false);
        }
        // The backdrop added by onStop is dropped so the running pane is not covered.
        if (backdrop != null){
            backdrop.remove();
            backdrop = null;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // The swap is skipped while a box is being opened, so the views stay as they were during
        // the reward flow.
        if (primaryView != null && secondaryView != null && !boxOpening) {
            primaryView.setVisible(false);
            secondaryView.setVisible(true);
        }
        if (getStage() != null) {
            if (backdrop == null){
                backdrop = new GachaBackground(this);
            }
            // Sized to the stage rather than the pane, and added last so it draws over the pane's
            // other children.
            backdrop.setSize(getStage().getWidth(), getStage().getHeight());
            addActor(backdrop);
        }
        super.onStop();
    }

    @Override
    public void onClose() {
        super.onClose();
        GameServices.getResourceManager().removeListener(GameEvent.CashChanged, this);
        GameServices.getResourceManager().removeListener(GameEvent.CrystalChanged, this);
    }

    @Override
    public void onEvent(GameEvent event, Object param) {
        refresh();
    }

    @Override
    public boolean isModal() {
        return false;
    }

    public void refresh() {
        listAdapter.notifyChanged();
    }

    final void openBox(int index) {
        Item boxItem;

        switch (index) {
            case 2:
                boxItem = Item.ITEM_SILVER_BOX_OPEN_KEY;
                break;
            case 3:
                boxItem = Item.ITEM_BRONZE_BOX_OPEN_KEY;
                break;
            default:
                // Only box rows 2 and 3 map to a key; GachaButtonListener sends no other index
                // here.
                throw new GameException("Unexpected item");
        }
        boxOpening = true;
        PlayerActions.useItemWithReward(boxItem, new GachaBoxOpenCallback(this, getStage(), boxItem));
    }
}
