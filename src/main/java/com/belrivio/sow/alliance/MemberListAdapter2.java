/*
 * Drives a sectioned list of alliance members, with one section for each MemberRole in enum order.
 * Rows come from outer.membersByRank for that role. A section header shows only the role name for
 * intern and normal members; every other role also shows its count and its limit. Rows show level,
 * hero portrait, name and might. When outer.permissions reports an intern, the rows lose their
 * "hasMore" and "selectable" parts.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.alliance.MemberRole;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.SectionedList;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;

import java.text.MessageFormat;
import java.util.ArrayList;

class MemberListAdapter2 extends SectionedList {

	final MemberListPanel outer;
	
	MemberListAdapter2(MemberListPanel outer){
		this.outer = outer;
	}
	
	@Override
	public UiNode createItemView(int sect, int row, Object item) {
		return createMemberItem(sect, row, (AllianceMember) item);
	}

	@Override
	public Object getItemData(int sect, int row) {
		return getMember(sect, row);
	}

	@Override
	public int getSectionCount() {
		return MemberRole.values().length;
	}

	@Override
	public int getRowCount(int section) {
		// Section i and getMember both map through MemberRole.values()[i], so the row counts and
		// the rows always refer to the same list.
		MemberRole dim = MemberRole.values()[section];
		return outer.membersByRank.get(dim).size();
	}

	public UiNode createMemberItem(int sect, int row, AllianceMember line) {
		ContainerElement n = UiHelper.getGroup("ui/alliance/memberListItem.json") ;
		// the member's level, as the column and the member's page name it; the defending hero's portrait
		// when one defends (a member without one, as MemberInfoPanel allows, keeps the layout's)
		n.findSwitch("level").setText(String.valueOf(line.getLevel()));
		if (line.getHero() != null) {
			n.findJoint("icon").file = line.getHero().getData().getImagePath();
		}
		n.findSwitch("name").setText(line.getName());
		
		n.findSwitch("might").setText(TextFormatter.formatNumber(line.getMight()));
		// The divider shows on every row but the last of its section: with 3 rows, rows 0 and 1
		// show it and row 2 does not.
		n.findChild("separator").visible = (row + 1 < getRowCount(sect));
		
		// Removing these children takes away the row's affordances for more detail and for
		// selection.
		if (outer.permissions.isIntern()) {
			n.removeChild("hasMore");
			n.removeChild("selectable");
		}
		
		return n;
	}

	public AllianceMember getMember(int sect, int row) {
		MemberRole key = MemberRole.values()[sect];
		ArrayList<AllianceMember> index = outer.membersByRank.get(key);
		return index.get(row);
	}

	@Override
	public UiNode createSectionView(int sect) {
		UiNode item = UiHelper.getGroup("ui/list/section.json");
		item.x = 14;
		MemberRole key = MemberRole.values()[sect];
		
		//见习和普通成员只显示名称，其余职位显示人数/上限
		if (key == MemberRole.INTERN  || key==  MemberRole.NORMAL ) {
			item.findSwitch("title").setText(key.getDisplayName());
		}else{
			// A role with 2 of 4 slots filled reads "Name(2/4)"; the limit comes from the role and
			// outer.allianceInfo.
			String text = MessageFormat.format("{0}({1}/{2})", key.getDisplayName(), getRowCount(sect), key.getMaxMemberCount(outer.allianceInfo));
			item.findSwitch("title").setText(text);
		}
		
		return item;
	}

}
