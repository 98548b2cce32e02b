package com.jetbrains.codeWithMe.cert;

import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderSpi;

/** A CertPathBuilder over a given SPI, made directly instead of through a registered provider. */
final class CertPathBuilderProvider extends CertPathBuilder {
    CertPathBuilderProvider(CertificatePathValidator owner, CertPathBuilderSpi spi, Provider provider, String algorithm) {
        super(spi, provider, algorithm);
    }
}
