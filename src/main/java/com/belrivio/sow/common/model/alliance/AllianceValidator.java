/*
 * Static checks that run before alliance actions: create, edit, disband, apply, join, accept,
 * reject, leave and rank change. Each method tests its rules in a fixed order and throws the
 * exception from the first failing ErrorCode, so that order decides which error a caller sees;
 * returning normally means every check passed. Rank checks are handed to AllianceMember, and
 * capacity checks compare the alliance's cached member count with computeCapacity.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.util.TextUtil;

public class AllianceValidator {

    public final static int CREATE_MIN_LEVEL = 15;
    public final static int CREATE_GOLD_AMOUNT = 50000;

    // 14 days in seconds
    public final static int LEAVE_COOLTIME = 1209600;

    /**
     * Only gold is set on the shared cost object, to CREATE_GOLD_AMOUNT; it is a public static
     * instance, so changing its fields changes the cost checked by every later validateCreate.
     */
    public final static Resources CREATE_COST = new Resources();

    static {
        CREATE_COST.gold = CREATE_GOLD_AMOUNT;
    }

    public static void validateName(String name) {
        // Accepts lengths 2 to 16 as measured by TextUtil.length; e.g. 1 or 17 fails, while 2 or
        // 16 passes.
        int length = TextUtil.length(name);
        if (length < 2 || length > 16) {
            throw ErrorCode.ALLI_NAME_LENGTH.toException();
        }

        if (TextUtil.containsInvalidChars(name)) {
            throw ErrorCode.ALLI_NAME_LENGTH.toException();
        }
    }

    public static void validateDescription(String description) {
        // Up to 600 as counted by TextUtil.length is allowed.
        if (TextUtil.length(description) > 600) {
            throw ErrorCode.ALLI_DESC_LENGTH.toException();
        }
    }

    public static boolean isCooltimeOver(int acquiredTime, int now) {
        return now < acquiredTime + LEAVE_COOLTIME;
    }

    public static void validateCreate(Player player, String name, String description, boolean payCost) {
        // The embassy and membership checks apply to every caller; the level and gold checks run
        // only when payCost is true, and name and description are checked last.
        if (!player.getCity().hasEmbassy()) {
            throw ErrorCode.ALLI_EMBASSY_REQUIRED.toException();
        }

        if (player.hasAlliance()) {
            throw ErrorCode.ALLI_ALREADY_ALLIANCE_MEMBER.toException();
        }

        if (payCost) {
            if (player.getDisplayLevel() < CREATE_MIN_LEVEL) {
                throw ErrorCode.GENERAL_PREREQUISITE.toException();
            }

            if (!player.getCity().canAfford(CREATE_COST)) {
                throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
            }
        }

        validateName(name);
        validateDescription(description);
    }

    public static void validateEdit(Alliance alliance, AllianceMember member, String name, String description, boolean openOrClosed) {
        // Only the master passes, since hasFullAuthority is isMaster.
        if (!member.hasFullAuthority()) {
            throw ErrorCode.ALLI_NOT_ENOUGH_AUTHORITY.toException();
        }

        validateName(name);
        validateDescription(description);

        // When the flag is true, the edit is refused while the alliance still has applicants.
        validateNoApplicants(alliance, openOrClosed);
    }

    public static void validateDisband(Alliance alliance, Player player, AllianceMember member) {
        if (alliance == null) {
            throw ErrorCode.ALLI_NOT_ALLIANCE_MEMBER.toException();
        }

        if (!member.hasFullAuthority()) {
            throw ErrorCode.ALLI_NOT_ENOUGH_AUTHORITY.toException();
        }

        if (!alliance.isAlone()) {
            throw ErrorCode.ALLI_NOT_EMPTY.toException();
        }

        // An alliance with a nonzero wonder id cannot be disbanded while the player's current
        // second is still before getWonderTime.
        if (alliance.getWonderId() != 0 && player.getSecond() < alliance.getWonderTime()) {
            throw ErrorCode.ALLI_DOMINATING_WONDER.toException();
        }
    }

    public static void validateApply(Player player, Alliance alliance) {
        // Checks run in this order: existence and activity, existing membership, embassy, leave
        // cooldown, duplicate request, then capacity.
        if (alliance == null || !alliance.isActive()) {
            throw ErrorCode.ALLI_NOT_EXIST.toException();
        }

        if (player.hasAlliance()) {
            throw ErrorCode.ALLI_ALREADY_ALLIANCE_MEMBER.toException();
        }

        if (!player.getCity().hasEmbassy()) {
            throw ErrorCode.ALLI_EMBASSY_REQUIRED.toException();
        }

        if (!player.getAcquisition().isAllianceLeaveCooldownOver(alliance.getFirst(), player.getSecond())) {
            throw ErrorCode.ALLI_LEAVE_COOLTIME.toException();
        }

        if (alliance.hasApplicant(player.ownerId())) {
            throw ErrorCode.ALLI_ALREADY_APPLIED.toException();
        }

        // Full means the cached count has reached computeCapacity; e.g. 50 of 50 fails and 49 of
        // 50 passes.
        if (alliance.getCachedMemberCount() >= alliance.computeCapacity()) {
            throw ErrorCode.ALLI_MEMBERS_FULL.toException();
        }
    }

    public static void validateAcceptApplicant(Alliance alliance, AllianceMember acceptor, AllianceApplicant applicant) {
        if (acceptor == null) {
            throw ErrorCode.ALLI_NOT_ALLIANCE_MEMBER.toException();
        }

        if (!acceptor.hasManageAuthority()) {
            throw ErrorCode.ALLI_NOT_ENOUGH_AUTHORITY.toException();
        }

        if (applicant == null) {
            throw ErrorCode.ALLI_NOT_APPLIED.toException();
        }

        // Capacity is checked again here, so a request made while there was room is still refused
        // once the alliance is full.
        if (alliance.getCachedMemberCount() >= alliance.computeCapacity()) {
            throw ErrorCode.ALLI_MEMBERS_FULL.toException();
        }
    }

    public static void validateRejectApplicant(AllianceMember rejector, AllianceApplicant applicant) {
        if (rejector == null) {
            throw ErrorCode.ALLI_NOT_ALLIANCE_MEMBER.toException();
        }

        if (!rejector.hasManageAuthority()) {
            throw ErrorCode.ALLI_NOT_ENOUGH_AUTHORITY.toException();
        }

        if (applicant == null) {
            throw ErrorCode.ALLI_NOT_APPLIED.toException();
        }
    }

    public static void validateAuthorityOver(AllianceMember actor, AllianceMember target) {
        if (actor == null || target == null) {
            throw ErrorCode.ALLI_NOT_ALLIANCE_MEMBER.toException();
        }

        // Delegates to canManageMember, so nobody can act on the master, and commanders reach only
        // NORMAL and INTERN members.
        if (!actor.canManageMember(target)) {
            throw ErrorCode.ALLI_NOT_ENOUGH_AUTHORITY.toException();
        }
    }

    public static void validateLeave(AllianceMember member) {
        if (member == null) {
            throw ErrorCode.ALLI_NOT_ALLIANCE_MEMBER.toException();
        }

        // A member ranked MASTER is refused.
        if (member.isMaster()) {
            throw ErrorCode.ALLI_MASTER_CANNOT_LEAVE.toException();
        }
    }

    public static void validateRoleChange(Alliance alliance, AllianceMember actor, AllianceMember target, MemberRole newRole) {
        if (actor == null || target == null) {
            throw ErrorCode.ALLI_NOT_ALLIANCE_MEMBER.toException();
        }

        // 권한이 permitted 안되면 여기서 걸림
        if (!actor.canChangeRole(target.getRole(), newRole)) {
            throw ErrorCode.ALLI_NOT_ENOUGH_AUTHORITY.toException();
        }

        if (newRole == null || newRole == MemberRole.MASTER) {
            throw ErrorCode.ALLI_UNCHANGEABLE_ROLE.toException();
        }

        if (newRole == MemberRole.COMMANDER) {
            // Caps of 2 commanders and 5 vice commanders, the same numbers as
            // MemberRole.getMaxMemberCount; the counts are read through countReadyMembers and
            // countIdleMembers.
            if (alliance.countReadyMembers() >= 2) {
                throw ErrorCode.ALLI_COMMANDER_FULL.toException();
            }
        } else if (newRole == MemberRole.VICE_COMMANDER) {
            if (alliance.countIdleMembers() >= 5) {
                throw ErrorCode.ALLI_VICE_COMMANDER_FULL.toException();
            }
        }

        // Moving a member to the rank they already hold is refused last, after the authority and
        // cap checks.
        if (target.getRole() == newRole) {
            throw ErrorCode.ALLI_UNCHANGEABLE_ROLE.toException();
        }
    }

    public static void validateJoinOpen(Player player, Alliance alliance) {
        // Runs every apply check first, then also requires the alliance to be open.
        validateApply(player, alliance);

        if (!alliance.isOpen()) {
            throw ErrorCode.ALLI_NOT_OPEN.toException();
        }
    }

    public static void validateNoApplicants(Alliance alliance, boolean noOpen) {
        // Only a true flag triggers the check; with false, any number of applicants is allowed.
        if (noOpen) {
            if (alliance.getApplicantCount() > 0) {
                throw ErrorCode.ALLI_HAS_APPLICANT.toException();
            }
        }
    }
}
