/*
 * Keys for the extra values in EventLog.data, a HashMap from EventParam to Object whose JSON form
 * JsonDictionary describes. Several names match EventName or EventCategory constants but belong to
 * this separate type. Trailing numbers record ordinals, and adding a constant anywhere but the end
 * shifts every later one.
 */
package com.belrivio.sow.common.model.event.type;

public enum EventParam {
    /**
     * Values under these keys are typed Object, so what kind of value a key holds is decided only
     * by the code that fills the map.
     */
    ip,//0
    deviceId,//1
    joinTime,//2
    language,//3
    account,//4
    platform,//5
    entryTag,//6
    referrer,//7
    market,//8
    oldUserId,//9
    newUserId,//10
    level,//11
    gcm,//12
    alert,//13
    buildingId,//14
    fieldId,//15
    duration,//16
    endTime,//17
    speed,//18
    cost,//19
    construction,//20
    study,//21
    researchId,//22
    train,//23
    troopId,//24
    amount,//25
    craft,//26
    recipeId,//27
    equipment,//28
    gold,//29
    ingredientId,//30
    count,//31
    troops,//32
    treatment,//33
    troopCount,//34
    items,//35
    source,//36
    targetType,//37
    targetId,//38
    price,//39
    remain,//40
    productName,//41
    product,//42
    orderId,//43
    hero,//44
    mother,//45
    child,//46
    exp,//47
    newHero,//48
    hero1,//49
    hero2,//50
    salary,//51
    slot,//52
    heroId,//53
    questId,//54
    questProgress,//55
    heroes,//56
    point,//57
    type,//58
    probAdjust,//59
    time,//60
    item,//61
    name,//62
    desc,//63
    allianceId,//64
    masterId,//65
    userId,//66
    applicantId,//67
    approverId,//68
    memberId,//69
    oldRole,//70
    newRole,//71
    id,//72
    msg,//73
    giftId,//74
    marchId,//75
    from,//76
    to,//77
    resource,//78
    boost,//79
    killPoint,//80
    startTime,//81
    targetUserId,//82
    owner,//83
    tileType,//84
    fromUserId,//85
    mailId,//86
    mailIds,//87
    title,//88
    message,//89
    mailCategory,//90
    chat,//91
    reporter,//92
    rate,//93
    population,//94
    maxPopulation,//95
    employedPopulation,//96
    x,//97
    y,//98
    fromTile,//99
    toTile,//100
    username,//101
    couponId,//102
    month,//103
    idx,//104
    defenderId,//105
    tileMetaId,//106
    logId,//107
    win,//108
    targetUser,//109
    attackerId,//110
    total,//111
    region,//112
    progress,//113
    rank,//114
    tileId,//115
    tileCreateTime,//116
    remHuntCount,//117
    tile,//118
    tileMetadata,//119
    priority,//120
    data,//121
    origin,//122
    lordSkillId,//123
    itemId,//124
    remainHonor, //125
    /**
     * This constant has no note; its ordinal is 126, between remainHonor at 125 and
     * allowEvacuation at 127.
     */
    open,
    allowEvacuation, //127
    evacuatedTroops, //128
    reason, //129
    originKingdomId, //130
    destKingdomId, //131
    receivedTime, //132
    timeDiff, //133
    tutorialId, //134
    cash, //135
    deal, //136
    marketProductId, //137
    transactionId, //138
    state, //139
    targetHero, //140
    ingredients, //141
    tag, //142
    /**
     * Follows tag at 142, so its ordinal is 143.
     */
    configType
}
