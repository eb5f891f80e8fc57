/*
 * Combines a city view and a world map in one pane, with overlay panels that buildLayout creates,
 * so buildLayout must run before onStart, setVisible(true) or onEvent use them. The visible flag
 * records the mode, and setPanelsVisible flips every view and panel together. showWorldMap refuses
 * the switch below fortress level 4, and applyDataUpdate and applyPosition go through it before
 * scrolling the map. Between onCreate and onClose the screen listens for eighteen game events, and
 * onEvent routes each one to the panel it affects. chatOpen follows onStart and onStop.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.tutorial.TutorialType;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.net.SoundManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.pane.Pane;
import com.belrivio.sow.building.CityHud;
import com.belrivio.sow.building.CityScroll;
import com.belrivio.sow.building.MainBottomMenu;
import com.belrivio.sow.building.MainTopBar;
import com.belrivio.sow.building.QuestView;
import com.belrivio.sow.building.WorkQueueView;
import com.belrivio.sow.building.WorldMapTopPanel;
import com.belrivio.sow.map.layer.MapView2;
import com.belrivio.sow.tutorial.TutorialManager;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

/**
 * Main in-game screen. Holds the city view, the world map and the panels around them, and
 * switches between the city mode and the world-map mode.
 */
public final class MainHud extends Pane implements GameEventListener {

  /** City view; visible in city mode. */
  private final CityScroll worldView = new CityScroll();

  /** Scrollable world map; visible in world-map mode. */
  private final MapView2 mapView = new MapView2(false);

  /**
   * City banner, rebuilt with setup(visible) on mission, buff, skill and level events, and
   * expanded only in city mode.
   */
  private CityHud cityBanner;

  /** Popup opened by {@link #toggleChatPopup}; {@code null} when closed. */
  private WorkQueueView chatPopup;

  /**
   * Quest view; it is resumed in city mode and paused in world-map mode and on onStop, and the
   * chat popup is inserted right after it.
   */
  private QuestView toolbar;

  /** Bottom navigation menu. */
  private MainBottomMenu sidePanel;

  /**
   * Top bar, which stays null until buildLayout runs; refreshCityInfo checks for that.
   */
  private MainTopBar cityInfo;

  /** Top panel shown only in world-map mode. */
  private WorldMapTopPanel lowerPanel;

  /** Set while the screen is started; the whisper sound only plays then. */
  private boolean chatOpen;

  /**
   * True in city mode and false in world-map mode; setVisible(true) and the banner rebuilds read
   * it.
   */
  private boolean visible;

  public MainHud() {
    final City city = PlayerActions.getCity();
    // The map starts centred on the player's city cell.
    mapView.scrollToCell(city.posX, city.posY);
  }

  /**
   * Rebuilds the layout, replacing all children.
   */
  public void buildLayout() {
    clear();
    // The mode is taken from the city view, so a rebuild keeps whichever mode was showing.
    visible = worldView.isVisible();
    cityBanner = new CityHud().setup(visible);
    addActor(cityBanner);

    lowerPanel = new WorldMapTopPanel().build(mapView);
    addActor(lowerPanel);

    toolbar = new QuestView().show();
    addActor(toolbar);
    cityInfo = new MainTopBar().update();
    addActor(cityInfo);
    sidePanel = new MainBottomMenu().setScreen(this);
    addActor(sidePanel);

    // clear() has already removed any open popup, so only the reference is dropped here.
    chatPopup = null;

    worldView.setupView();
    // If the screen is 1080 wide on a 720 design width, ratioX is 1.5. A bottom padding of 100
    // then gives stop = 150, and a height of 1920 gives start = 1920 - 177 = 1743, so the map is
    // 1593 high, between the bottom menu and the top area.
    final float ratioX = ScreenScale.getScreenWidth() / ScreenScale.getDesignWidth();
    final float stop = ratioX * ScreenScale.getBottomPadding();
    final float start = ScreenScale.getScreenHeight() - ratioX * 118.0F;
    mapView.resize(0, stop, ScreenScale.getScreenWidth(), start - stop);

    // Both views go under every panel; mapView, inserted last at index 0, ends up beneath
    // worldView.
    addActorAt(0, worldView);
    addActorAt(0, mapView);
    setPanelsVisible(visible);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Each event registered here has a matching removal in onClose, and both lists must be changed
    // together.
    GameServices.getResourceManager().addListener(GameEvent.CityMoved, this);
    GameServices.getResourceManager().addListener(GameEvent.UserNameChanged, this);
    GameServices.getResourceManager().addListener(GameEvent.CityNameChanged, this);
    GameServices.getResourceManager().addListener(GameEvent.LordSkillChanged, this);
    GameServices.getResourceManager().addListener(GameEvent.UserLevelUp, this);
    GameServices.getResourceManager().addListener(GameEvent.CityBuffChanged, this);
    GameServices.getResourceManager().addListener(GameEvent.ApplicantChanged, this);
    GameServices.getResourceManager().addListener(GameEvent.AllianceUpdated, this);
    GameServices.getResourceManager().addListener(GameEvent.AllianceGiftUpdated, this);
    GameServices.getResourceManager().addListener(GameEvent.UnreadMailCountChanged, this);
    GameServices.getResourceManager().addListener(GameEvent.ChatHistoryUpdated, this);
    GameServices.getResourceManager().addListener(GameEvent.PublicChatLogReceived, this);
    GameServices.getResourceManager().addListener(GameEvent.WhisperChatLogReceived, this);
    GameServices.getResourceManager().addListener(GameEvent.AllianceChatLogReceived, this);
    GameServices.getResourceManager().addListener(GameEvent.ChatServerConnected, this);
    GameServices.getResourceManager().addListener(GameEvent.ChatServerDisconnected, this);
    GameServices.getResourceManager().addListener(GameEvent.MissionUpdated, this);
    GameServices.getResourceManager().addListener(GameEvent.CurrencyProductChanged, this);
  }

  @Override
  public void onClose() {
    super.onClose();
    GameServices.getResourceManager().removeListener(GameEvent.CityMoved, this);
    GameServices.getResourceManager().removeListener(GameEvent.UserNameChanged, this);
    GameServices.getResourceManager().removeListener(GameEvent.CityNameChanged, this);
    GameServices.getResourceManager().removeListener(GameEvent.LordSkillChanged, this);
    GameServices.getResourceManager().removeListener(GameEvent.UserLevelUp, this);
    GameServices.getResourceManager().removeListener(GameEvent.CityBuffChanged, this);
    GameServices.getResourceManager().removeListener(GameEvent.ApplicantChanged, this);
    GameServices.getResourceManager().removeListener(GameEvent.AllianceUpdated, this);
    GameServices.getResourceManager().removeListener(GameEvent.AllianceGiftUpdated, this);
    GameServices.getResourceManager().removeListener(GameEvent.UnreadMailCountChanged, this);
    GameServices.getResourceManager().removeListener(GameEvent.ChatHistoryUpdated, this);
    GameServices.getResourceManager().removeListener(GameEvent.PublicChatLogReceived, this);
    GameServices.getResourceManager().removeListener(GameEvent.WhisperChatLogReceived, this);
    GameServices.getResourceManager().removeListener(GameEvent.AllianceChatLogReceived, this);
    GameServices.getResourceManager().removeListener(GameEvent.ChatServerConnected, this);
    GameServices.getResourceManager().removeListener(GameEvent.ChatServerDisconnected, this);
    GameServices.getResourceManager().removeListener(GameEvent.MissionUpdated, this);
    GameServices.getResourceManager().removeListener(GameEvent.CurrencyProductChanged, this);
  }

  /**
   * Closes the popup.
   */
  public void dismissChatPopup() {
    // toggleChatPopup and tryDismiss call this only while a popup is open.
    removeActor(chatPopup);
    chatPopup = null;
  }

  /**
   * Opens the popup just above the quest view.
   */
  public void openChatPopup() {
    chatPopup = new WorkQueueView();
    chatPopup.initialize();
    // Inserting after the quest view places the popup just above it in drawing order and below the
    // panels added later.
    addActorAfter(toolbar, chatPopup);
  }

  public void toggleChatPopup() {
    // The popup opens when it is absent and closes when it is present.
    if (chatPopup != null) {
      dismissChatPopup();
    } else {
      openChatPopup();
    }
  }

  /** Switches between the city panels ({@code true}) and the world-map panels ({@code false}). */
  private void setPanelsVisible(final boolean value) {
    cityBanner.setExpanded(value);
    worldView.setVisible(value);
    toolbar.setVisible(value);
    cityInfo.setVisible(value);

    mapView.setVisible(!value);
    lowerPanel.setVisible(!value);
    // A checked menu marks world-map mode.
    sidePanel.setMenuChecked(!value);

    if (value) {
      toolbar.resume();
    } else {
      toolbar.pause();
    }
    // Saved so that setVisible(true) restores this mode and banner rebuilds use it.
    visible = value;
  }

  public void showPanels() {
    setPanelsVisible(true);
  }

  public void showWorldMap() {
    final City city = PlayerActions.getCity();
    // A fortress below level 4 shows an information dialog and leaves the mode unchanged; for
    // example, level 3 keeps city mode and level 4 switches to the map.
    if (city.getBuilding(BuildingType.getSpecialId(BuildingType.FORTRESS))
        .getLevel() < 4) {
      Dialog.info(
              TextManager
                  .getText("ui", "worldMap.dialog.notEnoughLevel.title"),
              TextManager.getText("ui", "worldMap.dialog.notEnoughLevel.desc"))

          .show(getStage());
    } else {
      setPanelsVisible(false);
    }
  }

  public void openSubPanel() {
    ChatPanel page = new ChatPanel();
    page.setup();
    getStage().addActor(page);
  }

  public void applyDataUpdate(final March pendingRequest) {
    showWorldMap();
    // The scroll runs whether or not showWorldMap switched modes.
    mapView.scrollToRegion(pendingRequest);
  }

  public void applyPosition(final int x, final int y) {
    showWorldMap();
    mapView.scrollToCell(x, y);
  }

  public CityScroll getWorldView() {
    return worldView;
  }

  public MapView2 getMapView() {
    return mapView;
  }

  /**
   * Refreshes the city view and, once built, the top bar.
   */
  public void refreshCityInfo() {
    worldView.checkUpdate();
    // cityInfo is null until buildLayout runs.
    if (cityInfo != null) {
      cityInfo.updateResources();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    chatOpen = true;
    if (worldView.isVisible()) {
      toolbar.resume();
      City city = PlayerActions.getCity();
      // The shelter tutorial hook fires only in city mode and only from fortress level 6; for
      // example, level 5 skips it.
      if (city.getBuilding(BuildingType.getSpecialId(BuildingType.FORTRESS)).level >= 6) {
        TutorialManager.onMenuEvent(TutorialType.BUILDING_SHELTER);
      }
    }
  }

  @Override
  public void setVisible(final boolean value) {
    super.setVisible(value);
    if (value) {
      // Showing the screen restores the saved mode instead of showing both views.
      setPanelsVisible(visible);
    } else {
      // Hiding the screen hides both views but keeps the saved mode for the next show.
      worldView.setVisible(false);
      mapView.setVisible(false);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    chatOpen = false;
    toolbar.pause();
  }

  @Override
  public boolean tryDismiss() {
    // Returns true only when a popup was open and has been closed.
    boolean closed = false;
    if (chatPopup != null) {
      dismissChatPopup();
      closed = true;
    }
    return closed;
  }

  @Override
  public void onEvent(final GameEvent gameEvent, final Object item) {
    City city = PlayerActions.getCity();
    switch (gameEvent) {
      case CityNameChanged:
        cityInfo.updateCityName();
        break;
      case UserNameChanged:
        cityInfo.updatePlayerName();
        break;
      case CityMoved:
        cityInfo.updateCityPoint();
        mapView.scrollToCell(city.posX, city.posY);
        break;
      case UnreadMailCountChanged:
        sidePanel.refreshMailBadge();
        break;
      case WhisperChatLogReceived:
        // The whisper sound plays only while the screen is started, and the case then falls
        // through so the chat is refreshed as well.
        if (chatOpen) {
          SoundManager.playSfxIfEnabled(SoundCue.WHISPER);
        }
        // falls through to refresh the chat
      case ChatHistoryUpdated:
      case PublicChatLogReceived:
      case AllianceChatLogReceived:
        sidePanel.refreshChat(chatOpen);
        break;
      case AllianceUpdated:
      case ApplicantChanged:
      case AllianceGiftUpdated:
        sidePanel.refreshAllianceBadge();
        break;
      case MissionUpdated:
      case CityBuffChanged:
      case LordSkillChanged:
      case UserLevelUp:
        cityBanner.setup(visible);
        break;
      case ChatServerConnected:
      case ChatServerDisconnected:
        // Connection changes refresh the chat with false whatever chatOpen is.
        sidePanel.refreshChat(false);
        break;
      case CurrencyProductChanged:
        cityBanner.refreshProducts();
        break;
      // Any other event is ignored.
      default:
        break;
    }
  }
}
