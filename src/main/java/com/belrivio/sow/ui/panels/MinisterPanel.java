/*
 * Shows the city's minister slots and lets the player grant or dismiss ministers. refresh rebuilds
 * everything in a fixed order. loadSlots reads the city and walks the knight hall levels to find
 * how many slots exist and which level unlocks each one. buildSlots lays out one row per slot
 * (hero, empty or locked), then bindSlotButtons attaches the shared grant and dismiss listeners
 * plus a gauge action to the built actors. Choosing a hero on the grant screen assigns that hero
 * and refreshes, and a knight hall change also refreshes.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.CityStats;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.NinePatchElement;
import com.belrivio.sow.layout.ProgressBarElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.actions.UnitFilter;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

import java.util.HashMap;

public class MinisterPanel extends PaneGroup implements GameEventListener, com.belrivio.sow.gameplay.GameEventListener
{
	City model;
	private int maxSlots;
	private int unlockedSlots;
	/**
	 * Maps a slot count to the first knight hall level, in getNextLevel order, whose effectValue2
	 * equals that count.
	 */
	private HashMap<Integer, Integer> slotLevels;
	UiNode root;
	UnitFilter heroFilter;
	private TapGestureListener grantListener;
	private TapGestureListener dismissListener;

	public MinisterPanel()
	{
		// The listeners are created once, and the same instances are added to every matching
		// button on each refresh.
		this.heroFilter = new UnassignedHeroFilter(this);
		this.grantListener = new GrantMinisterListener(this);
		this.dismissListener = new DismissMinisterListener(this);
	}

	public MinisterPanel init(UiNode root)
	{
		this.root = root;
		this.refresh();
		return this;
	}

	final void refresh()
	{
		this.loadSlots();
		this.buildSlots();
		this.bindSlotButtons();
	}

	private void loadSlots()
	{
		this.model = PlayerActions.getCity();
		this.slotLevels = new HashMap<>();
		this.maxSlots = 0;
		// Slots with an index below this count are open; maxSlots, found below, is the largest
		// count that any knight hall level gives.
		this.unlockedSlots = CityStats.getKnightHallEffect2(this.model);

		// Remember the first knight hall level that unlocks each slot count
		for(Building building = Building.getFirstByType(BuildingType.KNIGHT_HALL); building != null; building = building.getNextLevel()) {
			// Only the first level seen for a count is kept: if levels 3 and 4 both give 2 slots,
			// slotLevels maps 2 to 3.
			if (this.slotLevels.get(building.effectValue2) == null) {
				this.slotLevels.put(building.effectValue2, building.getLevel());
			}

			this.maxSlots = Math.max(building.effectValue2, this.maxSlots);
		}

	}

	private void buildSlots()
	{
		ContainerElement container = UiHelper.getGroup("ui/minister.json");
		ContainerElement slotContainer = container.findGroup("ministerSlotContainer");

		// Every possible slot gets a row, locked ones included, with a separator between
		// neighbouring rows.
		for(int i = 0; i < this.maxSlots; ++i) {
			if (i > 0) {
				this.addSeparator(slotContainer);
			}

			this.addSlot(slotContainer, i);
		}

		container.height = slotContainer.height;
		container.rebuildGroup(this.root, this);
		UiHelper.layoutInScrollPane(this);
	}

	private void addSeparator(ContainerElement container)
	{
		NinePatchElement separator = UiHelper.getStyle("ui/style/UINinePatch_separator.json", NinePatchElement.class);
		separator.widthRelative = true;
		this.addRow(container, separator, 4.0F);
	}

	private void addSlot(ContainerElement container, int slotIndex)
	{
		ContainerElement item = UiHelper.getGroup("ui/ministerItem.json");
		// DismissMinisterListener parses this name, and bindSlotButtons looks it up to find the
		// slot.
		item.name = String.format("ministerSlot#%d", slotIndex);
		this.fillSlot(item, slotIndex);
		this.addRow(container, item, 4.0F);
	}

	private void fillSlot(UiNode slot, int slotIndex)
	{
		Hero hero = this.model.getHeroAt(slotIndex);
		boolean isUnlocked = slotIndex < this.unlockedSlots;
		if (isUnlocked) {
			if (hero == null) {
				this.fillEmpty(slot);
			} else {
				this.fillHero(slot, hero);
			}
		} else {
			// Slot i is open only when at least i + 1 slots exist, so its lock message shows the
			// level stored for count i + 1; for slot 2 that is the first level giving 3 slots.
			this.fillLocked(slot, this.slotLevels.get(slotIndex + 1));
		}

	}

	private void fillHero(UiNode slot, Hero hero)
	{
		UiNode heroBasicElements = slot.findChild("heroItem");
		UiBinder.bindHeroStatus(heroBasicElements, hero, false, false);
		slot.findSwitch("ministerSkill").text = TextManager.getText("ui", "hero.ministerSkill", new Object[]{hero.getBuffName()});
		slot.findSwitch("ministerSkillDesc").text = hero.getBuffValueText();
		UiNode granted = slot.findChild("granted");
		granted.visible = true;
		granted.findJoint("gaugeIcon").file = "images/icon/mark_time.png";
		granted.findJoint("icon").file = hero.getData().getImageUrl();
		UiNode remainGauge = granted.findChild("remainGauge");
		ProgressBarElement gauge = (ProgressBarElement)remainGauge.findChildAs("gauge", ProgressBarElement.class);
		gauge.setLabelText(TextFormatter.formatDuration(hero.getMinisterRemaining()));
		gauge.progress = hero.getScore();
	}

	private void fillEmpty(UiNode slot)
	{
		slot.findChild("empty").visible = true;
	}

	private void fillLocked(UiNode slot, int level)
	{
		UiNode locked = slot.findChild("locked");
		locked.visible = true;
		locked.findSwitch("lockMessage").text = TextManager.getText("ui", "hero.ministerLocked", new Object[]{level});
	}

	private void addRow(ContainerElement container, UiNode item, float gap)
	{
		container.addChild(item);
		// Each item starts gap units below the current bottom, and the bottom then moves to the
		// item's far edge: from height 0, an item of height 80 with gap 4 sits at y 4, and the
		// height becomes 84.
		item.y = container.height + gap;
		container.height = item.y + item.height;
	}

	private void bindSlotButtons()
	{
		// Must run after buildSlots, because it finds the slot groups by the names set in addSlot;
		// locked slots get no listeners.
		for(int i = 0; i < this.maxSlots; ++i) {
			Group group = (Group)this.findActor(String.format("ministerSlot#%d", i));
			if (i < this.unlockedSlots) {
				Hero hero = this.model.getHeroAt(i);
				if (hero == null) {
					group.findActor("grantButton").addListener(this.grantListener);
				} else {
					group.findActor("cancelButton").addListener(this.dismissListener);
					ProgressBar2 gauge = (ProgressBar2)((Group)group.findActor("remainGauge")).findActor("gauge");
					gauge.addAction(new MinisterGaugeAction(this, hero));
				}
			}
		}

	}

	@Override
	public void onEvent(com.belrivio.sow.gameplay.GameEvent event)
	{
		switch(event.getType()) {
		case HERO_SELECTED:
			Hero hero = (Hero)event.getPayload();
			// The hero comes from the selection screen opened by GrantMinisterListener, which
			// lists only heroes that are not ministers.
			PlayerActions.assignMinister(hero);
			this.refresh();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		GameServices.getResourceManager().addListener(GameEvent.BuildingChanged, this);
	}

	@Override
	public void onClose()
	{
		super.onClose();
		GameServices.getResourceManager().removeListener(GameEvent.BuildingChanged, this);
	}

	@Override
	public void onEvent(GameEvent event, Object value)
	{
		switch(event) {
		case BuildingChanged:
			Building b = (Building)value;
			// A knight hall change can alter the slot counts, so the whole panel is rebuilt.
			if (b.getType() == BuildingType.KNIGHT_HALL) {
				this.refresh();
			}
			break;
		default:
			break;
		}
	}
}
