/*
 * Support request dialog with a transport tab for resources and a reinforcement tab for troops.
 * open sets the tab titles before layout, lays the dialog out, then wires the close and done
 * buttons and registers both tabs with a TabController. The resource tab is built from the target
 * city's stock and includes a resource selector. Some fields are package-private so other classes
 * in this package can reach them, such as the listeners created here with this dialog.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.building.ResourceSelectDialog;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.LabelHolder;

/**
 * Dialog for support request
 */
public class SupportDialog extends Dialog {
    Resources player;
    TabController resourceView;
    private City supportTarget;
    LabelHolder doneButton;
    /**
     * Created once per dialog and attached to the done button in open.
     */
    private TapGestureListener doneListener = new RequestButtonListener(this);
    GameEventListener listener;

    /**
     * Stores the target and the listener, then builds the whole content; the target also supplies
     * the resource amounts shown.
     */
    public void open(City target, GameEventListener listener) {
        supportTarget = target;
        this.listener = listener;
        RootLayout layout = UiHelper.getLayout("ui/support/baseSupportDialog.json");

        ContainerElement contentView = (ContainerElement) layout.findChildAs("contentView", ContainerElement.class);
        ContainerElement troopTab = (ContainerElement) layout.findChildAs("troopTab", ContainerElement.class);
        ContainerElement resourceTab = (ContainerElement) layout.findChildAs("resourceTab", ContainerElement.class);

        // Each tab uses the same title for its on and off states.
        troopTab.findSwitch("tabTitle_on").text = TextManager.getText("ui", "march.reinforcement");
        troopTab.findSwitch("tabTitle_off").text = TextManager.getText("ui", "march.reinforcement");

        resourceTab.findSwitch("tabTitle_on").text = TextManager.getText("ui", "march.transport");
        resourceTab.findSwitch("tabTitle_off").text = TextManager.getText("ui", "march.transport");

        // Layout creates the actors, so every findActor lookup below depends on it.
        layout.layoutChildren(this);

        addDismissListener(findActor("closeButton"));
        doneButton = findActor("doneButton");
        doneButton.addListener(doneListener);

        Group contentViewGroup = findActor("contentView");
        Group troopTabGroup = findActor("troopTab");
        Group resourceTabGroup = findActor("resourceTab");

        // The resource tab is registered first, then the troop tab.
        resourceView = new TabController(this, contentViewGroup);
        resourceView.addTab(resourceTabGroup, buildResourceTab(target, contentView));
        resourceView.addTab(troopTabGroup, buildTroopTab(contentView));
    }

    private Group buildResourceTab(City target, UiNode contentView) {
        ContainerElement requestView = UiHelper.getGroup("ui/support/resourceRequest.json");
        // Each of the five amounts is the target's current stock, formatted by
        // TextFormatter.formatNumber.
        requestView.findSwitch("wood").text = TextFormatter.formatNumber(target.getWood());
        requestView.findSwitch("food").text = TextFormatter.formatNumber(target.getFood());
        requestView.findSwitch("ore").text = TextFormatter.formatNumber(target.getOre());
        requestView.findSwitch("stone").text = TextFormatter.formatNumber(target.getStone());
        requestView.findSwitch("gold").text = TextFormatter.formatNumber(target.getGold());

        // Add resource items
        UiNode container = requestView.findChild("resourceItemsContainer");
        // The selector is configured with the template node found before group creation. Its actor
        // is then added to the matching container inside the created group.
        Group requestViewBase = requestView.createGroup(contentView);
        ResourceSelectedListener listener = new ResourceSelectedListener(this);
        ResourceSelectDialog dialog = new ResourceSelectDialog();
        dialog.configure(container, listener);
        ((Group)requestViewBase.findActor("resourceItemsContainer")).addActor(dialog);

        return requestViewBase;
    }

    /**
     * The troop tab is the reinforcement template turned into a group under contentView, with no
     * data filled in.
     */
    private Group buildTroopTab(UiNode contentView) {
        ContainerElement element = UiHelper.getGroup("ui/support/reinforceRequest.json");
        Group group = element.createGroup(contentView);
        return group;
    }
}
