/*
 * Public class with no declared fields or methods.
 */
package com.jetbrains.cert.cache;

public class CertificateResult {
}
