/*
 * Tap handler for the teleport button on the kingdom world map. A tap shows a confirm dialog
 * naming the teleport item and the current map's region, and confirming runs TeleportRunnable,
 * which calls teleport. teleport shows a spinner and asks for a move to the screen's kingdom using
 * the teleport item.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.pane.DialogBuilder;
import com.belrivio.sow.pane.DialogType;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.ui.dialog.Spinner2;

class TeleportKingdomListener extends TapGestureListener {
	final KingdomWorldMapScreen screen;

	TeleportKingdomListener(KingdomWorldMapScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onTap(InputEvent inputevent, float x, float y) {
		new DialogBuilder(DialogType.CONFIRM)
				.title(TextManager.getText("ui", "kingdom.migrate.confirm.title"))
				.message(TextManager.getText("ui", "kingdom.migrate.confirm.message",
						Item.ITEM_TELEPORT_KINGDOM.getTitle(),
						GameServices.getTaskManager().getMap().getRegionName()))
				.confirmText(TextManager.getText("ui", "kingdom.world.teleport"))
				.onConfirm(new TeleportRunnable(this)).build()
				.show(screen.getStage());
	}

	final void teleport() {
		Spinner2 spinner = Spinner2.obtain();
		// The spinner cannot be closed, so the player waits for the request.
		spinner.setClosable(false);
		spinner.show(screen.getStage());
		try {
			PlayerActions.teleportToKingdom(screen.kingdom, Item.ITEM_TELEPORT_KINGDOM.getId());
		} catch (ErrorCodeException e) {
			// The spinner is dismissed before any alert or rethrow.
			spinner.dismiss();
			// Each listed error code shows an alert whose text key ends with the code's name; any
			// other code is rethrown to the caller.
			switch (e.getErrorCode()) {
                case WORLD_INVALID_KINGDOM:
                case WORLD_KINGDOM_PROTECTED:
                case ITEM_INVALID:
                case ITEM_NOT_EXIST:
                case ITEM_TELEPORT_DURING_MARCH:
                case ALLI_ALREADY_ALLIANCE_MEMBER:
                    Dialog.alert(TextManager
                    .getText("ui","kingdom.migrate.exception."+e.getErrorCode().toString()))
                    .show(screen.getStage());
                    break;
                default:
                    throw e;
            }
        }
    }
}
