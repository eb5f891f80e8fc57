/*
 * Lists the player's alliance members in a four-column table of level, role, name and might.
 * groupMembersByRank sorts the alliance's members into membersByRank, and the map is rebuilt
 * before the ScrollList and its MemberListAdapter2 are created over this panel. Selecting a row
 * opens a MemberInfoPanel unless the viewer is an intern, and the "role" button opens a
 * RoleSelectPage. buildUi rebuilds everything on each AllianceMemberChanged event, while onStart
 * only regroups the members and notifies the adapter.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.alliance.MemberRole;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MemberListPanel extends PaneGroup implements GameEventListener {

    City city;
    Alliance allianceInfo;
    UiNode layout;
    /**
     * The viewer's own membership, looked up once in setup; it decides whether rows can be opened.
     */
    AllianceMember permissions;
    HashMap<MemberRole, ArrayList<AllianceMember>> membersByRank;
    private ScrollList memberList;
    private com.belrivio.sow.gameplay.GameEventListener itemListener = new com.belrivio.sow.gameplay.GameEventListener() {
        @Override
        public void onEvent(com.belrivio.sow.gameplay.GameEvent e1) {
            // Reacts only to row selection, and interns cannot open member details.
            if (e1.getType() == GameEventType.LIST_ITEM_SELECTED && !permissions.isIntern()) {
                AllianceMember item = (AllianceMember) e1.getPayload();
                MemberInfoPanel panel = new MemberInfoPanel();
                panel.setup(city, item, layout);
                getLifecycle().pushPage(panel);
            }
        }
    };

    public MemberListPanel setup(City city, UiNode root) {
        this.city = city;
        this.allianceInfo = city.getPlayer().getAlliance();
        this.layout = root;
        permissions = allianceInfo.getMember(city.getPlayer().ownerId());
        buildUi();
        return this;
    }

    private void buildUi() {
        // The column widths match the four titles set below, in order: level, role, name and
        // might.
        ContainerElement content = ListFactory.createListTable(new float[]{98, 115, 198, 225});
        content.findSwitch("title1").setText(TextManager.getText("ui", "user.info.level"));
        content.findSwitch("title2").setText(TextManager.getText("ui", "alliance.role"));
        content.findSwitch("title3").setText(TextManager.getText("ui", "user.info.name"));
        content.findSwitch("title4").setText(TextManager.getText("ui", "alliance.might"));
        ContainerElement listContainer1 = UiHelper.getGroup("ui/alliance/memberList.json");
        // The "list" node is found before content is nested into the memberList.json container,
        // and it is later used to configure the scroll list.
        ContainerElement list = (ContainerElement) content.findChildAs("list", ContainerElement.class);
        listContainer1.findChild("listContainer").addChild(content);
        // Clearing first means a rebuild replaces the previous actors instead of adding to them.
        this.clear();
        listContainer1.applyToContainer(layout, this);
        groupMembersByRank();
        memberList = new ScrollList(new MemberListAdapter2(this));
        memberList.configure(list, itemListener);
        Group g0 = (Group) findActor("list");
        g0.addActor(memberList);
        findActor("role").addListener(new TapGestureListener() {
            @Override
            public void onTap(InputEvent e1, float x, float y) {
                RoleSelectPage page = new RoleSelectPage();
                page.setup(city, layout);
                getLifecycle().pushPage(page);
            }
        });
    }

    private void groupMembersByRank() {
        // A new map is built on each call, and every role gets a list, even an empty one, so the
        // add below finds a list for each role value.
        membersByRank = new HashMap<>();
        for (MemberRole role : MemberRole.values()) {
            membersByRank.put(role, new ArrayList<AllianceMember>());
        }
        for (AllianceMember m : allianceInfo.getMembers()) {
            membersByRank.get(m.getRole()).add(m);
        }

    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Regroups from the alliance's current member list and then notifies the adapter, without
        // rebuilding the layout.
        groupMembersByRank();
        memberList.getAdapter().notifyChanged();
    }

    @Override
    public void onEvent(GameEvent e1, Object data) {
        buildUi();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameServices.getResourceManager().addListener(GameEvent.AllianceMemberChanged, this);
    }

    @Override
    public void onClose() {
        super.onClose();
        GameServices.getResourceManager().removeListener(GameEvent.AllianceMemberChanged, this);
    }
}
