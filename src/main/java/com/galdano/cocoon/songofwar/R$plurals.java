package com.galdano.cocoon.songofwar;

/**
 * This ID is passed to Resources.getQuantityString(id, count), which picks the plural form from
 * count. 2131230720 = 0x7F080000.
 */
public final class R$plurals {
	public final static int games_two_friends_and_others_are_playing_this_game = 2131230720;
}
