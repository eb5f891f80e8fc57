/*
 * Shows a garrison's defense as a read-only layout: a hero card or an empty-defense message, then
 * a title line built from the garrison's powers, then one row per troop type with counts for tiers
 * 1 to 4. onStart calls refreshOnce, which asks the scene controller to build the stage with a
 * HeroUpgradeLoadListener; the loading flag lets only the first call start that build. rebuild
 * must run buildTroopTypes before buildLayout, because the rows read troopTypes and tierUnitIds.
 * Each section's y comes from the heights of the sections above it, and the outer height is grown
 * to fit before the group is applied to this panel.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.BootcampType;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.gameplay.Garrison;
import com.belrivio.sow.gameplay.StageBuilder;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ImageElement;
import com.belrivio.sow.layout.NinePatchElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class BattleFormationPanel extends PaneGroup {

   /**
    * Source of the hero, the march, index and defense power values and every troop count shown; it
    * must be set before buildLayout runs.
    */
   Garrison battle;

   StageBuilder sceneController;

   /**
    * When true, troop types whose isUnit() is false get no row.
    */
   boolean onlyAvailable;

   /**
    * Key in the "ui" text bundle, formatted with march power, index and defense power in that
    * order.
    */
   String armyTitleKey;

   /**
    * Text placed in the empty-defense layout when the garrison has no hero.
    */
   String emptyDefenseMessage;

   /**
    * Target passed to rebuildGroup, so withLayout must be called before rebuild.
    */
   private UiNode layout;

   private ArrayList<TroopType> troopTypes;

   /**
    * Troop type to a map of tier to troop id, filled only from barrack and wall troops.
    */
   private HashMap<TroopType, HashMap<Integer, Integer>> tierUnitIds;

   /**
    * Set by the first refreshOnce and never cleared in this class, so later calls start no new
    * build.
    */
   boolean loading;

   public BattleFormationPanel withLayout(UiNode layout) {
      this.layout = layout;
      return this;
   }

   @Override
   public void onStart() {
      super.onStart();
      refreshOnce();
   }

   public void refreshOnce() {
      if (!loading) {
         loading = true;
         sceneController.build(getStage(), new HeroUpgradeLoadListener(this));
      }
   }

   final void rebuild() {
      buildTroopTypes();
      buildLayout();
   }

   private void buildTroopTypes() {

      // The map is rebuilt on each call; if two troops share a type and tier, the later one in
      // getTroops order replaces the earlier id.
      tierUnitIds = new HashMap<TroopType, HashMap<Integer, Integer>>();
      for (Troop troop : Troop.getTroops()) {
         if (troop.bootcamp == BootcampType.BARRACK || troop.bootcamp == BootcampType.WALL) {
            HashMap<Integer, Integer> tiers = tierUnitIds.get(troop.type);
            if (tiers == null) {
               tiers = new HashMap<Integer, Integer>();
               tierUnitIds.put(troop.type, tiers);
            }
            tiers.put(troop.tier, troop.id);
         }
      }

      troopTypes = new ArrayList<TroopType>();
      Collections.addAll(troopTypes, TroopType.values());
      if (onlyAvailable) {
         // Walks backward so that removing index i does not shift elements that have not been
         // checked yet.
         for (int i = troopTypes.size() - 1; i >= 0; i--) {
            if (!troopTypes.get(i).isUnit()) {
               troopTypes.remove(i);
            }
         }
      }
      // Row order on screen is the order RankComparator gives.
      Collections.sort(troopTypes, new RankComparator(this));
   }

   private void buildLayout() {
      ContainerElement container = UiHelper.getGroup("ui/wall/battleFormation.json");

      // Order matters: positionArmy reads the hero section's height, which is only final after
      // this call has filled it.
      addDefenseHeroSection(container);
      positionArmy(container);
      addArmy(container);

      UiNode table = container.findChild("armyTable");
      UiNode armyContainer = container.findChild("armyContainer");
      float previousHeight = container.height;
      // Example: armyContainer.y 128, table height 300 and a previous height of 400 give 128 + 300
      // + 20 + 400 = 848.
      container.height = armyContainer.y + table.height + 20 + previousHeight;
      container.rebuildGroup(layout, this);

      UiHelper.layoutInScrollPane(this);
   }

   private void addDefenseHeroSection(ContainerElement container) {
      ContainerElement defenseHeroContainer = container.findGroup("defenseHeroContainer");
      if (battle.getHero() == null) {
         addEmptyDefense(defenseHeroContainer);
      } else {
         addHeroCard(battle.getHero(), defenseHeroContainer);
      }
   }

   private void addArmy(ContainerElement container) {
      ContainerElement armyContainer = container.findGroup("armyContainer");
      setArmyScaleText(armyContainer);
      addTroopRows(armyContainer);
   }

   private void positionArmy(ContainerElement container) {
      ContainerElement armyContainer = container.findGroup("armyContainer");
      ContainerElement defenseHeroContainer = container.findGroup("defenseHeroContainer");
      // The army starts 8 below the hero section, e.g. a section height of 120 puts it at y 128.
      armyContainer.y = defenseHeroContainer.height + 8;
   }

   private void addHeroCard(Hero hero, ContainerElement container) {
      ContainerElement heroCard = UiBinder.createHeroWatchView(hero, true);
      heroCard.x = 10;
      // An empty container puts the card at the top; otherwise it goes 8 below the existing
      // content. The container height is then stretched to the card's bottom.
      heroCard.y = container.height > 0 ? container.height + 8 : 0;
      container.addChild(heroCard);
      container.height = heroCard.y + heroCard.height;
   }

   private void addSeparator(ContainerElement container) {
      NinePatchElement separator = UiHelper.getStyle("ui/style/UINinePatch_separator.json", NinePatchElement.class);
      separator.widthRelative = true;
      separator.y = container.height + 8;
      container.addChild(separator);

      container.height = separator.y + separator.height;
   }

   private void addEmptyDefense(ContainerElement container) {
      ContainerElement emptyHeroLayout = UiHelper.getGroup("ui/wall/emptyDefenseHero.json");
      LabelElement label = emptyHeroLayout.findSwitch("message");

      label.text = emptyDefenseMessage;

      container.addChild(emptyHeroLayout);
      // The height grows by the message layout's height rather than being set to it, so any height
      // the container already had is kept.
      container.height += emptyHeroLayout.height;
   }

   private void setArmyScaleText(ContainerElement container) {
      LabelElement text = container.findSwitch("armyScale");
      // Argument order must match the placeholders of the text behind armyTitleKey.
      text.text = TextManager.getText("ui", armyTitleKey, battle.getMarchPower(), battle.getIndex(), battle.getDefensePower());
   }

   private void addTroopRows(ContainerElement container) {
      ContainerElement table = container.findGroup("armyTable");
      for (TroopType type : troopTypes) {
         addTroopType(type, table);
      }
   }

   private void addTroopType(TroopType type, ContainerElement table) {
      ContainerElement troopRow = UiHelper.getGroup("ui/wall/battleFormationTroopCounts.json");

      ImageElement iconJoint = troopRow.findJoint("troopTypeIcon");
      iconJoint.file = type.getIconPath();

      // Local map of tier to troop id for this type; it shadows the troopTypes field.
      HashMap<Integer, Integer> troopTypes = tierUnitIds.get(type);
      // Every type that gets a row is read for tiers 1 to 4, each filling the column named
      // "tier#1" to "tier#4".
      for (int tier = 1; tier <= 4; tier++) {
         int troopId = troopTypes.get(tier);
         ContainerElement tierColumn = troopRow.findGroup(String.format("tier#%d", tier));
         LabelElement tierCount = tierColumn.findSwitch("count");
         // MessageFormat formats the number with the locale's grouping, e.g. 12345 shows as
         // "12,345" in an English locale.
         tierCount.text = MessageFormat.format("{0}", battle.getTroopCount(troopId));
      }

      // Rows stack downward from the table's current height with 4 between them, e.g. a first row
      // of height 40 puts the next one at 44.
      troopRow.y = table.height;
      table.addChild(troopRow);

      table.height = troopRow.y + troopRow.height + 4;
   }

}
