/*
 * Building panel for city defense that adds wall defense, strategy and formation tabs to the base
 * building tabs. From onCreate it listens for TroopChanged and refreshes the formation tab.
 * Closing is guarded: while the strategy page reports changes and the page history is empty,
 * dismiss and tryDismiss show a confirmation dialog instead of closing. SwitchTabRunnable and
 * ConfirmRunnable then carry the user's choice back to this panel.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.pane.DialogBuilder;
import com.belrivio.sow.pane.DialogType;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.panels.BattleFormationPanel;
import com.belrivio.sow.ui.panels.FormationPanelBuilder;
import com.belrivio.sow.ui.panels.WallDefensePanel;
import com.belrivio.sow.defense.DefenseStrategyPage;
import com.belrivio.sow.visual.GameEvent;

public class DefensePanel extends BuildingInfoPanel {

    /**
     * Set only when tab 3 is created, and null until then, which onEvent checks.
     */
    private BattleFormationPanel heroFormation;

    public void setup(final City city, int defaultIndex) {
        super.setup(city, defaultIndex, TextManager.getText("ui", "tab.defenseUnit"),
                TextManager.getText("ui", "tab.defenseStrategy"),
                TextManager.getText("ui", "tab.defenseFormation"));
    }

    @Override
    public Page createPage(int index) {
        // Indexes without a case below keep the page from the base class.
        Page page = super.createPage(index);
        switch (index) {
            case 1:
                page = new WallDefensePanel().setup(cityModel, getPage());
                break;
            case 2:
                // Kept in a field so the close guard can ask whether strategy edits are still
                // pending.
                strategyPanel = new DefenseStrategyPage().setup(getPage());
                page = strategyPanel;
                break;
            case 3:
                page = heroFormation = new FormationPanelBuilder().setEmptyHeroMessage(TextManager.getText("ui", "battle.formation.empty.defense.hero"))
                        .setScaleMessage("battle.formation.army.scale.with.defensive.unit")
                        .setDataSource(new DefenseFormationCallback(this))
                        .setFlag(false)
                        .build(getPage());
                break;
        }
        return page;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameServices.getResourceManager().addListener(GameEvent.TroopChanged, this);
    }

    @Override
    public void dismiss() {
        // The TroopChanged listener is removed only when the guard lets the panel close; if the
        // dialog is shown instead, the listener stays registered.
        if (confirmDefenseUpdate(true)) {
            super.dismiss();
            GameServices.getResourceManager().removeListener(GameEvent.TroopChanged, this);
        }
    }

    @Override
    public void onEvent(GameEvent event, Object payload) {
        super.onEvent(event, payload);
        if (event == GameEvent.TroopChanged) {
            if (heroFormation != null) heroFormation.refreshOnce();
        }
    }

    @Override
    public boolean tryDismiss() {
        // When the guard shows the dialog, this returns true at once and the base tryDismiss is
        // not called.
        return !confirmDefenseUpdate(false)
                || super.tryDismiss();
    }

    /**
     * Stays null until the strategy tab is created, and while it is null the close guard never
     * prompts.
     */
    DefenseStrategyPage strategyPanel;

    private boolean confirmDefenseUpdate(boolean dismiss) {
        // A prompt needs all three conditions: the strategy tab exists, the page history is empty,
        // and the page reports changes.
        if (strategyPanel != null && isHistoryEmpty() && strategyPanel.isChanged()) {
            // Confirming returns to the strategy tab; dismissing drops the pending changes and closes again.
            new DialogBuilder(DialogType.CONFIRM)
                    .title(TextManager.getText("ui", "tab.defenseStrategy"))
                    .message(TextManager.getText("ui", "defense.strategy.confirm.update.desc"))
                    .confirmText(TextManager.getText("ui", "defense.strategy.confirm.update.confirm"))
                    .dismissText(TextManager.getText("ui", "defense.strategy.confirm.update.dismiss"))
                    .onConfirm(new SwitchTabRunnable(this))
                    .onDismiss(new ConfirmRunnable(this, dismiss))
                    .build()
                    .show(getStage());
            // false tells the caller not to close now; the dialog's runnables decide what happens
            // next.
            return false;
        }
        return true;
    }
}
