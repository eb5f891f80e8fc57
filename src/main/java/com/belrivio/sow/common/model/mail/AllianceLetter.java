/*
 * Holds the data for an alliance mail (letter kind, alliance id and name, member name, optional
 * member role) and turns it into a localized list title, title and message. Kind and role are kept
 * both as integer codes, which carry JSON names, and as enum views that the getters rebuild lazily
 * from those codes. Each text getter switches on the kind, picks a key of the form
 * mail.alliance.<kind>.<listTitle|title|message> from the ui bundle and passes member name,
 * alliance name and role name as arguments in that order.
 */
package com.belrivio.sow.common.model.mail;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.alliance.MemberRole;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

public class AllianceLetter {
    /**
     * Stores the AllianceLetterType ordinal, so reordering that enum's constants changes which
     * kind a stored letter resolves to.
     */
    @JsonName(name = "type")
    private int typeCode;
    @JsonView
    private AllianceLetterType cachedType;

    @JsonName(name = "aid")
    public int allianceId;
    @JsonName(name = "an")
    public String allianceName;
    @JsonName(name = "mem")
    public String memberName;

    @JsonName(name = "role")
    private int roleCode;
    @JsonView
    private MemberRole role;

    /**
     * Leaves every field at its default, so getType and getRole must derive the enums from
     * typeCode and roleCode.
     */
    public AllianceLetter() {
    }

    /**
     * Sets the cached enum and its code together so both views agree; role stays null and roleCode
     * stays 0.
     */
    public AllianceLetter(AllianceLetterType type, int allianceId, String allianceName, String memberName) {
        cachedType = type;
        typeCode = type.getIndex();
        this.allianceId = allianceId;
        this.allianceName = allianceName;
        this.memberName = memberName;
    }

    public AllianceLetter(AllianceLetterType type, int allianceId, String allianceName, String memberName, MemberRole role) {
        // Delegates first, then records the role as both enum and index; a null role throws
        // NullPointerException at getIndex.
        this(type, allianceId, allianceName, memberName);
        this.role = role;
        roleCode = role.getIndex();
    }

    public AllianceLetterType getType() {
        // AllianceLetterType.fromIndex indexes values() directly, so a typeCode outside 0 to 5
        // throws ArrayIndexOutOfBoundsException instead of returning null.
        if (cachedType == null) {
            cachedType = AllianceLetterType.fromIndex(typeCode);
        }
        return cachedType;
    }

    public MemberRole getRole() {
        // For a letter built without a role, this resolves MemberRole.fromIndex(0) from the
        // default roleCode.
        if (role == null) {
            role = MemberRole.fromIndex(roleCode);
        }
        return role;
    }

    private String getRoleName() {
        // An empty string replaces a null role, so the third template argument is not null in that
        // case.
        return getRole() != null ? getRole().getDisplayName() : "";
    }

    public String getListTitle() {
        String resultTxt;
        // Every current AllianceLetterType constant has a case; the default branch is reached only
        // by a constant that has none here.
        switch (getType()) {
            case INVITE:
                resultTxt = TextManager.getText("ui", "mail.alliance.invite.listTitle", memberName, allianceName, getRoleName());
                break;
            case KICK:
                resultTxt = TextManager.getText("ui", "mail.alliance.kick.listTitle", memberName, allianceName, getRoleName());
                break;
            case APPROVE:
                resultTxt = TextManager.getText("ui", "mail.alliance.approve.listTitle", memberName, allianceName, getRoleName());
                break;
            case DENY:
                resultTxt = TextManager.getText("ui", "mail.alliance.deny.listTitle", memberName, allianceName, getRoleName());
                break;
            case ELEVATE:
                resultTxt = TextManager.getText("ui", "mail.alliance.elevate.listTitle", memberName, allianceName, getRoleName());
                break;
            case DEGRADE:
                resultTxt = TextManager.getText("ui", "mail.alliance.degrade.listTitle", memberName, allianceName, getRoleName());
                break;
            default:
                throw new GameException("invalid AllianceLetterType");
        }
        return resultTxt;
    }

    public String getTitle() {
        String resultTxt;
        // Same kind-to-key mapping as getListTitle with the .title suffix; keep the three switches
        // in step when adding a letter kind.
        switch (getType()) {
            case INVITE:
                resultTxt = TextManager.getText("ui", "mail.alliance.invite.title", memberName, allianceName, getRoleName());
                break;
            case KICK:
                resultTxt = TextManager.getText("ui", "mail.alliance.kick.title", memberName, allianceName, getRoleName());
                break;
            case APPROVE:
                resultTxt = TextManager.getText("ui", "mail.alliance.approve.title", memberName, allianceName, getRoleName());
                break;
            case DENY:
                resultTxt = TextManager.getText("ui", "mail.alliance.deny.title", memberName, allianceName, getRoleName());
                break;
            case ELEVATE:
                resultTxt = TextManager.getText("ui", "mail.alliance.elevate.title", memberName, allianceName, getRoleName());
                break;
            case DEGRADE:
                resultTxt = TextManager.getText("ui", "mail.alliance.degrade.title", memberName, allianceName, getRoleName());
                break;
            default:
                throw new GameException("invalid AllianceLetterType");
        }
        return resultTxt;
    }

    public String getMessage() {
        String resultTxt;
        // Uses the .message suffix; for example a KICK letter resolves mail.alliance.kick.message
        // with member name, alliance name and role name.
        switch (getType()) {
            case INVITE:
                resultTxt = TextManager.getText("ui", "mail.alliance.invite.message", memberName, allianceName, getRoleName());
                break;
            case KICK:
                resultTxt = TextManager.getText("ui", "mail.alliance.kick.message", memberName, allianceName, getRoleName());
                break;
            case APPROVE:
                resultTxt = TextManager.getText("ui", "mail.alliance.approve.message", memberName, allianceName, getRoleName());
                break;
            case DENY:
                resultTxt = TextManager.getText("ui", "mail.alliance.deny.message", memberName, allianceName, getRoleName());
                break;
            case ELEVATE:
                resultTxt = TextManager.getText("ui", "mail.alliance.elevate.message", memberName, allianceName, getRoleName());
                break;
            case DEGRADE:
                resultTxt = TextManager.getText("ui", "mail.alliance.degrade.message", memberName, allianceName, getRoleName());
                break;
            default:
                throw new GameException("invalid AllianceLetterType");
        }
        return resultTxt;
    }
}
