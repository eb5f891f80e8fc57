/*
 * Builds the map dialog for a monster tile, showing its icon, name, state, time bar, hunt
 * counters, coordinates, rewards and action buttons. showTile stores the tile and the view-only
 * flag, then calls refresh, which reads the current player and monster, rebuilds the layout and
 * attaches listeners. When the state's deadline passes, TimeStateAction calls fetchTile, and
 * TileInfoCallback calls refresh again. Listeners in this package read tile, occupation and
 * session directly, so these fields must be set before any of them run.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.tile.Monster;
import com.belrivio.sow.common.model.tile.MonsterData;
import com.belrivio.sow.common.model.tile.MonsterState;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ProgressBarElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.ToggleButtonElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.ui.detail.UiHelper;

public class MonsterTileDialog extends Dialog {

	Tile tile;
	Monster occupation;
	Player session;
	/**
	 * When true, occupy, attack and marches stay disabled whatever the state.
	 */
	private boolean viewOnly;

	public MonsterTileDialog showTile(Tile tile2, boolean viewOnly) {
		this.tile = tile2;
		this.viewOnly = viewOnly;
		refresh();

		return this;
	}

	final void refresh() {
		loadContext();
		fillTile();
		bindButtons();
	}

	/**
	 * Reloads the tile asynchronously; the callback refreshes only if a tile came back and the
	 * dialog is still visible.
	 */
	final void fetchTile() {
		GameServices.getTaskManager().loadTileAsync(tile.getX(), tile.getY(), new TileInfoCallback(this));
	}

	private void loadContext() {
		session = PlayerActions.getPlayer();
		occupation = tile.getOrCreateMonster();
	}

	private void fillTile() {
		Tile2 tile2 = tile.getDefinition();
		MonsterData monster = tile2.monster;
		MonsterState state = occupation.getState();

		RootLayout layout = UiHelper.getLayout("ui/tile/monster.json");

		layout.findGroup("frame").findJoint("monsterIcon").file = tile2.getHeroIconPath();
		// The bookmark toggle starts checked when a bookmark exists at these coordinates, which is
		// the same check BookmarkListener makes on tap.
		if (session.getPreferences().hasBookmark(tile.getX(), tile.getY())) {
			((ToggleButtonElement)layout.findChildAs("bookmark", ToggleButtonElement.class)).isChecked = true;
		}

		//	Title
		ContainerElement title = layout.findGroup("titleContainer");
		title.findSwitch("monsterName").text = tile2.getTitle();

		ProgressBarElement timeState = ((ProgressBarElement)layout.findChildAs("timeState", ProgressBarElement.class));

		//	time-state bar image
		if (state == MonsterState.SPAWNED) {
			timeState.bar.file = "images/etc/gauge_001.png";
		} else if (state == MonsterState.PREPARATION) {
			timeState.bar.file = "images/etc/gauge_002.png";
		} else if (state == MonsterState.REWARDING) {
			timeState.bar.file = "images/etc/gauge_005.png";
		}

		// Both bars show the remaining hunts over the maximum as of the player's current second.
		// Without an alliance, the alliance bar is set to 0/0 with an empty fill.
		setBarValue(title, "userAvailableCount", session.getAcquisition().getRemainingHunts(session.getSecond()), session.getAcquisition().getHuntCount());
		if (session.hasAlliance()) {
			setBarValue(title, "allianceAvailableCount", session.getAlliance().getAvailableHunts(session.getSecond()), session.getAlliance().getMaxHuntCount());
		} else {
			setBarValue(layout, "allianceAvailableCount", 0, 0);
		}

		//	Description
		ContainerElement desc = layout.findGroup("descContainer");
		desc.findSwitch("point").text = TextManager.getText("ui", "monster.tile.dialog.desc.point", tile.getX(), tile.getY());
		desc.findSwitch("limit").text = TextManager.getText("ui", "monster.tile.dialog.desc.limit", tile2.monster.maxTroopCount);
		desc.findSwitch("resurrect").text = TextManager.getText("ui", "monster.tile.dialog.desc.resurrect", tile2.monster.resurrectRatio[0], tile2.monster.resurrectRatio[1]);

		//	state
		String statusText = "";
		switch (occupation.getState()) {
			case SPAWNED: {
				statusText = TextManager.getText("ui", "monster.tile.dialog.state.available");
				break;
			}
			case PREPARATION: {
				if (occupation.getAllianceId() == session.getAllianceId()) {
					statusText = TextManager.getText("ui", "monster.tile.dialog.state.occupied.same.alliance");
				} else {
					statusText = TextManager.getText("ui", "monster.tile.dialog.state.occupied.other.alliance");
				}
				break;
			}
			case REWARDING: {
				if (occupation.getAllianceId() == session.getAllianceId()) {
					statusText = TextManager.getText("ui", "monster.tile.dialog.state.rewarding.same.alliance");
				} else {
					statusText = TextManager.getText("ui", "monster.tile.dialog.state.rewarding.other.alliance");
				}
				break;
			}
		}
		desc.findSwitch("state").text = TextManager.getText("ui", "monster.tile.dialog.desc.state", statusText);

		//	reward
		ContainerElement rewards = layout.findGroup("rewardContainer");
		// Only the first three ranker rewards are shown, so rankerReward needs at least three
		// entries.
		fillRewardRow(rewards.findGroup("reward1"), monster.rankerReward[0]);
		fillRewardRow(rewards.findGroup("reward2"), monster.rankerReward[1]);
		fillRewardRow(rewards.findGroup("reward3"), monster.rankerReward[2]);

		// Marching and attacking need PREPARATION, an editable dialog, an alliance, and the
		// monster held by that alliance. Occupying needs SPAWNED, an editable dialog, an alliance,
		// and at least one hunt left for both the player and the alliance. For example, 2 personal
		// hunts left with 0 for the alliance keeps occupy disabled.
		boolean canMarch = state == MonsterState.PREPARATION && !viewOnly && session.hasAlliance() && occupation.getAllianceId() == session.getAllianceId();
		boolean canOccupy = state == MonsterState.SPAWNED && !viewOnly && session.getAcquisition().getRemainingHunts(session.getSecond()) > 0
				&& session.hasAlliance() && session.getAlliance().getAvailableHunts(session.getSecond()) > 0;
		boolean isRewarding = state == MonsterState.REWARDING;
		boolean isOwnAlliance = occupation.getAllianceId() == session.getAllianceId();

		//	buttons
		ContainerElement top = layout.findGroup("buttonContainer");

		// In REWARDING only the result button is visible; in every other state result is hidden
		// and the other four are shown.
		top.findButton("info").visible = !isRewarding;
		top.findButton("result").visible = isRewarding;
		top.findButton("occupy").visible = !isRewarding;
		top.findButton("attack").visible = !isRewarding;
		top.findButton("marches").visible = !isRewarding;

		top.findButton("marches").isDisabled = !canMarch;
		top.findButton("attack").isDisabled = !canMarch;
		top.findButton("occupy").isDisabled = !canOccupy;
		top.findButton("result").isDisabled = !isOwnAlliance;

		// clear() removes the actors from any earlier build, so a refresh replaces them instead of
		// adding to them.
		clear();
		layout.layoutChildren(this);
	}

	/**
	 * Writes count/max as the label and the fill fraction, so 3 of 4 gives the label 3/4 and a
	 * progress of 0.75. A max of 0 gives 0 instead of dividing by zero.
	 */
	private void setBarValue(UiNode title, String bar, int usedCount, int maxCount) {
		ProgressBarElement userAvailableCount = ((ProgressBarElement)title.findChildAs(bar, ProgressBarElement.class));
		userAvailableCount.setLabelText(String.format("%d/%d", usedCount, maxCount));
		userAvailableCount.progress = maxCount == 0 ? 0f : usedCount / (float)maxCount;
	}

	private void fillRewardRow(ContainerElement container, int reward) {
		Item item = Item.getItem(reward);
		container.findSwitch("name").text = item.getTitle();
		container.findJoint("icon").file = item.getImagePath();
	}

	private void bindButtons() {
		MonsterState state = occupation.getState();
		addDismissListener(findActor("close"));
		findActor("guide").addListener(new GuideListener(this));
		findActor("bookmark").addListener(new BookmarkListener(this));

		// This is null when the state is none of the three, and TimeStateAction then receives a
		// null message key.
		String timeStatusLabel = state == MonsterState.SPAWNED ? "monster.tile.dialog.state.spawned"
				: state == MonsterState.PREPARATION ? "monster.tile.dialog.state.preparation"
				: state == MonsterState.REWARDING ? "monster.tile.dialog.state.rewarding" : null;

		ProgressBar2 timeStateBar = (ProgressBar2)findActor("timeState");
		// The action keeps the bar's countdown current and reloads the tile once the deadline is
		// reached.
		timeStateBar.addAction(new TimeStateAction(this, timeStateBar, timeStatusLabel));

		Button info = ((Button)findActor("info"));
		// Listeners go only on enabled buttons, so the flags set in fillTile decide which buttons
		// respond. Occupy and attack both use HuntClickListener.
		if (!info.isDisabled()) info.addListener(new InfoListener(this));

		Button marches = ((Button)findActor("marches"));
		if (!marches.isDisabled()) marches.addListener(new MarchesListener(this));

		Button occupy = (Button)findActor("occupy");
		if (!occupy.isDisabled()) occupy.addListener(new HuntClickListener(session.getCity(), tile, this));

		Button attack = (Button)findActor("attack");
		if (!attack.isDisabled()) attack.addListener(new HuntClickListener(session.getCity(), tile, this));

		Button result = (Button)findActor("result");
		if (!result.isDisabled()) result.addListener(new ResultListener(this));
	}
}
