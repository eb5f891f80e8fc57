/*
 * Stores one mail for a receiver with its time, read and removed flags and a type code, and keeps
 * its typed payload both as a live object and as a JSON body string. The factories set the type
 * enum and its code together and route the payload through resetChild, which fills both. Typed
 * getters first check the mail type or category, then return the live payload or, when it is
 * absent, parse the body into the requested class. The mail type enum is likewise rebuilt lazily
 * from typeValue.
 */
package com.belrivio.sow.common.model.mail;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.battle.BattleResult;
import com.belrivio.sow.common.model.march.MarchSnapshot;
import com.belrivio.sow.common.model.report.MiningMail;
import com.belrivio.sow.common.model.report.ReinforcementMail;
import com.belrivio.sow.common.model.report.ScoutReport;
import com.belrivio.sow.common.model.report.ScoutedMail;
import com.belrivio.sow.common.model.report.TransportMail;
import com.belrivio.sow.common.model.rule.MarchFilter;
import com.belrivio.sow.common.util.JsonMapper;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

import java.text.ParseException;

public class Mail extends TrackedObject {
	@JsonName(name = "_id")
	public int id;

	/**
	 * receiver id
	 */
	@JsonName(name = "uid")
	public int userId;

	// received time
	@JsonName(name = "time")
	public int time;

	/**
	 * Cached enum for typeValue; getType fills it on first use when it is null.
	 */
	@JsonView
	private MailType type;

	// type integer value
	@JsonName(name = "tv")
	public int typeValue;

	@JsonName(name = "body")
	private String body; // Json format for mail content

	@JsonName(name = "rd")
	public boolean read; // read flag

	@JsonName(name = "rm")
	public boolean removed; // delete flag

	/**
	 * Decoded payload; resetChild sets it, or isTrackable fills it lazily from body.
	 */
	@JsonView
	private Object content;

	public static Mail createWithContent(int userId, MailType type, int time, Object content) {
		Mail newMail = new Mail();
		newMail.userId = userId;
		newMail.type = type;
		newMail.typeValue = type.getCode();
		newMail.time = time;
		newMail.resetChild(content);
		return newMail;
	}

	public static Mail createFromPlayer(int userId, MailType type, String title, String message,
										Player player, int time) {
		Mail newMail = new Mail();
		newMail.userId = userId;
		newMail.type = type;
		newMail.typeValue = type.getCode();
		newMail.time = time;
		// MailContent.create reads the sender id and name from player, so player must not be null.
		newMail.resetChild(MailContent.create(title, message, player));
		return newMail;
	}

	/**
	 * type must be assigned before typeValue, because typeValue is read from it.
	 */
	public static Mail createAllianceLetter(int userId, AllianceLetter letter, int time) {
		Mail newMail = new Mail();
		newMail.userId = userId;
		newMail.time = time;
		newMail.type = MailType.ALLIANCE_LETTER;
		newMail.typeValue = newMail.type.getCode();
		newMail.resetChild(letter);
		return newMail;
	}

	public static Mail createSystemLetter(int userId, SystemLetter letter, int time) {
		Mail newMail = new Mail();
		newMail.userId = userId;
		newMail.time = time;
		newMail.type = MailType.SYSTEM;
		newMail.typeValue = MailType.SYSTEM.getCode();
		newMail.resetChild(letter);
		return newMail;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) { this.id = id; }

	public boolean isRead() {
		return read;
	}

	public MailType getType() {
		if (type == null) {
			type = MailType.fromCode(typeValue);
		}
		return type;
	}

	public Object getContent() {
		return content;
	}

	/**
	 * Replaces the payload and re-serializes it into body in one step, so this method leaves body
	 * and content matching.
	 */
	public void resetChild(Object newChild) {
		content = newChild;
		body = JsonMapper.toJson(newChild, 0);
	}

	/**
	 * Compares against the lazily resolved type, so a mail loaded with only typeValue is checked
	 * correctly.
	 */
	private void checkType(MailType required) {
		if (getType() != required) {
			throw new GameException(String.format("Mail type must be %s", required.name()));
		}
	}

	public BattleResult getBattleReport() {
		checkType(MailType.BATTLE);
		return isTrackable(BattleResult.class);
	}

	public ScoutReport getScoutReport() {
		checkType(MailType.SCOUT);
		return isTrackable(ScoutReport.class);
	}

	public MarchSnapshot getMarchFailedReport() {
		checkType(MailType.MARCH_FAILED);
		return isTrackable(MarchSnapshot.class);
	}

	public MiningMail getMineResourceReport() {
		checkType(MailType.MINE_RESOURCE);
		return isTrackable(MiningMail.class);
	}

	public TransportMail getTransportReport() {
		checkType(MailType.TRANSPORT);
		return isTrackable(TransportMail.class);
	}

	public ReinforcementMail getReinforcementReport() {
		checkType(MailType.REINFORCEMENT);
		return isTrackable(ReinforcementMail.class);
	}

	public ScoutedMail getScoutedReport() {
		checkType(MailType.SCOUTED);
		return isTrackable(ScoutedMail.class);
	}

	public AllianceLetter getAllianceLetter() {
		checkType(MailType.ALLIANCE_LETTER);
		return isTrackable(AllianceLetter.class);
	}

	public boolean isMessage() {
		// Only MESSAGE and ALLIANCE_MESSAGE count; ALLIANCE_LETTER and SYSTEM share the LETTER
		// category but fail this test.
		return (getType() == MailType.MESSAGE || getType() == MailType.ALLIANCE_MESSAGE);
	}

	public MailContent getMessageContent() {
		if (!isMessage()) {
			throw new GameException(String.format("Mail category must be %s. It's %s", MailCategory.LETTER.name(), getCategory().name()));
		}
		return isTrackable(MailContent.class);
	}

	public MarchFilter getNoticeContent() {
		// Accepts EVENT, UPDATE and GENERAL, the three types mapped to NOTICE.
		if (getCategory() != MailCategory.NOTICE) {
			throw new GameException(String.format("Mail category must be %s. It's %s", MailCategory.NOTICE.name(), getCategory().name()));
		}
		return isTrackable(MarchFilter.class);
	}

	public SystemLetter getSystemLetter() {
		checkType(MailType.SYSTEM);
		return isTrackable(SystemLetter.class);
	}

	public MailCategory getCategory() {
		// If typeValue matches no MailType, getType returns null and this throws
		// NullPointerException.
		return getType().category;
	}

	/**
	 * Get the icon path for a mail.
	 * @return icon path, or null for an unknown category
	 */
	public String getIconPath() {
		String iconPath = null;
		switch (this.getCategory()) {
			case NOTICE:
				iconPath = "images/icon/mark_notice.png";
				break;
			case REPORT:
				iconPath = "images/icon/mark_messenger.png";
				break;
			case LETTER:
				iconPath = "images/icon/mark_letter.png";
				break;
		}

		return iconPath;
	}

	public void setRead(boolean read) {
		this.read = read;
		track(UserField.read);
	}

	private <T> T isTrackable(Class<T> type) {
		// Parses only when no payload is cached; later calls return the cached object whatever
		// class is requested.
		if (content == null) {
			try {
				content = JsonMapper.fromJson(body, type);
			} catch (ParseException | InstantiationException | IllegalAccessException e) {
				// content stays null when the body cannot be parsed
			}
		}
		// The cast is unchecked: a payload of another class raises ClassCastException only where
		// the caller assigns the result, so each getter checks the type first to match the payload
		// class to the mail type.
		return (T)content;
	}
}
