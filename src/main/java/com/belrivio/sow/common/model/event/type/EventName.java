/*
 * Names the specific event stored in EventLog.event, which EventLogBuilder requires before build()
 * succeeds. The trailing numbers record each constant's ordinal. Inserting or reordering constants
 * shifts every later ordinal and makes those notes stale, while appending at the end keeps
 * existing values.
 */
package com.belrivio.sow.common.model.event.type;

public enum EventName {

    login, //0
    install, //1
    link, //2
    levelUp, //3
    gcm_reg, //4
    gcm_send, //5
    start, //6
    destruct, //7
    cancel, //8
    shorten, //9
    add, //10
    remove, //11
    startTroops, //12
    instant, //13
    purchase, //14
    trained, //15
    dismiss, //16
    get, //17
    user, //18
    use, //19
    buy, //20
    gain, //21
    upgrade, //22
    combine, //23
    grantMinister, //24
    dismissMinister, //25
    sell, //26
    overstep, //27
    complete, //28
    reward, //29
    hero, //30
    item, //31
    create, //32
    update, //33
    delete, //34
    apply, //35
    approve, //36
    deny, //37
    kickout, //38
    leave, //39
    role, //40
    writeNotice, //41
    updateNotice, //42
    deleteNotice, //43
    gift, //44
    end, //45
    arrived, //46
    receive, //47
    read, //48
    send, //49
    alliance, //50
    ban, //51
    unban, //52
    report, //53
    mute, //54
    tax, //55
    teleport, //56
    addBookmark, //57
    removeBookmark, //58
    coupon, //59
    attack, //60
    defend, //61
    conquer, //62
    battle, //63
    grant, //64
    granted, //65
    reward_per, //66
    clear, //67
    point, //68
    rank, //69
    occupy, //70
    defense, //71
    saveFailure, //72
    cityName, //73
    userName, //74
    teleportBeginner, //75
    disassemble, //76
    equip, //77
    combineIngredient, //78
    s_connect, //79
    s_disconnect, //80
    appPaused, //81
    appResumed, //82
    scout, //83
    reinforcement, //84
    transport, //85
    stationed, //86
    withdrawal, //87
    annihilated, //88
    reset, //89
    studyResearch, //90
    researchEffect, //91
    procure, //92
    firstLaunch, //93
    join, //94
    allowEvacuation, //95
    evacuatedTroops, //96
    failed, //97
    /**
     * These four carry no note; they hold ordinals 98 through 101, which is why gcm_recv sits at
     * 102.
     */
    stepOne,
    stepTwo,
    stepThree,
    stepFour,
    gcm_recv, //102
    mark, //103
    completeTutorial, //104
    loginResource, //105
    evolve, //106
    watchTower, //107
    /**
     * The last four follow watchTower at 107, so their ordinals are 108, 109, 110 and 111.
     */
    gcm_fail,
    gcm_reg_fail,
    gcm_success,
    config
}
