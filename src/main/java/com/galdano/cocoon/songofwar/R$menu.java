package com.galdano.cocoon.songofwar;

/**
 * Menu resource IDs for MenuInflater.inflate, with type byte 0x0F. 2131689472 = 0x7F0F0000 is
 * entry 0, and the five menus run through entry 4.
 */
public final class R$menu {
	public final static int menu_about = 2131689472;
	public final static int menu_back_to_game = 2131689473;
	public final static int menu_community = 2131689474;
	public final static int menu_friends = 2131689475;
	public final static int menu_profile = 2131689476;
}
