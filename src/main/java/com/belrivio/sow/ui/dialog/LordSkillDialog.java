/*
 * Shows one lord skill and lets the player put a point into it. setSkill must run before any
 * build, because every build reads the skill. refresh reloads the player's city, rebuilds the
 * layout and binds the buttons, in that order, since both the chosen section and the button state
 * depend on the freshly read city. The layout is filled in exactly one of three modes (maxed,
 * acquirable or locked), and each mode removes the other two sections before filling its own.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.DisplayUnit;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.lordskill.LordSkill;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.NinePatchElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.layout.TextElement;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.detail.UiHelper;

public class LordSkillDialog extends Dialog {
    LordSkill skill;
    private City player;
    private RootLayout view;

    /**
     * Returns the dialog itself so the call can be chained.
     */
    public LordSkillDialog setSkill(LordSkill skill) {
        this.skill = skill;
        refresh();
        return this;
    }

    final void refresh() {
        loadPlayer();
        buildDialog();
        bindButtons();
    }

    private void loadPlayer() {
        player = PlayerActions.getCity();
    }

    private void buildDialog() {
        view = UiHelper.getLayout("ui/skill/lordSkillDialog.json");
        fillInfo();

        // The max-level check comes first, so a fully levelled skill shows the max section even
        // when it is also unlocked; a skill that is not unlocked falls through to the locked
        // section.
        if (player.getLordSkillLevel(skill.getId()) == skill.getMaxPoint()) {
            fillMaxLevel();
        } else if (LordSkill.isUnlocked(skill, player)) {
            fillAcquirable();
        } else {
            fillLocked();
        }

        view.layout(this);
    }

    private void fillInfo() {
        view.findSwitch("title").text = TextManager.getText("ui", "lord.skill.tree.dialog.title", skill.getCategory().getLabel());
        ContainerElement info = view.findGroup("lordSkillInfo");

        info.findSwitch("name").text = skill.getName();
        info.findSwitch("desc").text = skill.getDescription();
        info.findJoint("icon").file = skill.getImagePath();
    }

    private void fillAcquirable() {
        view.removeChild("locked");
        view.removeChild("reachMaxLevel");
        ContainerElement acquirable = view.findGroup("acquirable");

        final int level = player.getLordSkillLevel(skill.getId());

        setPointText(acquirable, "currentPoint", level);
        setPointText(acquirable, "nextPoint", level + 1);

        final LabelElement currentSkillValue = acquirable.findSwitch("currentSkillValue");
        final NinePatchElement currentGauge = ((NinePatchElement) acquirable.findChildAs("currentGauge", NinePatchElement.class));
        // Scales the gauge's layout width by the level fraction. For example, level 3 of a max of
        // 5 turns a width of 200 into 120; the next gauge below uses level + 1, which gives 160.
        currentGauge.width *= (float) level / skill.getMaxPoint();

        // The current value is the per-point value times the level, while the next column shows
        // only one point's gain, prefixed with a plus sign.
        currentSkillValue.text = DisplayUnit.format(skill.getUnit(), skill.getSkillValue() * level);

        final LabelElement nextSkillValue = acquirable.findSwitch("nextSkillValue");
        final NinePatchElement nextGauge = ((NinePatchElement) acquirable.findChildAs("nextGauge", NinePatchElement.class));
        nextGauge.width *= (float) (level + 1) / skill.getMaxPoint();
        nextSkillValue.text = String.format("+%s", DisplayUnit.format(skill.getUnit(), skill.getSkillValue()));

        // With no spare points the button is disabled, and bindButtons then skips attaching the
        // acquire listener.
        acquirable.findButton("acquire").isDisabled = player.getAvailableSkillPoints() == 0;
    }

    private void fillMaxLevel() {
        view.removeChild("locked");
        view.removeChild("acquirable");
        ContainerElement maxLevel = view.findGroup("reachMaxLevel");

        final int level = player.getLordSkillLevel(skill.getId());

        setPointText(maxLevel, "currentPoint", level);

        final LabelElement currentSkillValue = maxLevel.findSwitch("currentSkillValue");

        currentSkillValue.text = DisplayUnit.format(skill.getUnit(), level * skill.getSkillValue());
    }

    private void fillLocked() {
        view.removeChild("acquirable");
        view.removeChild("reachMaxLevel");
        ContainerElement locked = view.findGroup("locked");

        ContainerElement needPointRow = locked.findGroup("unsatisfiedNeedPoint");
        ContainerElement prerequisiteRow = locked.findGroup("unsatisfiedPrerequisite");

        // A prerequisite id above zero names another skill, whose name and max point count fill
        // the lock message.
        if (this.skill.getPrerequisite() > 0) {
            LordSkill prerequisite = LordSkill.findById(skill.getPrerequisite());
            prerequisiteRow.findSwitch("name").text = (TextManager.getText("ui", "lord.skill.tree.prerequisite.lock",
                    prerequisite.getName(), prerequisite.getMaxPoint()));
            prerequisiteRow.findJoint("icon").file = (prerequisite.getImagePath());
        } else {
            // no prerequisite: move the need-point row between both rows and hide the prerequisite row
            needPointRow.y = (needPointRow.y + prerequisiteRow.y) / 2 + 25;
            prerequisiteRow.visible = (false);
        }

        // The need-point line is filled whether or not a prerequisite exists.
        needPointRow.findSwitch("needPoint").text = (TextManager.getText("ui", "lord.skill.tree.need.point", skill.getCategory().getLabel(), skill.getNeedPoint()));
    }

    private void bindButtons() {
        addDismissListener(findActor("close"));
        Button acquireButton = findActor("acquire");
        // findActor may return null when no actor has that name, as in builds that removed the
        // acquirable section.
        if (acquireButton != null && !acquireButton.isDisabled()) {
            acquireButton.addListener(new LordSkillAcquireListener(this));
        }
    }

    /**
     * Writes the value into the "point" text of the named sub-group; it is used for the current
     * and next level labels.
     */
    private void setPointText(ContainerElement container, String id, int value) {
        ((TextElement) container.findGroup(id).findChildAs("point", TextElement.class)).text = String.valueOf(value);
    }
}
