package com.jetbrains.cert.cache;

/** The result of a certificate chain check made by CertChainValidator. */
public class CertificateResult {
}
