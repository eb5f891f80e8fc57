package com.belrivio.sow.common.model.tile;

/**
 * Wonder saves this as an ordinal in stateId. Reordering the values would reinterpret saved
 * states.
 */
public enum WonderState {
    DEACTIVATED,    //not available
    PREPARATION,    //not taken yet
    CONTESTING,     //being taken by an aliance
    DOMINATED;      //currently fully controlled by an alliance

    public static WonderState fromIndex(int ordinal) {
        return WonderState.values()[ordinal];
    }

    public int getIndex() {
        return this.ordinal();
    }
}
