/*
 * Builds a grid of hero tiles, four per row, from JSON layouts, sorts heroes with HeroComparator
 * and can add a gacha shortcut tile, padding the last row with empty slots. Package code fills the
 * fields directly, then setParent runs build, which fails with GameException if no parent is set.
 * After the tiles are built, selectable heroes' buttons are joined into one ButtonGroup limited by
 * minSelect and maxSelect. Selection changes reach eventSink as HERO_SELECTED or HERO_UNSELECTED
 * events, and getSelectedHeroes reads the checked buttons back through each button's user object.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.equipment.HeroComparator;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.layout.AnimationElement;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.net.PrefsStore;
import com.belrivio.sow.ui.actions.UnitFilter;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * A list of heroes that can be selected.
 */
public class HeroSelectList extends Group {

    /**
     * Bounds handed to the ButtonGroup; a maxSelect of 0 turns selection off, so no group is made
     * and getSelectedHeroes stays empty.
     */
    int minSelect, maxSelect;
    /**
     * When false, every button is unchecked after binding; when true, the group's initial checks
     * stay in place.
     */
    boolean keepSelection;
    /**
     * Receives HERO_SELECTED, HERO_UNSELECTED and GACHA_SHORTCUT_SELECTED events from this list
     * and its listeners.
     */
    GameEventListener eventSink;
    ArrayList<Hero> heroes;
    UnitFilter selectionRule;
    private UiNode parentScreen;
    /**
     * Created lazily, only when maxSelect is above 0 and at least one hero passes selectionRule.
     */
    private ButtonGroup buttonGroup;
    boolean hasGachaShortcut;

    HeroSelectList() {
    }

    HeroSelectList setParent(UiNode parent) {
        parentScreen = parent;
        // Building starts at once, so every other field must already be assigned.
        return build();
    }

    public HeroSelectList build() {
        if (parentScreen == null)
            throw new GameException("not assigned parent");

        // Sorts the caller's list in place, which fixes both the tile order and the order in which
        // bindSelectButtons visits heroes.
        Collections.sort(heroes, new HeroComparator());
        populateHeroList();
        bindSelectButtons();
        return this;
    }

    private void populateHeroList() {
        City city = PlayerActions.getCity();
        Iterator<Hero> it = heroes.iterator();
        ContainerElement e = UiHelper.getGroup("ui/heroList.json");
        ContainerElement list = (ContainerElement) e.findChildAs("heroList", ContainerElement.class);
        int index = 0;
        boolean hasGacha = false;
        // Runs while heroes remain, the current row is unfilled or the shortcut is still due: 5
        // heroes without a shortcut give tiles 0-4 plus empty slots 5-7; with a shortcut, tile 5
        // is the shortcut and 6-7 are empty; no heroes and no shortcut give no tiles.
        while (it.hasNext() || ((index % 4) != 0 || (hasGachaShortcut && !hasGacha))) {
            UiNode ch;
            if (it.hasNext()) {
                Hero hero = it.next();
                boolean isSelectable = selectionRule.accepts(hero);
                boolean enabled = !isSelectable;
                boolean selected = isSelectable;
                ch = UiHelper.getGroup("ui/heroItem.json");
                // Tiles are named "hero#" plus the id so bindSelectButtons, setSelectedHeroes and
                // setHeroChecked can find them by name.
                ch.name = String.format("hero#%d", hero.getId());
                // Buttons act as toggles only when some selection is allowed.
                ch.findButton("heroSelectButton").checkButton = (maxSelect > 0);
                UiBinder.bindHeroStatus(ch, hero, enabled, selected);

                if (city.getHeroes().contains(hero)) {
                    // A hero owned by the city with its preference flag set gets a new mark, and
                    // the flag is then cleared so later lists omit the mark.
                    if (PrefsStore.isHeroEnabled(hero)) {
                        ch.insertBeforeNamed(UiHelper.getStyle("ui/heroNewMark.json", AnimationElement.class), "heroSelectButton");
                        PrefsStore.setHeroEnabled(hero, false);
                    }
                }
            }
            else {
                // place gacha shortcut if there is one.
                if (hasGachaShortcut && !hasGacha) {
                    ch = UiHelper.getGroup("ui/gacha/shortcut.json");
                    hasGacha = true;
                }
                else {
                    ch = UiHelper.getGroup("ui/heroEmptySlot.json");
                }
            }
            // Column is index % 4 and row is index / 4, with 14 and 9 units of spacing; index 5
            // lands in column 1, row 1.
            ch.x = (index % 4) * (ch.width + 14);
            ch.y = (index / 4) * (ch.height + 9);
            list.addChild(ch);
            // The list height grows to the bottom of the latest tile plus 9 units of padding.
            list.height = ch.y + ch.height + 9;
            index++;
        }
        // Turns the filled layout into actors inside this group, which bindSelectButtons then
        // looks up by name.
        e.rebuildGroup(parentScreen, this);
    }

    private void bindSelectButtons() {
        Group host = (Group) findActor("heroList");
        UiHelper.layoutInScrollPane(host);
        // when the selection is kept, the first selectable hero is reported as selected.
        boolean hasSelected = !keepSelection;
        for (Hero hero : heroes) {
            Group heroPane = (Group) host.findActor(String.format("hero#%d", hero.getId()));
            Button selectButton = (Button) heroPane.findActor("heroSelectButton");
            // getSelectedHeroes reads the hero back from this user object.
            selectButton.setUserObject(hero);
            selectButton.addListener(new HeroSelectListener(this, hero));
            if (maxSelect > 0) {
                if (selectionRule.accepts(hero)) {
                    // Only with keepSelection does hasSelected start false, so exactly one event
                    // goes out for the first accepted hero.
                    if (!hasSelected) {
                        GameEvent.dispatch(eventSink, GameEventType.HERO_SELECTED, hero.getId(), hero);
                        hasSelected = true;
                    }
                    if (buttonGroup == null) {
                        buttonGroup = new ButtonGroup<>();
                        buttonGroup.setMinCheckCount(minSelect);
                        buttonGroup.setMaxCheckCount(maxSelect);
                    }
                    // libGDX's ButtonGroup checks a newly added button while fewer than minSelect
                    // buttons are checked, so the first accepted heroes start checked.
                    buttonGroup.add(selectButton);
                }
            }
        }

        if (buttonGroup != null) {
            if (!keepSelection) {
                // uncheckAll ignores the group's minimum, leaving nothing checked.
                buttonGroup.uncheckAll();
            }
        }

        // allow the shortcut selection
        if (hasGachaShortcut) {
            findActor("gachaShortcut").addListener(new GachaShortcutListener(this));
        }
    }

    /**
     * Returns an empty list when there is no button group; otherwise it holds the heroes of the
     * checked buttons in the group's order.
     */
    public ArrayList<Hero> getSelectedHeroes() {
        ArrayList<Hero> result = new ArrayList<>();
        if (buttonGroup != null) {
            for (Object o : buttonGroup.getAllChecked()) {
                Button b = (Button) o;
                result.add((Hero) b.getUserObject());
            }
        }
        return result;
    }

    /**
     * Assigns the selection to the hero list, unselecting all selected items that are not present in the list,
     * selecting the ones that are included in the hero list.
     *
     * @param filteredHeroes the list of heroes.
     */
    public void setSelectedHeroes(Collection<Hero> filteredHeroes) {
        if (buttonGroup != null) {
            // Clearing first makes the result match the given collection rather than add to the
            // old selection.
            for (Object b : buttonGroup.getButtons()) {
                ((Button) b).setChecked(false);
            }

            for (Hero hero : filteredHeroes) {
                // Checking goes through setChecked, not a tap, so HeroSelectListener sends no
                // event for these changes.
                Group heroPane = (Group) findActor(String.format("hero#%d", hero.getId()));
                Button selectButton = (Button) heroPane.findActor("heroSelectButton");
                selectButton.setChecked(true);
            }
        }
    }

    /**
     * Looks up the hero's tile by the same "hero#" name and sets its button state directly,
     * without sending a selection event.
     */
    public void setHeroChecked(Hero hero, boolean checked) {
        Group heroPane = (Group) findActor(String.format("hero#%d", hero.getId()));
        Button selectButton = (Button) heroPane.findActor("heroSelectButton");
        selectButton.setChecked(checked);
    }

}
