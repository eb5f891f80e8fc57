/*
 * Shows the lord skill tree for one skill category, with the remaining points, a reset button and
 * one tappable icon per skill. refreshSkills rebuilds the whole tree as a new layout and swaps it
 * into the scroll pane. It runs after the first build, after a confirmed reset, and whenever a
 * LordSkillChanged event arrives while the panel is open. Each skill icon carries its id in its
 * actor name, and bindSkillClicks reads that id back to attach a SkillItemClickListener.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.lordskill.LordSkill;
import com.belrivio.sow.common.model.lordskill.LordSkillCategory;
import com.belrivio.sow.gameplay.LordSkillNode;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;
import com.belrivio.sow.widgets.StyledTextImage;

import java.util.ArrayList;

public class LordSkillPanel extends PaneGroup implements GameEventListener {
    private City city;
    private LordSkillCategory lord;
    private UiNode parent;
    private ArrayList<LordSkillNode> skillNodes;
    private ContainerElement skillPanel;
    /**
     * Package-visible so that ResetSkillClickListener can read the inventory; it is set in
     * loadData.
     */
    Player player;

    /**
     * lord selects the skill nodes. city and player are read from PlayerActions during the
     * build, not passed in.
     */
    public LordSkillPanel setup(LordSkillCategory lord, UiNode parent) {
        this.parent = parent;
        this.lord = lord;
        buildUi();
        return this;
    }

    /**
     * Order matters: loadData supplies city and nodes, and buildSkillPanel creates the actors
     * that bindResetButton and refreshSkills look up.
     */
    private void buildUi() {
        loadData();
        buildSkillPanel();
        bindResetButton();
        refreshSkills();
    }

    /**
     * Rebuilds the summary labels and the entire tree rather than patching single icons, so each
     * call replaces the scroll pane's widget and binds clicks again on the new actors.
     */
    final void refreshSkills() {
        updateSummary();
        buildSkillTree();
    }

    private void loadData() {
        player = PlayerActions.getPlayer();
        city = PlayerActions.getCity();
        skillNodes = LordSkillNode.getByCategory(lord);
    }

    private void buildSkillPanel() {
        skillPanel = UiHelper.getGroup("ui/skill/lordSkill.json");
        // The price is written into the layout element before rebuildGroup, so the created label
        // already shows it.
        updateResetPrice();
        skillPanel.rebuildGroup(parent, this);
    }

    private void updateResetPrice() {
        skillPanel.findSwitch("resetSkillPrice").text = String.valueOf(Item.ITEM_RESET_LORD_SKILL.getPrice());
    }

    private void bindResetButton() {
        findActor("resetSkillButton").addListener(new ResetSkillClickListener(this));
    }

    private void updateSummary() {
        StyledTextImage remainSkillPoint = findActor("remainSkillPoint");
        remainSkillPoint.setKeyed1("ui", "lord.skill.remain.point", city.getAvailableSkillPoints());
        StyledTextImage usedPoint = findActor("usedPoint");
        usedPoint.setKeyed2("ui", "lord.skill.desc", lord.getLabel(), city.getResearchLevel(lord));
    }

    private void buildSkillTree() {
        setSkillTree(createSkillTreeGroup());
        bindSkillClicks();
    }

    private ContainerElement createTreeHeader(int point) {
        ContainerElement header = UiHelper.getGroup("ui/skill/lordSkillHeader.json");
        header.findSwitch("title").text = TextManager.getText("ui", "lord.skill.tree.header", lord.getLabel(), point);
        return header;
    }

    /**
     * An id of 0 gives an invisible item that still takes a slot in its tier, so the other icons
     * keep their positions. For a real skill the point label reads level/max, for example 2/5.
     * When the skill is locked, that label dims to 0.3 alpha and the icon uses the second image.
     */
    private ContainerElement createSkillItem(int skillId) {
        ContainerElement item = UiHelper.getGroup("ui/skill/lordSkillItem.json");
        item.name = String.format("lordSkill#%d", skillId);
        if (skillId == 0) {
            item.visible = false;
        } else {
            LordSkill skill = LordSkill.findById(skillId);
            int level = city.getLordSkillLevel(skillId);
            boolean hasPre = skill.getPrerequisite() > 0;
            boolean unlocked = LordSkill.isUnlocked(skill, city);
            // With a prerequisite, exactly one of the two markers shows, chosen by unlock state;
            // without a prerequisite, neither shows.
            item.findChild("prerequisite").visible = hasPre && unlocked;
            item.findChild("prerequisiteLock").visible = hasPre && !unlocked;
            LabelElement point = item.findSwitch("point");
            point.text = String.format("%d/%d", level, skill.getMaxPoint());
            if (unlocked) {
                point.alpha = 1.0F;
                item.findJoint("icon").file = skill.getImagePath();
            } else {
                point.alpha = 0.3F;
                item.findJoint("icon").file = skill.getImagePath02();
            }
        }
        return item;
    }

    /**
     * Stacks headers and rows by growing group.height. Each node adds a header at the current
     * height, then one row per tier, and each row is as tall as the item template. The first
     * header is placed at the starting height of 134.
     */
    private ContainerElement createSkillTreeGroup() {
        ContainerElement group = new ContainerElement();
        group.name = "skillTreeGroup";
        group.width = 720;
        group.height = 134;

        ContainerElement template = UiHelper.getGroup("ui/skill/lordSkillItem.json");
        float width = template.width;
        float height = template.height;
        ArrayList<UiNode> cells = new ArrayList<>();
        for (LordSkillNode skillNode : skillNodes) {
            ContainerElement header = createTreeHeader(skillNode.needPoint);
            header.y = group.height;
            group.addChild(header);
            group.height += header.height;
            for (int[] tier : skillNode.skillTree) {
                // An empty tier ends that node's rows: any tiers after it are skipped and the next
                // node starts.
                if (tier.length == 0) break;
                // Centers the row. n items of width w with 24 between them span n*w + 24*(n-1).
                // With w = 120 and n = 3 that span is 408, so x = (720 - 432 + 24) / 2 = 156,
                // which leaves 156 on each side.
                float x = (group.width - (24 + width) * tier.length + 24) / 2;
                for (int id : tier) {
                    ContainerElement item = createSkillItem(id);
                    item.x = x;
                    item.y = group.height;
                    x += 24 + item.width;
                    cells.add(item);
                }
                group.height += height;
            }
        }
        // Cells are added after all headers and in the reverse of creation order, so the last cell
        // created becomes the first cell child.
        for (int i = cells.size() - 1; i >= 0; i--) {
            group.addChild(cells.get(i));
        }

        return group;
    }

    private void setSkillTree(ContainerElement skillTree) {
        UiNode panePlaceholder = skillPanel.findChild("skillTreeScrollPane");
        ScrollPane pane = findActor("skillTreeScrollPane");
        pane.setWidget(skillTree.createGroup(panePlaceholder));
    }

    /**
     * Only direct children of the tree group are scanned, so the cells must stay top-level
     * children. The number after lordSkill# is parsed back into the skill id.
     */
    private void bindSkillClicks() {
        Group skillTreeGroup = findActor("skillTreeGroup");
        for (Actor actor : skillTreeGroup.getChildren()) {
            String actorName = actor.getName();
            if (actorName != null && actorName.startsWith("lordSkill#")) {
                int id = Integer.valueOf(actorName.substring("lordSkill#".length()));
                actor.addListener(new SkillItemClickListener(this, id));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and removed in onClose, so event-driven refreshes happen only while the
        // panel is open.
        GameServices.getResourceManager().addListener(GameEvent.LordSkillChanged, this);
    }

    @Override
    public void onClose() {
        super.onClose();
        GameServices.getResourceManager().removeListener(GameEvent.LordSkillChanged, this);
    }

    @Override
    public void onEvent(GameEvent event, Object obj) {
        if (event == GameEvent.LordSkillChanged) {
            refreshSkills();
        }
    }

    @Override
    public boolean isModal() {
        return false;
    }
}
