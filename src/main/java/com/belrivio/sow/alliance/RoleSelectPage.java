package com.belrivio.sow.alliance;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.alliance.MemberRole;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;

import java.text.MessageFormat;

/**
 * Opened by the member list's role button: one row per role, from MASTER down to INTERN, with its
 * occupied and maximum seats, e.g. "1/2" for one of two commander seats.
 */
public class RoleSelectPage extends PaneGroup {

    public RoleSelectPage setup(City city, UiNode parent) {
        Alliance alliance = city.getPlayer().getAlliance();
        MemberRole[] roles = MemberRole.values();
        int[] counts = new int[roles.length];
        for (AllianceMember member : alliance.getMembers()) {
            counts[member.getRole().ordinal()]++;
        }
        String[] cells = new String[roles.length * 2];
        for (int i = 0; i < roles.length; i++) {
            cells[i * 2] = roles[i].getDisplayName();
            cells[i * 2 + 1] = MessageFormat.format("{0}/{1}", counts[i], roles[i].getMaxMemberCount(alliance));
        }
        ContainerElement table = ListFactory.createInfoTable(TextManager.getText("ui", "alliance.role"), cells);
        table.applyToContainer(parent, this);
        return this;
    }
}
