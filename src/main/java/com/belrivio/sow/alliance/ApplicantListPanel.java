/*
 * Shows the alliance's applicants in a non-modal pane as a four-column scrolling table of level,
 * name, might and apply date. setup must run before onStart. It stores the city, player, alliance
 * and target UiNode, then buildList lays out the table and creates applicantList, which onStart
 * uses. On every start the applicants array is re-read from the alliance and the list is told its
 * data changed.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceApplicant;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.ScrollList;

public class ApplicantListPanel extends PaneGroup {
    City city;
    Player player;
    Alliance allianceData;
    AllianceApplicant[] applicants;
    UiNode container;
    private ScrollList applicantList;
    /**
     * Handed to the scroll list when buildList configures it.
     */
    private GameEventListener adapterListener = new MemberTributeListener(this);

    public ApplicantListPanel setup(City city, UiNode container) {
        this.city = city;
        // getPlayer yields the Player whose alliance data is listed.
        player = city.getPlayer();
        allianceData = player.getAlliance();
        this.container = container;
        buildList();
        return this;
    }

    @Override
    public boolean isModal() {
        return false;
    }

    private void buildList() {
        // The local container shadows the field, so this.container below is the UiNode passed to
        // setup. The four widths give one column for each header title set next.
        ContainerElement container = ListFactory.createListTable(new float[]{98, 198, 196, 142});

        container.findSwitch("title1").setText(TextManager.getText("ui" , "user.info.level"));
        container.findSwitch("title2").setText(TextManager.getText("ui" , "user.info.name"));
        container.findSwitch("title3").setText(TextManager.getText("ui" , "alliance.might"));
        container.findSwitch("title4").setText(TextManager.getText("ui" , "alliance.applyDate"));
        container.y =10;
        container.height = -10;
        // The list template node is read before applyToContainer. The real list Group exists as a
        // child of this panel only after that call, so findActor comes after it.
        UiNode listUiNode = container.findChild("list");
        container.applyToContainer(this.container, this);
        Group listVG = (Group) findActor("list");

        applicants = allianceData.getApplicants();
        applicantList = new ScrollList(new MemberListAdapter3(this));
        applicantList.configure(listUiNode, adapterListener);
        listVG.addActor(applicantList);
    }

    @Override
    public void onStart() {
        super.onStart();
        applicants = allianceData.getApplicants();
        applicantList.onDataChanged();
    }
}
