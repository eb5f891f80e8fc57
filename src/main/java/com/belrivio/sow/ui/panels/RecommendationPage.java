/*
 * Fills the account recommendation screen from a Player: labels, three condition rows (has an
 * alliance, display level 15 or more, a recorded recommender), five recommendee milestone rows,
 * and button states. A failed condition loses its "complete" marker and its message turns dark
 * red, and any failure disables the complete button. Template edits must come before
 * applyToContainer, and the findActor lookups and listeners after it. isReferralStart, read from
 * the referrer's reward-claimed flag, blocks both listeners and disables the change-recommender
 * button.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.InputElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.HintTextField;
import com.belrivio.sow.ui.detail.UiHelper;

public class RecommendationPage extends PaneGroup {
    HintTextField recommenderField;

    public RecommendationPage populate(Player player, UiNode cc) {
        ContainerElement template = UiHelper.getGroup("ui/account/recommendation.json");
        LabelElement loginId = template.findSwitch("loginID");
        loginId.text = TextManager.getText("ui", "account.loginEmail");

        // The same local is reused for the second label.
        loginId = template.findSwitch("recommendationID");
        loginId.text = TextManager.getText("ui", "account.recommender");

        // 조건 달성 체크
        boolean allComplete = true;
        // Once the reward is claimed, the recommender can no longer be changed and the complete
        // button gets no listener.
        boolean isReferralStart = player.getReferrer().isRewardClaimed();
        if (!player.hasAlliance()) {
            markConditionFailed(template.findChildAs("allianceCondition", ContainerElement.class));
            allComplete = false;
        }

        if (player.getDisplayLevel() < 15) {
            markConditionFailed(template.findChildAs("levelCondition", ContainerElement.class));
            allComplete = false;
        }

        if (player.getReferrer().getParentId() == null) {
            markConditionFailed(template.findChildAs("recommendCondition", ContainerElement.class));
            allComplete = false;
        } else {
            // With a recorded recommender, the field is prefilled with its id and the input button
            // is relabelled as a change action.
            InputElement recordedInput = template.findChildAs("recommenderTextField", InputElement.class);
            recordedInput.text = player.getReferrer().getParentId();
            template.findSlot("inputRecommender").text = TextManager.getText("ui", "account.changeRecommender");
            template.findSlot("inputRecommender").isDisabled = isReferralStart;
        }
        // Disabled unless all three checks above passed.
        template.findSlot("recommendationComplete").isDisabled = !allComplete;

        template.findSwitch("recommendeeCount").text = TextManager.getText("ui", "account.recommendeeCount", player.getReferrer().getReferralCount());
        ContainerElement rcgContainer = template.findChildAs("recommendeeCondition", ContainerElement.class);
        // Row n is drawn as met once the recommendee count reaches n.
        for (int row = 1; row <= 5; row++) {
            addRecommendeeRow(rcgContainer, player.getReferrer().getReferralCount() >= row);
        }
        template.applyToContainer(cc, this);
        // The cast requires the recommenderTextField actor to be a HintTextField.
        // RecommenderInputListener reads this field when tapped.
        recommenderField = (HintTextField) findActor("recommenderTextField");
        if (allComplete && !isReferralStart) {
            findActor("recommendationComplete").addListener(new RecommendationCompleteListener(this));
        }
        if (!isReferralStart) {
            findActor("inputRecommender").addListener(new RecommenderInputListener(this));
        }
        return this;
    }

    private void markConditionFailed(ContainerElement condition) {
        condition.removeChild("complete");
        UiHelper.applyTextColor(condition.<LabelElement>findSwitch("message"), "darkRedMedium");
    }

    private void addRecommendeeRow(ContainerElement rcgContainer, boolean complete) {
        ContainerElement r = UiHelper.getGroup("ui/account/recommendeeCondition.json");
        LabelElement cond = r.findSwitch("condition");
        // The row number is derived from the container height before the row is added. For
        // example, with the container starting at 0 and rows 30 high, heights 0, 33, 66, 99 and
        // 132 give rows 1 to 5.
        cond.text = TextManager.getText("ui", "account.recommendConditionMessage", (int)(rcgContainer.height / r.height) + 1);
        if (!complete) {
            UiHelper.applyTextColor(cond, "darkRedMedium");
            r.removeChild("complete");
            // An unmet row also has its icon dimmed to half alpha.
            r.findJoint("icon").alpha = 0.5f;
        }
        // Each row sits 3 below the previous one, and the container grows by the row height plus
        // that gap.
        r.y = rcgContainer.height + 3;
        rcgContainer.addChild(r);
        rcgContainer.height += r.height + 3;
    }

}
