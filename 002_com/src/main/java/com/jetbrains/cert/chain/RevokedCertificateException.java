/*
 * ChainValidationException subtype, so any catch of ChainValidationException also catches
 * revocations.
 */
package com.jetbrains.cert.chain;

public class RevokedCertificateException extends ChainValidationException {
  public RevokedCertificateException(CertChainValidator validator, String message) {
    super(validator, message);
  }
}
