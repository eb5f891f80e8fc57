/*
 * Turns the owner panel's applicants array into list rows, each a four-column table of level,
 * name, might and application time. Count and items read owner.applicants on every call rather
 * than copying it, so the list follows whatever array the panel currently holds.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.common.model.alliance.AllianceApplicant;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.util.Alignment;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.util.TextFormatter;

class MemberListAdapter3 extends ObjectList {

    final ApplicantListPanel owner;

    MemberListAdapter3(ApplicantListPanel owner) {
        this.owner = owner;
    }

    @Override
    public UiNode createRow(int pos, Object item) {
        // The generic entry point casts the item and hands it to the typed overload below.
        return createRow(pos, (AllianceApplicant) item);
    }

    @Override
    public Object getItem(int pos) {
            return getMember(pos);
    }

    @Override
    public int getCount() {
        return owner.applicants.length;
    }

    public AllianceApplicant getMember(int pos) {
        return owner.applicants[pos];
    }

    public UiNode createRow(int pos, AllianceApplicant member) {
        // The four numbers are the column widths, in column order.
        ContainerElement node = ListFactory.createListItemTable(98f, 198f, 196f, 142f);

        node.findSwitch("col1").setText(String.valueOf(member.getLevel()));
        node.findSwitch("col2").setText(member.getPlayerName());
        node.findSwitch("col3").setText(String.valueOf(member.getMight()));

        // The stored apply time is turned into milliseconds by GameClock before formatting, and
        // this column alone is centered.
        node.findSwitch("col4").setText(TextFormatter.formatDateTime(GameClock.getMillisAt(member.getApplyTime())));
        node.findSwitch("col4").align= Alignment.CENTER;

        // The last row has no separator: with 3 applicants, rows 0 and 1 show one and row 2 does
        // not.
        node.findChild("separator").visible = pos < getCount() - 1;
        return node;
    }

}
