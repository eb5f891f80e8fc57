/*
 * Unchecked exception carrying an ErrorCode that round-trips through a JSON object holding the
 * numeric code under the "LogicalException" key. fromJson reads that integer and maps it with
 * ErrorCode.fromCode, and toJson writes it back. Constructors taking no code leave it null, while
 * the message-only constructor defaults it to SERVER_CRITICAL.
 */
package com.belrivio.sow.common;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ErrorCodeException extends RuntimeException {
    
    private static final long serialVersionUID = 1L;
    
    private ErrorCode errorCode;
    
    public static ErrorCodeException fromJson(String json) {
        try {
            JSONTokener obj = new JSONTokener(json);
            // A top-level value that is not an object fails this cast with a ClassCastException,
            // which the catch below does not handle.
            JSONObject content = (JSONObject) obj.nextValue();
            ErrorCode errorCode = ErrorCode.fromCode(content.getInt("LogicalException"));
            return new ErrorCodeException(errorCode);
        } catch (JSONException ex) {
            // Malformed JSON or a missing or non-integer key surfaces as IllegalArgumentException
            // wrapping the parser error.
            throw new IllegalArgumentException(ex);
        }
    }
    
    public ErrorCodeException() {
        super();
    }
    
    public ErrorCodeException(ErrorCode errorCode) {
        super();
        this.errorCode = errorCode;
    }
    
    public ErrorCodeException(String message) {
        super(message);
        this.errorCode = ErrorCode.SERVER_CRITICAL;
    }

    public ErrorCodeException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCodeException(Throwable cause) {
        super(cause);
    }

    public ErrorCodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
    
    public String toJson() {
        // Needs a code set by a constructor; a code of 3 yields {"LogicalException":3}.
        return String.format("{\"LogicalException\":%d}", errorCode.getCode());
    }
}
