/*
 * Callback for a finished evolution: it opens a fresh detail page for the resulting hero, then
 * shows a detail dialog for it and a toast naming the hero and its new rank.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.ui.dialog.gacha.HeroDetailDialog;
import com.belrivio.sow.alliance2.TabbedPane;
import com.belrivio.sow.widgets.Toast2;

class EvolveConfirmTask extends OverlayCallback<Hero> {
    final EvolveClickListener listener;

    EvolveConfirmTask(EvolveClickListener listener, Stage stage) {
        super(stage);
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // The result is read only after the base onComplete has run.
        Hero hero = getResult();
        HeroDetailScreen heroDetailPage = new HeroDetailBuilder()
            .setHero(hero)
            .setCanEquip(true)
            .build(listener.screen.skin);
        TabbedPane lifecycle = listener.screen.getLifecycle();
        // Both dismiss requests run before pushPage, so the new detail page goes on top of
        // whatever the lifecycle keeps after them.
        lifecycle.tryDismiss();
        lifecycle.tryDismiss();
        lifecycle.pushPage(heroDetailPage);
        HeroDetailDialog heroDetailDialog = new HeroDetailDialog();
        heroDetailDialog.setHero(hero);
        heroDetailDialog.show(lifecycle.getStage());
        Toast2.show(TextManager.getText("ui", "hero.evolved", hero.getName(), hero.getRank()));
    }
}
