/*
 * Checked exception for the library's own failures; its cause constructor accepts only another
 * PayException.
 */
package com.calnolor.heepay.exception;

/**
 * 支付库异常
 *
 */
public class PayException extends Exception {

    public PayException() {
        super();
    }

    public PayException(PayException cause) {
        super(cause);
    }
}
