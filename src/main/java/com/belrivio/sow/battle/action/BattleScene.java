/*
 * Plays back a recorded battle as scene2d actions on a group built from a JSON layout. create and
 * init load the layout and cache the named actors. setBattle starts the intro: leader frames slide
 * in, the vs sprite plays and the units slide into their slots. It also builds one action sequence
 * per event up front, first an optional formation exchange and then each round, while a
 * BattleUnitViews tracker follows the front unit of each row and its remaining count. The intro
 * ends with the turn banner, which calls playNextStep to add the first sequence. After the last
 * sequence, playNextStep shows the win or lose overlay unless instant is set.
 */
package com.belrivio.sow.battle.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.AnimatedImage;
import com.belrivio.sow.widgets.BitmapTextLabel;
import com.belrivio.sow.common.model.battle.HeroArmy;
import com.belrivio.sow.common.model.battle.BattleRecord;
import com.belrivio.sow.common.model.battle.CombatStats;
import com.belrivio.sow.common.model.battle.TroopCount;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.ClipGroup;

import java.util.ArrayList;
import java.util.Random;

/**
 * Build through create, which runs init; setBattle must then follow before anything plays, since
 * steps and unit rows are only filled there.
 */
public class BattleScene extends Group {

	/**
	 * Package-private so the runnables in this package can show the vs sprite and turn group from
	 * inside action sequences.
	 */
	AnimatedImage vsSprite;
	Group turnGroup;
	BitmapTextLabel turnLabel;
	AnimatedImage turnEffect;
	/**
	 * Parent of the leader frames and unit groups, so their positions are in board coordinates.
	 */
	private Group boardGroup;
	private BattleRecord battle;
	/**
	 * Index into steps of the next sequence playNextStep will add; it only grows.
	 */
	private int stepIndex;
	private boolean playerWon;
	/**
	 * When true, showResult adds nothing, so no win or lose overlay appears.
	 */
	private boolean instant;
	private Button playButton;

	/**
	 * Unit groups in troop order for the attacker (left) and defender (right); index 0 is the
	 * front unit, and the tracker's slotCount and troopCount index into these.
	 */
	private ArrayList<Actor> leftUnits;
	private ArrayList<Actor> rightUnits;
	/**
	 * One sequence per battle event, built by buildSteps before playback and added one at a time.
	 */
	private ArrayList<Action> steps;

	private AnimatedImage fightSprite;
	private Image bloodImage;
	private AnimatedImage slashLeft;
	private AnimatedImage slashRight;
	private AnimatedImage shieldLeft;
	private AnimatedImage shieldRight;
	private AnimatedImage firstAttackLeft;
	private AnimatedImage firstAttackRight;
	private AnimatedImage firstHitLeft;
	private AnimatedImage firstHitRight;
	private AnimatedImage bowLeft;
	private AnimatedImage bowRight;
	private AnimatedImage arrowLeft;
	private AnimatedImage arrowRight;
	private BitmapTextLabel damageLeft;
	private BitmapTextLabel damageRight;
	private AnimatedImage deadLeft;
	private AnimatedImage deadRight;
	private AnimatedImage cardLeft;
	private AnimatedImage cardRight;

	/**
	 * x of the front slot on each side; further slots sit unitSpacing apart, leftwards on the left
	 * and rightwards on the right.
	 */
	private final int leftX = 210 - 1;
	private final int rightX = 360 - 1;
	private final int rowY = 47;
	private final int unitSpacing = 103;
	/**
	 * How far off its slot a unit starts before sliding in, and how far a hidden fourth unit
	 * slides when it joins the row.
	 */
	private final int moveDistance = 360;

	public static BattleScene create(int x, int y, boolean isWin) {
		BattleScene battleScene = new BattleScene();
		battleScene.init(x, y, isWin);
		return battleScene;
	}

	/**
	 * Requires create to have run, since init is what finds playButton.
	 */
	public void attachListener(TapGestureListener gestureListener) {
		playButton.addListener(gestureListener);
	}

	private void init(int x, int y, boolean isWin) {
		playerWon = isWin;
		ContainerElement dialogWidget = UiHelper.getGroup("ui/battle/fieldFrame.json");
		// The background joint's file is replaced before applyToContainer, so the built image is
		// the world tile at (x, y).
		dialogWidget.findJoint("background").file = "images_ext/map/world_tile/" + GameServices.getTaskManager().getTileName(x, y) + ".jpg";
		dialogWidget.applyToContainer(RootLayout.STANDARD, this);
		setPosition(0, 0);
		setScale(ScreenScale.getScaleX());
		playButton = (Button) findActor("play");
		boardGroup = (Group) findActor("board");
		vsSprite = (AnimatedImage) findActor("vs");
		turnGroup = (Group) findActor("turn");
		turnLabel = (BitmapTextLabel) turnGroup.findActor("text");
		turnEffect = (AnimatedImage) turnGroup.findActor("effect");
		fightSprite = (AnimatedImage) findActor("fight");
		bloodImage = (Image) findActor("blood");
		slashLeft = (AnimatedImage) findActor("slashLeft");
		slashRight = (AnimatedImage) findActor("slashRight");
		shieldLeft = (AnimatedImage) findActor("shieldLeft");
		shieldRight = (AnimatedImage) findActor("shieldRight");
		firstAttackLeft = (AnimatedImage) findActor("firstAttackLeft");
		firstAttackRight = (AnimatedImage) findActor("firstAttackRight");
		firstHitLeft = (AnimatedImage) findActor("firstHitLeft");
		firstHitRight = (AnimatedImage) findActor("firstHitRight");
		bowLeft = (AnimatedImage) findActor("bowLeft");
		// Bows are taken off the tree here; addRangedHits later attaches them under the striking
		// unit and removes them again.
		bowLeft.remove();
		bowRight = (AnimatedImage) findActor("bowRight");
		bowRight.remove();
		arrowLeft = (AnimatedImage) findActor("arrowLeft");
		arrowRight = (AnimatedImage) findActor("arrowRight");
		damageLeft = (BitmapTextLabel) findActor("damageLeft");
		damageRight = (BitmapTextLabel) findActor("damageRight");
		deadLeft = (AnimatedImage) findActor("deadLeft");
		deadRight = (AnimatedImage) findActor("deadRight");
		cardLeft = (AnimatedImage) findActor("cardLeft");
		cardRight = (AnimatedImage) findActor("cardRight");
	}

	public void setBattle(BattleRecord data) {
		// The intro and unit slides run on their own actors with timers starting now; buildSteps
		// must come after layoutUnits because it reads both unit rows.
		playButton.setVisible(false);
		battle = data;
		addOpeningFrames();
		startVsIntro();
		layoutUnits();
		buildSteps();
	}

	private void addOpeningFrames() {
		// Each frame starts this far off its resting x (6 on the left, 340 on the right), slides
		// in over 0.15 s while oscillating, holds 1 s, slides back and removes itself.
		float offset = ScreenScale.getDesignWidth() / 2f;
		ArmyLeaderFrame left = ArmyLeaderFrame.createForLeader(battle.attacker);
		left.setPosition(-offset + 6, 58);
		left.addAction(Actions.sequence(
				ParallelAction2.of(Actions.moveBy(offset, 0, 0.15f, Interpolation.pow2Out), OscillateAction.create(0.15f, Interpolation.linear)),
				Actions.delay(1f), Actions.moveBy(-offset, 0, 0.15f, Interpolation.pow2In), Actions.removeActor()));
		boardGroup.addActor(left);

		ArmyLeaderFrame right = ArmyLeaderFrame.createForLeader(battle.defender);
		right.setPosition(340 + offset, 58);
		right.addAction(Actions.sequence(
				ParallelAction2.of(Actions.moveBy(-offset, 0, 0.15f, Interpolation.pow2Out), OscillateAction.create(0.15f, Interpolation.linear)),
				Actions.delay(1f), Actions.moveBy(offset, 0, 0.15f, Interpolation.pow2In), Actions.removeActor()));
		boardGroup.addActor(right);
	}

	private void startVsIntro() {
		// After a 0.2 s wait the vs sprite shows and plays; its duration plus 1 s later the turn
		// banner starts. Units start sliding at vs duration + 0.5 s, so the third lands at
		// duration + 1.3 s, just after the banner begins at duration + 1.2 s.
		vsSprite.addAction(Actions.sequence(Actions.delay(0.2f), Actions.run(new ShowVsRunnable(this)), Actions.delay(vsSprite.getDuration() + 1), 
				Actions.run(new TurnBannerRunnable(this))));
	}

	/**
	 * Fades turn_w in over 0.1 s, then shows the turn group while fading turn_w out over 0.5 s;
	 * only after that does PlayNextRunnable start the first step.
	 */
	final void showTurnBanner() {
		Actor turnBackground = findActor("turn_w");
		turnBackground.addAction(Actions.sequence(
				Actions.alpha(1, 0.1f, Interpolation.sine),
				ParallelAction2.of(Actions.run(new ShowTurnRunnable(this)),
				                    Actions.alpha(0, 0.5f, Interpolation.sine)),
				Actions.run(new PlayNextRunnable(this))
		));
	}

	private void layoutUnits() {
		// The left row steps leftwards and slides right into place; the right row mirrors it.
		leftUnits = createUnitRow(battle.attacker, leftX, -unitSpacing, moveDistance, rowY);
		rightUnits = createUnitRow(battle.defender, rightX, unitSpacing, -moveDistance, rowY);
	}

	// Non-negative slots count leftwards from the left anchor, negative ones (via ~) rightwards from the right anchor.
	private float unitX(int side, int adjustment) {
		// Example: side 1 with adjustment 28 gives 209 - 103 - 28 = 78; side -2 gives ~(-2) = 1,
		// so 359 + 103 + adjustment.
		return side >= 0 ? (leftX - side * unitSpacing - adjustment) : rightX + (~side) * unitSpacing + adjustment;
	}

	private ArrayList<Actor> createUnitRow(HeroArmy army, int baseX, int slot, int direction, int y) {
		// Units begin moving half a second before the vs animation would end, measured from
		// setBattle.
		float startDelay = vsSprite.getDuration() + 0.5f;
		ArrayList<Actor> units = new ArrayList<>();
		int tier = 0;
		for (TroopCount troop : army.troops) {
			Group unitGroup = (Group) UnitActorFactory.createTroopUnit(troop.getTroop(), troop.amount).createActor(RootLayout.STANDARD);
			units.add(unitGroup);
			// The first three troops slide in 0.2 s apart from moveDistance off their slot, and
			// their hp bars fill from 0 to 1 just after. Left index 1 starts at 209 - 103 - 360 =
			// -254 and slides 360 to 106.
			if (tier < 3) {
				float delay = 0.2f * tier + startDelay;
				unitGroup.setPosition(baseX + slot * tier - direction, y);
				unitGroup.addAction(Actions.sequence(Actions.delay(delay), Actions.moveBy(direction, 0, 0.4f, Interpolation.pow2Out)));
				ClipGroup hp = (ClipGroup) unitGroup.findActor("hp");
				hp.setProgress(0);
				// Right row bars (positive slot) fill from the right.
				hp.setFromRight(slot > 0);
				hp.addAction(Actions.sequence(Actions.delay(delay + 0.2f), AnimateValueAction.create(1, 0.4f)));
			} else {
				unitGroup.setVisible(false);
				unitGroup.setPosition(baseX + slot * 2 - direction, y);
				ClipGroup hp = (ClipGroup) unitGroup.findActor("hp");
				hp.setProgress(1);
				hp.setFromRight(slot > 0);
			}
			tier++;
		}
		// Added last to first, so the front unit is drawn over those behind it.
		int index = units.size() - 1;
		while (index >= 0) {
			boardGroup.addActor(units.get(index));
			index--;
		}
		return units;
	}

	/**
	 * Every step is computed before playback and tracker state carries from one event to the next,
	 * so each step animates the counts left after the events before it.
	 */
	private void buildSteps() {
		steps = new ArrayList<>();
		ArrayList<Action> frame = new ArrayList<>();
		Random rng = new Random();
		BattleUnitViews tracker = new BattleUnitViews();
		// slotCount and troopCount index each row's front unit; tierCount and typeIndex hold its
		// remaining count, hpRatio and alpha the count it started with, used as the hp bar
		// denominator. An empty army gives 0.
		tracker.slotCount = 0;
		tracker.troopCount = 0;
		tracker.tierCount = battle.attacker.troops.size() > 0 ? battle.attacker.troops.get(0).amount : 0;
		tracker.hpRatio = tracker.tierCount;
		tracker.typeIndex = battle.defender.troops.size() > 0 ? battle.defender.troops.get(0).amount : 0;
		tracker.alpha = tracker.typeIndex;
		// The formation exchange plays only if it exists and both armies have troops; it uses
		// melee hits and has no round title.
		if (battle.formation != null && battle.attacker.troops.size() > 0 && battle.defender.troops.size() > 0) {
			bindEvent(tracker, battle.formation);
			// frame is reused; its contents are copied into a fresh array before the next clear,
			// so each step keeps its own actions.
			frame.clear();
			addMeleeHits(frame, tracker, rng);
			addDeathSwaps(frame, tracker);
			addCompletion(frame);
			Action[] formationSteps = new Action[frame.size()];
			frame.toArray(formationSteps);
			steps.add(Actions.sequence(formationSteps));
		}
		int round = 0;
		while (round < battle.rounds.size()) {
			bindEvent(tracker, battle.rounds.get(round));
			frame.clear();
			addRoundTitle(frame, tracker, round);
			addAttackStep(frame, tracker, rng);
			addRangedHits(frame, tracker, rng);
			addDeathSwaps(frame, tracker);
			addCompletion(frame);
			Action[] roundSteps = new Action[frame.size()];
			frame.toArray(roundSteps);
			steps.add(Actions.sequence(roundSteps));
			round++;
		}
	}

	/**
	 * Each add method reads the groups set here, so this runs first for every event; the indices
	 * used are the tracker's current ones, which addDeathSwaps advances.
	 */
	private void bindEvent(BattleUnitViews tracker, CombatStats event) {
		tracker.unitData = event;
		tracker.heroGroup = (Group) leftUnits.get(tracker.slotCount);
		tracker.heroImage = (Image) tracker.heroGroup.findActor("frame_w");
		tracker.troopGroup = (Group) rightUnits.get(tracker.troopCount);
		tracker.troopImage = (Image) tracker.troopGroup.findActor("frame_w");
	}

	private void addRoundTitle(ArrayList<Action> frame, BattleUnitViews tracker, int round) {
		// Rounds are shown 1-based: round 0 gives "1".
		String roundText = String.valueOf(round + 1);
		frame.add(Actions.run(new RevealPanelTask(this)));
		frame.add(Actions.delay(0.25f));
		frame.add(Actions.run(new SetTextTask(this, roundText)));
	}

	private void addAttackStep(ArrayList<Action> frame, BattleUnitViews tracker, Random rng) {
		// Blood shows if either first flag is set, through NoopAction.select on the same
		// condition.
		boolean hasBlood = tracker.unitData.hasFirstAttackFlag() || tracker.unitData.hasFirstDefenseFlag();
		float bloodAlpha = hasBlood ? 1.0f : 0.0f;
		// The 1.4 s delay sets the step's length, since each Actions.addAction hands its sequence
		// to another actor and finishes at once. Each front unit backs off 30, lunges 60 and
		// returns 30, then its hit effects play. The assignments inside the hp arguments store
		// attackRange and defenseRange as the new remaining counts at build time, which
		// addDeathSwaps then tests for zero.
		frame.add(ParallelAction2.of(Actions.delay(1.4f), Actions.addAction(Actions.sequence(Actions.delay(0.4f), Actions.action(RevealActorAction.class)), fightSprite),
				NoopAction.select(hasBlood, Actions.addAction(Actions.sequence(Actions.delay(0.5f), Actions.alpha(bloodAlpha, 0.05f, Interpolation.pow2Out), Actions.delay(0.3f),
				Actions.alpha(0, 0.3f)), bloodImage)),
				Actions.addAction(Actions.sequence(Actions.moveBy(-30, 0, 0.2f, Interpolation.pow2In), Actions.delay(0.2f), Actions.moveBy(60, 0, 0.1f, Interpolation.pow2Out),
				Actions.delay(0.3f), Actions.moveBy(-30, 0, 0.1f, Interpolation.linear), ParallelAction2.of(
				Actions.addAction(Actions.action(RevealActorAction.class), slashLeft),
				Actions.action(ShakeAction.class).configure(rng, 10, 10, 0.15f),
				NoopAction.select(tracker.unitData.hasSecondAttackFlag(), Actions.addAction(Actions.action(RevealActorAction.class), shieldLeft)),
				Actions.addAction(FloatingNumberAction.create(tracker.unitData.attackDamage, 0.5f, tracker.unitData.hasFirstAttackFlag()), damageLeft),
				Actions.addAction(AnimateValueAction.create((tracker.tierCount = tracker.unitData.attackRange) / tracker.hpRatio, 0.5f), tracker.heroGroup.findActor("hp")),
				Actions.addAction(Actions.sequence(Actions.alpha(1, 0.07f, Interpolation.sine), Actions.alpha(0, 0.16f, Interpolation.sine)), tracker.heroImage),
				Actions.addAction(SetTextAction.create(UnitActorFactory.formatCount(tracker.unitData.attackRange)), tracker.heroGroup.findActor("count")))), tracker.heroGroup),
				Actions.addAction(Actions.sequence(Actions.moveBy(30, 0, 0.2f, Interpolation.pow2In), Actions.delay(0.2f), Actions.moveBy(-60, 0, 0.1f, Interpolation.pow2Out),
				Actions.delay(0.3f), Actions.moveBy(30, 0, 0.1f, Interpolation.linear), ParallelAction2.of(
				Actions.addAction(Actions.action(RevealActorAction.class), slashRight),
				Actions.action(ShakeAction.class).configure(rng, 10, 10, 0.15f),
				NoopAction.select(tracker.unitData.hasSecondDefenseFlag(), Actions.addAction(Actions.action(RevealActorAction.class), shieldRight)),
				Actions.addAction(FloatingNumberAction.create(tracker.unitData.defenseDamage, 0.5f, tracker.unitData.hasFirstDefenseFlag()), damageRight),
				Actions.addAction(AnimateValueAction.create((tracker.typeIndex = tracker.unitData.defenseRange) / tracker.alpha, 0.5f), tracker.troopGroup.findActor("hp")),
				Actions.addAction(Actions.sequence(Actions.alpha(1, 0.07f, Interpolation.sine), Actions.alpha(0, 0.16f, Interpolation.sine)), tracker.troopImage),
				Actions.addAction(SetTextAction.create(UnitActorFactory.formatCount(tracker.unitData.defenseRange)), tracker.troopGroup.findActor("count")))), tracker.troopGroup)));
	}

	/**
	 * Each extras slot is one strike: an enabled slot means a left unit strikes the right front
	 * unit, otherwise a right unit strikes the left front unit. Each strike goes in its own
	 * Actions.after, so it waits for the actions already on the scene.
	 */
	private void addMeleeHits(ArrayList<Action> frame, BattleUnitViews tracker, Random rng) {
		if (tracker.unitData.extras != null) {
			int slots = tracker.unitData.getSlotCount();
			int slot = 0;
			while (slot < slots) {
				boolean isHero = tracker.unitData.isSlotEnabled(slot);
				int unitIndex = tracker.unitData.getSlotMagnitude(slot);
				int damage = tracker.unitData.getSlotDamage(slot);
				int remaining = tracker.unitData.getSlotRange(slot);
				boolean blood = tracker.unitData.hasSlotFlagA(slot);
				boolean shield = tracker.unitData.hasSlotFlagB(slot);
				float bloodAlpha = blood ? 1.0f : 0.0f;

				// target is the striking unit, the one that hops, not the one hit.
				Actor target = isHero ? leftUnits.get(unitIndex) : rightUnits.get(unitIndex);
				AnimatedImage slashFX = isHero ? firstAttackLeft : firstAttackRight;
				Group defenderGroup = isHero ? tracker.troopGroup : tracker.heroGroup;
				Image defenderImage = isHero ? tracker.troopImage : tracker.heroImage;
				AnimatedImage hitFX = isHero ? firstHitRight : firstHitLeft;
				BitmapTextLabel damageLabel = isHero ? damageRight : damageLeft;
				AnimatedImage shieldFX = isHero ? shieldRight : shieldLeft;

				// Shadows the field. The slash effect is jumped by -moveDistance onto the
				// striker's slot x from unitX (28 further out for left strikers), then slides back
				// to its layout x. A slash at x 300 and a slot x of 78 give 222.
				float moveDistance = slashFX.getX() - unitX(tracker.unitData.getSlotValue(slot), isHero ? 28 : 0);
				float progress;
				if (isHero) {
					// A defender already at 0 is not hit again; otherwise the slot's remaining
					// count becomes its count and, over its starting count, the bar target.
					if (tracker.typeIndex == 0) {
						++slot;
						continue;
					}
					tracker.typeIndex = remaining;
					progress = tracker.typeIndex / tracker.alpha;
				} else {
					if (tracker.tierCount == 0) {
						++slot;
						continue;
					}
					tracker.tierCount = remaining;
					progress = tracker.tierCount / tracker.hpRatio;
				}
				// The striker hops 30 up for 1 s; the hit lands on the defender at 1.1 s, and the
				// 1.5 s delay holds the step that long.
				frame.add(Actions.after(ParallelAction2.of(Actions.delay(1.5f), NoopAction.select(blood, Actions.addAction(Actions.sequence(Actions.delay(0.8f), Actions.alpha(bloodAlpha, 0.05f, Interpolation.pow2Out), Actions.delay(0.3f),
				Actions.alpha(0, 0.3f)), bloodImage)), Actions.addAction(Actions.sequence(Actions.moveBy(0, 30, 0.2f, Interpolation.sine), Actions.delay(1f), Actions.moveBy(0, -30, 0.2f, Interpolation.sine)), target),
				Actions.addAction(Actions.sequence(Actions.moveBy(-moveDistance, 0), Actions.delay(0.2f), Actions.visible(true), Actions.alpha(1, 0.2f), Actions.action(RevealActorAction.class), Actions.delay(0.4f), Actions.moveBy(moveDistance, 0, 0.2f, Interpolation.pow2In), Actions.alpha(0, 0.5f), Actions.visible(false)), slashFX),
					Actions.addAction(Actions.sequence(Actions.delay(1.1f), ParallelAction2.of(
							Actions.addAction(Actions.action(RevealActorAction.class), hitFX),
							Actions.action(ShakeAction.class).configure(rng, 10, 10, 0.15f),
							NoopAction.select(shield, Actions.addAction(Actions.action(RevealActorAction.class), shieldFX)),
							Actions.addAction(FloatingNumberAction.create(damage, 0.5f, blood), damageLabel),
							Actions.addAction(AnimateValueAction.create(progress, 0.5f), defenderGroup.findActor("hp")),
							Actions.addAction(Actions.sequence(Actions.alpha(1, 0.07f, Interpolation.sine), Actions.alpha(0, 0.16f, Interpolation.sine)), defenderImage),
							Actions.addAction(SetTextAction.create(UnitActorFactory.formatCount(remaining)), defenderGroup.findActor("count")))), defenderGroup))));
				++slot;
			}
		}
	}

	/**
	 * Reads and skips slots like addMeleeHits, but the striker shows a bow and the arrow hit lands
	 * at 0.8 s.
	 */
	private void addRangedHits(ArrayList<Action> frame, BattleUnitViews tracker, Random rng) {
		if (tracker.unitData.extras != null) {
			int slots = tracker.unitData.getSlotCount();
			int slot = 0;
			while (slot < slots) {
				boolean isHero = tracker.unitData.isSlotEnabled(slot);
				int unitIndex = tracker.unitData.getSlotMagnitude(slot);
				int damage = tracker.unitData.getSlotDamage(slot);
				int remaining = tracker.unitData.getSlotRange(slot);
				boolean blood = tracker.unitData.hasSlotFlagA(slot);
				boolean shield = tracker.unitData.hasSlotFlagB(slot);
				float bloodAlpha = blood ? 1.0f : 0.0f;

				Actor target = isHero ? leftUnits.get(unitIndex) : rightUnits.get(unitIndex);
				AnimatedImage bowFX = isHero ? bowLeft : bowRight;
				Group defenderGroup = isHero ? tracker.troopGroup : tracker.heroGroup;
				Image defenderImage = isHero ? tracker.troopImage : tracker.heroImage;
				AnimatedImage arrowFX = isHero ? arrowRight : arrowLeft;
				BitmapTextLabel damageLabel = isHero ? damageRight : damageLeft;
				AnimatedImage shieldFX = isHero ? shieldRight : shieldLeft;

				float progress;
				if (isHero) {
					if (tracker.typeIndex == 0) {
						++slot;
						continue;
					}
					tracker.typeIndex = remaining;
					progress = tracker.typeIndex / tracker.alpha;
				} else {
					if (tracker.tierCount == 0) {
						++slot;
						continue;
					}
					tracker.tierCount = remaining;
					progress = tracker.tierCount / tracker.hpRatio;
				}
				frame.add(Actions.after(ParallelAction2.of(Actions.delay(1.5f), NoopAction.select(blood, Actions.addAction(Actions.sequence(Actions.delay(0.8f), Actions.alpha(bloodAlpha, 0.05f, Interpolation.pow2Out), Actions.delay(0.3f),
				Actions.alpha(0, 0.3f)), bloodImage)), Actions.addAction(Actions.sequence(Actions.moveBy(0, 30, 0.2f, Interpolation.sine), AddAtPositionAction.create(bowFX, 0, 25), Actions.addAction(Actions.action(RevealActorAction.class), bowFX), Actions.delay(bowFX.getDuration()), Actions.moveBy(0, -30, 0.2f, Interpolation.sine), Actions.removeActor(bowFX)), target),
					Actions.addAction(Actions.sequence(Actions.delay(0.8f), ParallelAction2.of(
							Actions.addAction(Actions.action(RevealActorAction.class), arrowFX),
							Actions.action(ShakeAction.class).configure(rng, 10, 10, 0.15f),
							NoopAction.select(shield, Actions.addAction(Actions.action(RevealActorAction.class), shieldFX)),
							Actions.addAction(FloatingNumberAction.create(damage, 0.5f, blood), damageLabel),
							Actions.addAction(AnimateValueAction.create(progress, 0.5f), defenderGroup.findActor("hp")),
							Actions.addAction(Actions.sequence(Actions.alpha(1, 0.07f, Interpolation.sine), Actions.alpha(0, 0.16f, Interpolation.sine)), defenderImage),
							Actions.addAction(SetTextAction.create(UnitActorFactory.formatCount(remaining)), defenderGroup.findActor("count")))), defenderGroup))));
				++slot;
			}
		}
	}

	private void addDeathSwaps(ArrayList<Action> frame, BattleUnitViews tracker) {
		// Both sides can fall in the same event; each fallen side is handled below.
		if (tracker.tierCount == 0 || tracker.typeIndex == 0) {
			Array<Action> dismissTasks = new Array<>(true, 12, Action.class);
			if (tracker.tierCount == 0) {
				// The dead front unit plays the death effect, then is hidden and the card effect
				// revealed once that effect's duration has passed.
				dismissTasks.add(Actions.addAction(Actions.action(RevealActorAction.class), deadLeft));
				dismissTasks.add(Actions.addAction(Actions.sequence(Actions.delay(deadLeft.getDuration()), Actions.visible(false),
						Actions.addAction(Actions.action(RevealActorAction.class), cardLeft)), tracker.heroGroup));
				int unit = 1;
				// Up to three units behind it move in, 0.2 s apart. The next two shift one slot by
				// unitSpacing; the third was hidden off the row and is shown, then slides
				// moveDistance into slot 2. With fewer units left, the loop stops at the end of
				// the row.
				while (unit <= 3 && tracker.slotCount + unit < leftUnits.size()) {
					int distance = unit == 3 ? moveDistance : unitSpacing;
					Interpolation interpolation = unit == 3 ? Interpolation.pow2Out : Interpolation.sine;
					Actor follower = leftUnits.get(tracker.slotCount + unit);
					dismissTasks.add(Actions.addAction(Actions.sequence(Actions.delay(deadLeft.getDuration() + unit * 0.2f), Actions.visible(true), Actions.moveBy(distance, 0, 0.4f, interpolation)), follower));
					++unit;
				}
				// The next troop becomes the front unit; its amount is both its remaining count
				// and its hp denominator. Past the last troop the counts keep their old values.
				++tracker.slotCount;
				if (tracker.slotCount < battle.attacker.troops.size()) {
					tracker.tierCount = battle.attacker.troops.get(tracker.slotCount).amount;
					tracker.hpRatio = tracker.tierCount;
				}
			}
			if (tracker.typeIndex == 0) {
				dismissTasks.add(Actions.addAction(Actions.action(RevealActorAction.class), deadRight));
				dismissTasks.add(Actions.addAction(Actions.sequence(Actions.delay(deadRight.getDuration()), Actions.visible(false),
						Actions.addAction(Actions.action(RevealActorAction.class), cardRight)), tracker.troopGroup));
				int unit = 1;
				while (unit <= 3 && tracker.troopCount + unit < rightUnits.size()) {
					// Negative distances move right-row units leftwards toward the front.
					int distance = unit == 3 ? -moveDistance : -unitSpacing;
					Interpolation interpolation = unit == 3 ? Interpolation.pow2Out : Interpolation.sine;
					Actor follower = rightUnits.get(tracker.troopCount + unit);
					dismissTasks.add(Actions.addAction(Actions.sequence(Actions.delay(deadRight.getDuration() + unit * 0.2f), Actions.visible(true), Actions.moveBy(distance, 0, 0.4f, interpolation)), follower));
					++unit;
				}
				++tracker.troopCount;
				if (tracker.troopCount < battle.defender.troops.size()) {
					tracker.typeIndex = battle.defender.troops.get(tracker.troopCount).amount;
					tracker.alpha = tracker.typeIndex;
				}
			}
			// Keeps the parallel running at least 1.2 s, since the addAction entries finish at
			// once.
			dismissTasks.add(Actions.delay(1.2f));
			// dismissTasks was created with Action.class, so toArray returns an Action[] the cast
			// accepts.
			frame.add(Actions.after(ParallelAction2.of((Action[]) dismissTasks.toArray())));
		}
	}

	private void addCompletion(ArrayList<Action> frame) {
		// Every step ends with a RefreshTask run, held by Actions.after until the actions already
		// on the scene finish.
		frame.add(Actions.after(Actions.run(new RefreshTask(this))));
	}

	public void setInstant(boolean flag) {
		instant = flag;
	}

	private void showResult() {
		// win_w or lose_w flashes in over 0.2 s and out over 0.5 s, and the lasting win or lose
		// actor appears at 0.2 s; a win also shows twinkle.
		if (!instant) {
			if (playerWon) {
				addAction(ParallelAction2.of(
						Actions.addAction(Actions.sequence(Actions.visible(true), Actions.alpha(1, 0.2f), Actions.alpha(0, 0.5f), Actions.visible(false)), findActor("win_w")),
						Actions.addAction(Actions.sequence(Actions.delay(0.2f), Actions.visible(true)), findActor("win")),
						Actions.addAction(Actions.visible(true), findActor("twinkle"))));
			} else {
				addAction(ParallelAction2.of(
						Actions.addAction(Actions.sequence(Actions.visible(true), Actions.alpha(1, 0.2f), Actions.alpha(0, 0.5f), Actions.visible(false)), findActor("lose_w")),
						Actions.addAction(Actions.sequence(Actions.delay(0.2f), Actions.visible(true)), findActor("lose"))));
			}
		}
	}

	/**
	 * First called when the turn banner ends; each call adds one prebuilt step to this group. Once
	 * stepIndex passes the last step, any further call runs showResult.
	 */
	final void playNextStep() {
		if (stepIndex < steps.size()) {
			addAction(steps.get(stepIndex));
			++stepIndex;
		} else {
			showResult();
		}
	}
}
