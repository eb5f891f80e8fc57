/*
 * Picks the pane background; only DARK changes the layout's default.
 */
package com.belrivio.sow.alliance2;

public enum PaneTheme {
    DARK,
    LIGHT,
}
