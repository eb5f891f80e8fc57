package com.galdano.cocoon.songofwar;

/**
 * This ID is passed to Resources.openRawResource to read the file's bytes unchanged. 2131099648 =
 * 0x7F060000, entry 0.
 */
public final class R$raw {
	public final static int gtm_analytics = 2131099648;
}
