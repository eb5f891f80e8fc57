/*
 * Alliance event kinds whose ordinals travel as AllianceMessage.type, so inserting a constant
 * would shift every later code; ALLIANCE_MASTER_CHANGED is 9.
 */
package com.belrivio.sow.common.model.event;

public enum AllianceMessageType
{
    INVALID,
    
    ALLIANCE_APPLICANT_APPLIED,
    ALLIANCE_MEMBER_LEAVED,
    ALLIANCE_MEMBER_JOINED,
    ALLIANCE_MEMBER_ROLE_CHANGED,

    ALLIANCE_APPLICANT_DENIED,
    
    ALLIANCE_GIFT_RECEIVED,
    
    ALLIANCE_NOTICE_RECEIVED,
    ALLIANCE_NOTICE_DELETED,
    
    ALLIANCE_MASTER_CHANGED;
    
    public static AllianceMessageType fromIndex(int i)
    { return values()[i]; }
    
    public int getIndex()
    { return ordinal(); }
}
