/*
 * Lays out the requirement part of a detail layout in up to four frames: prerequisites, alliance
 * research, resource costs and required items. Each requirement gets one row that shows the
 * player's current amount against the required amount, with a gauge and a completion mark. Callers
 * set the container, the model whose requirement and cost are shown, and the city, which also
 * supplies the player data. They then call buildAll, and optionally buildAllianceResearch. The
 * field offsetY is shared state: each frame is first moved by the running offset, a filled frame
 * then adds 70 per row, and a hidden frame subtracts its own height. Later frames therefore follow
 * earlier ones, the container height changes alongside, and the call order decides the final
 * positions.
 */
package com.belrivio.sow.ui.detail;

import com.belrivio.sow.common.model.alliance.AllianceResearch;
import com.belrivio.sow.common.model.alliance.AllianceResearchType;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.MapObject;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Research;
import com.belrivio.sow.common.model.ResearchRequirement;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ImageElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.NinePatchElement;
import com.belrivio.sow.layout.UiNode;

import java.util.Map;

public class ConditionListBuilder {

	/**
	 * Root of the layout; each frame is looked up in it by name.
	 */
	private ContainerElement container;
	private MapObject model;
	/**
	 * Source of research levels, building levels and resource amounts; setPlayer also derives the
	 * player data from it.
	 */
	private City player;
	/**
	 * Source of the display level and the inventory; setData can replace the value that setPlayer
	 * took from the city.
	 */
	private Player data;
	private AllianceResearch allianceResearch;

	/**
	 * One row counter per frame. Each counter is the index of the next row, and its final value is
	 * the row count passed to expandFrames.
	 */
	private int conditionCount = 0;
	private int researchIndex = 0;
	private int resourceIndex = 0;
	private int itemIndex = 0;
	/**
	 * Running vertical shift added to each frame's y before the frame is filled or hidden.
	 */
	private float offsetY = 0;

	public static ConditionListBuilder create() {
		return new ConditionListBuilder();
	}

	public ConditionListBuilder setContainer(ContainerElement container) {
		this.container = container;
		return this;
	}

	public ConditionListBuilder setModel(MapObject model) {
		this.model = model;
		return this;
	}

	public ConditionListBuilder setPlayer(City player) {
		this.player = player;
		this.data = player.getPlayer();
		return this;
	}
	
	public ConditionListBuilder setData(Player player) {
		this.data = player;
		return this;
	}

	public ConditionListBuilder setOffsetY(float offsetY) {
		this.offsetY = offsetY;
		return this;
	}

	public ConditionListBuilder setAllianceResearch(AllianceResearch allianceResearch) {
		this.allianceResearch = allianceResearch;
		return this;
	}

	/**
	 * The order is fixed as conditions, then resources, then items, because each step positions
	 * its frame by the offsetY left by the steps before it.
	 */
	public void buildAll() {
		buildConditions();
		buildResources();
		buildItems();
	}

	private void buildConditions() {
		if (model != null && model.getRequirement() != null) {
			ResearchRequirement unitData = model.getRequirement();

			UiNode frame = container.findChild("conditionFrame");
			NinePatchElement background = (NinePatchElement) frame.findChildAs("background", NinePatchElement.class);
			ContainerElement conditions = (ContainerElement) frame.findChildAs("conditions", ContainerElement.class);
			frame.y = frame.y + offsetY;

			// A row is added only for requirements that exist: level 0 adds no level row, and null
			// lists add no research or building rows.
			if (unitData.level > 0) {
				conditions.addChild(createConditionItem(conditionCount++, unitData.level, this.data.getDisplayLevel(),
						"work.condition.level", "images/icon/mark_level.png"));
			}

			if (unitData.research != null) {
				for (int i = 0; i < unitData.research.size(); i++) {
					// Each id resolves to a research definition whose level is the required level;
					// the player's current level is read by that research's type.
					Research research = Research.getById(unitData.research.get(i));
					int currentLevel = player.getResearchLevel(research.getType());
					conditions.addChild(createConditionItem(conditionCount++, research.level, currentLevel,
							"work.condition.research", research.getTitle(), "images/icon/mark_research.png"));
				}
			}

			if (unitData.building != null) {
				for (int i = 0; i < unitData.building.size(); i++) {
					Building building = Building.getById(unitData.building.get(i));
					// Buildings work the same way: the definition gives the required level and the
					// image, and the city gives the current level of that building type.
					int currentLevel = player.getBuildingLevel(building.getType());
					conditions.addChild(createConditionItem(conditionCount++, building.getLevel(), currentLevel,
							"work.condition.building", building.getTitle(), building.getImageUrl()));
				}
			}

			// conditionCount starts at 0 and is raised only in this method, so it equals the
			// number of rows just added.
			expandFrames(container, frame, background, conditionCount);
		} else {
			hideConditions();
		}
	}

	/**
	 * Shows or hides the alliance research frame. When a research is set, one row compares the
	 * alliance's current level, read through the city's player, with the alliance level the
	 * research demands. The row is titled by the alliance-level research of that level. Because
	 * offsetY is shared, calling this before buildAll moves the frames built afterwards.
	 */
	public ConditionListBuilder buildAllianceResearch() {

		if (allianceResearch == null) {
			UiNode frame = container.findChild("allianceResearchFrame");
			// Removes the hidden frame's height from the container and pulls the offset back by
			// the same amount, so later frames close the gap; for example, a 120-high frame with
			// offset 0 leaves offsetY at -120.
			container.height -= frame.height;
			frame.visible = false;
			offsetY = -frame.height + offsetY;
		} else {
			UiNode frame = container.findChild("allianceResearchFrame");
			NinePatchElement background = (NinePatchElement) frame.findChildAs("background", NinePatchElement.class);
			ContainerElement conditions = (ContainerElement) frame.findChildAs("conditions", ContainerElement.class);
			frame.y = frame.y + offsetY;

			if (allianceResearch != null) {
				int currentLevel = player.getPlayer().getAlliance().getResearchManager().getAllianceLevel();
				AllianceResearch research = AllianceResearch.findByTypeAndLevel(AllianceResearchType.ALLIANCE_LEVEL,
						allianceResearch.allianceLevel);

				conditions.addChild(createConditionItem(researchIndex++, allianceResearch.allianceLevel, currentLevel,
						"work.condition.research", research.getTitle(), "images/icon/mark_research.png"));
			}

			expandFrames(container, frame, background, researchIndex);
		}

		return this;
	}

	public ConditionListBuilder buildResources() {
		if (model != null && model.getCost() != null) {
			ResourceCost resourceData = model.getCost();

			UiNode frame = container.findChild("resourceFrame");
			NinePatchElement background = (NinePatchElement) frame.findChildAs("background", NinePatchElement.class);
			ContainerElement resources = (ContainerElement) frame.findChildAs("resources", ContainerElement.class);
			frame.y = frame.y + offsetY;

			// Each of the five resources gets a row only when its cost is positive, and each row
			// gets a name such as "costFood" that can be looked up later.
			if (resourceData.food > 0) {
				resources.addChild(createNamedConditionItem("costFood", resourceIndex++, resourceData.food, player.getFood(),
						"work.condition.resource", TextManager.getText("ui", "resource.food"), "images/icon/mark_food.png"));
			}

			if (resourceData.wood > 0) {
				resources.addChild(createNamedConditionItem("costWood", resourceIndex++, resourceData.wood, player.getWood(),
						"work.condition.resource", TextManager.getText("ui", "resource.wood"), "images/icon/mark_wood.png"));
			}

			if (resourceData.stone > 0) {
				resources.addChild(createNamedConditionItem("costStone", resourceIndex++, resourceData.stone, player.getStone(),
						"work.condition.resource", TextManager.getText("ui", "resource.stone"), "images/icon/mark_stone.png"));
			}

			if (resourceData.ore > 0) {
				resources.addChild(createNamedConditionItem("costOre", resourceIndex++, resourceData.ore, player.getOre(),
						"work.condition.resource", TextManager.getText("ui", "resource.ore"), "images/icon/mark_iron.png"));
			}

			if (resourceData.gold > 0) {
				resources.addChild(createNamedConditionItem("costGold", resourceIndex++, resourceData.gold, player.getGold(),
						"work.condition.resource", TextManager.getText("ui", "resource.gold"), "images/icon/mark_coin.png"));
			}

			// The population text key takes no resource name, so null is passed in the name slot.
			if (resourceData.population > 0) {
				resources.addChild(createNamedConditionItem("costPopulation", resourceIndex++, resourceData.population, player.getPopulation(),
						"work.condition.population", null, "images/icon/mark_population.png"));
			}

			// A building with a hire value adds a capacity row. Only the increase over the
			// previous level is required: hire 50 over a previous level's 30 requires 20, compared
			// against the population cap minus the cached hire.
			if (model instanceof Building) {
				Building building = (Building) model;
				if (building.hire > 0) {
					Building prev = building.getPrevLevel();
					int required = building.hire - (prev == null ? 0 : prev.hire);
					int current = player.getPopulationCap() - player.getCachedHire();
					resources.addChild(createNamedConditionItem("costPopulation", resourceIndex++, required, current,
							"work.condition.maxPopulation", null, "images/icon/mark_population.png"));
				}
			}

			expandFrames(container, frame, background, resourceIndex);
		} else {
			hideResources();
		}

		return this;
	}

	public void buildItems() {

		if (model != null && model.getCost() != null) {
			ResourceCost cost = model.getCost();

			// Rows come from the item map of item id to required count, each compared with the
			// inventory count for that id, in the map's iteration order.
			if (cost.item != null && cost.item.size() > 0 ) {

				UiNode frame = container.findChild("itemFrame");
				// A layout without an item frame is accepted; hideItems then changes nothing.
				if(frame == null){
					hideItems();
				}else{

					NinePatchElement background = (NinePatchElement) frame.findChildAs("background", NinePatchElement.class);
					ContainerElement items = (ContainerElement)frame.findChildAs("items", ContainerElement.class);
					frame.y = frame.y + offsetY;

					for (Map.Entry<Integer, Integer> next : cost.item.entrySet()) {
						Item item = Item.getItem(next.getKey());
						items.addChild(createConditionItem(itemIndex++, next.getValue(), this.data.getInventory().getItemCount(next.getKey()),
								"condition.item", item.getTitle(), item.getImageUrl()));
					}

					expandFrames(container, frame, background, itemIndex);
				}
			} else {
				hideItems();
			}
		} else {
			hideItems();
		}
	}

	// Grows the frames by 70 for each added row
	private void expandFrames(ContainerElement container, UiNode frame, NinePatchElement background, int count) {
		// Container, frame and nine-patch background grow together so the background fills the
		// enlarged frame; for example, three rows add 210 to each of them and to offsetY, pushing
		// later frames by that amount.
		container.height += count * 70;
		frame.height += count * 70;
		background.height += count * 70;

		offsetY += count * 70;
	}

	/**
	 * Hides the frame, removes its height from the container, and moves the offset back;
	 * hideResources does the same, and hideItems does it only when the frame exists.
	 */
	private void hideConditions() {
		UiNode frame = container.findChild("conditionFrame");
		container.height -= frame.height;
		frame.visible = false;
		offsetY = -frame.height + offsetY;
	}

	private void hideResources() {
		UiNode frame = container.findChild("resourceFrame");
		container.height -= frame.height;
		frame.visible = false;
		offsetY = -frame.height + offsetY;
	}

	private void hideItems() {
		UiNode frame = container.findChild("itemFrame");
		if(frame != null){
			container.height -= frame.height;
			frame.visible = false;
			offsetY = -frame.height + offsetY;
		}
	}

	/**
	 * Builds one row from the "ui/baseConditionItem.json" template. When value is at least
	 * required, the full gauge and the complete icon are shown. Otherwise the partial gauge is
	 * scaled to value/required of the full width; for example, full width 200, value 30 and
	 * required 100 give 60. Rows stack by index times the template height.
	 */
	private ContainerElement createConditionItem(int index, int required, int value, String description, String value2,
			String resourcePath) {
		ContainerElement item = UiHelper.getGroup("ui/baseConditionItem.json");

		ImageElement icon = item.findJoint("icon");
		NinePatchElement completeGauge = (NinePatchElement) item.findChild("completeGauge");
		NinePatchElement incompleteGauge = (NinePatchElement) item.findChild("incompleteGauge");
		ImageElement completeIcon = item.findJoint("completeIcon");
		LabelElement text = item.findSwitch("text");

		icon.file = resourcePath;

		if (value >= required) {
			completeGauge.visible = true;
			completeIcon.visible = true;
			incompleteGauge.visible = false;
		} else {
			completeGauge.visible = false;
			completeIcon.visible = false;
			incompleteGauge.visible = true;
			incompleteGauge.width = completeGauge.width * value / required;
		}

		item.y = index * item.height;

		// The name, current value and required value are passed in that order as arguments of the
		// localized text.
		text.setText(TextManager.getText("ui", description, value2, value, required));

		return item;
	}

	/**
	 * Overload for rows whose text has no name argument; null fills that slot.
	 */
	private ContainerElement createConditionItem(int index, int required, int value, String description, String resourcePath) {
		return createConditionItem(index, required, value, description, null, resourcePath);
	}

	/**
	 * Same row, with a node name set so the row can be found by name afterwards.
	 */
	private ContainerElement createNamedConditionItem(String name, int index, int required, int value, String description,
			String value2, String resourcePath) {
		ContainerElement item = createConditionItem(index, required, value, description, value2, resourcePath);
		item.name = name;
		return item;
	}
}
