/*
 * Checks the alliance rules through AllianceValidator, AllianceMember's role checks and Alliance's
 * gift bookkeeping on objects built in memory. Players come from JSON with a chosen display level,
 * gold and clock second, and alliances always have member 1 as master plus any members passed in.
 * The fails helper passes only when an action throws ErrorCodeException with one exact code. All
 * times are seconds, so cooldowns and gift lifetimes are sums of DAY and plain second counts.
 */
package com.belrivio.sow.common.model.alliance;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.util.JsonMapper;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The alliance rules the alliance jobs rest on: roles and what each may do, founding, applying and
 * joining and which gifts a member may claim.
 */
public class AllianceTest {
    /**
     * Seconds in a day, used for the cooldown boundaries below.
     */
    private static final int DAY = 86400;

    @BeforeClass
    public static void setUpData() {
        // Player's level table is read through libGDX's files from src/test/resources/data.
        Gdx.files = new HeadlessFiles();
    }

    /** Player 7 at the given display level and second, with gold and an embassy in its city. */
    static Player player(int level, int gold, int second) throws Exception {
        // The stored "lv" is one below the display level the helper takes, so player(15, …) writes
        // lv 14. Building slot 5 holds 82001 (the embassy) and "g" holds the gold.
        Player player = JsonMapper.fromJson("{\"_id\":7,\"name\":\"p\",\"lv\":" + (level - 1)
                + ",\"qs\":{\"m\":{},\"d\":{},\"r\":{}},\"acq\":{\"a_gf\":{}},\"it\":{\"item\":{}},\"city\":{\"bld\":{\"5\":82001},\"res\":{\"g\":"
                + gold + "}}}", Player.class);
        // Components are set up first, then the clock is moved to the given second.
        player.initComponents();
        player.advanceTime(second);
        return player;
    }

    static AllianceMember member(int id, MemberRole role, int joinTime) throws Exception {
        // The role is stored by its index, and "time" is the join second used by the gift rules.
        return JsonMapper.fromJson("{\"id\":" + id + ",\"name\":\"m" + id + "\",\"role\":" + role.getIndex()
                + ",\"time\":" + joinTime + "}", AllianceMember.class);
    }

    /** Alliance 1 whose master is member 1. */
    static Alliance alliance(AllianceMember... others) throws Exception {
        Alliance alliance = new Alliance(1, 1, "Alli", "", 0);
        // Member 1 goes in as master before the other members, so every alliance built here has a
        // master.
        alliance.addMember(member(1, MemberRole.MASTER, 0));
        for (AllianceMember other : others) {
            alliance.addMember(other);
        }
        return alliance;
    }

    /**
     * Only ErrorCodeException is caught, so a different exception propagates. The AssertionError
     * from fail is not caught either, which makes an action that throws nothing fail the test.
     */
    static void fails(ErrorCode expected, Runnable action) {
        try {
            action.run();
            fail("expected " + expected);
        } catch (ErrorCodeException e) {
            assertEquals(expected, e.getErrorCode());
        }
    }

    @Test
    public void rolesDecideWhoManagesWhom() throws Exception {
        AllianceMember master = member(1, MemberRole.MASTER, 0);
        AllianceMember commander = member(2, MemberRole.COMMANDER, 0);
        AllianceMember vice = member(3, MemberRole.VICE_COMMANDER, 0);
        AllianceMember normal = member(4, MemberRole.NORMAL, 0);
        AllianceMember intern = member(5, MemberRole.INTERN, 0);

        // Manage authority reaches down to vice commander, while commander-or-above stops at
        // commander.
        assertTrue(master.hasManageAuthority() && commander.hasManageAuthority() && vice.hasManageAuthority());
        assertFalse(normal.hasManageAuthority() || intern.hasManageAuthority());
        assertTrue(master.isCommanderOrAbove() && commander.isCommanderOrAbove());
        assertFalse(vice.isCommanderOrAbove() || normal.isCommanderOrAbove());
        assertTrue(intern.isIntern());
        assertFalse(normal.isIntern() || master.isIntern());

        // Per these assertions, a commander manages a normal member but neither a vice commander
        // nor the master, and a vice commander cannot manage even an intern.
        assertTrue(master.canManageMember(commander) && commander.canManageMember(normal));
        assertFalse(commander.canManageMember(vice) || vice.canManageMember(intern) || commander.canManageMember(master));

        // No change may give MASTER or take it away, and a commander may move an intern to normal
        // but may not touch vice commander in either direction.
        assertTrue(master.canChangeRole(MemberRole.NORMAL, MemberRole.COMMANDER));
        assertFalse(commander.canChangeRole(MemberRole.NORMAL, MemberRole.VICE_COMMANDER));
        assertTrue(commander.canChangeRole(MemberRole.INTERN, MemberRole.NORMAL));
        assertFalse(commander.canChangeRole(MemberRole.VICE_COMMANDER, MemberRole.NORMAL));
        assertFalse(vice.canChangeRole(MemberRole.INTERN, MemberRole.NORMAL));
        assertFalse(master.canChangeRole(MemberRole.COMMANDER, MemberRole.MASTER));
        assertFalse(master.canChangeRole(MemberRole.MASTER, MemberRole.NORMAL));

        // Seats: two commanders and five vice commanders at most; a member's own role is no change.
        Alliance alliance = alliance(commander, member(6, MemberRole.COMMANDER, 0), normal);
        // Members 2 and 6 already fill both commander seats, so a third is refused.
        fails(ErrorCode.ALLI_COMMANDER_FULL, () -> AllianceValidator.validateRoleChange(alliance, master, normal, MemberRole.COMMANDER));
        // With no vice commanders yet the same member may become one, and the call simply returns.
        AllianceValidator.validateRoleChange(alliance, master, normal, MemberRole.VICE_COMMANDER);
        // Ids 10 to 14 add five vice commanders, filling every vice seat.
        for (int id = 10; id < 15; id++) {
            alliance.addMember(member(id, MemberRole.VICE_COMMANDER, 0));
        }
        fails(ErrorCode.ALLI_VICE_COMMANDER_FULL, () -> AllianceValidator.validateRoleChange(alliance, master, normal, MemberRole.VICE_COMMANDER));
        // Asking for the role the member already has is refused even though the master has
        // authority.
        fails(ErrorCode.ALLI_UNCHANGEABLE_ROLE, () -> AllianceValidator.validateRoleChange(alliance, master, normal, MemberRole.NORMAL));
        // A commander may not appoint a vice commander, whatever seats are free.
        fails(ErrorCode.ALLI_NOT_ENOUGH_AUTHORITY, () -> AllianceValidator.validateRoleChange(alliance, commander, normal, MemberRole.VICE_COMMANDER));
    }

    @Test
    public void foundingNeedsEmbassyAndOutsideTheFreeWindowLevelAndGold() throws Exception {
        // The free window runs 14 days from the given time.
        assertTrue(AllianceValidator.isCooltimeOver(1000, 1000 + 14 * DAY - 1));
        assertFalse(AllianceValidator.isCooltimeOver(1000, 1000 + 14 * DAY));

        // With true as the last argument, level 15 and 50000 gold are both needed; with false, a
        // level-1 player with no gold passes.
        AllianceValidator.validateCreate(player(15, 50000, 0), "Alli", "", true);
        AllianceValidator.validateCreate(player(1, 0, 0), "Alli", "", false);
        Player low = player(14, 50000, 0);
        Player poor = player(15, 49999, 0);
        Player ready = player(15, 50000, 0);
        fails(ErrorCode.GENERAL_PREREQUISITE, () -> AllianceValidator.validateCreate(low, "Alli", "", true));
        fails(ErrorCode.GENERAL_INSUFFICIENT_RESOURCE, () -> AllianceValidator.validateCreate(poor, "Alli", "", true));
        // Both a 1-character name and the 17-character name are refused, while the 4-character
        // "Alli" passes.
        fails(ErrorCode.ALLI_NAME_LENGTH, () -> AllianceValidator.validateCreate(ready, "A", "", true));
        fails(ErrorCode.ALLI_NAME_LENGTH, () -> AllianceValidator.validateCreate(ready, "Alliance-name-17c", "", true));

        Player member = player(15, 50000, 0);
        member.setAlliance(alliance());
        fails(ErrorCode.ALLI_ALREADY_ALLIANCE_MEMBER, () -> AllianceValidator.validateCreate(member, "Alli", "", true));
        // This city has no buildings, so the embassy check fails even where no level or gold is
        // needed.
        Player noEmbassy = JsonMapper.fromJson("{\"_id\":8,\"name\":\"q\",\"qs\":{\"m\":{},\"d\":{},\"r\":{}},\"city\":{}}", Player.class);
        noEmbassy.initComponents();
        fails(ErrorCode.ALLI_EMBASSY_REQUIRED, () -> AllianceValidator.validateCreate(noEmbassy, "Alli", "", false));
    }

    @Test
    public void applyingNeedsAnActiveAllianceWithRoomNoEarlierApplicationAndNoRecentLeave() throws Exception {
        Alliance alliance = alliance();
        Player player = player(15, 0, 2 * DAY);
        // At second 2 × DAY the player may apply to a closed alliance, but an open join is refused
        // until setOpen(true).
        AllianceValidator.validateApply(player, alliance);
        fails(ErrorCode.ALLI_NOT_OPEN, () -> AllianceValidator.validateJoinOpen(player, alliance));
        alliance.setOpen(true);
        AllianceValidator.validateJoinOpen(player, alliance);

        // Leaving the alliance bars rejoining it for a week.
        player.getAcquisition().recordAllianceLeave(1);
        // Taking the leave as recorded at second 2 × DAY, second 9 × DAY − 1 is one second short
        // of a week, and second 9 × DAY is exactly a week.
        player.advanceTime(9 * DAY - 1);
        fails(ErrorCode.ALLI_LEAVE_COOLTIME, () -> AllianceValidator.validateApply(player, alliance));
        player.advanceTime(9 * DAY);
        AllianceValidator.validateApply(player, alliance);

        // The applicant carries the player's id 7, which is the id removeApplicant clears.
        alliance.addApplicant(new AllianceApplicant(player, 0, player.getSecond()));
        fails(ErrorCode.ALLI_ALREADY_APPLIED, () -> AllianceValidator.validateApply(player, alliance));
        alliance.removeApplicant(7);
        // Ids 100 to 127 add 28 members, 29 with the master, and the alliance still has room.
        // Adding one more, for 30, fills it.
        for (int id = 100; id < 128; id++) {
            alliance.addMember(member(id, MemberRole.NORMAL, 0));
        }
        AllianceValidator.validateApply(player, alliance);
        alliance.addMember(member(129, MemberRole.NORMAL, 0));
        fails(ErrorCode.ALLI_MEMBERS_FULL, () -> AllianceValidator.validateApply(player, alliance));
        // An inactive alliance that is also full reports ALLI_NOT_EXIST, not ALLI_MEMBERS_FULL.
        alliance.deactivate();
        fails(ErrorCode.ALLI_NOT_EXIST, () -> AllianceValidator.validateApply(player, alliance));
    }

    @Test
    public void membersPastInternshipGetTheUnexpiredGiftsSentSinceTheyJoinedOnce() throws Exception {
        // The player, id 7, is at second 1000 and joined as member 7 at second 400.
        Player player = player(15, 0, 1000);
        Alliance alliance = alliance(member(7, MemberRole.NORMAL, 400));
        player.setAlliance(alliance);
        alliance.addGift(AllianceGift.ofTimed(1, 10, 300));            // sent before the player joined
        alliance.addGift(AllianceGift.ofTimed(2, 10, 400));
        alliance.addGift(AllianceGift.ofTimed(3, 10, 900));
        alliance.addGift(AllianceGift.ofTimed(4, 10, 1000 - 21600));   // expired
        // Only gifts 2 and 3 count. Gift 1 came before the join second, while a gift sent at the
        // join second counts. Gift 4 was sent 21600 seconds before now, which per this test makes
        // it expired.
        assertEquals(2, alliance.countAvailableGifts(player));

        // Claims the third gift (sent at 900) with expiry 900 + 21600 at second 1000. A second
        // claim of the same id returns false and changes nothing.
        assertTrue(player.getAcquisition().addAllianceGift(alliance.getGifts().get(2).id, 900 + 21600, 1000));
        assertEquals(1, alliance.countAvailableGifts(player));
        assertFalse(player.getAcquisition().addAllianceGift(alliance.getGifts().get(2).id, 900 + 21600, 1000));

        // Only gift 4 is dropped, so 3 of the 4 remain.
        alliance.removeExpiredGifts(1000);
        assertEquals(3, alliance.getGifts().size());

        // An intern gets no gifts even though the same gifts are still unclaimed.
        alliance.getMember(7).setRole(MemberRole.INTERN);
        assertEquals(0, alliance.countAvailableGifts(player));
    }
}
