/*
 * Dialog kinds: CONFIRM binds confirm and dismiss buttons, while ALERT binds only a confirm
 * button.
 */
package com.belrivio.sow.pane;

public enum DialogType {
    CONFIRM,
    ALERT
}
