/*
 * Handles a tap on the user-info dialog's invite control. An intern of the player's alliance gets
 * an alert. Anyone else, including a player with no alliance, triggers an alliance call with the
 * target's fromId, closes the dialog and sees a success notice naming the target.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.MemberRole;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class AllianceInviteListener extends TapGestureListener
{
	final UserInfoDialog dialog;

	AllianceInviteListener(UserInfoDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onTap(InputEvent event, float x, float y)
	{
		Alliance alli = dialog.player.getAlliance();
		// With no alliance the role check is skipped and the else branch runs. With an alliance,
		// the player's own member entry is expected to exist.
		if (alli != null && alli.getMember(dialog.player.ownerId()).getRole() == MemberRole.INTERN)
		{
			Dialog.alert(TextManager.getText("ui", "alliance.intern.invite.fail")).show(dialog.getStage());
		}
		else
		{
			// The stage is read before dismiss so the info notice can still be shown on it once
			// the dialog is gone.
			Stage stage = dialog.getStage();
			// request server to send invite
			AllianceController.fetchAllianceEvents(dialog.target.fromId);
			dialog.dismiss();
			Dialog.info(TextManager.getText("ui", "alliance.invite.title"), TextManager.getText("ui", "alliance.invite.success", dialog.target.fromName)).show(stage);
		}
	}
}
