package com.galdano.sdk.interfaces;

/**
 * The user name picked in the user name chooser.
 */
public interface UsernameChooserListener {
    void onUsernameSelected(String username);
}
