/*
 * Shows an alliance's battle and scout records on a page with an offense tab and a defense tab, or
 * only a notice when the viewing player is an intern. show collects the city, the player, the
 * alliance and the player's member entry, then builds either the intern notice or the record
 * layout, both RecordListView lists, the tab bar and the record-number field. Selecting a tab
 * swaps which list sits in the record container, and onCreate asks both lists to load their next
 * page. A game event carrying a MailReport opens a MailReportPage on the stage.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.alliance.MemberRole;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.report.MailReport;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.alliance2.MailReportPage;
import com.belrivio.sow.tabbar.TabBar;
import com.belrivio.sow.tabbar.TabBarBuilder;
import com.belrivio.sow.tabbar.TabItem;
import com.belrivio.sow.tabbar.TabListener;
import com.belrivio.sow.widgets.HintTextField;
import com.belrivio.sow.ui.detail.UiHelper;

public class AllianceRecordPage extends PaneGroup implements TabListener, GameEventListener {

    private Player player;
    /**
     * Package-private because RecordSearchCallback reads it to get the player for the report page.
     */
    City city;
    /**
     * The current player's own member entry; only its role is read, to choose between the intern
     * notice and the records.
     */
    private AllianceMember allianceInfo;
    private Alliance allianceState;
    private Group recordContainer;
    private RecordListView offenseList;
    private RecordListView defenseList;
    /**
     * Package-private because RecordNumberListener reads its text when input completes.
     */
    HintTextField recordNumberField;
    private ContainerElement recordLayout;
    /**
     * Kept from show so that either the intern layout or the record layout can be applied with it.
     */
    private UiNode layoutData;

    public AllianceRecordPage() {
    }

    /**
     * Must run before the page is used, since every later method reads the fields set here. It
     * assumes the player has an alliance and a member entry for its own id, because handleIntern
     * reads the role without a null check.
     */
    public AllianceRecordPage show(UiNode layoutData) {
        city = PlayerActions.getCity();
        player = PlayerActions.getPlayer();
        allianceState = player.getAlliance();
        allianceInfo = allianceState.getMember(player.ownerId());
        this.layoutData = layoutData;
        initContent();
        return this;
    }

    private void initContent() {
        // On the intern path the record layout is never built, so recordContainer, offenseList and
        // defenseList stay null; onCreate checks the lists for null for this reason.
        if (!handleIntern()) {
            loadRecordLayout();
            setupTabs();
            bindRecordNumber();
        }
    }

    /**
     * Returns true only when the intern notice was applied to this page.
     */
    private boolean handleIntern() {
        boolean hasBannedMsg = false;
        if (allianceInfo.getRole() == MemberRole.INTERN) {
            ContainerElement group = UiHelper.getGroup("ui/alliance/intern.json");
            LabelElement switchNode = group.findSwitch("message");
            // The layout's "message" label gets the localized text before the group is applied, so
            // the notice shows that text.
            switchNode.text = TextManager.getText("ui", "alliance.unauthorizedRecord");
            group.applyToContainer(layoutData, this);
            hasBannedMsg = true;
        }
        return hasBannedMsg;
    }

    private void loadRecordLayout() {
        recordLayout = UiHelper.getGroup("ui/alliance/record.json");
        recordLayout.rebuildGroup(layoutData, this);
    }

    private void setupTabs() {
        // set up list
        recordContainer = (Group) findActor("recordContainer");
        // Both lists are configured from the same layout node, so they take the same place;
        // onTabSelected adds only one of them at a time. true makes this the offense list.
        offenseList = new RecordListView(this, true);
        offenseList.configure(recordLayout.findChild("recordContainer"), this);
        defenseList = new RecordListView(this, false);
        defenseList.configure(recordLayout.findChild("recordContainer"), this);

        // set up tab
        TabItem attackPanel = TabItem.createTitle("offenseTab",
                TextManager.getText("ui", "alliance.record.attackTitle"));
        TabItem defensePanel = TabItem.createTitle("defenseTab",
                TextManager.getText("ui", "alliance.record.defenseTitle"));
        TabBarBuilder builder = new TabBarBuilder();
        builder.addTab(attackPanel).addTab(defensePanel);
        TabBar tabs = builder.build(this, recordLayout.findGroup("tabGroup"));
        ((Group) findActor("tabGroup")).addActor(tabs);

    }

    /**
     * The field is found by its layout name "recordNumber"; the listener reads it back through
     * this page.
     */
    private void bindRecordNumber() {
        recordNumberField = (HintTextField) findActor("recordNumber");
        recordNumberField.setTextInputListener(new RecordNumberListener(this));
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public void onTabSelected(TabItem tab) {
        // The names must match the ones given to the tabs in setupTabs. The container is cleared
        // first so only one list shows, and any other tab name leaves it unchanged.
        if (tab.getName().equals("defenseTab")) {
            recordContainer.clear();
            recordContainer.addActor(defenseList);
        } else if (tab.getName().equals("offenseTab")) {
            recordContainer.clear();
            recordContainer.addActor(offenseList);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // reload calls loadMore, which sends a request only while that adapter still has more to
        // fetch. On the intern page both lists are null and nothing loads.
        if (offenseList != null) {
            offenseList.reload();
        }
        if (defenseList != null) {
            defenseList.reload();
        }
    }

    @Override
    public String getTitle() {
        return TextManager.getText("ui", "alliance.page.records");
    }

    @Override
    public void onEvent(GameEvent event) {
        // Every event reaching this page is treated as carrying a MailReport; the detail page is
        // built for the city's player and added straight to the stage.
        MailReport report = (MailReport) event.getPayload();
        MailReportPage mailDetail = new MailReportPage();
        mailDetail.showAllianceReport(city.getPlayer(), report);
        getStage().addActor(mailDetail);
    }

}
