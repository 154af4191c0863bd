/*
 * Unchecked exception with an optional detail message and no added state.
 */
package com.pelviza.ehlppz.action;

public class ValidException extends RuntimeException {
    public ValidException() {
    }

    public ValidException(String detailMessage) {
        super(detailMessage);
    }
}
