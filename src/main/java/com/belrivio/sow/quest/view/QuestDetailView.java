/*
 * Builds a quest's detail page from ui/quest/detail.json: title, description, icon, a progress
 * bar, a reward summary and, when the reward includes a hero, a hero section appended under the
 * summary. init must run first, since buildUi reads the player, profile and quest it stores. Only
 * when the getReward button ends up enabled does it get a GetRewardListener, whose callback later
 * closes this page through its lifecycle.
 */
package com.belrivio.sow.quest.view;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.common.model.quest.QuestReward;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ProgressBarElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.SummaryBuilder;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

public class QuestDetailView extends PaneGroup {
    private Player profile;
    private UiNode container;
    City player;
    Quest quest;

    public QuestDetailView init(City player, Quest quest, UiNode container) {
        this.player = player;
        this.profile = player.getPlayer();
        this.quest = quest;
        this.container = container;
        buildUi();
        return this;
    }

    private void buildUi() {
        ContainerElement template = UiHelper.getGroup("ui/quest/detail.json");
        template.findSwitch("name").setText(quest.getTitle());
        template.findSwitch("desc").setText(quest.getDescText());
        template.findJoint("icon").file = quest.getImageUrl();

        // disabled if already claimed or not yet claimable
        template.findButton("getReward").isDisabled = profile.getQuests().isClaimed(quest) || !profile.getQuests().isCompleted(quest);
        ProgressBarElement progressBar = (ProgressBarElement) template.findChildAs("progress", ProgressBarElement.class);
        progressBar.progress = profile.getQuests().getProgressRatio(quest);
        // The label shows current progress over the quest's conditionCount; for example, progress
        // 3 on a quest with conditionCount 5 reads "3/5".
        progressBar.setLabelText(String.format("%d/%d", profile.getQuests().getProgressValue(quest), quest.conditionCount));
        ContainerElement rewardPanel = (ContainerElement) template.findChildAs("rewardContainer", ContainerElement.class);
        rewardPanel.height += 3;
        QuestReward reward = quest.reward;
        SummaryBuilder.create()
                .setPanel(rewardPanel)
                .setItems(reward.item)
                .setResources(reward.toResources())
                .setRewardCoins(reward.crystal)
                .setRewardGems(reward.xp)
                .build();
        // A nonzero reward.hero adds a hero section placed 11 units below the panel's current
        // height, after which the panel grows to end at the section's bottom. For example, panel
        // height 100 and section height 80 give y 111 and a new panel height of 191.
        if (reward.hero != 0) {
            Hero hero = new Hero(0, reward.hero);
            ContainerElement g = UiHelper.getGroup("ui/heroSkillInfo.json");
            UiBinder.bindHeroDetails(g, hero, false, false);
            UiBinder.bindHeroSkills(g, hero, true);
            g.x -= 2;
            ContainerElement c = UiBinder.createTitleSection(
                    TextManager.getText("ui", "hero.name"), g, 3);
            c.y = rewardPanel.height + 11;
            rewardPanel.addChild(c);
            rewardPanel.height = c.y + c.height;
        }
        // Actors exist only after the template is applied, so the button lookup and listener
        // wiring must follow this call.
        template.applyToContainer(container, this);

        Button getRewardButton = (Button) findActor("getReward");
        if (!getRewardButton.isDisabled()) {
            getRewardButton.addListener(new GetRewardListener(this));
        }
    }

}
