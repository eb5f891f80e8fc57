/*
 * Lists gain sources, and getIndex returns the ordinal. The unnoted referrer, item, coupon,
 * ingredientCombine and disassembleEquipment hold 12, 13, 14, 16 and 17.
 */
package com.belrivio.sow.common.model.event.type;

public enum GainSource {
    buy, //0
    refund, //1
    allianceGift, //2
    currencyProduct, //3
    trophy, //4
    box, //5
    mailGift, //6
    quest, //7
    loginReward, //8
    mission, //9
    wonder, //10
    buyForce, //11
    referrer,
    item,
    coupon,
    monster, //15
    ingredientCombine,
    disassembleEquipment,
    allianceStudy, //18
    allianceItem, //19
    merchant; //20

    public int getIndex(){
        return ordinal();
    }

}
