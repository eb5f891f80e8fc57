/*
 * Six source kinds whose getIndex is the ordinal, from 0 for CashGacha to 5 for Evolve.
 */
package com.belrivio.sow.common.model.event.type;

public enum SourceType{
    CashGacha, //0
    CrystalGacha, //1
    Combine, //2
    Item, //3
    Reward, //4
    Evolve; //5

    public int getIndex(){
        return ordinal();
    }

}
