/*
 * Shows the alliance notice board and rebuilds it whenever the alliance's notices change. refresh
 * removes the current children and reads the player's alliance and own member record. It then
 * fills the notices layout, lays it into this dialog and adds a scrolling list backed by
 * AllianceNoticeAdapter. The dialog subscribes to AllianceNoticeUpdated on the resource manager in
 * onCreate and unsubscribes in onClose, and onEvent sends that event back into refresh. setParams
 * ignores its map and only refreshes.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.actions.PageParams;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.HashMap;

public class AllianceNoticeDialog extends Dialog implements PageParams, GameEventListener {
    /**
     * Passed to the scroll list's configure call on every refresh, so one instance is reused
     * across rebuilds.
     */
    private com.belrivio.sow.gameplay.GameEventListener bannerListener = new BannerEditListener(this);

    @Override
    public void setParams(HashMap<Object, Object> params) {
        refresh();
    }

    public void refresh() {
        // Removes the previous layout and list so that repeated refreshes do not stack copies of
        // the board.
        clear();
        Player player = PlayerActions.getPlayer();
        Alliance alliance = player.getAlliance();
        AllianceMember member = alliance.getMember(player.ownerId());
        RootLayout dialog = UiHelper.getLayout("ui/alliance/notices.json");
        // Members below commander rank see the write control disabled, and only commanders or
        // above get a listener on it further down.
        dialog.findSlot("write").isDisabled = !member.isCommanderOrAbove();
        // Shows the current notice count against a fixed cap of 15; for example, 3 notices give
        // "3/15".
        dialog.findSwitch("count").text = String.format("%d/%d", alliance.getNoticeCount(), 15);
        ContainerElement listContainer = dialog.findGroup("bannerListContainer");
        // Creates the actors here, so the findActor lookups below work only after this call.
        dialog.layoutChildren(this);
        ScrollList scrollList = new ScrollList();
        scrollList.setAdapter(new AllianceNoticeAdapter(this));
        scrollList.configure(listContainer, bannerListener);
        ((Group) findActor("bannerListContainer")).addActor(scrollList);
        addDismissListener(findActor("closeButton"));
        if (member.isCommanderOrAbove()) {
            findActor("write").addListener(new ReturnToStageListener(this));
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        GameServices.getResourceManager().removeListener(GameEvent.AllianceNoticeUpdated, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameServices.getResourceManager().addListener(GameEvent.AllianceNoticeUpdated, this);
    }

    @Override
    public void onEvent(GameEvent event, Object object) {
        switch (event) {
            case AllianceNoticeUpdated:
                refresh();
                break;
            default:
                break;
        }
    }
}
