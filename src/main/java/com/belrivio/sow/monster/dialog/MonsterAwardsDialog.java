/*
 * Shows the outcome of a monster hunt on one tile: this player's reward, the top five ranked
 * players, four battle figures, and a button to claim the reward. When no result is set yet,
 * onStart requests it using the tile's coordinates, so setTile must run before the dialog starts.
 * MonsterAwardsCallback stores the reply and calls refresh, which loads the player and monster,
 * rebuilds the layout and wires the buttons.
 */
package com.belrivio.sow.monster.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.SaveSnapshot;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.tile.Monster;
import com.belrivio.sow.common.model.tile.MonsterData;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiHelper;

import java.text.MessageFormat;

public class MonsterAwardsDialog extends Dialog {
	Tile tile;
	Player session;
	/**
	 * This stays null until the network reply arrives; refresh treats null as a failed fetch and
	 * closes the dialog.
	 */
	SaveSnapshot result;
	private Monster occupation;

	public MonsterAwardsDialog setTile(Tile tile) {

		this.tile = tile;
		return this;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (result == null) {
			GameServices.getNetworkClient().getMonsterResult(tile.getX(), tile.getY(), new MonsterAwardsCallback(this, getStage()));
		}
	}

	final void refresh() {
		if (result == null) {
			dismiss();
		} else {
			loadContext();
			fillAwards();
			bindButtons();
		}
	}

	private void loadContext() {
		session = PlayerActions.getPlayer();
		occupation = tile.getOrCreateMonster();
	}

	private void fillAwards() {
		Alliance alliance = session.getAlliance();
		MonsterData attr = tile.getDefinition().monster;
		RootLayout layout = UiHelper.getLayout("ui/monster/monsterAwards.json");

		//	reward for this player: ranker reward, participation reward or none
		String rewardLabel;
		int rewardId = 0;
		// A ranked player gets the ranker reward at their index in the result, so index 1 picks
		// rankerReward[1]. Unranked players flagged pending get the participation reward. Anyone
		// else keeps id 0, which means no reward.
		if (result.hasResource(session.ownerId())) {
			rewardId = attr.rankerReward[result.resourceIndex(session.ownerId())];
		} else if (result.hasPending(session.ownerId())) {
			rewardId = attr.participateReward;
		}
		if (rewardId == 0) {
			rewardLabel = TextManager.getText("ui", "monster.awards.dialog.no.reward");
		} else {
			rewardLabel = Item.getItem(rewardId).getTitle();
		}

		layout.findSwitch("acquirableReward").text = TextManager.getText("ui", "monster.awards.dialog.my.reward", rewardLabel);
		// Acquire is disabled when there is no reward, or when isMonsterTileUnrewarded is false
		// for this tile.
		layout.findSlot("acquire").isDisabled = rewardId == 0 || !session.getAcquisition().isMonsterTileUnrewarded(tile);

		//	rankers
		for (int rank=0; rank<5; rank++) {
			String name;
			if (rank < result.resourceIds.size()) {
				int playerId = result.resourceIds.get(rank);
				AllianceMember member = alliance.getMember(playerId);
				name = member == null ? TextManager.getText("ui", "monster.awards.dialog.no.member") : member.getName();
			} else {
				name = TextManager.getText("ui", "monster.awards.dialog.no.ranker");
			}

			ContainerElement ranking = layout.findGroup(String.format("rank%d", rank+1));
			ranking.findSwitch("rank").text = TextManager.getText("ui", "monster.awards.dialog.rank.format", rank+1);
			ranking.findSwitch("name").text = name;
		}

		//	Battle result
		ContainerElement battleResult = layout.findGroup("battleResultLayout");
		battleResult.findSwitch("total").text = MessageFormat.format("{0}", result.timestamp);
		battleResult.findSwitch("injured").text = MessageFormat.format("{0}", result.width);
		battleResult.findSwitch("dead").text = MessageFormat.format("{0}", result.delay);
		battleResult.findSwitch("alive").text = MessageFormat.format("{0}", result.ageLimit);

		// clear() drops the actors of any earlier build, so a refresh after claiming replaces them
		// instead of stacking new ones.
		clear();
		layout.layoutChildren(this);
	}

	private void bindButtons() {
		Button acquire = (Button)findActor("acquire");
		// The listener is attached only to an enabled button, so a disabled one does nothing on
		// tap.
		if (!acquire.isDisabled()) acquire.addListener(new AcquireListener(this));
		addDismissListener(findActor("close"));
	}
}
