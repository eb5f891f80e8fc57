/*
 * Lets the player choose how many units of one troop type to dismiss, or to discharge from the
 * hospital. open stores the troop and mode and calls rebuild. rebuild loads the large base dialog,
 * picks a hospital or regular content layout, clears the dialog and lays both layouts out, then
 * adds a TroopSelectWidget. That widget gets the city's hospitalized or regular count.
 * DismissClickListener reads the troop, mode and selector fields, acts on the selected count and
 * calls rebuild again.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.building.TroopSelectWidget;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

public class DismissTroopsDialog extends Dialog implements GameEventListener {
    /**
     * Package-visible, like isHospitalization and troopSelect, so that DismissClickListener can
     * read them.
     */
    Troop troops;
    boolean isHospitalization;
    TroopSelectWidget troopSelect;
    /**
     * One listener, reused on every rebuild.
     */
    private TapGestureListener dismissListener = new DismissClickListener( this );

    public DismissTroopsDialog() {
    }

    public void open( Troop troops, boolean isHospitalization ) {
        this.troops = troops;
        this.isHospitalization = isHospitalization;
        rebuild();
    }

    final void rebuild() {
        RootLayout dialog = UiHelper.getLayout("ui/dialog/baseLargeDialog.json");
        ContainerElement dialogContent;
        // The title is localized with the troop's title as its argument.
        dialog.findSwitch("title").text = TextManager.getText("ui", "dismiss.troops.dialog.title", troops.getTitle());

        if (isHospitalization) dialogContent = UiHelper.getGroup("ui/dialog/dismissHospitalization.json");
        else {
            dialogContent = UiHelper.getGroup("ui/dialog/dismissTroops.json");
        }

        // Removes the previous rebuild's actors before the new layout is added, so repeated
        // rebuilds do not stack.
        clear();

        layout( dialog, dialogContent );
        // Must follow layout, because buildTroopSelect looks up the troopSelectViewContainer actor
        // that layout creates.
        buildTroopSelect(dialogContent);

        // Both content layouts must name cancel and dismissTroops for these lookups to work.
        addDismissListener(findActor("cancel"));
        findActor("dismissTroops").addListener( dismissListener );
    }

    private void buildTroopSelect(ContainerElement dialogContent) {
        City city = PlayerActions.getCity();
        ContainerElement troopSelectViewContainer = (ContainerElement) dialogContent.findChildAs("troopSelectViewContainer", ContainerElement.class);
        if (isHospitalization) {
            // hospitalization troop select view
            ContainerElement troopCardContainer = UiHelper.getGroup("ui/troopSelectItem.json");
            UiBinder.bindTroopCard( troopCardContainer, city, troops );
            LabelElement desc = troopCardContainer.findSwitch("countLabel");
            desc.text = TextManager.getText( "ui", "hospital.troop.count" );
            UiHelper.applyTextColor(desc, "darkRedMedium");

            LabelElement count = troopCardContainer.findSwitch("count");
            count.setText(String.valueOf(city.getHospitalizedCount( troops.id )));
            UiHelper.applyTextColor( count, "darkRedMedium" );
            troopSelect = new TroopSelectWidget();
            troopSelect.initialize( troopCardContainer, troopSelectViewContainer, troops, city.getHospitalizedCount( troops.id ), this );
            ((Group) findActor("troopSelectViewContainer")).addActor( troopSelect );
        } else {
            troopSelect = new TroopSelectWidget();
            // In regular mode the widget builds its own view from file and is given the city's
            // count for this troop.
            troopSelect.createFromFile( troopSelectViewContainer, troops, city.getTroopCount( troops.id ), this );
            ((Group) findActor("troopSelectViewContainer")).addActor( troopSelect );
        }
    }

    @Override
    public void onEvent(GameEvent event) {

    }
}
