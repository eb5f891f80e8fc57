/*
 * Static client-side entry points for alliance, alliance research, alliance shop and speedup
 * requests, all working on the one Player held in a static field. Most commands read
 * player.getAlliance() and check rules through AllianceValidator or inline ErrorCode checks that
 * throw before anything changes. They then send one request through the network client, with a
 * callback that finishes the work when the reply arrives. Some commands (disband, leave, reject,
 * member removal, role change, master transfer) change local state first and send their request
 * without a callback. setPlayer must run before any method that reads the player, since those
 * methods dereference the static field.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.EventRecord;
import com.belrivio.sow.common.model.chat.BannerItem;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceApplicant;
import com.belrivio.sow.common.model.alliance.AllianceItem;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.alliance.AllianceResearch;
import com.belrivio.sow.common.model.alliance.AllianceResearchSnapshot;
import com.belrivio.sow.common.model.alliance.AllianceShopLog;
import com.belrivio.sow.common.model.alliance.AllianceShopSnapshot;
import com.belrivio.sow.common.model.alliance.AllianceValidator;
import com.belrivio.sow.common.model.alliance.MemberRole;
import com.belrivio.sow.common.model.item.SpeedupType;
import com.belrivio.sow.common.model.quest.QuestCategory;
import com.belrivio.sow.visual.GameEvent;

import java.util.ArrayList;
import java.util.HashMap;

public class AllianceController {
    /**
     * Shared by every command that reads the player, and null until setPlayer runs.
     */
    static Player player;
    /**
     * Created lazily by fetchAllianceInfos, which takes records from it by alliance id.
     */
    static HashMap<Integer, EventRecord> allianceCache; // Alliance ID -> Record

    public static void setPlayer(Player player) {
        AllianceController.player = player;
    }

    // alliance command
    public static void refreshAlliance() {
        // Nothing is sent without an alliance; the alliance's stored update time goes with the
        // request and AllianceCallback receives the reply.
        Alliance alliance = player.getAlliance();
        if (null != alliance) {
            GameServices.getNetworkClient().checkAllianceUpdate(alliance.getUpdateTime(), new AllianceCallback());
        }
    }

    public static void createAlliance(String name, String mark, boolean active, NetCallback<Alliance> callback) {
        // The cooldown is computed once from the player's position and current second, and the
        // same value goes to validateCreate and to the callback.
        boolean cooldown = !AllianceValidator.isCooltimeOver(PlayerActions.getPosition(), player.getSecond());
        AllianceValidator.validateCreate(player, name, mark, cooldown);
        GameServices.getNetworkClient().createAlliance(name, mark, active, new AllianceApplyCallback(callback, cooldown));
    }

    public static void updateAllianceInfo(String name, String mark, boolean active, NetCallback<Void> callback) {
        Alliance alliance = player.getAlliance();
        // The alliance is dereferenced without a null check, so a player with no alliance gets a
        // NullPointerException here; the new name, mark and flag go to the callback rather than
        // being applied now.
        AllianceValidator.validateEdit(alliance, alliance.getMember(player.ownerId()), name, mark, active);
        GameServices.getNetworkClient().updateAlliance(name, mark, active, new AllianceSettingsCallback(callback, alliance, name, mark, active));
    }

    public static void disbandAlliance() {
        Alliance alliance = player.getAlliance();
        AllianceMember me = alliance.getMember(player.ownerId());
        AllianceValidator.validateDisband(alliance, player, me);
        // Presence is left and local state cleared first; the delete request is sent without a
        // callback, so this method does not wait for an answer.
        GameServices.getSessionManager().leavePresence();
        alliance.deactivate();
        player.setAlliance(null);
        GameServices.getNetworkClient().deleteAlliance();
    }

    public static void kickMember(Alliance alliance, NetCallback<Void> callback) {
        // Runs apply validation for the player and the given alliance, then sends an apply request
        // for alliance.getFirst(); AllianceJoinCallback receives the answer.
        AllianceValidator.validateApply(player, alliance);
        GameServices.getNetworkClient().applyAlliance(alliance.getFirst(),
                new AllianceJoinCallback(callback, alliance));
    }

    /**
     * Passes the caller's callback straight to the network client, with no local check or state
     * change; fetchAllianceById below works the same way.
     */
    public static void fetchAllianceList(NetCallback<EventRecord[]> callback) {
        GameServices.getNetworkClient().listAlliances(callback);
    }

    public static void fetchAllianceById(int allianceId, NetCallback<Alliance> callback) {
        GameServices.getNetworkClient().findAlliance(allianceId, callback);
    }

    public static void acceptApplicant(Alliance alliance, NetCallback<Alliance> callback) {
        // Runs validateJoinOpen for the player and alliance, then sends a join request whose reply
        // goes through ModelRefreshCallback wrapping the caller's callback.
        AllianceValidator.validateJoinOpen(player, alliance);
        GameServices.getNetworkClient().joinAlliance(alliance.getFirst(),
                new ModelRefreshCallback(callback));
    }

    public static void updateApplicantStatus(AllianceApplicant applicant) {
        Alliance alliance = player.getAlliance();
        // The applicant is removed locally and ApplicantChanged dispatched right after the deny
        // request is sent, without waiting for a reply.
        AllianceValidator.validateRejectApplicant(alliance.getMember(player.ownerId()), applicant);
        alliance.removeApplicant(applicant.getPlayerId());
        GameServices.getNetworkClient().denyAlliance(applicant.getPlayerId());
        GameServices.getResourceManager().dispatch(GameEvent.ApplicantChanged);
    }

    public static void updateMemberRank(AllianceApplicant applicant, NetCallback<AllianceMember> callback) {
        Alliance alliance = player.getAlliance();
        // Unlike rejection, nothing changes locally here; AllianceApplyCallback2 receives the
        // alliance and applicant along with the caller's callback.
        AllianceValidator.validateAcceptApplicant(alliance, alliance.getMember(player.ownerId()), applicant);
        GameServices.getNetworkClient().approveAlliance(applicant.getPlayerId(),
                new AllianceApplyCallback2(callback, alliance, applicant));
    }

    public static void updateMember(AllianceMember member) {
        Alliance alliance = player.getAlliance();
        // The caller must have authority over the member; the member is removed locally before the
        // kick request, which has no callback.
        AllianceValidator.validateAuthorityOver(alliance.getMember(player.ownerId()), member);
        alliance.removeMember(member.getPlayerId());
        GameServices.getNetworkClient().kickAllianceMember(member.getPlayerId());
    }

    public static void leaveAlliance() {
        Alliance alliance = player.getAlliance();
        // Same order as disbanding: presence is left, the player's own entry removed and the
        // alliance unlinked before the leave request.
        AllianceValidator.validateLeave(alliance.getMember(player.ownerId()));
        GameServices.getSessionManager().leavePresence();
        alliance.removeMember(player.ownerId());
        player.setAlliance(null);
        GameServices.getNetworkClient().leaveAlliance();
    }

    public static void updateMemberRole(AllianceMember member, MemberRole role) {
        AllianceMember me = player.getAlliance().getMember(player.ownerId());
        // The role is set on the member object locally, then sent to the server as role.getIndex()
        // with no callback.
        AllianceValidator.validateRoleChange(player.getAlliance(), me, member, role);
        member.setRole(role);
        GameServices.getNetworkClient().changeAllianceRole(member.getPlayerId(), role.getIndex());
    }

    public static void fetchAllianceEvents(int index) {
        // The index is sent through inviteToAlliance with no callback and no local state change.
        GameServices.getNetworkClient().inviteToAlliance(index);
    }

    public static void postNotice(String title, NetCallback<BannerItem> callback) {
        Alliance alliance = player.getAlliance();

        // Checks run in order and the first failure throws: no alliance, 15 or more notices
        // already, writer below commander, or a title over 100 characters. For example, a
        // 101-character title fails only when the three earlier checks pass.
        if (alliance == null) {
            throw ErrorCode.ALLI_NOT_EXIST.toException();
        } else if (alliance.getNoticeCount() >= 15) {
            throw ErrorCode.ALLI_NOTICE_EXCEED_LIMIT.toException();
        } else if (!alliance.getMember(player.ownerId()).isCommanderOrAbove()) {
            throw ErrorCode.ALLI_NOTICE_CANNOT_WRITE.toException();
        } else if (title.length() > 100) {
            throw ErrorCode.ALLI_NOTICE_EXCEED_LENGTH.toException();
        }

        GameServices.getNetworkClient().writeAllianceNotice(title, new AllianceNoticeCallback(callback));
    }

    public static void editNotice(int noticeId, String title, NetCallback<Void> callback) {
        Alliance alliance = player.getAlliance();

        if (alliance == null) {
            throw ErrorCode.ALLI_NOT_EXIST.toException();
        } else if (alliance.getNotice(noticeId) == null) {
            throw ErrorCode.ALLI_NOTICE_NOT_EXIST.toException();
        } else if (!alliance.getMember(player.ownerId()).isMaster() &&
                alliance.getNotice(noticeId).getWriterId() != player.ownerId()) {
            throw ErrorCode.ALLI_NOTICE_CANNOT_UPDATE.toException();
        } else if (title.length() > 100) {
            throw ErrorCode.ALLI_NOTICE_EXCEED_LENGTH.toException();
        }

        // The current second is captured now and handed to the callback with the notice id and
        // title.
        int creationTime = player.getSecond();
        GameServices.getNetworkClient().updateAllianceNotice(noticeId, title,
                new AllianceNoticeEditCallback(callback, noticeId, title, creationTime));
    }

    public static void deleteNotice(int noticeId, NetCallback<Void> callback) {
        Alliance alliance = player.getAlliance();

        // Same master-or-writer rule as editNotice; there is no length check because no text is
        // sent.
        if (alliance.getNotice(noticeId) == null) {
            throw ErrorCode.ALLI_NOTICE_NOT_EXIST.toException();
        } else if (!alliance.getMember(player.ownerId()).isMaster() &&
                alliance.getNotice(noticeId).getWriterId() != player.ownerId()) {
            throw ErrorCode.ALLI_NOTICE_CANNOT_UPDATE.toException();
        }

        GameServices.getNetworkClient().deleteAllianceNotice(noticeId,
                new AllianceNoticeRemoveCallback(callback, noticeId));
    }

    /**
     * The caller's list is changed in place: ids found in the cache are removed from it.
     */
    public static void fetchAllianceInfos(ArrayList<Integer> allianceIds, NetCallback<EventRecord[]> callback) {
        if (allianceCache == null) {
            allianceCache = new HashMap<>();
        }

        ArrayList<EventRecord> records = new ArrayList<>();
        // The loop runs backwards so that remove(i) does not shift ids not yet visited; i is an
        // int, so remove(int) removes by index, not by Integer value. Example: ids [3, 7, 9] with
        // 7 cached leave [3, 9] to fetch, and records holds the record for 7.
        for (int i = allianceIds.size() - 1; i >= 0; --i) {
            int id = allianceIds.get(i);
            if (allianceCache.containsKey(id)) {
                records.add(allianceCache.get(id));
                allianceIds.remove(i);
            }
        }

        // Only the missing ids go to the server, and ResultListCallback is given the records
        // already found. When every id was cached, or the list was empty, the callback's start,
        // success and complete hooks are called directly, in that order.
        if (allianceIds.size() > 0) {
            GameServices.getNetworkClient().getCachedAlliances(allianceIds,
                    new ResultListCallback(callback, records));
        } else {
            callback.onStart();
            callback.onSuccess(records.toArray(new EventRecord[records.size()]));
            callback.onComplete();
        }
    }

    public static void transferMaster(int memberId) {
        Alliance alliance = player.getAlliance();

        // Checks in order: the alliance exists, the current second is not before the wonder time,
        // the caller is master, and the target is a member.
        if (alliance == null) {
            throw ErrorCode.ALLI_NOT_EXIST.toException();
        } else if (player.getSecond() < alliance.getWonderTime()) {
            throw ErrorCode.ALLI_IMPOSSIBLE_TRANSFER_MASTER_DOMINATING.toException();
        } else if (!alliance.getMember(player.ownerId()).isMaster()) {
            throw ErrorCode.ALLI_NOT_ENOUGH_AUTHORITY.toException();
        } else if (alliance.getMember(memberId) == null) {
            throw ErrorCode.ALLI_NOT_EXISTS_MEMBER.toException();
        }

        // Roles are swapped locally: the old master takes the new master's previous role. If
        // member 42 held role R, the caller becomes R and 42 becomes MASTER; the transfer is then
        // sent with no callback and AllianceMemberChanged is dispatched.
        AllianceMember master = alliance.getMember(player.ownerId());
        AllianceMember newMaster = alliance.getMember(memberId);
        master.setRole(newMaster.getRole());
        newMaster.setRole(MemberRole.MASTER);
        alliance.setMaster(memberId);

        GameServices.getNetworkClient().transferAllianceMaster(memberId);
        GameServices.getResourceManager().dispatch(GameEvent.AllianceMemberChanged);
    }


    // technology command
    public static void learnTechnology(AllianceResearch research, NetCallback<Integer> callback) {
        Alliance alliance = player.getAlliance();

        if (alliance == null) {
            throw ErrorCode.ALLI_NOT_EXIST.toException();
        } else if (!alliance.getResearchManager().meetsAllianceLevel(research)) {
            throw ErrorCode.ALLI_STUDY_NO_PREREQUISITE.toException();
        } else if (!player.getCity().canAfford(research.cost)) {
            throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
        }

        // One research point is spent at the current second and research.cost is taken from the
        // city before the request is sent; AllianceResearchCallback gets the research and alliance
        // for the reply.
        player.getAllianceManager().spendResearchPoints(1, player.getSecond());
        player.getCity().spend(research.cost);
        GameServices.getNetworkClient().studyAllianceResearch(research.id,
                new AllianceResearchCallback(callback, research, alliance));
    }

    public static void fetchAllianceRewards(NetCallback<AllianceResearchSnapshot> callback) {
        GameServices.getNetworkClient().getAllianceResearchUpdateInfo(new AllianceResearchUpdateCallback(callback));
    }


    // shop command
    public static void startAllianceBuild(int itemId, NetCallback<Void> callback) {
        AllianceItem item = AllianceItem.findById(itemId);
        // Crystal is checked and the log is built before the request is sent. The crystal is
        // spent by the callback, once the server agrees.
        player.getInventory().checkCrystals(item.getCrystal());
        AllianceShopLog log = AllianceShopLog.purchase(player, item);
        GameServices.getNetworkClient().purchaseAllianceItem(itemId, new BuildingUpgradeCallback(callback, item, log));
    }

    public static void procureAllianceItem(int itemId, NetCallback<Void> callback) {
        AllianceItem item = AllianceItem.findById(itemId);
        // Unlike startAllianceBuild, no crystal check runs before the procure request; the log is
        // built up front and handed to BuildingRemoveCallback.
        AllianceShopLog log = AllianceShopLog.procure(player, item);
        GameServices.getNetworkClient().procureAllianceItem(itemId, new BuildingRemoveCallback(callback, item, log));
    }

    public static void fetchAllianceBoard(NetCallback<AllianceShopSnapshot> callback) {
        // OwnerCallback wraps the caller's callback for the shop update reply.
        GameServices.getNetworkClient().getAllianceShopUpdateInfo(new OwnerCallback(callback));
    }


    // mission command
    public static void requestAllianceShorten(SpeedupType type, NetCallback<Integer> callback) {
        // The speedup type is sent as its index; MapObjectCallback keeps the type for the reply.
        GameServices.getNetworkClient().shortenAllianceResearch(type.getIndex(),
                new MapObjectCallback(callback, type));
    }

    /**
     * A null alliance is ignored, so this never clears membership (disband and leave do that). For
     * a real alliance, the manager is reset, APPLY_ALLIANCE quest progress added, presence joined
     * and AllianceChanged dispatched with the alliance.
     */
    public static void setAlliance(Alliance alliance) {
        if (alliance != null) {
            player.setAlliance(alliance);
            player.getAllianceManager().reset();
            player.getQuests().addProgress(QuestCategory.APPLY_ALLIANCE);
            GameServices.getSessionManager().joinPresence();
            GameServices.getResourceManager().dispatch(GameEvent.AllianceChanged, alliance);
        }
    }
}
