package com.galdano.sdk.models;

/**
 * A player the user can invite to the game.
 */
public class XplayerToInvite extends GaldanoUser {
}
