/*
 * Push event kinds whose ordinals travel as PushEvent.type, so inserting a constant would shift
 * every later code; ATTACKED is 3.
 */
package com.belrivio.sow.common.model.event;

public enum PushEventType
{
	INVALID,
	NEW_MAIL,
	NOTICE_UPDATED,
	ATTACKED,
	MARCH_UPDATED,
	REINFORCEMENT_UPDATED,
	TRANSPORTATION,
	OBSERVED_MARCH,
	SCHEDULE_UPDATE,
	ALLIANCE_APPROVED,
	BANNER_UPDATED,
	TELEPORTED,
	REFERRED,
	WONDER_CONTEST_OPENED,
	WONDER_CONQUERED,
	WONDER_DOMINATED,
	WONDER_TITLE_GRANTED,
	MISSION_LIST_UPDATED,
	CURRENCY_PRODUCT_UPDATED;
	
	public static PushEventType fromIndex(int i)
	{ return values()[i]; }
	
	public int getIndex()
	{ return ordinal(); }
}
