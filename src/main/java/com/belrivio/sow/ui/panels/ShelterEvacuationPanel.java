/*
 * Lets the player choose how many of each barrack troop to evacuate into the shelter. setup takes
 * the city from PlayerActions, and initialize loads the saved evacuated counts and the shelter's
 * effectValue1 as capacity, applies the layout, then builds one TroopSelectWidget row per
 * available barrack troop. Rows are kept in troopSelectViews by troop id; TroopChangeListener,
 * ConfirmTroopsListener and updateTroopCount all read that shared map. updateTroopCount shows the
 * assigned total against the capacity and disables confirm while the total is over it.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.building.TroopSelectWidget;
import com.belrivio.sow.common.model.BootcampType;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.NinePatchElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.TroopCardPopulator;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.StyledTextImage;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ShelterEvacuationPanel extends PaneGroup {

   private City city;

   /**
    * Saved troop id to evacuated count, used only as each row's starting count.
    */
   private HashMap<Integer, Integer> capacities;

   /**
    * Troop id to its row widget; the listeners in this package read and change these rows
    * directly.
    */
   HashMap<Integer, TroopSelectWidget> troopSelectViews;

   /**
    * Maximum number of troops the shelter takes, compared with the sum of all row counts.
    */
   int shelterCapacity;

   private UiNode layoutData;

   private ContainerElement evacuationLayout;

   private UiNode troopListLayout;

   /**
    * Static, so one flag is shared by every panel instance; TroopChangeListener sets it while it
    * adjusts rows.
    */
   static boolean rebalancing = false;

   @Override
   public boolean isModal() { return false; }

   public ShelterEvacuationPanel setup(UiNode layoutData) {
      city = PlayerActions.getCity();
      this.layoutData = layoutData;
      initialize();
      return this;
   }

   private void initialize() {
      troopSelectViews = new HashMap<Integer, TroopSelectWidget>();
      capacities = city.getEvacuationStrategy().getEvacuatedTroops();
      shelterCapacity = city.getBuilding(BuildingType.getSpecialId(BuildingType.SHELTER)).effectValue1;

      evacuationLayout = UiHelper.getGroup("ui/shelter/evacuationStrategy.json");
      troopListLayout = evacuationLayout.findChild("troopList");
      // Runs before the lookups below, which find this panel's actors by name.
      evacuationLayout.applyToContainer(layoutData, this);

      refreshEvacuationToggle();
      buildTroopList();
      // Needs the rows built above, since the total is summed from them.
      updateTroopCount();

      bindEvacuationListener();
      bindConfirmListener();
   }

   private void refreshEvacuationToggle() {
      Button allowButton = (Button) findActor("allowEvacuationButton");
      allowButton.setChecked(city.getEvacuationStrategy().isAllowEvacuation());
   }

   private void buildTroopList() {

      Group troopList = (Group) findActor("troopList");
      ScrollPane troopPane = (ScrollPane) findActor("troopPane");

      NinePatchElement separatorLayout = UiHelper.getStyle("ui/style/UINinePatch_separator.json", NinePatchElement.class);
      // Zero width with widthRelative makes each separator span the list's width.
      separatorLayout.width = 0;
      separatorLayout.widthRelative = true;
      separatorLayout.x = 0;
      float y = 0;
      float yPadding = 10;

      ArrayList<Troop> troops = Troop.listAvailable(city, BootcampType.BARRACK);
      Collections.sort(troops);

      for (Troop troop : troops) {
         // Separators go only between rows, with padding on both sides, e.g. a first row of height
         // 80 puts a separator of height 2 at 90 and the next row at 102.
         if (y > 0) {
            Image separator = separatorLayout.buildImage(troopListLayout);
            separator.setY(y += yPadding);
            troopList.addActor(separator);
            y += separator.getHeight() + yPadding;
         }

         // This is the saved evacuation count for this troop, not the shelter size.
         int capacity = CommonUtils.unboxInt(capacities.get(troop.getId()));

         ContainerElement itemContainer = UiHelper.getGroup("ui/troopSimpleSelectItem.json");
         TroopCardPopulator.populate(itemContainer, troop, false);
         LabelElement count = itemContainer.findSwitch("count");
         // The label shows how many of this troop the city has now.
         count.setText(MessageFormat.format("{0}", city.getTroopCount(troop.id)))
         ;

         TroopSelectWidget rowWidget = new TroopSelectWidget();
         rowWidget.initialize(itemContainer, evacuationLayout, troop, shelterCapacity, null);
         rowWidget.setCount(capacity);
         rowWidget.setY(y);
         // The name carries the troop id, so each row has its own name.
         rowWidget.setName(String.format("troopSelectView#%d", troop.getId()));
         rowWidget.attachScrollPane(troopPane);
         // Each row gets its own listener, so a change on any row triggers the rebalancing pass.
         rowWidget.addCountListener(new TroopChangeListener(this));
         troopList.addActor(rowWidget);
         y += rowWidget.getHeight();

         troopSelectViews.put(troop.id, rowWidget);
      }

      // The list height is the sum of all rows and separators, which gives the scroll pane its
      // content size.
      troopList.setHeight(y);
      UiHelper.layoutInScrollPane(troopList);
   }

   private void bindEvacuationListener() {
      Button allowButton = (Button) findActor("allowEvacuationButton");
      allowButton.addListener(new EvacuationToggleListener(this, allowButton));
   }

   private void bindConfirmListener() {
      Button confirmButton = (Button) findActor("confirmButton");
      confirmButton.addListener(new ConfirmTroopsListener(this));
   }

   final void updateTroopCount() {
      StyledTextImage troopsText = (StyledTextImage) findActor("troopCount");
      Button confirmButton = (Button) findActor("confirmButton");
      int total = countAssignedTroops();
      troopsText.setText(MessageFormat.format("{0}/{1}", total, shelterCapacity));
      // Only a total strictly above the capacity turns the label red and disables confirm, e.g.
      // 120/100; 100/100 stays enabled.
      boolean warning = shelterCapacity < total;
      if (warning) {
         UiHelper.applyColor(troopsText, "redMedium");
         confirmButton.setDisabled(true);
      } else {
         UiHelper.applyColor(troopsText, "blackMedium");
         confirmButton.setDisabled(false);
      }
   }

   final int countAssignedTroops() {
      int total = 0;
      for (TroopSelectWidget widget : troopSelectViews.values()) {
         total += widget.getCount();
      }
      return total;
   }

   /**
    * Builds a new map of troop id to the row's current count, zero counts included.
    */
   final HashMap<Integer, Integer> getAssignments() {
      HashMap<Integer, Integer> result = new HashMap<Integer, Integer>();
      for (Map.Entry<Integer, TroopSelectWidget> entry : troopSelectViews.entrySet()) {
         result.put(entry.getKey(), entry.getValue().getCount());
      }
      return result;
   }

}
