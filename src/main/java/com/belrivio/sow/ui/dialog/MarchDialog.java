/*
 * Shows a single march: its target, what its army carries, a live progress bar, and buttons to
 * withdraw, jump to its position or close. setMarch clears the dialog and rebuilds it from a
 * march, keeping a snapshot of the march state and a MarchAction that feeds the progress bar. act
 * checks every frame and, when progress stops or the state differs from the snapshot, looks the
 * march up again by id in the city; it then either rebuilds from the result or closes. Content
 * sections are stacked downward through layoutGroup, which keeps the container height equal to its
 * lowest child.
 */
package com.belrivio.sow.ui.dialog;

import java.util.Set;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.action.TimedCollectAction;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.battle.Army;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.gameplay.action.MarchAction;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.widgets.StyledTextImage;

public class MarchDialog extends Dialog {
    /**
     * Package-visible so the withdraw and position listeners can read the current march.
     */
    March march;
    private City world;
    /**
     * State seen at the last build; act compares it with the live state.
     */
    private MarchType marchState;
    private MarchAction marchProgress;
    private TimedCollectAction progressAction;

    public MarchDialog setMarch(City world, March march) {
        // Clearing first drops the previous build's children, actions and listeners, since
        // setMarch also runs on every rebuild triggered from act.
        clear();
        this.world = world;
        this.march = march;
        this.marchState = march.getState();
        marchProgress = new MarchAction(world, march);
        buildDialog();
        return this;
    }

    private void buildDialog() {
        RootLayout view = UiHelper.getLayout("ui/march/frame.json");
        Tile2 tile2 = Tile2.fromId(GameServices.getTaskManager().getOrLoadTile(march.getToX(), march.getToY()).getMetaId());
        // An unresolved tile or a plain site shows only the coordinates; any other tile adds its
        // title.
        if (tile2 == null || tile2.type == TileType.SITE) {
            view.findSwitch("state").text = TextManager.getText("ui", "march.dialog.point", march.getToX(), march.getToY());

        } else {
            view.findSwitch("state").text = TextManager.getText("ui", "march.dialog.target", march.getToX(), march.getToY(), tile2.getTitle());

        }
        // Withdraw is enabled only while the march is stationed or conquering.
        view.findSlot("withdraw").isDisabled = march.getState() != MarchType.STATIONED
                && march.getState() != MarchType.CONQUER;

        ContainerElement contentView = (ContainerElement) view.findChildAs("contentView", ContainerElement.class);

        Army army = march.getArmy();
        if (army != null) {
            // prevY tracks the bottom of the last section. Sections follow in the order resources,
            // hero, troops, items, each placed 11 below the one before, and any empty section is
            // skipped.
            float prevY = 0;
            if (army.resources != null && army.resources.total() > 0) {
                prevY = layoutSingle(contentView, 0, prevY, 11, UiBinder.createTitleSection(TextManager.getText("ui", "march.dialog.resource"),
                        UiBinder.createResourceDetail(army.resources), 3));
            }

            if (army.hero != null) {
                prevY = layoutSingle(contentView, -2, prevY, 11, UiBinder.createTitledSection(TextManager.getText("ui", "march.dialog.hero"),
                        UiBinder.createHeroWatchView(army.hero, true)));
            }

            if (army.troops != null && army.getTroopCount() > 0) {
                ContainerElement troop = UiBinder.createTitle(TextManager.getText("ui", "march.dialog.troop"));
                float y = troop.height - 1;

                Set<Integer> keys = army.troops.keySet();
                for (int key : keys) {
                    // Each troop row goes 4 below the previous one, starting from the title height
                    // minus one; for example, a title 30 high puts the first row at y 33.
                    y = layoutSingle(troop, 0, y, 4, UiBinder.createTroopCountDetail(key, army.troops.get(key), false));
                }
                prevY = layoutSingle(contentView, 0, prevY, 11, troop);
            }

            if (army.items != null && army.items.size() > 0) {
                prevY = layoutSingle(contentView, 0, prevY, 11, UiBinder.createTitledSection(TextManager.getText("ui", "march.dialog.item"),
                        UiBinder.createAcquiredItemsDetail(army.items)));
            }
        }

        // Adds 10 units of padding below the last section.
        contentView.height += 10;
        // Must run before the findActor lookups below, which search this dialog's children.
        view.layoutChildren((Group) this);

        UiHelper.layoutInScrollPane(findActor("contentView"));

        Group progressInfo = findActor("progress");
        ProgressBar2 progressBar = progressInfo.findActor("gauge");
        StyledTextImage progressText = progressInfo.findActor("message");
        // The action ties marchProgress to the gauge and message; adding it to the dialog lets it
        // run as part of the dialog's act.
        progressAction = new TimedCollectAction(marchProgress, progressBar, progressText);
        addAction(progressAction);

        Button withdrawButton = findActor("withdraw");
        withdrawButton.addListener(new MarchWithdrawListener(this, withdrawButton));
        findActor("position").addListener(new MarchPositionListener(this));
        addDismissListener(findActor("closeButton"));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // rebuild from the current march once the progress ends or the state changes; close if the march is gone
        if (!marchProgress.isActive() || marchState != march.getState()) {
            March newState;
            long marchId = march.getId();
            newState = world.getMarch(marchId);
            // A null lookup means the city no longer has a march with this id.
            if (newState == null) {
                dismiss();
            } else {
                setMarch(world, newState);
            }
        }
    }


    /**
     * Places actors left to right starting at column col, spaced xg apart and each at y plus yg.
     * It then sets the container height to the lowest bottom edge and returns that value; for
     * example, y 0, yg 11 and an actor 50 high give the actor y 11 and return 61.
     */
    private float layoutGroup(ContainerElement contentView, float col, float y, float xg, float yg, UiNode... actors) {
        float prevY = y;
        float x = col;
        for (UiNode actor : actors) {
            actor.x = x;
            actor.y = y + yg;
            contentView.addChild(actor);
            prevY = Math.max(prevY, actor.y + actor.height);
            x += actor.width + xg;
        }
        contentView.height = prevY;
        return prevY;
    }

    /**
     * Single-actor form of layoutGroup, with no horizontal gap.
     */
    private float layoutSingle(ContainerElement contentView, float col, float y, float yg, UiNode actor) {
        return layoutGroup(contentView, col, y, 0, yg, actor);
    }
}
