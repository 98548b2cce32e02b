package com.jetbrains.codeWithMe.security

/** A filter of product codes, as written in a confirmation stamp. */
class ProductFilter(val filter: String)

/** A chain of trusted root certificates (PEM bytes) that signed stamps are checked against. */
class CertificateChain(val rootCertificates: List<ByteArray>)
