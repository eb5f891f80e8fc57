package com.galdano.sdk;

/**
 * Type 0x08; read with getQuantityString, which picks the form from the count.
 */
public final class R$plurals {
    public static final int games_two_friends_and_others_are_playing_this_game = 2131230720;
}
