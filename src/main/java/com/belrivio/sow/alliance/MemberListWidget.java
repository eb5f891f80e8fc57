/*
 * A scroll list of alliance summary records, each row showing the name, map name, member count, a
 * might figure and an open or closed icon. setup keeps the given list by reference, installs a
 * fresh adapter and configures the list. The adapter reads that list on every count and item call,
 * so changes made to the same list appear after a change notification.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.common.model.EventRecord;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ListAdapter;
import com.belrivio.sow.widgets.ObjectList;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayList;

public class MemberListWidget extends ScrollList {

    ArrayList<EventRecord> members;

    public ScrollList setup(ArrayList<EventRecord> messages, UiNode root, GameEventListener listener) {
        // A later setup call with another list switches the rows to that list.
        this.members = messages;
        setAdapter(createAdapter());
        configure(root, listener);
        return this;
    }

    private ListAdapter createAdapter() {
        return new ObjectList() {
            @Override
            public UiNode createRow(int id, Object item) {
                return createRow(id, (EventRecord) item);
            }

            @Override
            public Object getItem(int id) {
                return getRecord(id);
            }

            @Override
            public void notifyChanged() {
                super.notifyChanged();
            }

            @Override
            public int getCount() {
                return members.size();
            }

            @Override
            public int getItemType(int i) {
                // Uses the record's id as the row type.
                return getRecord(i).getId();
            }

            public UiNode createRow(int index, EventRecord member) {
                UiNode content = UiHelper.getGroup("ui/alliance/allianceListItem.json");
                content.findSwitch("name").setText(member.getName());
                content.findSwitch("masterName").setText(member.getMapName());
                // Produces text such as "12/30" for 12 members out of a maximum of 30.
                String info = String.format("%d/%d", member.getMemberCount(), member.getMaxMemberCount());
                content.findSwitch("memberInfo").setText(info);
                content.findSwitch("mightInfo").setText(TextFormatter.formatLongNumber(member.getMightGainTime()));
                // Exactly one of the two icons is visible, depending on whether the alliance is
                // open.
                if(member.isOpened()){
                    content.findJoint("openTrueIcon").visible = true;
                    content.findJoint("openFalseIcon").visible = false;
                } else {
                    content.findJoint("openTrueIcon").visible = false;
                    content.findJoint("openFalseIcon").visible = true;
                }

                return content;
            }

            public EventRecord getRecord(int id) {
                return members.get(id);
            }
        };
    }

}
