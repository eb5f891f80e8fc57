/*
 * Static helpers that fill loaded layout trees and libGDX scene2d groups with game model data:
 * hero cards, troop cards, work action panels, condition and cost lists, report and reward detail
 * sections, and score and reward text. Most methods look up named child nodes and set their text,
 * image file, visibility, position or size; the create methods load a layout through
 * UiHelper.getGroup and return the built section. The binders call one another: bindHeroFull calls
 * bindHeroStatus, which calls bindHeroSummaryAtLevel, which calls showHeroTiers, and the troop
 * binders all go through bindTroopById and bindUnitHeader. The methods that stack rows keep a
 * running y or height and grow their parent containers by each row's height. No state is kept
 * between calls; all of it lives in the nodes passed in.
 */
package com.belrivio.sow.ui.detail;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.MapObject;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Research;
import com.belrivio.sow.common.model.ResearchRequirement;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.battle.Boosts;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.equipment.EquipmentRecipe;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.equipment.HeroData;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.mission.MissionItemBag;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.common.model.score.ScoreEntry;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.util.Alignment;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ImageElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.NinePatchElement;
import com.belrivio.sow.layout.ProgressBarElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.HintTextField;
import com.belrivio.sow.widgets.ProgressBar2;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields; every method is static and works only on the nodes and model objects passed to
 * it.
 */
public class UiBinder {

	// Hero card bindings

	public static void resetHeroCard(UiNode context) {
		// Puts a hero card back to its default look so a reused card shows nothing from the
		// previous hero: badges and select button hidden, level text "1", all three images
		// cleared.
		context.findChild("minister").visible = false;
		context.findChild("notSelectable").visible = false;
		context.findChild("heroSelectButton").visible = false;
		context.findSwitch("level").text = String.valueOf(1);
		context.findJoint("icon").file = null;
		context.findJoint("type").file = null;
		context.findJoint("stateIcon").file = null;
		// Every pip in both tier rows is hidden here; showHeroTiers later shows only the ones the
		// hero has.
		for (UiNode node : context.findChild("tier").children) {
			node.visible = false;
		}
		for (UiNode node : context.findChild("lockedTier").children) {
			node.visible = false;
		}
	}

	/**
	 * Sets the level text and type icon, then shows numTiers pips in the "tier" row and pips
	 * numTiers up to numTiersLocked - 1 in the "lockedTier" row. For example, with five pips per
	 * row, numTiers 2 and numTiersLocked 4 show tier pips 0 and 1 and locked pips 2 and 3.
	 */
	public static void showHeroTiers(UiNode context, int level, int numTiers, int numTiersLocked,
			TroopType heroType) {
		context.findSwitch("level").text = String.valueOf(level);
		context.findJoint("type").file = heroType.getIconPath();
		ContainerElement topTier = (ContainerElement) context.findChildAs("tier", ContainerElement.class);
		for (int i = 0; i < topTier.children.size(); i++) {
			boolean show = i < numTiers;
			topTier.children.get(i).visible = show;
		}
		// The reverse works on the node's own children list. A second call on the same node
		// therefore applies its indexes to the already reversed order and then reverses it back.
		Collections.reverse(topTier.children);
		ContainerElement lockedTier = (ContainerElement) context.findChildAs("lockedTier", ContainerElement.class);
		for (int i = 0; i < lockedTier.children.size(); i++) {
			boolean show = numTiers <= i && i < numTiersLocked;
			lockedTier.children.get(i).visible = show;
		}
		Collections.reverse(lockedTier.children);

		// The portrait frame is optional in the layout, so a missing node is skipped rather than
		// written to.
		ImageElement ip = context.findJoint("portraitFrame");
		if (ip != null) {
			// The frame file is picked by tier count with two-digit zero padding, so 3 tiers gives
			// frame_heroportrait03.png.
			ip.file = String.format("images/frame/frame_heroportrait%02d.png", numTiers);
		}
	}

	/**
	 * Binds the base hero data with the select button hidden.
	 */
	public static void bindHeroSummary(UiNode context, HeroData hd) {
		bindHeroSummaryWithSelect(context, hd, false);
	}

	public static void bindHeroSummaryWithSelect(UiNode context, HeroData hd, boolean showSelect) {
		showHeroTiers(context, hd.level, hd.rank, hd.maxRank, hd.type);
		context.findChild("heroSelectButton").visible = showSelect;
		context.findJoint("icon").file = hd.getImagePath();
	}

	/**
	 * Same as bindHeroSummaryWithSelect, but it shows the level passed in instead of hd.level.
	 * This lets a live hero show its current level on top of the shared base data.
	 */
	public static void bindHeroSummaryAtLevel(UiNode context, HeroData hd, int level, boolean showSelect) {
		showHeroTiers(context, level, hd.rank, hd.maxRank, hd.type);
		context.findJoint("icon").file = hd.getImagePath();
		context.findChild("heroSelectButton").visible = showSelect;
	}

	/**
	 * Adds the live hero's state on top of the summary: the not-selectable overlay, the minister
	 * badge when the hero is a minister, and its mark icon.
	 */
	public static void bindHeroStatus(UiNode context, Hero data, boolean showNotSelectable, boolean showSelect) {
		bindHeroSummaryAtLevel(context, data.getData(), data.getLevel(), showSelect);
		context.findChild("notSelectable").visible = showNotSelectable;
		context.findChild("minister").visible = data.isMinister();
		context.findJoint("stateIcon").file = data.getMarkIcon();
	}

	/**
	 * Detail view preset for bindHeroFull: the max level line is shown and the upgrade experience
	 * line is hidden.
	 */
	public static void bindHeroDetails(UiNode context, Hero data, boolean showCondition, boolean showSalary) {
		bindHeroFull(context, data, showCondition, showSalary, true, false);
	}

	/**
	 * Fills a complete hero panel. The inner "heroItem" card is bound through bindHeroStatus with
	 * both flags off, then the name, state, boosts and the optional sections are set. Each
	 * optional section is null-checked, so layouts that lack it still bind.
	 */
	public static void bindHeroFull(UiNode context, Hero data, boolean showCondition, boolean showSalary, boolean showLevelMax, boolean showExpCost) {
		bindHeroStatus(context.findChild("heroItem"), data, false, false);
		context.findSwitch("name").text = data.getName();
		LabelElement state = (LabelElement) context.findSwitch("heroState");
		state.visible = showCondition;
		// While recharging, the state label also shows the remaining march time, for example the
		// state text followed by the formatted duration; otherwise it shows the state text alone.
		if (data.isRecharging()) {
			state.setText(String.format("%s %s", data.getStateLabel(), TextFormatter.formatDuration(data.getMarchRemaining())));
		} else {
			state.setText(data.getStateLabel());
		}

		bindHeroBoosts(context, data);

		if (context.findChild("maxLevelDisplay") != null) {
			context.findChild("maxLevelDisplay").visible = showLevelMax;
			if (showLevelMax) {
				context.findSwitch("maxLevel").text = TextManager.getText("ui", "hero.maxLevel", data.getData().maxLevel);
			}
		}

		if (context.findChild("salaryDisplay") != null) {
			context.findChild("salaryDisplay").visible = showSalary;
			if (showSalary) {
				context.findSwitch("salary").text = TextManager.getText("ui", "hero.ministerCost", TextFormatter.formatNumber(data.getSalary()));
			}
		}

		ProgressBarElement expGauge = (ProgressBarElement) context.findChildAs("expGauge", ProgressBarElement.class);
		if (expGauge != null) {
			// At max level the gauge reads "MAX" and is full. Otherwise it shows "inLevel/toNext"
			// and progress is that ratio capped at 1, so 30 of 120 gives 0.25.
			if (data.isAtMaxLevel()) {
				expGauge.setLabelText("MAX");
				expGauge.progress = 1.0f;
			} else {
				expGauge.setLabelText(MessageFormat.format("{0}/{1}", data.getExpInLevel(), data.getExpToNextLevel()));
				expGauge.progress = Math.min(1.0f, ((float) data.getExpInLevel()) / data.getExpToNextLevel());
			}
		}

		if (context.findChild("upgradeExpDisplay") != null) {
			context.findChild("upgradeExpDisplay").visible = showExpCost;
			if (showExpCost) {
				// The cast on null decides which getExpGainFrom overload receives the null
				// argument.
				context.findSwitch("upgradeExp").text = TextManager.getText("ui", "hero.upgradeExp", TextFormatter.formatNumber(data.getExpGainFrom((Hero) null)));
			}
		}
	}

	/**
	 * Fills the two boost labels from the hero's AP and HP stats divided by 10, so a stat of 125
	 * shows as 12.5.
	 */
	public static void bindHeroBoosts(UiNode context, Hero data) {
		String boost1;
		String boost2;
		// SUPPLY heroes use the load and mining wording without a troop type. All other types put
		// their type label into the AP and HP boost texts.
		if (data.getData().type == TroopType.SUPPLY) {
			boost1 = TextManager.getText("ui", "hero.loadBoost", ((float)data.getApStat() / 10.0f));
			boost2 = TextManager.getText("ui", "hero.miningAmountBoost", ((float)data.getHpStat() / 10.0f));
		} else {
			String typeLabel = data.getData().type.getLabel();
			boost1 = TextManager.getText("ui", "hero.apBoost", typeLabel, ((float) data.getApStat() / 10.0f));
			boost2 =  TextManager.getText("ui", "hero.hpBoost", typeLabel, ((float) data.getHpStat() / 10.0f));
		}
		context.findSwitch("primaryBoost").text = boost1;
		context.findSwitch("secondaryBoost").text = boost2;
	}

	/**
	 * Fills the battle and minister skill lines. Compact mode puts the name and the value into one
	 * label; full mode writes the name, then fills a separate description label and icon. A layout
	 * that lacks either skill label simply skips that skill.
	 */
	public static void bindHeroSkills(UiNode context, Hero data, boolean compact) {
		LabelElement battleSkill = (LabelElement) context.findSwitch("battleSkill");
		if (battleSkill != null) {
			if (compact) {
				battleSkill.text = TextManager.getText("ui", "hero.battleSkillBrief", data.getSkillName(), data.getSkillValueText());
			} else {
				battleSkill.text = TextManager.getText("ui", "hero.battleSkill", data.getSkillName());
				context.findSwitch("battleSkillDesc").text = data.getSkillValueText();
				context.findJoint("battleSkillIcon").file = data.getSkillIconPath();
			}
		}
		LabelElement ministerSkill = (LabelElement) context.findSwitch("ministerSkill");
		if (ministerSkill != null) {
			if (compact) {
				ministerSkill.text = TextManager.getText("ui", "hero.ministerSkillBrief", data.getBuffName(), data.getBuffValueText());
			} else {
				ministerSkill.text = TextManager.getText("ui", "hero.ministerSkill", data.getBuffName());
				context.findSwitch("ministerSkillDesc").text = data.getBuffValueText();
				context.findJoint("ministerSkillIcon").file = data.getBuffIconPath();
			}
		}
	}

	/**
	 * Works on a scene2d Group rather than a UiNode and expects "expGauge" to be a ProgressBar2.
	 * The gauge is full at max level and otherwise shows the hero's level progress.
	 */
	public static void updateExpGauge(Group group, Hero hero) {
		ProgressBar2 expGauge = (ProgressBar2) group.findActor("expGauge");
		if (hero.isAtMaxLevel()) {
			expGauge.setFraction(1.0f);
		} else {
			expGauge.setFraction(hero.getLevelProgress());
		}
	}

	// Troop card bindings

	public static void bindTroopCard(UiNode context, City city, Troop troop) {
		// The card is locked when the city does not meet the troop's requirement. bindTroopLock
		// then draws the header, type icon and lock overlay.
		boolean isLocked = !city.meetsRequirement(troop.getRequirement());
		bindTroopLock(context, isLocked, troop);
		LabelElement count = (LabelElement) context.findSwitch("count");
		int troopCount = city.getTroopCount(troop.id);
		// Counts below 10000 are right-aligned at x 85. Larger counts switch to left alignment at
		// x 105 with a 1000-wide label, so long numbers grow to the right instead of being cut.
		if (troopCount < 10000) {
			count.x = 85;
			count.align = Alignment.RIGHT;
		} else {
			count.x = 105;
			count.align = Alignment.LEFT;
			count.maxWidth = 1000;
			count.width = 1000;
		}
		// MessageFormat with "{0}" formats the int with the default locale's grouping, so 12345
		// may show as "12,345".
		count.setText(MessageFormat.format("{0}", troopCount));
		((LabelElement)context.findSwitch("attackText")).setText(TextManager.getText("ui", "troop.ap"));
		((LabelElement)context.findSwitch("attack")).setText(Integer.toString(troop.attack / 100));
		((LabelElement)context.findSwitch("lifeText")).setText(TextManager.getText("ui", "troop.life"));
		((LabelElement)context.findSwitch("life")).setText(Integer.toString(troop.life / 100));
		((LabelElement)context.findSwitch("speedText")).setText(TextManager.getText("ui", "troop.speed"));
		((LabelElement)context.findSwitch("speed")).setText(Integer.toString(troop.speed));
		((LabelElement)context.findSwitch("loadText")).setText(TextManager.getText("ui", "troop.load"));
		((LabelElement)context.findSwitch("load")).setText(Integer.toString(troop.load));
		((LabelElement)context.findSwitch("upkeepText")).setText(TextManager.getText("ui", "troop.upkeep"));
		((LabelElement)context.findSwitch("upkeep")).setText(Float.toString(troop.upkeep / 4.0f));
		((LabelElement)context.findSwitch("mightText")).setText(TextManager.getText("ui", "troop.might"));
		((LabelElement)context.findSwitch("might")).setText(Integer.toString(troop.might));
		((LabelElement)context.findSwitch("troopType")).setText(troop.type.getLabel());

		// The strength and weakness texts of the troop type decide which of the two arrow rows
		// stay in the card.
		String weak = troop.type.getWeakness();
		String strong = troop.type.getStrength();

		// A null value removes the matching display node from the card entirely instead of hiding
		// it. Later lookups of that node on the same card will not find it.
		if (weak == null) {
			context.removeChild("strongDisplay");
		} else {
			((LabelElement)context.findSwitch("strong")).setText(String.format("▲%s", weak));
		}
		if (strong == null) {
			context.removeChild("weakDisplay");
		} else {
			((LabelElement)context.findSwitch("weak")).setText(String.format("▼%s", strong));
		}
		// When only weakDisplay is left, it moves to y 0 to take the top slot.
		if (weak == null && strong != null) {
			context.findChild("weakDisplay").y = 0;
		}
	}

	/**
	 * Icon-only variant: binds the header from the troop id with its image path and always hides
	 * the lock.
	 */
	public static void bindTroopIcon(UiNode context, Troop troop) {
		bindTroopById(context, troop.id, false);
		context.findChild("lock").visible = false;
		context.findJoint("typeIcon").file = troop.type.getIconPath();
	}

	/**
	 * Binds the header from the troop id, sets the type icon and shows the lock overlay only when
	 * locked is true.
	 */
	public static void bindTroopLock(UiNode context, boolean locked, Troop data) {
		bindTroopById(context, data.id, false);
		context.findJoint("typeIcon").file = data.type.getIconPath();
		context.findChild("lock").visible = locked;
	}

	/**
	 * Same as the troop card lock check, plus the description text.
	 */
	public static void bindTroopDescription(UiNode context, City city, Troop data) {
		bindTroopLock(context, !city.meetsRequirement(data.getRequirement()), data);
		((LabelElement)context.findSwitch("desc")).setText(data.getDescText());
	}

	/**
	 * Looks up the troop by id and binds its header. useIcon picks getImageUrl over getImagePath
	 * for the icon. An unknown id (byId returns null) leaves the node untouched.
	 */
	public static void bindTroopById(UiNode context, int id, boolean useIcon) {
		Troop t = Troop.byId(id);
		if (t != null) {
			if (useIcon) {
				bindUnitHeader(context, t.getTitle(),  t.getImageUrl(), t.tier);
			} else {
				bindUnitHeader(context, t.getTitle(),  t.getImagePath(), t.tier);
			}
			// Tier-five troops hide the tier pips and raise the name by 12 to fill the space they
			// leave.
			if (Troop.byId(id).isTierFive()) {
				UiNode n = context.findChild("name");
				UiNode d = context.findChild("tierDisplay");
				if (n != null && (d == null || d.visible)) {
					// The shift is applied only while tierDisplay is still shown, so rebinding the same node does not move the name again.
					n.y = n.y - 12;
				}
				if (d != null) {
					d.visible = false;
				}
			}
		}
	}

	/**
	 * Sets the name when the layout has one, sets the icon, and hides tier pips from index tier
	 * onward. For tier 3 in a row of five, pips 3 and 4 are hidden and pips 0 to 2 stay as they
	 * were. It never makes a pip visible again.
	 */
	public static void bindUnitHeader(UiNode context, String name, String icon, int tier) {
		if (context.findSwitch("name") != null) {
			((LabelElement)context.findSwitch("name")).setText(name);
		}
		context.findJoint("icon").file = icon;
		UiNode tierDisplay = context.findChild("tierDisplay");
		for(int i=tier; i< tierDisplay.children.size(); i++) {
			UiNode t = tierDisplay.children.get(i);
			t.visible = false;
		}
	}

	// Generic condition items

	public static ContainerElement createConditionRow(int order, int required, int current, String key, String icon) {
		return createConditionItem(order, required, current, key, null, icon);
	}

	/**
	 * Loads one condition row and marks it complete when current reaches required. Otherwise the
	 * incomplete gauge is sized to the filled share of the full gauge width.
	 */
	public static ContainerElement createConditionItem(int order, int required, int current, String key, String param, String icon) {
		ContainerElement item = UiHelper.getGroup("ui/baseConditionItem.json");
		ImageElement imageElement = (ImageElement) item.findJoint("icon");
		NinePatchElement completeGauge = (NinePatchElement) item.findChild("completeGauge");
		NinePatchElement incompleteGauge = (NinePatchElement) item.findChild("incompleteGauge");
		ImageElement completeIcon = (ImageElement) item.findJoint("completeIcon");
		LabelElement label = (LabelElement) item.findSwitch("text");

		imageElement.file = icon;
		// Required 0 with a current of 0 or more lands in the complete branch, so the division
		// below only runs when current is less than required.
		if (current >= required) {
			completeGauge.visible = true;
			completeIcon.visible = true;

			incompleteGauge.visible = false;
		} else {
			completeGauge.visible = false;
			completeIcon.visible = false;

			incompleteGauge.visible = true;
			// For example, a full gauge 300 wide with current 50 of 200 gives an incomplete gauge
			// 75 wide.
			incompleteGauge.width = (float) completeGauge.width * (float) current / (float) required;
		}
		// Rows stack by their order index, so order 2 with a row height of 70 sits at y 140.
		item.y = item.height * order;
		// The text key receives param, current and required in that order as format arguments.
		label.setText(TextManager.getText("ui", key, param, current, required));
		return item;
	}

	/**
	 * The name lets callers find a specific row later, for example a cost row named "costFood".
	 */
	public static ContainerElement createNamedConditionItem(String name, int order, int required, int current, String key, String param, String icon) {
		ContainerElement item = createConditionItem(order, required, current, key, param, icon);
		item.name = name;
		return item;
	}

	// Worker UI

	public static void bindWorkActions(City city, UiNode context, MapObject action, int quantity, int actualSpeed, boolean isProcessing, String worktype) {
		bindWorkActionsExtended(city, context, action, quantity, actualSpeed, isProcessing, false, worktype);
	}

	/**
	 * Decides which action buttons a work panel shows and fills their texts. The first matching
	 * case wins: processing, then no action (max level), then not enough population, then missing
	 * research or item, and otherwise a choice based on queue capacity and resources.
	 */
	public static void bindWorkActionsExtended(City city, UiNode context, MapObject action, int quantity, int actualSpeed, boolean isProcessing,
											   boolean allowFreeShorten, String worktype) {
		Player p = city.getPlayer();
		boolean levelWarning = action == null;
		boolean showShorten = false;
		boolean showStart = false;
		boolean showCancel = false;
		boolean showCashOnly = false;
		boolean showInstant = false;
		boolean showPurchase = false;
		// Free shorten appears only when it is allowed and the work is already running. It then
		// replaces the normal shorten button.
		boolean showFreeShorten = allowFreeShorten & isProcessing;

		ResourceCost fullResources = action != null ? action.getCost() : null;
		// Equipment recipes use the city's reduced cost for every check and price below instead of
		// the action's base cost.
		if (action instanceof EquipmentRecipe) {
			EquipmentRecipe eqr = (EquipmentRecipe) action;
			fullResources = eqr.getReducedCost(city);
		}
		ResearchRequirement research = action != null ? action.getRequirement() : null;
		boolean populationOk = true;
		// A null cost counts as affordable for both items and resources. The resource check needs
		// the city to afford at least quantity copies.
		boolean itemOk = fullResources == null || p.getInventory().canAffordAll(fullResources.item, 1);
		boolean resourceOk = fullResources == null || city.getAffordableCount(fullResources, 0) >= quantity;
		boolean capacityOk = action != null && action.isAvailableFor(city);
		boolean researchOk = research == null || city.meetsRequirement(research);
		// Only the extra hire over the previous level must fit in the free population. For
		// example, hire 8 over a previous 5 needs 3 free slots of populationCap minus cachedHire.
		if (action instanceof Building) {
			Building b = (Building) action;
			if (b.hire > 0) {
				Building prevLevel = b.getPrevLevel();
				int appliedHire = b.hire - (prevLevel == null ? 0 : prevLevel.hire);
				populationOk = appliedHire <= city.getPopulationCap() - city.getCachedHire();
			}
		}

		// "unable" is reset first so a panel rebound after a blocked state does not keep the old
		// message.
		context.findChild("unable").visible = false;
		if (isProcessing) {
			showShorten = !showFreeShorten;
			showCancel = true;
			if (showFreeShorten) {
				((LabelElement)context.findSwitch("cashOnlyText")).text = TextManager.getText("ui", "work.free");
			} else {
				((LabelElement)context.findSwitch("cashOnlyText")).text = TextManager.getText("ui", "work.onWorking");
			}
			context.findSlot("cancelButton").text = TextManager.getText("ui", String.format("work.cancel.%s", worktype));
		} else if (levelWarning) {
			// "unable" is hidden before the branches and shown only by the blocking branches.
			context.findChild("unable").visible = true;
			((LabelElement)context.findSwitch("unableText")).text = TextManager.getText("ui", "work.maxLevel");
		} else if (!populationOk) {
			context.findChild("unable").visible = true;
			((LabelElement)context.findSwitch("unableText")).text = TextManager.getText("ui", "construction.insufficientPopulation");
		}
		else if (!researchOk || !itemOk) {
			context.findChild("unable").visible = true;
			if (!researchOk && !itemOk) {
				((LabelElement)context.findSwitch("unableText")).text = TextManager.getText("ui", "work.insufficientConditionAndItem");
			} else if (!researchOk) {
				((LabelElement)context.findSwitch("unableText")).text = TextManager.getText("ui", "work.insufficientCondition");
			} else {
				((LabelElement)context.findSwitch("unableText")).text = TextManager.getText("ui", "work.insufficientItem");
			}
		} else {
			// With queue room, enough resources give start and instant; short resources give the
			// cash-only note with purchase. A full queue always shows cash-only and offers instant
			// when resources are enough, purchase when they are not.
			if (capacityOk) {
				if (resourceOk) {
					showStart = true;
					showInstant = true;
				} else {
					showCashOnly = true;
					showPurchase = true;
					((LabelElement)context.findSwitch("cashOnlyText")).text = TextManager.getText("ui", "work.insufficientResource");
				}
			} else {
				showCashOnly = true;
				if (resourceOk) {
					showInstant = true;
					showPurchase = false;
				} else {
					showInstant = false;
					showPurchase = true;
				}
				((LabelElement)context.findSwitch("cashOnlyText")).text = TextManager.getText("ui", "work.queueFull");
			}
		}

		// The duration is the per-unit cost time times quantity, combined with TIME_RESOLUTION and
		// actualSpeed through CommonUtils.multiplyDivideCeil. A null cost counts as time 0.
		if (showStart) {
			int actualTime = CommonUtils.multiplyDivideCeil(
					(fullResources == null ? 0 : fullResources.time) * quantity, ResourceCost.TIME_RESOLUTION, actualSpeed);
			context.findSlot("startButton").text = TextManager.getText("ui", String.format("work.start.%s", worktype));
			((LabelElement)context.findSwitch("startTimeText")).text = TextFormatter.formatDuration(actualTime);
		}
		if (showShorten) {
			context.findSlot("shortenButton").text = TextManager.getText("ui", String.format("work.shorten.%s", worktype));
		}
		// The instant price comes from ResourceCost.priceOfCost for the same cost, speed and
		// quantity that the checks used.
		if (showInstant) {
			context.findSlot("instantButton").text = TextManager.getText("ui", String.format("work.instant.%s", worktype));
			((LabelElement)context.findSwitch("instantPriceText")).setText(MessageFormat.format(
					"{0}", ResourceCost.priceOfCost(fullResources, actualSpeed, quantity)));
		}
		if (showPurchase) {
			context.findSlot("purchaseButton").text = TextManager.getText("ui", String.format("work.purchase.%s", worktype));
			((LabelElement)context.findSwitch("purchasePriceText")).setText(MessageFormat.format(
					"{0}", fullResources.getTimeCostFor(quantity)));
		}
		if (showFreeShorten) {
			context.findSlot("freeShortenButton").text = TextManager.getText("ui", String.format("work.free.%s", worktype));
		}

		// All seven groups are set on every call, so a panel rebound from one state to another
		// shows only the current buttons. Texts are refreshed only for groups that are shown.
		context.findChild("start").visible = showStart;
		context.findChild("cancel").visible = showCancel;
		context.findChild("shorten").visible = showShorten;
		context.findChild("instant").visible = showInstant;
		context.findChild("purchase").visible = showPurchase;
		context.findChild("cashOnly").visible = showCashOnly;
		context.findChild("freeShorten").visible = showFreeShorten;
	}

	/**
	 * Fills and stacks the three sections of a work detail panel: requirements, resource costs,
	 * then item costs. knownY carries the running offset from startY; each row adds 70 to the
	 * container, its frame and the frame background, and an empty section is hidden with its
	 * height taken back off. The offsets are added to the frames' loaded y and height, so the
	 * method expects a freshly loaded container.
	 */
	public static void layoutWorkConditions(ContainerElement context, City city, MapObject action, float startY) {
		Player p = city.getPlayer();
		float knownY = startY;
		int conditionCount = 0;
		ResearchRequirement research = action == null ? null : action.getRequirement();
		if (research != null) {
			UiNode conditionFrame = context.findChild("conditionFrame");
			NinePatchElement background = (NinePatchElement) conditionFrame.findChildAs("background", NinePatchElement.class);
			ContainerElement conditionItems = (ContainerElement) conditionFrame.findChildAs("conditions", ContainerElement.class);
			conditionFrame.y += knownY;
			// The player level row always takes order 0. The research and building rows that
			// follow take the next indexes, so a level plus two research rows fill slots 0 to 2
			// and add 210.
			if (research.level > 0) {
				conditionCount++;
				conditionItems.addChild(createConditionRow(0, research.level, p.getDisplayLevel(), "work.condition.level", "images/icon/mark_level.png"));
			}
			if (research.research != null) {
				for (int i = 0; i < research.research.size(); i++) {
					// Each research id is resolved to its Research entry. The row compares the
					// city's current level of that research type with the level the entry
					// requires.
					Research requirementResearch = Research.getById(research.research.get(i));
					int currentResearchLevel = city.getResearchLevel(requirementResearch.getType());
					conditionItems.addChild(createConditionItem(conditionCount++, requirementResearch.level, currentResearchLevel, "work.condition.research", requirementResearch.getTitle(), "images/icon/mark_research.png"));
				}
			}
			if (research.building != null) {
				for (int i = 0; i < research.building.size(); i++) {
					Building requirementBuilding = Building.getById(research.building.get(i));
					int currentLevel = city.getBuildingLevel(requirementBuilding.getType());
					conditionItems.addChild(createConditionItem(conditionCount++, requirementBuilding.getLevel(), currentLevel, "work.condition.building", requirementBuilding.getTitle(), requirementBuilding.getImageUrl()));
				}
			}
			context.height += conditionCount * 70;
			conditionFrame.height += conditionCount * 70;
			background.height += conditionCount * 70;
			knownY += conditionCount * 70;
		}
		// This check also covers a research requirement with no level, research or building
		// entries. In that case the frame was shifted but is hidden and its height removed.
		if (conditionCount == 0) {
			UiNode conditionFrame = context.findChild("conditionFrame");
			context.height += -conditionFrame.height;
			conditionFrame.visible = false;
			knownY += -conditionFrame.height;
		}
		// Resource rows are added in the fixed order food, wood, stone, ore, gold, population, and
		// only for amounts above 0. The food row uses order 0 directly because it can only be
		// first.
		ResourceCost resources = action == null ? null : action.getCost();
		int fullConditionCount = 0;
		if (resources != null) {
			UiNode resourceSection = context.findChild("resourceFrame");
			NinePatchElement background = (NinePatchElement) resourceSection.findChildAs("background", NinePatchElement.class);
			ContainerElement resourceItems = (ContainerElement) resourceSection.findChildAs("resources", ContainerElement.class);
			resourceSection.y += knownY;

			if (resources.food > 0) {
				fullConditionCount++;
				resourceItems.addChild(createNamedConditionItem("costFood", 0, resources.food, city.getFood(), "work.condition.resource", TextManager.getText("ui", "resource.food"), "images/icon/mark_food.png"));
			}
			if (resources.wood > 0) {
				resourceItems.addChild(createNamedConditionItem("costWood", fullConditionCount++, resources.wood, city.getWood(), "work.condition.resource", TextManager.getText("ui", "resource.wood"), "images/icon/mark_wood.png"));
			}
			if (resources.stone > 0) {
				resourceItems.addChild(createNamedConditionItem("costStone", fullConditionCount++, resources.stone, city.getStone(), "work.condition.resource", TextManager.getText("ui", "resource.stone"), "images/icon/mark_stone.png"));
			}
			if (resources.ore > 0) {
				resourceItems.addChild(createNamedConditionItem("costOre", fullConditionCount++, resources.ore, city.getOre(), "work.condition.resource", TextManager.getText("ui", "resource.ore"), "images/icon/mark_iron.png"));
			}
			if (resources.gold > 0) {
				resourceItems.addChild(createNamedConditionItem("costGold", fullConditionCount++, resources.gold, city.getGold(), "work.condition.resource", TextManager.getText("ui", "resource.gold"), "images/icon/mark_coin.png"));
			}
			if (resources.population > 0) {
				resourceItems.addChild(createNamedConditionItem("costPopulation", fullConditionCount++, resources.population, city.getPopulation(), "work.condition.population", null, "images/icon/mark_population.png"));
			}
			// For buildings with hire, an extra row compares the applied hire with the free
			// population. This matches the population check in bindWorkActionsExtended.
			if (action instanceof Building) {
				Building b = (Building) action;
				if (b.hire > 0) {
					Building previous = b.getPrevLevel();
					int appliedHire = b.hire - (previous == null ? 0 : previous.hire);
					resourceItems.addChild(createNamedConditionItem("costPopulation", fullConditionCount++, appliedHire, city.getPopulationCap() - city.getCachedHire(), "work.condition.maxPopulation", null, "images/icon/mark_population.png"));
				}
			}

			context.height += fullConditionCount * 70;
			resourceSection.height += fullConditionCount * 70;
			background.height += fullConditionCount * 70;
			knownY += fullConditionCount * 70;
		}
		if (fullConditionCount == 0) {
			UiNode resourceSection = context.findChild("resourceFrame");
			context.height += -resourceSection.height;
			resourceSection.visible = false;
			knownY += -resourceSection.height;
		}
		UiNode itemSection = context.findChild("itemFrame");
		if (itemSection != null) {
			// The counter is reset so the item section's emptiness is judged on its own rows, not
			// on the resource rows counted above.
			fullConditionCount = 0;
			if (resources != null && resources.item != null && resources.item.size() > 0) {
				NinePatchElement background = (NinePatchElement) itemSection.findChildAs("background", NinePatchElement.class);
				ContainerElement itemList = (ContainerElement) itemSection.findChildAs("items", ContainerElement.class);
				itemSection.y += knownY;
				fullConditionCount = 0;
				// Item rows follow the map's iteration order. Each compares the required count
				// with the player's inventory count.
				for (Map.Entry<Integer, Integer> entry : resources.item.entrySet()) {
					Item i = Item.getItem(entry.getKey());
					itemList.addChild(createConditionItem(fullConditionCount++, entry.getValue(), p.getInventory().getItemCount(entry.getKey()), "condition.item", i.getTitle(), i.getImageUrl()));
				}
				context.height += fullConditionCount * 70;
				itemSection.height += fullConditionCount * 70;
				background.height += fullConditionCount * 70;
				knownY += fullConditionCount * 70;
			}
			// A layout without "itemFrame" skips the whole item section. A layout with it hides
			// the frame when the cost has no items.
			if (fullConditionCount == 0) {
				context.height += -itemSection.height;
				itemSection.visible = false;
				knownY += -itemSection.height;
			}
		}
	}

	/**
	 * Title-only section with no content and no margin.
	 */
	public static ContainerElement createTitle(String title) {
		return (ContainerElement) createTitleSection(title, null, 0);
	}

	public static ContainerElement createTitledSection(String title, UiNode content) {
		return (ContainerElement) createTitleSection(title, content, 0);
	}

	/**
	 * Places content below the title at its height plus the margin and grows the section to fit.
	 * For example, a 40-high title with margin 10 and content 100 high puts the content at y 50
	 * and makes the section 150 high.
	 */
	public static ContainerElement createTitleSection(String title, UiNode content, float verticalMargin) {
		ContainerElement section = (ContainerElement) UiHelper.getGroup("ui/detailItem/title.json");
		((LabelElement)section.findSwitch("title")).setText(title);
		if (content != null) {
			content.y = section.height + verticalMargin;
			section.addChild(content);
			section.height += content.height + verticalMargin;
		}
		return section;
	}

	/**
	 * Fills the five resource labels. A null argument is replaced with a new Resources so the
	 * labels still bind. Negative amounts are drawn in the dark red style so losses stand out.
	 */
	public static ContainerElement createResourceDetail(Resources resources) {
		ContainerElement section = (ContainerElement) UiHelper.getGroup("ui/detailItem/resource.json");
		if (resources == null) {
			resources = new Resources();
		}
		((LabelElement)section.findSwitch("food")).setText(TextFormatter.formatNumber(resources.food));
		((LabelElement)section.findSwitch("wood")).setText(TextFormatter.formatNumber(resources.wood));
		((LabelElement)section.findSwitch("ore")).setText(TextFormatter.formatNumber(resources.ore));
		((LabelElement)section.findSwitch("gold")).setText(TextFormatter.formatNumber(resources.gold));
		((LabelElement)section.findSwitch("stone")).setText(TextFormatter.formatNumber(resources.stone));
		if (resources.food < 0) {
			UiHelper.applyTextColor((LabelElement)section.findSwitch("food"), "darkRedSmall");
		}
		if (resources.wood < 0) {
			UiHelper.applyTextColor((LabelElement)section.findSwitch("wood"), "darkRedSmall");
		}
		if (resources.ore < 0) {
			UiHelper.applyTextColor((LabelElement)section.findSwitch("ore"), "darkRedSmall");
		}
		if (resources.gold < 0) {
			UiHelper.applyTextColor((LabelElement)section.findSwitch("gold"), "darkRedSmall");
		}
		if (resources.stone < 0) {
			UiHelper.applyTextColor((LabelElement)section.findSwitch("stone"), "darkRedSmall");
		}
		return section;
	}

	/**
	 * Returns null for a null or empty map, so callers must handle a missing section. Otherwise it
	 * stacks one row per item with a 3 gap between rows and grows the section by the list height.
	 */
	public static ContainerElement createAcquiredItemsDetail(HashMap<Integer,Integer> items) {
		if (items == null || items.size() == 0)
			return null;

		ContainerElement section = (ContainerElement) UiHelper.getGroup("ui/detailItem/acquiredItems.json");
		ContainerElement itemContainer = (ContainerElement) section.findGroup("itemContainer");
		for (Map.Entry<Integer,Integer> entry : items.entrySet()) {
			int id = entry.getKey();
			Item item = Item.getItem(id);
			int amount = items.get(id);
			ContainerElement itemSection = (ContainerElement) UiHelper.getGroup("ui/detailItem/item.json");
			itemSection.findJoint("itemIcon").file = item.getImagePath();
			String name = TextManager.getText("ui", "item.acquired", item.getTitle(), amount, item.getDescText());
			// Texts longer than 34 characters are cut to 34 plus "...". The one exception is a
			// 35-character text ending in ".", which is kept whole, while a 36-character text is
			// cut.
			if (name.length() > 34 && (!name.endsWith(".") || name.length() > 35)) {
				name = name.substring(0, 34) + "...";
			}
			((LabelElement) itemSection.findSwitch("itemName")).text = name;

			// The first row sits at 0 and each later row 3 below the current list bottom. With
			// rows 40 high, the second row goes to y 43.
			itemSection.y = itemContainer.height + (itemContainer.height > 0 ? 3 : 0);
			itemContainer.addChild(itemSection);
			itemContainer.height = itemSection.y + itemSection.height;
		}
		section.height += itemContainer.height;
		return section;
	}

	public static ContainerElement createBasicRewardDetail(int crystal, int exp) {
		ContainerElement section = (ContainerElement) UiHelper.getGroup("ui/detailItem/basicReward.json");
		((LabelElement)section.findSwitch("crystal")).setText(Integer.toString(crystal));
		((LabelElement)section.findSwitch("exp")).setText(Integer.toString(exp));
		return section;
	}


	/**
	 * A negative min means the count is unknown and shows the red "not identified" text.
	 * levelIdentified picks the approximate number format over the report count text.
	 */
	public static ContainerElement createTroopCountDetail(int troopId, int min, boolean levelIdentified) {
		ContainerElement section = (ContainerElement) UiHelper.getGroup("ui/detailItem/troopCount.json");
		bindTroopById(section.findChild("troop"), troopId, true);
		if (min >= 0) {
			if (levelIdentified) {
				((LabelElement)section.findSwitch("count")).setText(TextFormatter.formatApprox(min));
			} else {
				((LabelElement)section.findSwitch("count")).setText(TextManager.getText("ui", "report.troopCount", min));
			}
		} else {
			LabelElement switch1 = ((LabelElement) section.findSwitch("count"));
			UiHelper.applyTextStyle(switch1, "redMedium");
			switch1.setText(TextManager.getText("ui", "report.notIdentified"));
		}
		return section;
	}

	/**
	 * Known heroes get the full detail card with compact skills. Unknown heroes get a reduced
	 * layout that shows only level, tiers and type.
	 */
	public static ContainerElement createHeroWatchView(Hero hero, boolean knownHero) {
		ContainerElement section;
		if (knownHero) {
			section = (ContainerElement) UiHelper.getGroup("ui/watch/hero.json");
			UiBinder.resetHeroCard(section);
			section.findChild("heroSelectButton").visible = false;
			UiBinder.bindHeroDetails(section, hero, false, false);
			UiBinder.bindHeroSkills(section, hero, true);
		} else {
			section = (ContainerElement) UiHelper.getGroup("ui/watch/heroNotIdentified.json");
			UiBinder.resetHeroCard(section);
			// When the type id is 0, the troop type comes from indexing TroopType.values() with
			// the hero's exp value; otherwise the hero data's type is used.
			TroopType type = hero.getTypeId() == 0 ? TroopType.values()[hero.getExp()] : hero.getData().type;
			UiBinder.showHeroTiers(section, hero.getLevel(), hero.getRank(), hero.getData().maxRank, type);
		}
		return section;
	}

	/**
	 * Zero counts as an increase: 0 and above use the increase text in black, negatives use the
	 * decrease text in red.
	 */
	private static void showArmyBoostText(LabelElement label, int boost) {
		if (boost >= 0) {
			label.setText(TextManager.getText("ui", "march.army.boost.increase", boost));
			UiHelper.applyTextColor(label, "blackMedium");
		} else {
			label.setText(TextManager.getText("ui", "march.army.boost.decrease", boost));
			UiHelper.applyTextColor(label, "redMedium");
		}
	}

	/**
	 * Binds eight boost labels in pairs of health and attack: potion items, research, the enemy
	 * curse, and the totals.
	 */
	public static void bindBonusSet(UiNode context, Boosts boosts) {
		showArmyBoostText((LabelElement) context.findSwitch("potionHp"),
				boosts.getItemHealth());
		showArmyBoostText((LabelElement) context.findSwitch("potionAp"),
				boosts.getItemAttack());
		showArmyBoostText((LabelElement) context.findSwitch("researchHp"),
				boosts.getResearchHealth());
		showArmyBoostText((LabelElement) context.findSwitch("researchAp"),
				boosts.getResearchAttack());

		showArmyBoostText((LabelElement) context.findSwitch("curseHp"),
				boosts.getEnemyHealth());
		showArmyBoostText((LabelElement) context.findSwitch("curseAp"),
				boosts.getEnemyAttack());

		showArmyBoostText((LabelElement) context.findSwitch("increaseHp"),
				boosts.getTotalHealth());
		showArmyBoostText((LabelElement) context.findSwitch("increaseAp"),
				boosts.getTotalAttack());
	}

	/**
	 * ATTENDANCE_RATE is shown as a percent with two decimals, so 0.8534 gives "85.34%". Battle
	 * efficiency shows two decimals, and the count and might types are cast to int and
	 * number-formatted. Any other type throws GameException, so a new score type needs its own
	 * case here.
	 */
	public static String formatScore(ScoreEntry score) {
		String formatted;
		switch (score.getScoreType()) {
			case ATTENDANCE_RATE:
				formatted = String.format("%.2f%%", ((double) score.value) * 100.0);
				break;
			case BATTLE_EFFICIENCY:
			case BATTLE_EFFICIENCY_WEEKLY:
				formatted = String.format("%.2f", ((double) score.value));
				break;
			case MIGHT:
			case MIGHT_WEEKLY:
			case KILL_MIGHT:
			case KILL_MIGHT_WEEKLY:
			case DEAD_MIGHT:
			case DEAD_MIGHT_WEEKLY:
			case BATTLE:
			case KILL_NORTHLING_MIGHT:
			case KILL_NORTHLING_MIGHT_WEEKLY:
			case CHAT_COUNT:
			case CHAT_COUNT_WEEKLY:
			case KILL_DEVELOPERS_COUNT:
			case KILL_DEVELOPERS_COUNT_WEEKLY:
			case SUPPORT_COUNT:
			case BATTLE_LOG:
			case BATTLE_LOG_WEEKLY:
			case WONDER_DOMINATED_COUNT:
				formatted = TextFormatter.formatNumber((int) score.value);
				break;
			default:
				throw new GameException("Invalid score type");
		}
		return formatted;
	}

	/**
	 * Builds a multi-line text with one line per reward part, in the order heroes, items,
	 * resources, experience, crystal. Names inside a part are comma-separated, and a newline is
	 * added only once earlier text exists. Any non-null hero list adds its line, even an empty
	 * one.
	 */
	public static String formatReward(Reward reward) {
		String desc = "";
		if (reward.troops != null) {
			String heroDesc = "";
			for (Hero h : reward.troops) {
				if (heroDesc.length() > 0)
					heroDesc += ", ";
				heroDesc += h.getName();
			}
			desc += TextManager.getText("ui", "reward.heroes", heroDesc);
		}
		if (reward.items != null) {
			String itemDesc = "";
			for (Map.Entry<Integer,Integer> entry : reward.items.entrySet()) {
				if (itemDesc.length() > 0)
					itemDesc += ", ";
				itemDesc += TextManager.getText("ui", "reward.item", Item.getItem(entry.getKey()).getTitle(), entry.getValue());
			}
			if (desc.length() > 0)
				desc += "\n";
			desc += TextManager.getText("ui", "reward.items", itemDesc);
		}
		if (reward.resource != null) {
			String resDesc = "";
			// Only positive resources are listed, for example wood 500 and gold 20 give the wood
			// label and 500, then the gold label and 20, joined by a comma.
			if (reward.resource.food > 0) {
				if (resDesc.length() > 0)
					resDesc += ", ";
				resDesc += TextManager.getText("ui", "resource.food") + " " + TextFormatter.formatNumber(reward.resource.food);
			}
			if (reward.resource.wood > 0) {
				if (resDesc.length() > 0)
					resDesc += ", ";
				resDesc += TextManager.getText("ui", "resource.wood") + " " + TextFormatter.formatNumber(reward.resource.wood);
			}
			if (reward.resource.stone > 0) {
				if (resDesc.length() > 0)
					resDesc += ", ";
				resDesc += TextManager.getText("ui", "resource.stone") + " " + TextFormatter.formatNumber(reward.resource.stone);
			}
			if (reward.resource.ore > 0) {
				if (resDesc.length() > 0)
					resDesc += ", ";
				resDesc += TextManager.getText("ui", "resource.ore") + " " + TextFormatter.formatNumber(reward.resource.ore);
			}
			if (reward.resource.gold > 0) {
				if (resDesc.length() > 0)
					resDesc += ", ";
				resDesc += TextManager.getText("ui", "resource.gold") + " " + TextFormatter.formatNumber(reward.resource.gold);
			}
			if (desc.length() > 0)
				desc += "\n";
			desc += TextManager.getText("ui", "reward.resource", resDesc);
		}
		if (reward.experience > 0) {
			if (desc.length() > 0)
				desc += "\n";
			desc += TextManager.getText("ui", "reward.xp", reward.experience);
		}
		if (reward.crystal > 0) {
			if (desc.length() > 0)
				desc += "\n";
			desc += TextManager.getText("ui", "reward.crystal", reward.crystal);
		}
		return desc;
	}

	/**
	 * The complete marker shows only for quests that are completed but not yet claimed. The bar
	 * shows the progress ratio and "value/conditionCount".
	 */
	public static void bindQuestItem(Player player, Quest entry, UiNode context, boolean canShowIcons) {
		((LabelElement)context.findSwitch("questTitle")).setText(entry.getTitle());
		context.findChild("complete").visible = !player.getQuests().isClaimed(entry) && player.getQuests().isCompleted(entry);
		ProgressBarElement progress = (ProgressBarElement) context.findChildAs("progress", ProgressBarElement.class);
		progress.progress = player.getQuests().getProgressRatio(entry);
		progress.setLabelText(MessageFormat.format("{0}/{1}", player.getQuests().getProgressValue(entry), entry.conditionCount));
		if (canShowIcons)
			context.findJoint("icon").file = entry.getImageUrl();
	}

	/**
	 * The reward template is read first and then removed from the view. It stays usable for copy()
	 * while no longer being drawn itself. Each copy is placed at the current view height, which
	 * then grows by the copy's height.
	 */
	public static ContainerElement createRankRewardView(int rank, MissionItemBag bag) {
		ContainerElement rankRewardView = (ContainerElement) UiHelper.getGroup("ui/event/rankReward.json");
		rankRewardView.findSwitch("title").setText(TextManager.getText("ui", "mission.reward.title", rank));
		ContainerElement template = (ContainerElement) rankRewardView.findGroup("rewardTemplate");
		rankRewardView.removeChild("rewardTemplate");
		for (Map.Entry<Integer,Integer> entry : bag.items.entrySet()) {
			Item item = Item.getItem(entry.getKey());
			int count = entry.getValue();
			ContainerElement itemView = (ContainerElement) template.copy();
			((LabelElement)itemView.findSwitch("name")).text = item.getTitle();
			((LabelElement)itemView.findSwitch("count")).text = TextManager.getText("ui", "item.count", count);
			((ImageElement)itemView.findJoint("icon")).file = item.getImagePath();
			itemView.y = rankRewardView.height;
			rankRewardView.height += itemView.height;
			rankRewardView.addChild(itemView);
		}
		return rankRewardView;
	}

	/**
	 * Wires a slider to its plus and minus buttons and its text field by actor name. Each of the
	 * four listeners gets the slider, and the value listener also gets the text field.
	 */
	public static void bindSliderControls(Group context, String name, String minusButtonName, String plusButtonName, String dialogName) {
		final Slider slider = (Slider) context.findActor(name);
		final HintTextField dialog = (HintTextField) context.findActor(dialogName);
		slider.addListener(new SliderValueListener(slider, dialog));
		context.findActor(plusButtonName).addListener(new SliderIncrementListener(slider));
		context.findActor(minusButtonName).addListener(new SliderDecrementListener(slider));
		dialog.setTextInputListener(new SliderDialogListener(slider));
	}

	/**
	 * Adds one bonus item row at x 11 and the given y and grows the view by the row height plus a
	 * 6 gap. It returns the y for the next row: a 50-high row at y 100 returns 156.
	 */
	public static float addBonusItem(UiNode mainView, float y, String itemName, int itemCount, String itemId) {
		ContainerElement item = (ContainerElement) UiHelper.getGroup("ui/cash/bonusItem.json");
		((LabelElement) item.findSwitch("itemName")).text = itemName;
		((ImageElement) item.findJoint("itemIcon")).file = itemId;
		((LabelElement) item.findSwitch("itemCount")).text = TextManager.getText("ui", "item.count", itemCount);
		item.x = 11;
		item.y = y;
		mainView.addChild(item);
		float nextY = item.height + 6 + y;
		mainView.height = item.height + 6 + mainView.height;
		return nextY;
	}

}
