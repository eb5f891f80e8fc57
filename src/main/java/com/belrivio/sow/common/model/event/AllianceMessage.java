/*
 * Carries alliance notifications as a JSON record with an alliance id, an int type code and a
 * message string. Each factory records the type through setType and encodes its payload into
 * message, as JSON for applicants, members, gifts and notices, or as decimal text for ids. Typed
 * getters parse message on first call and cache the object in the matching field. Since the
 * applicant and member getters throw for other types, a reader checks getMessageType before
 * choosing a getter.
 */
package com.belrivio.sow.common.model.event;

import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.model.alliance.AllianceApplicant;
import com.belrivio.sow.common.model.alliance.AllianceGift;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.chat.BannerItem;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.util.JsonMapper;
import com.belrivio.sow.common.util.JsonView;

import java.text.ParseException;

public class AllianceMessage
{
    @JsonName(name = "alli")
    private int allianceID;
    /**
     * Ordinal of AllianceMessageType; this int is what goes under the JSON key type, for example 9
     * for ALLIANCE_MASTER_CHANGED.
     */
    @JsonName(name = "type")
    private int type;
    @JsonName(name = "msg")
    private String message;
    /**
     * Enum form of type, filled by setType, or lazily by getMessageType when it is null.
     */
    @JsonView
    private AllianceMessageType messageType;
    
    // cached data
    @JsonView
    private AllianceApplicant applicantData;
    @JsonView
    private AllianceMember memberData;
    @JsonView
    private AllianceGift giftData;
    @JsonView
    private BannerItem noticeData;
    
    /**
     * Returns null instead of throwing when parsing fails, so callers must check for null.
     */
    public static AllianceMessage fromJson(String eventData)
    {
        try { return JsonMapper.fromJson(eventData, AllianceMessage.class); } catch (ParseException | InstantiationException | IllegalAccessException e) { }
        
        return null;
    }
    
    /**
     * Carries the same payload as applicantApplied; only the type code tells a denial apart from
     * an application.
     */
    public static AllianceMessage applicantDenied(int allianceID, AllianceApplicant applicant)
    {
        final AllianceMessage eventData = new AllianceMessage();
        eventData.allianceID = allianceID;
        eventData.setType(AllianceMessageType.ALLIANCE_APPLICANT_DENIED);
        eventData.message = JsonMapper.toJson(applicant, 0);
        return eventData;
    }
    
    public static AllianceMessage applicantApplied(int allianceID, AllianceApplicant applicant)
    {
        final AllianceMessage eventData = new AllianceMessage();
        eventData.allianceID = allianceID;
        eventData.setType(AllianceMessageType.ALLIANCE_APPLICANT_APPLIED);
        eventData.message = JsonMapper.toJson(applicant, 0);
        return eventData;
    }
    
    /**
     * getMemberData reads the payload back only for the LEAVED, JOINED and ROLE_CHANGED types, so
     * type should be one of those for the member to be recoverable.
     */
    public static AllianceMessage memberEvent(int allianceID, AllianceMember member, AllianceMessageType type)
    {
        final AllianceMessage eventData = new AllianceMessage();
        eventData.allianceID = allianceID;
        eventData.setType(type);
        eventData.message = JsonMapper.toJson(member, 0);
        return eventData;
    }
    
    /**
     * Stores the master id as decimal text, so 42 becomes the message 42, which getMessageValue
     * parses back.
     */
    public static AllianceMessage masterChanged(int allianceID, int masterID)
    {
        final AllianceMessage eventData = new AllianceMessage();
        eventData.allianceID = allianceID;
        eventData.setType(AllianceMessageType.ALLIANCE_MASTER_CHANGED);
        eventData.message = String.valueOf(masterID);
        return eventData;
    }
    
    public static AllianceMessage giftReceived(int allianceID, AllianceGift gift)
    {
        final AllianceMessage eventData = new AllianceMessage();
        eventData.allianceID = allianceID;
        eventData.setType(AllianceMessageType.ALLIANCE_GIFT_RECEIVED);
        eventData.message = JsonMapper.toJson(gift, 0);
        return eventData;
    }
    
    public static AllianceMessage noticeReceived(int allianceID, BannerItem notice)
    {
        final AllianceMessage eventData = new AllianceMessage();
        eventData.allianceID = allianceID;
        eventData.setType(AllianceMessageType.ALLIANCE_NOTICE_RECEIVED);
        eventData.message = JsonMapper.toJson(notice, 0);
        return eventData;
    }
    
    public static AllianceMessage noticeDeleted(int allianceID, int noticeID)
    {
        final AllianceMessage eventData = new AllianceMessage();
        eventData.allianceID = allianceID;
        eventData.setType(AllianceMessageType.ALLIANCE_NOTICE_DELETED);
        eventData.message = String.valueOf(noticeID);
        return eventData;
    }
    
    public int getAllianceID()
    {
        return allianceID;
    }

    /**
     * Maps the stored ordinal back to the enum once and caches it. A freshly constructed message
     * has type 0 and so reports INVALID, and a code outside 0 to 9 throws
     * ArrayIndexOutOfBoundsException.
     */
    public AllianceMessageType getMessageType()
    {
        if (messageType == null)
            messageType = AllianceMessageType.values()[type];
        
        return messageType;
    }
    
    /**
     * Keeps type and messageType in step; setting only one of them would let getMessageType return
     * a cached enum that disagrees with the serialized code.
     */
    private void setType(AllianceMessageType type)
    {
        this.messageType = type;
        this.type = type.getIndex();
    }
    
    public String toJson()
    {
        return JsonMapper.toJson(this, 0);
    }
    
    /**
     * Parses message as the given class and returns null on any of the three caught exceptions.
     */
    private <T> T parseData(Class<T> classOfData)
    {
        T data = null;
        try
        {
            data = JsonMapper.fromJson(message, classOfData);
        }
	    catch (ParseException | IllegalAccessException | InstantiationException ignore) { }
        
        return data;
    }
    
    public AllianceApplicant getApplicantData()
    {
        // Only applicant events carry an applicant payload; any other type throws the general
        // error code's exception.
        if (getMessageType() != AllianceMessageType.ALLIANCE_APPLICANT_APPLIED && getMessageType() != AllianceMessageType.ALLIANCE_APPLICANT_DENIED)
            throw ErrorCode.GENERAL.toException();
        
        if (applicantData == null)
            applicantData = parseData(AllianceApplicant.class);
        
        return applicantData;
    }
    
    public AllianceMember getMemberData()
    {
        // Only the three member event types are accepted; every other type, including INVALID,
        // throws.
        switch (getMessageType()) {
            case ALLIANCE_MEMBER_LEAVED:
            case ALLIANCE_MEMBER_JOINED:
            case ALLIANCE_MEMBER_ROLE_CHANGED:
                AllianceMember result;
                if (memberData != null)
                    result = memberData;
    
                else {
                    result = parseData(AllianceMember.class);
                    memberData = result;
                }
                                
                return result;
            default:
                throw ErrorCode.GENERAL.toException();
        }
    }
    
    public AllianceGift getGiftData()
    {
        // Parses message as a gift on first call without consulting the message type, and caches
        // any non-null result.
        if (giftData == null)
            giftData = parseData(AllianceGift.class);
        
        return giftData;
    }
    
    public BannerItem getNoticeData()
    {
        if (noticeData == null)
            noticeData = parseData(BannerItem.class);
        
        return noticeData;
    }
    
    /**
     * This method and getMessageNumber both parse message as a decimal int, and throw
     * NumberFormatException when message holds JSON or is null.
     */
    public int getMessageValue()
    {
        return Integer.parseInt(message);
    }
    
    public int getMessageNumber()
    {
        return Integer.parseInt(message);
    }
}
