/*
 * Drives a work panel's action buttons from the player's items, resources, research and action
 * queue. Each updateWorkButtons call picks a set of flags and sets texts only for the buttons that
 * will show. It then sets every group's visibility at the end, so each call fully replaces the
 * previous state. Widgets are found by name under the root and cached.
 */
package com.belrivio.sow.ui.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.ResearchRequirement;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.LabelHolder;
import com.belrivio.sow.widgets.StyledTextImage;

import java.text.MessageFormat;
import java.util.HashMap;

public class WorkButtons {
    private Group root;
    private HashMap<String, Actor> actorCache = new HashMap<>();

    public WorkButtons(Group root) {
        this.root = root;
    }

    public void updateWorkButtons(Player player, ResourceCost cost, ResearchRequirement researchRequirement, boolean queueAvailable, int multiplyTimeBy, boolean working, String actionName) {
        // start: only if space is available in the action queue and resources are sufficient.
        // While working, cancel and shorten are shown; otherwise the queue and resource state
        // decide between instant, purchase and the cash-only notice.

        boolean enableStart = false;
        // The cases give disjoint flag sets. Working shows cancel and shorten; missing research or
        // items shows only the unable group. Otherwise at most start, instant, purchase and the
        // cash-only notice are shown.
        boolean enableCancel = false;
        boolean enableShorten = false;
        boolean enableInstant = false;
        boolean enablePurchase = false;
        boolean enableCashOnly = false;

        // Every item of cost.item must be in the inventory.
        boolean haveEnoughItem = cost == null || player.getInventory().canAffordAll(cost.item, 1);
        // A null cost counts as affordable for both items and resources, and a null requirement
        // counts as met.
        boolean haveEnoughResource = cost == null || player.getCity().canAfford(cost);
        boolean satisfiedResearch = researchRequirement == null || player.getCity().meetsRequirement(researchRequirement);

        if (working) {
            getTextWidget("cashOnlyText").setKeyed("ui", "work.onWorking");
            getButton("cancelButton").setText(TextManager.getText("ui", String.format("work.cancel.%s", actionName)));
            enableShorten = true;
            enableCancel = true;
        } else if (!satisfiedResearch || !haveEnoughItem) {
            findActor("unable").setVisible(true);
            if (!satisfiedResearch && !haveEnoughItem) {
                getTextWidget("unableText").setKeyed("ui", "work.insufficientConditionAndItem");
            } else if (!satisfiedResearch) {
                getTextWidget("unableText").setKeyed("ui", "work.insufficientCondition");
            } else {
                getTextWidget("unableText").setKeyed("ui", "work.insufficientItem");
            }
        } else {
            // When the queue has room, enough resources show start and instant; otherwise purchase
            // shows with an insufficient-resource notice. When the queue is full, start is never
            // offered, instant or purchase follows the resources, and the notice says the queue is
            // full.
            if (queueAvailable) {
                if (haveEnoughResource) {
                    enableInstant = true;
                    enableStart = true;
                } else {
                    enablePurchase = true;
                    enableCashOnly = true;
                    getTextWidget("cashOnlyText").setKeyed("ui", "work.insufficientResource");
                }
            } else {
                if (haveEnoughResource) {
                    enableInstant = true;
                } else {
                    enablePurchase = true;
                }
                getTextWidget("cashOnlyText").setKeyed("ui", "work.queueFull");
                enableCashOnly = true;
            }
        }

        if (enableStart) {
            int adjustedTime = CommonUtils.multiplyDivideCeil(cost == null ? 0 : cost.time, ResourceCost.TIME_RESOLUTION, multiplyTimeBy);
            // Button keys are built from actionName; for example, "build" gives
            // "work.start.build".
            getButton("startButton").setText(TextManager.getText("ui", String.format("work.start.%s", actionName)));
            getTextWidget("startTimeText").setText((CharSequence) TextFormatter.formatDuration(adjustedTime));
        }

        if (enableShorten) {
            getButton("shortenButton").setText(TextManager.getText("ui", String.format("work.shorten.%s", actionName)));
        }

        if (enableInstant) {
            getButton("instantButton").setText(TextManager.getText("ui", String.format("work.instant.%s", actionName)));
            // For a numeric price, MessageFormat applies the default locale's grouping; for
            // example, 12345 becomes "12,345" in English.
            getTextWidget("instantPriceText").setText((CharSequence) MessageFormat.format("{0}", ResourceCost.priceOf(cost, multiplyTimeBy)));
        }

        if (enablePurchase) {
            getButton("purchaseButton").setText(TextManager.getText("ui", String.format("work.purchase.%s", actionName)));
            // cost is non-null here, because purchase is enabled only when resources are short and
            // a null cost always counts as affordable.
            getTextWidget("purchasePriceText").setText((CharSequence) MessageFormat.format("{0}", cost.getTimeCost()));
        }

        findActor("start").setVisible(enableStart);
        findActor("cancel").setVisible(enableCancel);
        findActor("shorten").setVisible(enableShorten);
        findActor("instant").setVisible(enableInstant);
        findActor("purchase").setVisible(enablePurchase);
        findActor("cashOnly").setVisible(enableCashOnly);
        // This method always hides the free-shorten group.
        findActor("freeShorten").setVisible(false);
        // Uses the same condition as the research and item branch, so the unable group shows
        // exactly when that branch ran.
        findActor("unable").setVisible(!working && (!satisfiedResearch || !haveEnoughItem));
    }

    private LabelHolder getButton(String name) {
        return findActor(name);
    }

    private StyledTextImage getTextWidget(String name) {
        return findActor(name);
    }

    // Looks the actor up once under the root and caches the result by name.
    private <T extends Actor> T findActor(String name) {
        // This cast is unchecked, so a name bound to another widget type fails with
        // ClassCastException at the caller's assignment.
        T actor = (T) actorCache.get(name);
        // A null lookup is cached as null and retried on the next call. Found actors are never
        // evicted, so a widget replaced under the root keeps its old reference.
        if (actor == null) {
            actor = this.root.findActor(name);
            actorCache.put(name, actor);
        }
        return actor;
    }
}
