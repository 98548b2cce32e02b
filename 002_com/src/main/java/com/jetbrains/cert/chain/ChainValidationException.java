package com.jetbrains.cert.chain;

import java.security.cert.CertificateException;

/** A certificate chain did not pass CertChainValidator's checks. */
public class ChainValidationException extends CertificateException {
  public ChainValidationException(CertChainValidator validator, String message) {
    super(message);
  }
}
