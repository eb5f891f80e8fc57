/*
 * Lists action kinds; the note beside each constant is its ordinal, which toCode packs as the high
 * part of a code.
 */
package com.belrivio.sow.common.model.event.type;

public enum EventAction {
    heroUpgrade, //0
    construction, //1
    instantConstruction, //2
    purchaseConstruction, //3
    shortenConstruction, //4
    gacha, //5
    gachaBulk, //6
    study, //7
    instantStudy, //8
    purchaseStudy, //9
    shortenStudy, //10
    train, //11
    instantTrain, //12
    shortenTrain, //13
    instantTreatment, //14
    purchaseTreatment, //15
    shortenTreatment, //16
    item, //17
    instantCraft, //18
    purchaseCraft, //19
    shortenCraft, //20
    allianceItem, //21
    resetMerchant, //22
    purchaseMerchant, //23
    ;

    public int getIndex(){
        return ordinal();
    }

    /**
     * Shifts the ordinal left by 20 and ORs in value: gacha (5) with value 3 gives 5242883. Values
     * of 1048576 or more, or negative ones, overlap the ordinal bits.
     */
    public int toCode(int value){
        return (getIndex()<<20)|value;
    }

}
