/*
 * Defines quest records and the static tables that QuestLoader fills from JSON when this class is
 * initialized and registers with DataRegistry. Lookups then read those tables: by id through the
 * registry, by category and target through categorized, and by daily level sections through the
 * count the validation leaves behind. Title and description text come from the quest text table,
 * and the arguments passed depend on the category. The static accessors return nothing useful
 * until the loader has run.
 */
package com.belrivio.sow.common.model.quest;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.DataRegistry;
import com.belrivio.sow.common.model.GameConfig;
import com.belrivio.sow.common.model.MapObject;
import com.belrivio.sow.common.model.ResearchRequirement;
import com.belrivio.sow.common.model.Research;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.tile.Tile2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Quest
        implements MapObject {
    static {
        // Registration happens once, when the class is first initialized.
        DataRegistry.register(new QuestLoader());
    }

    public int id;
    /**
     * minLevel and maxLevel form a half-open range [minLevel, maxLevel), as validateLevelSections
     * treats them.
     */
    public int minLevel;
    public int maxLevel;
    public String textKey;
    public String imageKey;
    public int priority;
    public QuestType type;
    public QuestCategory category;
    /**
     * conditionTarget keys the categorized lookup and picks the building, troop, research or tile
     * named in text. conditionCount is passed as a text argument.
     */
    public int conditionCount;
    public int conditionTarget;

    public QuestReward reward;

    public int bucket;
    public boolean guidance;

    /**
     * Set by the loader to the APPLY_ALLIANCE quest; if there are several, it keeps the one with
     * the highest id.
     */
    public static Quest APPLY_ALLIANCE_QUEST;

    /**
     * Main, daily and repeatable quests merged and sorted by id.
     */
    static Quest[] allQuests;

    /** Ordered by priority. */
    static Quest[] mainQuests;

    static Quest[] dailyQuestCandidates;

    static Quest[] repeatableQuestCandidates;

    /**
     * Outer index is QuestCategory ordinal; the inner map goes from conditionTarget to quests in
     * id order.
     */
    static ArrayList<HashMap<Integer, ArrayList<Quest>>> categorized;

    /**
     * Shared result for lookups that find nothing; callers must not add to it.
     */
    private static ArrayList<Quest> empty = new ArrayList<>();

    /**
     * Number of distinct daily level ranges, counting repeated identical ranges once.
     */
    private static int levelSectionCount;

    public static Quest fromId(int id) {
        return (Quest) DataRegistry.getById(id);
    }

    public static Quest[] getAllQuests() {
        return allQuests;
    }

    public static Quest[] getMainQuests() {
        return mainQuests;
    }

    /**
     * Falls back to an empty list when there is no GameConfig instance.
     */
    public static ArrayList<Integer> getCompletedIds() {
        GameConfig c = GameConfig.getInstance();
        return c == null ? new ArrayList<>() : c.getRepeatQuestIds();
    }

    /**
     * Binary search, so the id list must be sorted ascending. True only when the quest's id is in
     * that list.
     */
    public static boolean isAvailableFor(Quest quest) {
        return Collections.binarySearch(getCompletedIds(), quest.getId()) >= 0;
    }

    public static ArrayList<Quest> getCompletedQuests() {
        ArrayList<Quest> completed = new ArrayList<>();
        for (Integer id : getCompletedIds()) {
            completed.add(Quest.fromId(id));
        }
        return completed;
    }

    /**
     * Needs the loader to have filled categorized. For example, TRAIN with target 101 returns
     * every TRAIN quest whose conditionTarget is 101.
     */
    public static ArrayList<Quest> getByCategory(QuestCategory category, int target) {
        ArrayList<Quest> candidates = categorized.get(category.ordinal()).get(target);
        return candidates == null ? empty : candidates;
    }

    public static Quest[] getDailyCandidates() {
        return dailyQuestCandidates;
    }

    public static int getLevelSectionCount() {
        return levelSectionCount;
    }

    /**
     * Daily quest level ranges must not overlap and must cover the levels contiguously from 1.
     */
    static void validateLevelSections() {
        // Maps each minLevel to its maxLevel so floorEntry and higherEntry find the neighbouring
        // ranges.
        TreeMap<Integer, Integer> sections = new TreeMap<>();
        for (Quest q : dailyQuestCandidates) {
            // With sections {1:5}, a quest [3,7) finds (1,5); 3 is not 1 and 3 < 5, so it throws.
            Map.Entry<Integer, Integer> section = sections.floorEntry(q.minLevel);
            if (section != null) {
                if (section.getKey().intValue() == q.minLevel) {
                    if (section.getValue() != q.maxLevel) {
                        throw new GameException(String.format("Quest level overlapped. [%d-%d) and [%d-%d)",
                                section.getKey(),
                                section.getValue(),
                                q.minLevel,
                                q.maxLevel));
                    }
                    // same interval, continue
                    continue;
                } else if (q.minLevel < section.getValue()) {
                    throw new GameException(String.format("Quest level overlapped. [%d-%d) and [%d-%d)",
                            section.getKey(),
                            section.getValue(),
                            q.minLevel,
                            q.maxLevel));
                }
            }
            // With sections {5:10}, a quest [1,8) finds (5,10) above it; 5 < 8, so it throws.
            section = sections.higherEntry(q.minLevel);
            if (section != null) {
                if (section.getKey().intValue() < q.maxLevel) {
                    throw new GameException(String.format("Quest level overlapped. [%d-%d) and [%d-%d)",
                            section.getKey(),
                            section.getValue(),
                            q.minLevel,
                            q.maxLevel));
                }
            }
            sections.put(q.minLevel, q.maxLevel);
        }

        // Walks the ranges in key order. {1:5, 5:10} passes, while {1:5, 6:10} throws for the gap
        // [5-6).
        int start = 1;
        for (Map.Entry<Integer, Integer> section : sections.entrySet()) {
            if (section.getKey() != start) {
                throw new GameException(String.format("No leveled daily quest between [%d-%d)",
                        start,
                        section.getKey()));
            } else {
                start = section.getValue();
            }
        }

        levelSectionCount = sections.size();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        // Each branch fills the "<textKey>.name" entry with its own arguments. Buildings use their
        // level-specific name, troops their title for conditionCount. PRODUCTION, SCAVENGE and
        // QUEST pass 0 in the subject slot. A null category throws NullPointerException from the
        // switch.
        switch (category) {
            case BUILDING:
                return TextManager.getText("quest",
                        String.format("%s.name", textKey),
                        Building.getById(conditionTarget).getNameForLevel(conditionCount), conditionCount);
            case TRAIN:
            case HEAL:
                return TextManager.getText("quest",
                        String.format("%s.name", textKey),
                        Troop.byId(conditionTarget).getTitle(conditionCount), conditionCount);
            case RESEARCH:
                return TextManager.getText("quest",
                        String.format("%s.name", textKey),
                        Research.getById(conditionTarget).getTitle(), conditionCount);
            case BATTLE:
                return TextManager.getText("quest",
                        String.format("%s.name", textKey),
                        Tile2.fromId(conditionTarget).getTitle(), conditionCount);
            case PRODUCTION:
            case SCAVENGE:
                return TextManager.getText("quest",
                        String.format("%s.name", textKey),
                        0, conditionCount);
            case QUEST:
                return TextManager.getText("quest",
                        String.format("%s.name", textKey),
                        0, conditionCount);
            case POPULATION:
                return TextManager.getText("quest",
                        String.format("%s.name", textKey),
                        category.getLocalizedName(), conditionCount);
            case MARCH:
            case USE_CRYSTAL:
                return TextManager.getText("quest",
                        String.format("%s.name", textKey),
                        conditionCount);
            case GRANT:
                return TextManager.getText("quest",
                        String.format("%s.name", textKey),
                        conditionTarget, conditionCount);
            case CHANGE_PROPERTY:
            case APPLY_ALLIANCE:
                return TextManager.getText("quest",
                        String.format("%s.name", textKey));
            default:
                throw new GameException("invalid category type");
        }
    }

    @Override
    public String getDescText() {
        // Mirrors getTitle with the ".desc" key, except that buildings and troops use their plain
        // title.
        switch (category) {
            case BUILDING:
                return TextManager.getText("quest",
                        String.format("%s.desc", textKey),
                        Building.getById(conditionTarget).getTitle(), conditionCount);
            case TRAIN:
            case HEAL:
                return TextManager.getText("quest",
                        String.format("%s.desc", textKey),
                        Troop.byId(conditionTarget).getTitle(), conditionCount);
            case RESEARCH:
                return TextManager.getText("quest",
                        String.format("%s.desc", textKey),
                        Research.getById(conditionTarget).getTitle(), conditionCount);
            case BATTLE:
                return TextManager.getText("quest",
                        String.format("%s.desc", textKey),
                        Tile2.fromId(conditionTarget).getTitle(), conditionCount);
            case PRODUCTION:
            case SCAVENGE:
                return TextManager.getText("quest",
                        String.format("%s.desc", textKey),
                        0, conditionCount);
            case QUEST:
                return TextManager.getText("quest",
                        String.format("%s.desc", textKey),
                        0, conditionCount);
            case POPULATION:
                return TextManager.getText("quest",
                        String.format("%s.desc", textKey),
                        category.getLocalizedName(), conditionCount);
            case MARCH:
            case USE_CRYSTAL:
                return TextManager.getText("quest",
                        String.format("%s.desc", textKey),
                        conditionCount);
            case GRANT:
                return TextManager.getText("quest",
                        String.format("%s.desc", textKey),
                        conditionTarget, conditionCount);
            case CHANGE_PROPERTY:
            case APPLY_ALLIANCE:
                return TextManager.getText("quest",
                        String.format("%s.desc", textKey));
            default:
                throw new GameException("invalid category type");
        }
    }

    /**
     * Builds images/quest_h_icon/<imageKey>_h.png.
     */
    public String getHighlightIconPath() {
        return String.format("images/quest_h_icon/%s_h.png", imageKey);
    }

    /**
     * Builds images/quest_icon/<imageKey>.jpg, which getImageUrl also returns.
     */
    @Override
    public String getImagePath() {
        return String.format("images/quest_icon/%s.jpg", imageKey);
    }

    @Override
    public String getImageUrl() {
        return getImagePath();
    }

    /**
     * Quests carry no requirement or cost, so callers through MapObject get null here. The City
     * overload is always false, unlike the static isAvailableFor(Quest).
     */
    @Override
    public ResearchRequirement getRequirement() {
        return null;
    }

    @Override
    public ResourceCost getCost() {
        return null;
    }

    @Override
    public boolean isAvailableFor(City city) {
        return false;
    }

    /**
     * Lower values sort earlier in mainQuests.
     */
    public int getPriority() {
        return priority;
    }
}
