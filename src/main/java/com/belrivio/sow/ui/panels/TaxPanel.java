/*
 * Shows the city's finances: population cap, hired population as a bar, a tax slider, the
 * population left at that rate and the estimated gold. build fills the financial layout from city
 * values, clears the panel, applies the layout, caches the actors and their base positions, wires
 * the listeners and starts a TaxAnimation. setTaxRate refreshes the rate label, population mark
 * and gold estimate, and TaxSliderListener calls it on every slider move. updateIdleBar is run by
 * TaxAnimation about once a second, and ConfirmTaxListener calls build again after saving.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.SliderElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.StyledTextImage;

import java.text.MessageFormat;

public class TaxPanel extends PaneGroup {

   private City city;

   private UiNode layoutData;

   /**
    * Rate currently shown; it reaches the city only when ConfirmTaxListener sends it.
    */
   private int taxRate;

   Slider taxSlider;

   private StyledTextImage taxAmountLabel;
   private Group populationMark;
   /**
    * The base y values are read right after the layout is applied, so updates place actors from
    * these origins and repeated updates do not drift.
    */
   private float populationMarkBaseY;
   private StyledTextImage populationLabel;
   private Group idleBar;
   private float idleBarBaseY;
   private float idleMarkBaseY;
   private StyledTextImage idlePopulationLabel;
   private float barContainerHeight;
   private float employedBarHeight;

   /**
    * Seconds added up by TaxAnimation, reset to 0 after each idle-bar refresh and on each build.
    */
   float animationTimer = 0;
   private StyledTextImage goldProductionLabel;

   @Override
   public void onCreate() {
      super.onCreate();
      UiHelper.bindSliderToScroll(taxSlider, getLifecycle().getScrollPane());
   }

   final void build() {
      ContainerElement financeView = UiHelper.getGroup("ui/fortress/financial.json");

      int population = city.getPopulationCap();
      int hire = city.getCachedHire();

      ContainerElement barContainer = (ContainerElement) financeView.findChildAs("barContainer", ContainerElement.class);
      // Scales the bar to the share of hired population, e.g. a container height of 200 with 30
      // hired out of 100 gives 60; this local shadows the field of the same name.
      float employedBarHeight = barContainer.height * hire / population;

      financeView.findSwitch("limitPopulation").setText(String.valueOf(population));

      ContainerElement employedBar = (ContainerElement) financeView.findChildAs("employedBar", ContainerElement.class);
      // Lowers the bar's y by its new height, so it grows downward from its layout position.
      employedBar.y = employedBar.y - employedBarHeight;
      employedBar.height = employedBarHeight;
      financeView.findSwitch("employedPopulation").setText(String.valueOf(hire));

      SliderElement taxSliderElement = (SliderElement) financeView.findChildAs("taxSlider", SliderElement.class);
      taxSliderElement.value = city.getTax();
      taxSliderElement.min = 0;
      // The maximum is the truncated percentage of the population not hired, e.g. a cap of 1000
      // with 250 hired gives 75.
      taxSliderElement.max = (int) (((float)(population - hire) / population) * 100);

      // Removes the previous children, so calling build again does not stack a second copy of the
      // layout.
      clear();
      financeView.applyToContainer(layoutData, this);

      taxAmountLabel = (StyledTextImage) findActor("taxAmount");
      idleBar = (Group) findActor("idleBar");
      idleBarBaseY = idleBar.getY();
      idlePopulationLabel = (StyledTextImage) findActor("idlePopulation");
      idleMarkBaseY = idleBar.findActor("idleMark").getY();
      populationLabel = (StyledTextImage) findActor("population");
      populationMark = (Group) findActor("populationMark");
      populationMarkBaseY = populationMark.getY();
      // This field is read from the actor after layout, which holds the scaled height set above.
      employedBarHeight = findActor("employedBar").getHeight();
      barContainerHeight = findActor("barContainer").getHeight();
      goldProductionLabel = (StyledTextImage) findActor("goldProduction");
      goldProductionLabel.setKeyed1("ui", "city.estimatedGoldProduction", city.getGoldProduction(city.getTax()));

      taxSlider = (Slider) findActor("taxSlider");
      findActor("taxSlider").addListener(new TaxSliderListener(this));
      findActor("decrease").addListener(new DecreaseTaxListener(this));
      findActor("increase").addListener(new IncreaseTaxListener(this));
      findActor("enterTax").addListener(new ConfirmTaxListener(this));

      // The display starts from the city's saved tax rate.
      setTaxRate(city.getTax());
      updateIdleBar();
      animationTimer = 0;
      addAction(new TaxAnimation(this));
   }

   public TaxPanel setup(City city, UiNode layoutData) {
      this.city = city;
      this.layoutData = layoutData;
      build();
      return this;
   }

   void setTaxRate(int taxRate) {
      this.taxRate = taxRate;
      taxAmountLabel.setText(MessageFormat.format("{0}%", this.taxRate));

      int fullPopulation = city.getPopulationCap();
      // The population left after tax, e.g. a cap of 1000 at a rate of 20 gives 800.
      int population = CommonUtils.multiplyDivide(city.getPopulationCap(), 100 - this.taxRate, 100);
      populationLabel.setKeyed2("ui", "fortress.finance.actualPopulation", population, this.taxRate);
      // The mark rises by that share of the bar height, e.g. 800 of 1000 with a bar height of 200
      // puts it 160 above its base.
      populationMark.setY(populationMarkBaseY + (barContainerHeight * population / fullPopulation));

      goldProductionLabel.setKeyed1("ui", "city.estimatedGoldProduction", city.getGoldProduction(taxRate));
   }

   final void updateIdleBar() {
      int population = city.getPopulationCap();
      int idlePopulation = city.getPopulation();
      // Idle share of the bar, e.g. 300 idle of a 1000 cap with a bar height of 200 gives 60.
      float height = barContainerHeight * idlePopulation / population;
      // The idle bar sits just above the employed bar, placed from its base each time.
      idleBar.setY(idleBarBaseY + employedBarHeight);
      idleBar.setHeight(height);
      idleBar.findActor("bar").setHeight(height);
      idleBar.findActor("idleMark").setY(idleMarkBaseY + height);
      idlePopulationLabel.setObject(idlePopulation);
   }

   final int getTaxRate() {
      return taxRate;
   }

}
