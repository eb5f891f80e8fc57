/*
 * Shows the city's heroes as a list with an owned-count label, and opens other views from that
 * list. init loads the heroView template and builds the list at once. Taps in the list arrive as
 * gameplay events: HERO_SELECTED pushes a hero detail page, and GACHA_SHORTCUT_SELECTED adds a
 * gacha tab to the stage. Between onCreate and onClose the panel also listens to resource-manager
 * events, rebuilding the list on HeroChanged and updating the count when a knight hall changes.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.CityStats;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.building.HeroSelectList;
import com.belrivio.sow.building.ItemListBuilder;
import com.belrivio.sow.alliance2.GachaTab;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

public class HeroListPanel extends PaneGroup implements GameEventListener, com.belrivio.sow.gameplay.GameEventListener
{
	private City model;
	private UiNode root;
	private UiNode listContainer;

	public HeroListPanel()
	{
	}

	public HeroListPanel init(City model, UiNode root)
	{
		this.model = model;
		this.root = root;
		// load runs here rather than in onStart, so the list already exists when init returns.
		this.load();
		return this;
	}

	private void load()
	{
		ContainerElement ui = UiHelper.getGroup("ui/heroView.json");
		this.listContainer = ui.findChild("heroListContainer");
		ui.applyToContainer(this.root, this);
		this.refreshList();
		this.findActor("dictionary").addListener(new DictionaryButtonListener(this));
	}

	public void refreshList()
	{
		this.refreshOwnedCount();
		// The old list is cleared before a new one is built from the current heroes, so repeated
		// refreshes do not stack lists.
		this.findActor("heroListContainer").clear();
		HeroSelectList list = (new ItemListBuilder(this.model.getHeroes())).enableCollapse().setListener(this).build(this.listContainer);
		((Group)this.findActor("heroListContainer")).addActor(list);
	}

	/**
	 * The label gets two arguments, the number of heroes owned and the city's first knight hall
	 * effect value, which the "hero.owned" text formats.
	 */
	private void refreshOwnedCount()
	{
		((StyledTextImage)this.findActor("ownedHeroes")).setKeyed2("ui", "hero.owned", this.model.getHeroes().size(), CityStats.getKnightHallEffect1(this.model));
	}

	@Override
	public void onEvent(com.belrivio.sow.gameplay.GameEvent event)
	{
		switch(event.getType()) {
		case HERO_SELECTED:
			Hero hero = (Hero)event.getPayload();
			HeroDetailScreen screen = (new HeroDetailBuilder()).setCanEquip(true).setHero(hero).build(this.root);
			this.getLifecycle().pushPage(screen);
			break;
		case GACHA_SHORTCUT_SELECTED:
			GachaTab gacha = new GachaTab();
			gacha.setup();
			this.getStage().addActor(gacha);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean isModal()
	{
		return false;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		GameServices.getResourceManager().addListener(GameEvent.HeroChanged, this);
		GameServices.getResourceManager().addListener(GameEvent.BuildingChanged, this);
	}

	@Override
	public void onClose()
	{
		super.onClose();
		GameServices.getResourceManager().removeListener(GameEvent.HeroChanged, this);
		GameServices.getResourceManager().removeListener(GameEvent.BuildingChanged, this);
	}

	@Override
	public void onEvent(GameEvent event, Object value)
	{
		switch(event) {
		case HeroChanged:
			this.refreshList();
			break;
		case BuildingChanged:
			Building b = (Building)value;
			// Only knight hall changes matter here, and they update just the count label, not the
			// list.
			if (b.getType() == BuildingType.KNIGHT_HALL) {
				this.refreshOwnedCount();
			}
			break;
		default:
			break;
		}

	}
}
