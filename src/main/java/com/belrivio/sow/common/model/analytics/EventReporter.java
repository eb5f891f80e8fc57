/*
 * Turns game actions into analytics event logs. Each send method fills a HashMap keyed by
 * EventParam and picks an EventCategory and EventName. It then either returns early or ends in
 * sendRaw, which builds an EventLog with EventLogBuilder and hands it to the one static sink.
 * sendForUser and sendForUserNow take a BoundedPair, and Player and City owners are passed as one;
 * its getFirst value becomes the user id, and sendForUserNow also takes its getSecond value as the
 * local time. setSink must run before any event is sent, and Integer-keyed maps pass through
 * toStringKeys before they are stored.
 */
package com.belrivio.sow.common.model.analytics;

import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.common.model.AccountType;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.MapUser;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Research;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.common.model.SoundType;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.event.Message2;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceApplicant;
import com.belrivio.sow.common.model.alliance.AllianceItem;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.alliance.AllianceResearch;
import com.belrivio.sow.common.model.alliance.MemberRole;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.ConstructionTask;
import com.belrivio.sow.common.model.city.CraftTask;
import com.belrivio.sow.common.model.city.ResearchTask;
import com.belrivio.sow.common.model.city.TrainingTask;
import com.belrivio.sow.common.model.city.TreatmentTask;
import com.belrivio.sow.common.model.chat.BannerItem;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.event.type.EventAction;
import com.belrivio.sow.common.model.event.type.EventCategory;
import com.belrivio.sow.common.model.event.type.EventName;
import com.belrivio.sow.common.model.event.type.EventParam;
import com.belrivio.sow.common.model.event.type.GainSource;
import com.belrivio.sow.common.model.event.type.SourceType;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.common.model.mail.MailCategory;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchFailReason;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.merchant.MerchantDeal;
import com.belrivio.sow.common.model.mission.Contest;
import com.belrivio.sow.common.model.purchase.Environment;
import com.belrivio.sow.common.model.shop.ShopProduct;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tutorial.TutorialType;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static, and no method keeps the maps it builds in a field of its own. Most calls
 * produce at most one event log. sendRewardGrant can produce several, and sendWonderGrant always
 * produces two.
 */
public class EventReporter {
    /**
     * One sink serves every caller in the process. It stays null until setSink runs, and sendRaw
     * calls it with no null check, so reporting any event before setSink throws
     * NullPointerException.
     */
    private static EventLogListener sink;

    /**
     * Replaces the sink for every later send. Passing null is accepted here, but the next event
     * reported then throws inside sendRaw.
     */
    public static void setSink(EventLogListener sink) {
        EventReporter.sink = sink;
    }

    /**
     * The single exit point for all events. It sets the fields on the builder, builds the log and
     * calls onEventLogged on the caller's thread. The method returns only after the sink returns,
     * and any exception the sink throws reaches the game code that reported the event. data may be
     * null, as sendLordSkillReset and migration steps three and four pass, and it goes to the
     * builder unchanged.
     */
    public static void sendRaw(int userId, EventCategory category, EventName event, HashMap<EventParam, Object> data, int localTime) {
        EventLog log = new EventLogBuilder()
                .setUserId(userId)
                .setCategory(category)
                .setEvent(event)
                .setLocalTime(localTime)
                .setData(data)
                .build();
        sink.onEventLogged(log);
    }

    /**
     * Takes the user id from the pair's first value, while the caller supplies the local time.
     * sendMarchStart and the migration steps use this path to stamp events with a time other than
     * the pair's getSecond.
     */
    public static void sendForUser(BoundedPair user, EventCategory category, EventName event, HashMap<EventParam, Object> data, int localTime) {
        sendRaw(user.getFirst(), category, event, data, localTime);
    }

    /**
     * Takes both values from the pair: the first as the user id and the second as the local time.
     * Most methods here use this path, so their timestamp is whatever getSecond returns when the
     * event is reported.
     */
    public static void sendForUserNow(BoundedPair user, EventCategory category, EventName event, HashMap<EventParam, Object> data) {
        sendForUser(user, category, event, data, user.getSecond());
    }

    /**
     * Copies an Integer-keyed map into a new HashMap, turning each key into its decimal string;
     * for example {101=5, 7=2} becomes {"101"=5, "7"=2}. The values are the same object
     * references. A null map gives null, an empty map gives a new empty map, and a null key would
     * throw on toString.
     */
    private static <T> Map<String, T> toStringKeys(Map<Integer, T> map) {
        if (map == null) {
            return null;
        }
        Map<String, T> stringKeyMap = new HashMap<>();
        for (Map.Entry<Integer, T> entry : map.entrySet()) {
            stringKeyMap.put(entry.getKey().toString(), entry.getValue());
        }
        return stringKeyMap;
    }

    /**
     * Filed under player.ownerId() rather than the pair's first value, and stamped with the
     * localTime the caller passes rather than the player's getSecond. ip and deviceId are stored
     * as given, null included, because HashMap accepts null values.
     */
    public static void sendLogin(Player player, String ip, String deviceId, int localTime) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.ip, ip);
        data.put(EventParam.deviceId, deviceId);
        EventReporter.sendRaw(player.ownerId(), EventCategory.game, EventName.login, data, localTime);
    }

    /**
     * account and market are stored as their toString text, so a null account or market throws
     * before anything is sent. The plain String arguments may be null and are stored as given.
     * joinTime is read from the player's creation time when this runs.
     */
    public static void sendInstall(Player player, AccountType account, String platform, String language, String entryTag, String referrer, Environment market, String deviceId) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.joinTime,   player.getCreatedTime());
        data.put(EventParam.language,   language);
        data.put(EventParam.account,    account.toString());
        data.put(EventParam.platform,   platform);
        data.put(EventParam.entryTag,   entryTag);
        data.put(EventParam.referrer,   referrer);
        data.put(EventParam.market,     market.toString());
        data.put(EventParam.deviceId,   deviceId);
        EventReporter.sendForUserNow(player, EventCategory.game, EventName.install, data);
    }

    /**
     * before and after are stored unchanged under oldUserId and newUserId. The event itself is
     * filed under the player's current pair values, whichever of the two ids those hold at call
     * time.
     */
    public static void sendLink(Player player, AccountType account, int before, int after) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.account,    account.toString());
        data.put(EventParam.oldUserId,  before);
        data.put(EventParam.newUserId,  after);
        EventReporter.sendForUserNow(player, EventCategory.game, EventName.link, data);
    }

    /**
     * The level is read from getDisplayLevel when this runs, so calling this before the level
     * changes would log the old value.
     */
    public static void sendLevelUp(Player player) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.level, player.getDisplayLevel());
        EventReporter.sendForUserNow(player, EventCategory.game, EventName.levelUp, data);
    }

    /**
     * Logs the same gcm_reg event as sendGcmRegisterId, but reads the token from the player and
     * stamps it with the player's own id and time.
     */
    public static void sendGcmRegister(Player player) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.gcm, player.pushToken());
        EventReporter.sendForUserNow(player, EventCategory.game, EventName.gcm_reg, data);
    }

    /**
     * Variant for callers that have only a user id, token and time rather than a Player. The
     * payload has the same shape as sendGcmRegister.
     */
    public static void sendGcmRegisterId(int userId, String gcmId, int localTime) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.gcm, gcmId);
        EventReporter.sendRaw(userId, EventCategory.game, EventName.gcm_reg, data, localTime);
    }

    /**
     * The user id comes from the message, not from any player object. The alert field holds the
     * message's type rather than its text.
     */
    public static void sendGcmPush(String gcmId, Message2 message, int localTime) {
        int userId = message.getUserId();
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.gcm, gcmId);
        data.put(EventParam.alert, message.getMessageType());
        EventReporter.sendRaw(userId, EventCategory.game, EventName.gcm_send, data, localTime);
    }

    /**
     * The push id is stored under the message key, and time is kept as its own field alongside the
     * event's localTime.
     */
    public static void sendGcmSuccess(int userId, String gcmId, int localTime, int time) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.message, gcmId);
        data.put(EventParam.time, time);
        EventReporter.sendRaw(userId, EventCategory.game, EventName.gcm_success, data, localTime);
    }

    /**
     * Same payload shape as sendGcmSuccess; only the event name gcm_fail differs, so consumers
     * tell the outcome by the name alone.
     */
    public static void sendGcmFail(int userId, String gcmId, int localTime, int time) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.message, gcmId);
        data.put(EventParam.time, time);
        EventReporter.sendRaw(userId, EventCategory.game, EventName.gcm_fail, data, localTime);
    }

    /**
     * buildingLevel is logged as passed and is not read from the city. The event is filed under
     * the city owner's pair values.
     */
    public static void sendWatchTower(City city, int buildingLevel) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.level, buildingLevel);
        EventReporter.sendForUserNow(city.getOwner(), EventCategory.city, EventName.watchTower, data);
    }

    /**
     * timeDiff is receivedTime minus messageTime; for example a message time of 1000 and a receipt
     * at 1012 give 12. If the message time is later than the receipt, the difference is negative,
     * and nothing clamps it.
     */
    public static void sendGcmReceived(int userId, int messageTime, int receivedTime, int localTime) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.receivedTime, receivedTime);
        data.put(EventParam.timeDiff, receivedTime - messageTime);
        EventReporter.sendRaw(userId, EventCategory.game, EventName.gcm_recv, data, localTime);
    }

    /**
     * Reads city.construction directly, so it must be non-null and hold the task just started. The
     * payload puts the task's key fields beside the whole task object. Cost comes from the task's
     * Building and speed from the city's current construct speed.
     */
    public static void sendConstructionStart(City city) {
        ConstructionTask construction = city.construction;
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.buildingId, construction.buildingId);
        data.put(EventParam.fieldId, construction.slotId);
        data.put(EventParam.duration, construction.getTotalTime());
        data.put(EventParam.endTime, construction.getDueTime());
        data.put(EventParam.speed, city.getConstructSpeed());
        data.put(EventParam.cost, construction.getBuilding().cost);
        // The live task object is stored by reference next to the fields taken from it.
        data.put(EventParam.construction, city.construction);

        EventReporter.sendForUserNow(player, EventCategory.construction, EventName.start, data);
    }

    /**
     * Unlike the start event, buildingId here comes from the task's Building object rather than
     * its buildingId field, and no cost is logged.
     */
    public static void sendConstructionDestruct(City city) {
        ConstructionTask construction = city.construction;
        Building building = construction.getBuilding();
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.buildingId, building.getId());
        data.put(EventParam.fieldId, construction.slotId);
        data.put(EventParam.duration, construction.getTotalTime());
        data.put(EventParam.endTime, construction.getDueTime());
        data.put(EventParam.speed, city.getConstructSpeed());
        data.put(EventParam.construction, city.construction);

        EventReporter.sendForUserNow(player, EventCategory.construction, EventName.destruct, data);
    }

    /**
     * Must run while city.construction still holds the cancelled task; if it is already null, the
     * first field read throws NullPointerException.
     */
    public static void sendConstructionCancel(City city) {
        Player player = city.getOwner();
        ConstructionTask construction = city.construction;

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.buildingId, construction.buildingId);
        data.put(EventParam.fieldId, construction.slotId);
        data.put(EventParam.construction, city.construction);

        EventReporter.sendForUserNow(player, EventCategory.construction, EventName.cancel, data);
    }

    /**
     * endTime is read from the task's due time at call time. It reflects the shortening only if
     * the caller has already applied it to the task.
     */
    public static void sendConstructionShorten(City city) {
        Player player = city.getOwner();
        ConstructionTask construction = city.construction;

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.buildingId, city.construction.buildingId);
        data.put(EventParam.fieldId, city.construction.slotId);
        data.put(EventParam.endTime, city.construction.getDueTime());
        data.put(EventParam.construction, city.construction);

        EventReporter.sendForUserNow(player, EventCategory.construction, EventName.shorten, data);
    }

    /**
     * fieldId is the slot the caller passes, and only the building's id is logged, not its level
     * or other state.
     */
    public static void sendBuildingAdd(City city, int fieldId, Building building) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.fieldId, fieldId);
        data.put(EventParam.buildingId, building.getId());

        EventReporter.sendForUserNow(city.getOwner(), EventCategory.building, EventName.add, data);
    }

    /**
     * Same shape as sendBuildingAdd; the two differ only by event name, add or remove.
     */
    public static void sendBuildingRemove(City city, int fieldId, Building building) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.fieldId, fieldId);
        data.put(EventParam.buildingId, building.getId());

        EventReporter.sendForUserNow(city.getOwner(), EventCategory.building, EventName.remove, data);
    }

    /**
     * Mirrors sendConstructionStart for the research task. city.study must be non-null, cost comes
     * from the Research behind the task, and speed from the city's study speed.
     */
    public static void sendStudyStart(City city) {
        ResearchTask study = city.study;
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.study, study);
        data.put(EventParam.researchId, study.getResearchId());
        data.put(EventParam.duration, study.getTotalTime());
        data.put(EventParam.endTime, study.getDueTime());
        data.put(EventParam.speed, city.getStudySpeed());
        data.put(EventParam.cost, study.getResearch().cost);

        EventReporter.sendForUserNow(player, EventCategory.study, EventName.start, data);
    }

    /**
     * Reads both fields from city.study, so it must run before the caller clears the task.
     */
    public static void sendStudyCancel(City city) {
        Player player = city.getOwner();
        ResearchTask study = city.study;

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.researchId, study.getResearchId());
        data.put(EventParam.study, study);

        EventReporter.sendForUserNow(player, EventCategory.study, EventName.cancel, data);
    }

    /**
     * Reads city.study for all three values, so a null study throws on the second put.
     */
    public static void sendStudyShorten(City city) {
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.study, city.study);
        data.put(EventParam.researchId, city.study.getResearchId());
        data.put(EventParam.endTime, city.study.getDueTime());

        EventReporter.sendForUserNow(player, EventCategory.study, EventName.shorten, data);
    }

    /**
     * Logged under the research category, apart from the study events that track the timed task.
     * Only the research id is recorded.
     */
    public static void sendResearchAdd(Player player, Research research) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.researchId, research.getId());

        EventReporter.sendForUserNow(player, EventCategory.research, EventName.add, data);
    }

    /**
     * The training task is passed in rather than read from the city. Speed is the city's train
     * speed at call time, and cost comes from the task's Troop.
     */
    public static void sendTrainStart(City city, TrainingTask train) {
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.train, train);
        data.put(EventParam.troopId, train.getTroopId());
        data.put(EventParam.amount, train.getAmount());
        data.put(EventParam.duration, train.getTotalTime());
        data.put(EventParam.endTime, train.getDueTime());
        data.put(EventParam.speed, city.getTrainSpeed());
        data.put(EventParam.cost, train.getTroop().cost);

        EventReporter.sendForUserNow(player, EventCategory.train, EventName.start, data);
    }

    /**
     * Logs troop id and amount from the task together with the task object itself; no cost or time
     * is included.
     */
    public static void sendTrainCancel(City city, TrainingTask train) {
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.troopId, train.getTroopId());
        data.put(EventParam.amount, train.getAmount());
        data.put(EventParam.train, train);

        EventReporter.sendForUserNow(player, EventCategory.train, EventName.cancel, data);
    }

    /**
     * endTime is the task's due time when this runs; no amount is logged on shorten.
     */
    public static void sendTrainShorten(City city, TrainingTask train) {
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.train, train);
        data.put(EventParam.troopId, train.getTroopId());
        data.put(EventParam.endTime, train.getDueTime());

        EventReporter.sendForUserNow(player, EventCategory.train, EventName.shorten, data);
    }

    /**
     * Reads the task through city.getCraft(), which must return the craft being started. Cost
     * comes from the recipe's getCost, and speed from the city's craft speed.
     */
    public static void sendCraftStart(City city) {
        CraftTask craft = city.getCraft();
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.craft, craft);
        data.put(EventParam.recipeId, craft.getRecipeId());
        data.put(EventParam.duration, craft.getTotalTime());
        data.put(EventParam.endTime, craft.getDueTime());
        data.put(EventParam.speed, city.getCraftSpeed());
        data.put(EventParam.cost, craft.getRecipe().getCost());

        EventReporter.sendForUserNow(player, EventCategory.craft, EventName.start, data);
    }

    /**
     * Needs city.getCraft() to still return the cancelled task, since both fields are read from
     * it.
     */
    public static void sendCraftCancel(City city) {
        Player player = city.getOwner();
        CraftTask craft = city.getCraft();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.recipeId, craft.getRecipeId());
        data.put(EventParam.craft, craft);

        EventReporter.sendForUserNow(player, EventCategory.craft, EventName.cancel, data);
    }

    /**
     * Calls city.getCraft() three times and assumes each call returns the same non-null task.
     */
    public static void sendCraftShorten(City city) {
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.craft, city.getCraft());
        data.put(EventParam.recipeId, city.getCraft().getRecipeId());
        data.put(EventParam.endTime, city.getCraft().getDueTime());

        EventReporter.sendForUserNow(player, EventCategory.craft, EventName.shorten, data);
    }

    /**
     * The whole Equipment object is the only payload. add, remove and disassemble share this shape
     * and differ only by event name.
     */
    public static void sendEquipmentAdd(Player player, Equipment equipment) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.equipment, equipment);

        EventReporter.sendForUserNow(player, EventCategory.equipment, EventName.add, data);
    }

    public static void sendEquipmentRemove(Player player, Equipment equipment) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.equipment, equipment);

        EventReporter.sendForUserNow(player, EventCategory.equipment, EventName.remove, data);
    }

    public static void sendEquipmentDisassemble(Player player, Equipment equipment) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.equipment, equipment);

        EventReporter.sendForUserNow(player, EventCategory.equipment, EventName.disassemble, data);
    }

    /**
     * gold is the amount the caller passes; it is not read from the equipment.
     */
    public static void sendEquipmentSell(Player player, Equipment equipment, int gold) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.equipment, equipment);
        data.put(EventParam.gold, gold);

        EventReporter.sendForUserNow(player, EventCategory.equipment, EventName.sell, data);
    }

    /**
     * Takes the ingredient id and count directly, with no equipment object involved.
     */
    public static void sendEquipmentCombine(Player player, int ingredientId, int count) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.ingredientId, ingredientId);
        data.put(EventParam.count, count);

        EventReporter.sendForUserNow(player, EventCategory.equipment, EventName.combineIngredient, data);
    }

    /**
     * troops maps troop id to count. Its keys become strings through toStringKeys, and a null map
     * is stored as a null value.
     */
    public static void sendHospitalizationAdd(City city, Map<Integer, Integer> troops) {
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.troops, toStringKeys(troops));

        EventReporter.sendForUserNow(player, EventCategory.hospitalization, EventName.add, data);
    }

    /**
     * Same shape as sendHospitalizationAdd with event name remove.
     */
    public static void sendHospitalizationRemove(City city, Map<Integer, Integer> troops) {
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.troops, toStringKeys(troops));

        EventReporter.sendForUserNow(player, EventCategory.hospitalization, EventName.remove, data);
    }

    /**
     * Reads troopId and troopCount as fields of city.treatment, which must be non-null. Speed
     * comes from the city's treatment speed.
     */
    public static void sendTreatmentStart(City city) {
        TreatmentTask treatment = city.treatment;
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.treatment, treatment);
        data.put(EventParam.troopId, treatment.troopId);
        data.put(EventParam.troopCount, treatment.troopCount);
        data.put(EventParam.duration, treatment.getTotalTime());
        data.put(EventParam.endTime, treatment.getDueTime());
        data.put(EventParam.speed, city.getTreatmentSpeed());

        EventReporter.sendForUserNow(player, EventCategory.treatment, EventName.start, data);
    }

    /**
     * Must run before city.treatment is cleared, since all three values come from it.
     */
    public static void sendTreatmentCancel(City city) {
        Player player = city.getOwner();
        TreatmentTask treatment = city.treatment;

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.troopId, treatment.troopId);
        data.put(EventParam.troopCount, treatment.troopCount);
        data.put(EventParam.treatment, treatment);

        EventReporter.sendForUserNow(player, EventCategory.treatment, EventName.cancel, data);
    }

    /**
     * Logs only the task and its due time; the troop fields are not repeated here.
     */
    public static void sendTreatmentShorten(City city) {
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.treatment, city.treatment);
        data.put(EventParam.endTime, city.treatment.getDueTime());

        EventReporter.sendForUserNow(player, EventCategory.treatment, EventName.shorten, data);
    }

    /**
     * Unlike the task-based treatment events, this takes the troop id and count directly and
     * stores the count under count rather than troopCount.
     */
    public static void sendTreatmentInstant(Player player, int troopId, int troopCount) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.troopId, troopId);
        data.put(EventParam.count, troopCount);

        EventReporter.sendForUserNow(player, EventCategory.treatment, EventName.instant, data);
    }

    /**
     * Same payload as sendTreatmentInstant; only the event name purchase differs.
     */
    public static void sendTreatmentPurchase(Player player, int troopId, int troopCount) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.troopId, troopId);
        data.put(EventParam.count, troopCount);

        EventReporter.sendForUserNow(player, EventCategory.treatment, EventName.purchase, data);
    }

    /**
     * Uses sendRaw with player.ownerId() and the caller's localTime, so the event carries a time
     * the caller chooses rather than the player's getSecond. The troop id is read from the Troop
     * type.
     */
    public static void sendTroopTrained(City city, Troop type, int count, int localTime) {
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.troopId, type.getId());
        data.put(EventParam.amount, count);

        EventReporter.sendRaw(player.ownerId(), EventCategory.troop, EventName.trained, data, localTime);
    }

    /**
     * troopId and count are stored as given under troopId and amount.
     */
    public static void sendTroopDismiss(City city, int troopId, int count) {
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.troopId, troopId);
        data.put(EventParam.amount, count);

        EventReporter.sendForUserNow(player, EventCategory.troop, EventName.dismiss, data);
    }

    /**
     * Logs the whole troop id to count map with string keys; a null map is stored as null.
     */
    public static void sendTroopRemove(City city, Map<Integer, Integer> troops) {
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.troops, toStringKeys(troops));

        EventReporter.sendForUserNow(player, EventCategory.troop, EventName.remove, data);
    }

    /**
     * Same shape as sendTroopRemove with event name add.
     */
    public static void sendTroopAdd(City city, Map<Integer, Integer> troops) {
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.troops, toStringKeys(troops));

        EventReporter.sendForUserNow(player, EventCategory.troop, EventName.add, data);
    }


    /**
     * Reports granted items as a string-keyed map of id to count times multiplier. For example,
     * items {7=3, 12=1} with multiplier 2 become {"7"=6, "12"=2}. A null or empty map returns
     * without logging. The product is int arithmetic and wraps on overflow, and a null count in
     * the map throws when it is unboxed.
     */
    public static void sendItemGet(Player player, Map<Integer, Integer> items, int multiplier, GainSource source) {
        if (items == null || items.size() == 0) {
            return;
        }

        Map<String, Integer> item2count = new HashMap<>();
        for (Map.Entry<Integer, Integer> entry : items.entrySet()) {
            int id = entry.getKey();
            int count = entry.getValue();
            int realCount = count * multiplier;
            item2count.put(String.valueOf(id), realCount);
        }
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.items, item2count);
        // The source is stored by its enum name here, while the currency and crystal gain events
        // store source.getIndex().
        data.put(EventParam.source, source.name());

        EventReporter.sendForUserNow(player, EventCategory.item, EventName.get, data);
    }

    /**
     * An item id of 0 is dropped. Otherwise the id and count are wrapped in a one-entry map with
     * multiplier 1, so a count of 0 is still logged.
     */
    public static void sendItemGetSingle(Player player, int itemId, int count, GainSource source) {
        if (itemId == 0) {
            return;
        }
        HashMap<Integer, Integer> items = new HashMap<>();
        items.put(itemId, count);
        EventReporter.sendItemGet(player, items, 1, source);
    }

    /**
     * Has no zero-id check, unlike sendItemGetSingle: any id and count become a one-entry map sent
     * with multiplier 1.
     */
    public static void sendItemUseSingle(Player player, int itemId, int count) {
        HashMap<Integer, Integer> items = new HashMap<>();
        items.put(itemId, count);
        EventReporter.sendItemUse(player, items, 1);
    }

    /**
     * Same conversion as sendItemGet but with no source: a null or empty map logs nothing, and
     * each count is multiplied in int arithmetic before its key is turned into a string.
     */
    public static void sendItemUse(Player player, Map<Integer, Integer> items, int multiplier) {
        if (items == null || items.size() == 0) {
            return;
        }

        Map<String, Integer> item2count = new HashMap<>();
        for (Map.Entry<Integer, Integer> entry : items.entrySet()) {
            int id = entry.getKey();
            int count = entry.getValue();
            item2count.put(String.valueOf(id), count * multiplier);
        }
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.items, item2count);

        EventReporter.sendForUserNow(player, EventCategory.item, EventName.use, data);
    }

    /**
     * Builds a count map by passing each array entry with 1 to CommonUtils.addToCount, then logs
     * it with multiplier 1. A null array returns early. An empty array leaves the map empty, and
     * sendItemUse then drops it without logging.
     */
    public static void sendItemUseIds(Player player, int[] items) {
        if (items == null) {
            return;
        }

        HashMap<Integer, Integer> item2count = new HashMap<>();
        for (int item : items) {
            CommonUtils.addToCount(item2count, item, 1);
        }
        sendItemUse(player, item2count, 1);
    }

    /**
     * Splits one reward into separate events in a fixed order: items, then crystals, then cash,
     * then one hero event per entry in reward.troops. Each part skips itself when empty, null or
     * zero, so a reward holding only cash logs one event. Hero events always use
     * SourceType.Reward, whatever source is given.
     */
    public static void sendRewardGrant(Player player, Reward reward, GainSource source) {
        sendItemGet(player, reward.items, 1, source);
        sendCrystalGain(player, reward.crystal, source);
        sendHardCurrencyGain(player, reward.cash, source);
        // A null troops collection is skipped so that a reward without heroes still logs its other
        // parts.
        if (reward.troops != null) {
            for (Hero item : reward.troops) {
                sendHeroGet(player, item, SourceType.Reward);
            }
        }
    }

    /**
     * A spend of zero is dropped. remain is whatever getCash returns when this runs, so whether it
     * is the balance before or after the spend depends on when the caller deducts. targetType is
     * logged as its enum name in lower case.
     */
    public static void sendHardCurrencyUse(Player player, int amount, EventAction targetType, int targetId) {
        if (amount == 0) {
            return;
        }

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.targetType, targetType.name().toLowerCase());
        data.put(EventParam.targetId, targetId);
        data.put(EventParam.price, amount);
        data.put(EventParam.remain, player.getInventory().getCash());

        EventReporter.sendForUserNow(player, EventCategory.hardcurrency, EventName.use, data);
    }


    /**
     * amount is the product's cash plus its bonus; for example 500 and 50 give 550. The
     * transaction id is stored as orderId, remain is read from the inventory at call time, and no
     * zero check applies.
     */
    public static void sendHardCurrencyBuy(Player player, Environment market, String transactionId, ShopProduct product) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.amount, product.cashAmount + product.bonusAmount);
        data.put(EventParam.market, market.toString());
        data.put(EventParam.productName, product.getDisplayName());
        data.put(EventParam.product, product);
        data.put(EventParam.remain, player.getInventory().getCash());
        data.put(EventParam.orderId, transactionId);

        EventReporter.sendForUserNow(player, EventCategory.hardcurrency, EventName.buy, data);
    }

    /**
     * A gain of zero is dropped. The source is stored as its index, and remain is the cash balance
     * read when this runs.
     */
    public static void sendHardCurrencyGain(Player player, int amount, GainSource source) {
        if (amount == 0) {
            return;
        }
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.source, source.getIndex());
        data.put(EventParam.amount, amount);
        data.put(EventParam.remain, player.getInventory().getCash());

        EventReporter.sendForUserNow(player, EventCategory.hardcurrency, EventName.gain, data);
    }

    /**
     * Same rules as sendHardCurrencyGain, but remain is the crystal balance from getCrystals.
     */
    public static void sendCrystalGain(Player player, int amount, GainSource source) {
        if (amount == 0) {
            return;
        }

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.amount, amount);
        data.put(EventParam.remain, player.getInventory().getCrystals());
        data.put(EventParam.source, source.getIndex());

        EventReporter.sendForUserNow(player, EventCategory.crystal, EventName.gain, data);
    }

    /**
     * Same as sendHardCurrencyUse but with no remain field: zero is dropped, and the target type
     * is logged in lower case.
     */
    public static void sendCrystalUse(Player player, int amount, EventAction targetType, int targetId) {
        if (amount == 0) {
            return;
        }

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.targetType, targetType.name().toLowerCase());
        data.put(EventParam.targetId, targetId);
        data.put(EventParam.price, amount);

        EventReporter.sendForUserNow(player, EventCategory.crystal, EventName.use, data);
    }

    /**
     * The hero object and the source index are the whole payload; sendRewardGrant calls this once
     * for each hero in a reward.
     */
    public static void sendHeroGet(Player player, Hero hero, SourceType source) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.hero, hero);
        data.put(EventParam.source, source.getIndex());

        EventReporter.sendForUserNow(player, EventCategory.hero, EventName.get, data);
    }

    /**
     * A hero with no town is not logged at all. Otherwise the event goes to the town's owner,
     * which is why no Player argument is needed.
     */
    public static void sendHeroLevelUp(Hero hero) {
        City city = hero.getTown();
        if (city != null) {
            HashMap<EventParam, Object> data = new HashMap<>();
            data.put(EventParam.hero, hero);
            data.put(EventParam.level, hero.getLevel());

            EventReporter.sendForUserNow(city.getOwner(), EventCategory.hero, EventName.levelUp, data);
        }
    }

    /**
     * The material heroes are wrapped in a HeroesPayload. The target hero is stored as an object
     * and expGained as the caller passes it.
     */
    public static void sendHeroUpgrade(Player player, Hero hero, Set<Hero> materials, int expGained) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.targetHero, hero);
        data.put(EventParam.exp, expGained);
        data.put(EventParam.ingredients, new HeroesPayload(materials));

        EventReporter.sendForUserNow(player, EventCategory.hero, EventName.upgrade, data);
    }

    /**
     * Records both the hero before evolving and the resulting new hero, with the consumed
     * materials wrapped in a HeroesPayload.
     */
    public static void sendHeroEvolve(Player player, Hero hero, Set<Hero> materials, Hero newHero) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.newHero, newHero);
        data.put(EventParam.targetHero, hero);
        data.put(EventParam.ingredients, new HeroesPayload(materials));

        EventReporter.sendForUserNow(player, EventCategory.hero, EventName.evolve, data);
    }

    /**
     * salary is read from the hero when this runs, and minister is stored as the slot.
     */
    public static void sendHeroGrantMinister(Player player, Hero hero, int minister) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.hero, hero);
        data.put(EventParam.salary, hero.getSalary());
        data.put(EventParam.slot, minister);

        EventReporter.sendForUserNow(player, EventCategory.hero, EventName.grantMinister, data);
    }

    /**
     * Same as sendHeroGrantMinister but without the salary field.
     */
    public static void sendHeroDismissMinister(Player player, Hero hero, int minister) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.hero, hero);
        data.put(EventParam.slot, minister);

        EventReporter.sendForUserNow(player, EventCategory.hero, EventName.dismissMinister, data);
    }

    /**
     * price is the hero's getSellValue at call time, so this must run while the hero still returns
     * its value.
     */
    public static void sendHeroSell(Player player, Hero hero) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.hero, hero);
        data.put(EventParam.price, hero.getSellValue());

        EventReporter.sendForUserNow(player, EventCategory.hero, EventName.sell, data);
    }

    /**
     * The hero is given only by id here, while the equipment is stored as a whole object.
     */
    public static void sendHeroEquip(Player player, int heroId, Equipment equipment) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.heroId, heroId);
        data.put(EventParam.equipment, equipment);

        EventReporter.sendForUserNow(player, EventCategory.hero, EventName.equip, data);
    }

    /**
     * Progress is read from the player's quest tracker when this runs, so the logged value is the
     * state at that moment.
     */
    public static void sendQuestComplete(Player player, Quest quest) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.questId, quest.getId());
        data.put(EventParam.questProgress, player.getQuests().progressOf(quest));

        EventReporter.sendForUserNow(player, EventCategory.quest, EventName.complete, data);
    }

    /**
     * Same payload as sendQuestComplete; only the event name reward differs.
     */
    public static void sendQuestReward(Player player, Quest quest) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.questId, quest.getId());
        data.put(EventParam.questProgress, player.getQuests().progressOf(quest));

        EventReporter.sendForUserNow(player, EventCategory.quest, EventName.reward, data);
    }

    /**
     * Only the item id is logged; the event carries no cost or source.
     */
    public static void sendGachaItem(Player player, int itemId) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.item, itemId);

        EventReporter.sendForUserNow(player, EventCategory.gacha, EventName.item, data);
    }

    /**
     * The alliance id is the alliance's getFirst value, as in every method here that takes an
     * Alliance. The master id is read from the alliance, not from the player.
     */
    public static void sendAllianceCreate(Player player, Alliance alliance) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.name, alliance.getName());
        data.put(EventParam.desc, alliance.getDesc());
        data.put(EventParam.allianceId, alliance.getFirst());
        data.put(EventParam.masterId, alliance.getMasterUserId());

        EventReporter.sendForUserNow(player, EventCategory.alliance, EventName.create, data);
    }

    /**
     * Adds the open flag to name and description; all three are read from the alliance when this
     * runs.
     */
    public static void sendAllianceUpdate(Player player, Alliance alliance) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.name, alliance.getName());
        data.put(EventParam.desc, alliance.getDesc());
        data.put(EventParam.open, alliance.isOpen());
        data.put(EventParam.allianceId, alliance.getFirst());

        EventReporter.sendForUserNow(player, EventCategory.alliance, EventName.update, data);
    }

    /**
     * Only the alliance id is logged, so this must run while getFirst still returns it.
     */
    public static void sendAllianceDelete(Player player, Alliance alliance) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.allianceId, alliance.getFirst());

        EventReporter.sendForUserNow(player, EventCategory.alliance, EventName.delete, data);
    }

    /**
     * userId repeats the player's ownerId inside the payload, beside the id the event is filed
     * under.
     */
    public static void sendAllianceApply(Player player, Alliance alliance) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.allianceId, alliance.getFirst());
        data.put(EventParam.userId, player.ownerId());

        EventReporter.sendForUserNow(player, EventCategory.alliance, EventName.apply, data);
    }

    /**
     * Filed under the approving player, whose ownerId is also stored as approverId; the
     * applicant's id comes from the AllianceApplicant.
     */
    public static void sendAllianceApprove(Player player, Alliance alliance, AllianceApplicant applicant) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.allianceId, alliance.getFirst());
        data.put(EventParam.applicantId, applicant.getPlayerId());
        data.put(EventParam.approverId, player.ownerId());

        EventReporter.sendForUserNow(player, EventCategory.alliance, EventName.approve, data);
    }

    /**
     * Same shape as sendAllianceApprove with event name deny.
     */
    public static void sendAllianceDeny(Player player, Alliance alliance, AllianceApplicant applicant) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.allianceId, alliance.getFirst());
        data.put(EventParam.applicantId, applicant.getPlayerId());
        data.put(EventParam.approverId, player.ownerId());

        EventReporter.sendForUserNow(player, EventCategory.alliance, EventName.deny, data);
    }

    /**
     * The acting player is stored as approverId and the removed member as memberId.
     */
    public static void sendAllianceKickout(Player player, Alliance alliance, AllianceMember member) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.allianceId, alliance.getFirst());
        data.put(EventParam.memberId, member.getPlayerId());
        data.put(EventParam.approverId, player.ownerId());

        EventReporter.sendForUserNow(player, EventCategory.alliance, EventName.kickout, data);
    }

    /**
     * Filed under the player argument, with the member's id taken from the AllianceMember.
     */
    public static void sendAllianceLeave(Player player, Alliance alliance, AllianceMember member) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.allianceId, alliance.getFirst());
        data.put(EventParam.memberId, member.getPlayerId());

        EventReporter.sendForUserNow(player, EventCategory.alliance, EventName.leave, data);
    }

    /**
     * Both roles are logged as their toString text, and the member is stored as targetId. A null
     * role throws before sending.
     */
    public static void sendAllianceRoleChange(Player player, Alliance alliance, AllianceMember member, MemberRole oldRole, MemberRole newRole) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.allianceId, alliance.getFirst());
        data.put(EventParam.targetId, member.getPlayerId());
        data.put(EventParam.oldRole, oldRole.toString());
        data.put(EventParam.newRole, newRole.toString());
        data.put(EventParam.approverId, player.ownerId());

        EventReporter.sendForUserNow(player, EventCategory.alliance, EventName.role, data);
    }

    /**
     * The alliance id comes from the player, not from the notice, and only the notice title is
     * logged as msg.
     */
    public static void sendAllianceWriteNotice(Player player, BannerItem notice) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.allianceId, player.getAllianceId());
        data.put(EventParam.id, notice.getId());
        data.put(EventParam.msg, notice.getTitle());

        EventReporter.sendForUserNow(player, EventCategory.alliance, EventName.writeNotice, data);
    }

    /**
     * Same payload as sendAllianceWriteNotice with event name updateNotice.
     */
    public static void sendAllianceUpdateNotice(Player player, BannerItem notice) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.allianceId, player.getAllianceId());
        data.put(EventParam.id, notice.getId());
        data.put(EventParam.msg, notice.getTitle());

        EventReporter.sendForUserNow(player, EventCategory.alliance, EventName.updateNotice, data);
    }

    /**
     * Takes the notice id directly, since the notice object may no longer exist.
     */
    public static void sendAllianceDeleteNotice(Player player, int noticeId) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.allianceId, player.getAllianceId());
        data.put(EventParam.id, noticeId);

        EventReporter.sendForUserNow(player, EventCategory.alliance, EventName.deleteNotice, data);
    }

    /**
     * Only the gift id is logged; no alliance id is included.
     */
    public static void sendAllianceGift(Player player, int giftId) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.giftId, giftId);

        EventReporter.sendForUserNow(player, EventCategory.alliance, EventName.gift, data);
    }

    /**
     * The joining player's ownerId is stored as applicantId, the same key used by approve and
     * deny.
     */
    public static void sendAllianceJoin(Player player, Alliance alliance) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.allianceId, alliance.getFirst());
        data.put(EventParam.applicantId, player.ownerId());

        EventReporter.sendForUserNow(player, EventCategory.alliance, EventName.join, data);
    }

    /**
     * Stamped with the march's start time instead of the player's getSecond, and its event name
     * comes from march.getState().toArmyType() rather than a fixed EventName. Coordinates are
     * joined as x,y text; for example a start at (12, 34) gives "12,34".
     */
    public static void sendMarchStart(City city, March march) {
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.marchId, march.getId());
        data.put(EventParam.from, String.format("%d,%d", march.getFromX(), march.getFromY()));
        data.put(EventParam.to, String.format("%d,%d", march.getToX(), march.getToY()));
        data.put(EventParam.hero, march.getArmy().hero);
        // Only the army's troop map is converted to string keys; hero, resources, boosts and kill
        // points are stored as the army holds them.
        data.put(EventParam.troops, toStringKeys(march.getArmy().troops));
        data.put(EventParam.resource, march.getArmy().resources);
        data.put(EventParam.boost, march.getArmy().boosts);
        data.put(EventParam.killPoint, march.getArmy().killPoints);
        data.put(EventParam.startTime, march.getStartTime());
        data.put(EventParam.endTime, march.getDueTime());
        data.put(EventParam.targetUserId, march.getTargetId());
        data.put(EventParam.owner, march.getOwner());
        data.put(EventParam.tileType, march.getTargetType().toString());
        data.put(EventParam.tileMetaId, march.getType());

        EventReporter.sendForUser(player, EventCategory.march, march.getState().toArmyType(), data, march.getStartTime());
    }


    /**
     * The alliance id comes from the player and the research id is stored as passed.
     */
    public static void sendAllianceStudyResearch(Player player, int allianceResearchId) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.allianceId, player.getAllianceId());
        data.put(EventParam.researchId, allianceResearchId);

        EventReporter.sendForUserNow(player, EventCategory.alliance, EventName.studyResearch, data);
    }

    /**
     * Same keys as sendAllianceStudyResearch, with the id read from the AllianceResearch.
     */
    public static void sendAllianceResearchEffect(Player player, AllianceResearch research) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.allianceId, player.getAllianceId());
        data.put(EventParam.researchId, research.getId());

        EventReporter.sendForUserNow(player, EventCategory.alliance, EventName.researchEffect, data);
    }


    /**
     * Only the march id is logged; the event is filed under the city's owner.
     */
    public static void sendMarchEnd(City city, March march) {
        Player player = city.getOwner();

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.marchId, march.getId());

        EventReporter.sendForUserNow(player, EventCategory.march, EventName.end, data);
    }

    /**
     * Filed under the march's current owner and stamped with the march's due time, not a player's
     * time; that owner is also repeated as userId. x and y are the march's target coordinates.
     */
    public static void sendMarchFailed(March march, MarchFailReason reason) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.userId, march.getCurrentOwnerId());
        data.put(EventParam.marchId, march.getId());
        data.put(EventParam.reason, reason.toString());
        data.put(EventParam.x, march.getToX());
        data.put(EventParam.y, march.getToY());

        EventReporter.sendRaw(march.getCurrentOwnerId(), EventCategory.march, EventName.failed, data, march.getDueTime());
    }

    /**
     * This overload tags the arrival as TRANSPORT and records the delivered resources, while the
     * overload without resources tags it REINFORCEMENT. Both are filed under the receiving player,
     * and fromUserId holds the march's current owner.
     */
    public static void sendMarchArrived(Player player, March march, Resources resource) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.marchId, march.getId());
        data.put(EventParam.type, MarchType.TRANSPORT.name());
        data.put(EventParam.fromUserId, march.getCurrentOwnerId());
        data.put(EventParam.troops, toStringKeys(march.getArmy().troops));
        data.put(EventParam.resource, resource);

        EventReporter.sendForUserNow(player, EventCategory.march, EventName.arrived, data);
    }

    /**
     * Same as the transport overload but with no resource field.
     */
    public static void sendMarchArrived(Player player, March march) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.marchId, march.getId());
        data.put(EventParam.type, MarchType.REINFORCEMENT.name());
        data.put(EventParam.fromUserId, march.getCurrentOwnerId());
        data.put(EventParam.troops, toStringKeys(march.getArmy().troops));

        EventReporter.sendForUserNow(player, EventCategory.march, EventName.arrived, data);
    }

    /**
     * Takes any BoundedPair, not only a Player, so a receiver can be logged from its id and time
     * alone.
     */
    public static void sendMailReceive(BoundedPair user, Mail mail) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.mailId, mail.getId());
        EventReporter.sendForUserNow(user, EventCategory.mail, EventName.receive, data);
    }

    /**
     * Only the mail id is stored; read and send share this shape and differ by event name.
     */
    public static void sendMailRead(Player player, Mail mail) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.mailId, mail.getId());
        EventReporter.sendForUserNow(player, EventCategory.mail, EventName.read, data);
    }

    public static void sendMailSend(Player player, Mail mail) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.mailId, mail.getId());
        EventReporter.sendForUserNow(player, EventCategory.mail, EventName.send, data);
    }

    /**
     * Collects the ids of the sent mails in array order, and a null array throws in the loop. The
     * title and message text are stored as given together with the player's alliance id.
     */
    public static void sendMailToAlliance(Player player, String title, String message, Mail[] mails) {
        ArrayList<Integer> mailIds = new ArrayList<>();
        for (Mail email : mails) {
            mailIds.add(email.getId());
        }

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.mailIds, mailIds);
        data.put(EventParam.allianceId, player.getAllianceId());
        data.put(EventParam.title, title);
        data.put(EventParam.message, message);
        EventReporter.sendForUserNow(player, EventCategory.mail, EventName.alliance, data);
    }

    /**
     * Takes the mail id directly rather than a Mail object.
     */
    public static void sendMailDelete(Player player, int id) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.mailId, id);
        EventReporter.sendForUserNow(player, EventCategory.mail, EventName.delete, data);
    }

    /**
     * Shares EventName.delete with sendMailDelete. The two are told apart by which key is present:
     * mailCategory holds the enum name here in place of mailId.
     */
    public static void sendMailCategoryDelete(Player player, MailCategory category) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.mailCategory, category.name());
        EventReporter.sendForUserNow(player, EventCategory.mail, EventName.delete, data);
    }


    /**
     * Filed under the acting player, with the banned user's id as targetId.
     */
    public static void sendChatBan(Player player, int targetUserId) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.targetId, targetUserId);
        EventReporter.sendForUserNow(player, EventCategory.chat, EventName.ban, data);
    }

    /**
     * Same shape as sendChatBan with event name unban.
     */
    public static void sendChatUnban(Player player, int targetUserId) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.targetId, targetUserId);
        EventReporter.sendForUserNow(player, EventCategory.chat, EventName.unban, data);
    }

    /**
     * Filed under the reported user's id, not the reporter's, while the time is the reporter's
     * getSecond and the reporter's id goes in the payload. count is the report total the caller
     * supplies.
     */
    public static void sendChatReport(Player player, int targetUserId, int chatId, int targetReportCount) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.chat, chatId);
        data.put(EventParam.reporter, player.ownerId());
        data.put(EventParam.count, targetReportCount);
        EventReporter.sendRaw(targetUserId, EventCategory.chat, EventName.report, data, player.getSecond());
    }

    /**
     * Takes the user id and time directly; count and muteTime are stored as given.
     */
    public static void sendChatMute(int userId, int localTime, int count, int muteTime) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.count, count);
        data.put(EventParam.time, muteTime);
        EventReporter.sendRaw(userId, EventCategory.chat, EventName.mute, data, localTime);
    }

    /**
     * Records the tax rate and population figures as the city returns them at call time; the
     * employed figure comes from getCachedHire.
     */
    public static void sendCityTax(City city) {
        Player player = city.getOwner();
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.rate, city.getTax());
        data.put(EventParam.population, city.getPopulation());
        data.put(EventParam.maxPopulation, city.getPopulationCap());
        data.put(EventParam.employedPopulation, city.getCachedHire());
        EventReporter.sendForUserNow(player, EventCategory.city, EventName.tax, data);
    }

    /**
     * x and y are read from the city's posX and posY when this runs, and the tiles before and
     * after are stored as objects.
     */
    public static void sendCityTeleport(City city, Tile beforeTile, Tile afterTile) {
        Player player = city.getOwner();
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.x, city.posX);
        data.put(EventParam.y, city.posY);
        data.put(EventParam.fromTile, beforeTile);
        data.put(EventParam.toTile, afterTile);
        EventReporter.sendForUserNow(player, EventCategory.city, EventName.teleport, data);
    }

    /**
     * Copies position and both names from the MapUser; the remove variant has the same payload and
     * differs only by event name.
     */
    public static void sendWorldAddBookmark(Player player, MapUser user) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.x, user.posX);
        data.put(EventParam.y, user.posY);
        data.put(EventParam.name, user.displayName);
        data.put(EventParam.username, user.userName);
        EventReporter.sendForUserNow(player, EventCategory.world, EventName.addBookmark, data);
    }

    public static void sendWorldRemoveBookmark(Player player, MapUser user) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.x, user.posX);
        data.put(EventParam.y, user.posY);
        data.put(EventParam.name, user.displayName);
        data.put(EventParam.username, user.userName);
        EventReporter.sendForUserNow(player, EventCategory.world, EventName.removeBookmark, data);
    }

    /**
     * Only the coupon id is logged under the reward category.
     */
    public static void sendRewardCoupon(Player player, int couponId) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.couponId, couponId);
        EventReporter.sendForUserNow(player, EventCategory.reward, EventName.coupon, data);
    }

    /**
     * month and idx are stored as given; EventName.login is reused here under the reward category.
     */
    public static void sendRewardLogin(Player player, int month, int idx) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.month, month);
        data.put(EventParam.idx, idx);
        EventReporter.sendForUserNow(player, EventCategory.reward, EventName.login, data);
    }

    /**
     * sendBattleDefend and sendBattleConquer use the same payload shape. win always holds the
     * attacker's result, and localTime is used both as the event time and as the time field.
     */
    public static void sendBattleAttack(int attackerId, int defenderId, int tileMetaId, int posX, int posY, long battleId, int localTime, boolean attackerWin) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.defenderId, defenderId);
        data.put(EventParam.tileMetaId, tileMetaId);
        data.put(EventParam.x, posX);
        data.put(EventParam.y, posY);
        data.put(EventParam.logId, battleId);
        data.put(EventParam.time, localTime);
        data.put(EventParam.win, attackerWin);
        EventReporter.sendRaw(attackerId, EventCategory.battle, EventName.attack, data, localTime);
    }

    /**
     * Filed under the defender with the attacker's id in the payload. win is still the attacker's
     * result, so true here means the defender lost.
     */
    public static void sendBattleDefend(int defenderId, int attackerId, int tileMetaId, int posX, int posY, long battleId, int localTime, boolean attackerWin) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.attackerId, attackerId);
        data.put(EventParam.tileMetaId, tileMetaId);
        data.put(EventParam.x, posX);
        data.put(EventParam.y, posY);
        data.put(EventParam.logId, battleId);
        data.put(EventParam.time, localTime);
        data.put(EventParam.win, attackerWin);
        EventReporter.sendRaw(defenderId, EventCategory.battle, EventName.defend, data, localTime);
    }

    /**
     * Same payload as sendBattleAttack but with event name conquer; it is filed under the
     * attacker.
     */
    public static void sendBattleConquer(int attackerId, int defenderId, int tileMetaId, int posX, int posY, long battleId, int localTime, boolean attackerWin) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.defenderId, defenderId);
        data.put(EventParam.tileMetaId, tileMetaId);
        data.put(EventParam.x, posX);
        data.put(EventParam.y, posY);
        data.put(EventParam.logId, battleId);
        data.put(EventParam.time, localTime);
        data.put(EventParam.win, attackerWin);
        EventReporter.sendRaw(attackerId, EventCategory.battle, EventName.conquer, data, localTime);
    }

    /**
     * attackerId is kept in the payload because the event itself is not filed under the attacker.
     */
    public static void sendWonderBattle(int attackerId, int metaId, int posX, int posY, long logId, int localTime, boolean attackerWin) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.attackerId, attackerId);
        data.put(EventParam.tileMetaId, metaId);
        data.put(EventParam.x, posX);
        data.put(EventParam.y, posY);
        data.put(EventParam.logId, logId);
        data.put(EventParam.time, localTime);
        data.put(EventParam.win, attackerWin);
        // the event is logged under an id derived from the wonder's tile meta id
        EventReporter.sendRaw(IntPair.offsetBand1(metaId), EventCategory.wonder, EventName.battle, data, localTime);
    }

    /**
     * Sends two events built from one map: grant under the source pair and granted under the
     * target pair, each stamped with its own pair's getSecond. The same map instance goes to both
     * calls. id is stored as title and period as endTime.
     */
    public static void sendWonderGrant(BoundedPair source, BoundedPair target, int id, int period) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.targetUser, target.getFirst());
        data.put(EventParam.title, id);
        data.put(EventParam.endTime, period);
        sendForUserNow(source, EventCategory.wonder, EventName.grant, data);
        sendForUserNow(target, EventCategory.wonder, EventName.granted, data);
    }

    /**
     * Only the wonder's meta id is logged, under the reward_per name.
     */
    public static void sendWonderRewardPer(Player player, int metaId) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.tileMetaId, metaId);
        sendForUserNow(player, EventCategory.wonder, EventName.reward_per, data);
    }

    /**
     * Filed under player.ownerId() with the caller's time. The gain map's keys are turned into
     * strings, and a null gain is stored as null.
     */
    public static void sendMissionClear(Player player, int total, HashMap<Integer, Integer> gain, int localTime) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.total, total);
        data.put(EventParam.progress, toStringKeys(gain));
        EventReporter.sendRaw(player.ownerId(), EventCategory.mission, EventName.clear, data, localTime);
    }

    /**
     * A null contest is logged with id 0 rather than being skipped.
     */
    public static void sendMissionUpdate(Player player, Contest contest, int localTime) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.id, contest == null ? 0 : contest.getContestId());
        EventReporter.sendRaw(player.ownerId(), EventCategory.mission, EventName.update, data, localTime);
    }

    /**
     * The mission id, its type and the points are stored as given.
     */
    public static void sendMissionPoint(Player player, int missionId, int type, int point) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.id, missionId);
        data.put(EventParam.type, type);
        data.put(EventParam.point, point);
        EventReporter.sendForUserNow(player, EventCategory.mission, EventName.point, data);
    }

    /**
     * Same keys as sendMissionPoint without the type.
     */
    public static void sendMissionReward(Player player, int missionId, int point) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.id, missionId);
        data.put(EventParam.point, point);
        EventReporter.sendForUserNow(player, EventCategory.mission, EventName.reward, data);
    }

    /**
     * Logs the rank as passed with the mission id.
     */
    public static void sendMissionRank(Player player, int missionId, int rank) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.id, missionId);
        data.put(EventParam.rank, rank);
        EventReporter.sendForUserNow(player, EventCategory.mission, EventName.rank, data);
    }

    /**
     * Filed under the attacker pair's first value with the caller's localTime rather than the
     * pair's getSecond. tileId is the tile's getFirst value, and the tile's content time is stored
     * as tileCreateTime.
     */
    public static void sendMonsterOccupy(BoundedPair attacker, Tile target, int localTime, int remainingHunts) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.tileId, target.getFirst());
        data.put(EventParam.tileMetaId, target.getMetaId());
        data.put(EventParam.tileCreateTime, target.getContentTime());
        data.put(EventParam.remHuntCount, remainingHunts);
        EventReporter.sendRaw(attacker.getFirst(), EventCategory.monster, EventName.occupy, data, localTime);
    }

    /**
     * Takes no player: the user id is computed from metaId through IntPair.offsetBand2, and only
     * the outcome is logged.
     */
    public static void sendMonsterAttack(int metaId, int localTime, boolean win) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.win, win);
        EventReporter.sendRaw(IntPair.offsetBand2(metaId), EventCategory.monster, EventName.attack, data, localTime);
    }

    /**
     * The tile and its meta are taken as plain ints rather than a Tile object.
     */
    public static void sendMonsterReward(Player attacker, int tile, int tileMeta, int rank) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.tile, tile);
        data.put(EventParam.tileMetadata, tileMeta);
        data.put(EventParam.rank, rank);
        EventReporter.sendForUserNow(attacker, EventCategory.monster, EventName.reward, data);
    }

    /**
     * For each hero id, looks the hero up in the player's city and maps the id, as a string, to
     * the hero's type id; for example ids [5, 9] give keys "5" and "9". A repeated id collapses to
     * one key, a null array throws, and a null hero from getHero throws when its type is read.
     * priority is stored untouched.
     */
    public static void sendCityDefense(Player player, int[] heroIds, Object priority) {
        HashMap<String, Object> heroData = new HashMap<>();
        for (int heroId : heroIds) {
            Hero hero = player.getCity().getHero(heroId);
            heroData.put(String.valueOf(heroId), hero.getTypeId());
        }

        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.heroes, heroData);
        data.put(EventParam.priority, priority);
        EventReporter.sendForUserNow(player, EventCategory.city, EventName.defense, data);
    }

    /**
     * Only the skill id is logged.
     */
    public static void sendLordSkillAdd(Player player, int skill) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.lordSkillId, skill);
        EventReporter.sendForUserNow(player, EventCategory.lordSkill, EventName.add, data);
    }

    /**
     * Passes null data, so the log carries no payload.
     */
    public static void sendLordSkillReset(Player player) {
        EventReporter.sendForUserNow(player, EventCategory.lordSkill, EventName.reset, null);
    }

    /**
     * Takes any BoundedPair and an arbitrary object, which is stored as the single entry under
     * EventParam.data.
     */
    public static void sendSystemSaveFailure(BoundedPair user, Object data) {
        HashMap<EventParam, Object> params = new HashMap<>();
        params.put(EventParam.data, data);
        EventReporter.sendForUserNow(user, EventCategory.system, EventName.saveFailure, params);
    }

    /**
     * The alliance id comes from the player and the item id from the AllianceItem.
     */
    public static void sendAlliancePurchase(Player player, AllianceItem item) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.allianceId, player.getAllianceId());
        data.put(EventParam.itemId, item.getId());
        EventReporter.sendForUserNow(player, EventCategory.alliance, EventName.purchase, data);
    }

    /**
     * remainHonor is read from the player's alliance when this runs, so a player whose getAlliance
     * returns null makes this throw.
     */
    public static void sendAllianceProcure(Player player, AllianceItem item) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.allianceId, player.getAllianceId());
        data.put(EventParam.itemId, item.getId());
        data.put(EventParam.remainHonor, player.getAlliance().getHonorPoint());
        EventReporter.sendForUserNow(player, EventCategory.alliance, EventName.procure, data);
    }

    /**
     * The new name is read from the city and the old one is passed in, so this must run after the
     * rename to log both. It is filed under the item category.
     */
    public static void sendCityRename(Player player, String before) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.name, player.getCity().getName());
        data.put(EventParam.origin, before);
        EventReporter.sendForUserNow(player, EventCategory.item, EventName.cityName, data);
    }

    /**
     * Same pattern as sendCityRename but for the player's own name.
     */
    public static void sendUserRename(Player player, String before) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.name, player.getName());
        data.put(EventParam.origin, before);
        EventReporter.sendForUserNow(player, EventCategory.item, EventName.userName, data);
    }

    /**
     * Logs the flag as passed under the city category.
     */
    public static void sendAllowEvacuation(Player player, boolean allowEvacuation) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.allowEvacuation, allowEvacuation);
        EventReporter.sendForUserNow(player, EventCategory.city, EventName.allowEvacuation, data);
    }

    /**
     * The troops object is stored as given, with no key conversion.
     */
    public static void sendEvacuatedTroops(Player player, Object troops) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.evacuatedTroops, troops);
        EventReporter.sendForUserNow(player, EventCategory.city, EventName.evacuatedTroops, data);
    }

    /**
     * The four migration steps all use sendForUser with the caller's localTime. This first step
     * records the item id and the target kingdom id, passed in as destKid.
     */
    public static void sendMigrationStepOne(Player player, int itemId, int destKid, int localTime) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.itemId, itemId);
        data.put(EventParam.destKingdomId, destKid);
        EventReporter.sendForUser(player, EventCategory.migration, EventName.stepOne, data, localTime);
    }

    /**
     * Records only the kingdom the player came from.
     */
    public static void sendMigrationStepTwo(Player player, int originKingdomId, int localTime) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.originKingdomId, originKingdomId);
        EventReporter.sendForUser(player, EventCategory.migration, EventName.stepTwo, data, localTime);
    }

    /**
     * Carries no payload; null data is passed on to sendRaw.
     */
    public static void sendMigrationStepThree(Player player, int localTime) {
        EventReporter.sendForUser(player, EventCategory.migration, EventName.stepThree, null, localTime);
    }

    /**
     * Like step three, null data with the caller's time.
     */
    public static void sendMigrationStepFour(Player player, int localTime) {
        EventReporter.sendForUser(player, EventCategory.migration, EventName.stepFour, null, localTime);
    }

    /**
     * Filed under the quest category, using the tutorial type's getValue as the id.
     */
    public static void sendTutorialComplete(Player player, TutorialType tutorial) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.tutorialId, tutorial.getValue());
        EventReporter.sendForUserNow(player, EventCategory.quest, EventName.completeTutorial, data);
    }

    /**
     * cash is stored as the caller passes it.
     */
    public static void sendMerchantReset(Player player, int cash) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.cash, cash);
        EventReporter.sendForUserNow(player, EventCategory.merchant, EventName.reset, data);
    }

    /**
     * Stores the merchant's current deals collection by reference under deal.
     */
    public static void sendMerchantUpdate(Player player) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.deal, player.getMerchant().getDeals());
        EventReporter.sendForUserNow(player, EventCategory.merchant, EventName.update, data);
    }

    /**
     * Stores only the deal id, under the same deal key that sendMerchantUpdate uses for the full
     * collection.
     */
    public static void sendMerchantPurchase(Player player, MerchantDeal deal) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.deal, deal.getId());
        EventReporter.sendForUserNow(player, EventCategory.merchant, EventName.purchase, data);
    }

    /**
     * environment arrives as an ordinal and is turned back into an Environment through fromOrdinal
     * before its name is logged. The other values are stored as given.
     */
    public static void sendHardCurrencyMark(Player player, int environment, int product, String marketProductId, String transactionId, String state) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.market, Environment.fromOrdinal(environment).name());
        data.put(EventParam.product, product);
        data.put(EventParam.marketProductId, marketProductId);
        data.put(EventParam.transactionId, transactionId);
        data.put(EventParam.state, state);
        EventReporter.sendForUserNow(player, EventCategory.hardcurrency, EventName.mark, data);
    }

    /**
     * Packs both values into one string with the format %s;%b; for example a sound type named A
     * with muted true gives A;true.
     */
    public static void sendConfig(Player player, SoundType soundType, boolean muted) {
        HashMap<EventParam, Object> data = new HashMap<>();
        data.put(EventParam.configType, String.format("%s;%b", soundType.name(), muted));
        EventReporter.sendForUserNow(player, EventCategory.game, EventName.config, data);
    }
}
