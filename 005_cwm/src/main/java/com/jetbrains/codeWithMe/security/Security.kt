/*
 * Holds a product filter string and root certificates as raw bytes.
 */
package com.jetbrains.codeWithMe.security

class ProductFilter(val filter: String)

class CertificateChain(val rootCertificates: List<ByteArray>)
