/*
 * Shows the current player's alliance info page and wires its buttons according to the member's
 * role. setup only stores the city, player and parent node. The UI is built in onStart, so each
 * start re-reads the alliance and membership, clears the group and reapplies the info layout.
 * After layout, it links the description scroll pane to the page's scroll pane and attaches tap
 * listeners. onCreate and onClose add and remove the ApplicantChanged registration that refreshes
 * the applicant badge.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.TextButtonElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.AllianceInfoPanel;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.GameEventListener;
import com.belrivio.sow.widgets.StyledTextImage;

public class AlliancePage2 extends PaneGroup implements GameEventListener {
    private Player player;
    City city;
    Alliance alliance;
    private AllianceMember membership;
    UiNode parentGroup;
    private ContainerElement info;
    /**
     * Assigned only for members with manage authority; while null, updateApplicantBadge does
     * nothing.
     */
    private Group applicantBadge;

    /**
     * Builds nothing; onStart calls buildUi later, which depends on the player set here.
     */
    public AlliancePage2 setup(City city, UiNode parent) {
        this.city = city;
        player = city.getPlayer();
        parentGroup = parent;
        return this;
    }

    private void buildUi() {
        // Alliance and membership are re-read on every build, so a rank change shows up the next
        // time the page starts.
        alliance = player.getAlliance();
        membership = alliance.getMember(player.ownerId());

        info = UiHelper.getGroup("ui/alliance/info.json");

        AllianceInfoPanel.create()
                .setAlliance(alliance)
                .setContainer(info)
                .addInfo()
                .addDescription()
                .addOpenStatus();

        // Must run before applyToContainer, since it edits the elements' visibility, text and height.
        updateInfoRows();

        // Clearing before applyToContainer keeps repeated onStart calls from stacking duplicate
        // content.
        clear();
        info.applyToContainer(parentGroup, this);

        // The badge is looked up after applyToContainer, once the actors exist. Non-managers leave
        // applicantBadge unset, so ApplicantChanged events change nothing for them.
        if(membership.hasManageAuthority()) {
            applicantBadge = (Group) findActor("applicantBadge");
            updateApplicantBadge();
        }

        // The page is laid out in its scroll pane first; the description pane is then linked to
        // the outer pane from getLifecycle().
        UiHelper.layoutInScrollPane(this);

        // Link upper and lower scrollpane
        ScrollPane descriptionScroll = (ScrollPane) findActor("descriptionScroll");
        ScrollPane upperScroll = getLifecycle().getScrollPane();
        UiHelper.linkScrollPanes(descriptionScroll, upperScroll);

        // Listeners go on after applyToContainer because findActor needs the built actors; each
        // rebuild attaches them to the fresh actors left after clear().
        bindActions(membership.isMaster(), membership.hasManageAuthority());
    }

    private void updateInfoRows() {
        // Statistics shows for a master or commander. The applicants row follows manage authority,
        // the same check that gates its listener in bindActions.
        info.findSlot("statistics").visible = membership.isMaster() | membership.isCommander();
        info.findSlot("applicants").visible = membership.hasManageAuthority();
        // The master sees the delete label on the same leave button; LeaveClickListener makes its
        // own master check to choose delete or leave.
        info.findSlot("leave").text = membership.isMaster()
                ? TextManager.getText("ui", "alliance.delete")
                : TextManager.getText("ui", "alliance.leave");

        // For commander or above, updateInfo is shown only to the master, and the container grows
        // by the button height plus 25. For example, a 60-high button adds 85.
        if(membership.isCommanderOrAbove()) {
            TextButtonElement updateInfo = info.findChildAs("updateInfo", TextButtonElement.class);
            updateInfo.text = TextManager.getText("ui", "alliance.update");
            updateInfo.visible = membership.isMaster();
            info.height += updateInfo.height + 25;
        }
    }

    /**
     * master gates updateInfo and canManage gates applicants, matching updateInfoRows. sendMail,
     * leave, banner and statistics always get listeners.
     */
    private void bindActions(boolean master, boolean canManage) {


        findActor("sendMail").addListener(
                new SendMailClickListener(this)
        );
        findActor("leave").addListener(
                new LeaveClickListener(this)
        );

        findActor("banner").addListener(new OpenDialogListener(this));

        findActor("statistics").addListener(
                new OpenContributionListener(this)
        );

        if(canManage) {
            findActor("applicants").addListener(
                new OpenApplicantListListener(this)
            );
        }

        if(master) {
            findActor("updateInfo").addListener(
                    new OpenTaxListener(this)
            );
        }

    }

    @Override
    public void onClose() {
        super.onClose();
        GameServices.getResourceManager().removeListener(com.belrivio.sow.visual.GameEvent.ApplicantChanged, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameServices.getResourceManager().addListener(com.belrivio.sow.visual.GameEvent.ApplicantChanged, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        buildUi();
    }

    @Override
    public void onEvent(com.belrivio.sow.visual.GameEvent type, Object payload) {
        // Only ApplicantChanged is handled, and it refreshes just the badge rather than rebuilding
        // the page.
        switch (type) {
            case ApplicantChanged:
                updateApplicantBadge();
                break;
        }
    }

    private void updateApplicantBadge() {
        // The count comes from the alliance read in the last build. For example, 3 shows the badge
        // with "3", while 0 hides it but still sets its text to "0".
        if(applicantBadge != null) {
            int applicantCount = alliance.getApplicantCount();
            applicantBadge.setVisible(applicantCount > 0);
            StyledTextImage number = (StyledTextImage) applicantBadge.findActor("number");
            number.setText((CharSequence) String.valueOf(applicantCount));
        }
    }
}
