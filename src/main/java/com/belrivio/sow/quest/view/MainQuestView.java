/*
 * Shows the main quest page, built from ui/quest/main.json into the given container: an optional
 * recommended quest on top and a scrolling list of unclaimed main quests below. init must run
 * first, because buildUi reads the profile and container it stores. Tapping the recommendation
 * opens a QuestDetailView pushed onto the lifecycle, or claims its reward through its complete
 * control. List selections arrive through QuestSelectListener, and row claims through
 * RecommendedListAdapter's ClaimItemListener. While the pane is open it listens for QuestRewarded
 * and refreshes the list adapter.
 */
package com.belrivio.sow.quest.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

public class MainQuestView extends PaneGroup implements GameEventListener {
    Player profile;
    private City player;
    private UiNode container;
    private ScrollList questListView;
    /**
     * Receives the scroll list's selection events; it is typed by full name because a different
     * GameEventListener type is imported and implemented here.
     */
    private com.belrivio.sow.gameplay.GameEventListener listener = new QuestSelectListener(this);

    public MainQuestView init(City player, UiNode container) {
        this.player = player;
        this.profile = player.getPlayer();
        this.container = container;
        buildUi();
        PlayerActions.claimPendingRewards();
        return this;
    }

    private void buildUi() {
        ContainerElement template = UiHelper.getGroup("ui/quest/main.json");
        UiNode list = template.findChildAs("questListContainer", ContainerElement.class);
        Quest recommendedQuest = profile.getQuests().getNextGuidance();
        // getNextGuidance can return null. The recommendation node is then removed and the list
        // container's y and height are overridden, and no recommendation listeners are wired
        // later.
        if (recommendedQuest == null) {
            template.removeChild("recommendation");
            list.y = 12;
            list.height = -12;
        } else {
            ContainerElement item = (ContainerElement) template.findChildAs("recommendation", ContainerElement.class);
            UiBinder.bindQuestItem(profile, recommendedQuest, item, true);
        }
        clear();
        template.applyToContainer(container, this);
        // Listeners are attached only after applyToContainer, because the actors are found by name
        // in the built group. The complete control uses a capture listener so its claim runs
        // before the group's detail-opening listener and cancels it.
        if (recommendedQuest != null) {
            Group item = (Group) findActor("recommendation");
            item.addListener(new OpenDetailListener(this, recommendedQuest));
            item.findActor("complete").addCaptureListener(new ClaimRecommendedListener(this, recommendedQuest));
        }
        // If init runs again, the existing ScrollList and adapter are kept and only told that
        // their data changed.
        if (questListView == null) {
            questListView = new ScrollList(new RecommendedListAdapter(this));
            questListView.configure(list, listener);
            questListView.setName("mainQuestListView");
        } else {
            questListView.onDataChanged();
        }
        ((Group) findActor("questListContainer")).addActor(questListView);
    }

    /**
     * Claims the reward of the given quest.
     */
    void claimQuest(Quest quest) {
        // Shared by the recommendation's claim control and each list row's ClaimItemListener. The
        // callback only plays a sound and shows a toast; list refresh is left to onEvent.
        PlayerActions.claimQuestReward(player, quest, new RecommendedClaimCallback(this, getStage(), quest));
    }

    /**
     * The detail page is built into the same container as this view and stacked on top of it
     * through the lifecycle.
     */
    final void openDetail(Quest quest) {
        QuestDetailView pane = new QuestDetailView();
        pane.init(player, quest, container);
        getLifecycle().pushPage(pane);
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public void onClose() {
        super.onClose();
        // Paired with the registration in onCreate, so the pane receives QuestRewarded only
        // between create and close.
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
                // RecommendedListAdapter.notifyChanged reloads the unclaimed quests before
                // redrawing. The recommendation block at the top is not rebuilt here.
                questListView.getAdapter().notifyChanged();
                break;
        }
    }

}
