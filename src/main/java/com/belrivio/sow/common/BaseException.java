/*
 * Unchecked exception with no constructors or members of its own.
 */
package com.belrivio.sow.common;

public class BaseException extends RuntimeException {
}
