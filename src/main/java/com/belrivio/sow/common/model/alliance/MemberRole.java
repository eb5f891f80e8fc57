/*
 * Lists alliance ranks from highest to lowest. The ordinal serves as the stored role id and is
 * compared numerically elsewhere, so reordering the constants changes both the meaning of stored
 * ids and the permission checks. Each constant also maps to a display text key, an icon path,
 * neighbouring ranks and a member cap.
 */
package com.belrivio.sow.common.model.alliance;

import com.belrivio.sow.common.i18n.TextManager;

public enum MemberRole {
    MASTER, COMMANDER, VICE_COMMANDER, NORMAL, INTERN;

    public static MemberRole fromIndex(int index) {
        // Indexes outside 0 to 4 throw ArrayIndexOutOfBoundsException.
        return values()[index];
    }

    public int getIndex() {
        return ordinal();
    }

    public String getDisplayName() {
        // Looks up the key built from the constant name, e.g. MemberRole.NORMAL.name, in the enum
        // text group.
        return TextManager.getText("enum", String.format("MemberRole.%s.name", name()));
    }

    public MemberRole getHigherRole() {
        MemberRole role = this;

        // MASTER has no case, so it stays MASTER.
        switch (this) {
        case COMMANDER:
            role = MASTER;
            break;
        case VICE_COMMANDER:
            role = COMMANDER;
            break;
        case NORMAL:
            role = VICE_COMMANDER;
            break;
        case INTERN:
            role = NORMAL;
            break;
        }

        return role;
    }

    public MemberRole getLowerRole() {
        MemberRole role = this;

        // INTERN has no case, so it stays INTERN.
        switch (this) {
        case COMMANDER:
            role = VICE_COMMANDER;
            break;
        case VICE_COMMANDER:
            role = NORMAL;
            break;
        case NORMAL:
            role = INTERN;
            break;
        case MASTER:
            role = COMMANDER;
            break;
        }

        return role;
    }

    public String getIconPath() {
        switch (this) {
        case COMMANDER:
            return "images/icon/mark_commander.png";
        case VICE_COMMANDER:
            return "images/icon/mark_sicommander.png";
        case NORMAL:
            return "images/icon/mark_general.png";
        case INTERN:
            return "images/icon/mark_probation.png";
        case MASTER:
            return "images/icon/mark_king.png";
        }

        return "";
    }

    public int getMaxMemberCount(Alliance alliance) {
        // NORMAL and INTERN have no fixed cap and take the alliance's computed capacity.
        switch (this) {
        case COMMANDER:
            return 2;
        case VICE_COMMANDER:
            return 5;
        case MASTER:
            return 1;
        default:
            return alliance.computeCapacity();
        }
    }
}
