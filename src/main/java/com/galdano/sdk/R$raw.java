package com.galdano.sdk;

/**
 * Type 0x06; openRawResource returns the file's bytes as stored, uncompiled.
 */
public final class R$raw {
    public static final int gtm_analytics = 2131099648;
}
