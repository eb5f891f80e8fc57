/*
 * Quest pane that runs in one of two modes, chosen by which init method is called. initWithCity
 * builds tabs for main, daily and repeat quests and shows each tab's ready count as a badge.
 * initWithQuest builds a pane with no added tabs that shows the detail of one quest. From onCreate
 * to onClose the pane listens for QuestRewarded to recompute the badges. On creation in list mode
 * with the first tab selected, it reports the quest menu to the tutorial manager.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.common.model.tutorial.TutorialType;
import com.belrivio.sow.tutorial.TutorialManager;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.quest.view.MainQuestView;
import com.belrivio.sow.quest.view.QuestDetailView;
import com.belrivio.sow.quest.view.QuestListView;
import com.belrivio.sow.visual.GameEvent;

public class QuestPanel extends TabbedPane {

    private Player player;
    private City cityModel;
    private Quest quest;
    /**
     * Selects the mode; when true, createPage ignores the index.
     */
    private boolean singleQuest;

    public void initWithCity(City city) {
        this.player = city.getOwner();
        this.cityModel = city;
        this.singleQuest = false;
        new PaneBuilder(this, PaneButtonType.COIN)
                .setTitle(TextManager.getText("ui", "navigation.quest"))
                .addTabs(TextManager.getText("ui", "tab.mainQuest"),
                        TextManager.getText("ui", "tab.dailyQuest"),
                        TextManager.getText("ui", "tab.repeatQuest"))
                .build(this);
        // Badges are filled right after building, so counts appear without waiting for a
        // QuestRewarded event.
        refreshBadges();
    }

    private void refreshBadges() {
        // Badge values come from the owner's quest ready counts, in the same order as the tabs
        // added above.
        setTabBadge(0, player.getQuests().getMainReady());
        setTabBadge(1, player.getQuests().getDailyReady());
        setTabBadge(2, player.getQuests().getRepeatReady());
    }

    public void initWithQuest(City city, Quest quest) {
        this.player = city.getOwner();
        this.cityModel = city;
        this.quest = quest;
        // quest must be set before createPage runs, because the detail view is built from it.
        this.singleQuest = true;
        new PaneBuilder(this, PaneButtonType.COIN)
                .setTitle(TextManager.getText("ui", "navigation.quest"))
                .build(this);
    }

    @Override
    public void onClose() {
        super.onClose();
        GameServices.getResourceManager().removeListener(GameEvent.QuestRewarded, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameServices.getResourceManager().addListener(GameEvent.QuestRewarded, this);
        // Only list mode with the main tab selected notifies the tutorial.
        if (singleQuest == false && getTabIndex() == 0) {
            TutorialManager.onMenuEvent(TutorialType.MENU_QUEST);
        }
    }

    @Override
    public void onEvent(GameEvent event, Object payload) {
        super.onEvent(event, payload);
        switch (event) {
            case QuestRewarded:
                // This also runs in single-quest mode, since both init methods set player.
                refreshBadges();
                break;
        }
    }

    @Override
    public Page createPage(int index) {
        Page page;
        // In single-quest mode every index yields a detail view of the stored quest.
        if (singleQuest) {
            QuestDetailView detailView = new QuestDetailView();
            page = detailView;
            detailView.init(cityModel, quest, getPage());
        } else {
            QuestListView listView;
            switch (index) {
                case 0: {
                    MainQuestView mainView = new MainQuestView();
                    page = mainView;
                    mainView.init(cityModel, getPage());
                    break;
                }
                case 1: {
                    listView = new QuestListView();
                    page = listView;
                    // The boolean tells the daily list (true) from the repeat list (false), which
                    // share one view class.
                    listView.init(cityModel, true, getPage());
                    break;
                }
                case 2: {
                    listView = new QuestListView();
                    page = listView;
                    listView.init(cityModel, false, getPage());
                    break;
                }
                default:
                    // Indexes beyond the three tabs return null.
                    page = null;
                    break;
            }
        }
        return page;
    }
}
