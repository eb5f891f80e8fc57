/*
 * Receives raw push messages as a NetListener, parses them into PushEvents and routes each event
 * type to a handler. The handlers change the attached player's city, battle state, inventory or
 * alliance, then dispatch GameEvents, refresh watchtower data or show toasts. Alliance messages
 * arrive separately through handleAllianceEvent. Both entry points need attachPlayer to have run
 * and the active flag to be set. Connection callbacks log, and failures or disconnects show error
 * dialogs.
 */
package com.belrivio.sow.net;

import com.badlogic.gdx.Gdx;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.MailManager;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.api.NetListener;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.TimedUpdate;
import com.belrivio.sow.common.model.event.AllianceMessage;
import com.belrivio.sow.common.model.event.BattleReport;
import com.belrivio.sow.common.model.event.MarchSnapshot;
import com.belrivio.sow.common.model.event.PushEvent;
import com.belrivio.sow.common.model.event.Reward;
import com.belrivio.sow.common.model.event.UnitStat;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceApplicant;
import com.belrivio.sow.common.model.alliance.AllianceGift;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.alliance.MemberRole;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.chat.BannerItem;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.TimedItemUse;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.error.ErrorDialogs;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.widgets.Toast2;

import java.util.ArrayList;

/**
 * Turns server push messages into model changes, UI events and toasts for the attached player.
 * Every handler works through the player passed to attachPlayer.
 */
public class ServerMessageHandler implements NetListener {
    /**
     * Set only by attachPlayer. Every handler dereferences it, so the gate in the two entry points
     * is what keeps them from running with null.
     */
    private Player player;
    private boolean active;

    /**
     * Attaching also activates, so no separate activate() call is needed afterward.
     */
    public void attachPlayer(Player player) {
        this.player = player;
        this.active = true;
    }

    public void activate() {
        this.active = true;
    }

    public void deactivate() {
        this.active = false;
    }

    /**
     * Events arriving before a player is attached or while inactive are dropped, and types with no case are ignored.
     */
    public void handleEvent(PushEvent event) {
        if (player == null || !active) {
            return;
        }

        switch (event.getEventType()) {
            case NEW_MAIL:
                MailManager.addMail(event.getMail());
                // The mail's category is passed with the event so that listeners can tell which
                // kind of mail arrived.
                GameServices.getResourceManager().dispatch(GameEvent.MailReceived, event.getMail().getCategory());
                break;

            case NOTICE_UPDATED:
                // A notice update carries no data of its own. The whole mail list is requested
                // again instead.
                MailManager.requestMailList();
                break;

            case ATTACKED:
                handleAttacked(event);
                break;

            case MARCH_UPDATED:
                handleMarchUpdate(event);
                break;

            case REINFORCEMENT_UPDATED:
                handleReinforcementUpdate(event.getReinforcement());
                break;

            case ALLIANCE_APPROVED:
                handleAllianceApproved(event);
                break;

            case OBSERVED_MARCH:
                handleObservedMarch(event);
                break;

            case TRANSPORTATION:
                handleTransportation(event);
                break;

            case SCHEDULE_UPDATE:
                handleScheduleUpdate(event);
                break;

            case BANNER_UPDATED:
                // A banner update makes the session manager resubscribe to state events.
                GameServices.getSessionManager().subscribeStateEvents();
                break;

            case TELEPORTED:
                handleTeleported(event);
                break;

            case REFERRED:
                handleReferred(event);
                break;

            case WONDER_TITLE_GRANTED:
                handleWonderTitleGranted(event);
                break;

            case WONDER_CONQUERED:
            case WONDER_CONTEST_OPENED:
            case WONDER_DOMINATED:
                // For these wonder events, the user id field carries packed tile coordinates. They
                // are unpacked to clear that tile's timestamp in the task manager before the state
                // manager and UI are told.
                int packedCoords = event.getUserID();
                GameServices.getTaskManager().clearTimestamp(Tile.unpackX(packedCoords), Tile.unpackY(packedCoords));
                GameServices.getStateManager().onWonderEvent(event);
                GameServices.getResourceManager().dispatch(GameEvent.WonderConqueringAllianceChanged);
                break;
            case MISSION_LIST_UPDATED:
                PlayerActions.fetchHeroRanking();
                break;
            case CURRENCY_PRODUCT_UPDATED:
                GameServices.getResourceManager().dispatch(GameEvent.CurrencyProductChanged);
                break;
        }
    }

    /**
     * Applies a push about one of the player's own marches. An annihilated march is removed and
     * any other state is added to the city, each followed by MarchUpdated.
     */
    private void handleMarchUpdate(PushEvent event) {
        March march = event.getMarch();
        if (march.getCurrentOwnerId() == player.ownerId()) {
            if (march.getState() == MarchType.ANNIHILATED) {
                player.getCity().removeMarch(march.getId());
                GameServices.getResourceManager().dispatch(GameEvent.MarchUpdated);

            } else {
                player.getCity().addMarch(march);
                GameServices.getResourceManager().dispatch(GameEvent.MarchUpdated);

                // A withdrawing resource march with target id 0 means mining has ended. A null or
                // zero resource total gives the attacked toast, and any carried resources give the
                // finished toast.
                if (march.getTargetType() == TileType.RESOURCE &&
                        march.getState() == MarchType.WITHDRAWAL &&
                        march.getTargetId() == 0) {
                    if (march.getArmy().resources == null || march.getArmy().resources.total() == 0) {
                        Toast2.show(TextManager.getText("ui", "toast.attacked.mining"));
                    } else {
                        Toast2.show(TextManager.getText("ui", "toast.finished.mining"));
                    }
                }
            }
        } else {
            // A march owned by anyone else throws. The music update below is then skipped, because
            // the exception leaves the method first.
            throw ErrorCode.MARCH_GENERAL.toException(); // Illegal owner
        }
        SoundManager.updateMusic();
    }

    private void handleReinforcementUpdate(UnitStat reinforcement) {
        City city = player.getCity();
        // If resources can't be updated to the reported time, the city is broadcast instead. The
        // update time is then set from getTime() either way.
        if (!city.tryUpdateResources(reinforcement.getTime())) {
            PlayerActions.broadcastCity();
        }
        city.setResourceUpdateTime(reinforcement.getTime());
        // The watchtower refresh runs last, after the resource update time has been set.
        PlayerActions.refreshWatchtowerData();
    }

    private void handleAttacked(PushEvent event) {
        BattleReport report = event.getBattleReport();
        // The report is applied to the player before the first-defeat check and the events below.
        report.applyTo(player);
        // Only an undefended loss while no first defeat is recorded records the time and applies the
        // protection item.
        if (!report.defended && !player.getBattle().hasDefeatedFirstNorthling()) {
            player.getBattle().recordFirstDefeat(report.time);
            player.getCity().applyItem(Item.ITEM_FIRST_DEFEATED_PROTECTION);
            GameServices.getResourceManager().dispatch(GameEvent.CityBuffChanged);
        }
        // These run on every attack, whether or not the first-defeat protection was applied.
        GameServices.getResourceManager().dispatch(GameEvent.MarchUpdated);
        PlayerActions.refreshWatchtowerData();
        Toast2.show(TextManager.getText("ui", "toast.attacked"));
    }

    private void handleTransportation(PushEvent event) {
        Reward reward = event.getTransport();
        // The reward's resources are added as a gain to the player's city.
        player.getCity().addResourcesGain(reward.resource);
        PlayerActions.refreshWatchtowerData();
    }

    private void handleScheduleUpdate(PushEvent event) {
        int time = event.getScheduleTime();
        // The scheduled time becomes a TimedUpdate stored on the player.
        player.addTimedUpdate(new TimedUpdate(time));
    }

    private void handleObservedMarch(PushEvent event) {
        MarchSnapshot march = event.getObservedMarch();
        MarchType marchType = march.getMarchType();
        // Reinforcements do not get a timed update, while every other observed march adds one at
        // the march's time.
        if (marchType != MarchType.REINFORCEMENT) {
            player.addTimedUpdate(new TimedUpdate(march.time));
        }
        // The incoming toast needs a watchtower of level 1 or higher in the city from
        // PlayerActions.getCity(). The march type is marked and the watchtower data refreshed
        // either way.
        if (PlayerActions.getCity().getBuildingLevel(BuildingType.WATCHTOWER) >= 1) {
            Toast2.show(TextManager.getText("ui", "toast.incoming"));
        }
        PlayerActions.markMarchType(marchType);
        PlayerActions.refreshWatchtowerData();
    }

    private void handleAllianceApproved(final PushEvent event) {
        int allianceId = event.getApprovedAllianceID();
        // The alliance is looked up by the approved id, and the result goes to a NotifyCallback
        // built with this handler.
        GameServices.getNetworkClient().findAlliance(allianceId, new NotifyCallback(this));
    }

    private void handleTeleported(PushEvent event) {
        // The list must hold at least two entries: index 0 is the packed new position and index 1
        // is the tile value stored on the city.
        ArrayList<Integer> ids = event.getTeleportedIds();
        int pos = ids.get(0);
        int tile = ids.get(1);
        City city = player.getCity();
        city.setStatus(1);
        city.posX = Tile.unpackX(pos);
        // The position is unpacked into posX and posY before CityMoved is dispatched.
        city.posY = Tile.unpackY(pos);
        city.tile = tile;
        GameServices.getResourceManager().dispatch(GameEvent.CityMoved);
    }

    private void handleReferred(PushEvent event) {
        player.getReferrer().incrementReferralCount();
        // Each referral increments the referrer count and adds one unit of item 17502 to the
        // inventory.
        player.getInventory().addItem(17502, 1);
    }

    private void handleWonderTitleGranted(PushEvent event) {
        TimedItemUse item = event.getWonderTitle();
        // The title is bound to the player's city before it is added there as a timed item.
        item.setCity(player.getCity());
        player.getCity().addTimedItem(item);
        GameServices.getResourceManager().dispatch(GameEvent.CityBuffChanged);
    }

    public void handleAllianceEvent(AllianceMessage message) {
        // Alliance messages are dropped until a player is attached and while the handler is inactive.
        if (player == null || !active) return;
        switch (message.getMessageType()) {
            case ALLIANCE_APPLICANT_APPLIED:
                handleApplicantApplied(message);
                break;
            case ALLIANCE_MEMBER_LEAVED:
                handleMemberLeft(message);
                break;
            case ALLIANCE_MEMBER_JOINED:
                handleMemberJoined(message);
                break;
            case ALLIANCE_MEMBER_ROLE_CHANGED:
                handleMemberRoleChanged(message);
                break;

            case ALLIANCE_APPLICANT_DENIED:
                handleApplicantDenied(message);
                break;

            case ALLIANCE_GIFT_RECEIVED:
                handleGiftReceived(message);
                break;

            case ALLIANCE_NOTICE_DELETED:
                handleAllianceNoticeDeleted(message);
                break;

            case ALLIANCE_NOTICE_RECEIVED:
                handleAllianceNoticeReceived(message);
                break;

            case ALLIANCE_MASTER_CHANGED:
                handleAllianceMasterChanged(message);
                break;
        }
    }

    /**
     * The message number holds the new master's member id.
     */
    private void handleAllianceMasterChanged(AllianceMessage message) {
        int newMasterId = message.getMessageNumber();
        Alliance alliance = player.getAlliance();
        AllianceMember oldMaster = alliance.getMaster();
        AllianceMember newMaster = alliance.getMember(newMasterId);
        // Nothing changes if that member is already master. Otherwise the roles are swapped, and
        // the old master takes the new master's previous role, which is read before it is
        // overwritten with MASTER.
        if (!newMaster.isMaster()) {
            oldMaster.setRole(newMaster.getRole());
            newMaster.setRole(MemberRole.MASTER);
            alliance.setMaster(newMasterId);
            GameServices.getResourceManager().dispatch(GameEvent.AllianceMemberChanged);
        }
    }

    private void handleAllianceNoticeReceived(AllianceMessage message) {
        player.getAlliance().addNotice(message.getNoticeData());
        GameServices.getResourceManager().dispatch(GameEvent.AllianceNoticeUpdated);
    }

    private void handleAllianceNoticeDeleted(AllianceMessage message) {
        // The message value is used as the id of the notice to remove.
        player.getAlliance().removeNotice(message.getMessageValue());
        GameServices.getResourceManager().dispatch(GameEvent.AllianceNoticeUpdated);
    }

    private void handleApplicantDenied(AllianceMessage message) {
        AllianceApplicant data = message.getApplicantData();
        player.getAlliance().removeApplicant(data.getPlayerId());
        GameServices.getResourceManager().dispatch(GameEvent.ApplicantChanged, data);
    }

    /**
     * A joining member is first removed from the applicants and ApplicantChanged is dispatched
     * without data. The member is then put into the alliance and AllianceMemberChanged is
     * dispatched with the member.
     */
    private void handleMemberJoined(AllianceMessage message) {
        AllianceMember data = message.getMemberData();
        player.getAlliance().removeApplicant(data.getPlayerId());
        GameServices.getResourceManager().dispatch(GameEvent.ApplicantChanged);
        player.getAlliance().putMember(data);
        GameServices.getResourceManager().dispatch(GameEvent.AllianceMemberChanged, data);
    }

    private void handleMemberRoleChanged(AllianceMessage message) {
        AllianceMember data = message.getMemberData();
        // The received member data is put back into the alliance and replaces the existing entry.
        player.getAlliance().putMember(data);
        GameServices.getResourceManager().dispatch(GameEvent.AllianceMemberChanged, data);
    }

    private void handleApplicantApplied(AllianceMessage message) {
        AllianceApplicant data = message.getApplicantData();
        player.getAlliance().addApplicant(data);
        GameServices.getResourceManager().dispatch(GameEvent.ApplicantChanged, data);
    }

    /**
     * When the player who left is this player, the session presence is left and the alliance
     * cleared, with no event dispatched. For anyone else, the member and their notices are removed
     * and events are sent.
     */
    private void handleMemberLeft(AllianceMessage message) {
        AllianceMember data = message.getMemberData();
        if (player.ownerId() == data.getPlayerId()) { // ourself, join to nothing
            GameServices.getSessionManager().leavePresence();
            player.getAlliance().removeMember(player.ownerId());
            player.setAlliance(null);
        } else { // someone left
            player.getAlliance().removeMember(data.getPlayerId());
            GameServices.getResourceManager().dispatch(GameEvent.AllianceMemberChanged, data);
            if (removeAllianceMembers(data.getPlayerId())) {
                GameServices.getResourceManager().dispatch(GameEvent.AllianceNoticeUpdated, data);
            }
        }
    }

    // removes the notices posted by the given player; true if any were removed
    private boolean removeAllianceMembers(int playerId) {
        // Matching notice ids are collected first and removed in a second loop, so nothing is
        // removed while the notice values are being iterated.
        ArrayList<Integer> mem = new ArrayList<Integer>();
        for (BannerItem n : player.getAlliance().getNotices().values()) {
            if (n.getWriterId() == playerId) {
                mem.add(n.getId());
            }
        }
        for (int nid : mem) {
            player.getAlliance().removeNotice(nid);
        }
        return mem.size() > 0;
    }

    private void handleGiftReceived(AllianceMessage message) {
        AllianceGift data = message.getGiftData();
        player.getAlliance().addGift(data);
        // Expired gifts are pruned right after the new gift is added, using the player's current
        // second.
        player.getAlliance().removeExpiredGifts(player.getSecond());
        GameServices.getResourceManager().dispatch(GameEvent.AllianceGiftUpdated, data);
    }

    @Override
    public void onConnected() {
        Gdx.app.log("NET", "Connected to the server");
    }

    @Override
    public void onConnectFailed() {
        Gdx.app.log("NET", "Failed to connect to the server.");
        ErrorDialogs.showConnectionFailed();
    }

    @Override
    public void onMessage(String message) {
        Gdx.app.log("NET", "Message received: " + message);
        // Each raw message is parsed as JSON into a PushEvent, and handleEvent then applies the
        // player and active gate.
        PushEvent event = PushEvent.fromJson(message);
        handleEvent(event);
    }

    @Override
    public void onDisconnected() {
        Gdx.app.log("NET", "Disconnected from server");
        // A disconnect is logged and then shown to the user through an error dialog.
        ErrorDialogs.showDisconnected();
    }
}
