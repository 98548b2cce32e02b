/*
 * Immutable pair of a target X509 certificate and the CertPath built for it. stateFlags gives
 * package code the shared ConnectionState flags array, which may be null.
 */
package com.jetbrains.codeWithMe.cert;

import com.intellij.platform.split.connection.property.ConnectionState;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

public final class ValidatedCertPath {
    private final X509Certificate target;
    private final CertPath path;

    public ValidatedCertPath(X509Certificate target, CertPath path) {
        this.target = target;
        this.path = path;
    }

    public X509Certificate getTarget() { return target; }

    public CertPath getPath() { return path; }

    static ConnectionState[] stateFlags() {
        return ConnectionState.flags();
    }
}
