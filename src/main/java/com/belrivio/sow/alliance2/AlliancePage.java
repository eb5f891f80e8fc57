/*
 * Builds the alliance screen as a tabbed pane. setup loads the current city and its player, asks
 * the controller to refresh alliance data when the player has one, then rebuilds the pane, adding
 * the info, member and others tabs only for alliance members. createPage picks each tab's content,
 * and players without an alliance get the main alliance panel whatever the index. Tab badges are
 * recomputed after every setup and on ApplicantChanged or AllianceGiftUpdated events, which the
 * page listens for between onCreate and onClose.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.alliance.AllianceMainPanel;
import com.belrivio.sow.alliance.AlliancePage2;
import com.belrivio.sow.alliance.MemberListPanel;
import com.belrivio.sow.visual.GameEvent;

public class AlliancePage extends TabbedPane {

  /**
   * Tab indices follow the order in which setup adds the tab titles, and both createPage and
   * setTabBadge rely on that order.
   */
  private static final int TAB_INFO = 0;
  private static final int TAB_MEMBER = 1;
  private static final int TAB_OTHER = 2;
    private City city;

    private Player player;

    public void setup() {
        // Both fields are reloaded on every rebuild, and createPage and updateTabBadges read them, so
        // setup must run before either is used.
        city = PlayerActions.getCity();
        player = city.getPlayer();
        refreshAlliance();
        clear();
        PaneBuilder builder=new PaneBuilder(this, PaneButtonType.COIN );
        builder.setTitle(TextManager.getText("ui", "navigation.alliance"));
        // A player with no alliance gets no tabs at all, and createPage then ignores the index it
        // is given.
        if (city.getPlayer().hasAlliance()) {
            builder.addTabs(
                TextManager.getText("ui", "alliance.page.info"),
                TextManager.getText("ui", "alliance.page.member"),
                TextManager.getText("ui", "alliance.page.others"));
        }
        builder.build(this);
        updateTabBadges();
    }


  // Updates the badges on the info and others tabs.
  private void updateTabBadges() {
    // Without an alliance neither badge is touched.
    if (player.hasAlliance()) {
      // The info badge is set only when this member may manage applicants; otherwise it keeps its
      // previous value.
      if (player.getAlliance().getMember(player.ownerId())
          .hasManageAuthority()) {
        setTabBadge(TAB_INFO, player.getAlliance()
            .getApplicantCount());
      }
      setTabBadge(TAB_OTHER,
          player.getAlliance().countAvailableGifts(player));
    }
  }


    private void refreshAlliance() {
        // The controller is only asked to refresh when an alliance object is already loaded, so a
        // player without one skips the network refresh.
        if (city.getPlayer().getAlliance() != null) {
            AllianceController.refreshAlliance();
        }

    }

  @Override
  public void onEvent(GameEvent event, Object data) {
    super.onEvent(event, data);
    // Other events go only to the base handler.
    if (event == GameEvent.AllianceGiftUpdated || event == GameEvent.ApplicantChanged) {
      updateTabBadges();
    }
  }


  @Override
    public void onClose() {
        super.onClose();
        GameServices.getResourceManager().removeListener(GameEvent.ApplicantChanged, this);
        GameServices.getResourceManager().removeListener(GameEvent.AllianceGiftUpdated, this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These two registrations must stay paired with the removals in onClose, and they are the
        // only events onEvent reacts to here.
        GameServices.getResourceManager().addListener(GameEvent.ApplicantChanged, this);
        GameServices.getResourceManager().addListener(GameEvent.AllianceGiftUpdated, this);

    }

    @Override
    public Page createPage(int tabIndex) {
        Page page;
        if (!player.hasAlliance()) {
            page = new AllianceMainPanel().setup(city, getPage());
        } else {
        switch (tabIndex) {
          case TAB_INFO:
            page = new AlliancePage2().setup(city, getPage());
            break;
          case TAB_MEMBER:
            page = new MemberListPanel().setup(city, getPage());
            break;
          case TAB_OTHER:
            // The others tab uses a class of the same simple name from another package, hence the
            // fully qualified name.
            page = new com.belrivio.sow.alliance.AlliancePage().setTemplate(getPage());
            break;
          default:
            // For a member, any index outside 0 to 2 is an error; for example, index 3 throws
            // here.
            throw new GameException("invalid alliance page index");
        }
        }
        return page;
    }
}
