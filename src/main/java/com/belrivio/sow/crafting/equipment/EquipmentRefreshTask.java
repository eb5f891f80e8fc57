/*
 * Runnable that sends the request to equip the given equipment on the panel's hero, then pops the
 * page stack twice to leave the selection screens.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.alliance3.PlayerActions;

class EquipmentRefreshTask implements Runnable
{
	final EquipButtonListener owner;
	final Equipment equipment;

	EquipmentRefreshTask(EquipButtonListener owner,
		Equipment equipment)
	{
		this.owner = owner;
		this.equipment = equipment;
	}

	@Override
	public void run()
	{
		PlayerActions.equipHeroItem(owner.panel.hero.getId(),
			equipment.getId());
		owner.panel.getLifecycle().popPage();
		// The second pop is needed because two pages sit above the one this flow returns to.
		owner.panel.getLifecycle().popPage();
	}
}
