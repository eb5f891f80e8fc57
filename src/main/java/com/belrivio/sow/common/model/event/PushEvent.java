/*
 * Builds and reads push notifications, most of them addressed to a target user id. Each factory
 * sets the event type through setEventType, which stores both the int ordinal and the enum, and
 * encodes its payload into message as JSON or as plain decimal text. A receiver restores the event
 * with fromJson, checks getEventType and calls the matching typed getter. Every typed getter
 * throws for any other type, and most of them parse message on first use and cache the result in a
 * field.
 */
package com.belrivio.sow.common.model.event;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.util.JsonMapper;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.TimedItemUse;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Wonder;

import java.text.ParseException;
import java.util.ArrayList;

public class PushEvent
{
	/**
	 * Ordinal of PushEventType sent under the key type; an event built by the public constructor
	 * keeps 0 and reads as INVALID.
	 */
	@JsonName(name = "type")
	private int type;
	@JsonName(name = "msg")
	private String message; // 문자열로 변환된 정보
	/**
	 * Target user id; factories that set none, such as noticeUpdated, bannerUpdated and
	 * missionListUpdated, leave it 0.
	 */
	@JsonName(name = "user")
	private int userID;
	
	/**
	 * Enum form of type, set by setEventType, or lazily by getEventType.
	 */
	@JsonView
	private PushEventType eventType;
	
	// cached data
	@JsonView
	private Mail mail;
	@JsonView
	private March march;
	@JsonView
	private int cachedIntValue;
	@JsonView
	private BattleReport battleReport;
	@JsonView
	private Reward transport;
	@JsonView
	private MarchSnapshot observedMarch;
	@JsonView
	private UnitStat reinforcement;
	
	public PushEvent() {}
	
	private PushEvent(PushEventType eventType, Object data)
	{
		setEventType(eventType);
		// message becomes the JSON of data, whatever its class; missionListUpdated passes null
		// here.
		message = JsonMapper.toJson(data, 0);
	}
	
	private PushEvent(PushEventType eventType, int targetUserID, Object data)
	{
		setEventType(eventType);
		this.userID = targetUserID;
		message = JsonMapper.toJson(data, 0);
	}
	
	public static PushEvent fromJson(String eventData)
	{
		// Returns null on a parse or reflection failure rather than throwing.
		try { return JsonMapper.fromJson(eventData, PushEvent.class); } catch (ParseException | InstantiationException | IllegalAccessException e) { }
		
		return null;
	}
	
	public static PushEvent attacked(int targetUserID, BattleReport battleReport)
	{
		final PushEvent eventData = new PushEvent();
		eventData.userID = targetUserID;
		eventData.setEventType(PushEventType.ATTACKED);
		eventData.battleReport = battleReport;
		// The report is both cached and encoded, so getBattleReport on this same instance returns
		// the original object without parsing.
		eventData.message = JsonMapper.toJson(battleReport, 0);
		return eventData;
	}
	
	public static PushEvent newMail(Mail mail)
	{
		final PushEvent eventData = new PushEvent();
		eventData.userID = mail.userId;
		eventData.setEventType(PushEventType.NEW_MAIL);
		eventData.mail = mail;
		eventData.message = JsonMapper.toJson(mail, 0);
		return eventData;
	}
	
	public static PushEvent noticeUpdated()
	{
		final PushEvent eventData = new PushEvent();
		eventData.setEventType(PushEventType.NOTICE_UPDATED);
		return eventData;
	}
	
	public static PushEvent observedMarch(March related)
	{
		// Only transport, reinforcement and attack marches may be observed; any other state throws
		// before an event is built.
		if (related.getState() != MarchType.TRANSPORT && related.getState() != MarchType.REINFORCEMENT && related.getState() != MarchType.ATTACK)
			throw new GameException("invalid observed march type");
		
		final PushEvent eventData = new PushEvent();
		// Sent to the march's target, whereas marchUpdated goes to the march's current owner.
		eventData.userID = related.getTargetId();
		eventData.setEventType(PushEventType.OBSERVED_MARCH);
		eventData.observedMarch = MarchSnapshot.fromMarch(related);
		eventData.message = JsonMapper.toJson(eventData.observedMarch, 0);
		return eventData;
	}
	
	public static PushEvent marchUpdated(March related)
	{
		final PushEvent eventData = new PushEvent();
		eventData.userID = related.getCurrentOwnerId();
		eventData.setEventType(PushEventType.MARCH_UPDATED);
		eventData.march = related;
		eventData.message = JsonMapper.toJson(related, 0);
		return eventData;
	}
	
	public static PushEvent allianceApproved(int userID, int allianceID)
	{
		final PushEvent eventData = new PushEvent();
		eventData.userID = userID;
		eventData.setEventType(PushEventType.ALLIANCE_APPROVED);
		// Decimal text, read back by getApprovedAllianceID.
		eventData.message = String.valueOf(allianceID);
		return eventData;
	}
	
	public static PushEvent reinforcementUpdated(City city)
	{
		final PushEvent eventData = new PushEvent();
		eventData.userID = city.getOwner().ownerId();
		eventData.setEventType(PushEventType.REINFORCEMENT_UPDATED);
		eventData.reinforcement = new UnitStat(city);
		eventData.message = JsonMapper.toJson(eventData.reinforcement, 0);
		return eventData;
	}
	
	public static PushEvent transportation(int userID, Reward related)
	{
		final PushEvent eventData = new PushEvent();
		eventData.userID = userID;
		eventData.setEventType(PushEventType.TRANSPORTATION);
		eventData.transport = related;
		eventData.message = JsonMapper.toJson(related, 0);
		return eventData;
	}
	
	public static PushEvent scheduleUpdate(int userID, int scheduleTime)
	{
		final PushEvent eventData = new PushEvent();
		eventData.userID = userID;
		eventData.setEventType(PushEventType.SCHEDULE_UPDATE);
		eventData.message = String.valueOf(scheduleTime);
		return eventData;
	}
	
	public static PushEvent bannerUpdated()
	{
		final PushEvent eventData = new PushEvent();
		eventData.setEventType(PushEventType.BANNER_UPDATED);
		return eventData;
	}
	
	public static PushEvent currencyProductUpdated() {
		final PushEvent eventData = new PushEvent();
		eventData.setEventType(PushEventType.CURRENCY_PRODUCT_UPDATED);
		return eventData;
	}
	
	public static PushEvent teleported(City city)
	{
		final PushEvent eventData = new PushEvent();
		eventData.userID = city.getOwner().ownerId();
		eventData.setEventType(PushEventType.TELEPORTED);
		// Two comma-separated integers: the packed position and city.tile. A packed value of 1234
		// and a tile of 7 give 1234,7, which getTeleportedIds returns as [1234, 7]. %d requires
		// both to be integer types, or String.format throws.
		eventData.message = String.format("%d,%d", Tile.packCoords(city.posX, city.posY), city.tile);
		return eventData;
	}
	
	public static PushEvent referred(int parentID)
	{
		final PushEvent eventData = new PushEvent();
		eventData.userID = parentID;
		// No payload; only the parent id is carried, as the target user.
		eventData.setEventType(PushEventType.REFERRED);
		return eventData;
	}
	
	public static PushEvent wonderContestOpened(int userID, Wonder wonder)
	{
		// The wonder is encoded but not cached, so getWonderData parses message on every call.
		return new PushEvent(PushEventType.WONDER_CONTEST_OPENED, userID, wonder);
	}
	
	public static PushEvent wonderConquered(int userID, Wonder wonder)
	{
		return new PushEvent(PushEventType.WONDER_CONQUERED, userID, wonder);
	}
	
	public static PushEvent wonderDominated(int userID, Wonder wonder)
	{
		return new PushEvent(PushEventType.WONDER_DOMINATED, userID, wonder);
	}
	
	public static PushEvent wonderTitleGranted(int userID, TimedItemUse property)
	{
		return new PushEvent(PushEventType.WONDER_TITLE_GRANTED, userID, property);
	}
	
	public static PushEvent missionListUpdated()
	{
		// Uses the two-argument constructor, so no target user is set.
		return new PushEvent(PushEventType.MISSION_LIST_UPDATED, null);
	}
	
	private void setEventType(PushEventType eventType)
	{
		// Sets both forms together so the serialized ordinal and the cached enum cannot disagree.
		this.eventType = eventType;
		this.type = eventType.getIndex();
	}
	
	public PushEventType getEventType()
	{
		// A type outside the enum's range throws ArrayIndexOutOfBoundsException.
		if (eventType == null)
			eventType = PushEventType.values()[type];
		
		return eventType;
	}
	
	public int getUserID()
	{
		return userID;
	}
	
	public String toJson()
	{
		return JsonMapper.toJson(this, 0);
	}
	
	/**
	 * Returns null when message cannot be parsed; getters that cache treat null as not cached and
	 * try again on the next call.
	 */
	private <T> T parseData(Class<T> classOfData)
	{
		T data = null;
		try
		{
			data = JsonMapper.fromJson(message, classOfData);
		}
		catch (ParseException | IllegalAccessException | InstantiationException ignore)
		{
		}
		
		return data;
	}
	
	public Mail getMail()
	{
		// Each typed getter first checks the event type and throws on a mismatch, then parses
		// message lazily.
		if (getEventType() != PushEventType.NEW_MAIL)
			throw ErrorCode.GENERAL.toException();
		
		if (mail == null)
			mail = parseData(Mail.class);
		
		return mail;
	}
	
	public BattleReport getBattleReport()
	{
		if (getEventType() != PushEventType.ATTACKED)
			throw ErrorCode.GENERAL.toException();
		
		if (battleReport == null)
			battleReport = parseData(BattleReport.class);
		
		return battleReport;
	}
	
	public March getMarch()
	{
		if (getEventType() != PushEventType.MARCH_UPDATED)
			throw ErrorCode.GENERAL.toException();
		
		if (march == null)
			march = parseData(March.class);
		
		return march;
	}
	
	public UnitStat getReinforcement()
	{
		if (getEventType() != PushEventType.REINFORCEMENT_UPDATED)
			throw ErrorCode.GENERAL.toException();
		
		if (reinforcement == null)
			reinforcement = parseData(UnitStat.class);
		
		return reinforcement;
	}
	
	public int getApprovedAllianceID()
	{
		if (getEventType() != PushEventType.ALLIANCE_APPROVED)
			throw ErrorCode.GENERAL.toException();
		
		// Integer.parseInt throws NumberFormatException if message is not a decimal number.
		if (cachedIntValue == 0)
			cachedIntValue = Integer.parseInt(message);
		
		return cachedIntValue;
	}
	
	public Reward getTransport()
	{
		if (getEventType() != PushEventType.TRANSPORTATION)
			throw ErrorCode.GENERAL.toException();
		
		if (transport == null)
			transport = parseData(Reward.class);
		
		return transport;
	}
	
	public MarchSnapshot getObservedMarch()
	{
		// This getter and the two wonder getters throw a bare GameException rather than
		// ErrorCode.GENERAL's exception.
		if (getEventType() != PushEventType.OBSERVED_MARCH)
			throw new GameException();
		
		if (observedMarch == null)
			observedMarch = parseData(MarchSnapshot.class);
		
		return observedMarch;
	}
	
	public Wonder getWonderData()
	{
		if (getEventType() != PushEventType.WONDER_CONTEST_OPENED && getEventType() != PushEventType.WONDER_CONQUERED && getEventType() != PushEventType.WONDER_DOMINATED)
			throw new GameException();
		
		// Accepts all three wonder event types, which share the same Wonder payload.
		return parseData(Wonder.class);
	}
	
	public TimedItemUse getWonderTitle()
	{
		if (getEventType() != PushEventType.WONDER_TITLE_GRANTED)
			throw new GameException();
		
		return parseData(TimedItemUse.class);
	}
	
	public ArrayList<Integer> getTeleportedIds()
	{
		if (getEventType() != PushEventType.TELEPORTED)
			throw ErrorCode.GENERAL.toException();
		
		final ArrayList<Integer> result = new ArrayList<>();
		// Integer.valueOf throws NumberFormatException for any part that is not a decimal number.
		for (String part : message.split(","))
			result.add(Integer.valueOf(part));
		
		return result;
	}
	
	public int getScheduleTime()
	{
		if (getEventType() != PushEventType.SCHEDULE_UPDATE)
			throw ErrorCode.GENERAL.toException();
		
		// Integer.valueOf returns a boxed value, which is unboxed to int on return.
		return Integer.valueOf(message);
	}
}
