package com.galdano.sdk;

/**
 * Menu resource IDs, type 0x0F; pass them to MenuInflater.inflate, not findItem.
 */
public final class R$menu {
    public static final int menu_about = 2131689472;
    public static final int menu_back_to_game = 2131689473;
    public static final int menu_community = 2131689474;
    public static final int menu_friends = 2131689475;
    public static final int menu_profile = 2131689476;
}
