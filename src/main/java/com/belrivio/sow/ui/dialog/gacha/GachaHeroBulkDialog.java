/*
 * Result screen for a bulk draw of exactly 11 heroes. Ten appear in a three-column grid and the
 * eleventh is a bonus hero. init checks the count and builds the layout, then starts each grid
 * hero's reveal with a staggered delay and binds a tap on every hero to open its detail dialog.
 * Each reveal ends with BonusHeroFinishAction, and only index 9 then starts bonusHeroAnimation, so
 * the bonus card appears after the last grid hero.
 */
package com.belrivio.sow.ui.dialog.gacha;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.belrivio.sow.action.ActionFactory.alpha;
import static com.belrivio.sow.action.ActionFactory.visible;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.action.PaneAction;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.AnimatedImage;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

public class GachaHeroBulkDialog extends Dialog {
    /**
     * Hero i waits i times this step after its light flash, so hero 9 starts 2.7 seconds later
     * than hero 0.
     */
    private static final float HERO_DELAY_STEP = .3f;

    private boolean cashMode;
    private Hero[] heroes;

    public GachaHeroBulkDialog init(Hero[] heroes, boolean cash) {
        this.heroes = heroes;
        // heroes is assigned before the length check, so a wrong-length array still replaces the
        // field before the exception.
        if (heroes.length != 11) {
            throw new GameException("not enough heroes, must 11 heroes");
        }
        cashMode = cash;
        build();
        setClosable(false);
        return this;
    }

    private void build() {
        // The layout must come first, because the animation and listener steps find actors by
        // name.
        loadLayout();
        animateHeroes();
        bindHeroListeners();
        addDismissListener(findActor("close"));
    }

    private void loadLayout() {
        RootLayout dialogLayout = UiHelper.getLayout("ui/gacha/gachaHeroBulk.json");
        addHeroItems(dialogLayout);
        addBonusHero(dialogLayout);
        dialogLayout.layout(this);
    }

    private void animateHeroes() {
        // animate first 10 heroes
        for (int i = 0; i < 10; i++) {
            Group hero = (Group) findActor(String.format("hero#%d", i));
            playRevealAnimation(hero, i);
        }
    }

    private void bindHeroListeners() {
        // first 10 heroes
        for (int i = 0; i < 10; i++) {
            Group hero = (Group) findActor(String.format("hero#%d", i));
            TapGestureListener tapHandler = createHeroListener(heroes[i]);
            hero.findActor("heroItem").addListener(tapHandler);
        }
        // last hero
        Group hero = (Group) findActor("bonusHero");
        // Index 10 is always the bonus hero, and indices 0 to 9 fill the grid.
        TapGestureListener tapHandler = createHeroListener(heroes[10]);
        hero.findActor("heroItem").addListener(tapHandler);
    }

    private TapGestureListener createHeroListener(final Hero hero) {
        return new HeroDetailClickListener(this, hero);
    }

    private void addHeroItems(RootLayout dialogLayout) {
        for (int i = 0; i < 10; i++) {
            ContainerElement hero = UiHelper.getGroup(String.format(
                "ui/gacha/%sGachaHeroItem.json", cashMode ? "cash" : "crystal"));
            hero.name = String.format("hero#%d", i);
            // 3 heroes per row
            hero.x = (hero.width + 10f) * (i % 3);
            hero.y = (hero.height + 8f) * (i / 3);
            UiBinder.bindHeroStatus(hero.findGroup("heroItem"), heroes[i], false, true);
            dialogLayout.addChild(hero);
        }
    }

    private void addBonusHero(RootLayout dialogLayout) {
        ContainerElement bonusHero = UiHelper.getGroup(String.format(
            "ui/gacha/%sGachaBonusHeroItem.json", cashMode ? "cash" : "crystal"));
        ContainerElement item = bonusHero.findGroup("heroItem");
        // Hidden here and made visible only by bonusHeroAnimation.
        item.visible = false;
        UiBinder.bindHeroStatus(item, heroes[10], false, true);
        dialogLayout.findGroup("bonusHeroContainer").addChild(bonusHero);
    }

    private void playRevealAnimation(Group hero, int index) {
        Actor item = hero.findActor("heroItem");
        Actor light = hero.findActor("lightFrame");
        AnimatedImage reverse = (AnimatedImage) hero.findActor("reverseCard");
        // Light flashes in and out over 0.55 seconds each, the card back becomes visible, then the
        // staggered delay. PaneAction on the card back runs alongside a wait of ten of its frame
        // durations, after which the hero item is shown and the back hidden between two
        // 0.25-second light changes. BonusHeroFinishAction runs last.
        hero.addAction(sequence(
            // invisible at start
            alpha(light, 0f, 0f),
            // play light frame: fade in, fade out
            alpha(light, 1f, .55f),
            alpha(light, 0f, .55f),
            visible(reverse, true),
            delay(index * HERO_DELAY_STEP),
            // execute sequentially
            sequence(
                parallel(
                    new PaneAction(reverse),
                    sequence(
                        delay(reverse.getFrameDuration() * 10f),
                        parallel(
                            visible(item, true),
                            sequence(
                                alpha(light, 1f, .25f),
                                visible(reverse, false),
                                alpha(light, 0f, .25f))))),
                new BonusHeroFinishAction(this, index)
            )
        ));
    }

    /**
     * Three steps run in order. The fade-in card with its PaneAction, showing the light after 12
     * frame durations. Then the card back with its PaneAction, showing the hero item after 29
     * frame durations. Finally the card back is hidden.
     */
    final Action bonusHeroAnimation() {
        Group hero = (Group) findActor("bonusHero");
        Actor item = hero.findActor("heroItem");
        Actor light = hero.findActor("lightFrame");
        AnimatedImage empty = (AnimatedImage) hero.findActor("fadeInCard");
        AnimatedImage reverse = (AnimatedImage) hero.findActor("reverseCard");
        return sequence(
            parallel(
                visible(empty, true),
                new PaneAction(empty),
                sequence(delay(empty.getFrameDuration() * 12f), visible(light, true))
            ),
            parallel(
                visible(reverse, true),
                new PaneAction(reverse),
                sequence(
                    delay(reverse.getFrameDuration() * 29f),
                    visible(item, true)
                )),
            visible(reverse, false)
        );
    }
}
