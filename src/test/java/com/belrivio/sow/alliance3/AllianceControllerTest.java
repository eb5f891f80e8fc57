/*
 * Runs AllianceController and PlayerActions alliance commands against a recording NetClient put
 * into ServerApi by reflection, so each request is only stored and a test replies by calling its
 * stored callback. setUp builds player 7 as vice commander of alliance 1 under master 1, registers
 * it with both PlayerActions and AllianceController, and records ApplicantChanged and
 * AllianceGiftUpdated events. Each test then checks the route and JSON payload sent, which
 * refusals throw ErrorCodeException before anything is sent, and which model changes happen at
 * once and which only after the reply. tearDown resets GameServices so the next test starts from a
 * fresh init.
 */
package com.belrivio.sow.alliance3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.api.NetClient;
import com.belrivio.sow.api.NetMessage;
import com.belrivio.sow.api.ServerApi;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceApplicant;
import com.belrivio.sow.common.model.alliance.AllianceGift;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.alliance.MemberRole;
import com.belrivio.sow.common.util.JsonMapper;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.visual.GameEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The alliance commands as the alliance pages call them: what each checks before it sends its
 * ServerApi route, and what it changes in the model when the server answers. The game server is
 * the project's own NetClient with its send recorded, so no connection is made.
 */
public class AllianceControllerTest {
    /**
     * Seconds in one day, used to place founding times relative to the player's second 1000.
     */
    private static final int DAY = 86400;

    /** The requests sent, in order; a reply is given by calling the recorded callback. */
    private final List<NetMessage> sent = new ArrayList<>();
    /**
     * Kept in step with sent, so callbacks.get(i) answers the i-th request; for example
     * callbacks.get(1) replies to the second one sent.
     */
    private final List<NetCallback> callbacks = new ArrayList<>();
    /**
     * Only the two event types registered in setUp ever land here, in the order they are fired.
     */
    private final List<GameEvent> events = new ArrayList<>();
    private Player player;
    private Alliance alliance;

    @Before
    public void setUp() throws Exception {
        // Gives the engine's static file access a headless implementation before
        // GameServices.init, since no graphics backend runs in tests.
        Gdx.files = new HeadlessFiles();
        GameClock.updateElapsed(); // the server's clock at the game's epoch, whatever a game before set
        GameClock.syncServerTime(0);
        GameServices.init();
        // The private field is replaced on the live ServerApi instance, so every command that
        // sends goes through the recorder instead of a socket.
        Field client = ServerApi.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(GameServices.getNetworkClient(), new NetClient() {
            @Override
            public <T> void send(NetMessage msg, Class<T> responseType, NetCallback<T> callback) {
                sent.add(msg);
                callbacks.add(callback);
            }
        });
        for (GameEvent event : new GameEvent[]{GameEvent.ApplicantChanged, GameEvent.AllianceGiftUpdated}) {
            GameServices.getResourceManager().addListener(event, (e, data) -> events.add(e));
        }

        player = player(1, 0);
        alliance = new Alliance(1, 1, "Alli", "", 0);
        alliance.addMember(member(1, MemberRole.MASTER, 0));
        alliance.addMember(member(7, MemberRole.VICE_COMMANDER, 100));
        player.setAlliance(alliance);
        // Both static holders must point at the same player, because PlayerActions and
        // AllianceController each read their own reference; tests that swap players set both
        // again.
        PlayerActions.player = player;
        AllianceController.setPlayer(player);
    }

    @After
    public void tearDown() {
        // Clears the services set up in init, including the listeners added above.
        GameServices.reset();
    }

    /** Player 7 at second 1000, its city with an embassy. */
    private static Player player(int level, int gold) throws Exception {
        // The level is stored as lv = level - 1, so player(15, ...) is saved with lv 14; the
        // embassy is building 82001 in slot 5 and gold goes into res.g.
        Player player = JsonMapper.fromJson("{\"_id\":7,\"name\":\"p\",\"lv\":" + (level - 1)
                + ",\"qs\":{\"m\":{},\"d\":{},\"r\":{}},\"acq\":{\"a_gf\":{}},\"it\":{\"item\":{}},"
                + "\"city\":{\"bld\":{\"5\":82001},\"res\":{\"g\":" + gold + "}}}", Player.class);
        player.initComponents();
        // Moves the player's clock to second 1000, which the join and founding times in the tests
        // are measured against.
        player.advanceTime(1000);
        return player;
    }

    private static AllianceMember member(int id, MemberRole role, int joinTime) throws Exception {
        return JsonMapper.fromJson("{\"id\":" + id + ",\"name\":\"m" + id + "\",\"role\":" + role.getIndex()
                + ",\"time\":" + joinTime + "}", AllianceMember.class);
    }

    private static AllianceApplicant applicant(int id) throws Exception {
        return JsonMapper.fromJson("{\"id\":" + id + ",\"name\":\"a" + id + "\",\"lv\":3}", AllianceApplicant.class);
    }

    /**
     * Checks only the latest request, so a refused command that sent nothing leaves the previous
     * request as the last one; the tests count sent to tell the two cases apart.
     */
    private void assertSent(String route, String payload) {
        NetMessage last = sent.get(sent.size() - 1);
        assertEquals(route, last.getName());
        assertEquals(payload, last.getPayload());
    }

    /**
     * fail throws AssertionError, which is not an ErrorCodeException, so it passes through the
     * catch and the test fails when no error is thrown.
     */
    private static void fails(ErrorCode expected, Runnable action) {
        try {
            action.run();
            fail("expected " + expected);
        } catch (ErrorCodeException e) {
            assertEquals(expected, e.getErrorCode());
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void approvingWaitsForTheServerThenMakesTheApplicantAnIntern() throws Exception {
        AllianceApplicant applicant = applicant(9);
        alliance.addApplicant(applicant);
        NetCallback<AllianceMember> page = new NetCallback<>();
        // Sending does not change the alliance; the applicant is only turned into a member inside
        // the success callback.
        AllianceController.updateMemberRank(applicant, page);
        assertSent("alliance/approve", "[9]");
        assertTrue(alliance.hasApplicant(9));

        callbacks.get(0).onSuccess(member(9, MemberRole.INTERN, 1000));
        assertFalse(alliance.hasApplicant(9));
        assertEquals(MemberRole.INTERN, alliance.getMember(9).getRole());
        assertEquals(1000, alliance.getMember(9).getJoinTime());
        // Members are now 1, 7 and the new intern 9.
        assertEquals(3, alliance.getCachedMemberCount());
        assertEquals(9, page.getResult().getPlayerId());
        assertEquals(GameEvent.ApplicantChanged, events.get(0));

        // One who joined elsewhere meanwhile is dropped from the applicants.
        AllianceApplicant gone = applicant(10);
        alliance.addApplicant(gone);
        AllianceController.updateMemberRank(gone, null);
        // An error reply with this code still removes the applicant without adding a member.
        callbacks.get(1).onError(ErrorCode.ALLI_ALREADY_ALLIANCE_MEMBER.toException());
        assertFalse(alliance.hasApplicant(10));
        assertNull(alliance.getMember(10));

        // Nothing is sent below vice commander, nor when the alliance is full.
        AllianceApplicant other = applicant(11);
        alliance.addApplicant(other);
        fails(ErrorCode.ALLI_NOT_APPLIED, () -> AllianceController.updateMemberRank(null, null));
        // Adds 27 members to the three already there (1, 7, 9), so the alliance holds 30 members
        // and approval is refused as full.
        for (int id = 100; id < 127; id++) {
            alliance.addMember(member(id, MemberRole.NORMAL, 0));
        }
        fails(ErrorCode.ALLI_MEMBERS_FULL, () -> AllianceController.updateMemberRank(other, null));
        alliance.getMember(7).setRole(MemberRole.NORMAL);
        // The alliance is still full here, yet the authority error is thrown, so the role check
        // runs before the size check.
        fails(ErrorCode.ALLI_NOT_ENOUGH_AUTHORITY, () -> AllianceController.updateMemberRank(other, null));
        // Only the two approvals above were sent; none of the three refusals reached the recorder.
        assertEquals(2, sent.size());
    }

    @Test
    public void denyingDropsTheApplicantAtOnce() throws Exception {
        AllianceApplicant applicant = applicant(9);
        alliance.addApplicant(applicant);
        // Unlike approval, denial removes the applicant and fires ApplicantChanged without waiting
        // for a reply.
        AllianceController.updateApplicantStatus(applicant);
        assertSent("alliance/deny", "[9]");
        assertFalse(alliance.hasApplicant(9));
        assertEquals(GameEvent.ApplicantChanged, events.get(0));

        alliance.getMember(7).setRole(MemberRole.INTERN);
        AllianceApplicant other = applicant(10);
        alliance.addApplicant(other);
        fails(ErrorCode.ALLI_NOT_ENOUGH_AUTHORITY, () -> AllianceController.updateApplicantStatus(other));
        assertTrue(alliance.hasApplicant(10));
        assertEquals(1, sent.size());
    }

    @Test
    public void rolesChangeAndMembersLeaveAtOnceWhenTheActorMay() throws Exception {
        alliance.getMember(7).setRole(MemberRole.COMMANDER);
        AllianceMember intern = member(9, MemberRole.INTERN, 0);
        AllianceMember vice = member(10, MemberRole.VICE_COMMANDER, 0);
        alliance.addMember(intern);
        alliance.addMember(vice);

        AllianceController.updateMemberRole(intern, MemberRole.NORMAL);
        // The payload is the member id followed by the role index, which is 3 for NORMAL.
        assertSent("alliance/changeRole", "[9,3]");
        assertEquals(MemberRole.NORMAL, intern.getRole());
        // A commander may not promote anyone to vice commander, and the refused change leaves the
        // role as it was.
        fails(ErrorCode.ALLI_NOT_ENOUGH_AUTHORITY, () -> AllianceController.updateMemberRole(intern, MemberRole.VICE_COMMANDER));
        assertEquals(MemberRole.NORMAL, intern.getRole());

        // Removing a vice commander is refused for a commander; removing the intern goes through
        // and takes the member out at once.
        fails(ErrorCode.ALLI_NOT_ENOUGH_AUTHORITY, () -> AllianceController.updateMember(vice));
        AllianceController.updateMember(intern);
        assertSent("alliance/kick", "[9]");
        assertNull(alliance.getMember(9));
        // Members 1, 7 and 10 remain after 9 is removed.
        assertEquals(3, alliance.getCachedMemberCount());
        assertEquals(2, sent.size());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void foundingIsFreeInTheOpeningWindowAndCostsGoldAfterIt() throws Exception {
        player.setAlliance(null);
        // With the player at second 1000, this places the reference time one day earlier.
        PlayerActions.setPosition(1000 - DAY);
        AllianceController.createAlliance("Alli", "", true, null);
        assertSent("alliance/create", "[\"Alli\",\"\",true]");
        Alliance created = new Alliance(2, 7, "Alli", "", 1000);
        callbacks.get(0).onSuccess(created);
        // The alliance from the reply becomes the player's own, and a level 1 player with no gold
        // ends with 0 gold, so nothing was charged.
        assertSame(created, player.getAlliance());
        assertEquals(0, player.getCity().getGold());

        player = player(14, 50000);
        AllianceController.setPlayer(player);
        PlayerActions.player = player;
        PlayerActions.setPosition(1000 - 14 * DAY);
        // A level 14 player with the time set 14 days back is refused before any request, whatever
        // gold it holds.
        fails(ErrorCode.GENERAL_PREREQUISITE, () -> AllianceController.createAlliance("Alli", "", true, null));
        assertEquals(1, sent.size());

        player = player(15, 50000);
        AllianceController.setPlayer(player);
        PlayerActions.player = player;
        AllianceController.createAlliance("Alli", "", false, null);
        // callbacks.get(1) answers this second successful create; the level 15 player's 50000 gold
        // is 0 once the reply is handled.
        callbacks.get(1).onSuccess(created);
        assertSame(created, player.getAlliance());
        assertEquals(0, player.getCity().getGold());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void applyingIsSentAsIsAndJoiningAnOpenAllianceTakesThePlayerIn() throws Exception {
        player.setAlliance(null);
        Alliance target = new Alliance(2, 1, "Other", "", 0);
        target.addMember(member(1, MemberRole.MASTER, 0));
        // This call sends an application to alliance 2 as it is, even though the alliance is
        // closed.
        AllianceController.kickMember(target, null);
        assertSent("alliance/apply", "[2]");
        // Joining directly needs an open alliance; the closed one is refused and nothing more is
        // sent.
        fails(ErrorCode.ALLI_NOT_OPEN, () -> AllianceController.acceptApplicant(target, null));
        assertEquals(1, sent.size());

        target.setOpen(true);
        AllianceController.acceptApplicant(target, null);
        assertSent("alliance/join", "[2]");
        callbacks.get(1).onSuccess(target);
        assertSame(target, player.getAlliance());
    }

    @Test
    public void aGiftIsClaimedOnceAndCreditsItsCrystals() throws Exception {
        // The second argument is the gift's crystal amount, as the check of 30 crystals after
        // claiming the first gift shows.
        alliance.addGift(AllianceGift.ofTimed(1, 30, 500));
        alliance.addGift(AllianceGift.ofTimed(2, 40, 600));
        assertEquals(2, alliance.countAvailableGifts(player));

        AllianceGift gift = alliance.getGifts().get(0);
        PlayerActions.claimAllianceGift(gift);
        assertSent("alliance/acquireGift", "[" + gift.id + "]");
        // Crystals are added and the gift stops counting as available before any reply, since no
        // callback is invoked in this test.
        assertEquals(30, player.getInventory().getCrystals());
        assertEquals(1, alliance.countAvailableGifts(player));
        assertEquals(GameEvent.AllianceGiftUpdated, events.get(0));

        // A second claim of the same gift sends nothing and adds no crystals.
        PlayerActions.claimAllianceGift(gift);
        assertEquals(1, sent.size());
        assertEquals(30, player.getInventory().getCrystals());
    }
}
