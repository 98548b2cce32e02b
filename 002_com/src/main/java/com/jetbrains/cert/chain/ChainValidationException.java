package com.jetbrains.cert.chain;

import java.security.cert.CertificateException;

/** A certificate chain did not pass CertChainValidator's checks. */
public class ChainValidationException extends CertificateException {
  private final transient CertChainValidator validator;

  public ChainValidationException(CertChainValidator validator, String message) {
    super(message);
    this.validator = validator;
  }

  public CertChainValidator getValidator() { return validator; }
}
