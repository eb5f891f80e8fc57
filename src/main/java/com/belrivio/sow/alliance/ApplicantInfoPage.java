/*
 * Shows one alliance applicant's details with approve, deny and message buttons. setup stores the
 * city, player and applicant, reads the viewer's membership and builds at once. buildUi fills the
 * infoContainer with a name, level, might and region table, then applies the layout. Approve and
 * deny get listeners only when the viewer has manage authority.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.AllianceApplicant;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.UiHelper;

public class ApplicantInfoPage extends PaneGroup {

    private City city;

    Player player;
    AllianceApplicant applicant;

    private UiNode parentGroup;

    private AllianceMember membership;

    public ApplicantInfoPage setup(City city, AllianceApplicant applicantInfo, UiNode parent) {
        this.city = city;
        player = city.getPlayer();
        this.applicant = applicantInfo;
        parentGroup = parent;
        // Membership is read once here, so every authority check in buildUi uses the viewer's rank
        // at the time the page was set up.
        membership = player.getAlliance().getMember(player.ownerId());
        buildUi();
        return this;
    }

    private void buildUi()
    {
        ContainerElement element = (ContainerElement) UiHelper.getGroup("ui/alliance/applicantInfo.json");
        ContainerElement group = element.findChildAs("infoContainer", ContainerElement.class);
        // createInfoTable receives a flat array of four label and value pairs in order. The region
        // name comes from using applicant.getRegion() as an index into the map's tiles array, and
        // a value outside that array throws ArrayIndexOutOfBoundsException.
        UiNode info = ListFactory.createInfoTable(
            TextManager.getText("ui", "alliance.applicantInfo"),
                new String[]{
                        TextManager.getText("ui", "user.info.name"),
                        applicant.getPlayerName(),
                        TextManager.getText("ui", "user.info.level"),
                        String.valueOf(applicant.getLevel()),
                        TextManager.getText("ui", "user.info.might"),
                        String.valueOf(applicant.getMight()),
                        TextManager.getText("ui", "user.info.region"),
                        GameServices.getTaskManager().getMap().tiles[ applicant.getRegion()].getRegionName()
                }
               );
        // The table is added to the element tree before applyToContainer, so it is built along
        // with the rest of the layout.
        group.addChild(info);

        // Slots are disabled before applyToContainer so the built buttons come out disabled. The
        // listeners below are attached only under the same authority check.
        element.findSlot("approve").isDisabled = !membership.hasManageAuthority();
        element.findSlot("deny").isDisabled = !membership.hasManageAuthority();

        element.applyToContainer(parentGroup, this);
        if(membership.hasManageAuthority()) {
            findActor("approve").addListener(
                    new ApproveClickListener(this)
            );
            findActor("deny").addListener(
                    new DenyClickListener(this)
            );
        }
        // The message button gets its listener for every viewer, regardless of authority.
        findActor("message").addListener(new MessageClickListener(this));
    }


}
