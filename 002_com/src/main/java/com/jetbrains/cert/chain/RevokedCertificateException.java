package com.jetbrains.cert.chain;

/** A certificate of the chain is on a revocation list. */
public class RevokedCertificateException extends ChainValidationException {
  public RevokedCertificateException(CertChainValidator validator, String message) {
    super(validator, message);
  }
}
