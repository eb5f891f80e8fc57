/*
 * Picks the base layout and right-side button for PaneBuilder's constructor.
 */
package com.belrivio.sow.alliance2;

public enum PaneButtonType {
    COIN,
    NAVIGATOR,
    WRITE
}
