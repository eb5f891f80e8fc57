/*
 * Speed-up dialog for a BuildingAction. setTask stores the task and calls refresh, which builds
 * the gauge, a paid or free shorten button, an optional alliance research panel and the speed-up
 * item list. Package helpers reach back through the package-private task and itemListView fields.
 * GaugeCostAction ticks the gauge, ShortenClickListener shortens, and ItemListListener uses or
 * buys items. AllianceShortenAction, ShortenCallback and SpeedUpRefresher call refresh again.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.action.OnCompleteAction;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.building.ItemListView;
import com.belrivio.sow.building.ItemMode;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceResearch;
import com.belrivio.sow.common.model.alliance.AllianceResearchType;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemEffect;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.gameplay.action.BuildingAction;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.ProgressBarElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.TextButtonElement;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.LabelHolder;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.widgets.StyledTextImage;

public class SpeedUpDialog extends Dialog {
    /**
     * Null until setTask; refresh dereferences it at once, so setTask must come first.
     */
    BuildingAction task;
    ItemListView itemListView;

    /**
     * These listeners are created once per dialog and attached to the new buttons that each
     * refresh builds.
     */
    private TapGestureListener closeListener = new CloseListener(this);
    private TapGestureListener shortenListener = new ShortenClickListener(this);
    private GameEventListener itemListener = new ItemListListener(this);

    public SpeedUpDialog setTask(BuildingAction task) {
        this.task = task;
        refresh();
        return this;
    }

    /**
     * Rebuilds the dialog from the speed-up template each time it is called, then lays it out and
     * attaches fresh actions and listeners.
     */
    final void refresh() {
        Player player = PlayerActions.getPlayer();
        // isFree is read once, so the template edits before layout and the button wiring after
        // layout agree.
        boolean isFree = task.isFreeShorten();

        RootLayout layout = UiHelper.getLayout("ui/dialog/speedUp.json");
        layout.findSlot("shortenButton").text = TextManager.getText("ui", "work.shorten");
        layout.findSlot("freeShortenButton").text = TextManager.getText("ui", "work.free");

        ProgressBarElement progressBar = (ProgressBarElement) layout.findChildAs("gauge", ProgressBarElement.class);
        progressBar.setLabelText(task.getTimeText());
        progressBar.progress = task.getProgress();

        ContainerElement itemListContainer = (ContainerElement) layout.findChildAs("itemListContainer", ContainerElement.class);
        // A free shorten removes the "shorten" node and switches the gauge image. Otherwise "cost"
        // shows the cash price for the remaining seconds.
        if (isFree) {
            layout.removeChild("shorten");
            progressBar.bar.file = "images/etc/gauge_005.png";
        }
        else {
            int cost = ResourceCost.priceForSeconds(task.getRemainingSeconds());
            layout.findSwitch("cost").setText(String.valueOf(cost));
        }

        // Show the alliance shorten research once the alliance has researched it
        boolean isInAlliance = false;
        if (player.hasAlliance()) {
            Alliance alliance = player.getAlliance();
            // The research type comes from the task type, and the panel is shown only when the
            // alliance's level for it is above 0.
            AllianceResearchType researchType = AllianceResearchType.fromShortenTarget(task.getType());
            int level = alliance.getResearchManager().getResearchLevel(researchType);
            AllianceResearch research = AllianceResearch.findByTypeAndLevel(researchType, level);
            if (level > 0) {
                ContainerElement allianceGauge = UiHelper.getGroup("ui/alliance/shortenResearch.json");
                allianceGauge.findJoint("icon").file = research.getImagePath();
                allianceGauge.findSwitch("name").setText(research.getTitle());
                allianceGauge.findSwitch("desc").setText(research.getDescText());
                // The panel is centered horizontally at the list's original y. The list is then
                // moved by the panel's height and shortened by the same amount, so the two do not
                // overlap.
                allianceGauge.x = (layout.width - allianceGauge.width) / 2;
                allianceGauge.y = itemListContainer.y;
                isInAlliance = true;

                // The button is disabled while the research is not ready at the player's current
                // second. It gets size 18 text, and a countdown action is attached after layout.
                boolean disabled = !player.getAllianceManager().isResearchReady(researchType, player.getSecond());
                if (disabled) {
                    TextButtonElement button = allianceGauge.findSlot("allianceShorten");
                    button.isDisabled = true;
                    button.textStyle.size = 18;
                }

                itemListContainer.y += allianceGauge.height;
                itemListContainer.height -= allianceGauge.height;
                layout.addChild(allianceGauge);
            }
        }

        // Everything below looks actors up with findActor, so it must run after this layout call.
        layout.layout(this);

        Button shorten = findActor("shortenButton");
        Button freeShorten = findActor("freeShortenButton");
        // Exactly one of the two shorten buttons stays visible, and only that one gets
        // shortenListener.
        if (isFree) {
            shorten.setVisible(false);
            freeShorten.addListener(shortenListener);
        }
        else {
            freeShorten.setVisible(false);
            shorten.addListener(shortenListener);
        }
        findActor("closeButton").addListener(closeListener);

        StyledTextImage costText = (StyledTextImage) findActor("cost");
        ProgressBar2 progressBar2 = findActor("gauge");
        // The gauge action also dismisses the dialog when the task ends.
        progressBar2.addAction(new GaugeCostAction(this, progressBar2, costText));

        // The list shows the store's items with the SPEEDUP effect in use-or-buy mode, and sends
        // its events to itemListener.
        itemListView = new ItemListView();
        itemListView.setName("speedUpItemListView");
        itemListView.init(Item.getStore().getByEffect(ItemEffect.SPEEDUP),
                itemListContainer, itemListener, ItemMode.USE_OR_BUY);
        ((Group) findActor("itemListContainer")).addActor(itemListView);
        // SpeedUpRefresher is tied to the task through OnCompleteAction and calls refresh to
        // rebuild the dialog.
        addAction(new OnCompleteAction(task, new SpeedUpRefresher(this)));

        // An enabled alliance button gets a tap listener that sends the request. A disabled one
        // gets the countdown action, which calls refresh when the cooldown ends.
        if (isInAlliance) {
            LabelHolder shortenButton = findActor("allianceShorten");
            if (!shortenButton.isDisabled()) {
                shortenButton.addListener(new AllianceShortenListener(this));
            }
            else {
                AllianceResearchType type = AllianceResearchType.fromShortenTarget(task.getType());
                shortenButton.addAction(new AllianceShortenAction(this, type));
            }
        }
    }
}
