/*
 * Client-side facade that turns each game action into a NetMessage (a route string followed by
 * positional arguments) and hands it to one shared NetClient. request connects that client and
 * reset disconnects it; every other public method builds a message and goes through the private
 * send overloads. Fire-and-forget actions use the one-argument send, so no reply type or callback
 * is registered. Queries pass the class the reply should be read as, plus a NetCallback for the
 * result. Account creation and login wrap the caller's callback in ScriptStepCallback or
 * ScriptResponseHandler, which also receive this facade and the environment.
 */
package com.belrivio.sow.api;

import com.badlogic.gdx.Gdx;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.AccountType;
import com.belrivio.sow.common.model.ClientInfo;
import com.belrivio.sow.common.model.EventRecord;
import com.belrivio.sow.common.model.GameConfig;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.SaveSnapshot;
import com.belrivio.sow.common.model.ServerInfo;
import com.belrivio.sow.common.model.SoundType;
import com.belrivio.sow.common.model.TechRef;
import com.belrivio.sow.common.model.TimedUpdate;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.alliance.AllianceResearchSnapshot;
import com.belrivio.sow.common.model.alliance.AllianceShopSnapshot;
import com.belrivio.sow.common.model.battle.BattleRecord;
import com.belrivio.sow.common.model.chat.BannerItem;
import com.belrivio.sow.common.model.chat.ChatMessage;
import com.belrivio.sow.common.model.chat.LinkItem;
import com.belrivio.sow.common.model.city.DefenseSettingsMap;
import com.belrivio.sow.common.model.city.TroopCountMap;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.common.model.mail.MailCategory;
import com.belrivio.sow.common.model.rule.TimedEntries;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchTarget;
import com.belrivio.sow.common.model.merchant.MerchantDealSnapshot;
import com.belrivio.sow.common.model.mission.Contest;
import com.belrivio.sow.common.model.mission.ContestEntry;
import com.belrivio.sow.common.model.purchase.Environment;
import com.belrivio.sow.common.model.quest.QuestStore;
import com.belrivio.sow.common.model.report.MailReport;
import com.belrivio.sow.common.model.score.ScoreEntry;
import com.belrivio.sow.common.model.score.ScoreType;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.TileMap;
import com.belrivio.sow.common.model.tile.TileSaveData;
import com.belrivio.sow.common.model.tile.TileSnapshot;
import com.belrivio.sow.net.PrefsStore;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.services.StoreService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class ServerApi {
	/**
	 * The one client every method of this class sends through; it is created with the facade and
	 * is never replaced, so connect, disconnect and all sends act on the same object.
	 */
	private NetClient client = new NetClient();

	/**
	 * Returns whatever NetClient.connect reports for the address and port, and hands the listener
	 * to the client along with them.
	 */
	public boolean request(String ip, int port, NetListener listener) {
		return client.connect(ip, port, listener);
	}

	/**
	 * Disconnects the shared client with the flag false; the field keeps the same NetClient
	 * instance afterwards.
	 */
	public void reset() {
		client.disconnect(false);
	}

	/**
	 * Used by the fire-and-forget actions: both the response class and the callback are null, so
	 * the caller gets no result back through this path.
	 */
	private <T> void send(NetMessage packet) {
		send(packet, null, null);
	}

	/**
	 * Every request in the class ends here; the packet, response class and callback are passed to
	 * NetClient.send unchanged, so how the reply is decoded and delivered is decided by the
	 * client.
	 */
	private <T> void send(NetMessage packet, Class<T> responseClass, NetCallback<T> callback) {
		client.send(packet, responseClass, callback);
	}

	public void getGameServerInfo(String productID, String bundleVersion, int appVersion, NetCallback<ServerInfo> callback) {
		// The route string comes first in every NetMessage and the remaining arguments follow in a
		// fixed order, so changing the order of arguments in any of these calls changes the
		// message itself.
		send(new NetMessage("server/getGameServerInfo", productID, bundleVersion, appVersion), ServerInfo.class, callback);
	}

	public void getServerTime(NetCallback<Long> callback) {
		// The server time is read back as a boxed Long.
		send(new NetMessage("server/time"), Long.class, callback);
	}

	public void getDataVersions(int appId, NetCallback<HashMap> callback) {
		// The reply is typed as a raw HashMap, so callers must cast its keys and values
		// themselves.
		send(new NetMessage("server/getDataVersions", appId), HashMap.class, callback);
	}

	public void getDataFile(String fileName, NetCallback<byte[]> callback) {
		// The file contents come back as a raw byte array rather than a model object.
		send(new NetMessage("server/getDataFile", fileName), byte[].class, callback);
	}

	public void getExternalImages(NetCallback<String[]> callback) {
		send(new NetMessage("server/getExternalImages"), String[].class, callback);
	}

	public void createAccount(Environment env, AccountType accountType, String externalToken, NetCallback<String> callback) {
		// Joins the libGDX application type and version with a comma, for example "Android,30" for
		// the Android backend at that version.
		String clientInfo = Gdx.app.getType().toString() + "," + Gdx.app.getVersion();
		// Only the language part of the default locale is sent, such as "en", not the country.
		String language = Locale.getDefault().getLanguage();
		// Read into a local here but never passed on in this method.
		StoreService storeService = Services.storeService;
		// Entry tag, referrer and device ID are read from the shared Services at call time, so
		// those services must be set up before an account is created.
		String entryTag = Services.referrerTracker.getEntryTag();
		String referrer = Services.referrerTracker.getReferrer();
		String deviceID = Services.deviceInfo.getDeviceID();
		// The fixed string literal is sent as the first argument, ahead of the environment
		// ordinal, and the account type goes as its index; the caller's callback is wrapped so the
		// ScriptStepCallback, holding this facade and the environment, sees the reply first.
		send(new NetMessage("account/create", "ABC#XYZ", env.getOrdinal(), clientInfo, language, entryTag, referrer, accountType.index(), externalToken, deviceID), String.class, new ScriptStepCallback(this, env, callback));
	}

	public void loginAccount(Environment env, NetCallback<String> callback) {
		// The token comes from local preferences, so login only works on a device that already
		// stored one, for example after createAccount succeeded.
		final String accountToken = PrefsStore.getAccountToken();
		// Fails fast with GameException and sends nothing when no token is stored; callers should
		// create an account first in that case.
		if (accountToken == null) {
			throw new GameException("No account token");
		}
		String deviceID = Services.deviceInfo.getDeviceID();
		// The handler is given this facade, the environment and the token captured above, so it
		// can act on the reply without reading preferences again.
		send(new NetMessage("account/login", env.getOrdinal(), accountToken, deviceID), String.class, new ScriptResponseHandler(this, callback, env, callback, accountToken));
	}

	public void spectateAccount(NetCallback<Void> callback) {
		// The stored token is read at call time and passed straight into the message.
		send(new NetMessage("account/spectate", PrefsStore.getAccountToken()), Void.class, callback);
	}

	public void logout() {
		// The route here is "logout" with no "account/" prefix, unlike the other account calls.
		send(new NetMessage("logout"));
	}

	public void setGcmRegistrationId(String id) {
		send(new NetMessage("account/setGcmRegistrationID", id));
	}

	public void markGcmReceived(int id, String receivedAt, NetCallback<Void> callback) {
		// The receive time is passed as a string, not as a number.
		send(new NetMessage("account/markReceivedGcm", id, receivedAt), Void.class, callback);
	}

	public void getUser(NetCallback<Player> callback) {
		send(new NetMessage("account/getUser"), Player.class, callback);
	}

	public void getDynamicData(NetCallback<GameConfig> callback) {
		send(new NetMessage("account/dynamicData"), GameConfig.class, callback);
	}

	/**
	 * Both resource calls return a Resources object through the callback; the test variant also
	 * sends one resource ID.
	 */
	public void syncCityResource(NetCallback<Resources> callback) {
		send(new NetMessage("city/syncResource"), Resources.class, callback);
	}

	public void testCityResource(int resourceId, NetCallback<Resources> callback) {
		send(new NetMessage("city/testResource", resourceId), Resources.class, callback);
	}

	/**
	 * Construction, study, training, wall and treatment actions in this block are all
	 * fire-and-forget, so success or failure is not reported to the caller through these methods.
	 */
	public void startConstruction(int pos, int buildingId) {
		send(new NetMessage("construction/start", pos, buildingId));
	}

	public void instantConstruction(int pos, int buildingId) {
		send(new NetMessage("construction/instant", pos, buildingId));
	}

	public void purchaseConstruction(int pos, int buildingId) {
		send(new NetMessage("construction/purchase", pos, buildingId));
	}

	/**
	 * The shorten calls for each queue send only a number of seconds and no item or queue ID.
	 */
	public void shortenConstruction(int seconds) {
		send(new NetMessage("construction/shorten", seconds));
	}

	public void cancelConstruction() {
		send(new NetMessage("construction/cancel"));
	}

	public void disassembleConstruction(int pos) {
		// disassembleConstruction and destroyConstruction both take only the slot position and
		// differ only in route.
		send(new NetMessage("construction/disassemble", pos));
	}

	public void destroyConstruction(int pos) {
		send(new NetMessage("construction/destroy", pos));
	}

	public void startStudy(int technologyId) {
		send(new NetMessage("study/start", technologyId));
	}

	public void instantStudy(int technologyId) {
		send(new NetMessage("study/instant", technologyId));
	}

	public void purchaseStudy(int technologyId) {
		send(new NetMessage("study/purchase", technologyId));
	}

	public void shortenStudy(int seconds) {
		send(new NetMessage("study/shorten", seconds));
	}

	public void cancelStudy() {
		send(new NetMessage("study/cancel"));
	}

	public void dismissTrain(int troopId, int amount) {
		send(new NetMessage("train/dismiss", troopId, amount));
	}

	public void startTrain(int troopId, int amount) {
		send(new NetMessage("train/start", troopId, amount));
	}

	public void instantTrain(int troopId, int amount) {
		send(new NetMessage("train/instant", troopId, amount));
	}

	public void shortenTrain(int seconds) {
		send(new NetMessage("train/shorten", seconds));
	}

	public void cancelTrain() {
		send(new NetMessage("train/cancel"));
	}

	public void dismissTrainUnit(int troopId, int amount) {
		// Sends exactly the same route and arguments as dismissTrain.
		send(new NetMessage("train/dismiss", troopId, amount));
	}

	public void startWall(int wallId, int price) {
		// The price is supplied by the client and sent as the second argument alongside the wall
		// ID.
		send(new NetMessage("wall/start", wallId, price));
	}

	public void instantWall(int wallId, int price) {
		send(new NetMessage("wall/instant", wallId, price));
	}

	public void shortenWall(int seconds) {
		send(new NetMessage("wall/shorten", seconds));
	}

	public void cancelWall() {
		send(new NetMessage("wall/cancel"));
	}

	public void startTreatment(int troopId, int amount) {
		// The treatment start, instant and purchase routes carry the "Troops" suffix, while
		// shorten, cancel and dismiss do not.
		send(new NetMessage("treatment/startTroops", troopId, amount));
	}

	public void instantTreatment(int troopId, int amount) {
		send(new NetMessage("treatment/instantTroops", troopId, amount));
	}

	public void purchaseTreatment(int troopId, int amount) {
		send(new NetMessage("treatment/purchaseTroops", troopId, amount));
	}

	public void shortenTreatment(int seconds) {
		send(new NetMessage("treatment/shorten", seconds));
	}

	public void cancelTreatment() {
		send(new NetMessage("treatment/cancel"));
	}

	public void dismissTreatment(int troopId, int amount) {
		send(new NetMessage("treatment/dismiss", troopId, amount));
	}

	public void startEquipmentCraft(int pos, int[] materials) {
		// The materials array is placed in the message as one argument after the slot position.
		send(new NetMessage("equipment/startCraft", pos, materials));
	}

	public void instantEquipmentCraft(int pos, int price, int[] materials, NetCallback<Equipment> callback) {
		// The instant and purchase craft calls send slot, price and materials in that order and
		// read the reply as an Equipment.
		send(new NetMessage("equipment/instantCraft", pos, price, materials), Equipment.class, callback);
	}

	public void purchaseEquipmentCraft(int pos, int price, int[] materials, NetCallback<Equipment> callback) {
		send(new NetMessage("equipment/purchaseCraft", pos, price, materials), Equipment.class, callback);
	}

	public void addEquipmentCraft(int pos, int id, NetCallback<Equipment> callback) {
		send(new NetMessage("equipment/addCraft", pos, id), Equipment.class, callback);
	}

	public void shortenEquipmentCraft(int seconds) {
		send(new NetMessage("equipment/shortenCraft", seconds));
	}

	public void cancelEquipmentCraft() {
		send(new NetMessage("equipment/cancelCraft"));
	}

	public void equipItem(int heroId, int equipmentId) {
		send(new NetMessage("equipment/equip", heroId, equipmentId));
	}

	public void disassembleEquipment(int equipmentId, NetCallback<Integer> callback) {
		// The reply is read as a single Integer.
		send(new NetMessage("equipment/disassemble", equipmentId), Integer.class, callback);
	}

	public void getWorldDiff(int xOrigin, int yOrigin, NetCallback<TileSnapshot> callback) {
		// Both world reads take the same x and y origin; one returns a TileSnapshot of
		// differences, the other the Tile itself.
		send(new NetMessage("world/getDiff", xOrigin, yOrigin), TileSnapshot.class, callback);
	}

	public void getWorldDetail(int xOrigin, int yOrigin, NetCallback<Tile> callback) {
		send(new NetMessage("world/getDetail", xOrigin, yOrigin), Tile.class, callback);
	}

	public void addBookmark(int xOrigin, int yOrigin, String name, String memo) {
		// Name and memo follow the coordinates; removeBookmark identifies the bookmark by its
		// coordinates alone.
		send(new NetMessage("world/addBookmark", xOrigin, yOrigin, name, memo));
	}

	public void removeBookmark(int xOrigin, int yOrigin) {
		send(new NetMessage("world/removeBookmark", xOrigin, yOrigin));
	}

	public void attackSite(MarchTarget target) {
		// The whole MarchTarget object is one argument; the march routes in this block differ only
		// in their route string.
		send(new NetMessage("march/attackSite", target));
	}

	public void attackCamp(MarchTarget target) {
		send(new NetMessage("march/attackCamp", target));
	}

	public void attackMonster(MarchTarget target) {
		send(new NetMessage("march/attackMonster", target));
	}

	public void conquerWonder(MarchTarget target) {
		send(new NetMessage("march/conquerWonder", target));
	}

	public void reinforce(MarchTarget target) {
		send(new NetMessage("march/reinforce", target));
	}

	public void sendBackReinforcement(long id) {
		// March IDs are long here and in the other march calls, while acquireMissionPoint and
		// getMonsterResult take an int march ID.
		send(new NetMessage("march/sendBackReinforcement", id));
	}

	public void transport(MarchTarget target) {
		send(new NetMessage("march/transport", target));
	}

	public void mineResource(MarchTarget target) {
		send(new NetMessage("march/mineResource", target));
	}

	public void scout(MarchTarget target) {
		send(new NetMessage("march/scout", target));
	}

	public void finishMining(long id, NetCallback<March> callback) {
		send(new NetMessage("march/finishMining", id), March.class, callback);
	}

	public void updateMarch(long id, NetCallback<March[]> callback) {
		// Unlike the other march calls that return one March, the update reply is an array of
		// marches.
		send(new NetMessage("march/update", id), March[].class, callback);
	}

	public void withdrawReinforcement(long id, NetCallback<March> callback) {
		send(new NetMessage("march/withdrawReinforcement", id), March.class, callback);
	}

	public void withdrawOnWay(long id, NetCallback<March> callback) {
		send(new NetMessage("march/withdrawOnWay", id), March.class, callback);
	}

	public void gachaHero(boolean isPremiumGacha, NetCallback<Hero> callback) {
		// The flag selects the premium variant; the single call returns one Hero and the bulk call
		// an array.
		send(new NetMessage("hero/gacha", isPremiumGacha), Hero.class, callback);
	}

	public void gachaHeroBulk(boolean isPremiumGacha, NetCallback<Hero[]> callback) {
		send(new NetMessage("hero/gachaBulk", isPremiumGacha), Hero[].class, callback);
	}

	public void sellHero(int id) {
		send(new NetMessage("hero/sell", id));
	}

	public void grantHero(int id) {
		send(new NetMessage("hero/grant", id));
	}

	public void dismissHero(int id) {
		send(new NetMessage("hero/dismiss", id));
	}

	public void upgradeHero(int id, ArrayList<Integer> contributorIds) {
		// Contributor IDs are sent as a list after the hero ID; upgrade returns nothing, while
		// evolve returns the resulting Hero.
		send(new NetMessage("hero/upgrade", id, contributorIds));
	}

	public void evolveHero(int id, ArrayList<Integer> contributorIds, NetCallback<Hero> callback) {
		send(new NetMessage("hero/evolve", id, contributorIds), Hero.class, callback);
	}

	public void getMails(MailCategory category, int mailId, NetCallback<Mail[]> callback) {
		// Only the category's numeric value is sent, then the mail ID.
		send(new NetMessage("mail/getMails", category.getValue(), mailId), Mail[].class, callback);
	}

	public void getUpdatedNotices(int version, NetCallback<TimedEntries> callback) {
		send(new NetMessage("mail/getUpdatedNotices", version), TimedEntries.class, callback);
	}

	public void getAllianceReports(int cursor, boolean isUnreadOnly, NetCallback<MailReport[]> callback) {
		// Reports are paged by the cursor argument; the flag limits the reply to unread reports.
		send(new NetMessage("alliance/getReports", cursor, isUnreadOnly), MailReport[].class, callback);
	}

	public void getAllianceReport(int reportId, NetCallback<MailReport> callback) {
		send(new NetMessage("alliance/getReport", reportId), MailReport.class, callback);
	}

	public void readMail(Mail mail) {
		// Only mail.getId() is sent, not the rest of the Mail.
		send(new NetMessage("mail/read", mail.getId()));
	}

	public void sendMail(String recipient, String title, String content, NetCallback<Boolean> callback) {
		send(new NetMessage("mail/send", recipient, title, content), Boolean.class, callback);
	}

	public void sendMailNotice(String recipient, String recipientName, String title, String content) {
		// Carries both the recipient and the recipient's name, unlike sendMail, and has no
		// callback.
		send(new NetMessage("mail/sendNotice", recipient, recipientName, title, content));
	}

	public void sendAllianceMail(String title, String content, NetCallback<Boolean> callback) {
		send(new NetMessage("mail/sendAlliance", title, content), Boolean.class, callback);
	}

	public void deleteMail(Mail mail) {
		// Like readMail, only mail.getId() is sent.
		send(new NetMessage("mail/delete", mail.getId()));
	}

	public void deleteAllMails(MailCategory category) {
		// As in getMails, the category travels as its numeric value.
		send(new NetMessage("mail/deleteAll", category.getValue()));
	}

	public void getUnreadMailCounts(NetCallback<int[]> callback) {
		send(new NetMessage("mail/getUnreadMailCounts"), int[].class, callback);
	}

	public void createAlliance(String tag, String name, boolean autoJoin, NetCallback<Alliance> callback) {
		// The tag, name and auto-join flag are sent in that order and the created Alliance is
		// returned.
		send(new NetMessage("alliance/create", tag, name, autoJoin), Alliance.class, callback);
	}

	public void listAlliances(NetCallback<EventRecord[]> callback) {
		// The alliance list is read as EventRecord entries, the same type getCachedAlliances
		// returns.
		send(new NetMessage("alliance/list"), EventRecord[].class, callback);
	}

	public void findAlliance(int allianceId, NetCallback<Alliance> callback) {
		send(new NetMessage("alliance/find", allianceId), Alliance.class, callback);
	}

	public void checkAllianceUpdate(int version, NetCallback<Alliance[]> callback) {
		// The version argument is sent with the request and the reply is an array of Alliance
		// objects.
		send(new NetMessage("alliance/checkUpdate", version), Alliance[].class, callback);
	}

	public void updateAlliance(String name, String content, boolean autoJoin, NetCallback callback) {
		// A callback is registered but the response class is null, so the reply is not read as any
		// particular type; applyAlliance and the notice update and delete calls work the same way.
		send(new NetMessage("alliance/update", name, content, autoJoin), null, callback);
	}

	public void deleteAlliance() {
		send(new NetMessage("alliance/delete"));
	}

	public void applyAlliance(int allianceId, NetCallback callback) {
		send(new NetMessage("alliance/apply", allianceId), null, callback);
	}

	public void joinAlliance(int allianceId, NetCallback<Alliance> callback) {
		send(new NetMessage("alliance/join", allianceId), Alliance.class, callback);
	}

	public void denyAlliance(int userId) {
		send(new NetMessage("alliance/deny", userId));
	}

	public void approveAlliance(int userId, NetCallback<AllianceMember> callback) {
		// Approval returns the new AllianceMember; deny only sends the user ID.
		send(new NetMessage("alliance/approve", userId), AllianceMember.class, callback);
	}

	public void kickAllianceMember(int userId) {
		send(new NetMessage("alliance/kick", userId));
	}

	public void leaveAlliance() {
		send(new NetMessage("alliance/leave"));
	}

	public void changeAllianceRole(int userId, int role) {
		send(new NetMessage("alliance/changeRole", userId, role));
	}

	public void inviteToAlliance(int userId) {
		send(new NetMessage("alliance/invite", userId));
	}

	public void transferAllianceMaster(int userId) {
		send(new NetMessage("alliance/transferMaster", userId));
	}

	public void writeAllianceNotice(String message, NetCallback<BannerItem> callback) {
		send(new NetMessage("alliance/writeNotice", message), BannerItem.class, callback);
	}

	public void updateAllianceNotice(int noticeId, String message, NetCallback callback) {
		send(new NetMessage("alliance/updateNotice", noticeId, message), null, callback);
	}

	public void deleteAllianceNotice(int noticeId, NetCallback callback) {
		send(new NetMessage("alliance/deleteNotice", noticeId), null, callback);
	}

	public void studyAllianceResearch(int researchId, NetCallback<Integer> callback) {
		// Study and shorten for alliance research both read their reply as a single Integer.
		send(new NetMessage("alliance/study", researchId), Integer.class, callback);
	}

	public void getAllianceResearchUpdateInfo(NetCallback<AllianceResearchSnapshot> callback) {
		send(new NetMessage("alliance/getAllianceResearchUpdateInfo"), AllianceResearchSnapshot.class, callback);
	}

	public void shortenAllianceResearch(int seconds, NetCallback<Integer> callback) {
		send(new NetMessage("alliance/shorten", seconds), Integer.class, callback);
	}

	public void getQuestReward(int achievementId, NetCallback<Reward> callback) {
		send(new NetMessage("quest/reward", achievementId), Reward.class, callback);
	}

	public void updateDailyQuest(NetCallback<QuestStore> callback) {
		send(new NetMessage("quest/updateDaily"), QuestStore.class, callback);
	}

	public void setTaxRate(int taxRate) {
		send(new NetMessage("city/setTaxRate", taxRate));
	}

	public void buyItem(int id) {
		send(new NetMessage("item/buy", id));
	}

	public void useItem(int id) {
		send(new NetMessage("item/use", id));
	}

	public void openItemBox(int id, NetCallback<Reward> callback) {
		send(new NetMessage("item/openBox", id), Reward.class, callback);
	}

	public void speedupItem(int id, int cityId) {
		send(new NetMessage("item/speedup", id, cityId));
	}

	public void changeCityName(int id, String name, NetCallback<Void> callback) {
		// Both rename calls pass the item ID first, then the new name, with a null response class
		// even though the callback is typed Void.
		send(new NetMessage("item/changeCityName", id, name), null, callback);
	}

	public void changeUserName(int id, String name, NetCallback<Void> callback) {
		send(new NetMessage("item/changeUserName", id, name), null, callback);
	}

	public void useFlask(int id) {
		send(new NetMessage("item/flask", id));
	}

	public void openFlaskBox(int id, NetCallback<Reward> callback) {
		send(new NetMessage("item/flaskBox", id), Reward.class, callback);
	}

	public void gachaItem(int id, NetCallback<Reward> callback) {
		send(new NetMessage("item/gacha", id), Reward.class, callback);
	}

	public void moveTargetItem(int id, int xLoc, int yLoc, NetCallback<Integer> callback) {
		// The target move sends the item ID and the destination coordinates; the random move sends
		// only the item ID; both read an Integer reply.
		send(new NetMessage("item/moveTarget", id, xLoc, yLoc), Integer.class, callback);
	}

	public void moveRandomItem(int id, NetCallback<Integer> callback) {
		send(new NetMessage("item/moveRandom", id), Integer.class, callback);
	}

	public void getObservedMarches(int xOrigin, NetCallback<March[]> callback) {
		// Only the x origin is sent; the same holds for the two wonder march queries below.
		send(new NetMessage("city/getObservedMarches", xOrigin), March[].class, callback);
	}

	public void getReinforcedMarches(NetCallback<March[]> callback) {
		send(new NetMessage("city/getReinforcedMarches"), March[].class, callback);
	}

	public void authorizeChat(String stringID, String channel, NetCallback<String> callback) {
		send(new NetMessage("chat/authorize", stringID, channel), String.class, callback);
	}

	public void sendPublicChat(String channelId, String dataJSON) {
		// The chat payload is sent as an already-built JSON string; this class does not check or
		// build it.
		send(new NetMessage("chat/sendPublic", channelId, dataJSON));
	}

	public void sendAllianceChat(String channelID, String dataJSON) {
		send(new NetMessage("chat/sendAlliance", channelID, dataJSON));
	}

	public void whisper(String targetStringID, int userId, String dataJSON) {
		// Whispers address the target both by its string ID and by its numeric user ID.
		send(new NetMessage("chat/whisper", targetStringID, userId, dataJSON));
	}

	public void getChatLogs(NetCallback<ChatMessage[]> callback) {
		send(new NetMessage("chat/logs"), ChatMessage[].class, callback);
	}

	public void getChatBanners(NetCallback<LinkItem[]> callback) {
		send(new NetMessage("chat/banners"), LinkItem[].class, callback);
	}

	public void banUser(int userId, String reason) {
		send(new NetMessage("chat/ban", userId, reason));
	}

	public void unbanUser(int min) {
		// The value named min is the only argument sent for an unban.
		send(new NetMessage("chat/unban", min));
	}

	public void requestTransportChat(Resources resources) {
		// Transport requests in chat send a whole Resources object; the reinforce request sends
		// nothing beyond the route.
		send(new NetMessage("chat/requestTransport", resources));
	}

	public void requestReinforceChat() {
		send(new NetMessage("chat/requestReinforce"));
	}

	public void responseTransport(String targetStringID, int userId, Resources resources) {
		send(new NetMessage("chat/responseTransport", targetStringID, userId, resources));
	}

	public void responseReinforce(String targetStringID, int userId, int xLoc, int yLoc) {
		// The reinforce response carries the target's string ID, the user ID and the x and y
		// location.
		send(new NetMessage("chat/responseReinforce", targetStringID, userId, xLoc, yLoc));
	}

	public void updateTransaction(NetCallback<Integer> callback) {
		send(new NetMessage("transaction/update"), Integer.class, callback);
	}

	public void getTopRanks(boolean useThisKingdom, NetCallback<ScoreEntry[]> callback) {
		send(new NetMessage("leaderboard/getTopRanks", useThisKingdom), ScoreEntry[].class, callback);
	}

	public void getScores(ScoreType type, boolean useRangeId, NetCallback<ScoreEntry[]> callback) {
		// The score type travels as its type ID, followed by the range flag.
		send(new NetMessage("leaderboard/getScores", type.getTypeId(), useRangeId), ScoreEntry[].class, callback);
	}

	public void getRank(ScoreType type, boolean useRangeId, NetCallback<Integer> callback) {
		send(new NetMessage("leaderboard/getRank", type.getTypeId(), useRangeId), Integer.class, callback);
	}

	public void acquireAllianceGift(long time) {
		// The gift is identified by a long time value rather than an ID.
		send(new NetMessage("alliance/acquireGift", time));
	}

	public void completeFte() {
		send(new NetMessage("account/completeFte"));
	}

	public void completeTutorial(int mark) {
		// The tutorial mark is the only argument; completeFte sends none.
		send(new NetMessage("account/completeTutorial", mark));
	}

	public void setShownLevel(int level) {
		send(new NetMessage("account/setShownLevel", level));
	}

	public void getBattleLog(long battleId, NetCallback<BattleRecord> callback) {
		send(new NetMessage("march/getBattleLog", battleId), BattleRecord.class, callback);
	}

	public void getUpdateSchedules(NetCallback<TimedUpdate[]> callback) {
		send(new NetMessage("city/getUpdateSchedules"), TimedUpdate[].class, callback);
	}

	public void updateCity() {
		send(new NetMessage("city/update"));
	}

	public void setReferrerId(String referrerId, NetCallback<Boolean> callback) {
		// The two referrer setters send the same single argument to different routes and both read
		// a Boolean reply.
		send(new NetMessage("account/setReferrerID", referrerId), Boolean.class, callback);
	}

	public void setParentReferrerId(String referrerId, NetCallback<Boolean> callback) {
		send(new NetMessage("account/setParentReferrerID", referrerId), Boolean.class, callback);
	}

	public void getReferrerBasicReward(NetCallback<Boolean> callback) {
		send(new NetMessage("account/getReferrerBasicReward"), Boolean.class, callback);
	}

	public void getReferredReward(int thresholdLevel) {
		send(new NetMessage("account/getReferredReward", thresholdLevel));
	}

	public void sendInquiry(ClientInfo clientInfo, NetCallback<Boolean> callback) {
		send(new NetMessage("mail/sendInquiry", clientInfo), Boolean.class, callback);
	}

	public void sendInquiryWithoutSession(ClientInfo clientInfo, NetCallback<Boolean> callback) {
		// Unlike sendInquiry, the stored account token is sent as the first argument, ahead of the
		// client info.
		send(new NetMessage("mail/sendInquiryWithoutSession", PrefsStore.getAccountToken(), clientInfo), Boolean.class, callback);
	}

	public void acquireMailGift(int id, NetCallback<Reward> callback) {
		send(new NetMessage("mail/acquireGift", id), Reward.class, callback);
	}

	public void redeemCoupon(String code, NetCallback<Reward> callback) {
		send(new NetMessage("reward/redeemCoupon", code), Reward.class, callback);
	}

	public void checkExternal(AccountType accountType, String token, NetCallback<Boolean> callback) {
		// The account type travels as its index, followed by the external token; linkExternal
		// sends the same pair.
		send(new NetMessage("account/checkExternal", accountType.index(), token), Boolean.class, callback);
	}

	public void linkExternal(AccountType accountType, String token, NetCallback<String> callback) {
		send(new NetMessage("account/linkExternal", accountType.index(), token), String.class, callback);
	}

	public void acquireLoginReward(int day, int itemInfo, NetCallback<Reward> callback) {
		// Day and item info are sent in that order and the claimed Reward comes back.
		send(new NetMessage("reward/acquireLoginReward", day, itemInfo), Reward.class, callback);
	}

	public void getLoginRewardList(int rule, NetCallback<TechRef[]> callback) {
		// The rule number selects the list; entries come back as TechRef objects.
		send(new NetMessage("reward/getLoginRewardList", rule), TechRef[].class, callback);
	}

	public void markAchievementCompleted(int id, AccountType accountType) {
		// Sends the achievement ID and the account type index, with no callback.
		send(new NetMessage("achievement/markCompleted", id, accountType.index()));
	}

	public void getPusherApiKey(NetCallback<String> callback) {
		send(new NetMessage("chat/getPusherApiKey"), String.class, callback);
	}

	public void getWorldWonderStatus(NetCallback<Tile[]> callback) {
		send(new NetMessage("wonder/getWorldWonderStatus"), Tile[].class, callback);
	}

	public void getIncomingMarches(int xOrigin, NetCallback<March[]> callback) {
		send(new NetMessage("wonder/getIncomingMarches", xOrigin), March[].class, callback);
	}

	public void getStationedMarches(int xOrigin, NetCallback<March[]> callback) {
		send(new NetMessage("wonder/getStationedMarches", xOrigin), March[].class, callback);
	}

	public void grantWonderTitle(int id, int allianceId, int titleDiv, int level) {
		// The wonder title grant sends four integers in a fixed order: ID, alliance ID, title
		// division and level.
		send(new NetMessage("wonder/grantTitle", id, allianceId, titleDiv, level));
	}

	public void acquirePeriodicReward(int id) {
		send(new NetMessage("wonder/acquirePeriodicReward", id));
	}

	public void getAllMarches(int userId, int xOrigin, NetCallback<March[]> callback) {
		// The user ID comes before the x origin.
		send(new NetMessage("monster/getAllMarches", userId, xOrigin), March[].class, callback);
	}

	public void getMonsterResult(int userId, int marchId, NetCallback<SaveSnapshot> callback) {
		// Both IDs are int, and the result is read as a SaveSnapshot.
		send(new NetMessage("monster/getResult", userId, marchId), SaveSnapshot.class, callback);
	}

	public void claimMonsterReward(int xOrigin, int yOrigin, NetCallback<Integer> callback) {
		// The reward is addressed by tile coordinates and the reply is an Integer.
		send(new NetMessage("monster/reward", xOrigin, yOrigin), Integer.class, callback);
	}

	public void getCachedAlliances(ArrayList<Integer> ids, NetCallback<EventRecord[]> callback) {
		// The IDs list is sent as one argument.
		send(new NetMessage("alliance/getCachedAlliances", ids), EventRecord[].class, callback);
	}

	public void reportUser(int userId, int bugId) {
		send(new NetMessage("chat/reportUser", userId, bugId));
	}

	public void agreeTermsOfService() {
		send(new NetMessage("account/agreeTermsOfServiceAndPrivacyPolicy"));
	}

	public void acquireMissionPoint(int marchId) {
		// Only the march ID is sent; the point and rank reward calls below take a reward ID and
		// return a Reward.
		send(new NetMessage("reward/acquireMissionPoint", marchId));
	}

	public void acquireMissionPointReward(int id, NetCallback<Reward> callback) {
		send(new NetMessage("reward/acquireMissionPointReward", id), Reward.class, callback);
	}

	public void acquireMissionRankReward(int id, NetCallback<Reward> callback) {
		send(new NetMessage("reward/acquireMissionRankReward", id), Reward.class, callback);
	}

	public void updateMission(NetCallback<ContestEntry> callback) {
		send(new NetMessage("reward/updateMission"), ContestEntry.class, callback);
	}

	public void getNextMission(NetCallback<Contest> callback) {
		send(new NetMessage("reward/getNextMission"), Contest.class, callback);
	}

	public void getRewardingMission(NetCallback<Contest> callback) {
		send(new NetMessage("reward/getRewardingMission"), Contest.class, callback);
	}

	public void sendCustomEvent(int eventId, String tag) {
		send(new NetMessage("account/customEvent", eventId, tag));
	}

	public void setDefense(ArrayList<Integer> heroIds, DefenseSettingsMap settings) {
		// The hero ID list and the defense settings map go together in one message.
		send(new NetMessage("city/setDefense", heroIds, settings));
	}

	public void getEquipment(int id, NetCallback<Equipment> callback) {
		send(new NetMessage("equipment/get", id), Equipment.class, callback);
	}

	public void sellEquipment(int saveId) {
		send(new NetMessage("equipment/sell", saveId));
	}

	public void combineIngredient(int itemId, int amount) {
		// Sends the ingredient item ID and the amount to combine.
		send(new NetMessage("equipment/combineIngredient", itemId, amount));
	}

	public void addLordSkill(int id) {
		send(new NetMessage("lordSkill/add", id));
	}

	public void resetLordSkill(int id) {
		send(new NetMessage("lordSkill/reset", id));
	}

	public void purchaseAllianceItem(int id, NetCallback<Void> callback) {
		send(new NetMessage("alliance/purchaseAllianceItem", id), Void.class, callback);
	}

	public void procureAllianceItem(int id, NetCallback<Void> callback) {
		send(new NetMessage("alliance/procureAllianceItem", id), Void.class, callback);
	}

	public void getAllianceShopUpdateInfo(NetCallback<AllianceShopSnapshot> callback) {
		send(new NetMessage("alliance/getAllianceShopUpdateInfo"), AllianceShopSnapshot.class, callback);
	}

	public void firstLaunch(NetCallback<Void> callback) {
		// Reads the device ID and entry tag from Services, as createAccount does, and sends no
		// account token.
		String deviceID = Services.deviceInfo.getDeviceID();
		String entryTag = Services.referrerTracker.getEntryTag();
		send(new NetMessage("account/firstLaunch", deviceID, entryTag), Void.class, callback);
	}

	public void getKingdomInfo(NetCallback<TileMap> callback) {
		send(new NetMessage("server/getKingdomInfo"), TileMap.class, callback);
	}

	public void setAllowEvacuation(boolean allowEvacuation) {
		send(new NetMessage("city/setAllowEvacuation", allowEvacuation));
	}

	public void setEvacuatedTroops(TroopCountMap troops) {
		send(new NetMessage("city/setEvacuatedTroops", troops));
	}

	public void getWorld(NetCallback<TileSaveData> callback) {
		send(new NetMessage("server/getWorld"), TileSaveData.class, callback);
	}

	public void migrateTo(int serverId, int isMigratable, NetCallback<ServerInfo> callback) {
		// The migration flag is sent as an int, not a boolean, and the target server's ServerInfo
		// comes back.
		send(new NetMessage("account/migrateTo", serverId, isMigratable), ServerInfo.class, callback);
	}

	public void migrateFrom(String name, int prestigeId, NetCallback<Void> callback) {
		// The account name and prestige ID are sent in that order.
		send(new NetMessage("account/migrateFrom", name, prestigeId), Void.class, callback);
	}

	public void finishMigration(String token, NetCallback<Void> callback) {
		// Finishing and validating a migration both send only the token and expect a Void reply.
		send(new NetMessage("account/finishMigration", token), Void.class, callback);
	}

	public void validateMigration(String token, NetCallback<Void> callback) {
		send(new NetMessage("account/validateMigration", token), Void.class, callback);
	}

	public void markClientResource(Resources clientResources) {
		// Sends the client's own Resources values to the server with no reply.
		send(new NetMessage("city/markClientResource", clientResources));
	}

	public void getMerchant(NetCallback<MerchantDealSnapshot> callback) {
		send(new NetMessage("merchant/getMerchant"), MerchantDealSnapshot.class, callback);
	}

	public void resetMerchant(int stableIndex, NetCallback<MerchantDealSnapshot> callback) {
		// Reset and purchase both pick a merchant slot by stableIndex; reset returns a fresh
		// MerchantDealSnapshot, purchase returns a Reward.
		send(new NetMessage("merchant/reset", stableIndex), MerchantDealSnapshot.class, callback);
	}

	public void purchaseMerchant(int stableIndex, NetCallback<Reward> callback) {
		send(new NetMessage("merchant/purchase", stableIndex), Reward.class, callback);
	}

	public void setConfig(SoundType type, boolean isOn) {
		// The sound type travels as its index followed by the on or off flag.
		send(new NetMessage("account/setConfig", type.getIndex(), isOn));
	}

}
