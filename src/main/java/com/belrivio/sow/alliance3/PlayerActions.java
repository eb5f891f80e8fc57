/*
 * Carries out the player's in-game actions against one shared, static copy of the current player,
 * city, kingdom map and march tracker, all of which initialize must set before any action runs.
 * Most actions follow the same steps: check local state and throw an ErrorCode exception on
 * failure, change the local city or inventory at once, send the matching request through the
 * network client, then dispatch a GameEvent so models and views refresh. Actions whose result is
 * decided by the server change little or nothing locally and hand a callback object to the request
 * instead. Cash-and-resource purchases check cash first, then spend resources, then spend cash.
 * Server-migration requests chain through handleSyncResult, which picks the next request from an
 * integer type.
 */
package com.belrivio.sow.alliance3;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.ResourceType;
import com.belrivio.sow.common.model.AccountType;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.GachaCost;
import com.belrivio.sow.common.model.MapUser;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.ResearchType;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.common.model.SoundType;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.Research;
import com.belrivio.sow.common.model.TimedUpdate;
import com.belrivio.sow.common.model.alliance.AllianceGift;
import com.belrivio.sow.common.model.battle.BattleBuff;
import com.belrivio.sow.common.model.battle.BattleRecord;
import com.belrivio.sow.common.model.chat.ChatMessage;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.CityStats;
import com.belrivio.sow.common.model.city.ConstructionTask;
import com.belrivio.sow.common.model.city.DefenseSettingsMap;
import com.belrivio.sow.common.model.city.HeroSkill;
import com.belrivio.sow.common.model.city.TrainingTask;
import com.belrivio.sow.common.model.city.TreatmentTask;
import com.belrivio.sow.common.model.city.TroopCountMap;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.common.model.equipment.EquipmentRecipe;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.equipment.HeroValidator;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemEffect;
import com.belrivio.sow.common.model.item.ItemValidator;
import com.belrivio.sow.common.model.item.SpeedupType;
import com.belrivio.sow.common.model.lordskill.LordSkill;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchTarget;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.merchant.MerchantDeal;
import com.belrivio.sow.common.model.merchant.MerchantDealSnapshot;
import com.belrivio.sow.common.model.mission.Contest;
import com.belrivio.sow.common.model.mission.ContestEntry;
import com.belrivio.sow.common.model.mission.Mission;
import com.belrivio.sow.common.model.mission.MissionCategory;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.common.model.quest.QuestCategory;
import com.belrivio.sow.common.model.quest.QuestRewardValidator;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.model.tile.TileMap;
import com.belrivio.sow.common.model.tile.TileSaveData;
import com.belrivio.sow.common.model.tile.TileState;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.common.model.tutorial.TutorialType;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.net.MarchTracker;
import com.belrivio.sow.net.PrefsStore;
import com.belrivio.sow.net.ServerMessageHandler;
import com.belrivio.sow.net.SoundManager;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.ui.dialog.LevelUpDialog;
import com.belrivio.sow.widgets.Toast2;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.visual.GameEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * This class contains all the main actions performed by the player.
 * General pattern:
 * <ul>
 *     <li>
 *         alter the data in player & city & modules
 *     </li>
 *     <li>
 *         call {@link GameServices#getNetworkClient()}
 *     </li>
 *     <li>
 *         signal models/views using {@link GameServices#getResourceManager()}
 *     </li>
 * </ul>
 */
public final class PlayerActions {

  /**
   * Current player, set only by initialize and read by nearly every action. It stays null until
   * initialize runs, and handleLevelUp is the only method here that checks for that.
   */
  static Player player;
  /**
   * City that the actions read and change. initialize takes it from player.getCity(). setCity
   * replaces only this field, while a few methods (sendTransport, teleportToKingdom and the
   * lord-skill, evacuation and merchant actions) go through player.getCity() instead.
   */
  static City city;
  /**
   * Kingdom map held for other code through setKingdom and getKingdom. teleportToKingdom does not
   * read it and asks the task manager for the current map instead.
   */
  private static TileMap kingdom;
  private static int position;
  private static boolean initialized;

  /**
   * Tracks the player's marches. initialize creates a new one each time, and isActiveMode,
   * isBackgroundMode, isDisplayMode and markMarchType all delegate to it, so they must not run
   * before initialize.
   */
  static MarchTracker stateManager;

  static int counter;

  /**
   * Wires the given player into every collaborator. player and city are assigned first because the
   * calls below and any action they may set off read these fields. Calling initialize again
   * replaces the march tracker and rewires the collaborators.
   */
  public static void initialize(Player player, ServerMessageHandler handler) {
    PlayerActions.player = player;
    city = player.getCity();

    stateManager = new MarchTracker();
    stateManager.setState(player);
    Services.initializer.initialize(player.pushToken());
    Services.storeService.getFreeCredit();
    PrefsStore.setUserId(player.ownerId());
    AllianceController.setPlayer(player);
    GameServices.getSessionManager().init(player, handler);
    MailManager.setPlayer(player);
    handler.attachPlayer(player);
    // UserChanged is dispatched only after every collaborator has the new player, so listeners
    // that react to it see a fully wired state.
    GameServices.getResourceManager().dispatch(GameEvent.UserChanged);
    initialized = false;
  }

  public static City getCity() {
    return city;
  }

  public static Player getPlayer() {
    return player;
  }

  public static void setCity(City city) {
    PlayerActions.city = city;
  }

  public static int getPosition() {
    return position;
  }

  public static void setPosition(int position) {
    PlayerActions.position = position;
  }

  public static void setKingdom(TileMap kingdom) {
    PlayerActions.kingdom = kingdom;
  }

  public static TileMap getKingdom() {
    return kingdom;
  }

  /**
   * The city is copied into a local before the request, so the ValidateCallback stays bound to
   * this city even if setCity replaces the field before the reply comes.
   */
  public static void broadcastCity() {
    final City city = PlayerActions.city;
    int id = city.getOwner().getSecond();
    GameServices.getNetworkClient().syncCityResource(new ValidateCallback(city, id));
  }

  /**
   * Checks run in a fixed order: requirements, then affordability, then a busy construction queue.
   * The first failure throws, and nothing has been spent or changed by that point.
   */
  public static void startBuilding(int slotIndex, Building building) {
    if ( !city.meetsRequirement(building.requirement)) {
      throw ErrorCode.GENERAL_PREREQUISITE.toException();
    }

    if ( !city.canAfford(building.cost)) {
      throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
    }
    if (city.construction.isActive()) {
      throw ErrorCode.BUILDING_ALREADY_ON_PROGRESS.toException();
    }

    // Resources are taken before the task starts. Once both have run, the server request and the
    // ConstructionUpdated event (carrying the slot index) follow.
    city.spend(building.cost);
    city.construction.startUpgrade(slotIndex, building);
    GameServices.getNetworkClient().startConstruction(slotIndex, building.id);
    GameServices.getResourceManager().dispatch(GameEvent.ConstructionUpdated, slotIndex);
  }

  /**
   * Demolishing costs nothing. A null building, a building without workers or a busy construction
   * queue each throw before any state changes.
   */
  public static void demolishBuilding(int slotIndex, Building building) {
    if ( building == null) {
      throw ErrorCode.BUILDING_INVALID_FIELD.toException();
    }
    if ( !building.hasWorkers()) {
      throw ErrorCode.BUILDING_UNABLE_DESTROY.toException();
    }
    if ( city.construction.isActive()) {
      throw ErrorCode.BUILDING_ALREADY_ON_PROGRESS.toException();
    }
    city.construction.startDestruct(slotIndex, building);
    GameServices.getNetworkClient().destroyConstruction(slotIndex );
    GameServices.getResourceManager().dispatch(GameEvent.ConstructionUpdated, slotIndex );

  }

  /**
   * Ends the current construction task locally, tells the server, and refreshes the slot the task
   * was working on.
   */
  public static void cancelBuilding() {
    ConstructionTask task = city.construction;
    if (task == null || task.isActive() && task.isReady()) {
      throw ErrorCode.BUILDING_NOT_ON_PROGRESS.toException();
    }

    // The slot id is read before cancel(), so the event carries the slot the task had when this
    // method was called.
    int slotId = city.construction.slotId;
    city.construction.cancel();
    GameServices.getNetworkClient().cancelConstruction();
    GameServices.getResourceManager().dispatch(GameEvent.ConstructionUpdated, slotId);
  }

  /**
   * Pays to finish the running construction at once. The remaining seconds are priced, paid in
   * cash, added to the task as progress and sent to the server.
   */
  public static void finishBuilding() {
    ConstructionTask task = city.construction;
    if (task == null || task.isActive() && task.isReady()) {
      throw ErrorCode.BUILDING_NOT_ON_PROGRESS.toException();
    }

    // A remaining time of 300 seconds or less is finished for free. For example, 300 s costs 0 and
    // 301 s costs priceForSeconds(301). checkCash and spendCash still run with 0, and a remainder
    // of 0 or less does nothing at all.
    int remainder = task.getRemainingTime();
    if (remainder > 0) {
      int amount = 0;
      if (remainder <= 300) {
        amount = 0;
      } else {
        amount = ResourceCost.priceForSeconds(remainder);
      }
      player.getInventory().checkCash(amount);
      player.getInventory().spendCash(amount);
      // Progress is advanced by exactly the remaining time, and the same number of seconds goes to
      // the server, so both sides finish the task at the same moment.
      city.construction.addProgress(remainder);
      GameServices.getNetworkClient().shortenConstruction(remainder);
    }
  }

  /**
   * Builds instantly, paying the building's resource cost plus a cash price. The price is computed
   * from that cost and the city's construction speed before any check runs. The building is added
   * straight to the slot without a construction task, which is why the event is BuildingChanged
   * rather than ConstructionUpdated.
   */
  public static void upgradeBuilding(int slotIndex, Building building) {
    int price = ResourceCost.priceOf(building.cost, city.getConstructSpeed());
    if ( !city.meetsRequirement(building.requirement)) {
      throw ErrorCode.GENERAL_PREREQUISITE.toException();
    }
    if ( !city.canAfford(building.cost)) {
      throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
    }

    // Cash is checked, then resources are spent, then the cash. The same order appears in every
    // mixed cash and resource purchase here.
    player.getInventory().checkCash(price);
    city.spend(building.cost);
    player.getInventory().spendCash(price);
    city.addBuilding(slotIndex, building);
    GameServices.getNetworkClient().instantConstruction(slotIndex, building.id);
    GameServices.getResourceManager().dispatch(GameEvent.BuildingChanged, building);
  }

  /**
   * Builds instantly using items instead of resources. The cash price comes from getCostOf rather
   * than priceOf, resource affordability is not checked, and the cost's item list is checked and
   * consumed with a multiplier of 1. The server learns of it through purchaseConstruction rather
   * than instantConstruction.
   */
  public static void upgradeBuildingWithItem(int slotIndex, Building building) {
    int cost = ResourceCost.getCostOf(building.cost, city.getConstructSpeed());
    if (!city.meetsRequirement(building.requirement)) {
      throw ErrorCode.GENERAL_PREREQUISITE.toException();
    }
    if (!player.getInventory().canAffordAll(building.cost.item, 1)) {
      throw ErrorCode.GENERAL_INSUFFICIENT_ITEM.toException();
    }
    player.getInventory().checkCash(cost);
    player.getInventory().spendCash(cost);
    player.getInventory().consumeItems(building.cost.item, 1);
    city.addBuilding(slotIndex, building);
    GameServices.getNetworkClient().purchaseConstruction(slotIndex, building.id);
    GameServices.getResourceManager().dispatch(GameEvent.BuildingChanged, building);
  }

  /**
   * Disbands troops of one type. Only amounts from 1 up to the city's count pass: with 50 troops,
   * 0 and 51 are rejected and 50 removes them all.
   */
  public static void dismissTroops(Troop troop, int amount) {
    int type = troop.id;
    if (amount <= 0 || amount > city.getTroopCount(type)) {
      throw ErrorCode.GENERAL_OUT_OF_RANGE.toException();
    }
    city.removeTroops(type, amount);
    GameServices.getNetworkClient().dismissTrain(type, amount);
    GameServices.getResourceManager().dispatch(GameEvent.TroopChanged, troop.id);
  }

  /**
   * Starts timed training. The cost is computed for the whole batch by TrainingTask.calculateCost,
   * spent in full, and the task is started with the troop and amount. The TrainUpdated event
   * carries the troop id.
   */
  public static void trainTroops(Troop troop, int amount) {
    if ( !city.meetsRequirement(troop.requirement)) {
      throw ErrorCode.GENERAL_PREREQUISITE.toException();
    }
    ResourceCost cost = TrainingTask.calculateCost(city, troop, amount);

    if ( !city.canAfford(cost)) {
      throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
    }
    city.spend(cost);
    city.training.start(troop, amount);
    GameServices.getNetworkClient().startTrain(troop.id, amount);
    GameServices.getResourceManager().dispatch(GameEvent.TrainUpdated, troop.id);
  }

  /**
   * Finishes training at once for cash. Unlike finishBuilding and speedUpStudy there is no free
   * threshold: every remaining second is priced through priceForSeconds.
   */
  public static void speedUpTraining() {
    TrainingTask task = city.training;
    if (task == null || task.isFinished()) {
      throw ErrorCode.TROOP_NOT_ON_PROGRESS.toException();
    }

    int remainder = task.getRemainingTime();
    if (remainder > 0) {
      int amount = ResourceCost.priceForSeconds(remainder);

      player.getInventory().checkCash(amount);
      player.getInventory().spendCash(amount);
      city.training.accelerate(remainder);
      GameServices.getNetworkClient().shortenTrain(remainder);
    }
  }

  /**
   * Trains instantly. The batch resource cost is checked and spent together with a cash price
   * derived from that cost and the city's training speed. The troops are added straight to the
   * city, and capped quest progress and mission progress are credited at the same time.
   */
  public static void trainTroopsWithGems(Troop troop, int amount) {
    if (!city.meetsRequirement(troop.requirement)) {
      throw ErrorCode.GENERAL_PREREQUISITE.toException();
    }
    ResourceCost cost = TrainingTask.calculateCost(city, troop, amount);
    if (!city.canAfford(cost)) {
      throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
    }
    int price = ResourceCost.priceOf(cost, city.getTrainSpeed());
    player.getInventory().checkCash(price);
    city.spend(cost);
    player.getInventory().spendCash(price);
    city.addTroops(troop.id, amount);
    player.getQuests().addProgressCapped(QuestCategory.TRAIN, troop.id, amount);
    player.getMissions().addTrainProgress(player.getSecond(), troop, amount);
    GameServices.getNetworkClient().instantTrain(troop.id, amount);
    GameServices.getResourceManager().dispatch(GameEvent.TroopChanged, troop.id);
  }

  /**
   * Checks that training is active and not finished. The troop id is read before cancel() so the
   * TrainUpdated event names the troop that was being trained.
   */
  public static void cancelTraining() {
    if (!city.training.isActive() || city.training.isFinished()) {
      throw ErrorCode.TROOP_NOT_ON_PROGRESS.toException();
    }
    int slot = city.training.getTroopId();
    city.training.cancel();
    GameServices.getNetworkClient().cancelTrain();
    GameServices.getResourceManager().dispatch(GameEvent.TrainUpdated, slot);
  }

  /**
   * Same range check and local removal as dismissTroops, but the server is told through
   * dismissTrainUnit.
   */
  public static void recallTroops(Troop troop, int amount) {
    int type = troop.id;
    if (amount <= 0 || amount > city.getTroopCount(type)) {
      throw ErrorCode.GENERAL_OUT_OF_RANGE.toException();
    }
    city.removeTroops(type, amount);
    GameServices.getNetworkClient().dismissTrainUnit(type, amount);
    GameServices.getResourceManager().dispatch(GameEvent.TroopChanged, troop.id);
  }

  /**
   * Wall troops are capped. The current defensive count plus the requested amount must not exceed
   * CityStats.getMaxDefensiveUnits: with 90 units and a cap of 100, 10 more pass and 15 more throw
   * TROOP_EXCEED_MAX_COUNT.
   */
  public static void trainWallTroops(Troop troop, int amount) {
    if (!city.meetsRequirement(troop.requirement)) {
      throw ErrorCode.GENERAL_PREREQUISITE.toException();
    }
    if ((city.getDefensiveUnitCount() + amount) > CityStats.getMaxDefensiveUnits(city)) {
      throw ErrorCode.TROOP_EXCEED_MAX_COUNT.toException();
    }
    ResourceCost cost = TrainingTask.calculateCost(city, troop, amount);
    if (!city.canAfford(cost)) {
      throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
    }
    // The resource cost is spent and the city's separate wallTraining task is started, so wall
    // training runs alongside regular training rather than sharing its queue.
    city.spend(cost);
    city.wallTraining.start(troop, amount);
    GameServices.getNetworkClient().startWall(troop.id, amount);
    GameServices.getResourceManager().dispatch(GameEvent.TrainWallUpdated, troop.id);
  }

  /**
   * Full-price cash speed-up of wall training, with no free threshold, like speedUpTraining.
   */
  public static void speedUpWallTraining() {
    TrainingTask task = city.wallTraining;
    if (task == null || task.isFinished()) {
      throw ErrorCode.TROOP_NOT_ON_PROGRESS.toException();
    }

    int remainder = task.getRemainingTime();
    if (remainder > 0) {
      int amount = ResourceCost.priceForSeconds(remainder);

      player.getInventory().checkCash(amount);
      player.getInventory().spendCash(amount);
      city.wallTraining.accelerate(remainder);
      GameServices.getNetworkClient().shortenWall(remainder);
    }
  }

  /**
   * Instant wall training applies the same defensive-unit cap as trainWallTroops before any cost
   * is checked. After that the flow matches trainTroopsWithGems, except that the server call is
   * instantWall.
   */
  public static void trainWallTroopsWithGems(Troop troop, int amount) {
    if (!city.meetsRequirement(troop.requirement)) {
      throw ErrorCode.GENERAL_PREREQUISITE.toException();
    }
    if ((city.getDefensiveUnitCount() + amount) > CityStats.getMaxDefensiveUnits(city)) {
      throw ErrorCode.TROOP_EXCEED_MAX_COUNT.toException();
    }
    ResourceCost cost = TrainingTask.calculateCost(city, troop, amount);
    if (!city.canAfford(cost)) {
      throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
    }
    int price = ResourceCost.priceOf(cost, city.getTrainSpeed());
    player.getInventory().checkCash(price);
    city.spend(cost);
    player.getInventory().spendCash(price);
    city.addTroops(troop.id, amount);
    player.getQuests().addProgressCapped(QuestCategory.TRAIN, troop.id, amount);
    player.getMissions().addTrainProgress(player.getSecond(), troop, amount);
    GameServices.getNetworkClient().instantWall(troop.id, amount);
    GameServices.getResourceManager().dispatch(GameEvent.TroopChanged, troop.id);
  }

  /**
   * Mirrors cancelTraining for the wall queue: the troop id is read before cancel() and the
   * TrainWallUpdated event carries it.
   */
  public static void cancelWallTraining() {
    if (!city.wallTraining.isActive() || city.wallTraining.isFinished()) {
      throw ErrorCode.TROOP_NOT_ON_PROGRESS.toException();
    }
    int slot = city.wallTraining.getTroopId();
    city.wallTraining.cancel();
    GameServices.getNetworkClient().cancelWall();
    GameServices.getResourceManager().dispatch(GameEvent.TrainWallUpdated, slot);
  }

  /**
   * Starts timed research. A study that is already running reports the same
   * BUILDING_ALREADY_ON_PROGRESS code that a busy construction queue does.
   */
  public static void startStudy(Research research) {
    if (!city.meetsRequirement(research.requirement)) {
      throw ErrorCode.GENERAL_PREREQUISITE.toException();
    }

    if (!city.canAfford(research.cost)) {
      throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
    }

    if (city.study.isActive()) {
      throw ErrorCode.BUILDING_ALREADY_ON_PROGRESS.toException();
    }

    city.spend(research.cost);
    city.study.start(research);
    GameServices.getNetworkClient().startStudy(research.id);
    GameServices.getResourceManager().dispatch(GameEvent.StudyUpdated);
  }

  /**
   * Uses the same 300-second free threshold as finishBuilding: 300 remaining seconds cost 0 and
   * 301 cost priceForSeconds(301). Only isActive is checked here, not isFinished.
   */
  public static void speedUpStudy() {
    if (!city.study.isActive()) {
      throw ErrorCode.RESEARCH_NOT_ON_PROGRESS.toException();
    }

    int remainder = city.study.getRemainingTime();
    if (remainder > 0) {
      int amount = 0;
      if (remainder <= 300) {
        amount = 0;
      } else {
        amount = ResourceCost.priceForSeconds(remainder);
      }
      player.getInventory().checkCash(amount);
      player.getInventory().spendCash(amount);
      city.study.accelerate(remainder);
      GameServices.getNetworkClient().shortenStudy(remainder);
    }
  }

  /**
   * Completes research at once. The city's resources are spent together with a cash price from
   * priceOf; the inventory's cash methods are used despite the method name. The research is added
   * to the city directly and ResearchChanged is dispatched.
   */
  public static void studyWithCrystal(Research research) {
    int price = ResourceCost.priceOf(research.cost, city.getStudySpeed());
    if ( !city.meetsRequirement(research.requirement)) {
      throw ErrorCode.GENERAL_PREREQUISITE.toException();
    }
    if ( !city.canAfford(research.cost)) {
      throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
    }
    player.getInventory().checkCash(price);
    city.spend(research.cost);
    player.getInventory().spendCash(price);
    city.addResearch(research);
    GameServices.getNetworkClient().instantStudy(research.id);
    GameServices.getResourceManager().dispatch(GameEvent.ResearchChanged);
  }

  /**
   * Completes research using cash alone. The price comes from getCostOf, and no resource check or
   * spend takes place. The server is told through purchaseStudy.
   */
  public static void instantStudy(Research research) {
    int price = ResourceCost.getCostOf(research.cost, city.getStudySpeed());
    if ( !city.meetsRequirement(research.requirement)) {
      throw ErrorCode.GENERAL_PREREQUISITE.toException();
    }
    player.getInventory().checkCash(price);
    player.getInventory().spendCash(price);
    city.addResearch(research);
    GameServices.getNetworkClient().purchaseStudy(research.id);
    GameServices.getResourceManager().dispatch(GameEvent.ResearchChanged);
  }

  /**
   * Active-and-not-finished guard as in the other cancels, then the study is cancelled locally and
   * on the server.
   */
  public static void cancelStudy() {
    if (!city.study.isActive() || city.study.isFinished()) {
      throw ErrorCode.RESEARCH_NOT_ON_PROGRESS.toException();
    }
    city.study.cancel();
    GameServices.getNetworkClient().cancelStudy();
    GameServices.getResourceManager().dispatch(GameEvent.StudyUpdated);
  }

  /**
   * Sends an attack, conquest or mining march. A full march queue throws first. The target carries
   * the tile position, meta id, hero id and troop map.
   */
  public static void sendAttack(Hero hero, HashMap<Integer, Integer> troops, Tile tile) {
    if (city.isMarchSlotsFull()) {
      throw ErrorCode.MARCH_QUEUE_FULL.toException();
    }
    March march;
    final MarchTarget target = new MarchTarget(tile.getX(), tile.getY(), tile.getMetaId(), hero.getId(), troops);
    // Before first-time experience (FTE) is completed the server is not contacted at all, and the
    // march is built locally by March.create from the helper's primaryTile.
    if (player.getPreferences().isFteCompleted()) {
      // regular flow: the server is told about the march
      switch (tile.getType()) {
        // For SITE, RESOURCE and WONDER the request goes out before the March object is built. An
        // unsupported tile type reaches default and throws before any request is sent.
        case SITE:
          target.targetId = tile.getOwnerId();
          GameServices.getNetworkClient().attackSite(target);
          march = new March(city, target, MarchType.ATTACK, player.getSecond());
          // Attacking a site always removes the city's protection buff and dispatches
          // CityBuffChanged. NORTHLING and MONSTER marches leave the buff in place.
          if (city.isProtected()) {
            city.removeBuff(ItemEffect.PROTECT_CITY);
            GameServices.getResourceManager().dispatch(GameEvent.CityBuffChanged);
          }
          break;
        case NORTHLING:
          GameServices.getNetworkClient().attackCamp(target);
          march = new March(city, target, MarchType.ATTACK, player.getSecond());
          break;
        case RESOURCE:
          target.targetId = tile.getOwnerId();
          GameServices.getNetworkClient().mineResource(target);
          march = new March(city, target, MarchType.ATTACK, player.getSecond());
          // A resource tile drops protection only when it has an owner. An unowned tile whose
          // owner id is 0 keeps the buff, while an occupied one with, say, id 42 removes it.
          if (city.isProtected() && target.targetId != 0) {
            city.removeBuff(ItemEffect.PROTECT_CITY);
            GameServices.getResourceManager().dispatch(GameEvent.CityBuffChanged);
          }
          break;
        case WONDER:
          GameServices.getNetworkClient().conquerWonder(target);
          // A wonder march has type CONQUER rather than ATTACK, and it always removes protection.
          march = new March(city, target, MarchType.CONQUER, player.getSecond());
          if (city.isProtected()) {
            city.removeBuff(ItemEffect.PROTECT_CITY);
            GameServices.getResourceManager().dispatch(GameEvent.CityBuffChanged);
          }
          break;
        case MONSTER:
          GameServices.getNetworkClient().attackMonster(target);
          march = new March(city, target, MarchType.ATTACK, player.getSecond());
          // A monster target is also registered with the player's acquisition data through
          // activateMonsterTile.
          player.getAcquisition().activateMonsterTile(tile);
          break;
        default:
          throw ErrorCode.MARCH_INVALID_TILE.toException();
      }
      // Quest march progress is credited only in the regular flow. Tutorial marches add nothing to
      // it.
      player.getQuests().addProgress(QuestCategory.MARCH);
    } else {
      // tutorial flow: the march is simulated locally
      switch (tile.getType()) {
        // The tutorial flow accepts only SITE, NORTHLING and RESOURCE. WONDER and MONSTER tiles
        // throw MARCH_INVALID_TILE here.
        case SITE:
          target.targetId = tile.getOwnerId();
          march = March.create(city, GameServices.getTaskManager().getHelper().primaryTile, target, MarchType.ATTACK, player.getSecond());
          break;
        case NORTHLING:
          march = March.create(city, GameServices.getTaskManager().getHelper().primaryTile, target, MarchType.ATTACK, player.getSecond());
          break;
        case RESOURCE:
          march = March.create(city, GameServices.getTaskManager().getHelper().primaryTile, target, MarchType.ATTACK, player.getSecond());
          break;
        default:
          throw ErrorCode.MARCH_INVALID_TILE.toException();
      }
    }
    // Both flows reach this point. The march's army is added to the city before the march itself,
    // the music is updated, and MarchUpdated is dispatched.
    city.addArmy(march.getArmy());
    city.addMarch(march);
    SoundManager.updateMusic();
    GameServices.getResourceManager().dispatch(GameEvent.MarchUpdated);
  }

  /**
   * Sends a scout march without troops, since the troop map is null. SITE, NORTHLING, RESOURCE and
   * WONDER share one path; any other type throws before anything is sent.
   */
  public static void sendScout(Hero hero, Tile tile) {
    if (city.isMarchSlotsFull()) {
      throw ErrorCode.MARCH_QUEUE_FULL.toException();
    }
    March march;
    final MarchTarget target = new MarchTarget(tile.getX(), tile.getY(), tile.getMetaId(), hero.getId(), null);
    switch (tile.getType()) {
      case SITE:
      case NORTHLING:
      case RESOURCE:
      case WONDER:
        target.targetId = tile.getOwnerId();
        if (player.getPreferences().isFteCompleted()) {
          GameServices.getNetworkClient().scout(target);
          march = new March(city, target, MarchType.SCOUT, player.getSecond());
          player.getQuests().addProgress(QuestCategory.MARCH);
          // Protection is removed when the target has an owner or is a wonder. Scouting an unowned
          // resource (owner id 0) keeps it, and a wonder removes it even with owner id 0.
          if (city.isProtected() && (target.targetId != 0 || tile.getType() == TileType.WONDER)) {
            city.removeBuff(ItemEffect.PROTECT_CITY);
            GameServices.getResourceManager().dispatch(GameEvent.CityBuffChanged);
          }
        } else {
          // In the tutorial flow the scout march is built locally, and neither the server nor the
          // quest progress is touched.
          march = March.create(city, GameServices.getTaskManager().getHelper().primaryTile, target, MarchType.SCOUT, player.getSecond());
        }
        city.addArmy(march.getArmy());
        city.addMarch(march);
        GameServices.getResourceManager().dispatch(GameEvent.MarchUpdated);
        break;
      default:
        throw ErrorCode.MARCH_INVALID_TILE.toException();
    }
  }

  /**
   * Ends a stationed or conquering march. The city is copied into a local so every callback
   * receives the city in place at call time. Any other state throws MARCH_INVALID_ID.
   */
  public static void resolveMarch(March march) {
    City city = PlayerActions.city;
    if (march.getState() == MarchType.STATIONED) {
      // A march stationed on a resource tile finishes mining on the server in the regular flow. In
      // the tutorial flow it is sent home locally and MarchUpdated is dispatched at once.
      if (march.getTargetType() == TileType.RESOURCE) {
        if (player.getPreferences().isFteCompleted()) {
          GameServices.getNetworkClient().finishMining(march.getId(), new MarchUpdateCallback(city));
        } else {
          march.returnHome(player.getSecond());
          GameServices.getResourceManager().dispatch(GameEvent.MarchUpdated);
        }
      } else {
        // A march stationed anywhere else is withdrawn as a reinforcement. The CONQUER case below
        // is withdrawn while still under way. Each branch uses its own callback class.
        GameServices.getNetworkClient().withdrawReinforcement(march.getId(), new MarchUpdateCallback2(city));
      }
    } else if (march.getState() == MarchType.CONQUER) {
      GameServices.getNetworkClient().withdrawOnWay(march.getId(), new MarchRefreshCallback(city));
    } else {
      throw ErrorCode.MARCH_INVALID_ID.toException();
    }
  }

  /**
   * Only SITE tiles are accepted. The tile's owner id becomes the reinforcement's target id.
   */
  public static March sendSiteReinforcement(Hero hero, HashMap<Integer, Integer> troops, Tile tile) {
    if (tile.getType() != TileType.SITE) {
      throw ErrorCode.MARCH_INVALID_TILE.toException();
    }
    return sendReinforcement(hero, troops, tile.getOwnerId(), tile.getX(), tile.getY());
  }

  /**
   * Sends reinforcements to the given position. The tile is fetched or loaded for its meta id, the
   * server is told first, and then the March is built and registered. It is returned so chat
   * replies can report its duration.
   */
  public static March sendReinforcement(Hero hero, HashMap<Integer, Integer> troops, int tileId, int x, int y) {
    if (city.isMarchSlotsFull()) {
      throw ErrorCode.MARCH_QUEUE_FULL.toException();
    }
    final MarchTarget target = new MarchTarget(x, y, GameServices.getTaskManager().getOrLoadTile(x, y).getMetaId(), hero.getId(), troops);
    target.targetId = tileId;
    GameServices.getNetworkClient().reinforce(target);
    March march = new March(city, target, MarchType.REINFORCEMENT, player.getSecond());
    city.addArmy(march.getArmy());
    city.addMarch(march);
    player.getQuests().addProgress(QuestCategory.MARCH);
    GameServices.getResourceManager().dispatch(GameEvent.MarchUpdated);
    return march;
  }

  /**
   * A transport must go to an owned site whose owner is in the player's own alliance. A player
   * without an alliance is rejected before the alliance ids are compared.
   */
  public static March sendResourceTransport(Hero hero, Tile tile, HashMap<Integer, Integer> troop, Resources resource) {
    if ( !tile.isOwnedSite()) {
      throw ErrorCode.MARCH_INVALID_TARGET.toException();
    }
    if ( !player.hasAlliance() || (player.getAllianceId() != tile.getOwner().getAllianceId())) {
      throw ErrorCode.MARCH_INVALID_TARGET.toException();
    }
    return sendTransport(hero, tile.getX(), tile.getY(), tile.getOwnerId(), troop, resource);
  }

  /**
   * Validation order: free march slot, affordable non-null resources, non-null troop map, non-null
   * hero. Then the carrying capacity is checked against the resources.
   */
  public static March sendTransport(Hero hero, int x, int y, int tileId, HashMap<Integer, Integer> troop, Resources resource) {
    if (city.isMarchSlotsFull()) {
      throw ErrorCode.MARCH_QUEUE_FULL.toException();
    }
    if (resource == null || !city.canAfford(resource)) {
      throw ErrorCode.MARCH_INVALID_RESOURCE.toException();
    }
    if (troop == null) {
      throw ErrorCode.MARCH_INVALID_TROOP.toException();
    }
    if (hero == null) {
      throw ErrorCode.HERO_INVALID_ID.toException();
    }
    // Capacity is the sum of each troop type's load times its count. For example, 100 troops with
    // load 10 and 40 with load 5 give 1200.
    int load = 0;
    int base = 1000;
    for (Map.Entry<Integer, Integer> entry : troop.entrySet()) {
      int amount = Troop.byId(entry.getKey()).load * entry.getValue();
      load += amount;
    }
    // The summed load goes through multiplyDivide with the factor 1000 plus the hero's load bonus
    // plus 10 per SUPPLY research level, and 1000 as the last argument. A bonus of 50 with SUPPLY
    // level 3 gives a factor of 1080.
    load = CommonUtils.multiplyDivide(load, base + hero.getStatBonus(BattleBuff.INCREASE_LOAD_AMOUNT) + player.getCity().getResearchLevel(ResearchType.SUPPLY) * 10, 1000);
    // A capacity exactly equal to the resource total is accepted. Only a smaller capacity throws
    // MARCH_INVALID_RESOURCE.
    if (load < resource.total()) {
      throw ErrorCode.MARCH_INVALID_RESOURCE.toException();
    }
    final MarchTarget target = new MarchTarget(x, y, GameServices.getTaskManager().getOrLoadTile(x, y).getMetaId(), hero.getId(), troop);
    target.resource = resource;
    target.targetId = tileId;
    // Unlike attacks, the transport march is registered in the city before the server is told
    // about it.
    March march = new March(city, target, MarchType.TRANSPORT, player.getSecond());
    city.addArmy(march.getArmy());
    city.addMarch(march);
    GameServices.getNetworkClient().transport(target);
    // A transport credits both the MARCH quest category and the TRANSPORT mission category.
    player.getQuests().addProgress(QuestCategory.MARCH);
    player.getMissions().addProgress(player.getSecond(), MissionCategory.TRANSPORT);

    GameServices.getResourceManager().dispatch(GameEvent.MarchUpdated);
    return march;
  }

  /**
   * Sends the reinforcement with this id back through the server only. No local state changes
   * here.
   */
  public static void sendBackReinforcement(long id) {
    GameServices.getNetworkClient().sendBackReinforcement(id);
  }

  /**
   * Starts treatment of wounded troops. Affordability is checked before the busy check, so a busy
   * hospital that also lacks resources reports the resource error.
   */
  public static void startTreatment(int type, int amount) {
    final Troop troop = Troop.byId(type);
    ResourceCost cost = TreatmentTask.calculateCost(city, troop, amount);
    if (!city.canAfford(cost)) {
      throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
    }
    if ( city.treatment.isActive()) {
      throw ErrorCode.BUILDING_ALREADY_ON_PROGRESS.toException();
    }

    city.spend(cost);
    city.treatment.start(troop, amount);
    GameServices.getNetworkClient().startTreatment(type, amount);
    GameServices.getResourceManager().dispatch(GameEvent.TreatmentUpdated);
  }

  public static void cancelTreatment() {
    TreatmentTask task = city.treatment;
    if (task == null || task.isActive() && task.isFinished()) {
      throw ErrorCode.TREATMENT_NOT_ON_PROGRESS.toException();
    }
    // The local task is ended through claim(), and the cancellation goes to the server through
    // cancelTreatment.
    city.treatment.claim();
    GameServices.getNetworkClient().cancelTreatment();
    GameServices.getResourceManager().dispatch(GameEvent.TreatmentUpdated);
  }

  /**
   * Full-price cash speed-up of treatment. Unlike the training and study speed-ups, it dispatches
   * TreatmentUpdated itself.
   */
  public static void speedUpTreatment() {
    TreatmentTask task = city.treatment;
    if (task == null || task.isActive() && task.isFinished()) {
      throw ErrorCode.TREATMENT_NOT_ON_PROGRESS.toException();
    }

    int remainder = task.getRemainingTime();
    if (remainder > 0) {
      int amount = ResourceCost.priceForSeconds(remainder);

      player.getInventory().checkCash(amount);
      player.getInventory().spendCash(amount);
      city.treatment.accelerate(remainder);
      GameServices.getNetworkClient().shortenTreatment(remainder);
      GameServices.getResourceManager().dispatch(GameEvent.TreatmentUpdated);
    }
  }

  /**
   * Heals troops at once, paying the treatment resource cost plus a cash price from priceOf and
   * the city's treatment speed. HEAL quest progress is capped, and both the troop and the hospital
   * events carry the troop type.
   */
  public static void healTroops(int type, int amount) {
    Troop troop = Troop.byId(type);
    ResourceCost cost = TreatmentTask.calculateCost(city, troop, amount);
    int price = ResourceCost.priceOf(cost, city.getTreatmentSpeed());

    if (!city.canAfford(cost)) {
      throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
    }

    player.getInventory().checkCash(price);
    city.spend(cost);
    player.getInventory().spendCash(price);
    city.addTroops(type, amount); // move troop out of hospital
    city.removeHospitalized(type, amount); // update number of hospitalised troops
    player.getQuests().addProgressCapped(QuestCategory.HEAL, type, amount);
    GameServices.getNetworkClient().instantTreatment(type, amount);
    GameServices.getResourceManager().dispatch(GameEvent.TroopChanged, type);
    GameServices.getResourceManager().dispatch(GameEvent.HospitalizationsChanged, type);
  }

  /**
   * Cash-only instant heal. The price comes from getCostOf, and no resources are checked or spent.
   * The cost computed above is used only to derive that price.
   */
  public static void healTroopsWithGems(int type, int amount) {
    Troop troop = Troop.byId(type);
    ResourceCost cost = TreatmentTask.calculateCost(city, troop, amount);
    int price = ResourceCost.getCostOf(cost, city.getTreatmentSpeed());

    player.getInventory().checkCash(price);
    player.getInventory().spendCash(price);
    city.addTroops(type, amount); // move troop out of hospital
    city.removeHospitalized(type, amount); // update number of hospitalised troops
    player.getQuests().addProgressCapped(QuestCategory.HEAL, type, amount);
    GameServices.getNetworkClient().purchaseTreatment(type, amount);
    GameServices.getResourceManager().dispatch(GameEvent.TroopChanged, type);
    GameServices.getResourceManager().dispatch(GameEvent.HospitalizationsChanged, type);
  }

  /**
   * Releases hospitalized troops without healing them. Asking for more than are hospitalized
   * throws: with 20 wounded, 20 passes and 21 is rejected.
   */
  public static void dischargeTroops(int type, int amount) {
    if (city.getHospitalizedCount(type) < amount) {
      throw ErrorCode.TREATMENT_INVALID_TROOP_COUNT.toException();
    }
    city.removeHospitalized(type, amount); // update number of hospitalised troops
    GameServices.getNetworkClient().dismissTreatment(type, amount);
    GameServices.getResourceManager().dispatch(GameEvent.HospitalizationsChanged, type);
  }

  /**
   * Starts a timed craft. The craft-cost reduction from the city's hero skill is applied when
   * spending the recipe's resources and is also handed to the craft task, so both use one value.
   * The recyclable equipment ids are consumed locally and sent with the request.
   */
  public static void startEquipmentCraft(EquipmentRecipe recipe, int[] recyclables) {
    recipe.validateCraft(player, recyclables, true, true);
    int reduction = city.getSkillValue(HeroSkill.REDUCE_CRAFT_COST);
    city.spendScaled(recipe.getCost(), 1, reduction);
    player.getInventory().consumeItemIds(recyclables);
    city.getCraft().startCraft(recipe, recyclables, reduction);
    GameServices.getNetworkClient().startEquipmentCraft(recipe.getId(), recyclables);
    GameServices.getResourceManager().dispatch(GameEvent.CraftUpdated);
  }

  /**
   * Cancels the craft only while it is active and not ready, locally first and then on the server.
   */
  public static void cancelCraft() {
    if (!city.getCraft().isActive() || city.getCraft().isReady()) {
      throw ErrorCode.EQUIPMENT_CRAFTING_NOT_ON_PROGRESS.toException();
    }
    city.getCraft().cancel();
    GameServices.getNetworkClient().cancelEquipmentCraft();
    GameServices.getResourceManager().dispatch(GameEvent.CraftUpdated);
  }

  public static void speedUpCraft() {
    if (!city.getCraft().isActive()) {
      throw ErrorCode.EQUIPMENT_CRAFTING_NOT_ON_PROGRESS.toException();
    }
    int remainder = city.getCraft().getRemainingTime();
    if (remainder > 0) {
      int amount = ResourceCost.priceForSeconds(remainder);
      player.getInventory().checkCash(amount);
      // Unlike the other speed-ups, the request goes out between checkCash and spendCash. The task
      // is finished, if ready, after the local speed-up.
      GameServices.getNetworkClient().shortenEquipmentCraft(remainder);
      player.getInventory().spendCash(amount);
      // After the progress is added, update() lets the craft task complete if the added time is
      // enough.
      city.getCraft().addProgress(remainder);
      city.getCraft().update();
    }
  }

  /**
   * Instant craft paid in cash. The cash price comes from the recipe's unreduced cost, while the
   * resources spent are scaled by the skill reduction. The server request goes out before any
   * local spending, and its result goes to the shared defaultCallback.
   */
  public static void craftEquipmentWithCash(EquipmentRecipe recipe, int[] recyclables) {
    recipe.validateCraft(player, recyclables, false, true);
    int reduction = city.getSkillValue(HeroSkill.REDUCE_CRAFT_COST);
    int price = ResourceCost.priceOf(recipe.getCost(), city.getCraftSpeed());
    player.getInventory().checkCash(price);
    GameServices.getNetworkClient().instantEquipmentCraft(player.ownerId(), recipe.getId(), recyclables, defaultCallback);
    player.getInventory().consumeItemIds(recyclables);
    city.spendScaled(recipe.getCost(), 1, reduction);
    player.getInventory().spendCash(price);
    GameServices.getResourceManager().dispatch(GameEvent.EquipmentChanged);
  }

  /**
   * Instant craft without resources. The cash price from getCostWith already includes the skill
   * reduction, and the recipe's resources are not spent.
   */
  public static void craftEquipmentWithItems(EquipmentRecipe recipe, int[] recyclables) {
    recipe.validateCraft(player, recyclables, false, false);
    int reduction = city.getSkillValue(HeroSkill.REDUCE_CRAFT_COST);
    int price = ResourceCost.getCostWith(recipe.getCost(), city.getCraftSpeed(), 1, reduction);
    player.getInventory().checkCash(price);
    GameServices.getNetworkClient().purchaseEquipmentCraft(player.ownerId(), recipe.getId(), recyclables, defaultCallback);
    player.getInventory().consumeItemIds(recyclables);
    player.getInventory().spendCash(price);
    GameServices.getResourceManager().dispatch(GameEvent.EquipmentChanged);
  }

  /**
   * Makes no local change. The server's reply to addEquipmentCraft is handled by the shared
   * defaultCallback.
   */
  public static void equipItem(EquipmentRecipe recipe) {
    GameServices.getNetworkClient().addEquipmentCraft(player.ownerId(), recipe.getId(), defaultCallback);
    GameServices.getResourceManager().dispatch(GameEvent.EquipmentChanged);
  }

  /**
   * Both the hero and the equipment must exist locally. The server is told before the equipment is
   * attached to the hero.
   */
  public static void equipHeroItem(int heroId, int itemId) {
    Hero hero = city.getHero(heroId);
    if (hero == null) {
      throw ErrorCode.HERO_INVALID_ID.toException();
    }
    Equipment equip = player.getInventory().getEquipment(itemId);
    if (equip == null) {
      throw ErrorCode.EQUIPMENT_INVALID_ID.toException();
    }
    GameServices.getNetworkClient().equipItem(heroId, itemId);
    hero.addEquipment(equip);
  }

  /**
   * Combines lower-quality ingredients into the item begin at four for one. steps 3 needs and
   * consumes 12 of the lower ingredient and adds 3 of begin. An item whose quality is 0 has no
   * lower ingredient and is rejected.
   */
  public static void synthesizeIngredient(int begin, int steps) {
    Item item = Item.getItem(begin);
    if (Item.getEquipmentHelper().getQuality(item) == 0) {
      throw ErrorCode.EQUIPMENT_INVALID_INGREDIENTS.toException();
    }
    Item material = Item.getEquipmentHelper().getLowerIngredient(item);
    if (player.getInventory().getItemCount(material.getId()) < steps * 4) {
      throw ErrorCode.EQUIPMENT_NOT_ENOUGH_INGREDIENTS.toException();
    }
    player.getInventory().consumeItem(material.getId(), steps * 4);
    player.getInventory().addItem(begin, steps);
    GameServices.getNetworkClient().combineIngredient(begin, steps);
  }

  /**
   * Checks the equipment exists and then sends a disassembleEquipment request. The caller's
   * callback is wrapped in EquipmentCallback. EquipmentChanged is dispatched at once, before any
   * reply.
   */
  public static void fetchEquipmentDetails(int id, NetCallback<Integer> callback) {
    Equipment equip = player.getInventory().getEquipment(id);
    if (equip == null) {
      throw ErrorCode.EQUIPMENT_INVALID_ID.toException();
    }
    GameServices.getNetworkClient().disassembleEquipment(id, new EquipmentCallback(callback));
    GameServices.getResourceManager().dispatch(GameEvent.EquipmentChanged);
  }

  /**
   * Sells the equipment. It is removed from the inventory and its value is credited to the city as
   * gold through addResourcesGain.
   */
  public static void sellEquipment(int id) {
    Equipment equip = player.getInventory().getEquipment(id);
    if (equip == null) {
      throw ErrorCode.EQUIPMENT_INVALID_ID.toException();
    }
    GameServices.getNetworkClient().sellEquipment(id);
    player.getInventory().removeEquipment(id);
    city.addResourcesGain(Resources.of(ResourceType.GOLD, equip.getValue()));
    GameServices.getResourceManager().dispatch(GameEvent.EquipmentChanged);
  }

  /**
   * Draws one hero. The inventory's autoBuyItem takes the gacha item chosen by the cash flag. The
   * event names the currency used, and the drawn hero reaches the caller through HeroCallback.
   */
  public static void drawHeroGacha(boolean cash, NetCallback<Hero> callback) {
    if (city.isHeroListFull()) {
      throw ErrorCode.GACHA_HERO_FULL.toException();
    }
    player.getInventory().autoBuyItem(GachaCost.gachaTypeFor(cash).getId());
    if (cash) {
      GameServices.getResourceManager().dispatch(GameEvent.CashChanged);
    } else {
      GameServices.getResourceManager().dispatch(GameEvent.CrystalChanged);
    }
    GameServices.getNetworkClient().gachaHero(cash, new HeroCallback(callback));
  }

  /**
   * The ten-draw pays a fixed price in advance: 2000 cash when cash is true, 500 crystals
   * otherwise. The heroes arrive through HeroArrayCallback.
   */
  public static void drawHeroGachaTen(boolean cash, NetCallback<Hero[]> callback) {
    if (city.isHeroListFull()) {
      throw ErrorCode.GACHA_HERO_FULL.toException();
    }
    if (cash) {
      player.getInventory().checkCash(2000);
      player.getInventory().spendCash(2000);
      GameServices.getResourceManager().dispatch(GameEvent.CashChanged);
    } else {
      player.getInventory().checkCrystals(500);
      player.getInventory().spendCrystals(500);
      GameServices.getResourceManager().dispatch(GameEvent.CrystalChanged);
    }
    GameServices.getNetworkClient().gachaHeroBulk(cash, new HeroArrayCallback(callback));
  }

  /**
   * After checkConsumable, the hero is removed from the city and a sellHero request is sent with
   * its id.
   */
  public static void addHero(Hero hero) {
    HeroValidator.checkConsumable(hero);
    city.removeHero(hero);
    GameServices.getNetworkClient().sellHero(hero.getId());
    GameServices.getResourceManager().dispatch(GameEvent.HeroChanged);
  }

  /**
   * Validates, assigns locally, then sends grantHero. removeMinister below mirrors this with
   * releaseMinister and dismissHero.
   */
  public static void assignMinister(Hero hero) {
    HeroValidator.checkCanAssignMinister(city, hero);
    city.assignMinister(hero);
    GameServices.getNetworkClient().grantHero(hero.getId());
    GameServices.getResourceManager().dispatch(GameEvent.HeroChanged);
  }

  public static void removeMinister(Hero hero) {
    HeroValidator.checkIsMinister(hero);
    city.releaseMinister(hero);
    GameServices.getNetworkClient().dismissHero(hero.getId());
    GameServices.getResourceManager().dispatch(GameEvent.HeroChanged);
  }

  /**
   * Sets the squad locally first. The member heroes' ids are then copied into a list in the set's
   * iteration order and sent with the leader's id to upgradeHero.
   */
  public static void setHeroSquad(Hero leader, Set<Hero> heroes) {
    HeroValidator.checkCanUpgrade(leader, heroes);
    city.setSquad(leader, heroes);
    ArrayList<Integer> data = new ArrayList<Integer>();
    for (Hero hero : heroes) {
      data.add(hero.getId());
    }
    GameServices.getNetworkClient().upgradeHero(leader.getId(), data);
    GameServices.getResourceManager().dispatch(GameEvent.HeroChanged);
  }

  /**
   * Makes no local change. HeroReplaceCallback receives the leader and the consumed heroes so the
   * reply can update them.
   */
  public static void evolveHero(Hero leader, Set<Hero> heroes, final NetCallback<Hero> callback) {
    HeroValidator.checkCanEvolve(leader, heroes);
    ArrayList<Integer> data = new ArrayList<Integer>();
    for (Hero hero : heroes) {
      data.add(hero.getId());
    }
    GameServices.getNetworkClient().evolveHero(leader.getId(), data, new HeroReplaceCallback(callback, leader, heroes));
  }

  /**
   * Validation and quest completion use the city passed in, while the reward is built from the
   * player field and applied to the city field.
   */
  public static void claimQuestReward(City city, Quest quest, final NetCallback<Reward> callback) {
    // verify the quest can be rewarded
    QuestRewardValidator.validateReward(city, quest);
    // A reward without a hero is completed and applied locally, and the caller's onSuccess runs
    // before the server request, which is sent with a null callback. A reward that includes a hero
    // waits for QuestRewardCallback instead.
    if (quest.reward.hero == 0) {
      // rewards without a hero are applied locally
      city.getOwner().getQuests().completeQuest(quest);
      Reward reward = Reward.fromCollection(player, quest.reward);
      applyRewards(reward);
      GameServices.getResourceManager().dispatch(GameEvent.QuestRewarded, quest);
      callback.onSuccess(reward);
      GameServices.getNetworkClient().getQuestReward(quest.getId(), null);
    }
    else {
      GameServices.getNetworkClient().getQuestReward(quest.getId(), new QuestRewardCallback(callback, city, quest));
    }

  }

  public static void claimPendingRewards() {
    if (player.getQuests().isDailyReset()) {
      // The id is taken before the reset and handed to ProgressCallback.
      int id = player.getSecond();
      // The daily list is reset before the request. A second call made before the reply
      // therefore finds no reset due and sends nothing.
      player.getQuests().resetDailyQuests(new ArrayList<Integer>());
      GameServices.getNetworkClient().updateDailyQuest(new ProgressCallback(id));
    }
  }

  /**
   * Accepts rates from 0 to 100 inclusive. -1 and 101 throw GENERAL_OUT_OF_RANGE.
   */
  public static void setTaxRate(int taxRate) {
    if (taxRate < 0 || taxRate > 100) {
      throw ErrorCode.GENERAL_OUT_OF_RANGE.toException();
    }
    city.setTaxRate(taxRate);
    GameServices.getNetworkClient().setTaxRate(taxRate);
  }

  public static void buyItem(Item item) {
    ItemValidator.validateSale(player, item);
    player.getInventory().buy(item);
    GameServices.getNetworkClient().buyItem(item.getId());
    GameServices.getResourceManager().dispatch(GameEvent.ItemChanged);
  }

  /**
   * The item's effect is applied to the city before one copy is consumed. CityBuffChanged follows
   * ItemChanged only for production or defense items.
   */
  public static void activateItem(Item item) {
    ItemValidator.validateUse(city, item);
    item.useOn(city);
    player.getInventory().consumeItem(item.getId(), 1);
    GameServices.getNetworkClient().useItem(item.getId());
    GameServices.getResourceManager().dispatch(GameEvent.ItemChanged);
    if (item.isProduction() || item.isDefense()) {
      GameServices.getResourceManager().dispatch(GameEvent.CityBuffChanged);
    }
  }

  /**
   * The box is consumed and ItemChanged dispatched before the request. Its contents reach the
   * caller only through ItemUseCallback.
   */
  public static void useBoxItem(final Item item, final NetCallback<Reward> callback) {
    ItemValidator.validateBoxUse(city, item);
    player.getInventory().consumeItem(item.getId(), 1);
    GameServices.getResourceManager().dispatch(GameEvent.ItemChanged);
    GameServices.getNetworkClient().openItemBox(item.getId(),  new ItemUseCallback(callback, item));
  }

  /**
   * Speed-up items are consumed and applied to the facility chosen by targetType, whose index goes
   * to the server. No GameEvent is dispatched here.
   */
  public static void applyItemEffect(Item item, SpeedupType targetType) {
    ItemValidator.validateSpeedup(city, item, targetType);
    player.getInventory().consumeItem(item.getId(), 1);
    item.applyFacilityBoost(city, targetType);
    GameServices.getNetworkClient().speedupItem(item.getId(), targetType.getIndex());
  }

  /**
   * Applies the flask to the city and spends crystals equal to the item's price. The
   * CrystalChanged event carries the item.
   */
  public static void chargeItemCrystal(Item item) {
    ItemValidator.validateFlaskUse(city, item);
    item.useOn(city);
    player.getInventory().spendCrystals(item.getPrice());
    GameServices.getResourceManager().dispatch(GameEvent.CrystalChanged, item);
    GameServices.getNetworkClient().useFlask(item.getId());
  }

  /**
   * Spends crystals the same way, but does not apply the item locally. The reward comes back
   * through RefreshCallback.
   */
  public static void chargeItemCrystalWithReward(Item item, NetCallback<Reward> callback) {
    ItemValidator.validateFlaskUse(city, item);
    player.getInventory().spendCrystals(item.getPrice());
    GameServices.getResourceManager().dispatch(GameEvent.CrystalChanged, item);
    GameServices.getNetworkClient().openFlaskBox(item.getId(), new RefreshCallback(callback));
  }

  /**
   * autoBuyItem runs on the item before the gacha request is sent. ItemUseRetryCallback receives
   * the caller's callback and the item.
   */
  public static void useItemWithReward(Item item, NetCallback<Reward> callback) {
    ItemValidator.validateGachaUse(player, item);
    player.getInventory().autoBuyItem(item.getId());
    GameServices.getNetworkClient().gachaItem(item.getId(), new ItemUseRetryCallback(callback, item));
  }

  /**
   * Only validation runs locally. The new name is applied by CityRenameCallback, which receives
   * the item and the name. renameUser follows the same pattern.
   */
  public static void renameCity(Item item, String name, NetCallback<Void> callback) {
    ItemValidator.validateCityRename(city, item, name);
    GameServices.getNetworkClient().changeCityName(item.getId(), name, new CityRenameCallback(callback, item, name));
  }

  public static void renameUser(Item item, String name, NetCallback<Void> callback) {
    ItemValidator.validateUserRename(item, name);
    GameServices.getNetworkClient().changeUserName(item.getId(), name, new UserRenameCallback(callback, item, name));
  }

  /**
   * Moves the city to a packed tile index. The old position's timestamp is cleared before the
   * coordinates change and the new one's after, so the task manager forgets both tiles. A null
   * item means nothing is bought or signalled for an item.
   */
  static void moveCity(Item item, int index) {
    GameServices.getTaskManager().clearTimestamp(city.posX, city.posY);
    city.posX = Tile.unpackX(index);
    city.posY = Tile.unpackY(index);
    // The city's tile field is refreshed from the tile at the new coordinates, which is loaded if
    // needed.
    city.tile = GameServices.getTaskManager().getOrLoadTile(city.posX, city.posY).getMetaId();
    if (item != null) {
      player.getInventory().autoBuyItem(item.getId());
    }
    GameServices.getTaskManager().clearTimestamp(city.posX, city.posY);
    GameServices.getResourceManager().dispatch(GameEvent.CityMoved, city);
    if (item != null) {
      // A crystal-priced item dispatches CrystalChanged, and any other item dispatches
      // ItemChanged.
      if (item.isCrystalCurrency()) {
        GameServices.getResourceManager().dispatch(GameEvent.CrystalChanged, item);
      } else {
        GameServices.getResourceManager().dispatch(GameEvent.ItemChanged, item);
      }
    }
    // The watchtower list is refreshed last, after the city already holds its new position.
    refreshWatchtowerData();
  }

  /**
   * Check order: no marches out, an existing SITE tile at the coordinates, that tile unowned, then
   * an item with the TELEPORT_TARGET effect. The city is not moved here; MemberRecordCallback
   * receives the item and the caller's callback.
   */
  public static void teleportToTile(Item item, int x, int y, NetCallback<Integer> callback) {
    if (city.hasMarches()) {
      throw ErrorCode.ITEM_TELEPORT_DURING_MARCH.toException();
    }
    Tile tile = GameServices.getTaskManager().getOrLoadTile(x, y);
    if (tile == null || tile.getType() != TileType.SITE) {
      throw ErrorCode.WORLD_INVALID_TILE.toException();
    }
    if (tile.isOwned()) {
      throw ErrorCode.WORLD_ALREADY_OWNED.toException();
    }
    if (item.getEffect() != ItemEffect.TELEPORT_TARGET) {
      throw ErrorCode.ITEM_NOT_EXIST.toException();
    }
    GameServices.getNetworkClient().moveTargetItem(item.getId(), x, y, new MemberRecordCallback(callback, item));
  }

  /**
   * Random teleport needs no marches out and a TELEPORT_RANDOM item. The move itself happens after
   * the reply, through RecordAndForwardCallback.
   */
  public static void teleportRandomly(Item item, NetCallback<Integer> callback) {
    if (city.hasMarches()) {
      throw ErrorCode.ITEM_TELEPORT_DURING_MARCH.toException();
    }
    if (item.getEffect() != ItemEffect.TELEPORT_RANDOM) {
      throw ErrorCode.ITEM_NOT_EXIST.toException();
    }
    GameServices.getNetworkClient().moveRandomItem(item.getId(), new RecordAndForwardCallback(item, callback));
  }

  public static boolean isActiveMode() {
    return stateManager.hasActiveMarches();
  }

  public static boolean isBackgroundMode() {
    return stateManager.isAttacking();
  }

  public static boolean isDisplayMode() {
    return stateManager.isTransporting();
  }

  /**
   * One shared callback instance that handles every craft reply in this class.
   */
  public static NetCallback<Equipment> defaultCallback = new CraftCallback();

  public static void markMarchType(MarchType type) {
    stateManager.markMarchType(type);
  }

  /**
   * The server time is read before the request and passed to the callback along with the reply.
   * The watchtower's level is what is sent to the server.
   */
  public static void refreshWatchtowerData() {
    int time = GameClock.getServerSeconds();
    int level = city.getBuildingLevel(BuildingType.WATCHTOWER);
    GameServices.getNetworkClient().getObservedMarches(level, new UnitArrayCallback(time));
  }

  /**
   * Same request as refreshWatchtowerData, but the marches are forwarded to the caller's callback
   * together with the request time.
   */
  public static void fetchWatchtowerMarches(final NetCallback<March[]> callback) {
    int time = GameClock.getServerSeconds();
    int level = city.getBuildingLevel(BuildingType.WATCHTOWER);
    GameServices.getNetworkClient().getObservedMarches(level, new UnitArrayForwardCallback(callback, time));
  }

  /**
   * Adding is refused once the bookmark count reaches MapUser.DEFAULT_CAPACITY, so a list already
   * at capacity cannot grow. The position and names sent come from the MapUser built from the
   * tile.
   */
  public static void addBookmark(Tile tile) {
    if (player.getPreferences().getBookmarks().size() >= MapUser.DEFAULT_CAPACITY) {
      throw ErrorCode.WORLD_BOOKMARK_FULL.toException();
    }
    MapUser user = new MapUser(tile);
    player.getPreferences().addBookmark(user);
    GameServices.getNetworkClient().addBookmark(user.posX, user.posY, user.userName, user.displayName);
  }

  public static void removeBookmark(int first, int second) {
    player.getPreferences().removeBookmark(first, second);
    GameServices.getNetworkClient().removeBookmark(first, second);
  }

  /**
   * Only sends updateTransaction. Everything else is left to CashChangedCallback.
   */
  public static void resetProgress() {
    GameServices.getNetworkClient().updateTransaction(new CashChangedCallback());
  }

  public static void claimAllianceGift(AllianceGift gift) {
    // When addAllianceGift returns false, nothing is sent or credited and no error is thrown.
    if (player.getAcquisition().addAllianceGift(gift.id, gift.expireTime, GameClock.getServerSeconds())) {
      // The request is sent, and the gift's crystals and one of its item are credited locally at
      // once, without waiting for a reply.
      GameServices.getNetworkClient().acquireAllianceGift(gift.id);
      player.getInventory().addCrystals(gift.crystalAmount);
      player.getInventory().addItem(gift.itemId, 1);
      GameServices.getResourceManager().dispatch(GameEvent.AllianceGiftUpdated, gift);
    }
  }

  /**
   * Claims a periodic wonder reward. The request is sent, the reward is claimed locally through
   * acquisition data for the tile built from type, and a toast shows the formatted result.
   */
  public static void showKingdomInfo(int type) {
    Tile2 tile = Tile2.fromId(type);
    GameServices.getNetworkClient().acquirePeriodicReward(type);
    Toast2.show(UiBinder.formatReward(player.getAcquisition().claimWonderReward(tile, player.getAlliance(), player.getSecond())));
  }

  /**
   * Completing the first-time experience happens at most once. Once the preference is set, later
   * calls send nothing. recordTutorial applies the same guard to each tutorial type.
   */
  public static void completeTutorialStep() {
    if (!player.getPreferences().isFteCompleted()) {
      player.getPreferences().completeFte();
      GameServices.getNetworkClient().completeFte();
    }
  }

  public static void recordTutorial(TutorialType type) {
    if (!player.getPreferences().isTutorialDone(type)) {
      player.getPreferences().completeTutorial(type);
      GameServices.getNetworkClient().completeTutorial(type.getValue());
    }
  }

  /**
   * Runs only when the player exists, the first-time experience is complete, and the display level
   * is above the level already shown.
   */
  public static void handleLevelUp(Stage stage) {
    if (player != null && player.getDisplayLevel() > player.getShownLevel() && player.getPreferences().isFteCompleted()) {
      int oldLevel = player.getShownLevel();
      // The shown level is updated before any dialog opens, so a second call does nothing.
      player.setShownLevel(player.getDisplayLevel());
      GameServices.getNetworkClient().setShownLevel(player.getDisplayLevel());
      // Dialogs are created from the highest new level down. With shown level 3 and display level
      // 6, dialogs for 6, 5 and 4 are shown and each level is tracked once in analytics.
      for (int level = player.getDisplayLevel(); level >= oldLevel + 1; level--) {
        LevelUpDialog dlg = new LevelUpDialog();
        dlg.showLevelUp(level);
        dlg.show(stage);
        Services.analytics.track("galdano", "GamePlayLevelUp", level);
      }
      MailManager.refreshNotices();
      GameServices.getResourceManager().dispatch(GameEvent.UserLevelUp);
    }
  }

  public static void fetchBattleRecord(long reportId, NetCallback<BattleRecord> callback) {
    GameServices.getNetworkClient().getBattleLog(reportId, callback);
  }

  public static void fetchRankings(NetCallback<TimedUpdate[]> callback) {
    GameServices.getNetworkClient().getUpdateSchedules(new ItemArrayCallback(callback));
  }

  /**
   * Sends the name through setReferrerId. The Boolean result reaches the caller through
   * AddFlagCallback, which also keeps the name.
   */
  public static void checkNameAvailable(String name, final NetCallback<Boolean> callback) {
    GameServices.getNetworkClient().setReferrerId(name, new AddFlagCallback(name, callback));
  }

  public static void checkCodeValid(String code, NetCallback<Boolean> callback) {
    GameServices.getNetworkClient().setParentReferrerId(code, new RemoveFlagCallback(code, callback));
  }

  /**
   * Requests the referrer basic reward. DialogCallback receives the stage so the reply can be
   * shown there.
   */
  public static void checkStageComplete(Stage stage, NetCallback<Boolean> callback) {
    GameServices.getNetworkClient().getReferrerBasicReward(new DialogCallback(stage, callback));
  }

  /**
   * Records the claimed referral reward locally before sending the request.
   */
  public static void claimReferredReward(int type) {
    player.getReferrer().claimItemReward(type);
    GameServices.getNetworkClient().getReferredReward(type);
  }

  public static void redeemCode(String code, NetCallback<Reward> callback) {
    GameServices.getNetworkClient().redeemCoupon(code, new ForwardFetchCallback(callback));
  }

  public static void loginAccount(final AccountType type, final String token, final NetCallback<Boolean> callback) {
    GameServices.getNetworkClient().checkExternal(type, token, callback);
  }

  public static void registerAccount(final AccountType type, final String token, final NetCallback<String> callback) {
    GameServices.getNetworkClient().linkExternal(type, token, callback);
  }

  /**
   * A reward is refused if it cannot be claimed at the player's getSecond() value, or if type
   * differs from the current login streak. The reward itself comes from StatusRefreshCallback.
   */
  public static void claimLoginReward(int day, int type, final NetCallback<Reward> callback) {
    if (!player.getAcquisition().canClaimLoginReward(player.getSecond())) {
      throw ErrorCode.REWARD_ALREADY_ACQUIRED_LOGIN.toException();
    }
    if (player.getAcquisition().getLoginStreak() != type) {
      throw ErrorCode.REWARD_NOT_ACQUIRABLE_LOGIN.toException();
    }
    GameServices.getNetworkClient().acquireLoginReward(day, type, new StatusRefreshCallback(callback));
  }

  /**
   * Checks membership only and sends a chat request for the resources. Nothing is spent locally.
   */
  public static void donateResources(Resources resource) {
    if ( !player.hasAlliance()) {
      throw ErrorCode.ALLI_NOT_ALLIANCE_MEMBER.toException();
    }
    GameServices.getNetworkClient().requestTransportChat(resource);
  }

  public static void requestReinforceChat() {
    if ( !player.hasAlliance()) {
      throw ErrorCode.ALLI_NOT_ALLIANCE_MEMBER.toException();
    }
    GameServices.getNetworkClient().requestReinforceChat();
  }

  /**
   * The target coordinates come from the message's x and y extras. A non-numeric value makes
   * parseInt throw NumberFormatException before any march is sent. The reply reports the message
   * id, the march duration and the load.
   */
  public static void sendAllianceMarchTo(ChatMessage message, Hero hero, HashMap<Integer, Integer> troop, Resources load) {
    if ( !player.hasAlliance()) {
      throw ErrorCode.ALLI_NOT_ALLIANCE_MEMBER.toException();
    }
    March march = sendTransport(hero, Integer.parseInt(message.getExtra("x")), Integer.parseInt(message.getExtra("y")), message.fromId,
                                troop, load);
    GameServices.getNetworkClient().responseTransport(String.valueOf(message.id), march.getDuration(), load);
  }

  public static void sendAllianceReinforcement(ChatMessage message, Hero hero, HashMap<Integer, Integer> troop) {
    if ( !player.hasAlliance()) {
      throw ErrorCode.ALLI_NOT_ALLIANCE_MEMBER.toException();
    }
    // The march is sent first, so a refused reinforcement throws before the reply below is built.
    March march = sendReinforcement(hero, troop, message.fromId, Integer.parseInt(message.getExtra("x")), Integer.parseInt(message.getExtra("y")));
    int amount = 0;
    int force = 0;
    // The reply reports the troop total and the total might. With 100 troops of might 3 and 20 of
    // might 5, amount is 120 and force is 400.
    for (Map.Entry<Integer, Integer> entry : troop.entrySet()) {
      int type = entry.getKey();
      int number = entry.getValue();
      force += number * Troop.byId(type).might;
      amount += number;
    }
    GameServices.getNetworkClient().responseReinforce(String.valueOf(message.id), march.getDuration(), amount, force);
  }

  public static void banUser(int index, String name) {
    player.getPreferences().banUser(index, name);
    GameServices.getNetworkClient().banUser(index, name);
  }

  public static void unbanUser(int index) {
    player.getPreferences().unbanUser(index);
    GameServices.getNetworkClient().unbanUser(index);
  }

  /**
   * Records the player's getSecond() value as the acceptance time of both the privacy policy and
   * the terms of service, then sends agreeTermsOfService.
   */
  public static void refreshBookmarks() {
    player.getPreferences().setPrivacyPolicyTime(player.getSecond());
    player.getPreferences().setTermsOfServiceTime(player.getSecond());
    GameServices.getNetworkClient().agreeTermsOfService();
  }

  /**
   * Passes null as the callback, so MissionProgressCallback receives null.
   */
  public static void fetchHeroRanking() {
    fetchRanking(null);
  }

  /**
   * The player's getSecond() value is captured and handed to MissionProgressCallback with the
   * caller's callback.
   */
  public static void fetchRanking(NetCallback<ContestEntry> callback) {
    int id = player.getSecond();
    GameServices.getNetworkClient().updateMission(new MissionProgressCallback(callback, id));
  }

  /**
   * Points for the mission are claimed locally before the request goes out.
   */
  public static void claimMission(int id) {
    player.getMissions().claimPoints(Mission.findById(id));
    GameServices.getNetworkClient().acquireMissionPoint(id);
  }

  /**
   * rank is compared directly with total points: with 80 points, rank 80 passes and rank 81
   * throws. It must also not be rewarded already, and the mission receipt must exist and cover the
   * player's getSecond() value.
   */
  public static void claimMissionReward(int rank, final NetCallback<Reward> callback) {
    if (player.getMissions().getTotalPoint() < rank) {
      throw ErrorCode.MISSION_NOT_ENOUGH_POINT.toException();
    }
    if (player.getMissions().isRewarded(rank)) {
      throw ErrorCode.MISSION_ALREADY_REWARDED.toException();
    }
    if (player.getMissions().getReceipt() == null || !player.getMissions().getReceipt().isWithinWindow(player.getSecond())) {
      throw ErrorCode.MISSION_NOT_IN_PROGRESS.toException();
    }
    // The rank is marked rewarded before the request, so a repeated call is rejected locally.
    player.getMissions().markRewarded(rank);

    GameServices.getNetworkClient().acquireMissionPointReward(rank, new PlayerRefreshCallback(callback));
  }

  public static void claimSpecialMissionReward(Contest contest, final NetCallback<Reward> callback) {
    GameServices.getNetworkClient().acquireMissionRankReward(contest.getContestId(), new ExpeditionCallback(callback, contest));
  }

  /**
   * Sends a monster-reward claim for the tile's coordinates. LevelUpCallback receives the tile
   * along with the caller's callback.
   */
  public static void fetchTileInfo(Tile tile, NetCallback<Integer> callback) {
    GameServices.getNetworkClient().claimMonsterReward(tile.getX(), tile.getY(), new LevelUpCallback(callback, tile));
  }

  /**
   * The city's defense settings are wrapped in a new map. The event is dispatched before the
   * request, which also carries the defender hero ids.
   */
  public static void updateDefenseStrategy() {
    DefenseSettingsMap map = new DefenseSettingsMap();
    map.settings = city.getDefenseSettings();
    GameServices.getResourceManager().dispatch(GameEvent.DefenseStrategyChanged);
    GameServices.getNetworkClient().setDefense(city.getDefenderHeroIds(), map);
  }

  public static void setLordSkill(int type) {
    LordSkill skill = LordSkill.findById(type);
    player.getCity().setLordSkill(skill);
    GameServices.getNetworkClient().addLordSkill(type);
    GameServices.getResourceManager().dispatch(GameEvent.LordSkillChanged);
  }

  /**
   * type is used both as the item bought through autoBuyItem and as the id sent with
   * resetLordSkill.
   */
  public static void removeLordSkill(int type) {
    player.getInventory().autoBuyItem(type);
    player.getCity().clearLordSkill();
    GameServices.getNetworkClient().resetLordSkill(type);
    GameServices.getResourceManager().dispatch(GameEvent.LordSkillChanged);
  }

  public static void setEvacuationStrategy(boolean clear) {
    player.getCity().getEvacuationStrategy().setAllowEvacuation(clear);
    GameServices.getNetworkClient().setAllowEvacuation(clear);
    GameServices.getResourceManager().dispatch(GameEvent.EvacuationStrategyChanged);
  }

  /**
   * The same HashMap instance is stored in the evacuation strategy and sent inside the
   * TroopCountMap.
   */
  public static void setEvacuationTroops(HashMap<Integer, Integer> troop) {
    TroopCountMap map = new TroopCountMap();
    map.counts = troop;
    player.getCity().getEvacuationStrategy().setEvacuatedTroops(troop);
    GameServices.getNetworkClient().setEvacuatedTroops(map);
    GameServices.getResourceManager().dispatch(GameEvent.EvacuationStrategyChanged);
  }

  /**
   * Checks run in order. The current map must exist and differ from the target. A DISABLED current
   * kingdom is refused, and a PROTECTED one lets the player leave only for another PROTECTED
   * kingdom, while any other current state passes this check.
   */
  public static void teleportToKingdom(TileMap target, int itemId) {
    TileMap current = GameServices.getTaskManager().getMap();
    if (current == null || current.id == target.id) {
      throw ErrorCode.WORLD_INVALID_KINGDOM.toException();
    }
    if (current.getTileState() == TileState.DISABLED
        || (current.getTileState() == TileState.PROTECTED && target.getTileState() != TileState.PROTECTED)) {
      throw ErrorCode.WORLD_KINGDOM_PROTECTED.toException();
    }
    // The item must exist, have the TELEPORT_KINGDOM effect and be held, and the city must have no
    // marches out and the player no alliance.
    Item item = Item.getItem(itemId);
    if (item == null || item.getEffect() != ItemEffect.TELEPORT_KINGDOM) {
      throw ErrorCode.ITEM_INVALID.toException();
    }
    if (!player.getInventory().hasItem(itemId)) {
      throw ErrorCode.ITEM_NOT_EXIST.toException();
    }
    if (player.getCity().hasMarches()) {
      throw ErrorCode.ITEM_TELEPORT_DURING_MARCH.toException();
    }
    if (player.hasAlliance()) {
      throw ErrorCode.ALLI_ALREADY_ALLIANCE_MEMBER.toException();
    }
    // The local named alliance holds the account token. migrateTo gets the current kingdom's id,
    // and the target map goes to MoveTroopCallback together with the token and the current map.
    String alliance = player.getAccount().getToken();
    GameServices.getNetworkClient().migrateTo(itemId, current.id, new MoveTroopCallback(alliance, target, current));
  }

  /**
   * When the target is the current map, only type 4 is accepted, and it finishes the migration
   * with ClearSceneCallback. Other targets first request game server info, and ServerCheckCallback
   * receives category, type and both ids.
   */
  public static void migrateServer(String category, int type, int target) {
    int current = GameServices.getTaskManager().getMap().id;
    if (current == target) {
      if (type != 4) {
        throw ErrorCode.SERVER_MIGRATION_FAILED.toException();
      }
      GameServices.getNetworkClient().finishMigration(category, new ClearSceneCallback());
    } else {
      GameServices.getNetworkClient()
          .getGameServerInfo("1.00", category, target, new ServerCheckCallback(category, type, current, target));
    }
  }

  /**
   * Picks the next migration request from type. -1 validates, 1 migrates through the main client,
   * 2 and 3 migrate from the backup client, and 4 finishes the migration on the backup client. Any
   * other value sends nothing.
   */
  static void handleSyncResult(String category, int type, int current, int target) {
    switch (type) {
      case -1:
        GameServices.getNetworkClient().validateMigration(category, new ReturnCallback(category, current, target));
        break;
      case 1:
        GameServices.getNetworkClient().migrateTo(0, target, new MoveCallback(category, current, target));
        break;
      case 2:
      case 3:
        GameServices.getBackupNetworkClient().migrateFrom(category, current, new RallyCallback(target, category, current));
        break;
      case 4:
        GameServices.getBackupNetworkClient().finishMigration(category, new StopServiceCallback());
    }
  }

  public static void fetchKingdomData(NetCallback<TileSaveData> callback) {
    GameServices.getNetworkClient().getWorld(callback);
  }

  public static void fetchShopItems(NetCallback<MerchantDealSnapshot> callback) {
    GameServices.getNetworkClient().getMerchant(callback);
  }

  public static void buyShopItem(int dealId, NetCallback<MerchantDealSnapshot> callback) {
    player.getInventory().checkCash(dealId);
    player.getInventory().spendCash(dealId);
    GameServices.getNetworkClient().resetMerchant(dealId, callback);
  }

  /**
   * An unknown deal id throws. A deal with no resource cost skips the resource check and spend, so
   * only its cash is checked and spent before the request.
   */
  public static void buyMerchantDeal(final int dealId, NetCallback<Reward> callback) {
    MerchantDeal deal = MerchantDeal.findById(dealId);
    if (deal == null) {
      throw ErrorCode.MERCHANT_INVALID_DEAL_ID.toException();
    }
    if (deal.getCost() != null && !player.getCity().canAfford(deal.getCost())) {
      throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
    }
    player.getInventory().checkCash(deal.getCash());
    if (deal.getCost() != null) {
      player.getCity().spend(deal.getCost());
    }
    player.getInventory().spendCash(deal.getCash());
    GameServices.getNetworkClient().purchaseMerchant(dealId, new PlayerDataCallback(callback));

    // The event follows the cash amount. A deal costing 0 cash dispatches ResourceChanged even if
    // it cost nothing at all.
    if (deal.getCash() > 0) {
      GameServices.getResourceManager().dispatch(GameEvent.CashChanged);
    } else {
      GameServices.getResourceManager().dispatch(GameEvent.ResourceChanged);
    }
  }


  /**
   * A null reward does nothing. Otherwise the reward is applied to the city and zero to three
   * events follow: ItemChanged for any items, HeroChanged for any troops, and ResourceChanged for
   * a resource total above 0.
   */
  static void applyRewards(Reward reward) {
    if (reward != null) {
      reward.applyTo(city);
      if (reward.items != null && reward.items.size() > 0) {
        GameServices.getResourceManager().dispatch(GameEvent.ItemChanged);
      }
      if (reward.troops != null && reward.troops.size() > 0) {
        GameServices.getResourceManager().dispatch(GameEvent.HeroChanged);
      }
      if (reward.resource != null && reward.resource.total() > 0) {
        GameServices.getResourceManager().dispatch(GameEvent.ResourceChanged);
      }
    }
  }

  /**
   * The preference is stored locally first. Background music is paused or resumed right away only
   * for the BGM type, and the setting is then sent to the server.
   */
  public static void setSettingOption(SoundType type, boolean state) {
    player.getPreferences().setConfig(type, state);
    if (type == SoundType.BGM) {
      if (state) {
        SoundManager.resumeMusic();
      } else {
        SoundManager.pauseMusic();
      }
    }

    GameServices.getNetworkClient().setConfig(type, state);
  }

}
