/*
 * Acts as the forge's entry menu, a scrolling list of forge sections. It listens to list
 * selections through the gameplay event interface and to CraftUpdated through the visual event
 * interface, which is registered on create and removed on close. A selected section is built by
 * openPage and pushed onto the page lifecycle. A craft update refreshes the list.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.widgets.ScrollList;

public class ForgeMainPage extends ScrollList implements com.belrivio.sow.visual.GameEventListener,GameEventListener
{

    City model;
    private UiNode root;

    public ForgeMainPage init(UiNode root)
    {
        this.root=root;
        rebuild();
        super.configure(root,this);

        return this;
    }


    private void rebuild()
    {
        model=PlayerActions.getCity();
        // A new adapter is created each time, after the city model has been refreshed, so the rows
        // read the current city.
        setAdapter(new ForgePageListAdapter(this));
    }

    /**
     * Each section is set up through its own entry method: init, setTemplate or setup, depending
     * on the page type.
     */
    private Page openPage(ForgePage pageType)
    {
        Page page;
        switch (pageType) {

            case CraftEquipment:
                //open the page
                page = new EquipmentForgePage();
                ((EquipmentForgePage)page).init(root);
                break;
            case EquipmentInventory:
                page = new EquipmentInventoryPage();
                ((EquipmentInventoryPage)page).init(root);
                break;
            case CombineIngredient:
                page = new IngredientPickerScreen();
                ((IngredientPickerScreen)page).setTemplate(root);
                break;
            case IngredientInventory:
                page = new IngredientInventoryPage();
                ((IngredientInventoryPage)page).setup(root);
                break;
            default:
                // Any ForgePage value without a case here ends in this exception, so a new section
                // needs its own case.
                throw new RuntimeException("invalid page name");
                        
        }
        return page;
    }

    @Override
    public void onEvent(GameEvent event){
        switch (event.getType()) {
            case LIST_ITEM_SELECTED:
                // The payload is expected to be a ForgePage, because this list's items are forge
                // sections.
                Page page=openPage((ForgePage) event.getPayload());
                getLifecycle().pushPage(page);
                break;
        }
    }

    @Override
    public void onClose()
    {
        super.onClose();
        // This removes the CraftUpdated registration made in onCreate, so a closed menu no longer
        // gets refreshed.
        GameServices.getResourceManager().removeListener(com.belrivio.sow.visual.GameEvent.CraftUpdated,this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        GameServices.getResourceManager().addListener(com.belrivio.sow.visual.GameEvent.CraftUpdated, this);
    }

    @Override
    public void onEvent(com.belrivio.sow.visual.GameEvent event, Object param)
    {
        if (event==com.belrivio.sow.visual.GameEvent.CraftUpdated) {
            //update the adapter
            getAdapter().notifyChanged();
        }
    }
}
