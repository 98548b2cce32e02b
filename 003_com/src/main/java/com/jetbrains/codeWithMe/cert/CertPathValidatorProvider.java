package com.jetbrains.codeWithMe.cert;

import java.security.Provider;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;

/** A CertPathValidator over a given SPI, made directly instead of through a registered provider. */
final class CertPathValidatorProvider extends CertPathValidator {
    CertPathValidatorProvider(CertificatePathValidator owner, CertPathValidatorSpi spi, Provider provider, String algorithm) {
        super(spi, provider, algorithm);
    }
}
