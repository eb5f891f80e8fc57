package com.belrivio.sow.common.model.mail;

/**
 * Ordinals are stored in AllianceLetter.typeCode, so add new constants only at the end.
 */
public enum AllianceLetterType {
	/**
	 * A player is invited to join an alliance
	 */
	INVITE,

	/**
	 * A player is kicked out from an alliance
	 */
	KICK,

	/**
	 * An user application to join an alliance is approved
	 */
	APPROVE,

	/**
	 * An user application to join an alliance is denied
	 */
	DENY,

	/**
	 * A player gains promotion in an alliance
	 */
	ELEVATE,

	/**
	 * A player is downgraded / demoted in an alliance
	 */
	DEGRADE;

	/**
	 * Expects an ordinal; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public static AllianceLetterType fromIndex(int i) {
		return AllianceLetterType.values()[i];
	}

	public int getIndex() {
		return ordinal();
	}
}
