/*
 * Shows the alliance gift page. setup resolves the current player and alliance, then buildUi does
 * one of two things: it applies an intern notice layout, or it builds a gift box with a crystal
 * label and a ScrollList fed by GiftListAdapter. GiftCrystalAction keeps the crystal label
 * current, and list events go through giftListener to the claim dialogs. onCreate registers for
 * AllianceGiftUpdated and onClose removes that registration. Each such event runs buildUi again.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.GameEventListener;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.widgets.StyledTextImage;

public class AllianceGiftPage extends PaneGroup implements GameEventListener {
    Player player;
    Alliance alliance;
    private UiNode parentGroup;
    ScrollList giftList;
    StyledTextImage crystalLabel;

    /**
     * Handed to giftList.configure in buildUi; it reads each list event's payload as the chosen
     * AllianceGift and opens the alert or confirm dialog.
     */
    private com.belrivio.sow.gameplay.GameEventListener giftListener = new GiftStateListener(this);


    /**
     * Sets player, alliance and parentGroup, which buildUi reads, so the assignments must come
     * before the build; returns this for chaining.
     */
    public AllianceGiftPage setup(UiNode parent) {
        player = PlayerActions.getPlayer();
        this.alliance = player.getAlliance();
        this.parentGroup = parent;
        buildUi();
        return this;
    }

    void buildUi() {
        AllianceMember member = alliance.getMember(player.ownerId());
        // Interns get only a message layout with no list, so giftList and crystalLabel are not
        // assigned on this path.
        if(member.isIntern()) {
            ContainerElement element = UiHelper.getGroup("ui/alliance/intern.json");
            element.findSwitch("message").text = TextManager.getText("ui", "alliance.unauthorizedGift");
            element.applyToContainer(parentGroup, this);

        }
        else {
            ContainerElement element = UiHelper.getGroup("ui/alliance/giftBox.json");
            // The list element is taken from the layout before rebuildGroup so it can be passed to
            // giftList.configure below.
            ContainerElement list = (ContainerElement) element.findChildAs("list", ContainerElement.class);
            element.rebuildGroup(parentGroup, this);

            // crystalLabel and the list group are looked up only after rebuildGroup has created
            // the actors.
            crystalLabel = (StyledTextImage)findActor("crystal");
            crystalLabel.setKeyed2("ui", "owned.crystal.with.max", player.getInventory().getCrystals(), 2000);
            Group group = (Group) findActor("list");
            giftList = new ScrollList(new GiftListAdapter(this));
            giftList.configure(list, giftListener);
            group.addActor(giftList);

            // GiftCrystalAction returns false from act, so it stays attached and rewrites the
            // crystal label every frame.
            addAction(new GiftCrystalAction(this));
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        GameServices.getResourceManager().removeListener(com.belrivio.sow.visual.GameEvent.AllianceGiftUpdated, this);
    }

    @Override
    public String getTitle() {
        return TextManager.getText("ui", "alliance.page.gift");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameServices.getResourceManager().addListener(com.belrivio.sow.visual.GameEvent.AllianceGiftUpdated, this);
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public void onEvent(com.belrivio.sow.visual.GameEvent type, Object payload) {
        // Only AllianceGiftUpdated is handled; it rebuilds the page from the alliance held since
        // setup.
        switch (type) {
            case AllianceGiftUpdated:
                buildUi();
                break;
        }
    }

}
