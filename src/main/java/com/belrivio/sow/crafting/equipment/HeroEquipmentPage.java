/*
 * Shows a hero's current equipment for one slot, with an optional equip button that opens the
 * picker. setup must run before the page starts, because onStart calls populate, which reads the
 * hero, slot, flag and parent component stored by setup. populate binds the layout's detail view,
 * builds the actors with rebuildGroup, and only then looks up the "equipButton" and "mods" actors,
 * since they exist only after that rebuild.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.common.model.equipment.EquipmentSlot;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.detail.EquipmentViews;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.StyledTextImage;

public class HeroEquipmentPage extends PaneGroup
{
	Hero hero;
	EquipmentSlot equipSlot;
	private boolean canEquip;
	UiNode parentComponent;

	private ContainerElement currentEquipment;
	City gameState;

	public HeroEquipmentPage setup(Hero hero,
		EquipmentSlot equipSlot, boolean canEquip,
		UiNode parent)
	{
		this.hero = hero;
		this.equipSlot = equipSlot;
		this.canEquip = canEquip;
		this.parentComponent = parent;
		// The city is captured once at setup; HeroEquipmentClickListener later reads its owner's
		// inventory from it.
		gameState = PlayerActions.getCity();
		return this;
	}

	private void populate()
	{
		ContainerElement view =
			UiHelper.getGroup("ui/equipment/heroCurrentEquipment.json");

		currentEquipment = view;
		Equipment currentEquip = hero.getEquipmentFor(equipSlot);
		ContainerElement equipmentInfoDetail = view.findGroup("equipmentInfoDetail");
		EquipmentViews.bindEquipmentInfo(equipmentInfoDetail, currentEquip);

		UiNode equipButton = view.findChild("equipButton");
		// Hiding the button only changes visibility; the tap listener is still attached below.
		equipButton.visible = canEquip;
		// Creates the real actors under this page, so the findActor lookups in the next two calls
		// must come after it.
		view.rebuildGroup(parentComponent, this);
		addEquipButtonListener();
		adjustEquipButton();
	}

	private void addEquipButtonListener()
	{
		findActor("equipButton").addListener(new HeroEquipmentClickListener(this));
	}

	private void adjustEquipButton()
	{
		StyledTextImage mods = (StyledTextImage) findActor("mods");
		Button button = (Button) findActor("equipButton");
		// Moves the button down by the mods image height. A 40-pixel image, for example, lowers a
		// button at y 200 to 160.
		button.setY(button.getY() - mods.getImageHeight());
	}

	@Override
	public void onStart()
	{
		super.onStart();
		populate();
	}
}
