/*
 * Placement options: three horizontal, two vertical, and three combined positions.
 */
package com.belrivio.sow.util;

public enum Alignment {
    LEFT,
    RIGHT,
    CENTER,

    TOP,
    BOTTOM,

    RIGHT_TOP,
    CENTER_TOP,
    CENTER_LEFT
}
