/*
 * Shows one alliance member's profile, battle statistics and defending hero, along with role
 * actions that are gated by the viewing player's own membership record. setup stores the city, the
 * viewed member and the viewer's record, then calls buildUi. buildUi clears the panel and rebuilds
 * it from scratch. It runs on setup, after a demote or promote tap, and on every
 * AllianceMemberChanged event received between onCreate and onClose. The demote, promote, deport
 * and transfer buttons get tap listeners only when they are enabled, while "message" always gets
 * one.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.alliance.MemberRole;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.ui.panels.MailWritePanel;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

public class MemberInfoPanel extends PaneGroup implements GameEventListener {
    private City city;
    /**
     * The viewer's own membership, found by the viewer's owner id; every button's enabled state is
     * asked of this record.
     */
    private AllianceMember permissions;
    private UiNode layout;
    AllianceMember member;
    Player self;

    public MemberInfoPanel setup(City city, AllianceMember data, UiNode root) {
        this.city = city;
        self = city.getPlayer();
        this.member = data;
        // Looked up only here, so later rebuilds reuse this record instead of fetching it again.
        permissions = self.getAlliance().getMember(self.ownerId());
        this.layout = root;
        buildUi();
        return this;
    }

    final void buildUi() {
        ContainerElement content = UiHelper.getGroup("ui/alliance/memberInfo.json");
        // Alternates label and value, giving six pairs for the info table. The login and join
        // times go through GameClock.getMillisAt before they are formatted.
        String[] params = new String[]{
                TextManager.getText("ui", "user.info.name"), member.getName(),
                TextManager.getText("ui", "user.info.level"), String.valueOf(member.getLevel()),
                TextManager.getText("ui", "alliance.role"), member.getRole().getDisplayName(),
                TextManager.getText("ui", "alliance.might"), TextFormatter.formatNumber(member.getMight()),
                TextManager.getText("ui", "alliance.login"), TextFormatter.formatDateTime(GameClock.getMillisAt(member.getLastLoginTime())),
                TextManager.getText("ui", "alliance.joinTime"), TextFormatter.formatDateTime(GameClock.getMillisAt(member.getJoinTime())),
        };
        ContainerElement info = (ContainerElement) content.findChildAs("infoContainer", ContainerElement.class);
        ContainerElement memberTable = ListFactory.createInfoTable(
                TextManager.getText("ui", "alliance.info"), params);
        String[] battleParams = new String[]{
                TextManager.getText("ui", "alliance.member.totalKill"), TextFormatter.formatLongNumber(member.getKillPoint()),
                TextManager.getText("ui", "alliance.member.weeklyKill"), TextFormatter.formatLongNumber(member.getWeeklyKillPoint()),
                TextManager.getText("ui", "alliance.member.battleEfficiency"), String.format("%.2f", member.getKillDeathRatio()),
        };
        ContainerElement battleTable = ListFactory.createInfoTable(
                TextManager.getText("ui", "alliance.member.battleTitle"), battleParams);
        // Stacks the battle table 14 units below the member table's bottom edge. For example, a
        // member table at y 0 with height 200 puts the battle table at y 214.
        battleTable.y = memberTable.y + memberTable.height + 14;

        info.addChild(memberTable);
        info.addChild(battleTable);

        ContainerElement heroContainer;
        if (member.getHero() != null) {
            // With a hero, an info table with no rows serves as the header, and the hero's details
            // and skills are bound into the existing "heroInfo" node.
            heroContainer = ListFactory.createInfoTable(TextManager.getText("ui", "hero.defender"), new String[]{});
            heroContainer.y = battleTable.y + battleTable.height + 14;
            UiBinder.bindHeroDetails(content.findChild("heroInfo"), member.getHero(), false, false);
            UiBinder.bindHeroSkills(content.findChild("heroInfo"), member.getHero(), true);
        } else {
            heroContainer = UiBinder.createTitledSection(TextManager.getText("ui", "hero.defender"),
                    UiHelper.getGroup("ui/watch/empty.json"));
            heroContainer.y = battleTable.y + battleTable.height + 14;
            heroContainer.x = battleTable.x;
            content.removeChild("heroInfo");
            // Without a hero the info view moves up and the panel shrinks accordingly.
            UiNode viewContainer = content.findChild("infoView");
            // The new top of infoView is info.y plus the bottom of heroContainer plus a 91-unit
            // margin. The panel shrinks by the distance the view moves. For example, with infoView
            // at 900 and y at 700, the height drops by 200 and the view is placed at 700.
            float y = info.y + heroContainer.y + heroContainer.height + 91;
            content.height -= viewContainer.y - y;
            viewContainer.y = y;
        }
        info.addChild(heroContainer);
        // Demote and promote are enabled only if the viewer's record allows changing the member's
        // current role to the role one step below or above it.
        content.findSlot("degrade").isDisabled = !permissions.canChangeRole(member.getRole(), member.getRole().getLowerRole());
        content.findSlot("promote").isDisabled = !permissions.canChangeRole(member.getRole(), member.getRole().getHigherRole());
        content.findSlot("deport").isDisabled = !permissions.canManageMember(member);
        // Only a master can hand over mastership, and never to the viewer's own player id.
        content.findSlot("transferMaster").isDisabled = !permissions.isMaster() || member.getPlayerId() == self.ownerId();
        // Removes the actors from the previous build so that rebuilds do not stack duplicate
        // widgets and listeners.
        clear();
        content.applyToContainer(layout, this);
        // Listeners are attached only when the built button is not disabled.
        if (!((Button) findActor("degrade")).isDisabled()) {
            findActor("degrade").addListener(new TapGestureListener() {
                @Override
                public void onTap(InputEvent e, float x, float y) {
                    AllianceController.updateMemberRole(member, member.getRole().getLowerRole());
                    // Rebuilds at once so that the buttons are recomputed from the member's role
                    // as it stands after the call.
                    buildUi();
                }
            });
        }
        if (!((Button) findActor("promote")).isDisabled()) {
            findActor("promote").addListener(new TapGestureListener() {
                @Override
                public void onTap(InputEvent e, float x, float y) {
                    // Promotion into the master role is refused here; mastership changes only
                    // through the transfer button.
                    if (member.getRole().getHigherRole() != MemberRole.MASTER) {
                        AllianceController.updateMemberRole(member, member.getRole().getHigherRole());
                        buildUi();
                    }
                }
            });
        }
        if (!((Button) findActor("deport")).isDisabled()) {
            findActor("deport").addListener(new TapGestureListener() {
                @Override
                public void onTap(InputEvent e, float x, float y) {
                    Dialog d = Dialog.confirm(TextManager.getText("ui", "alliance.kick.title"),
                            TextManager.getText("ui", "alliance.kick.message", member.getName(), self.getAlliance().getName()),
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Runs only after the dialog is confirmed, then tries to
                                    // dismiss this page.
                                    AllianceController.updateMember(member);
                                    getLifecycle().tryDismiss();
                                }
                            });
                    d.show(getStage());
                }
            });
        }
        findActor("message").addListener(new TapGestureListener() {
            @Override
            public void onTap(InputEvent e, float x, float y) {
                MailWritePanel dialog = new MailWritePanel();
                dialog.open(self, member.getName());
                // The mail composer is added directly to the stage instead of being pushed as a
                // lifecycle page.
                getStage().addActor(dialog);
            }
        });
        if (!((Button) findActor("transferMaster")).isDisabled()) {
            findActor("transferMaster").addListener(new TapGestureListener() {
                @Override
                public void onTap(InputEvent e, float x, float y) {
                    Dialog d = Dialog.confirm(TextManager.getText("ui", "alliance.transfer.master"),
                            TextManager.getText("ui", "alliance.transfer.master.message", member.getName(), self.getAlliance().getName()),
                            new Runnable() {
                                @Override
                                public void run() {
                                    AllianceController.transferMaster(member.getPlayerId());
                                }
                            });
                    d.show(getStage());
                }
            });
        }
        // The scroll-pane layout is redone only once the panel has a parent.
        if (this.getParent() != null) {
            UiHelper.layoutInScrollPane(this);
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        // Unregisters the listener that onCreate registered, which ends the event-driven rebuilds.
        GameServices.getResourceManager().removeListener(GameEvent.AllianceMemberChanged, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameServices.getResourceManager().addListener(GameEvent.AllianceMemberChanged, this);
    }

    @Override
    public void onEvent(GameEvent e1, Object data) {
        buildUi();
    }
}
