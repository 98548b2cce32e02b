package com.jetbrains.codeWithMe.cert;

import java.security.Provider;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;

/** A CertStore over a given SPI, made directly instead of through a registered provider. */
final class CertStoreProvider extends CertStore {
    CertStoreProvider(CertificatePathValidator owner, CertStoreSpi spi, Provider provider, String type, CertStoreParameters params) {
        super(spi, provider, type, params);
    }
}
