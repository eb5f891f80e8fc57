/*
 * Unchecked exception whose only constructor requires a reason, which becomes its message.
 */
package com.belrivio.sow.common;

public class ValidationException extends RuntimeException {

    public ValidationException(String reason) {
        super(reason);
    }

}
