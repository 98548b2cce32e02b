/*
 * Exception for certificate validation failures, carrying a message and optionally a cause.
 */
package com.jetbrains.codeWithMe.cert;

public class CertValidationException extends Exception {
    public CertValidationException(String message) { super(message); }

    public CertValidationException(String message, Throwable cause) { super(message, cause); }
}
