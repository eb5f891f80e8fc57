/*
 * Fetches one battle record by id when created and shows it as an instant battle scene.
 * setTargetId must be called before onCreate, because loadDetail reads targetId at that point.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.common.model.battle.BattleRecord;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.battle.action.BattleScene;

public class DetailDialog extends Dialog
{
	private long targetId;

	public DetailDialog setTargetId(long eventId)
	{
		this.targetId = eventId;
		return this;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		loadDetail();
	}

	private void loadDetail()
	{
		// Needs the dialog to already be on a stage, and sizes it to fill that stage.
		setSize(getStage().getWidth(), getStage().getHeight());
		// The dialog itself takes no touches; only its children, such as the battle scene, do.
		setTouchable(Touchable.childrenOnly);

		PlayerActions.fetchBattleRecord(targetId, new DetailCallback(this, getStage()));
	}

	void showDetail(BattleRecord record)
	{
		BattleScene scene;
		scene = BattleScene.create(1, 1, false);
		scene.setInstant(true);
		scene.setBattle(record);
		// The vertical offset is three fifths of the spare height: a dialog 1000 high with a scene
		// 500 high gives y = 300. x is 25 scaled by the minimum screen scale.
		scene.setPosition(25 * ScreenScale.getMinScale(), (getHeight() - scene.getHeight()) * 3f / 5f);

		addActor(scene);
	}
}
