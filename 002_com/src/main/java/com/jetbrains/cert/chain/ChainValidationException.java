/*
 * Checked certificate exception built from a CertChainValidator and a message; only the message
 * reaches the superclass.
 */
package com.jetbrains.cert.chain;

import java.security.cert.CertificateException;

public class ChainValidationException extends CertificateException {
  public ChainValidationException(CertChainValidator validator, String message) {
    super(message);
  }
}
