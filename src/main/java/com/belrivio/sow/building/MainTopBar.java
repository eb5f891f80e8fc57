/*
 * Top bar showing the player's level, name, city name and coordinates, might, cash and five
 * resource amounts. update rebuilds the bar from the mainTop layout, fills the fixed texts, looks
 * up the text actors by name and attaches tap listeners; it has to run before updateResources,
 * which writes into the cached actors. The smaller update methods change a single label in place
 * by looking it up again. Taps on the player area, cash button and resource frame go to
 * PlayerClickListener, CashClickListener and ResourceClickListener.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.visual.GameEvent;


public class MainTopBar extends Group {
	private StyledTextImage oreText;
	private StyledTextImage woodText;
	private StyledTextImage foodText;
	private StyledTextImage goldText;
	private StyledTextImage stoneText;
	private StyledTextImage cashText;
	private StyledTextImage levelText;
	private StyledTextImage playerMightText;
	
	public MainTopBar() {
	}

	public MainTopBar update() {
		// Clears the old children so repeated calls replace the bar instead of stacking actors and
		// listeners.
		clear();

		Player player = PlayerActions.getPlayer();
		City city = PlayerActions.getCity();

		RootLayout root = UiHelper.getLayout("ui/mainTop.json");
		
		// Texts are set on the layout before layoutChildren creates the actors, so the new actors
		// start with current values.
		root.findSwitch("level").setText(String.valueOf(player.getDisplayLevel()));
		root.findSwitch("playerName").setText(player.getName());
		root.findSwitch("cityName").setText(city.getName());
		root.findSwitch("cityPoint").setText(String.format("[%d, %d]", city.posX, city.posY));
		String mightStr = TextFormatter.formatNumber(city.getMight());		
		// Might is grouped with formatNumber and placed inside the localized main.might text.
		root.findSwitch("playerMight").setText(TextManager.getText("ui", "main.might", mightStr));
		
		root.layoutChildren(this);
		
		// These lookups must follow layoutChildren, because the actors do not exist until it has
		// run; the names must match those in mainTop.json.
		levelText 		= (StyledTextImage) findActor("level");
		cashText 		= (StyledTextImage) findActor("cashText");
		playerMightText = (StyledTextImage) findActor("playerMight");
		oreText 		= (StyledTextImage) findActor("oreText");
		goldText		= (StyledTextImage) findActor("goldText");
		woodText		= (StyledTextImage) findActor("woodText");
		foodText		= (StyledTextImage) findActor("foodText");
		stoneText		= (StyledTextImage) findActor("stoneText");
		
		addListeners();

		return this;
	}

	private void addListeners() {
		// The listeners keep a reference to this bar; PlayerClickListener uses it to reach the
		// stage.
		final MainTopBar self = this;
		
		Actor var;
		
		var = findActor("player");
		var.addListener(new PlayerClickListener(self));
		
		var = findActor("cashButton");
		var.addListener(new CashClickListener(self));
		
		var = findActor("resourceFrame");
		var.addListener(new ResourceClickListener(self));
	}
	
	public void updateCityName() {
		// The label is looked up again on each call rather than cached.
		StyledTextImage cityName = (StyledTextImage) findActor("cityName");
		cityName.setText(PlayerActions.getCity().getName());
	}
	
	public void updatePlayerName() {
		StyledTextImage playerName = (StyledTextImage) findActor("playerName");
		playerName.setText(PlayerActions.getPlayer().getName());
	}
	
	public void updateCityPoint() {
		City city = PlayerActions.getCity();

		StyledTextImage cityPoint = (StyledTextImage) findActor("cityPoint");
		// Uses the same %d format as update(), so digits are not grouped.
		cityPoint.setText(String.format("[%d, %d]", city.posX, city.posY));
	}
	
	/**
	 * Skips everything when no player is loaded; CashChanged is dispatched only when
	 * cashText.setObject returns true.
	 */
	public void updateResources() {
		Player player = PlayerActions.getPlayer();
		if (player != null) {
			City city = PlayerActions.getCity();
			
			levelText.setObject(player.getDisplayLevel());
			if (cashText.setObject(player.getInventory().getCash())) {
				GameServices.getResourceManager().dispatch(GameEvent.CashChanged);
			}
			
			// Resources use intFormatter, and might uses the keyed main.might text, matching the
			// layout that update built.
			foodText.setFormatterArg(TextFormatter.intFormatter, city.getFood());
			woodText.setFormatterArg(TextFormatter.intFormatter, city.getWood());
			stoneText.setFormatterArg(TextFormatter.intFormatter, city.getStone());
			oreText.setFormatterArg(TextFormatter.intFormatter, city.getOre());
			goldText.setFormatterArg(TextFormatter.intFormatter, city.getGold());
			playerMightText.setFormatterKeyed(TextFormatter.intFormatter, "ui", "main.might", city.getMight());
		}
	}
}
