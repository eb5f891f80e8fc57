package com.belrivio.sow.common.model.mail;

/**
 * Ordinals are stored in SystemLetter.type, so add new constants only at the end.
 */
public enum SystemLetterType {
	/**
	 * referrer intro for the app
	 */
	REFERRER,

	/**
	 * a user chat message is reported and chat mute triggered
	 */
	CHAT_MUTE_BY_REPORT,

	/**
	 * admin's quick mute on user chat
	 */
	CHAT_MUTE_BY_ADMIN,

	/**
	 * first defeated by other players
	 */
	FIRST_DEFEATED_PROTECTION,

	/**
	 * defeat a northling for the first time
	 */
	FIRST_DEFEAT_NORTHLING;

	public static SystemLetterType fromIndex(int i) {
		// Expects an ordinal; any other value throws ArrayIndexOutOfBoundsException.
		return SystemLetterType.values()[i];
	}
}
