package com.belrivio.sow.gameplay;

/**
 * Kind of a GameEvent; the id and payload that go with each type are set by the code dispatching
 * it.
 */
public enum GameEventType {
    /**
     * A recycled event holds null as its type, not INVALID.
     */
    INVALID,
    /**
     * generally when the hero item was selected
     */
    HERO_SELECTED,

    /**
     * when the heroes in the item should be unselected.
     */
    HERO_UNSELECTED,

    /**
     * the gachas that can be quickly bought.
     */
    GACHA_SHORTCUT_SELECTED,

    /**
     * when a type of troop's item was selected.
     */
    TROOP_SELECTED,

    /**
     * when a type of resource's item was selected.
     */
    RESOURCE_SELECTED,
    /**
     * when item is selected.
     */
    LIST_ITEM_SELECTED,
    /**
     * when a list section is selected.
     */
    LIST_SECTION_SELECTED,

    UPGRADE_RESEARCH,
    BUY_ITEM_CLICKED,
    USE_ITEM_CLICKED,
    ARMY_SELECT_FINISHED,
	REQUEST_RESOURCE_SELECTED,
	REQUEST_REINFORCE_SELECTED,
	WHISPER_CLICKED,
	HERO_COMBINED,
    BOOKMARK_SELECTED,
	SEND_BACK_REINFORCEMENT,

	FINISHED,

	INGREDIENT_SELECTED,
	BUY_INGREDIENT_CLICKED,
}
