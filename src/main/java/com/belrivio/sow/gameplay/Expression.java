/*
 * Lists the facial expressions an NPC figure can carry in its face field.
 */
package com.belrivio.sow.gameplay;

public enum Expression {
	Cry, Normal, Blink, Smile,
}
