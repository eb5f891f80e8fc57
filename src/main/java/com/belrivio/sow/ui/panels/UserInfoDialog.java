/*
 * Builds the player and city details panel. build() rereads the player and city, fills a JSON
 * layout with level, names, region, alliance, rename item counts and skill points, turns it into
 * actors, then wires the buttons. Labels must be filled before listeners are bound, since
 * bindListeners finds actors that the rebuild in fillLabels created. build() is also run again
 * after a successful city rename to refresh the panel.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.MemberRole;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.InputElement;
import com.belrivio.sow.layout.ProgressBarElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.detail.UiHelper;

/**
 * User/City details screen
 */
public class UserInfoDialog extends PaneGroup {
	private Player player;
	private City city;
	private ContainerElement infoTable;
	private UiNode container;

	/**
	 * Keeps the container used by every later rebuild.
	 */
	public UserInfoDialog create(UiNode container) {
		this.container = container;
		build();
		return this;
	}

	final void build() {
		loadPlayerInfo();
		fillLabels();
		bindListeners();
	}

	private void loadPlayerInfo() {
		// Fetched anew on each build, so a rebuild after a rename shows current values.
		player = PlayerActions.getPlayer();
		city = PlayerActions.getCity();
	}

	private void fillLabels() {
		infoTable = UiHelper.getGroup("ui/userInfo/basicInfo.json");

		ProgressBarElement levelGauge = (ProgressBarElement) infoTable.findChildAs("levelGauge", ContainerElement.class);
		levelGauge.setLabelText(TextManager.getText("ui", "user.levelExp", player.getDisplayLevel(), player.getXp(), player.getNextLevelXp()));
		// The cast comes before the division so the fraction is not truncated; 250 xp of 1000
		// gives 0.25 instead of 0.
		levelGauge.progress = (float) player.getXp() / player.getNextLevelXp();

		infoTable.findSwitch("kingdomName").setText(TextManager.getText("ui", "user.kingdom", GameServices.getTaskManager().getMap().getRegionName()));
		infoTable.findSwitch("playerName").setText(TextManager.getText("ui", "user.name", player.getName()));
		infoTable.findSwitch("cityName").setText(TextManager.getText("ui", "user.city", city.getName(), city.posX, city.posY));

		((InputElement) infoTable.findChildAs("inputCityName", InputElement.class)).text = city.getName();
		((InputElement) infoTable.findChildAs("inputPlayerName", InputElement.class)).text = player.getName();

		ContainerElement allianceDisplay = (ContainerElement) infoTable.findChildAs("allianceDisplay", ContainerElement.class);
		// Without an alliance the whole alliance block is hidden, and bindListeners skips
		// positioning its actors.
		if (player.hasAlliance()) {
			Alliance alliance = player.getAlliance();
			MemberRole role = alliance.getMember(player.ownerId()).getRole();

			allianceDisplay.findSwitch("allianceRole").setText(role.getDisplayName());
			allianceDisplay.findJoint("allianceRoleIcon").file = role.getIconPath();
			allianceDisplay.findSwitch("allianceName").setText(TextManager.getText("ui", "user.alliance", alliance.getName()));
		} else {
			allianceDisplay.visible = false;
		}

		int cityChangeItem = Item.ITEM_CHANGE_CITY_NAME.getId();
		int userInfoChangeItem = Item.ITEM_CHANGE_USER_NAME.getId();
		// Both cost labels show how many rename items of each kind the inventory holds.
		infoTable.findSwitch("cityNameChangeCost").text = String.valueOf(player.getInventory().getItemCount(cityChangeItem));
		infoTable.findSwitch("playerNameChangeCost").text = String.valueOf(player.getInventory().getItemCount(userInfoChangeItem));

		// A button with zero items is disabled here and gets no listener in bindListeners, which
		// tests the same count.
		infoTable.findSlot("cityNameChange").isDisabled = player.getInventory().getItemCount(cityChangeItem) == 0;
		infoTable.findSlot("playerNameChange").isDisabled = player.getInventory().getItemCount(userInfoChangeItem) == 0;

		// Skill points are shown in brackets, so 3 becomes "[3]".
		infoTable.findSwitch("remainLordSkillPoint").text = String.format("[%d]", city.getAvailableSkillPoints());
		infoTable.rebuildGroup(this.container, this);
	}

	private void bindListeners() {
		int cityChangeItem = Item.ITEM_CHANGE_CITY_NAME.getId();
		int userInfoChangeItem = Item.ITEM_CHANGE_USER_NAME.getId();

		if (player.hasAlliance()) {
			Image iconFlag = (Image) this.findActor("allianceRoleIcon");
			StyledTextImage label = (StyledTextImage) this.findActor("allianceName");
			StyledTextImage roleLabel = (StyledTextImage) this.findActor("allianceRole");
			// Places the role icon after the alliance name and the role label after the icon, each
			// with a gap of three times the minimum screen scale.
			iconFlag.setX(label.getX() + label.getImageWidth() + ScreenScale.getMinScale() * 3);
			roleLabel.setX(iconFlag.getX() + iconFlag.getWidth() + ScreenScale.getMinScale() * 3);
		}

		if (player.getInventory().getItemCount(cityChangeItem) > 0) {
			this.findActor("cityNameChange").addListener(new CityNameChangeListener(this));
		}
		if (player.getInventory().getItemCount(userInfoChangeItem) > 0) {
			this.findActor("playerNameChange").addListener(new PlayerNameChangeListener(this));
		}
		// The lord skill button is always wired, whatever the inventory holds.
		this.findActor("lordSkillButton").addListener(new LordSkillListener(this));
	}
}
