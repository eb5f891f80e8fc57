/*
 * Lists the categories an EventLog can carry; EventLogBuilder.build() rejects a log whose category
 * is still null.
 */
package com.belrivio.sow.common.model.event.type;

public enum EventCategory {
    game,
    construction,
    building,
    study,
    research,
    train,
    hospitalization,
    treatment,
    troop,
    item,
    hardcurrency,
    crystal,
    hero,
    quest,
    gacha,
    alliance,
    march,
    mail,
    chat,
    city,
    world,
    reward,
    battle,
    wonder,
    mission,
    monster,
    system,
    craft,
    equipment,
    lordSkill,
    migration,
    merchant;

}
