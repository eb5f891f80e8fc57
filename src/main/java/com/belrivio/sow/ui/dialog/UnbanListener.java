/*
 * Unbans one user by id when that row's button is tapped, then rebuilds the ban dialog so the list
 * is read again from the player's preferences.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class UnbanListener extends TapGestureListener
{
	final BanUserAdapter adapter;
	final int userId;

	UnbanListener(BanUserAdapter adapter, int userId)
	{
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public void onTap(InputEvent event, float x, float y)
	{
		PlayerActions.unbanUser(userId);
		adapter.dialog.rebuild();
	}
}
