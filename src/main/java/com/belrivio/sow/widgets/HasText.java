/*
 * Contract for widgets whose text can be read and replaced as a CharSequence.
 */
package com.belrivio.sow.widgets;

public interface HasText {
    CharSequence getText();
    void setText(CharSequence text);
}
