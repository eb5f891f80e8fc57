/*
 * Unchecked game exception offering the four standard RuntimeException constructors; ResourceType
 * throws it for unmatched constants.
 */
package com.belrivio.sow.common;

public class GameException extends RuntimeException {
    public GameException() {
        super();
    }

    public GameException(String message) {
        super(message);
    }

    public GameException(Throwable cause) {
        super(cause);
    }

    public GameException(String message, Throwable cause) {
        super(message, cause);
    }
}
