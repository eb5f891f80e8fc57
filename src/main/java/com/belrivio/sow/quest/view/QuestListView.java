/*
 * Shows, depending on the daily flag, either the profile's daily quests or the list from
 * Quest.getCompletedQuests, in a scroll list built from ui/quest/list.json. init stores the
 * player, profile, container and flag before buildUi, and both the header text and getQuests
 * depend on them. QuestListAdapter reads rows through getQuests, row claims go through
 * QuestItemListener, and selections open a detail page through QuestListSelectListener. While
 * open, the pane listens for QuestRewarded and notifies the adapter.
 */
package com.belrivio.sow.quest.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

import java.util.ArrayList;
import java.util.Collections;

public class QuestListView extends PaneGroup implements GameEventListener {
    City player;
    Player profile;
    private boolean daily;
    private QuestListAdapter adapter;
    UiNode container;
    private ArrayList<Quest> quests;
    private com.belrivio.sow.gameplay.GameEventListener listener = new QuestListSelectListener(this);

    public QuestListView init(City player, boolean daily, UiNode container) {
        this.player = player;
        this.profile = player.getPlayer();
        this.container = container;
        this.daily = daily;
        buildUi();
        return this;
    }

    private void buildUi() {
        ContainerElement template = UiHelper.getGroup("ui/quest/list.json");
        ContainerElement list = (ContainerElement) template.findChildAs("listContainer", ContainerElement.class);
        if (daily) {
            template.findSwitch("header").setText(TextManager.getText("ui", "quest.dailyTitle"));
        } else {
            template.findSwitch("header").setText(TextManager.getText("ui", "quest.repeatTitle"));
        }
        // The template is applied before the scroll list is added, because the list container is
        // looked up by name among the built actors.
        template.applyToContainer(container, this);
        adapter = new QuestListAdapter(this);
        ScrollList scrollList = new ScrollList(adapter);
        scrollList.configure(list, listener);
        ((Group) findActor("listContainer")).addActor(scrollList);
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
    }

    @Override
    public void onEvent(GameEvent event, Object data) {
        switch (event) {
            case QuestRewarded:
                // The cached quests list is not reloaded or resorted; only the adapter is
                // notified, so the order from the first sort remains.
                adapter.notifyChanged();
                break;
        }
    }

    /**
     * Lazily loads and sorts the quests on first call and then returns the same list for the
     * view's lifetime. Collections.sort reorders the returned list itself.
     */
    final ArrayList<Quest> getQuests() {
        if (quests == null) {
            if (daily) {
                quests = profile.getQuests().getAllQuests();
            } else {
                quests = Quest.getCompletedQuests();
            }
            Collections.sort(quests, new QuestListComparator(this));
        }
        return quests;
    }
}
