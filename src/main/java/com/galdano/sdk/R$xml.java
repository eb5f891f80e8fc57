package com.galdano.sdk;

/**
 * XML resource ids; 2131034112 is 0x7F050000, type 0x05, entry 0.
 */
public final class R$xml {
    public static final int analytics_global_config = 2131034112;
    public static final int ga_tracker = 2131034113;

    public R$xml() {
    }
}
