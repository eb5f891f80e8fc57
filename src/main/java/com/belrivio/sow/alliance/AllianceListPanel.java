/*
 * Shows a searchable list of alliances that the player can pick one from to join. setup stores the
 * layout node and builds the UI, which creates a MemberListWidget over the shared members list and
 * wires in selectListener. onCreate then fetches the alliances asynchronously, appends and sorts
 * them into that same list, and tells the widget to refresh. onCreate uses members and memberList,
 * so it relies on setup having run first.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.EventRecord;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.HintTextField;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AllianceListPanel extends PaneGroup {
    ContainerElement root;
    MemberListWidget memberList;
    /**
     * Passed to the widget by reference, so records added here show up once the widget is told the
     * data changed.
     */
    ArrayList<EventRecord> members;
    private UiNode layout;
    /**
     * The event payload is the chosen alliance record, and only its id is handed to the new
     * JoinAlliancePage.
     */
    GameEventListener selectListener = new GameEventListener() {
        @Override
        public void onEvent(GameEvent e1) {
            EventRecord alliance = (EventRecord) e1.getPayload();
            JoinAlliancePage joinPanel = new JoinAlliancePage();
            joinPanel.setAllianceId(alliance.getId());
            getLifecycle().pushPage(joinPanel);
        }
    };

    // Alliances with free slots first, then open ones, then by attempts descending.
    Comparator<EventRecord> sorter = new Comparator<EventRecord>() {
        @Override
        public int compare(EventRecord o1, EventRecord o2) {
            // Free slots are the maximum minus the current count. For example, 28/30 gives 2 and
            // 30/30 gives 0, so the first returns -3 and sorts ahead. Between two open alliances
            // with free slots, attempts 5 against 2 returns -1, so the 5 comes first. A negative
            // free count matches neither slot test, so that pair falls through to the openness and
            // attempts checks.
            int m11 = o1.getMaxMemberCount() - o1.getMemberCount();
            int m21 = o2.getMaxMemberCount() - o2.getMemberCount();
            return (m11 > 0 && m21 == 0) ? -3 :
                    (m11 == 0 && m21 > 0) ? 3 : (o1.isOpened() && !o2.isOpened()) ? -2 :
                            (o2.isOpened() && !o1.isOpened()) ? 2 :
                                    o1.getAttempts() > o2.getAttempts() ? -1 :
                                            o1.getAttempts() < o2.getAttempts() ? 1 : 0;
        }
    };

    public AllianceListPanel setup(UiNode layout) {
        this.layout = layout;
        members = new ArrayList<>();
        buildUi();
        return this;
    }

    private void buildUi() {
        // Empties the list before the widget is bound, so the list holds only what the later fetch
        // appends.
        members.clear();
        ContainerElement content = UiHelper.getGroup("ui/alliance/allianceList.json");
        root = content.findGroup("listContainer");
        // Builds the actors into this group, which must happen before findActor can locate
        // "listContainer" below.
        content.applyToContainer(layout, this);
        memberList = new MemberListWidget();
        memberList.setup(members, root, selectListener);
        Group g0 = (Group) findActor("listContainer");
        g0.addActor(memberList);
        bindSearch();
    }

    private void bindSearch() {
        final Button searchButton = (Button) findActor("searchButton");
        final HintTextField searchText = (HintTextField) findActor("searchText");
        searchButton.addListener(new TapGestureListener() {
            @Override
            public void onTap(InputEvent e, float x, float y) {
                final String text = searchText.getTextString();
                // Rebinds the widget to a filtered copy and leaves members untouched, so each new
                // search filters the full set again.
                memberList.setup(filterMembers(text), root, selectListener);
            }
        });
    }

    private ArrayList<EventRecord> filterMembers(String text) {
        ArrayList<EventRecord> result = new ArrayList<>();
        for (EventRecord er : members) {
            // The match is a case-sensitive substring test, so empty search text keeps every
            // alliance.
            if (er.getName().contains(text)) {
                result.add(er);
            }
        }
        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AllianceController.fetchAllianceList(new OverlayCallback<EventRecord[]>(getStage()) {

            @Override
            public void setResult(EventRecord[] result) {
                // Results are appended and the whole list is re-sorted before the widget redraws.
                Collections.addAll(members, result);
                Collections.sort(members, sorter);
                memberList.onDataChanged();
            }
        });
    }

    @Override
    public boolean isModal() {
        return false;
    }
}
