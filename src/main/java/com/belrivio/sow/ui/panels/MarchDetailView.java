package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.model.CityInfo;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.battle.Boosts;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.helper.ItemUtils;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Detail pane for one march. The level passed to bind decides how much is shown, and each hidden
 * part is replaced by a not-identified row.
 */
public class MarchDetailView extends PaneGroup {
    private March march;
    private ArrayList<Troop> troops;
    // Higher levels reveal more details of the march
    private int level;

    /**
     * Collects the army's troop ids sorted by tier, then lays out the pane for the march state.
     * Any state other than attack, conquer, stationed, transport or reinforcement throws a
     * GameException. Returns this for chaining.
     */
    public MarchDetailView bind(March march, int level, UiNode container) {
        this.march = march;
        troops = new ArrayList<>();
        this.level = level;
        if (march.getArmy() != null) {
            for (int troopId : march.getArmy().troops.keySet()) {
                // Key 0 is not listed as a troop. The list row reads that key through formatApprox
                // for levels 5 to 7.
                if (troopId != 0) {
                    Troop type = Troop.byId(troopId);
                    troops.add(type);
                }
            }
            ItemUtils.sortByTier(troops);
        }
        // Stationed marches share the attack layout, which drops the hero block for a stationed
        // march with no hero.
        switch (march.getState()) {
            case ATTACK:
            case CONQUER:
            case STATIONED:
                layoutAttack(container);
                break;
            case TRANSPORT:
                layoutTransport(container);
                break;
            case REINFORCEMENT:
                layoutReinforcement(container);
                break;
            default:
                throw new GameException("Invalid March type");
        }
        return this;
    }

    /**
     * Builds the shared header. The owner is shown from level 4 and the departure tile from level
     * 8; below those levels the field shows a not-identified text in red.
     */
    private ContainerElement buildDetailView() {
        ContainerElement view = UiHelper.getGroup("ui/watch/baseDetail.json");
        if (level >= 4) {
            CityInfo city = march.getOwner();
            String info;
            // An alliance id above 0 selects the format that adds the alliance name.
            if (city.getAllianceId() > 0) {
                info = TextManager.getText("ui", "watch.userInfoAlliance", city.getLevel(), city.getUserName(), city.getAllianceName());
            } else {
                info = TextManager.getText("ui", "watch.userInfo", city.getLevel(), city.getUserName());
            }
            view.findSwitch("player").setText(info);
            UiHelper.applyTextColor(view.findSwitch("player"), "blackMedium");
        } else {
            view.findSwitch("player").setText(TextManager.getText("ui", "report.notIdentified"));
            UiHelper.applyTextColor(view.findSwitch("player"), "redMedium");
        }
        if (level >= 8) {
            // Tile name followed by the coordinates, e.g. tile T at (12,34) gives "T(12,34)".
            String pos = MessageFormat.format("{0}({1},{2})", GameServices.getTaskManager().getTileName(march.getFromX(), march.getFromY()), march.getFromX(), march.getFromY());
            view.findSwitch("departure").setText(pos);
            UiHelper.applyTextColor(view.findSwitch("departure"), "blackMedium");
        } else {
            view.findSwitch("departure").setText(TextManager.getText("ui", "report.notIdentified"));
            UiHelper.applyTextColor(view.findSwitch("departure"), "redMedium");
        }
        return view;
    }

    /**
     * Troop types show from level 6 and counts from 7. The hero's tiers show at 9, and the full
     * hero card and boosts only at 10.
     */
    private void layoutAttack(UiNode container) {
        ContainerElement panel = buildDetailView();
        UiNode listView = panel.findChildAs("contentContainer", ContainerElement.class);
        // placeRow returns the new bottom edge. Each call must receive the previous result so rows
        // stack in order.
        int pos = placeRow(listView, createHeader(TextManager.getText("ui", "watch.attack"), 48), 48, 0, 0);
        if (level >= 6) {
            if (troops.size() > 0) {
                pos = placeRow(listView, createText(TextManager.getText("ui", "watch.troop")), 54, pos, 15);
                for (Troop troopType : troops) {
                    // -1 hides the count, so level 6 shows only the troop types.
                    int number = level == 6 ? -1 : march.getArmy().troops.get(troopType.id);
                    pos = placeRow(listView, createTroopRow(troopType.id, number), 55, pos, 4);
                }
            }
            // Only a stationed march without a hero skips the hero block. Other states always show
            // it.
            if (march.getState() != MarchType.STATIONED || march.getArmy().hero != null) {
                pos = placeRow(listView, createText(TextManager.getText("ui", "watch.hero")), 54, pos, 11);
                if (level >= 9) {
                    pos = placeRow(listView, createHeroRow(march.getArmy().hero, level == 10), 50, pos, 3);
                } else {
                    pos = placeRow(listView, createNotIdentified(), 50, pos, 3);
                }
            }
        } else {
            // Below level 6 both the troop and hero sections show as not identified, for stationed
            // marches too.
            pos = placeRow(listView, createText(TextManager.getText("ui", "watch.troop")), 54, pos, 15);
            pos = placeRow(listView, createNotIdentified(), 54, pos, 4);
            pos = placeRow(listView, createText(TextManager.getText("ui", "watch.hero")), 54, pos, 11);
            pos = placeRow(listView, createNotIdentified(), 50, pos, 3);
        }
        pos = placeRow(listView, createHeader(TextManager.getText("ui", "troop.buff.title"), 48), 48, pos, 28);
        // Boosts are revealed only at level 10.
        if (level < 10) {
            placeRow(listView, createNotIdentified(), 55, pos, 15);
        } else {
            placeRow(listView, createStatGrowthTable(march.getArmy().boosts), 55, pos, 15);
        }
        // The panel ends at the bottom of the content list, which placeRow has already grown row
        // by row.
        panel.height = listView.y + listView.height;
        panel.applyToContainer(container, this);
    }

    /**
     * Transport layout: resources show from level 5, troop types from 6 and counts from 7.
     */
    private void layoutTransport(UiNode container) {
        ContainerElement panel = buildDetailView();
        UiNode listView = panel.findChildAs("contentContainer", ContainerElement.class);
        int pos = placeRow(listView, createHeader(TextManager.getText("ui", "watch.transport"), 48), 48, 0, 0);
        pos = placeRow(listView, createText(TextManager.getText("ui", "watch.resource")), 54, pos, 15);
        if (level >= 5) {
            pos = placeRow(listView, createItemRow(march.getArmy().resources), 54, pos, 3);
        } else {
            pos = placeRow(listView, createNotIdentified(), 54, pos, 3);
        }
        pos = placeRow(listView, createText(TextManager.getText("ui", "watch.troop")), 54, pos, 15);
        if (level >= 6) {
            // An empty troop list adds no rows under the troop title.
            for (Troop troopType : troops) {
                int number = level == 6 ? -1 : march.getArmy().troops.get(troopType.id);
                pos = placeRow(listView, createTroopRow(troopType.id, number), 55, pos, 4);
            }
        } else {
            pos = placeRow(listView, createNotIdentified(), 55, pos, 4);
        }
        panel.height = listView.y + listView.height;
        panel.applyToContainer(container, this);
    }

    /**
     * Reinforcement follows the transport troop rules, adds boosts at level 10 and has no hero
     * section.
     */
    private void layoutReinforcement(UiNode container) {
        ContainerElement panel = buildDetailView();
        UiNode listView = panel.findChildAs("contentContainer", ContainerElement.class);
        int pos = placeRow(listView, createHeader(TextManager.getText("ui", "watch.reinforce"), 48), 48, 0, 0);
        pos = placeRow(listView, createText(TextManager.getText("ui", "watch.troop")), 54, pos, 15);
        if (level >= 6) {
            for (Troop troopType : troops) {
                int number = level == 6 ? -1 : march.getArmy().troops.get(troopType.id);
                pos = placeRow(listView, createTroopRow(troopType.id, number), 55, pos, 4);
            }
        } else {
            pos = placeRow(listView, createNotIdentified(), 55, pos, 4);
        }
        pos = placeRow(listView, createHeader(TextManager.getText("ui", "troop.buff.title"), 48), 48, pos, 28);
        if (level < 10) {
            placeRow(listView, createNotIdentified(), 55, pos, 15);
        } else {
            placeRow(listView, createStatGrowthTable(march.getArmy().boosts), 55, pos, 15);
        }
        panel.height = listView.y + listView.height;
        panel.applyToContainer(container, this);
    }

    // Adds the item below pos, grows the container and returns the new bottom position
    private int placeRow(UiNode container, UiNode item, int left, int pos, int padding) {
        // Example: pos 100, padding 15 and item height 54 put the item at y 115, grow the
        // container by 69 and return 169. The cast drops any fractional height.
        item.y = pos + padding;
        item.x = left;
        container.addChild(item);
        container.height += item.height + padding;
        return (int) (pos + item.height + padding);
    }

    /**
     * Removes the padding from both sides, so 48 takes 96 off the width. Callers also use it as
     * the x offset.
     */
    private UiNode createHeader(String label, int padding) {
        ContainerElement container = UiHelper.getGroup("ui/widget/header.json");
        container.width -= padding * 2;
        container.findSwitch("header").setText(label);
        return container;
    }

    private UiNode createText(String label) {
        return UiBinder.createTitle(label);
    }

    private UiNode createTroopRow(int id, int number) {
        // Counts are hidden at level 6 and below whatever number is passed. The last argument is
        // true below level 8.
        return UiBinder.createTroopCountDetail(id, level <= 6 ? -1 : number, level < 8);
    }

    private UiNode createHeroRow(Hero hero, boolean hasName) {
        ContainerElement container;
        // Without a name, only the hero's tiers are shown, with the troop type of the hero's data.
        if (!hasName) {
            container = UiHelper.getGroup("ui/watch/heroNotIdentified.json");
            UiBinder.resetHeroCard(container);
            TroopType type = hero.getData().type;
            UiBinder.showHeroTiers(container, hero.getLevel(), hero.getId(), hero.getTypeId(), type);
        } else {
            container = UiBinder.createHeroWatchView(hero, true);
        }
        return container;
    }

    private ContainerElement createStatGrowthTable(Boosts boosts) {
        ContainerElement table = UiHelper.getGroup("ui/detailItem/troopStatGrowthTable.json");
        UiBinder.bindBonusSet(table, boosts);
        return table;
    }

    private ContainerElement createNotIdentified() {
        return UiHelper.getGroup("ui/watch/notIdentified.json");
    }

    private ContainerElement createItemRow(Resources resources) {
        return UiBinder.createResourceDetail(resources);
    }
}
