/*
 * Builds a fortress production sheet from a City: five resource icons, seven value-type labels,
 * seven rows of five numbers from the city's production breakdown, and a stock block of owned
 * amount against cap per resource. build() assembles ContainerElement trees from JSON templates
 * and then applies them to the root as actors. A ProductionRefreshAction then calls updateStock on
 * each interval, and updateStock finds the stock labels by the names set in addResourceState. init
 * must be called before the pane starts, because build reads model and root.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.ResourceBonuses;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.ui.detail.UiHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class FortressProductionPanel extends PaneGroup
{
	City model;
	private UiNode root;
	/**
	 * Maps label names such as "foodMax" to their actors; it is created only at the end of build,
	 * so updateStock works only after the pane has started.
	 */
	private HashMap<String, StyledTextImage> valueCache;

	public FortressProductionPanel()
	{
	}

	/**
	 * Only stores its arguments; the UI is built later in onStart, so model and root must already
	 * be set when the pane starts.
	 */
	public FortressProductionPanel init(City model, UiNode root)
	{
		this.model = model;
		this.root = root;
		return this;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		this.build();
	}

	private void build()
	{
		ContainerElement ui = UiHelper.getGroup("ui/fortress/production.json");
		ContainerElement typeContainer = (ContainerElement)ui.findChildAs("typeContainer", ContainerElement.class);
		this.addResourceType("images/icon/mark_food002.png", typeContainer);
		this.addResourceType("images/icon/mark_wood002.png", typeContainer);
		this.addResourceType("images/icon/mark_stone002.png", typeContainer);
		this.addResourceType("images/icon/mark_iron002.png", typeContainer);
		this.addResourceType("images/icon/mark_coin003.png", typeContainer);
		ContainerElement valueTypeContainer = (ContainerElement)ui.findChildAs("valueTypeContainer", ContainerElement.class);
		this.addValueType(TextManager.getText("ui", "fortress.production.title", new Object[0]), valueTypeContainer);
		this.addValueType(TextManager.getText("ui", "fortress.production.keep", new Object[0]), valueTypeContainer);
		this.addValueType(TextManager.getText("ui", "fortress.production.climate", new Object[0]), valueTypeContainer);
		this.addValueType(TextManager.getText("ui", "fortress.production.potion", new Object[0]), valueTypeContainer);
		this.addValueType(TextManager.getText("ui", "fortress.production.research", new Object[0]), valueTypeContainer);
		this.addValueType(TextManager.getText("ui", "fortress.production.etc", new Object[0]), valueTypeContainer);
		this.addValueType(TextManager.getText("ui", "fortress.production.actual", new Object[0]), valueTypeContainer);
		// The seven rows below are matched by position to the seven value-type labels above, so
		// row n lines up with label n.
		ResourceBonuses bonuses = this.model.calcProduction();
		ContainerElement valueContainer = (ContainerElement)ui.findChildAs("valueContainer", ContainerElement.class);
		this.addValueRow("production", bonuses.base, valueContainer);
		this.addValueRow("normal", bonuses.tierBonus, valueContainer);
		this.addValueRow("normal", bonuses.techBonus, valueContainer);
		this.addValueRow("normal", bonuses.allianceBonus, valueContainer);
		this.addValueRow("normal", bonuses.heroBonus, valueContainer);
		this.addValueRow("normal", bonuses.itemBonus, valueContainer);
		this.addValueRow("actual", bonuses.total, valueContainer);
		Resources resources = this.model.getResourceCap();
		// Each addResourceState call raises this container's height, so the five calls stack top
		// to bottom as food, wood, stone, ore, gold.
		UiNode container = ui.findChild("currentState").findChild("valueContainer");
		this.addResourceState("food", "images/icon/mark_food.png", this.model.getFood(), resources.food, container);
		this.addResourceState("wood", "images/icon/mark_wood.png", this.model.getWood(), resources.wood, container);
		this.addResourceState("stone", "images/icon/mark_stone.png", this.model.getStone(), resources.stone, container);
		this.addResourceState("ore", "images/icon/mark_iron.png", this.model.getOre(), resources.ore, container);
		this.addResourceState("gold", "images/icon/mark_coin.png", this.model.getGold(), resources.gold, container);
		this.clear();
		ui.applyToContainer(this.root, this);
		if (this.getParent() != null) {
			UiHelper.layoutInScrollPane(this);
		}

		this.valueCache = new HashMap<>();
		// The refresh action is added only after valueCache exists, because its updates go through
		// getCachedLabel.
		this.addAction(new ProductionRefreshAction(this, 1.0F));
	}

	private void addResourceType(String file, ContainerElement container)
	{
		ContainerElement item = UiHelper.getGroup("ui/fortress/resourceType.json");
		item.findJoint("typeIcon").file = file;
		// Icons are laid out left to right: with n icons already added, x = n * (width + 2), so
		// the third icon sits at 2 * (width + 2).
		item.x = container.children.size() * (item.width + 2.0F);
		container.addChild(item);
	}

	private void addValueType(String text, ContainerElement container)
	{
		ContainerElement item = UiHelper.getGroup("ui/fortress/resourceValueType.json");
		LabelElement label = item.findSwitch("valueType");
		label.setText(text);
		// Labels stack downward with a 12-unit gap: the k-th label, counting from 0, gets y = k *
		// (height + 12).
		item.y = container.children.size() * (item.height + 12.0F);
		container.addChild(item);
	}

	private void addValueCell(UiNode cell, int value, ContainerElement container)
	{
		LabelElement label = cell.findSwitch("value");
		label.text = TextFormatter.formatNumber(value);
		// Negative values are drawn in dark red, and zero and above in black.
		UiHelper.applyTextColor(label, value >= 0 ? "blackMedium" : "darkRedMedium");
		cell.x = container.children.size() * (cell.width + 4.0F);
		container.addChild(cell);
	}

	/**
	 * Builds one row of five cells from a single template; name picks which of the template's
	 * three backgrounds ("actual", "normal", "production") is kept, and each cell comes from
	 * row.copy() after that trimming.
	 */
	private void addValueRow(String name, Resources resources, ContainerElement container)
	{
		ContainerElement row = UiHelper.getGroup("ui/fortress/resourceValue.json");
		// Keep only the background matching this row's kind
		if (!name.equals("actual")) {
			row.removeChild("actual");
		}

		if (!name.equals("normal")) {
			row.removeChild("normal");
		}

		if (!name.equals("production")) {
			row.removeChild("production");
		}

		ContainerElement rowContainer = new ContainerElement();
		rowContainer.children = new ArrayList<>();
		rowContainer.widthRelative = true;
		rowContainer.height = row.height;
		this.addValueCell(row.copy(), resources.food, rowContainer);
		this.addValueCell(row.copy(), resources.wood, rowContainer);
		this.addValueCell(row.copy(), resources.stone, rowContainer);
		this.addValueCell(row.copy(), resources.ore, rowContainer);
		this.addValueCell(row.copy(), resources.gold, rowContainer);
		rowContainer.y = container.children.size() * (rowContainer.height + 4.0F);
		container.addChild(rowContainer);
	}

	/**
	 * The labels are renamed "<name>Owned" and "<name>Max", for example "foodOwned" and "foodMax";
	 * updateStock later looks them up by exactly these names.
	 */
	private void addResourceState(String name, String file, int owned, int max, UiNode container)
	{
		UiNode state = UiHelper.getGroup("ui/fortress/resourceState.json");
		LabelElement maxLabel = state.findSwitch("max");
		LabelElement ownedLabel = state.findSwitch("owned");
		maxLabel.text = MessageFormat.format("{0}", max);
		ownedLabel.text = MessageFormat.format("{0}", owned);
		maxLabel.name = String.format("%sMax", name);
		ownedLabel.name = String.format("%sOwned", name);
		state.findJoint("typeIcon").file = file;
		state.findSwitch("resourceType").text = TextManager.getText("ui", String.format("resource.%s", name), new Object[0]);
		// Each state sits 4 units below the container's current height, and the height then grows
		// by state height plus 4: from height 0 with states of height 30, the first lands at y 4
		// and the second at y 38.
		state.y = container.height + 4.0F;
		container.height = container.height + (state.height + 4.0F);
		container.addChild(state);
	}

	/**
	 * Searches for an actor by name only on first use and keeps the result in valueCache; a name
	 * that is not found is stored as null as well, so later calls return null without searching
	 * again.
	 */
	private StyledTextImage getCachedLabel(String key)
	{
		StyledTextImage label;
		if (this.valueCache.containsKey(key)) {
			label = this.valueCache.get(key);
		} else {
			label = (StyledTextImage)this.findActor(key);
			this.valueCache.put(key, label);
		}

		return label;
	}

	void updateStock(String name, int owned, int max)
	{
		StyledTextImage maxLabel = this.getCachedLabel(String.format("%sMax", name));
		StyledTextImage ownedLabel = this.getCachedLabel(String.format("%sOwned", name));
		// Owned stock above the cap is shown in dark red; owned equal to or below max stays black.
		if (owned > max) {
			UiHelper.applyColor(ownedLabel, "darkRedMedium");
		} else {
			UiHelper.applyColor(ownedLabel, "blackMedium");
		}

		maxLabel.setFormatterArg(TextFormatter.objectFormatter, max);
		ownedLabel.setFormatterArg(TextFormatter.objectFormatter, owned);
	}
}
