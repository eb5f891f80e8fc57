/*
 * Shows lord skills in a dark-themed pane with one tab per LordSkillCategory. setup registers the
 * CITY, PVP and PVE tabs under their category labels. createPage then builds a LordSkillPanel for
 * the category that matches the requested tab index.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.lordskill.LordSkillCategory;
import com.belrivio.sow.pane.Page;
import com.belrivio.sow.ui.panels.LordSkillPanel;

public class LordSkillTabs extends TabbedPane {
    @Override
    public Page createPage(int index) {
        Page page = null;
        // Index order CITY, PVP, PVE must match the addTab order in setup. Any other index throws
        // instead of returning null.
        switch (index) {
            case 0:
                page = new LordSkillPanel().setup(LordSkillCategory.CITY, getPage());
                break;
            case 1:
                page = new LordSkillPanel().setup(LordSkillCategory.PVP, getPage());
                break;
            case 2:
                page = new LordSkillPanel().setup(LordSkillCategory.PVE, getPage());
                break;
            default:
                throw new GameException("invalid skill page");
        }
        return page;
    }

    /**
     * The addTab order here fixes which index createPage receives for each category. A new tab
     * needs a matching case there, or its index throws.
     */
    public void setup() {
        new PaneBuilder(this, PaneButtonType.COIN, PaneTheme.DARK)
                .setTitle(TextManager.getText("ui", "lord.skill.title"))
                .addTab(LordSkillCategory.CITY.getLabel())
                .addTab(LordSkillCategory.PVP.getLabel())
                .addTab(LordSkillCategory.PVE.getLabel())
                .setSubtitle("lordSkill")
                .build(this);
    }
}
