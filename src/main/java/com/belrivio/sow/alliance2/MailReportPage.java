/*
 * Builds the detail pane for one mail or one alliance report. The show methods store the player,
 * the mail and its place in an optional list, then rebuild the navigator shell and enable or
 * disable the previous and next buttons. When createPage runs, the stored mail (or, if there is
 * none, the alliance report) is sent by type to a builder that fills the shared header template
 * and stacks content sections with stackField and stackFields, each call passing on a running y.
 * Battle, scout, scouted, transport, reinforcement, mining and march-failed reports share this
 * header path and get a tappable point link; any other mail type is drawn as a letter. The fields
 * must be set by a show method before createPage reads them.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Array;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.alliance3.MailManager;
import com.belrivio.sow.battle.action.BattleScene;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.helper.ItemUtils;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.battle.BattleResult;
import com.belrivio.sow.common.model.battle.Boosts;
import com.belrivio.sow.common.model.battle.CombatSide;
import com.belrivio.sow.common.model.battle.PlayerRecord;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.equipment.HeroData;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.common.model.mail.MailCategory;
import com.belrivio.sow.common.model.mail.MailType;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchSnapshot;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.report.MailReport;
import com.belrivio.sow.common.model.report.MiningMail;
import com.belrivio.sow.common.model.report.ReinforcementMail;
import com.belrivio.sow.common.model.report.ScoutReport;
import com.belrivio.sow.common.model.report.ScoutedMail;
import com.belrivio.sow.common.model.report.TransportMail;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.error.MailText;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.StyledTextImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Page content is produced by createPage from the fields the show methods store; the three
 * listener instances are created once per page and reused on each rebuild.
 */
public class MailReportPage extends TabbedPane {

	Player player;
	/**
	 * Position of report within reports; it is read only while reports is non-null, to decide
	 * which navigation buttons are enabled.
	 */
	int reportIndex;
	MailReport allianceReport;
	Mail report;
	/**
	 * Null when a single mail is shown through showSingle, which makes setupNavigation disable
	 * both buttons.
	 */
	ArrayList<Mail> reports;
	private TapGestureListener prevListener = new PreviousMailListener(this);
	private TapGestureListener nextListener = new NextItemListener(this);

	/**
	 * One shared listener is attached to the point link of every header-based report this page
	 * builds.
	 */
	private TapGestureListener pointLinkListener = new MapJumpListener(this);

	/**
	 * The fields are stored before clear and the shell rebuild, so setupNavigation (which reads
	 * reports and reportIndex) and the later createPage see the new mail; the mail is marked read
	 * as soon as it is opened, and the pane title comes from its category.
	 */
	public void show(Player player, int index, Mail report, ArrayList<Mail> list) {
		this.player = player;
		this.report = report;
		this.reports = list;
		this.reportIndex = index;
		MailManager.markRead(report);
		clear();
		new PaneBuilder(this, PaneButtonType.NAVIGATOR).setTitle(report.getCategory().getLocalizedName()).build(this);
		setupNavigation();
	}

	public void showInList(Player player, Mail report, ArrayList<Mail> list) {
		// indexOf relies on Mail equality; a mail not in the list gives -1, and then nothing is
		// shown and the page keeps its previous content.
		int index = list.indexOf(report);
		if (index != -1) {
			show(player, index, report, list);

		}
	}

	public void showSingle(Player player, Mail report) {
		// Index 0 with a null list: setupNavigation then disables both navigation buttons.
		show(player, 0, report, null);
	}

	/**
	 * Does not mark anything read and leaves report and reports as they are; createPage builds
	 * this alliance report only while report is null.
	 */
	public void showAllianceReport(Player player, MailReport report) {
		this.player = player;
		allianceReport = report;
		clear();
		new PaneBuilder(this, PaneButtonType.NAVIGATOR).setTitle(report.getMailType().category.getLocalizedName()).build(this);
		setupNavigation();

	}

	/**
	 * The 'prev' and 'next' buttons come from the navigator shell just built. Each is enabled only
	 * when a neighbouring index exists: index 0 of 3 disables prev and enables next, and index 2
	 * of 3 does the reverse. Disabling also turns off touch, so a greyed button cannot fire its
	 * listener.
	 */
	private void setupNavigation() {
		Button prev = (Button) findActor("prev");
		Button next = (Button) findActor("next");
		if (reports != null) {
			prev.addListener(prevListener);
			next.addListener(nextListener);

			if (reportIndex - 1 >= 0) {
				prev.setDisabled(false);
				prev.setTouchable(Touchable.enabled);
			} else {
				prev.setDisabled(true);
				prev.setTouchable(Touchable.disabled);
			}
			if (reportIndex + 1 < reports.size()) {
				next.setDisabled(false);
				next.setTouchable(Touchable.enabled);
			} else {
				next.setDisabled(true);
				next.setTouchable(Touchable.disabled);
			}
		} else {
			next.setDisabled(true);
			next.setTouchable(Touchable.disabled);
			prev.setDisabled(true);
			prev.setTouchable(Touchable.disabled);
		}
	}

	/**
	 * Loads the shared mail header template and fills the title, region, time and point lines.
	 * content is cast to the report class that matches type, so callers must pass a matching pair.
	 * Types with no branch here keep the template's own title text.
	 */
	private ContainerElement buildHeader(MailType type, Object content, int time) {
		ContainerElement element = UiHelper.getGroup("ui/mail/base.json");
		LabelElement title = element.findSwitch("title");
		if (type == MailType.SCOUT) {
			title.text = TextManager.getText("ui", "mail.title.scout");
		} else if (type == MailType.SCOUTED) {
			title.text = TextManager.getText("ui", "mail.title.scouted");
		} else if (type == MailType.BATTLE) {
			BattleResult battleReport = (BattleResult) content;
			// The win title is chosen when "the player or the player's alliance owns the attacker"
			// equals battleReport.won. For example, a defending player (false) in a battle whose
			// won is false gets the lime win title.
			if ((battleReport.attack.getOwnerId() == player.ownerId() || battleReport.attack.getOwnerAllianceId() == player.getAllianceId()) == battleReport.won) {
				title.text = TextManager.getText("ui", "mail.title.battle.win");
				UiHelper.applyTextStyle(title, "limeLarge");
			} else {
				title.text = TextManager.getText("ui", "mail.title.battle.lose");
				UiHelper.applyTextStyle(title, "redLarge");
			}
		} else if (type == MailType.MARCH_FAILED) {
			title.text = TextManager.getText("ui", "mail.title.marchFailed");
			UiHelper.applyTextStyle(title, "redLarge");
		} else if (type == MailType.MINE_RESOURCE) {
			MiningMail mail = (MiningMail) content;
			if (mail.finished) {
				title.text = TextManager.getText("ui", "mail.title.finishMining");
			} else {
				title.text = TextManager.getText("ui", "mail.title.startMining");
			}
		} else if (type == MailType.REINFORCEMENT) {
			ReinforcementMail mail = (ReinforcementMail) content;
			if (mail.receiverId == player.ownerId()) {
				title.text = TextManager.getText("ui", "mail.title.receiveReinforce");
			} else {
				title.text = TextManager.getText("ui", "mail.title.sendReinforce");
			}
		} else if (type == MailType.TRANSPORT) {
			TransportMail mail = (TransportMail) content;
			if (mail.receiverId == player.ownerId()) {
				title.text = TextManager.getText("ui", "mail.title.receiveTransport");
			} else {
				title.text = TextManager.getText("ui", "mail.title.sendTransport");
			}
		}

		// Region name and coordinates come from MailText for every type; only the point name below
		// depends on the type.
		element.findSwitch("site").setText(TextManager.getText("ui", "user.region", MailText.getMapName(type, content)));
		element.findSwitch("time").setText(TextFormatter.formatTimeAgo(time));
		String point = "";
		// Only battles fill the point name: a positive defense tile index uses that tile's title,
		// otherwise the defending owner's city name is used; other types pass an empty name.
		if (type == MailType.BATTLE) {
			BattleResult battle = (BattleResult) content;
			point = battle.defense.tileIndex > 0 ? Tile2.fromId(battle.defense.tileIndex).getTitle() : battle.defense.owner.city;
		}
		element.findSwitch("point").setText(TextManager.getText("ui", "mail.pointName", point, MailText.getCoordinateText(type, content)));

		return element;

	}

	/**
	 * Assembles a battle report: header, animation placeholder, loot row, optional item list, the
	 * two side panels, and an unfold panel placed below everything. It then adds the battle scene,
	 * the hero level-up pulses and the hero tap listeners. Actors are looked up by name only after
	 * createGroup has turned the layout into scene2d actors.
	 */
	private Group buildBattleReport(BattleResult battleReport, int time) {
		ContainerElement element = buildHeader(MailType.BATTLE, battleReport, time);
		ContainerElement content = (ContainerElement) element.findChildAs("contentContainer", ContainerElement.class);

		// True whenever the player or the player's alliance owns the attacking side, whatever the
		// outcome; it selects the loot label and which panel gets the owner frame.
		boolean attackerWon = battleReport.attack.getOwnerId() == player.ownerId() || battleReport.attack.getOwnerAllianceId() == player.getAllianceId();
		Resources resource = new Resources();
		// Loot is gathered into a new Resources object; a null resources leaves it as constructed,
		// so the loot row still renders.
		if (battleReport.resources != null) {
			resource.add(battleReport.resources);
		}
		// winner tells whether the player's side won: won is taken as is for the attacking side
		// and inverted for the defending side.
		boolean winner;
		if (battleReport.attack.getOwnerId() != player.ownerId() && battleReport.attack.getOwnerAllianceId() != player.getAllianceId()) {
			winner = !battleReport.won;
		} else {
			winner = battleReport.won;
		}

		// a lost defense shows the resources as losses
		if (!attackerWon && !winner) {
			// Only positive amounts are negated; for example, food 500 becomes -500 while a zero
			// stays zero.
			if (resource.food > 0) {
				resource.food *= -1;
			}
			if (resource.wood > 0) {
				resource.wood *= -1;
			}
			if (resource.ore > 0) {
				resource.ore *= -1;
			}
			if (resource.stone > 0) {
				resource.stone *= -1;
			}
			if (resource.gold > 0) {
				resource.gold *= -1;
			}

		}

		// Empty 670 by 260 placeholder named 'animation'; the BattleScene is added to its actor
		// once the group exists.
		ContainerElement animationHolder = new ContainerElement();
		animationHolder.name = "animation";
		animationHolder.width = 670;
		animationHolder.height = 260;
		float y = 0;

		y = stackField(content, 25, y, 15f, animationHolder);

		// The label depends only on the player's side: the steal text for the attacking side, the
		// rob text otherwise.
		y = stackField(content, 55, y, 15f, buildLootRow(resource, attackerWon ? TextManager.getText("ui", "mail.steal") : TextManager.getText("ui", "mail.rob")));

		if (battleReport.items != null && battleReport.items.size() > 0) {
			y = stackField(content, 55, y, 4, buildHashMapList(battleReport.items));
		}

		// The owner frame is shown on the attacker panel when the player is on the attacking side,
		// and on the defender panel otherwise.
		ContainerElement attackerPanel = buildCorpsPanel(TextManager.getText("ui", "battle.attacker"), battleReport.attack, attackerWon);
		ContainerElement defenderPanel = buildCorpsPanel(TextManager.getText("ui", "battle.defender"), battleReport.defense, !attackerWon);
		// Both panels share one row: the attacker at x 55 and the defender at 55 plus the
		// attacker's width plus 1.
		stackFields(content, 55, y, 1, 11, attackerPanel, defenderPanel);
		// Both panels come from the same template, so their 'heroItem' and 'levelUp' children are
		// renamed per side; without this, the findActor calls below would return the same actor
		// for both sides.
		attackerPanel.findChild("heroItem").name = "attackerHeroItem";
		defenderPanel.findChild("heroItem").name = "defenderHeroItem";
		attackerPanel.findJoint("levelUp").name = "attackerHeroLevelUp";
		defenderPanel.findJoint("levelUp").name = "defenderHeroLevelUp";

		// Grows the header element so it reaches the content container's far edge.
		element.height += content.y + content.height;

		element.name = "summaryContent";
		
		// The outer container lets the header be found by name and moved after the unfold panel is
		// added beneath it.
		ContainerElement container = new ContainerElement();
		container.height = element.height + element.y;
		container.addChild(element);
		
		Group group = container.createGroup(getPage());
		Group tmpHeader = (Group) group.findActor("summaryContent");
		
		
		// The per-troop stat table is built into its own Group but not added to the report here;
		// it is handed to the unfold button's listener along with the other groups.
		ContainerElement statContainer = buildBattleResult(battleReport.attack, battleReport.defense);
		statContainer.x = 55;
		statContainer.height += 20;
		Group statGroup = statContainer.createGroup(content);
		
		
		ContainerElement unfoldContainer = buildUnfoldPanel();
		unfoldContainer.x = 221;
		unfoldContainer.height += 20;
		Group unfoldGroup = unfoldContainer.createGroup(content);
		
		
		
		//LAYOUT Order
		group.addActor(unfoldGroup);
		
		//LAYOUT Height
		group.setHeight(group.getHeight() + unfoldGroup.getHeight());
		//LAYOUT Y Offset
		unfoldGroup.setY(0);
		// With the unfold panel at y 0, the header is lifted by the panel height. For example, a
		// 900 high group with a 120 high panel becomes 1020 high, with the header at y 120.
		tmpHeader.setY(unfoldGroup.getHeight());

		// The listener receives the unfold panel, the outer group, the stat group and the header,
		// so it can work on all four after the layout above.
		unfoldGroup.findActor("unfoldButton").addListener(new SwapGroupListener(this, unfoldGroup, group, statGroup, tmpHeader));
		
		
		
		// The scene is positioned at the origin of the 'animation' placeholder and is given the
		// defending tile's coordinates and whether the player's side won.
		BattleScene scene = BattleScene.create(battleReport.defense.tileX, battleReport.defense.tileY, winner);
		scene.attachListener(new FetchListener(this, battleReport, scene));
		scene.setPosition(0, 0);
		((Group) group.findActor("animation")).addActor(scene);

		// Only level-up markers that buildCorpsPanel made visible start pulsing.
		startLevelUpPulse(group.findActor("attackerHeroLevelUp"));
		startLevelUpPulse(group.findActor("defenderHeroLevelUp"));

		// Hero cards are tappable only for sides that show a hero.
		bindHeroListener(battleReport.attack, (Actor) group.findActor("attackerHeroItem"));
		bindHeroListener(battleReport.defense, (Actor) group.findActor("defenderHeroItem"));

		return group;
	}

	/**
	 * Sides whose isOwnerLocked is false show no hero card and get no listener. Otherwise a Hero
	 * is rebuilt from the owner record's hero id, level and equipment for the detail view.
	 */
	private void bindHeroListener(CombatSide side, Actor actor) {
		if (side.isOwnerLocked()) {
			PlayerRecord player = side.owner;
			Hero hero = Hero.createWithEquipments(player.heroId, player.heroLevel, player.heroEquipment);
			actor.addListener(new OpenDetailListener(this, hero));

		}
	}

	/**
	 * Loops forever: it fades to alpha 0.3 over 0.4 s, then back to 0.8 over 0.5 s. Hidden actors
	 * get no action.
	 */
	private void startLevelUpPulse(Actor actor) {
		if (actor.isVisible()) {
			actor.addAction(Actions.forever(Actions.sequence(Actions.alpha(.3f, .4f), Actions.alpha(.8f, .5f))));
		}

	}

	/**
	 * Each section is shown, or replaced by a 'not identified' placeholder, depending on
	 * scoutReport.level. For example, level 5 on an ordinary tile shows resources, production and
	 * troops with counts, while hero, ministers and embassy stay unidentified. Wonder tiles skip
	 * resources, production, ministers and embassy; NORTHLING tiles also skip the hero section.
	 */
	private Group buildScoutReport(ScoutReport scoutReport, int time) {
		boolean isWonder = scoutReport.getTileType().type == TileType.WONDER;
		boolean isSilo = scoutReport.getTileType().type == TileType.NORTHLING;
		ContainerElement element = buildHeader(MailType.SCOUT, scoutReport, time);
		ContainerElement content = (ContainerElement) element.findChildAs("contentContainer", ContainerElement.class);

		float y = 0;

		if (!isWonder && !isSilo) {
			if (scoutReport.level > 0) {
				y = stackField(content, 55, y, 15, buildLootRow(scoutReport.food, TextManager.getText("ui", "mail.scout.resource")));
			} else {
				y = stackField(content, 55, y, 15, buildNotIdentified(TextManager.getText("ui", "mail.scout.resource")));
			}
		}

		if (!isWonder && !isSilo) {
			if (scoutReport.level >= 3) {
				y = stackField(content, 55, y, 11, buildLootRow(scoutReport.production, TextManager.getText("ui", "mail.scout.production")));
			} else {
				y = stackField(content, 55, y, 15, buildNotIdentified(TextManager.getText("ui", "mail.scout.production")));
			}
		}

		if (scoutReport.level >= 4) {
			if (scoutReport.level == 4) { // troop counts stay hidden at this level
				// This overwrites the counts in the report's own troops map, so after a level 4
				// render this ScoutReport no longer holds the real numbers.
				for (Integer key : scoutReport.troops.keySet()) {
					scoutReport.troops.put(key, Integer.valueOf(-1));
				}
			}

			// Levels 4 to 6 pass true as the count-item flag, and level 7 and above pass false.
			y = stackField(content, 55, y, 11, buildTroopSection(scoutReport.hero, scoutReport.troops, scoutReport.level < 7, isWonder));

		} else {
			y = stackField(content, 55, y, 15, buildNotIdentified(TextManager.getText("ui", "mail.scout.defensive")));
			y = stackField(content, 55, y, 15, buildNotIdentified(TextManager.getText("ui", "mail.scout.offensive")));
		}

		if (!isSilo) {
			if (scoutReport.level >= 6) {
				if (scoutReport.hero != null) {
					// Level 8 and above passes visible true to the hero watch view.
					y = stackField(content, 55, y, 11, buildHeroStatsPanel(scoutReport.hero, scoutReport.level >= 8));

				} else {
					y = stackField(content, 55, y, 11, buildEmptyPanel(TextManager.getText("ui", "mail.scout.hero")));
				}
			} else {
				y = stackField(content, 55, y, 11, buildNotIdentified(TextManager.getText("ui", "mail.scout.hero")));
			}
		}

		if (!isWonder && !isSilo) {
			if (scoutReport.level >= 9) {
				if (scoutReport.heroIds != null && scoutReport.heroIds.size() > 0) {
					y = stackField(content, 55, y, 11, buildMinisterList(scoutReport.heroIds));
				} else {
					y = stackField(content, 55, y, 11, buildEmptyPanel(TextManager.getText("ui", "mail.scout.minister")));
				}
			} else {
				y = stackField(content, 55, y, 11, buildNotIdentified(TextManager.getText("ui", "mail.scout.minister")));
			}
		}

		if (!isWonder && !isSilo) {
			if (scoutReport.level >= 10) {
				// The reinforced figure is the number of entries in troopTotals, or 0 when it is
				// null.
				String reinforceString = TextManager.getText("ui", "mail.scout.reinforced", scoutReport.troopTotals == null ? 0 : scoutReport.troopTotals.size());
				y = stackField(content, 55, y, 11f, buildMessageBox(TextManager.getText("ui", "mail.scout.embassy"), reinforceString));
			} else {
				y = stackField(content, 55, y, 11, buildNotIdentified(TextManager.getText("ui", "mail.scout.embassy")));
			}
		}

		element.height += content.y + content.height;
		return element.createGroup(getPage());

	}

	private Group buildScoutedReport(ScoutedMail scoutedMail, int time) {

		ContainerElement element = buildHeader(MailType.SCOUTED, scoutedMail, time);
		ContainerElement content = (ContainerElement) element.findChildAs("contentContainer", ContainerElement.class);

		float y = 0;

		// The success and failure templates take the city and scenario names in opposite orders.
		y = stackField(content, 57f, y, 4, buildWarningMessage(scoutedMail.succeeded ? TextManager.getText("ui", "mail.scouted.message", scoutedMail.scenarioName, scoutedMail.cityName) : TextManager.getText("ui", "mail.scouted.failed", scoutedMail.cityName, scoutedMail.scenarioName)));
		y = stackField(content, 50, y, 9, buildHeroStatsPanel(scoutedMail.hero, true));

		element.height += content.y + content.height;

		return element.createGroup(getPage());

	}

	/**
	 * The send or receive label comes from comparing the mail's userId with the transport
	 * receiver, while the header title compares the player's ownerId instead.
	 */
	private Group buildTransportReport(Mail mail) {
		TransportMail transportMail = mail.getTransportReport();
		ContainerElement element = buildHeader(mail.getType(), mail.getContent(), mail.time);
		ContainerElement content = (ContainerElement) element.findChildAs("contentContainer", ContainerElement.class);

		float y = 0;

		y = stackField(content, 57f, y, 4, buildConfirmMessage(MailText.getMailPreview(mail)));

		if (mail.userId == transportMail.receiverId) {
			y = stackField(content, 55, y, 9, buildLootRow(transportMail.resources, TextManager.getText("ui", "mail.transport.receive")));
		} else {
			y = stackField(content, 55, y, 9, buildLootRow(transportMail.resources, TextManager.getText("ui", "mail.transport.send")));

		}

		element.height += content.y + content.height;

		return element.createGroup(getPage());

	}

	private Group buildReinforceReport(Mail mail) {

		ContainerElement element = buildHeader(mail.getType(), mail.getContent(), mail.time);
		ContainerElement content = (ContainerElement) element.findChildAs("contentContainer", ContainerElement.class);
		ReinforcementMail reinforcementMail = mail.getReinforcementReport();
		float y = 0;

		y = stackField(content, 55, y, 4, buildConfirmMessage(MailText.getMailPreview(mail)));
		y = stackField(content, 55, y, 9, buildStatList(TextManager.getText("ui", "mail.reinforce.troop"), reinforcementMail.troops));

		element.height += content.y + content.height;

		return element.createGroup(getPage());

	}

	/**
	 * A finished mining mail shows its preview and the collected resources; an unfinished one
	 * shows a warning built from the live march state. The hero panel is added in both cases.
	 */
	private Group buildMiningReport(Mail mail) {
		MiningMail miningMail = mail.getMineResourceReport();
		ContainerElement element = buildHeader(mail.getType(), mail.getContent(), mail.time);
		ContainerElement content = (ContainerElement) element.findChildAs("contentContainer", ContainerElement.class);

		float y = 0;

		if (miningMail.finished) {
			y = stackField(content, 57f, y, 4, buildConfirmMessage(MailText.getMailPreview(mail)));

			y = stackField(content, 55, y, 9, buildLootRow(miningMail.resources, TextManager.getText("ui", "mail.mining.trophy")));

		} else {
			// An uncollected mining mail shows a countdown only while its march is still
			// stationed. With the march's endTime 5000 and a current second of 4400, 600 is formatted.
			March march = player.getCity().getMarch(miningMail.mapId);
			if (march != null && march.getState() == MarchType.STATIONED) {
				y = stackField(content, 57f, y, 4, buildWarningMessage(TextManager.getText("ui", "mail.mining.ing", TextFormatter.formatDuration(march.getRemainingTime()))));
			} else {
				y = stackField(content, 57f, y, 4, buildWarningMessage(TextManager.getText("ui", "mail.mining.finished")));
			}
		}
		y = stackField(content, 50, y, 9, buildHeroStatsPanel(miningMail.hero, true));

		// The troop list is added only when the mining mail lists at least one troop.
		if (miningMail.troops.size() > 0) {
			y = stackField(content, 55, y, 11, buildStatList(TextManager.getText("ui", "mail.mining.troop"), miningMail.troops));
		}

		element.height += content.y + content.height;

		return element.createGroup(getPage());

	}

	/**
	 * The fail template is added as the header's content instead of sections stacked with
	 * stackField.
	 */
	private Group buildMarchFailedReport(Mail mail) {
		MarchSnapshot marchSnapshot = mail.getMarchFailedReport();
		ContainerElement element = buildHeader(mail.getType(), mail.getContent(), mail.time);

		ContainerElement content = UiHelper.getGroup("ui/mail/fail.json");
		// A hero id of 0 or less means no hero: the hero group is removed and the reason group
		// moves by that group's height, so y 300 with a 120 high hero group becomes 180.
		if (marchSnapshot.heroId > 0) {
			HeroData hero = HeroData.findById(marchSnapshot.heroId);
			UiBinder.bindHeroSummaryAtLevel((ContainerElement) content.findChildAs("heroItem", ContainerElement.class), hero, marchSnapshot.heroLevel, false);
			content.findSwitch("heroName").text = hero.getTitle();
			// The 'message' field is filled only when there is a hero; the 'reason' field below is
			// filled in both cases.
			content.findSwitch("message").text = marchSnapshot.getFailReason().getMessage();
		} else {
			content.findChild("reasonGroup").y -= content.findChild("heroGroup").height;
			content.removeChild("heroGroup");
		}
		content.findSwitch("marchType").text = marchSnapshot.getType().getName();
		content.findSwitch("reason").text = marchSnapshot.getFailReason().getMessage();
		content.findSwitch("destination").text = MailText.getCoordinateText(mail.getType(), marchSnapshot);

		ContainerElement contentHolder = (ContainerElement) element.findChildAs("contentContainer", ContainerElement.class);
		contentHolder.addChild(content);
		// The holder grows by the fail content's height first, so the header's growth on the next
		// line includes it.
		contentHolder.height += content.height;
		element.height += contentHolder.y + contentHolder.height;
		return element.createGroup(getPage());

	}

	/**
	 * Letters skip the report header and use their own template. Optional parts (link, gift) are
	 * removed from the layout before actors are created, and listeners are attached only after
	 * applyToContainer has built the actors. The text column is then stacked by hand and placed in
	 * a scroll pane.
	 */
	private Group buildLetterReport(Mail mail) {

		ContainerElement content = UiHelper.getGroup("ui/mail/letter.json");
		content.findSwitch("title").text = MailText.getMailSubject(mail);
		content.findSwitch("message").text = MailText.getMailContent(mail);
		content.findSwitch("from").text = TextManager.getText("ui", "mail.letter.from", MailText.getMailSenderName(mail));
		content.findSwitch("time").text = TextFormatter.formatTimeAgo(mail.time);
		content.findJoint("icon").file = mail.getIconPath();

		String action = MailText.getMailActionText(mail);
		String link = MailText.getMailLink(mail);
		// The link line is kept only when both the action text and the link are non-null.
		boolean hasLink = action != null && link != null;
		if (hasLink) {
			content.findSwitch("link").text = action;
		} else {
			content.removeChild("link");
		}
		// A gift button appears for notices with rewards or for system letters with items; it
		// starts disabled when the player's acquisitions already record this mail's gift.
		boolean hasGift = (mail.getCategory() == MailCategory.NOTICE && mail.getNoticeContent().hasRewards()) || (mail.getType() == MailType.SYSTEM && mail.getSystemLetter().hasItems());
		if (hasGift) {
			content.findSlot("acquireGift").isDisabled = player.getAcquisition().hasMailGift(mail.getId());
		} else {
			content.removeChild("acquireGift");
		}

		PaneGroup paneGroup = new DisabledGuard(this);
		// Reply, forward, ban and delete are enabled only for messages, and their listeners are
		// added below under the same condition.
		content.findSlot("reply").isDisabled = !mail.isMessage();
		content.findSlot("forward").isDisabled = !mail.isMessage();
		content.findSlot("ban").isDisabled = !mail.isMessage();

		content.findSlot("delete").isDisabled = !mail.isMessage() ? true : false;

		// Actors exist only after applyToContainer, so every findActor call and listener comes
		// after it.
		content.applyToContainer(getPage(), paneGroup);

		if (mail.isMessage()) {
			paneGroup.findActor("reply").addListener(new MailSenderListener(this, mail));
			paneGroup.findActor("forward").addListener(new MailForwardListener(this, mail));
			paneGroup.findActor("ban").addListener(new MailReportListener(this, mail));
			paneGroup.findActor("delete").addListener(new MailDeleteListener(this, mail));
		}

		StyledTextImage message = (StyledTextImage) paneGroup.findActor("message");
		// The message height is set to its rendered text height before the stacking loop reads
		// child heights.
		message.setY(0);
		message.setHeight(message.getImageHeight());
		StyledTextImage link2 = (StyledTextImage) paneGroup.findActor("link");
		if (hasLink) {
			link2.setTouchable(Touchable.enabled);
			link2.addListener(new MailDetailListener(this, mail, link));
		}
		if (hasGift) {
			Button claim = (Button) paneGroup.findActor("acquireGift");
			// Centres the claim button in its parent; a 200 wide button in a 600 wide parent goes
			// to x 200.
			claim.setX((claim.getParent().getWidth() - claim.getWidth()) / 2);
			claim.addListener(new GiftClaimListener(this, claim, mail));
		}

		Group h = (Group) paneGroup.findActor("messageContainer");
		Array<Actor> children = h.getChildren();

		float y = 0;

		// Children are stacked bottom-up from last to first, with a 15 unit gap scaled by the
		// minimum screen scale, and the height ends at the top of the first child without a
		// trailing gap. With scale 1 and heights 40, 200 and 30, they land at y 260, 45 and 0, and
		// the height is 300.
		for (int i = children.size - 1; i >= 0; i--) {
			children.get(i).setY(y);
			y += children.get(i).getHeight();
			h.setHeight(y);
			y += 15 * ScreenScale.getMinScale();

		}
		UiHelper.layoutInScrollPane(h);

		return paneGroup;

	}

	/**
	 * Places the nodes in one row at y plus ySpace, each next node shifted right by the previous
	 * width plus xSpace. It adds them to container, sets the container height to the largest y
	 * plus height (or y if nothing is larger) and returns it as the next y. For example, y 100,
	 * ySpace 11 and nodes 200 and 250 high return 361.
	 */
	private float stackFields(ContainerElement container, float x, float y, float xSpace, float ySpace, UiNode... seq) {

		int n = seq.length;
		float yMax = y;
		for (int i = 0; i < n; i++) {
			UiNode node = seq[i];
			node.x = x;
			node.y = y + ySpace;

			container.addChild(node);
			yMax = Math.max(yMax, node.y + node.height);
			x += node.width + xSpace;
		}
		container.height = yMax;

		return yMax;

	}

	/**
	 * Single-node form of stackFields; callers chain the returned value as the y of the next
	 * section.
	 */
	private float stackField(ContainerElement container, float x, float y, float ySpace, UiNode node) {
		return stackFields(container, x, y, 0, ySpace, node);

	}

	private ContainerElement buildHashMapList(HashMap<Integer, Integer> lostTroops) {
		return UiBinder.createAcquiredItemsDetail(lostTroops);
	}

	/**
	 * Fills one side's panel: location, names, troop totals, hero card with boosts, level-up
	 * marker and buff lines. isAlive only toggles the owner frame.
	 */
	private ContainerElement buildCorpsPanel(String title, CombatSide side, boolean isAlive) {
		ContainerElement panel = UiHelper.getGroup("ui/mail/corps.json");
		panel.findChild("ownerFrame").visible = isAlive;
		panel.findSwitch("title").setText(title);
		panel.findSwitch("cityInfo").setText(MailText.formatLocation(side));
		panel.findSwitch("playerName").setText(side.getDisplayName());
		if (side.owner != null && side.owner.allianceName != null) {
			panel.findSwitch("allianceName").setText(side.owner.allianceName);
		} else {
			panel.findSwitch("allianceName").setText(TextManager.getText("ui", "alliance.empty"));
		}
		int hurt = side.hospitalized;
		int total = 0, remain = 0;
		// Totals go over the original troops only; a troop missing from remainingTroops counts as
		// 0 survivors. Dead is what is neither alive nor hospitalized, so 1000 original, 600
		// remaining and 150 hospitalized give 250 dead.
		for (int tId : side.originalTroops.keySet()) {
			total += side.originalTroops.get(tId);
			remain += side.remainingTroops.containsKey(tId) ? side.remainingTroops.get(tId) : 0;
		}

		panel.findSwitch("troops").setText(TextManager.getText("ui", "battle.totalMight", total));
		panel.findSwitch("injured").setText(TextManager.getText("ui", "battle.injuredCount", hurt));
		panel.findSwitch("alive").setText(TextManager.getText("ui", "battle.aliveCount", remain));
		panel.findSwitch("dead").setText(TextManager.getText("ui", "battle.deadCount", total - remain - hurt));

		panel.findChild("hasHero").visible = side.isOwnerLocked();
		panel.findChild("noHero").visible = !side.isOwnerLocked();
		panel.findChild("heroItem").visible = side.isOwnerLocked();
		panel.findChild("heroEmptySlot").visible = !side.isOwnerLocked();
		if (side.isOwnerLocked()) {
			HeroData hero = HeroData.findById(side.owner.heroId);
			panel.findSwitch("exp").setText("+" + String.valueOf(side.owner.exp));
			// The boost is shown divided by 10, so a computed 125 displays as 12.5.
			int boost = Hero.computeBoost(hero, side.owner.heroLevel);
			String text1, text2;
			// Supply heroes show load and mining boosts; other heroes also set the boost target
			// label and show attack and health boosts.
			if (hero.type == TroopType.SUPPLY) {
				text1 = TextManager.getText("ui", "report.hero.loadBoost", boost / 10f);
				text2 = TextManager.getText("ui", "report.hero.miningAmountBoost", boost / 10f);

			} else {
				panel.findSwitch("boostTarget").text = hero.type.getLabel();
				text1 = TextManager.getText("ui", "report.hero.apBoost", boost / 10f);
				text2 = TextManager.getText("ui", "report.hero.hpBoost", boost / 10f);
			}
			panel.findSwitch("primaryBoost").text = text1;
			panel.findSwitch("secondaryBoost").text = text2;
			ContainerElement item = (ContainerElement) panel.findChildAs("heroItem", ContainerElement.class);
			UiBinder.resetHeroCard(item);

			UiBinder.bindHeroSummaryAtLevel(item, hero, side.owner.heroLevel, true);

		} else {

			ContainerElement item = (ContainerElement) panel.findChildAs("heroItem", ContainerElement.class);
			UiBinder.resetHeroCard(item);

		}
		// The level-up marker needs both a shown hero and the owner's heroUp flag, which
		// startLevelUpPulse later checks through visibility.
		panel.findJoint("levelUp").visible = side.isOwnerLocked() && side.owner.heroUp;

		// A missing dominant buff falls back to a new Boosts so the stat lines still render.
		Boosts b = side.dominantBuff == null ? new Boosts() : side.dominantBuff;
		setBoostText(panel.findSwitch("potionStat"), b.getItemHealth(), b.getItemAttack());
		setBoostText(panel.findSwitch("researchStat"), b.getResearchHealth(), b.getResearchAttack());
		setBoostText(panel.findSwitch("curseStat"), b.getEnemyHealth(), b.getEnemyAttack());
		setBoostText(panel.findSwitch("increaseStat"), b.getTotalHealth(), b.getTotalAttack());
		panel.findSwitch("blockBuff").setText(TextManager.getText("ui", "block.damage.format", b.getMeleeBlock(), b.getRiderBlock(), b.getRangedBlock()));

		return panel;

	}

	/**
	 * Zero and positive values use the increase template; negatives use the decrease template with
	 * the value passed as is.
	 */
	private void setBoostText(LabelElement sw, int health, int attack) {
		sw.setText(TextManager.getText("ui", "battle.boost.format", health >= 0 ? TextManager.getText("ui", "battle.boost.increase", health) : TextManager.getText("ui", "battle.boost.decrease", health), attack >= 0 ? TextManager.getText("ui", "battle.boost.increase", attack) : TextManager.getText("ui", "battle.boost.decrease", attack)));

	}

	private ContainerElement buildLootRow(Resources resources, String title) {
		return UiBinder.createTitleSection(title, UiBinder.createResourceDetail(resources), 3);

	}

	private ContainerElement buildUnfoldPanel() {
		ContainerElement unfold = UiHelper.getGroup("ui/mail/unfold.json");
		return unfold;
	}

	/**
	 * Rows follow tier order from ItemUtils.sortByTier. A null Troop from byId is drawn as the
	 * hero row. Since remaining plus dead equals the original count, only troops with a positive
	 * original count get a row. Here dead is every unit not remaining, so hospitalized units are
	 * included.
	 */
	private void fillBattleStats(ContainerElement container, CombatSide side) {

		ArrayList<Troop> list = new ArrayList<>();
		for (int id : side.originalTroops.keySet()) {
			list.add(Troop.byId(id));
		}
		HeroData hero = null;
		if (side.isOwnerLocked()) {
			hero = HeroData.findById(side.owner.heroId);
		}

		ItemUtils.sortByTier(list);

		float y = 0;
		for (Troop troop : list) {
			if (troop != null) {
				int id = troop.getId();
				int remaining = side.remainingTroops.containsKey(id) ? side.remainingTroops.get(id) : 0;
				int dead = side.originalTroops.get(id) - remaining;
				if (remaining + dead > 0) {
					y = stackFields(container, 0, y, 0, 4, buildTroopCounts(id, remaining, dead));
				}

			} else {
				y = stackFields(container, 0, y, 0, 4, buildTroopAliveDeadHero(hero));

			}
		}

	}

	/**
	 * Defender rows are built first so the attacker wrapper can sit 4 units past the defender's
	 * end; a defender at 0 with height 300 puts the wrapper at 304, and the container covers both.
	 */
	private ContainerElement buildBattleResult(CombatSide attack, CombatSide defense) {

		ContainerElement container = UiHelper.getGroup("ui/mail/battleResult.json");

		ContainerElement wrapper = (ContainerElement) container.findChildAs("attackerContainer", ContainerElement.class);
		ContainerElement defender = (ContainerElement) container.findChildAs("defender", ContainerElement.class);
		ContainerElement attacker = (ContainerElement) wrapper.findChildAs("attacker", ContainerElement.class);

		fillBattleStats(defender, defense);
		fillBattleStats(attacker, attack);
		wrapper.y = defender.y + defender.height + 4;
		wrapper.height = attacker.y + attacker.height;
		container.height = wrapper.y + wrapper.height;

		return container;
	}

	private ContainerElement buildTroopCounts(int id, int alive, int dead) {
		ContainerElement troopDetail = UiHelper.getGroup("ui/mail/troopAliveDead.json");
		UiBinder.bindTroopById(troopDetail.findChild("troop"), id, true);
		troopDetail.findSwitch("alive").setText(String.valueOf(alive));
		troopDetail.findSwitch("dead").setText(String.valueOf(dead));
		return troopDetail;

	}

	/**
	 * Uses the alive/dead row template with both counts blanked, so the hero appears as a row
	 * without numbers.
	 */
	private ContainerElement buildTroopAliveDeadHero(HeroData hero) {
		ContainerElement troopDetail = UiHelper.getGroup("ui/mail/troopAliveDead.json");
		UiBinder.bindUnitHeader(troopDetail, hero.getTitle(), hero.getImageUrl(), hero.rank);
		troopDetail.findSwitch("alive").setText("");
		troopDetail.findSwitch("dead").setText("");
		return troopDetail;

	}

	private ContainerElement buildItemIcon(int ident, int count, boolean isDead) {
		return UiBinder.createTroopCountDetail(ident, count, isDead);
	}

	/**
	 * A hero always counts as one unit in the troop list.
	 */
	private ContainerElement buildTroopCountItem(HeroData hero) {
		ContainerElement container = UiHelper.getGroup("ui/detailItem/troopCount.json");
		UiBinder.bindUnitHeader(container, hero.getTitle(), hero.getImageUrl(), hero.rank);
		container.findSwitch("count").setText(String.valueOf(1));
		return container;

	}

	/**
	 * Wall troops go to the defensive box and other troops to the offensive box, in tier order; a
	 * box with no entries is swapped for an empty panel.
	 */
	private ContainerElement buildTroopSection(Hero hero, HashMap<Integer, Integer> troops, boolean isStatVisible, boolean isWonder) {
		ArrayList<Troop> troopList = new ArrayList<>();
		for (int id : troops.keySet()) {
			troopList.add(Troop.byId(id));
		}
		ItemUtils.sortByTier(troopList);

		ContainerElement defensiveBox = UiBinder.createTitle(TextManager.getText("ui", "battle.defensive"));
		ContainerElement offensiveBox = UiBinder.createTitle(TextManager.getText("ui", "battle.offensive"));
		// Rows start one unit inside the title height, so the first row overlaps the title's lower
		// edge.
		float defenseY = defensiveBox.height - 1;
		float attackY = offensiveBox.height - 1;

		boolean hasOffensive = false;
		boolean hasDefensive = false;
		for (Troop troop : troopList) {
			// A troop id with no Troop entry is shown as a one-count hero item in the offensive
			// box; it does not set hasOffensive, so a box holding only that item is still replaced
			// by the empty panel.
			if (troop == null) {
				attackY = stackField(offensiveBox, 0, attackY, 4, buildTroopCountItem(hero.getData()));
			} else if (troop.isWall()) {
				hasDefensive = true;
				defenseY = stackField(defensiveBox, 0, defenseY, 4, buildItemIcon(troop.id, troops.get(troop.id), isStatVisible));
			} else {
				attackY = stackField(offensiveBox, 0, attackY, 4, buildItemIcon(troop.id, troops.get(troop.id), isStatVisible));
				hasOffensive = true;

			}
		}
		if (!hasDefensive) {
			defensiveBox = buildEmptyPanel(TextManager.getText("ui", "battle.defensive"));
		}
		if (!hasOffensive) {
			offensiveBox = buildEmptyPanel(TextManager.getText("ui", "battle.offensive"));
		}

		// Except on wonder tiles, the offensive box is stacked after the defensive box with an 11
		// unit gap and the combined box is returned; wonder tiles get only the offensive box.
		if (!isWonder) {
			stackField(defensiveBox, 0, defensiveBox.height, 11, offensiveBox);
			offensiveBox = defensiveBox;
		}

		return offensiveBox;
	}

	/**
	 * A null map yields just the title; entries follow the map's own key order.
	 */
	private ContainerElement buildStatList(String title, HashMap<Integer, Integer> map) {
		ContainerElement item = UiBinder.createTitle(title);
		if (map != null) {
			float y = item.height - 1;
			for (int troopId : map.keySet()) {
				y = stackField(item, 0, y, 4, buildItemIcon(troopId, map.get(troopId), false));
			}
		}
		return item;
	}

	/**
	 * The message panel is stacked under the title, one unit into it, as in the other titled
	 * lists.
	 */
	private ContainerElement buildMessageBox(String title, String s) {

		ContainerElement item = UiBinder.createTitle(title);

		ContainerElement panel = UiHelper.getGroup("ui/mail/message.json");
		panel.findSwitch("message").setText(s);

		stackField(item, 0, item.height - 1, 4, panel);

		return item;
	}

	private ContainerElement buildConfirmMessage(String title) {
		ContainerElement content = UiHelper.getGroup("ui/mail/confirmMessage.json");
		content.findSwitch("message").setText(title);
		return content;
	}

	private ContainerElement buildWarningMessage(String title) {
		ContainerElement content = UiHelper.getGroup("ui/mail/warningMessage.json");
		content.findSwitch("message").setText(title);
		return content;
	}

	private ContainerElement buildHeroStatsPanel(Hero hero, boolean visible) {
		return UiBinder.createTitledSection(TextManager.getText("ui", "mail.scout.hero"), UiBinder.createHeroWatchView(hero, visible));

	}

	/**
	 * Each hero id becomes a skill row with that hero's buff icon, name and description, indented
	 * 19 units.
	 */
	private ContainerElement buildMinisterList(List<Integer> items) {
		ContainerElement element = UiBinder.createTitle(TextManager.getText("ui", "mail.scout.minister"));
		float y = element.height - 1;

		if (items != null) {
			for (int ident : items) {
				HeroData hero = HeroData.findById(ident);
				ContainerElement detail = UiHelper.getGroup("ui/mail/heroSkill.json");
				detail.findJoint("icon").file = hero.buff.getIconPath();
				detail.findSwitch("skillName").setText(hero.buff.getName());
				detail.findSwitch("skillDesc").setText(hero.buff.getDescription());
				y = stackField(element, 19, y, 12, detail);
			}
		}

		return element;

	}

	private ContainerElement buildNotIdentified(String name) {
		return UiBinder.createTitledSection(name, UiHelper.getGroup("ui/watch/notIdentified.json"));
	}

	private ContainerElement buildEmptyPanel(String name) {
		return UiBinder.createTitleSection(name, UiHelper.getGroup("ui/watch/empty.json"), 3);

	}

	/**
	 * Places the link 10 units right of the point text's rendered width and sizes it to its own
	 * text. For example, point at x 40 with text width 300 puts the link at x 350.
	 */
	private void alignPointLink(Group group) {
		StyledTextImage point = (StyledTextImage) group.findActor("point");
		StyledTextImage link = (StyledTextImage) group.findActor("pointLink");
		link.setX(point.getX() + point.getImageWidth() + 10);
		link.setWidth(link.getImageWidth());
	}

	/**
	 * Enables touch on the link, which the scene2d listener needs in order to receive taps.
	 */
	private Group bindPointLink(Group group) {
		StyledTextImage link = (StyledTextImage) group.findActor("pointLink");
		link.setTouchable(Touchable.enabled);
		link.addListener(pointLinkListener);
		return group;
	}

	/**
	 * Dispatches on mail type; each header-based report then gets its point link aligned and
	 * bound.
	 */
	private Group buildReport(Mail report) {
		Group group;
		switch (report.getType()) {
		case BATTLE:
			group = buildBattleReport(report.getBattleReport(), report.time);
			break;
		case SCOUT:
			group = buildScoutReport(report.getScoutReport(), report.time);
			break;
		case SCOUTED:
			group = buildScoutedReport(report.getScoutedReport(), report.time);
			break;
		case TRANSPORT:
			group = buildTransportReport(report);
			break;
		case REINFORCEMENT:
			group = buildReinforceReport(report);
			break;
		case MINE_RESOURCE:
			group = buildMiningReport(report);
			break;
		case MARCH_FAILED:
			group = buildMarchFailedReport(report);
			break;
		default:
			// Letters are not built from the header template, so the point-link steps below are
			// skipped for them.
			group = buildLetterReport(report);
			return group;
		}
		alignPointLink(group);
		bindPointLink(group);

		return group;
	}

	/**
	 * Only battle, scout and scouted reports are supported here; any other type throws
	 * GameException.
	 */
	private Group buildAllianceReport(MailReport report) {
		Group group;
		switch (report.getMailType()) {
		case BATTLE:
			group = buildBattleReport(report.getBattleResult(), report.time);
			break;
		case SCOUT:
			group = buildScoutReport(report.getScoutReport(), report.time);
			break;
		case SCOUTED:
			group = buildScoutedReport(report.getScoutedMail(), report.time);
			break;
		default:
			throw new GameException("Invalid alliance report type");
		}
		alignPointLink(group);
		bindPointLink(group);

		return group;
	}

	/**
	 * index is not used: a stored mail takes precedence over the alliance report. Letter pages
	 * already come as a PaneGroup, and other report groups are wrapped in an empty page.
	 */
	@Override
	public Page createPage(int index) {
		Group group;
		if (report != null) {

			group = buildReport(report);
		} else {
			group = buildAllianceReport(allianceReport);
		}

		return group instanceof PaneGroup ? (PaneGroup) group : UiHelper.createEmptyPage(group, true);
	}

}
