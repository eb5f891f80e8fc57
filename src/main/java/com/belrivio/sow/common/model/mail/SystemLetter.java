/*
 * Builds system mails of five kinds and renders their localized title and message. Each factory
 * stores the kind as its ordinal in type and a kind-specific string in body: a referrer name, a
 * mute duration number or a tile id. The northling factory also assigns that tile's northling
 * firstGift map to items. The text getters re-read body, parsing it as an integer where needed,
 * and look up tiles through Tile2 for northling letters.
 */
package com.belrivio.sow.common.model.mail;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

import java.util.HashMap;

public class SystemLetter {
	@JsonName(name = "type")
	public int type;

	@JsonName(name = "body")
	public String body;

	/**
	 * Maps integer keys to integer values; only the northling factory sets it, so other kinds
	 * leave it null.
	 */
	@JsonName(name = "item")
	@JsonDictionary(types = {Integer.class, Integer.class})
	public HashMap<Integer, Integer> items;

	@JsonView
	private SystemLetterType typeEnum;

	public static SystemLetter referrerLetter(String referrerName) {
		SystemLetter letter = new SystemLetter();
		letter.setTypeEnum(SystemLetterType.REFERRER);
		letter.body = referrerName;
		return letter;
	}

	public static SystemLetter chatMuteByReportLetter(int minutes) {
		SystemLetter letter = new SystemLetter();
		letter.setTypeEnum(SystemLetterType.CHAT_MUTE_BY_REPORT);
		letter.body = String.valueOf(minutes);
		return letter;
	}

	public static SystemLetter chatMuteByAdminLetter(int seconds) {
		SystemLetter letter = new SystemLetter();
		letter.setTypeEnum(SystemLetterType.CHAT_MUTE_BY_ADMIN);
		letter.body = String.valueOf(seconds);
		return letter;
	}

	public static SystemLetter firstDefeatedProtectionLetter() {
		SystemLetter letter = new SystemLetter();
		letter.setTypeEnum(SystemLetterType.FIRST_DEFEATED_PROTECTION);
		return letter;
	}

	/**
	 * Tile2.fromId must return a tile with a northling here; otherwise this throws
	 * NullPointerException.
	 */
	public static SystemLetter firstDefeatNorthlingLetter(int northlingId) {
		SystemLetter letter = new SystemLetter();
		letter.setTypeEnum(SystemLetterType.FIRST_DEFEAT_NORTHLING);
		letter.body = String.valueOf(northlingId);
		// load northling and get the first gift
		Tile2 tile = Tile2.fromId(northlingId);
		letter.items = tile.northling.firstGift;
		return letter;
	}

	private void setTypeEnum(SystemLetterType type) {
		typeEnum = type;
		// Stores the ordinal, so reordering SystemLetterType changes the kind of letters already
		// saved.
		this.type = type.ordinal();
	}

	public SystemLetterType getTypeEnum() {
		if (typeEnum == null) {
			// fromIndex indexes values() directly, so a type outside 0 to 4 throws
			// ArrayIndexOutOfBoundsException.
			typeEnum = SystemLetterType.fromIndex(type);
		}
		return typeEnum;
	}

	public String getTitle() {
		String resultTxt;
		switch (getTypeEnum()) {
			case REFERRER:
				resultTxt = TextManager.getText("ui", "referrer.mail.title", body);
				break;
			case CHAT_MUTE_BY_REPORT:
			// Both mute kinds share one title; only their messages differ.
			case CHAT_MUTE_BY_ADMIN:
				resultTxt = TextManager.getText("ui", "chat.mute.title");
				break;
			case FIRST_DEFEATED_PROTECTION:
				resultTxt = TextManager.getText("ui", "system.letter.defeated.protect.title");
				break;
			case FIRST_DEFEAT_NORTHLING:
				Tile2 currentTile = Tile2.fromId(Integer.parseInt(body));
				resultTxt = TextManager.getText("ui", "system.letter.defeat.northling.title", currentTile.getTitle());
				break;
			default:
				throw new GameException("invalid SystemLetter");
		}
		return resultTxt;
	}

	public String getMessage() {
		String resultTxt;
		switch (getTypeEnum()) {
			case REFERRER:
				resultTxt = TextManager.getText("ui", "referrer.mail.message", body);
				break;
			case CHAT_MUTE_BY_REPORT:
				// Integer division by 60: a body of 120 gives 2, and 59 gives 0.
				resultTxt = TextManager.getText("ui", "chat.mute.by.report.message", (Integer.parseInt(body) / 60));
				break;
			case CHAT_MUTE_BY_ADMIN:
				// Divides by 86400 in integer steps: a body of 172800 gives 2, while 86399 gives
				// 0.
				resultTxt = TextManager.getText("ui", "chat.mute.by.admin.message", (Integer.parseInt(body) / 60 / 60 / 24));
				break;
			case FIRST_DEFEATED_PROTECTION:
				resultTxt = TextManager.getText("ui", "system.letter.defeated.protect.message");
				break;
			case FIRST_DEFEAT_NORTHLING:
				Tile2 currentTile = Tile2.fromId(Integer.parseInt(body));
				Tile2 nextTile = Tile2.fromId(currentTile.getId() + 1);
				// A null next tile, one past the current id, selects the last-northling message,
				// which names only the current tile.
				if (nextTile != null) {
					resultTxt = TextManager.getText("ui", "system.letter.defeat.northling.message",
							currentTile.getTitle(), nextTile.getTitle());
				} else {
					resultTxt = TextManager.getText("ui", "system.letter.defeat.northling.last.message", currentTile.getTitle());
				}
				break;
			default:
				throw new GameException("invalid SystemLetter");
		}
		return resultTxt;
	}

	public boolean hasItems() {
		// False for both null and empty maps.
		return items != null && items.size() > 0;
	}
}
