/*
 * Top bar of the world map. build lays it out from a JSON description with the coordinate fields
 * prefilled to the player's city, wires the move, favorite and my-city buttons, and starts the
 * rotating wonder status. Each act hands the region formatter to the region label, and bookmark
 * events scroll the map to the chosen position.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.MapUser;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.map.layer.MapView2;
import com.belrivio.sow.widgets.HintTextField;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.util.ValueFormatter;

public class WorldMapTopPanel extends Group implements GameEventListener {
    MapView2 mapController;
    HintTextField inputX;
    HintTextField inputY;

    private ValueFormatter regionNameSource = new RegionNameSource(this);
    private StyledTextImage regionLabel;
    private StyledTextImage wonderStatus;

    /**
     * build has to be called before the panel is used, since it sets the map controller that the
     * listeners and onEvent rely on.
     */
    public WorldMapTopPanel() {
    }

    public WorldMapTopPanel build(MapView2 mapController) {
        City player = PlayerActions.getCity();

        this.mapController = mapController;
        RootLayout layout = UiHelper.getLayout("ui/worldMapTop.json");
        layout.findSwitch("input_x").text = String.valueOf(player.posX);
        layout.findSwitch("input_y").text = String.valueOf(player.posY);

        // The field texts are set before layoutChildren so the created widgets start at the city's
        // position.
        layout.layoutChildren(this);

        inputX = (HintTextField) findActor("input_x");
        inputY = (HintTextField) findActor("input_y");
        regionLabel = (StyledTextImage) findActor("regionName");

        Group wonderBoard = (Group) findActor("wonderBoard");
        // The wonder board and its label are made untouchable, so the board never receives taps.
        wonderBoard.setTouchable(Touchable.disabled);
        wonderStatus = (StyledTextImage) wonderBoard.findActor("wonderStatus");
        wonderStatus.setTouchable(Touchable.disabled);
        addAction(new WonderStatusAction(wonderStatus));

        bindButtons();
        return this;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // act skips the label until build has run.
        if (regionLabel != null) {
            regionLabel.setFormatterArg(regionNameSource, null);
        }
    }

    private void bindButtons() {
        findActor("move").addListener(new MoveToCoordinatesListener(this));
        findActor("favorite").addListener(new FavoriteClickListener(this));
        findActor("moveMyCity").addListener(new MoveToMyCityListener(this));
    }

    @Override
    public void onEvent(GameEvent event) {
        switch (event.getType()) {
            case BOOKMARK_SELECTED:
                // A bookmark event's payload is cast to MapUser; other event types are ignored.
                MapUser city = (MapUser) event.getPayload();
                mapController.scrollToCell(city.posX, city.posY);
        }
    }

}
