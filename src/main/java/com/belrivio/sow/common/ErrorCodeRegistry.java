/*
 * Static shared state: a code counter and a map from integer code to ErrorCode, with a private
 * constructor blocking instantiation.
 */
package com.belrivio.sow.common;

import java.util.HashMap;

class ErrorCodeRegistry {
    public static int nextCode = 0;
    public static HashMap<Integer, ErrorCode> codeMap = new HashMap<>();

    private ErrorCodeRegistry() {
    }
}
