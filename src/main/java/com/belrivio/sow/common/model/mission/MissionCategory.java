/*
 * Lists mission kinds by ordinal index and turns a count and a target into localized description
 * text, reading the target differently for each category.
 */
package com.belrivio.sow.common.model.mission;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.tile.Tile2;

public enum MissionCategory {
	LOGIN_REWARD, // 0
	TRANSPORT, // 1
	DAILY_QUEST, // 2
	REPEAT_QUEST, // 3
	UPGRADE_HERO, // 4
	GET_HERO, // 5
	GRANT_MINISTER, // 6
	USE_ITEM, // 7
	GET_ITEM, // 8
    MINE_RESOURCE, // 9
    USE_CRYSTAL, // 10
    USE_CASH, // 11
    TRAIN, // 12
    NORTHLING, // 13
    KILL_MIGHT, // 14
    TRAIN_SUPPLY, // 15
    TRAIN_DEFENSIVE, // 16
    ;

    /**
     * Throws ArrayIndexOutOfBoundsException for an index outside 0 to 16.
     */
    public static MissionCategory fromIndex(int intValue) {
		return values()[intValue];
	}

	public int getIndex() {
		return this.ordinal();
	}

	/**
	 * Most categories pass count and target straight to the text key MissionCategory.<NAME>.desc.
	 * NORTHLING passes the title of the tile whose id is target, USE_ITEM and GET_ITEM pass the
	 * item's title, and MINE_RESOURCE passes a resource label.
	 */
	public String describe(int count, int target) {

		String description;
		switch (this) {
			case LOGIN_REWARD:
			case TRANSPORT:
			case DAILY_QUEST:
			case REPEAT_QUEST:
			case UPGRADE_HERO:
			case GET_HERO:
			case GRANT_MINISTER:
			case USE_CRYSTAL:
			case USE_CASH:
        case TRAIN:
        case TRAIN_DEFENSIVE:
        case TRAIN_SUPPLY:
        case KILL_MIGHT:
				description = TextManager.getText("enum", String.format("MissionCategory.%s.desc", this.name()), count, target);
				break;
      case NORTHLING:
        description = TextManager.getText("enum", String.format("MissionCategory.%s.desc", this.name()), count, Tile2.fromId(target).getTitle());
        break;
			case MINE_RESOURCE:
				// Target 1 to 5 selects food, wood, stone, ore or gold; e.g. count 500 with target
				// 3 fills the description with 500 and the resource.stone text. Any other target
				// throws GameException.
				switch (target) {
					case 1:
						description = TextManager.getText("enum", String.format("MissionCategory.%s.desc", this.name()), count, TextManager.getText("ui", "resource.food"));
						break;
					case 2:
						description = TextManager.getText("enum", String.format("MissionCategory.%s.desc", this.name()), count, TextManager.getText("ui", "resource.wood"));
						break;
					case 3:
						description = TextManager.getText("enum", String.format("MissionCategory.%s.desc", this.name()), count, TextManager.getText("ui", "resource.stone"));
						break;
					case 4:
						description = TextManager.getText("enum", String.format("MissionCategory.%s.desc", this.name()), count, TextManager.getText("ui", "resource.ore"));
						break;
					case 5:
						description = TextManager.getText("enum", String.format("MissionCategory.%s.desc", this.name()), count, TextManager.getText("ui", "resource.gold"));
						break;
					default:
						throw new GameException("unknown resource");
				}
				break;
			case USE_ITEM:
			case GET_ITEM:
				description = TextManager.getText("enum", String.format("MissionCategory.%s.desc", this.name()), count, Item.getItem(target).getTitle());
				break;
			default:
				throw new GameException("unknown mission category");
		}
		return description;
	}
}
