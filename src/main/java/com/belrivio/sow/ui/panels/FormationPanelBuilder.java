/*
 * Fluent builder that writes settings straight into a BattleFormationPanel created up front. build
 * checks those settings and then hands the panel its layout. Each setter returns the builder so
 * calls can be chained.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.gameplay.StageBuilder;
import com.belrivio.sow.layout.UiNode;

public class FormationPanelBuilder {
    /**
     * One panel per builder, created with the builder; each setter writes into this same instance.
     */
    private BattleFormationPanel panel = new BattleFormationPanel();

    public FormationPanelBuilder setDataSource(StageBuilder source) {
        panel.sceneController = source;
        return this;
    }

    public FormationPanelBuilder setEmptyHeroMessage(String emptyHeroMessage) {
        panel.emptyDefenseMessage = emptyHeroMessage;
        return this;
    }

    /**
     * Stored on the panel as onlyAvailable.
     */
    public FormationPanelBuilder setFlag(boolean flag) {
        panel.onlyAvailable = flag;
        return this;
    }

    public FormationPanelBuilder setScaleMessage(String scaleMessage) {
        panel.armyTitleKey = scaleMessage;
        return this;
    }

    /**
     * setDataSource and setEmptyHeroMessage must have been given non-null values, or build throws
     * GameException. If no scale message was set, the fixed default key is used instead.
     */
    public BattleFormationPanel build(UiNode layout) {
        if (panel.sceneController == null) {
            throw new GameException("invalid data source");
        }
        if (panel.emptyDefenseMessage == null) {
            throw new GameException("invalid data emptyHeroMessage");
        }
        if (panel.armyTitleKey == null) {
            panel.armyTitleKey = "battle.formation.army.scale.only.offensive.unit";
        }

        return panel.withLayout(layout);
    }
}
