/*
 * Opens building panels, dialogs, the cash shop and URL-addressed pages on a shared stage, and
 * forwards view changes to the main HUD. The stage and the HUD are static fields set by init, so
 * init must run before any other method. A building request resolves a city slot id to a
 * construction tab, an unlock notice or a panel chosen by building type, and adds it to the stage.
 * openPage dispatches on the URL prefix, either to the page registry or to the inner frame
 * service.
 */
package com.belrivio.sow.ui.actions;

import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.alliance2.BuildingInfoPanel;
import com.belrivio.sow.alliance2.ConstructionTab;
import com.belrivio.sow.alliance2.DefensePanel;
import com.belrivio.sow.alliance2.EquipmentTab;
import com.belrivio.sow.alliance2.HospitalizationTab;
import com.belrivio.sow.alliance2.KnightHallTabs;
import com.belrivio.sow.alliance2.MainHud;
import com.belrivio.sow.alliance2.ProductionTab;
import com.belrivio.sow.alliance2.ReinforcementTab;
import com.belrivio.sow.alliance2.ShelterPanel;
import com.belrivio.sow.alliance2.StudyTabScreen;
import com.belrivio.sow.alliance2.TabbedPane;
import com.belrivio.sow.alliance2.TavernPanel;
import com.belrivio.sow.alliance2.TrainingPane;
import com.belrivio.sow.alliance2.WatchPanel;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.CityField;
import com.belrivio.sow.common.model.ResearchType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.loading.ScreenStage;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.pane.Pane;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.ui.dialog.CashShopDialog;

import java.util.HashMap;

public class Navigator {

    /**
     * Receives every dialog and panel this class creates; it is null until init runs.
     */
    private static ScreenStage stage;
    private static MainHud controller;

    public static void init(ScreenStage stage0, MainHud controller0) {
        stage = stage0;
        controller = controller0;
    }

    /**
     * The three show methods differ only in message key and argument; each shows a warning dialog
     * on the shared stage.
     */
    public static void showBuildingNotExist(BuildingType buildingType) {
        Dialog.info(TextManager.getText("ui", "dialog.warning"), TextManager.getText("ui", "dialog.buildingNotExist", buildingType.getDisplayName())).show(stage);
    }

    public static void showResearchNotStudied(ResearchType type) {
        Dialog.info(TextManager.getText("ui", "dialog.warning"), TextManager.getText("ui", "dialog.researchNotStudied", type.label())).show(stage);
    }

    public static void showIdleHeroNotExist(City city) {
        Dialog.info(TextManager.getText("ui", "dialog.warning"), TextManager.getText("ui", "dialog.notExistIdleHero", city.getName())).show(stage);
    }

    /**
     * Passing -1 means no tab is selected after the panel opens.
     */
    public static void addBuilding(City city, int sid) {
        addBuilding(city, sid, -1);
    }

    public static void addBuilding(City city, int sid, int relatedSlot) {
        BuildingInfoPanel buildingInfoPanel;
        // A null building means the slot is empty, so a construction view or an unlock notice is
        // shown instead of a panel.
        Building building = city.getBuilding(sid);
        if (building == null) {
            // An empty shelter slot shows an unlock notice instead of the construction tab.
            if (BuildingType.getSpecialId(BuildingType.SHELTER) == sid) {
                Dialog.info(
                        TextManager.getText("ui", "shelter.need.unlock.title"),
                        TextManager.getText("ui", "shelter.need.unlock.desc")
                ).show(stage);
            } else {
                ConstructionTab constructionTab = new ConstructionTab();
                // The building type offered for construction comes from the city field registered
                // under the same slot id.
                constructionTab.setup(city, sid, CityField.getById(sid).type);
                stage.addActor(constructionTab);
            }
        } else {
            // Each listed type gets its own panel subclass and setup call. The panel is built and
            // set up before it is added to the stage.
            BuildingType type = building.getType();
            if (type == BuildingType.FORTRESS) {
                buildingInfoPanel = new ProductionTab();
                ((ProductionTab) buildingInfoPanel).showTab(city, sid);
            } else if (type == BuildingType.WALL) {
                buildingInfoPanel = new DefensePanel();
                ((DefensePanel) buildingInfoPanel).setup(city, sid);
            } else if (type == BuildingType.KNIGHT_HALL) {
                buildingInfoPanel = new KnightHallTabs();
                ((KnightHallTabs) buildingInfoPanel).setupTabs(city, sid);
            } else if (type == BuildingType.ACADEMY) {
                buildingInfoPanel = new StudyTabScreen();
                ((StudyTabScreen)buildingInfoPanel).showTab(city, sid);
            } else if (type == BuildingType.BARRACK) {
                buildingInfoPanel = new TrainingPane();
                ((TrainingPane)buildingInfoPanel).showTrainTab(city, sid);
            } else if (type == BuildingType.WATCHTOWER) {
                buildingInfoPanel = new WatchPanel();
                ((WatchPanel)buildingInfoPanel).setup(city, sid);
            } else if (type == BuildingType.HOSPITAL) {
                buildingInfoPanel = new HospitalizationTab();
                ((HospitalizationTab)buildingInfoPanel).showTab(city, sid);
            } else if (type == BuildingType.EMBASSY) {
                buildingInfoPanel = new ReinforcementTab();
                ((ReinforcementTab)buildingInfoPanel).showTab(city, sid);
            } else if (type == BuildingType.FORGE) {
                buildingInfoPanel = new EquipmentTab();
                ((EquipmentTab)buildingInfoPanel).showTab(city, sid);
            } else if (type == BuildingType.SHELTER) {
                buildingInfoPanel = new ShelterPanel();
                ((ShelterPanel)buildingInfoPanel).setup(city, sid);
            } else if (type == BuildingType.TAVERN) {
                buildingInfoPanel = new TavernPanel();
                ((TavernPanel)buildingInfoPanel).setup(city, sid);
            } else {
                // Any other type gets the base panel, set up with an empty string array.
                buildingInfoPanel = new BuildingInfoPanel();
                buildingInfoPanel.setup(city, sid, new String[0]);
            }
            stage.addActor(buildingInfoPanel);
            // Only positive tab indexes are applied, so both the -1 default and 0 leave the panel's
            // own selection. The tab is selected after the panel is on the stage.
            if (relatedSlot > 0) {
                buildingInfoPanel.selectTab(relatedSlot);
            }
        }
    }

    public static void addBuildingOfType(City city, BuildingType buildingType) {
        addBuildingOfType(city, buildingType, -1);
    }

    public static void addBuildingOfType(City city, BuildingType buildingType, int slot) {
        // An id of 0 means the city has no building of that type, so the warning is shown in place
        // of the panel.
        int sid = city.getBuildingId(buildingType);
        if (sid == 0) {
            showBuildingNotExist(buildingType);
        } else {
            addBuilding(city, sid, slot);
        }
    }

    /**
     * Unlike addBuilding, this passes the slot to showTabWithCount instead of selecting a tab. The
     * slot is passed through even when it is 0 or negative.
     */
    public static void addHospital(City city, int slot) {
        if (city.getBuildingId(BuildingType.HOSPITAL) == 0) {
            showBuildingNotExist(BuildingType.HOSPITAL);
        } else {
            HospitalizationTab hospitalizationTab = new HospitalizationTab();
            hospitalizationTab.showTabWithCount(city, city.getBuildingId(BuildingType.HOSPITAL), slot);
            stage.addActor(hospitalizationTab);
        }
    }

    public static void addHospital(City city) {
        if (city.getBuildingId(BuildingType.HOSPITAL) == 0) {
            showBuildingNotExist(BuildingType.HOSPITAL);
        } else {
            HospitalizationTab hospitalizationTab = new HospitalizationTab();
            hospitalizationTab.showTab(city, city.getBuildingId(BuildingType.HOSPITAL));
            stage.addActor(hospitalizationTab);
        }
    }

    public static void addCurrentPanel() {
        // Opens the cash shop for the player returned by PlayerActions.getPlayer.
        CashShopDialog cashShopDialog = new CashShopDialog();
        cashShopDialog.setPlayer(PlayerActions.getPlayer());
        stage.addActor(cashShopDialog);
    }

    /**
     * These five methods only delegate to the HUD, so each one's effect is whatever the matching
     * HUD method does.
     */
    public static void pauseView() {
        controller.showPanels();
    }

    public static void resumeView() {
        controller.dismissChatPopup();
    }

    public static void clearView() {
        controller.showWorldMap();
    }

    public static void scrollTo(int x, int y) {
        controller.applyPosition(x, y);
    }

    public static void handleEvent(March event) {
        controller.applyDataUpdate(event);
    }

    public static void openPage(String url, HashMap<Object, Object> parameters) {
        openPage(null, url, parameters);
    }

    /**
     * Prefixes are tested in order, and a URL matching none of them does nothing. Page and pane
     * URLs are looked up by exact string in PageRegistry, so extra path segments or query strings
     * do not match. The class is created through its no-argument constructor and given the
     * parameters before it is shown.
     */
    public static void openPage(TabbedPane tabbedPane, String url, HashMap<Object, Object> parameters) {
        if (url.startsWith("sow://page")) {
            try {
                // Classes registered under page URLs must also implement Page, because the result
                // is pushed onto the given tabbed pane.
                PageParams page = PageRegistry.findPageClass(url).newInstance();
                page.setParams(parameters);
                tabbedPane.pushPage((Page) page);
            } catch (InstantiationException | IllegalAccessException exception) {
                // Reflection failures are printed and swallowed, so the caller gets no page and no
                // error.
                exception.printStackTrace();
            }
        } else if (url.startsWith("sow://pane")) {
            try {
                PageParams page = PageRegistry.findPageClass(url).newInstance();
                page.setParams(parameters);
                // Pane URLs must map to a Pane subclass, which is added straight to the shared
                // stage rather than to a tabbed pane.
                stage.addActor((Pane) page);
            } catch (InstantiationException | IllegalAccessException exception) {
                exception.printStackTrace();
            }
        } else if (url.startsWith("http")) {
            // Any URL starting with http opens an inner frame inset 25 pixels on each side, with
            // screen sizes truncated to int. For example, on a 1280 by 720 screen the frame sits
            // at 25,25 with size 1230 by 670; it is also passed the minimum screen scale.
            Services.innerFrameService.openInnerFrame(url,
                    25, 25,
                    (int) ScreenScale.getScreenWidth() - 50, (int) ScreenScale.getScreenHeight() - 50,
                    ScreenScale.getMinScale(), stage);
        }
    }

}
